/*
 * Builds the menu personalisation data source and the HTTP transport it sends through. `create`
 * wires a URL builder, the guarded transport and the logger into `AliceMenuPersonalisationRemote`.
 * The transport builds an OkHttp request on the caller's thread, then sends it on one daemon
 * worker thread. The session is checked four times: before the header lookup, after it, before
 * sending and after the response. If the user, the root scheme/host/port or the generation has
 * changed, or anything fails, the callback gets null instead of a response.
 */
package windinfo.android.bussiness.alice.tab

import alicechat.AliceChatConfig
import com.selmetix.log.log1.Logger
import com.selmetix.sky.api.SkyInitApi
import http.HttpClientConfig
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

object AliceMenuHttpRemoteFactory {
    /**
     * One worker thread sends requests one at a time, in the order they were submitted. It is a
     * daemon, so it never keeps the process alive.
     */
    private val executor = Executors.newSingleThreadExecutor { r -> Thread(r, "AliceMenuSync").apply { isDaemon = true } }
    /**
     * Built lazily on the first send. Redirects are disabled, so a 3xx status comes back as the
     * response and is not followed. `callTimeout` caps the whole call at 30 seconds.
     */
    private val client: OkHttpClient by lazy {
        HttpClientConfig.instance.builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .callTimeout(30, TimeUnit.SECONDS)
            .followRedirects(false)
            .followSslRedirects(false)
            .build()
    }

    /**
     * The providers are called at every session check rather than read once, so user or generation
     * changes made after creation still take effect. If the root URL cannot be parsed, the remote
     * receives an empty URL string.
     */
    fun create(
        userIdProvider: () -> String,
        generationProvider: () -> Long,
    ): AliceMenuRemoteDataSource = AliceMenuPersonalisationRemote(
        urlProvider = { buildPersonalisationUrl().orEmpty() },
        transport = { request, callback ->
            enqueueRequest(
                generationProvider = generationProvider,
                userIdProvider = userIdProvider,
                request = request,
                callback = callback
            )
        },
        logger = ::log,
    )

