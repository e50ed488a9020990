package com.selmetix.bravofen.constant

/**
 * 更新记录结果码。
 */
object ResultCode {
    /** 尚未完成更新 */
    const val E401 = 401
}
