/*
 * Holds the logging level that HttpClientConfig's interceptor reads on every request; it is
 * volatile so a change is seen at once.
 */
package http

import okhttp3.logging.HttpLoggingInterceptor

/**
 * 应用 HTTP 请求写日志的详细程度，HttpClientConfig 建的客户端按它记录。
 */
object HttpLogConfig {
    @Volatile
    @JvmStatic
    var logLevel: HttpLoggingInterceptor.Level = HttpLoggingInterceptor.Level.BASIC
}