    private fun enqueueRequest(
        generationProvider: () -> Long,
        userIdProvider: () -> String,
        request: AliceMenuHttpRequest,
        callback: (AliceMenuHttpResponse?) -> Unit,
    ) {
        // The generation is captured once here, and every later check compares against this
        // snapshot. Bumping the generation therefore invalidates every request already queued.
        val generation = generationProvider()
        val parsedUrl = request.url.toHttpUrl()
        val endpointSummary = "${parsedUrl.scheme}://${parsedUrl.host}${parsedUrl.encodedPath}"
        val httpRequest = try {
            run {
                if (!userIdProvider.isSessionCurrent(
                        request = request,
                        expectedUrl = parsedUrl,
                        generation = generation,
                        generationProvider = generationProvider
                    )
                ) {
                    return@run null
                }
                // Blank values and the literal string "null" are dropped. If no header is left,
                // the identity is treated as unavailable.
                val headers = SkyInitApi.instance.buildRequestHeaders(request.url)
                    .filterValues { it.isNotBlank() && it != "null" }
                // The session is checked again after the header lookup, so a change that happened
                // while headers were built is caught before anything is queued.
                if (headers.isEmpty() || !userIdProvider.isSessionCurrent(
                        request = request,
                        expectedUrl = parsedUrl,
                        generation = generation,
                        generationProvider = generationProvider
                    )
                ) {
                    return@run null
                }
                // A null body is passed through as is. OkHttp rejects a null body for methods such
                // as POST; that exception lands in the catch below and is logged as prepareFailed.
                Request.Builder()
                    .url(request.url)
                    .apply {
                        // `header` replaces any earlier value, so the Accept and terminaltype
                        // values set below override same-named entries from the map.
                        headers.forEach { (key, value) -> header(key, value) }
                    }
                    .header("Accept", "application/json")
                    .header("terminaltype", "10048")
                    .method(
                        request.method,
                        request.body?.toRequestBody("application/json; charset=utf-8".toMediaType())
                    )
                    .build()
            }
        } catch (error: Exception) {
            // Only the exception class name is logged, never its message.
            log(
                "菜单请求准备失败 | biz=AliceMenuLayout, op=${request.method}, result=prepareFailed, " +
                    "endpoint=$endpointSummary, errorType=${error::class.java.simpleName}"
            )
            null
        }
        // Null here covers both a stale session and a preparation failure. The caller only ever
        // sees null and cannot tell which happened.
        if (httpRequest == null) {
            log(
                "菜单请求未发送 | biz=AliceMenuLayout, op=${request.method}, result=identityOrSessionUnavailable, " +
                    "endpoint=$endpointSummary"
            )
            callback(null)
            return
        }
        // The callback runs on the worker thread, not on the thread that called `enqueueRequest`.
        executor.execute {
            val startedAt = System.nanoTime()
            val result = try {
                // A request can wait in the queue behind others, so the session is checked again
                // just before sending.
                val current = userIdProvider.isSessionCurrent(
                    request = request,
                    expectedUrl = parsedUrl,
                    generation = generation,
                    generationProvider = generationProvider
                )
                if (!current) {
                    log(
                        "菜单排队请求已失效 | biz=AliceMenuLayout, op=${request.method}, result=requestSkipped, " +
                            "reason=sessionChanged, endpoint=$endpointSummary"
                    )
                    null
                } else {
                    log(
                        "菜单请求发送 | biz=AliceMenuLayout, op=${request.method}, result=requestStarted, " +
                            "endpoint=$endpointSummary"
                    )
                    // A blocking `execute` is used because this already runs on the worker. `use`
                    // closes the response on every path.
                    client.newCall(httpRequest).execute().use { response ->
                        log(
                            "菜单 HTTP 响应收到 | biz=AliceMenuLayout, op=${request.method}, result=responseReceived, " +
                                "endpoint=$endpointSummary, httpStatus=${response.code}, " +
                                "httpSuccess=${response.isSuccessful}, elapsedMs=${startedAt.elapsedMillis()}"
                        )
                        // A response that arrives after the session changed is discarded without
                        // reading its body.
                        val stillCurrent = userIdProvider.isSessionCurrent(
                            request = request,
                            expectedUrl = parsedUrl,
                            generation = generation,
                            generationProvider = generationProvider
                        )
                        if (!stillCurrent) {
                            log(
                                "菜单响应已失效，忽略 | biz=AliceMenuLayout, op=${request.method}, result=responseIgnored, " +
                                    "reason=sessionChanged, endpoint=$endpointSummary, httpStatus=${response.code}"
                            )
                            null
                        } else {
                            // Non-2xx statuses are still returned as responses, so the callback
                            // must check `status` itself. The whole body is read into a string.
                            AliceMenuHttpResponse(
                                status = response.code,
                                body = response.body?.string()
                            )
                        }
                    }
                }
            } catch (error: Exception) {
                // This catches connect and read timeouts, body-read errors, and parse errors from
                // the root URL inside the session check.
                log(
                    "菜单请求失败 | biz=AliceMenuLayout, op=${request.method}, result=networkFailed, " +
                        "endpoint=$endpointSummary, elapsedMs=${startedAt.elapsedMillis()}, " +
                        "errorType=${error::class.java.simpleName}"
                )
                null
            }
            callback(result)
        }
    }

    /**
     * Converts nanoseconds since a `System.nanoTime()` start to milliseconds; for example,
     * 1,500,000,000 ns becomes 1500.
     */
    private fun Long.elapsedMillis(): Long =
        TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - this)

    // The request is still valid only while the user, the base URL's scheme/host/port and the generation are unchanged.
    private fun (() -> String).isSessionCurrent(
        request: AliceMenuHttpRequest,
        expectedUrl: HttpUrl,
        generation: Long,
        generationProvider: () -> Long,
    ): Boolean {
        // The root URL is read again on every check. If it cannot be parsed, this throws into the
        // caller's catch.
        val currentSdkUrl = AliceChatConfig.getRootUrl().toHttpUrl()
        // The path is not compared, so moving the base path alone does not make a request stale.
        return invoke() == request.userId &&
            expectedUrl.scheme == currentSdkUrl.scheme &&
            expectedUrl.host == currentSdkUrl.host &&
            expectedUrl.port == currentSdkUrl.port &&
            generation == generationProvider()
    }

    /**
     * Replaces the root URL's path and clears its query and fragment. Returns null if the root URL
     * cannot be parsed.
     */
    private fun buildPersonalisationUrl(): String? = runCatching {
        val baseUrl = AliceChatConfig.getRootUrl().toHttpUrl()
        baseUrl.newBuilder()
            .encodedPath("/aggregation/user/api/v1/user/personalisation")
            .query(null)
            .fragment(null)
            .build()
            .toString()
    }.getOrNull()

    /**
     * Every message is written under the single AliceMenuSync tag.
     */
    private fun log(message: String) {
        Logger.getInstance().writeLog("AliceMenuSync", message)
    }
}
