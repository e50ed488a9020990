package http

/**
 * 按请求地址补充请求头，登记在 HttpClientConfig 上，对应用的每个 HTTP 请求生效。
 */
interface HeaderProvider {
    fun headersFor(url: String): Map<String, String>
}
