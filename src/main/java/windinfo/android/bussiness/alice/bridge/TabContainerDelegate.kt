/*
 * Receives tab-container JS bridge actions from an H5 page and forwards badge, tab-bar visibility
 * and tab-switch requests to the TabContainerBridge returned by the bridge function at call time.
 * Each request carries the WebView's current URL and the raw jsonData string. When no host is
 * bound, resolveHost logs the action and returns null, and the action methods then return early.
 * Every step catches and logs its own exceptions. The companion's log writes under a fixed tag and
 * is also used by CrossTabDelegate. The account-icon and menu-icon actions are registered but do
 * nothing.
 */
package windinfo.android.bussiness.alice.bridge

import android.webkit.WebView
import com.selmetix.log.log1.Logger
import com.selmetix.shell.delegate.AnnotationDelegate
import com.selmetix.shell.jsintf.JSBridge

/**
 * Alice Tab 容器桥接委托（AnnotationDelegate 子类）：承接 H5 推来的
 * aliceTab.setTabBadge / aliceTab.setTabBarVisible / aliceTab.switchTab 等 JS 桥消息。
 *
 * 职责边界：
 *  - 本类只**接收指令 + 取参数后转交** [bridge]（TabContainerBridge），不做实际业务。
 *
 * 构造参数：
 *  @param webView 承载此委托的 WebView（取当前 url 随指令转交）
 *  @param bridge 桥接目标的获取函数，返回当前绑定的 [TabContainerBridge]，可为 null（未绑定时指令忽略）
 */
internal class TabContainerDelegate(
    private val webView: WebView,
    private val bridge: () -> TabContainerBridge?,
) : AnnotationDelegate() {

    companion object {
        private const val TAG = "AliceTabBridge"

        /** 写入桥接日志。 */
        @JvmStatic
        fun log(message: String) {
            // A failure of the log write itself is reported through tryCatchLog instead of being
            // thrown, so a logging error never reaches the bridge caller.
            runCatching { Logger.getInstance().writeLog(TAG, message) }.getOrElse { e ->
                Logger.getInstance()
                    .tryCatchLog("windinfo.android.bussiness.alice.bridge.TabContainerDelegate\$Companion", e)
            }
        }
    }

    /** 统一的桥接目标解析：宿主未绑定时记录日志并返回 null，调用方走空分支即可。 */
    private fun resolveHost(logLabel: String): TabContainerBridge? = runCatching {
        // The provider is invoked for each action, so the host that is currently bound is the one
        // used.
        val b = bridge()
        if (b == null) log("Tab 桥接未绑定宿主，已忽略 | action=$logLabel")
        b
    }.getOrElse { e ->
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.TabContainerDelegate", e)
        null
    }

    /**
     * H5 → Native：设置 Tab 角标。
     */
    @JSBridge(action = "aliceTab.setTabBadge")
    fun setTabBadge(contentMap: Map<String, String>) {
        runCatching {
            // Because runCatching is inline, this return exits setTabBadge itself and skips the
            // handler call when no host is bound. A missing jsonData key or a null URL is passed
            // on as an empty string.
            val host = resolveHost("aliceTab.setTabBadge") ?: return
            host.handleSetTabBadge(
                pageUrl = webView.url.orEmpty(), json = contentMap["jsonData"].orEmpty()
            )
        }.getOrElse { e ->
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.TabContainerDelegate", e)
        }
    }

    /**
     * H5 → Native：控制 Tab 栏显隐。
     */
    @JSBridge(action = "aliceTab.setTabBarVisible")
    fun setTabBarVisible(contentMap: Map<String, String>) {
        runCatching {
            val host = resolveHost("aliceTab.setTabBarVisible") ?: return
            host.handleSetTabBarVisible(
                pageUrl = webView.url.orEmpty(), json = contentMap["jsonData"].orEmpty()
            )
        }.getOrElse { e ->
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.TabContainerDelegate", e)
        }
    }

    /**
     * H5 → Native：切换目标 Tab。
     */
    @JSBridge(action = "aliceTab.switchTab")
    fun switchTab(contentMap: Map<String, String>) {
        runCatching {
            val host = resolveHost("aliceTab.switchTab") ?: return
            host.handleSwitchTab(
                pageUrl = webView.url.orEmpty(), json = contentMap["jsonData"].orEmpty()
            )
        }.getOrElse { e ->
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.TabContainerDelegate", e)
        }
    }

    /**
     * H5 → Native：setShowAccountIcon 指令。
     *
     * 占位实现：暂不做任何处理。
     */
    @JSBridge(action = "setShowAccountIcon")
    fun setShowAccountIcon() {
    }

    /**
     * H5 → Native：setShowMenuIcon 指令。
     *
     * 占位实现：暂不做任何处理。
     */
    @JSBridge(action = "setShowMenuIcon")
    fun setShowMenuIcon() {
    }

}
