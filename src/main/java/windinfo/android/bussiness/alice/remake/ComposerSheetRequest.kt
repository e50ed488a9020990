/*
 * Validates an incoming sheet message and turns it into a request with a client id, an operation
 * and a descriptor. parse rejects a bad client id or an operation other than open, update or
 * close. For open and update it also needs a typed descriptor that fits the size cap. The
 * companion also checks the whole state's size and whether a URL is acceptable. toJson rebuilds
 * the sheet state.
 */
package windinfo.android.bussiness.alice.remake

import com.alibaba.fastjson.JSONObject

import java.net.URI
import java.util.Locale

internal data class ComposerSheetRequest(
    val clientId: String,
    val operation: String,
    val descriptor: JSONObject?,
) {
    companion object {
        fun parse(data: JSONObject): ComposerSheetRequest? {
            val clientId = extractClientId(data) ?: return null
            val operation = data["operation"] as? String ?: return null
            if (operation !in setOf("open", "update", "close")) return null
            val state = data["state"] as? JSONObject
            val descriptor = state?.get("descriptor") as? JSONObject
            // A close operation needs no descriptor, so it passes through even when the descriptor
            // is null.
            if (operation != "close") {
                val type = descriptor?.get("type") as? String
                if (type.isNullOrBlank()) return null
                // The descriptor is non-null here because a non-blank type was read from it.
                // Length counts serialized JSON characters: 262,144 for citation descriptors and
                // 65,536 otherwise.
                if (descriptor!!.toJSONString().length > sizeLimitFor(descriptor)) return null
            }
            return ComposerSheetRequest(clientId, operation, descriptor)
        }

        fun isWithinSizeLimit(state: JSONObject): Boolean {
            val descriptor = state["descriptor"] as? JSONObject
            // Citation sheets get a larger budget for the whole serialized state
            val maximumStateLength =
                if (state["kind"] == "h5-sheet" && descriptor?.get("type") == "citation") 263_168 else 65_536
            // The citation state budget is exactly 1,024 characters larger than sizeLimitFor's
            // descriptor cap. A length equal to the limit passes.
            return state.toJSONString().length <= maximumStateLength
        }

        fun sizeLimitFor(descriptor: JSONObject?): Int {
            return if (descriptor?.get("type") == "citation") 262_144 else 65_536
        }

        fun extractClientId(data: JSONObject): String? {
            val clientId = data["clientId"] as? String ?: return null
            // A blank id or one longer than 160 characters yields null, which makes parse reject
            // the message.
            return clientId.takeIf { it.isNotBlank() && it.length <= 160 }
        }

        fun isSafeUrl(url: String?): Boolean {
            if (url.isNullOrBlank() || url.length > 16384) return false
            // Spaces, control characters and backslashes fail here before parsing. A URI that
            // throws while parsing is caught and gives false.
            if (url.any { it.code <= 32 || it == '\\' }) return false
            val parsed = runCatching { URI(url) }.getOrNull() ?: return false
            // The scheme is compared case-insensitively, so HTTPS passes. A URL with user info
            // such as user@host fails, and so does an opaque URI with no host.
            return parsed.scheme?.lowercase(Locale.ROOT) in setOf("http", "https") &&
                !parsed.host.isNullOrBlank() &&
                parsed.rawUserInfo == null
        }
    }

    /**
     * Only kind, descriptor and an optional requestId are written. clientId and operation are not
     * included.
     */
    fun toJson(requestId: String? = null): JSONObject = JSONObject().apply {
        put("kind", "h5-sheet")
        put("descriptor", descriptor)
        requestId?.let { put("requestId", it) }
    }
}
