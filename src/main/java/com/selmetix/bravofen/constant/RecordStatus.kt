package com.selmetix.bravofen.constant

/**
 * 更新记录状态。
 */
object RecordStatus {
    /** 发现更新，尚未下载 */
    const val NOT_DOWNLOAD = 0
}
