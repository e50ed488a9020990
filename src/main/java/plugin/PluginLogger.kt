/*
 * Writes plugin log lines through WLog2 using the app context. Info lines go out under the WPlugin
 * tag, and logTagged prefixes them with a bracketed sub-tag. Exceptions are logged at error level
 * as full stack traces under a separate tag.
 */
package plugin

import com.selmetix.log.log2.WLog2
import core.AppHolder

object PluginLogger {
    const val TAG: String = "WPlugin"
    var debugEnabled: Boolean = AppHolder.instance.isDebug()

    fun logInfo(content: String) {
        WLog2.log(AppHolder.instance.getContext(), WLog2.LogLevel.M_INFO, TAG, content)
    }

    fun logException(ex: Throwable?) {
        WLog2.log(
            AppHolder.instance.getContext(), WLog2.LogLevel.ERROR,
            "WPluginException", ex?.stackTraceToString()
        )
    }

    fun logTagged(tag: String, content: String) {
        WLog2.log(AppHolder.instance.getContext(), WLog2.LogLevel.M_INFO, TAG, "[$tag]$content")
    }
}
