/*
 * Loads every IModuleProvider that ComponentLoader finds when init() is called, and logs how many
 * there are. Before init the list is empty, and a repeated init replaces it.
 */
package modules

import com.selmetix.init.component.ComponentLoader
import com.selmetix.init.config.IModuleProvider
import com.selmetix.log.log1.Logger

/**
 * 应用的功能模块：启动时加载经 ServiceLoader 登记的模块（IModuleProvider）。
 */
class ModuleRegistry private constructor() {
    private var modules: List<IModuleProvider> = emptyList()

    fun init() {
        modules = ComponentLoader.loadAll(IModuleProvider::class.java)
        Logger.getInstance().writeLog("ModuleRegistry", "${modules.size} modules")
    }

    companion object {
        val instance: ModuleRegistry by lazy { ModuleRegistry() }
    }
}
