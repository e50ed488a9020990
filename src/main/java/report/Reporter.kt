/*
 * Reports, and then clears, the crash logs that an earlier run left behind.
 */
package report

import com.selmetix.eagle.useraction.UserActionReporter
import com.selmetix.eagle.useraction.SkyUserAction
import com.selmetix.log.crash.CrashHandler

/**
 * 启动时的崩溃上报：上次运行留下崩溃日志时，上报一次 "APP_CRASH"（带日志文件名），然后清掉日志。
 */
class Reporter private constructor() {
    fun start() {
        val crash = CrashHandler.crashFileExits() ?: return
        // The "files" value is the number of entries in the crash location, or 0 when list()
        // returns null; no file names are sent.
        UserActionReporter.report("APP_CRASH", SkyUserAction.ParamItem("files", (crash.list()?.size ?: 0).toString()))
        CrashHandler.clearCrashFiles()
    }

    companion object {
        val instance: Reporter by lazy { Reporter() }
    }
}
