/*
 * Writes navigation messages under the AlicePage tag with the level as a prefix, for example
 * "level=W | message".
 */
package windinfo.android.bussiness.alice.navigation

import com.selmetix.log.log1.Logger

/** 独立页导航日志，写入 AlicePage 标签。 */
internal object AlicePageLog {
    fun log(level: String, message: String) {
        try {
            Logger.getInstance().writeLog("AlicePage", "level=$level | $message")
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog(AlicePageLog::class.java.name, throwable)
        }
    }
}
