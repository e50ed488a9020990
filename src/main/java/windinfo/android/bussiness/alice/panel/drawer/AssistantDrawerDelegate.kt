/*
 * Receives drawer messages from the page through the JS bridge and hands them, with the WebView's
 * current URL and this instance's role, to the shared AssistantDrawerState.
 */
package windinfo.android.bussiness.alice.panel.drawer

import android.webkit.WebView

import com.selmetix.log.log1.Logger
import com.selmetix.shell.delegate.AnnotationDelegate
import com.selmetix.shell.jsintf.JSBridge

class AssistantDrawerDelegate(
    private val webView: WebView,
    private val role: AssistantDrawerRole,
    private val state: AssistantDrawerState
) : AnnotationDelegate() {
    @JSBridge(action = "aliceAssistantDrawer.message")
    fun message(params: MutableMap<String, String>) {
        runCatching {
            // A missing via counts as "wdobject"; errors are only logged.
            state.handleBridgeMessage(role, webView.url, params["jsonData"], params["via"] ?: "wdobject")
        }.onFailure {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.panel.drawer.AssistantDrawerDelegate", it)
        }
    }
}
