/*
 * A Shell delegate that takes bridge actions from the web page and forwards them to a PageHandle.
 * The four close-style actions all call close, shellBack calls goBack, and the two icon actions
 * are accepted but do nothing.
 */
package windinfo.android.bussiness.alice.navigation

import android.app.Activity

import com.selmetix.shell.ShellWebView
import com.selmetix.shell.jsintf.Extend
import com.selmetix.shell.jsintf.JSBridge

import windinfo.android.bussiness.shell.delegate.WindInfoShellDelegate

/**
 * 把 Shell 的返回与关闭桥接动作转发给 PageHandle。
 */
@Extend
class AlicePageDelegate(
    activity: Activity,
    webView: ShellWebView,
    private val bridge: PageHandle,
) : WindInfoShellDelegate(activity, webView) {
    @JSBridge(action = "popvc")
    fun popPage() {
        bridge.close()
    }

    /**
     * popvc_root is not told apart from popvc; both close the page through the same call.
     */
    @JSBridge(action = "popvc_root")
    fun popRoot() {
        bridge.close()
    }

    @JSBridge(action = "closeWebview")
    fun closeWebView() {
        bridge.close()
    }

    @JSBridge(action = "closeWeb")
    fun closeWeb() {
        bridge.close()
    }

    @JSBridge(action = "shellBack")
    override fun back() {
        // Back navigation is left to the PageHandle instead of the parent delegate's own back
        // behavior.
        bridge.goBack()
    }

    /**
     * Both icon actions are registered as no-ops, so calling them changes nothing.
     */
    @JSBridge(action = "setShowMenuIcon")
    fun setShowMenuIcon() = Unit

    @JSBridge(action = "setShowAccountIcon")
    fun setShowAccountIcon() = Unit
}
