/*
 * Research report record built on WindInfoModel. The base getters infoId, infoTitle, infoTime and
 * infoUrl return docId, docTitle, docTime and docUrl. Code that only knows the base type therefore
 * sees the report's own fields.
 */
package com.selmetix.info.model

import com.selmetix.base.config.report.AttachInfo

/**
 * 研报DTO
 */
open class WindResearchModel : WindInfoModel() {

    companion object {
        const val SITE_ID_CITICS = "24"
    }

    var infoSourceId: String? = null // 来源ID

    // 文档ID
    var docId: String? = null
    // 标题
    var docTitle: String? = null
    // 概要
    var `abstract`: String? = null
    // 正文所需的token
    var shareCode: String? = null
    // 所属分类（来源）ID
    var siteId: String? = null
    // 分类（来源）名称
    var siteName: String? = null
    // 发布时间
    var docTime: String? = null
    // 作者
    var authorOrgName: String? = null
    // PDF文档链接地址
    var attachmentList: List<AttachInfo>? = null
    // 阅读量
    var readTimes: String? = null
    // 该研报是否已阅读
    var isReadOnly = false
    // 摘要权限，默认 -1
    var absPermission = -1

    // 权限类型
    var permissionType = 0

    // 文档地址
    var docUrl: String? = null
    // 来源地址：可能是研报正文，可能是列表
    var reportUrl: String? = null


    // 研究员id
    var authorOrgId: String? = null

    var windCode: List<String>? = null

    /**
     * Starts at -1 before any permission is assigned, the same default as absPermission.
     */
    var pdfPermission = -1

    /**
     * Starts empty rather than null, unlike most other text fields here.
     */
    var pdfPermissionTip = ""

    // 是否是直播会议
    var anchorOrgLiving = false

    // 知情人标识：黑：无标识；红：A权限；蓝：B权限；紫：C权限
    // 标签颜色：黑-black；红-red；蓝-blue ；紫- puple
    var anchorOrgSign: String? = null



    // 研究所用，用于页面跳转埋点
    var pageSource: String? = null

    // 多作者
    var researchers: List<ResearcherModel>? = null

    /**
     * Getter only, so changing the reported id means setting docId.
     */
    override val infoId: String?
        get() = docId

    override val infoTitle: String?
        get() = docTitle

    override val infoTime: String?
        get() = docTime

    override val infoUrl: String?
        get() = docUrl

}
