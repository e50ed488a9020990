/*
 * Exposes static entry points that log a marker line and then forward to the PluginManager
 * obtained once from ComponentLoader. When no manager is loaded, both calls only log.
 */
package plugin

import com.selmetix.init.component.ComponentLoader

object WPluginFacade {
    private val manager: PluginManager? = ComponentLoader.load(PluginManager::class.java)

    /**
     * 初始化插件
     */
    @JvmStatic
    fun init() {
        PluginLogger.logInfo("=========WPlugin.init=========")
        if (manager != null) {
            manager.init()
        }
    }

    /**
     * 查询更新
     */
    @JvmStatic
    fun queryUpdateInfo() {
        PluginLogger.logInfo("=========WPlugin.queryUpdateInfo=========")
        if (manager != null) {
            manager.queryUpdates()
        }
    }
}
