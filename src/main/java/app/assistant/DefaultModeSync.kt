/*
 * Compares the default mode read through a DefaultModePage with a recorded baseline. On a change
 * it asks the page whether it shows a blank new chat, and it applies the mode only then. Checks do
 * nothing until start or restart records a baseline.
 */
package app.assistant

/**
 * 默认对话模式同步：默认模式在其他页面改变且当前为空白新对话时，按新默认模式新建对话。
 */
internal class DefaultModeSync(private val page: DefaultModePage) {

    /** 上次已知的默认对话模式。 */
    private var lastMode: String? = null

    /** 是否已完成基线采集；为 false 时 [checkForChange] 直接返回。 */
    private var synced = false

    /**
     * 记录默认模式基线，作为后续检测的比较基准。
     */
    fun start() {
        snapshot()
    }

    /**
     * 重新采集默认模式基线。
     */
    fun restart() {
        snapshot()
    }

    /**
     * 检测默认模式是否改变，且当前为空白新对话时按新模式新建对话。
     */
    fun checkForChange() {
        if (!synced) {
            return
        }
        val mode = page.readMode()
        if (mode == lastMode) {
            return
        }
        // The baseline moves before the async query, so a change seen while the chat is not blank
        // is never retried.
        lastMode = mode
        page.queryIsNewChat { isNewChat ->
            notifyPage(isNewChat = isNewChat)
        }
    }

    /** 将 [lastMode] 更新为当前默认模式并标记已完成基线采集。 */
    private fun snapshot() {
        lastMode = page.readMode()
        synced = true
    }

    /** 异步回调中根据页面状态决定是否按新模式新建对话。 */
    private fun notifyPage(isNewChat: Boolean) {
        if (!isNewChat) {
            return
        }
        page.applyDefaultMode()
    }
}
