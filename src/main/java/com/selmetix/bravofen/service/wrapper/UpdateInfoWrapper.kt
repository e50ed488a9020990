/*
 * Serializable so it can be put in a Bundle, as DefaultUpdateAlertDialog does; DownloadManager
 * compares size with the downloaded file's length.
 */
package com.selmetix.bravofen.service.wrapper

import java.io.Serializable

/**
 * 更新服务返回的一条更新：type 1 为应用安装包，3 为插件包。
 * 下载地址、大小（字节）和 MD5（verifyValue）用于下载和校验。
 */
class UpdateInfoWrapper : Serializable {
    var type: Int = 0
    var latestVersion: String = ""
    var subVersion: String? = null
    var verifyValue: String = ""
    var size: Long = 0L
    var downloadUrl: String = ""
    var strategyId: String = ""

    /** 2 表示 Wi-Fi 下静默下载 */
    var upgradeAction: Int = 0
}
