/*
 * Picks the backend base address for requests. A non-blank system property under KEY_SERVER_URL
 * overrides everything; otherwise the process-wide envMode chooses one of three built-in
 * addresses, each decoded once when the object is first used.
 */
package bravofen.store

import android.util.Base64

/**
 * 后台服务请求地址
 */
object ServerUrls {

    // 地址以 Base64 编码保存，使用时解码
    private val URL_PRIMARY = String(android.util.Base64.decode("aHR0cDovLzEwLjIwMi4xMDcuMzE6ODg2Ng==", android.util.Base64.DEFAULT))
    private val URL_SECONDARY = String(android.util.Base64.decode("aHR0cHM6Ly90ZXN0LndpbmQuY29tLmNu", android.util.Base64.DEFAULT))
    private val URL_FALLBACK = String(android.util.Base64.decode("aHR0cHM6Ly9uZXdzLndpbmRpbi5jb20=", android.util.Base64.DEFAULT))

    /** 当前服务环境 */
    private var envMode = 2

    /** 设置项（系统属性）：服务地址，如本机替身服务 http://127.0.0.1:port；设置后优先于内置地址 */
    const val KEY_SERVER_URL = "bravofen.server.url"

    /** 获取环境 */
    fun getEnvMode(): Int {
        return envMode
    }

    /** 设置环境 */
    fun setEnvMode(mode: Int) {
        this.envMode = mode
    }

    /**
     * 按当前环境返回服务地址
     */
    @JvmStatic
    fun selectUrl(): String {
        // Read on every call, so setting the property at any time affects the next call; a blank
        // value counts as absent.
        System.getProperty(KEY_SERVER_URL)?.takeIf { it.isNotBlank() }?.let { return it }
        // Only 4 and 8 have their own address; the default 2 and every other value get
        // URL_FALLBACK.
        return when (envMode) {
            4 -> URL_PRIMARY
            8 -> URL_SECONDARY
            else -> URL_FALLBACK
        }
    }
}
