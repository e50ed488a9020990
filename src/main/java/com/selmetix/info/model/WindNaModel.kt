package com.selmetix.info.model

import com.selmetix.base.config.report.AttachInfo

/**
 * 公告：发布时间和附件。
 */
open class WindNaModel : WindInfoModel() {
    // 发布时间，日期与时间以空格分开
    var naTime: String = ""

    // 附件
    var attachmentList: List<AttachInfo>? = null
}
