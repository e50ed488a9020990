/*
 * Receives the three cross-tab JS bridge actions from an H5 page. Each action is handed to
 * whatever CrossTabBridge the bridge function returns at that moment, together with the WebView's
 * current URL and the raw jsonData string. Every action goes through resolveCrossTabHost, so when
 * no host is bound, the action is logged under the tab-bridge tag and dropped. Exceptions in any
 * step are logged and swallowed, so nothing propagates back into the bridge dispatch.
 */
package windinfo.android.bussiness.alice.bridge

import android.webkit.WebView
import com.selmetix.log.log1.Logger
import com.selmetix.shell.delegate.AnnotationDelegate
import com.selmetix.shell.jsintf.JSBridge

/**
 * Alice 跨 Tab 通道桥接委托（AnnotationDelegate 子类）：承接 H5 推来的
 * aliceTab.postEvent / aliceTab.postResult / aliceTab.setSharedState 三条 JS 桥消息。
 *
 * [bridge] 为 null 时（未绑定宿主），[resolveCrossTabHost] 记一条日志并忽略该指令。
 *
 * 本类只**接收指令 + 取参数后转交** [bridge]（[CrossTabBridge]），不做实际业务。
 */
class CrossTabDelegate(
    private val webView: WebView,
    private val bridge: () -> CrossTabBridge?,
) : AnnotationDelegate() {

    /** 统一的桥接目标解析：宿主未绑定时记录日志并返回 null，调用方走空分支即可。 */
    private fun resolveCrossTabHost(action: String): CrossTabBridge? = runCatching {
        // The provider is called on every action rather than cached, so a host bound or replaced
        // after construction is picked up. The log goes through TabContainerDelegate.log, so both
        // delegates write under one tag.
        bridge().also { if (it == null) TabContainerDelegate.log("跨 Tab 桥接未绑定宿主，已忽略 | action=$action") }
    }.getOrElse { e ->
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.CrossTabDelegate", e)
        null
    }

    /**
     * H5 → Native：发送跨 Tab 事件，转交 [bridge] 处理。
     */
    @JSBridge(action = "aliceTab.postEvent")
    fun postEvent(contentMap: Map<String, String>) {
        runCatching {
            // A null WebView URL or a missing jsonData key is forwarded as an empty string, which
            // leaves any validation to the host.
            resolveCrossTabHost("aliceTab.postEvent")?.postEvent(
                pageUrl = webView.url.orEmpty(),
                json = contentMap["jsonData"].orEmpty(),
            )
        }.getOrElse { e ->
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.CrossTabDelegate", e)
        }
    }

    /**
     * H5 → Native：结果回传，转交 [bridge] 处理。
     */
    @JSBridge(action = "aliceTab.postResult")
    fun postResult(contentMap: Map<String, String>) {
        runCatching {
            resolveCrossTabHost("aliceTab.postResult")?.postResult(
                pageUrl = webView.url.orEmpty(),
                json = contentMap["jsonData"].orEmpty(),
            )
        }.getOrElse { e ->
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.CrossTabDelegate", e)
        }
    }

    /**
     * H5 → Native：设置共享状态，转交 [bridge] 处理。
     */
    @JSBridge(action = "aliceTab.setSharedState")
    fun setSharedState(contentMap: Map<String, String>) {
        runCatching {
            resolveCrossTabHost("aliceTab.setSharedState")?.setSharedState(
                pageUrl = webView.url.orEmpty(),
                json = contentMap["jsonData"].orEmpty(),
            )
        }.getOrElse { e ->
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.CrossTabDelegate", e)
        }
    }
}
