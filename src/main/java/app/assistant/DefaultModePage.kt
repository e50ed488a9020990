package app.assistant

/**
 * 默认对话模式同步所操作的页面：[readMode] 读取默认模式，[queryIsNewChat] 检测是否在空白新对话，
 * [applyDefaultMode] 按新模式新建对话。
 */
internal interface DefaultModePage {
    /** 在当前页面按默认模式新建对话。 */
    fun applyDefaultMode()

    /** 读取当前默认对话模式。 */
    fun readMode(): String?

    /** 异步检测当前是否空白新对话，结果回调到 [result]。 */
    fun queryIsNewChat(result: (Boolean) -> Unit)
}
