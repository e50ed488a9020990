package alicechat

import com.selmetix.sky.ServerConfig2

/**
 * Alice H5 应用的地址。
 *
 * 根地址取自 [ServerConfig2] 的 [KEY_ROOT_URL]（默认值在 default_urls/windinfo_urls.json，
 * 运行时可用系统属性 alice.url.ALICE_CHAT_URL 改写）；登录后 [load] 重新读取，主机可能随站点变化。
 */
object AliceChatConfig {

    const val KEY_ROOT_URL = "ALICE_CHAT_URL"

    @Volatile
    private var rootUrl: String? = null

    /**
     * Reads the root address again from the current host settings.
     */
    @JvmStatic
    fun load() {
        rootUrl = ServerConfig2.getInstance().getString(KEY_ROOT_URL)
    }

    /** H5 应用根地址，如 https://host/Wind.A2A.AliceChat.App/；未配置时为空串。 */
    @JvmStatic
    fun getRootUrl(): String = rootUrl ?: run {
        load()
        rootUrl!!
    }

    @JvmStatic
    fun get(): String = getRootUrl()
}
