package sso

/**
 * 打开 SSO 页面所带的参数：码、回跳地址、时间戳、应用 key 和签名。
 */
class SsoQueryParams {
    var code: String? = null
    var backUrl: String? = null
    var timestamp: String? = null
    var appKey: String? = null
    var appSign: String? = null
}
