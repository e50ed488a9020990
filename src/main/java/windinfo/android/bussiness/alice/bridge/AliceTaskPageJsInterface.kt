/*
 * Relays drawer messages from a task page to the shell: setShellProxy keeps the converter after
 * the parent handles it, and both aliceAssistantDrawer overloads dispatch it as an urgent
 * aliceAssistantDrawer.message, while before setShellProxy runs the calls do nothing.
 */
package windinfo.android.bussiness.alice.bridge

import android.webkit.JavascriptInterface
import com.selmetix.shell.handler.ReactHandler

class AliceTaskPageJsInterface(menuBridge: AliceMenuBridge?) : AlicePageJsInterface(null, null, menuBridge) {

    @Volatile
    private var drawerProxy: ReactHandler? = null

    override fun setShellProxy(converter: ReactHandler) {
        super.setShellProxy(converter)
        drawerProxy = converter
    }

    @JavascriptInterface
    fun aliceAssistantDrawer(json: String) {
        aliceAssistantDrawer(json, null)
    }

    @JavascriptInterface
    fun aliceAssistantDrawer(json: String, via: String?) {
        drawerProxy.dispatch("aliceAssistantDrawer.message", json, AssistantDrawerBridgeActions.createViaMap(via).orEmpty(), true)
    }
}
