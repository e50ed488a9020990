package app.plugin

import com.selmetix.bravofen.plugin.model.PluginItemEvent

/**
 * 插件条目监听；回调在插件线程 "BravoFen-Plugin" 上执行。
 */
interface PluginItemListener {
    /** 条目新增、更新、删除或订阅时回放 */
    fun onItemChanged(event: PluginItemEvent)

    /** 插件在 stage（precheck/download/install）阶段失败 */
    fun onInstallFailed(packageSubVersion: String, stage: String, errorSummary: String)
}
