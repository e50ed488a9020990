package app.ui

import android.content.Context
import android.view.View

/**
 * 组件注册表，管理所有组件构建器
 *
 * Registry for component builders
 */
object ComponentRegistry {
    @JvmField
    val builders = HashMap<String, ComponentBuilder>()

    /**
     * 注册组件构建器
     *
     * @param componentKey 组件标识
     * @param builder  构造器
     */
    fun registerComponent(componentKey: String, builder: ComponentBuilder) {
        // Registering an existing key replaces the earlier builder.
        builders[componentKey] = builder
    }

    /**
     * 创建组件视图
     *
     * @param context 上下文
     * @param componentKey 组件标识
     * @param params 参数
     * @return View
     */
    fun createComponent(context: Context, componentKey: String, params: HashMap<String, Any>?): View? {
        val builder = builders[componentKey]
        // An unregistered key gives null rather than throwing.
        return builder?.onBuild(context, params)
    }
}
