/*
 * Bridges WebView resource requests to OkHttp. shouldInterceptRequest wraps each request as a
 * ProxyRequest and offers it first to the media router, then to the API router, and turns any
 * response it gets into a WebResourceResponse. Both routers fetch upstream through execute, which
 * copies the method, headers and body onto an OkHttp request and picks one of three lazily built
 * clients. storeResponse writes bodies into the same ProxyBodyStore that is handed to the API
 * router. Most steps run inside catch helpers, so a failure is logged and becomes null, false or
 * zero instead of an exception reaching the WebView.
 */
package windinfo.android.h5.proxy

import android.os.SystemClock
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import com.selmetix.log.log1.Logger
import com.selmetix.sky.api.SkyInitApi
import java.io.ByteArrayInputStream
import java.io.FilterInputStream
import java.io.IOException
import java.net.URI
import java.util.concurrent.TimeUnit
import http.HttpClientConfig
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

object AliceApiProxyInterceptor {

    /**
     * The no-cache and media clients are built from getDefaultClient, so first use of either also
     * builds the default client. If createClient fails, this holds null, and the `!!` in each
     * derived builder makes that client null too.
     */
    private val defaultClientLazy by lazy { createClient() }
    private val noCacheClientLazy by lazy { createNoCacheClient() }
    private val mediaClientLazy by lazy { createMediaClient() }

    /**
     * If elapsedRealtime throws, the clock reads 0. Elapsed time since boot never goes backwards,
     * unlike wall-clock time.
     */
    private val cache = ProxyBodyStore(
        clock = { runCatchZero { SystemClock.elapsedRealtime() } }
    )

    /**
     * A null fetch, whose failure runCatchNull has already logged, is rethrown as IOException so
     * the router sees a failure rather than a missing response.
     */
    private val proxyRouter = AliceApiProxy(
        bodies = cache,
        upstream =  { request -> fetchApi(request) ?: throw IOException("proxy error") },
        sessionHeaders = { url -> sessionHeaders(url) },
        log = { message -> logMessage( message) }
    )

    private val mediaRouter = AliceMediaProxy(
        upstream = { request -> fetchMedia(  request) ?: throw IOException("media error") },
        sessionHeaders =  { url -> sessionHeaders(url) }
    )

    @JvmStatic
    fun shouldInterceptRequest(request: WebResourceRequest?): WebResourceResponse? {
        // The inner runCatching logs the path and exception class and returns null, so the WebView
        // loads the original request itself. The outer runCatchNull covers throws outside it, such
        // as from that logging.
        return runCatchNull {
            // runCatchNull and runCatching are both inline, so this returns null from
            // shouldInterceptRequest itself.
            val uri = request?.url ?: return null
            runCatching {
                val proxyRequest = ProxyRequest(
                    url = uri.toString(),
                    method = request.method ?: "GET",
                    headers = request.requestHeaders ?: emptyMap()
                )
                // Media proxy first, then the API proxy; if neither handles it the WebView loads it itself
                val response = mediaRouter.handleRequest(proxyRequest)
                    ?: proxyRouter.proxy(proxyRequest)
                    ?: return null
                WebResourceResponse(
                    response.mimeType,
                    response.charset,
                    response.status,
                    response.reason,
                    response.headers,
                    response.body
                )
            }.getOrElse {
                Logger.getInstance().writeLog(
                    "AliceApiProxy",
                    "转发异常，按原请求放行 | path=${uri.path}, error=${it.javaClass.simpleName}"
                )
                Logger.getInstance().saveThrowableLog("AliceApiProxy", it)
                null
            }
        }
    }

    @JvmStatic
    fun storeResponse(id : String, body: String, encoding: String?): Boolean {
        // Gives the store's put result, or false if put throws.
        return runCatchFalse { cache.put(id, body, encoding) }
    }

    fun sessionHeaders(url: String): Map<String, String> {
        return try {
            // Drops blank values and the literal text "null". For example, {A="x", B="", C="null"}
            // keeps only A.
            SkyInitApi.getRequestHeaders(url).filterValues { value ->
                value.isNotBlank() && value != "null"
            }
        } catch (e: Throwable) {
            // The outer `?: emptyMap()` still yields an empty map if the logging itself throws.
            runCatchNull {
                Logger.getInstance().writeLog(
                    "AliceApiProxy",
                    "读取会话头失败 | error=${e.javaClass.simpleName}"
                )
                emptyMap<String, String>()
            } ?: emptyMap()
        }
    }

    private fun fetchMedia( request: UpstreamRequest): UpstreamResponse? {
        // Media fetches always pass the no-cache client, so execute never chooses a client by path
        // for them.
        return runCatchNull { execute(request, getNoCacheClient()) }
    }

    private fun fetchApi( request: UpstreamRequest): UpstreamResponse? {
        // No client is passed, so execute chooses one from the request path.
        return runCatchNull { execute(request) }
    }

