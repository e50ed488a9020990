/*
 * Screens a URL string and returns null to accept it or a short reason code to reject it. The
 * checks run in order and the first failure wins, so cheap length and character checks come before
 * parsing.
 */
package net.norvilor

import java.net.URI

/**
 * URL 校验器
 * 返回 null 表示放行，返回非 null 字符串表示拦截原因
 */
object UrlValidator {
    private const val MAX_URL_LENGTH = 16384

    /**
     * Plain http is allowed only for these hosts; brackets are stripped first, so an http URL with
     * host [::1] matches "::1".
     */
    private val ALLOWED_LOCAL_HOSTS = setOf("localhost", "127.0.0.1", "::1")

    @JvmStatic
    fun validateUrl(url: String?): String? {
        if (url.isNullOrEmpty()) return "url-empty"
        if (url.length > MAX_URL_LENGTH) return "url-too-long"
        for (ch in url) {
            if (ch.isISOControl() || ch.isWhitespace() || ch == '\\') return "url-invalid"
        }

        // Any parse failure becomes url-invalid instead of an exception.
        val uri = try { URI(url) } catch (e: Throwable) { null } ?: return "url-invalid"

        val scheme = uri.scheme?.lowercase()
        if (scheme != "https" && scheme != "http") return "scheme-not-allowed"
        if (uri.rawUserInfo != null) return "userinfo-not-allowed"

        // URI.host is null when the authority isn't a valid server name, for example a host
        // containing an underscore.
        val host = uri.host?.lowercase()?.removePrefix("[")?.removeSuffix("]")
            ?: return "host-invalid"
        if (host.isEmpty()) return "host-invalid"

        // With an authority such as example.com: the port is reported as -1, so this empty port is
        // rejected separately.
        if (uri.rawAuthority?.endsWith(":") == true) return "port-not-allowed"
        if (uri.port != -1 && uri.port !in 1..65535) return "port-not-allowed"

        if (scheme == "http" && host !in ALLOWED_LOCAL_HOSTS) return "host-not-allowed"

        return null
    }
}
