/*
 * Forwards intercepted WebView requests for registered API paths to their target host and hands
 * back the upstream response. proxy checks the scheme, host, Origin and route. For methods other
 * than GET and HEAD it takes the body that the page script stored in ProxyBodyStore under the
 * X-Alice-Proxy-Id header. It then builds the target URL and headers, calls UpstreamClient, and
 * rejects redirects or disallowed final hosts. A null result means the request is not handled
 * here, while errorResponse builds the locally made 204 and 502 answers.
 */
package windinfo.android.h5.proxy

import alice.h5.AliceHostWhitelist
import java.io.IOException
import java.net.URI

/**
 * 拦截 alice 页面发往已注册 API 路径的请求，改写到目标 host 后由原生 HTTP 栈转发并回传响应。
 */
internal class AliceApiProxy(
    private val bodies: ProxyBodyStore,
    private val upstream: UpstreamClient,
    private val sessionHeaders: (String) -> Map<String, String>,
    private val log: (String) -> Unit
) {

    companion object {
        /**
         * Lower-cased names dropped from the incoming headers. Origin and Referer are re-added
         * later with the target host, and the body-id header never reaches upstream.
         */
        private val hopByHopHeaders = setOf(
            "host",
            "origin",
            "referer",
            "cookie",
            "accept-encoding",
            "content-length",
            "connection",
            "X-Alice-Proxy-Id".lowercase()
        )

        private fun findHeader(headers: Map<String, String>, name: String): String? =
            headers.entries.firstOrNull { it.key.equals(name, ignoreCase = true) }?.value

        /**
         * Removes every case variant of name before setting it, so the map never holds both
         * "origin" and "Origin". The keys are copied to a list first so the map is not changed
         * while it is being iterated.
         */
        private fun replaceHeader(headers: MutableMap<String, String>, name: String, value: String) {
            val keys = headers.keys.filter { it.equals(name, ignoreCase = true) }
            keys.forEach { headers.remove(it) }
            headers[name] = value
        }

        /**
         * Splits a Content-Type into a lower-cased MIME type and a charset, defaulting the charset
         * to utf-8 for text, JSON, JavaScript and XML types. For example "Application/JSON" gives
         * ("application/json", "utf-8"), "image/png; charset=" gives ("image/png", null), and a
         * blank string gives ("application/octet-stream", null).
         */
        fun parseContentType(contentType: String): Pair<String, String?> {
            val parts = contentType.split(';').map { it.trim() }
            val mimeType = parts.firstOrNull()?.lowercase().orEmpty().ifBlank { "application/octet-stream" }
            val charset = parts.drop(1).firstOrNull { it.startsWith("charset=", ignoreCase = true) }
                ?.substringAfter('=')
                ?.trim()
                ?.ifEmpty { null }
            val withCharset = charset
                ?: if (mimeType.startsWith("text/") || mimeType.endsWith("json") ||
                    mimeType.endsWith("javascript") || mimeType.endsWith("xml")
                ) {
                    "utf-8"
                } else {
                    null
                }
            return mimeType to withCharset
        }

        /**
         * Used only when the upstream message is blank: 200 and any other 2xx yield an empty
         * phrase, and unlisted codes such as 500 yield "Error".
         */
        private fun reasonPhrase(status: Int): String = when (status) {
            200 -> ""
            204 -> "No Content"
            400 -> "Bad Request"
            401 -> "Unauthorized"
            403 -> "Forbidden"
            404 -> "Not Found"
            in 200..299 -> ""
            else -> "Error"
        }
    }

    fun proxy(request: ProxyRequest): ProxyResponse? {
        val uri = try {
            URI(request.url)
        } catch (e: Exception) {
            return null
        }
        // Only https URLs on a whitelisted host are handled, and anything else gets null rather
        // than an error response.
        if (!"https".equals(uri.scheme, ignoreCase = true) || !AliceHostWhitelist.isAliceHost(uri.host)) {
            return null
        }
        val path = uri.rawPath
        val targetHost = AliceApiRoutes.resolveTargetHost(path, uri.host) ?: return null
        // binaryApi only picks the fallback content type when upstream sends none.
        val binaryApi = path == "/mdadapter/HQAPP/speechflow"
        val origin = findHeader(request.headers, "Origin")
        // A missing Origin is accepted, but one that is present must be an alice URL.
        if (origin != null && !AliceHostWhitelist.isAliceUrl(origin)) {
            return null
        }
        val method = request.method.uppercase()
        // Preflight requests are answered here with 204 and never reach upstream.
        if (method == "OPTIONS") {
            return errorResponse(204, "No Content", "")
        }
        // A missing id header returns null, and an id with no stored body gives 502. remove
        // consumes the entry, so replaying an id also gets 502.
        val bodyBytes: ByteArray? = if (method == "GET" || method == "HEAD") {
            null
        } else {
            val proxyBodyId = findHeader(request.headers, "X-Alice-Proxy-Id") ?: return null
            val bodyPayload = bodies.remove(proxyBodyId)
            if (bodyPayload == null) {
                log("请求体已过期或不存在，拒绝转发 | path=$path, method=$method")
                return errorResponse(502, "Bad Gateway", "proxy body missing")
            }
            bodyPayload
        }
        val targetUrl = buildString {
            append(targetHost)
            append(path)
            uri.rawQuery?.let { append("?").append(it) }
        }
        val headers = linkedMapOf<String, String>()
        request.headers.forEach { (name, value) ->
            if (name.lowercase() !in hopByHopHeaders) {
                headers[name] = value
            }
        }
        // Session headers replace same-named incoming ones regardless of case, and Origin and
        // Referer are set after them so they always carry targetHost.
        sessionHeaders(targetUrl).forEach { (name, value) ->
            replaceHeader(headers, name, value)
        }
        replaceHeader(headers, "Origin", targetHost)
        replaceHeader(headers, "Referer", targetHost)
        // Only IOException becomes a 502, and other exceptions propagate.
        val upstreamResponse = try {
            upstream.fetch(
                UpstreamRequest(
                    url = targetUrl,
                    method = method,
                    headers = headers,
                    body = bodyBytes
                )
            )
        } catch (e: IOException) {
            log("$path, method=$method, error=${e.javaClass.simpleName}")
            return errorResponse(502, "Bad Gateway", "proxy error")
        }
        // An unparsable final URL yields a null host, which isAllowedRequest then judges.
        val finalHost = try {
            URI(upstreamResponse.finalUrl).host
        } catch (e: Exception) {
            null
        }
        // 最终落地 host 不被该 path 允许、仍是重定向或状态码非法时拒绝
        if (!AliceApiRoutes.isAllowedRequest(finalHost, path) ||
            upstreamResponse.status in 300..399 || upstreamResponse.status !in 100..599
        ) {
            // The rejected stream is closed because it is not handed on.
            upstreamResponse.body.close()
            log("$path, status=${upstreamResponse.status}")
            return errorResponse(502, "Bad Gateway", "unexpected redirect")
        }
        log("$path, method=$method, status=${upstreamResponse.status}")
        val (mimeType, encoding) = parseContentType(
            upstreamResponse.contentType
                ?: if (binaryApi) "application/octet-stream" else "application/json; charset=utf-8"
        )
        // The upstream stream is passed on unread with no-cache, whereas locally made errors use
        // no-store.
        return ProxyResponse(
            status = upstreamResponse.status,
            reason = upstreamResponse.message.ifBlank {
                reasonPhrase(upstreamResponse.status)
            },
            mimeType = mimeType,
            charset = encoding,
            headers = mapOf("Cache-Control" to "no-cache"),
            body = upstreamResponse.body
        )
    }

    private fun errorResponse(status: Int, reason: String, text: String): ProxyResponse =
        ProxyResponse(
            status = status,
            reason = reason,
            mimeType = "text/plain",
            charset = "utf-8",
            headers = mapOf("Cache-Control" to "no-store"),
            body = text.toByteArray(Charsets.UTF_8).inputStream()
        )
}
