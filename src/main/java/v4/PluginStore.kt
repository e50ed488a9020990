package v4

import android.content.Context
import com.selmetix.bravofen.plugin.PluginApi

/**
 * 本地插件仓库：启动页打开时就绪，插件目录与安装状态不必等到更新检查。
 */
object PluginStore {
    /**
     * Opens the plugin stores under the app's files dir; repeated calls keep the open stores.
     */
    @JvmStatic
    fun init(context: Context) {
        PluginApi.initialize(context.applicationContext)
    }
}
