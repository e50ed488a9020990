package net.norvilor

import java.net.URI

/**
 * 链接的整理与日志脱敏。
 */
object UrlUtils {

    /**
     * Trims the URL; a scheme-relative "//host" gets "https:", a URL without a scheme gets
     * "https://". Null or blank gives "".
     */
    @JvmStatic
    fun normalize(url: String?): String {
        val trimmed = url?.trim() ?: return ""
        if (trimmed.isEmpty()) {
            return ""
        }
        if (trimmed.startsWith("//")) {
            return "https:$trimmed"
        }
        return if (Regex("^[a-zA-Z][a-zA-Z0-9+.-]*:").containsMatchIn(trimmed)) trimmed else "https://$trimmed"
    }

    /**
     * The form written to logs: scheme, host and path only, so query values and fragments (tokens,
     * phone numbers) stay out of them. A URL that does not parse is written as its length only.
     */
    @JvmStatic
    fun mask(url: String?): String {
        if (url.isNullOrEmpty()) {
            return ""
        }
        return try {
            val uri = URI(url)
            val hidden = if (uri.rawQuery != null || uri.rawFragment != null) "?…" else ""
            "${uri.scheme}://${uri.rawAuthority ?: ""}${uri.rawPath ?: ""}$hidden"
        } catch (e: Exception) {
            "<url length=${url.length}>"
        }
    }

    /**
     * An http or https link, which the app's web views load themselves.
     */
    @JvmStatic
    fun isInternalUrl(url: String?): Boolean =
        url != null && (url.startsWith("http://", true) || url.startsWith("https://", true))
}
