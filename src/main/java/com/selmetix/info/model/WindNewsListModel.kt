/*
 * News list item extending WindNewsModel, adding site, snapshot, labels, pictures, banner, section
 * and related-instrument fields. The generic setters from the base type write into the
 * news-specific fields: setInfoId goes to newsId, setInfoTitle to newsTitle, setTime to newsTime
 * and setUrl to newsUrl. The source property has no storage of its own and reads and writes
 * siteName. Effcode describes one instrument shown under a news item.
 */
package com.selmetix.info.model

import android.text.TextUtils
import com.selmetix.base.config.xml.Picture
import com.selmetix.init.iface.IData

class WindNewsListModel : WindNewsModel() {

    var siteName: String? = null

    /**
     * Written only through setDate; nothing in this class reads it back.
     */
    private var date: String? = null

    override var shortTime: String? = null

    var snap: String? = null

    var isImportant = false // 是否是重点新闻

    var sectionList: List<String>? = null

    override var mediaLabel: List<String>? = null // 快讯标签（旧）

    override var label: String = "" // 快讯标签（新）

    override var mediaType: Int? = null // 快讯媒体类型

    override var pics: List<Picture>? = null // 快讯图片

    var sourceType = 0 // 新闻来源 0:快讯、邮件  1：历史新闻

    var thumbnailUrl : String? = null

    // 所属栏目
    var exposureSection: String? = null

    // APP_CTS_LIVE_XNTS_BANNER数据，消息条的背景图
    var bannerUrl: String? = null

    // 快讯下方的效应品种
    var effcodeList: List<Effcode> = ArrayList()

    // 精选点击上报推荐id参数
    var recommandId : String = ""

    // 快讯下方的效应品种
    data class Effcode(
        var windCode: String? = null, // wind code
        var stockName: String? = null, // 品种名称
        var newPrice: Double? = null, // 最新价
        var changeRate: Double? = null // 涨跌幅（百分比）
    ) : IData {
        /**
         * Two Effcode values are equal only when windCode, stockName, newPrice and changeRate all
         * match; TextUtils.equals treats two null strings as equal.
         */
        override fun equals(other: Any?): Boolean {
            if (other is Effcode) {
                if (TextUtils.equals(other.windCode, windCode) && TextUtils.equals(other.stockName, stockName)
                    && other.newPrice == newPrice && other.changeRate == changeRate) {
                    return true
                }
            }
            return false
        }
    }

    //复写一个变量名不一样的来源
    override var source: String?
        get() = siteName
        set(source) {
            siteName = source
        }

    override fun setDate(date: String?) {
        this.date = date
    }

    override fun getInfoRecallType(): String? {
        return recallType
    }

    /**
     * The abstract also overwrites newsTitle, so calling setInfoTitle afterwards decides the final
     * title, while the reverse order leaves the abstract as the title.
     */
    override fun setInfoAbstract(abstract: String?) {
        abstractContent = abstract
        newsTitle = abstract
    }

    override fun setInfoId(infoId: String?) {
        newsId = infoId
    }

    override fun setInfoRecallType(recallType: String?) {
        this.recallType = recallType
    }

    override fun setInfoTitle(title: String?) {
        newsTitle = title
    }

    override fun setTime(time: String?) {
        newsTime = time
    }

    override fun setUrl(url: String?) {
        newsUrl = url
    }

}
