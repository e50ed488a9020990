/*
 * Backs WindInfoModel's four info accessors with the newsId, newsTitle, newsTime and newsUrl
 * fields, so list code can read any news item the same way. The abstract setters leave it to each
 * subclass to decide which of these fields a source value goes into.
 */
package com.selmetix.info.model

import com.selmetix.base.config.xml.Picture

/**
 * 新闻：id、标题、时间、地址、摘要和召回类型；各列表模型按自己来源的字段名写入它们。
 */
abstract class WindNewsModel : WindInfoModel() {
    var newsId: String? = null
    var newsTitle: String? = null
    var newsTime: String? = null
    var newsUrl: String? = null
    var abstractContent: String? = null
    var recallType: String? = null

    open var shortTime: String? = null
    open var mediaLabel: List<String>? = null
    /**
     * Defaults to an empty string, whereas the other fields here start as null.
     */
    open var label: String = ""
    open var mediaType: Int? = null
    open var pics: List<Picture>? = null
    open var source: String? = null

    override val infoId: String?
        get() = newsId

    override val infoTitle: String?
        get() = newsTitle

    override val infoTime: String?
        get() = newsTime

    override val infoUrl: String?
        get() = newsUrl

    abstract fun setDate(date: String?)

    abstract fun getInfoRecallType(): String?

    abstract fun setInfoAbstract(abstract: String?)

    abstract fun setInfoId(infoId: String?)

    abstract fun setInfoRecallType(recallType: String?)

    abstract fun setInfoTitle(title: String?)

    abstract fun setTime(time: String?)

    abstract fun setUrl(url: String?)
}
