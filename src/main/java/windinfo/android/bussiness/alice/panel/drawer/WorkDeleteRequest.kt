/*
 * Holds validated text for a delete-confirmation dialog, built by parse from an untyped map.
 * toResultMap answers by echoing requestId beside the choice, and parse returns null instead of a
 * partial request whenever any field fails its check.
 */
package windinfo.android.bussiness.alice.panel.drawer

import com.selmetix.log.log1.Logger

data class WorkDeleteRequest(
    val requestId: String,
    val heading: String,
    val message: String,
    val confirmText: String,
    val cancelText: String
) {
    fun toResultMap(confirmed: Boolean): Map<String, Any?> = mapOf(
        "requestId" to requestId,
        "confirmed" to confirmed
    )

    companion object {
        fun parse(data: Map<String, Any?>, defaultHeading: String): WorkDeleteRequest? {
            try {
                // requestId is required: a non-blank string of at most 128 chars with no control
                // character below 0x20, so a value containing a newline is rejected.
                val requestId = (data["requestId"] as? String)
                    ?.takeIf { it.isNotBlank() && it.length <= 128 && it.none { char -> char.code < 0x20 } }
                    ?: return null
                // An absent key falls back to its default, but a key mapped to null, to a
                // non-string or to a string over the limit rejects the whole request; the limits
                // are heading 100, message 4096 and button labels 32.
                val heading = readOptionalString(data, "heading", defaultHeading, 100) ?: return null
                val message = readOptionalString(data, "message", "", 4096) ?: return null
                val confirmText = readOptionalString(data, "confirmText", "删除", 32) ?: return null
                val cancelText = readOptionalString(data, "cancelText", "取消", 32) ?: return null
                return WorkDeleteRequest(requestId, heading, message, confirmText, cancelText)
            } catch (e: Throwable) {
                Logger.getInstance()
                    .tryCatchLog("windinfo.android.bussiness.alice.panel.drawer.WorkDeleteRequest\$Companion", e)
                return null
            }
        }

        // Absent key gives the default; a present key must hold a string within the length limit
        private fun readOptionalString(
            data: Map<String, Any?>,
            key: String,
            default: String,
            maxLength: Int
        ): String? {
            try {
                if (!data.containsKey(key)) return default
                return (data[key] as? String)?.takeIf { it.length <= maxLength }
            } catch (e: Throwable) {
                Logger.getInstance()
                    .tryCatchLog("windinfo.android.bussiness.alice.panel.drawer.WorkDeleteRequest\$Companion", e)
                return null
            }
        }
    }
}
