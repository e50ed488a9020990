/*
 * Plain record that UpdateRecordStore stores as JSON; fields default to empty strings or zero, and
 * only oldVersion may be null.
 */
package com.selmetix.bravofen.service.donwloader.model

/**
 * 发现应用更新时记下的提交记录，下次启动时提交给更新服务。
 */
class UpdateSubmitRecord {
    var userId: String = ""
    var terminalId: String = ""
    var oldVersion: String? = null
    var newVersion: String = ""
    var identifyValue: String = ""
    var enableTimestamp: Long = 0L
    var strategyId: String = ""

    /** 1 安装包，2 补丁 */
    var downloadType: Int = 0
    var status: Int = 0
    var resultCode: Int = 0
}
