/*
 * Serves media GET and HEAD requests from a web page by fetching them through an UpstreamClient,
 * and returns null for any request it declines. A request is taken only when its URL passes
 * isMediaUri, its method is GET or HEAD, and every Origin or Referer header is same-origin. The
 * outgoing headers are the incoming ones minus a blocked set, overlaid with per-URL session
 * headers. After the fetch, the final URL and status are checked again. An IOException or a
 * mismatch yields a 502 from badGatewayResponse, while any other error is logged and yields null.
 */
package windinfo.android.h5.proxy

import alice.h5.AliceHostWhitelist
import com.selmetix.log.log1.Logger
import java.io.IOException
import java.net.URI

/**
 * sessionHeaders receives the request URL and returns headers that replace any incoming header
 * with the same name, regardless of case.
 */
internal class AliceMediaProxy(
    private val upstream: UpstreamClient,
    private val sessionHeaders: (String) -> Map<String, String>
) {
    companion object {
        private val mediaPathPrefixes = listOf("/api/media/", "/api/v0/media/")
        /**
         * Names are compared in lowercase and never copied to the upstream request; a 304 reply to
         * a conditional header would fall in the 300..399 range rejected after the fetch.
         */
        private val hopByHopHeaders = setOf(
            "host",
            "cookie",
            "accept-encoding",
            "content-length",
            "connection",
            "if-none-match",
            "if-modified-since"
        )
    }

    fun handleRequest(request: ProxyRequest): ProxyResponse? {
        return try {
            val uri = parseUri(request.url)
            if (uri == null || !isMediaUri(uri)) {
                null
            } else {
                val method = request.method.uppercase()
                // The method is uppercased first, so "get" passes and is sent upstream as "GET".
                if (method !in listOf("GET", "HEAD")) {
                    null
                } else {
                    val originHeaders = request.headers.filter { (key, _) ->
                        key.equals("Origin", ignoreCase = true) ||
                            key.equals("Referer", ignoreCase = true)
                    }.values
                    // At least one Origin/Referer header is required, and each must match the media origin.
                    if (originHeaders.isEmpty() || originHeaders.any { value ->
                            val origin = parseUri(value)
                            origin == null || !isSameOrigin(uri, origin) || origin.rawUserInfo != null
                        }
                    ) {
                        null
                    } else {
                        // A linked map keeps the incoming header order for the copied headers.
                        val outboundHeaders = linkedMapOf<String, String>()
                        request.headers.forEach { (key, value) ->
                            val lowerName = key.lowercase()
                            if (lowerName !in hopByHopHeaders) {
                                outboundHeaders[key] = value
                            }
                        }
                        sessionHeaders(request.url).forEach { (key, value) ->
                            outboundHeaders.keys.removeAll { it.equals(key, ignoreCase = true) }
                            outboundHeaders[key] = value
                        }
                        val response = try {
                            upstream.fetch(
                                UpstreamRequest(
                                    url = request.url,
                                    method = method,
                                    headers = outboundHeaders,
                                    body = null
                                )
                            )
                        } catch (e: IOException) {
                            // This returns from handleRequest itself; only IOException becomes a
                            // 502, and other throwables reach the outer catch and give null.
                            return badGatewayResponse()
                        }
                        val finalUri = parseUri(response.finalUrl)
                        // Redirects and responses that ended up at another origin or resource are rejected.
                        if (finalUri == null ||
                            !isSameOrigin(uri, finalUri) ||
                            finalUri.rawUserInfo != null ||
                            finalUri.rawPath != uri.rawPath ||
                            finalUri.rawQuery != uri.rawQuery ||
                            finalUri.rawFragment != null ||
                            response.status !in 200..599 ||
                            response.status in 300..399
                        ) {
                            // The upstream body is closed here because it is not handed on. Only
                            // 200..299 and 400..599 pass, so 404 is relayed while 302 or 101
                            // becomes 502.
                            response.body.close()
                            badGatewayResponse()
                        } else {
                            // A missing content type defaults to application/octet-stream before
                            // being split into mime type and charset.
                            val (mimeType, charset) = AliceApiProxy.parseContentType(
                                response.contentType ?: "application/octet-stream"
                            )
                            // A blank upstream message is replaced, for example status 404 with ""
                            // becomes "Error" and 206 becomes "OK".
                            val message = response.message.ifBlank {
                                if (response.status < 400) "OK" else "Error"
                            }
                            // No upstream headers are copied except the content type. The body
                            // stream is passed on unread, so whoever consumes the response must
                            // close it.
                            ProxyResponse(
                                status = response.status,
                                reason = message,
                                mimeType = mimeType,
                                charset = charset,
                                headers = mapOf("Cache-Control" to "no-store"),
                                body = response.body
                            )
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.h5.proxy.AliceMediaProxy", e)
            null
        }
    }

    fun badGatewayResponse(): ProxyResponse? {
        return try {
            ProxyResponse(
                status = 502,
                reason = "Bad Gateway",
                mimeType = "text/plain",
                charset = "utf-8",
                headers = mapOf("Cache-Control" to "no-store"),
                body = "media request failed".byteInputStream()
            )
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.h5.proxy.AliceMediaProxy", e)
            null
        }
    }

    /**
     * Malformed URLs give null without logging; only non-Exception throwables are logged.
     */
    fun parseUri(url: String): URI? {
        return try {
            URI(url)
        } catch (e: Exception) {
            null
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.h5.proxy.AliceMediaProxy", e)
            null
        }
    }

    /**
     * Scheme and host compare case-insensitively, and a missing port counts as 443 whatever the
     * scheme.
     */
    fun isSameOrigin(left: URI, right: URI): Boolean {
        return try {
            (left.scheme.equals(right.scheme, ignoreCase = true) &&
                left.host.equals(right.host, ignoreCase = true) &&
                (if (left.port == -1) 443 else left.port) ==
                (if (right.port == -1) 443 else right.port))
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.h5.proxy.AliceMediaProxy", e)
            false
        }
    }

    /**
     * Accepts only https URLs on an AliceHostWhitelist host, with no user info, no fragment and
     * port -1 or 443; a query string is allowed.
     */
    fun isMediaUri(uri: URI): Boolean {
        return try {
            if (uri.scheme.equals("https", ignoreCase = true) &&
                AliceHostWhitelist.isAliceHost(uri.host) &&
                uri.rawUserInfo == null &&
                uri.port in listOf(-1, 443) &&
                uri.rawFragment == null
            ) {
                // uri.path is the decoded path, so "/api/media/%2e%2e/x" shows up as "..", and
                // "/api/media/" alone fails the length test.
                val path = uri.path ?: return false
                // The path must lie below a media prefix and carry no escapes or dot segments.
                mediaPathPrefixes.any { prefix ->
                    path.startsWith(prefix) && path.length > prefix.length && !path.contains('\\') &&
                        !path.contains('%') && path.split('/').all { it != "." && it != ".." }
                }
            } else {
                false
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.h5.proxy.AliceMediaProxy", e)
            false
        }
    }

}
