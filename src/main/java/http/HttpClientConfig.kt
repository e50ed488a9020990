/*
 * Builds OkHttp clients that add every registered HeaderProvider's headers to each request and log
 * traffic at the level HttpLogConfig holds when the request runs. builder() orders the
 * interceptors as headers, then HttpsLogCache, then logging, so the log shows the final headers.
 * getClient() hands out one client, built lazily from builder() on the first call.
 */
package http

import com.selmetix.log.log1.Logger
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 应用共用的 OkHttp 配置：每个请求加上登记的 HeaderProvider 给出的请求头，并按
 * HttpLogConfig 的级别把请求写进 "http" 日志。
 */
class HttpClientConfig private constructor() {
    /**
     * Copy-on-write, so providers can be added from any thread while requests iterate the list,
     * and providers added after the client is built still apply.
     */
    private val headerProviders = CopyOnWriteArrayList<HeaderProvider>()

    private val sharedClient: OkHttpClient by lazy { builder().build() }

    fun addHeaderProvider(provider: HeaderProvider) {
        headerProviders.add(provider)
    }

    /**
     * A builder with the header and logging interceptors, for a client of one's own.
     */
    fun builder(): OkHttpClient.Builder {
        val logging = HttpLoggingInterceptor { message -> Logger.getInstance().writeLog("http", message) }
        return OkHttpClient.Builder()
            .addInterceptor(Interceptor { chain ->
                val request = chain.request()
                val url = request.url.toString()
                val builder = request.newBuilder()
                // Providers run in the order added, and header() replaces a value, so for the same
                // name the later provider wins.
                headerProviders.forEach { provider ->
                    provider.headersFor(url).forEach { (name, value) -> builder.header(name, value) }
                }
                chain.proceed(builder.build())
            })
            .addInterceptor(com.selmetix.log.activelog.HttpsLogCache)
            .addInterceptor(Interceptor { chain ->
                logging.level = HttpLogConfig.logLevel
                logging.intercept(chain)
            })
    }

    /**
     * The shared client, built once.
     */
    fun getClient(): OkHttpClient = sharedClient

    companion object {
        @JvmStatic
        val instance: HttpClientConfig by lazy { HttpClientConfig() }
    }
}
