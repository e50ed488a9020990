package com.selmetix.log.activelog

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 监控悬浮窗看的 HTTP 请求记录：作为 OkHttp 拦截器记下每个请求（最近 500 条）、请求数与失败数。
 */
object HttpsLogCache : Interceptor {
    private const val MAX = 500
    private val records = ArrayDeque<Pair<Long, String>>()
    @Volatile
    private var requests = 0
    @Volatile
    private var errors = 0

    @JvmStatic
    fun getRequestCount(): Int = requests

    @JvmStatic
    fun getErrorCount(): Int = errors

    /**
     * The records logged after the given time (milliseconds), one per line; -1 for all.
     */
    @JvmStatic
    @Synchronized
    fun getAllAfterTime(time: Long): String =
        records.filter { time < 0 || it.first > time }.joinToString("") { it.second + "\n" }

    @Synchronized
    private fun record(failed: Boolean, text: String) {
        val now = System.currentTimeMillis()
        requests++
        if (failed) errors++
        records.addLast(now to SimpleDateFormat("HH:mm:ss.SSS", Locale.ROOT).format(Date(now)) + " " + text)
        while (records.size > MAX) records.removeFirst()
    }

    /**
     * A response that is not 2xx and a request that throws both count as errors.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val started = System.currentTimeMillis()
        try {
            val response = chain.proceed(request)
            record(!response.isSuccessful, "${request.method} ${request.url} ${response.code} ${System.currentTimeMillis() - started}ms")
            return response
        } catch (e: IOException) {
            record(true, "${request.method} ${request.url} $e")
            throw e
        }
    }
}
