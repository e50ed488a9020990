/*
 * Thin static wrappers over the shared Logger's writeLog.
 */
package util

import com.selmetix.log.log1.Logger

/**
 * 登录组件的日志：写进 "Login" 日志，或写进调用方给的标签。
 */
object Logger2 {
    private const val TAG = "Login"

    @JvmStatic
    fun log(msg: String) {
        Logger.getInstance().writeLog(TAG, msg)
    }

    @JvmStatic
    fun log(tag: String, msg: String) {
        Logger.getInstance().writeLog(tag, msg)
    }
}
