package session.login

import com.selmetix.log.log1.LogHelper
import com.selmetix.log.log1.Logger

/**
 * The login and reconnect log ("sky_login"). warn/begin open a step and end closes it (level is
 * the report level); error(...).report(...) also keeps the line as a reported error.
 */
object AppLog {
    private const val TAG = "sky_login"

    @JvmStatic
    fun i(msg: String) {
        LogHelper.i(TAG, msg)
        Logger.getInstance().writeLog(TAG, msg)
    }

    @JvmStatic
    fun info(msg: String) = i(msg)

    @JvmStatic
    fun debug(msg: String) {
        LogHelper.d(TAG, msg)
    }

    @JvmStatic
    fun warn(msg: String, level: Int) = begin(msg, level)

    @JvmStatic
    fun begin(step: String, level: Int) {
        i("[begin:$level] $step")
    }

    @JvmStatic
    fun end(step: String, level: Int) {
        i("[end:$level] $step")
    }

    @JvmStatic
    fun error(msg: String): AppLog {
        LogHelper.e(TAG, msg)
        Logger.getInstance().writeLog(TAG, msg)
        return this
    }

    fun report(msg: String, level: Int) {
        Logger.getInstance().saveThrowableLog("[$TAG:$level] $msg")
    }
}
