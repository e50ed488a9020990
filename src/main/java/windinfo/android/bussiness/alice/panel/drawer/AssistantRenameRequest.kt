/*
 * Holds the validated settings of one rename prompt and turns its outcome into a result map keyed
 * by the request id. fromMap reads an untyped map field by field and returns null as soon as any
 * required or present field fails its type or length check.
 */
package windinfo.android.bussiness.alice.panel.drawer

import com.selmetix.log.log1.Logger

internal data class AssistantRenameRequest(
    val requestId: String,
    val title: String,
    val heading: String,
    val confirmText: String,
    val cancelText: String,
    val maxLength: Int,
) {
    /**
     * Returns null only if building the map throws; a non-confirmed result always carries an empty
     * title.
     */
    fun toResultMap(confirmed: Boolean, newTitle: String): Map<String, Any>? {
        try {
            return mapOf(
                "requestId" to requestId,
                "confirmed" to confirmed,
                "title" to if (confirmed) newTitle.trim() else "",
            )
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog(AssistantRenameRequest::class.java.name, throwable)
            return null
        }
    }

    companion object {
        fun readStringOrNull(
            source: Map<String, Any>,
            key: String,
            defaultValue: String?,
            maxLength: Int,
        ): String? {
            try {
                // A missing key falls back to the default, while a present value that is not a
                // String or is longer than maxLength yields null.
                if (!source.containsKey(key)) return defaultValue
                val value = source[key] as? String ?: return null
                return value.takeIf { it.length <= maxLength }
            } catch (throwable: Throwable) {
                Logger.getInstance().tryCatchLog(AssistantRenameRequest.Companion::class.java.name, throwable)
                return null
            }
        }

        fun fromMap(data: Map<String, Any>, defaultHeading: String): AssistantRenameRequest? {
            try {
                // Accepts only a non-blank String of at most 128 chars with no characters below
                // code 32, so a tab or newline rejects the request.
                val requestId = data["requestId"].let { it as? String }
                    ?.takeIf { it.isNotBlank() && it.length <= 128 && it.none { ch -> ch.code < 32 } }
                    ?: return null
                // The title may be up to 4096 chars even though the dialog cuts it to maxLength.
                val title = readStringOrNull(data, "title", "", 4096) ?: return null
                val heading = readStringOrNull(data, "heading", defaultHeading, 100) ?: return null
                val confirmText = readStringOrNull(data, "confirmText", "完成", 32) ?: return null
                val cancelText = readStringOrNull(data, "cancelText", "取消", 32) ?: return null
                // Any Number is truncated and clamped; for example, 500 becomes 200, 0 becomes 1
                // and 3.7 becomes 3. A missing or non-numeric value gives 200.
                val maxLength = (data["maxLength"] as? Number)?.toInt()?.coerceIn(1, 200) ?: 200
                return AssistantRenameRequest(requestId, title, heading, confirmText, cancelText, maxLength)
            } catch (throwable: Throwable) {
                Logger.getInstance().tryCatchLog(AssistantRenameRequest.Companion::class.java.name, throwable)
                return null
            }
        }
    }
}