    private fun logMessage( message: String): Unit? {
        return runCatchNull { Logger.getInstance().writeLog("AliceApiProxy", message) }
    }

    // Logs and swallows any failure, yielding null instead
    private inline fun <T> runCatchNull(block: () -> T): T? {
        return try {
            block()
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(this::class.java.name, e)
            null
        }
    }

    private fun runCatchFalse(block: () -> Boolean): Boolean {
        return try {
            block()
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(this::class.java.name, e)
            false
        }
    }

    private fun runCatchZero( block: () -> Long): Long {
        return try {
            block()
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(this::class.java.name, e)
            0
        }
    }

    private fun createClient(): OkHttpClient? {
        return runCatchNull {
            // Uses 30-second connect, read and write timeouts and follows redirects, but not
            // redirects that switch between http and https.
            HttpClientConfig.instance
                .builder()
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .followRedirects(true)
                .followSslRedirects(false)
                .build()
        }
    }

    private fun createNoCacheClient(): OkHttpClient? {
        return runCatchNull {
            // Keeps the default client's settings but has no HTTP cache and follows no redirects,
            // so a 3xx status reaches the caller unchanged.
            getDefaultClient()!!
                .newBuilder()
                .cache(null)
                .followRedirects(false)
                .followSslRedirects(false)
                .build()
        }
    }

    private fun createMediaClient(): OkHttpClient? {
        return runCatchNull {
            // Adds a 120-second limit on the whole call on top of the inherited 30-second
            // per-operation timeouts.
            getDefaultClient()!!
                .newBuilder()
                .callTimeout(120L, TimeUnit.SECONDS)
                .build()
        }
    }

    private fun execute(  request: UpstreamRequest,  requestClient: OkHttpClient? = null): UpstreamResponse? {
        return runCatchNull {
            // An unparseable URL throws here, and the whole call then yields null.
            val httpRequest = Request.Builder().url(request.url)
            request.headers.forEach { (key, value) ->
                // Headers that OkHttp rejects are skipped
                try {
                    httpRequest.header(key, value)
                } catch (e: IllegalArgumentException) {
                }
            }
            // The Content-Type is found case-insensitively, and an unparseable value gives no
            // media type. OkHttp's method() throws if GET carries a body or if POST or PUT has
            // none, which also yields null.
            httpRequest.method(
                request.method,
                request.body?.toRequestBody(
                    request.headers.entries
                        .firstOrNull { it.key.equals("Content-Type", ignoreCase = true) }
                        ?.value
                        ?.toMediaTypeOrNull()
                )
            )
            // Only an exact raw-path match counts: a trailing slash or different case misses. A
            // URL that URI cannot parse throws and yields null.
            val keepSpeechStream = URI(request.url).rawPath == "/mdadapter/HQAPP/speechflow"
            // A client passed in by the caller always wins over the choice by path.
            val client = requestClient ?: if (keepSpeechStream) {
                getMediaClient()
            } else {
                getDefaultClient()
            }
            val networkCall = client!!.newCall(httpRequest.build())
            val networkResponse = networkCall.execute()
            // A response without a body is closed, and an empty stream stands in for it.
            val source = networkResponse.body ?: run {
                networkResponse.close()
                null
            }
            val responseStream = source?.byteStream() ?: ByteArrayInputStream(ByteArray(0))
            // Closing the speech stream also cancels the call and releases the response
            val body = if (keepSpeechStream) {
                object : FilterInputStream(responseStream) {
                    override fun close() {
                        try {
                            // The call is cancelled and the response closed even if closing the
                            // stream throws. Any error from the whole sequence is logged, so
                            // close() never throws.
                            try {
                                super.close()
                            } finally {
                                networkCall.cancel()
                                networkResponse.close()
                            }
                        } catch (e: Throwable) {
                            Logger.getInstance().tryCatchLog(
                                "windinfo.android.h5.proxy.AliceApiProxyInterceptor\$execute\$responseStream\$1",
                                e
                            )
                        }
                    }
                }
            } else {
                // Other bodies are the raw response stream. The response is not closed here, so
                // whoever reads the stream must close it.
                responseStream
            }

            // finalUrl is the URL of the last request made, so it differs from request.url after a
            // followed redirect.
            UpstreamResponse(
                status = networkResponse.code,
                message = networkResponse.message,
                finalUrl = networkResponse.request.url.toString(),
                contentType = networkResponse.header("Content-Type"),
                body = body
            )
        }
    }

    private fun getDefaultClient(): OkHttpClient? {
        // If the lazy initializer throws, that is logged and null is returned. Kotlin's lazy then
        // retries the initializer on the next access.
        return runCatchNull { defaultClientLazy }
    }

    private fun getNoCacheClient(): OkHttpClient? {
        return runCatchNull { noCacheClientLazy }
    }

    private fun getMediaClient(): OkHttpClient? {
        return runCatchNull { mediaClientLazy }
    }

}
