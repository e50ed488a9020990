package alicechat

import com.selmetix.sky.ServerConfig2

/**
 * Alice 对话页的根地址：当前 web 主机下的 /Wind.A2A.AliceChat.App/（本地资源包模式下由
 * H5LocalResourceInterceptor 从 assets 提供同一地址）。登录后重新读取，主机可能随站点变化。
 */
object AliceChatConfig {
    private const val APP_PATH = "/Wind.A2A.AliceChat.App/"

    @Volatile
    private var rootUrl: String? = null

    /**
     * Reads the root address again from the current host settings.
     */
    @JvmStatic
    fun load() {
        rootUrl = ServerConfig2.getInstance().getServerUrl(ServerConfig2.webHost) + APP_PATH
    }

    @JvmStatic
    fun get(): String = rootUrl ?: run {
        load()
        rootUrl!!
    }
}
