package sdk

import android.content.Context
import com.selmetix.share.config.PlatformName
import com.selmetix.share.config.ShareConfig

/**
 * 分享平台的配置（appId、appKey 等），应用启动时登记，分享时按平台取出。
 */
object ShareInit {
    private val configs = LinkedHashMap<PlatformName, ShareConfig>()

    @Volatile
    private var appContext: Context? = null

    /**
     * Keeps the application context and each platform's config; a later config for the same
     * platform replaces the earlier one.
     */
    @JvmStatic
    fun init(context: Context, configList: List<ShareConfig>) {
        appContext = context.applicationContext
        synchronized(configs) {
            configList.forEach { configs[it.getPlatformName()] = it }
        }
    }

    /**
     * The config registered for the platform, null when none was.
     */
    @JvmStatic
    fun getConfig(platform: PlatformName): ShareConfig? = synchronized(configs) { configs[platform] }
}
