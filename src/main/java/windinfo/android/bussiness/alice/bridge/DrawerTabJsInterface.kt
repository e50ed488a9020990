package windinfo.android.bussiness.alice.bridge

import android.webkit.JavascriptInterface
import windinfo.android.bussiness.alicechat.AliceImChatInputMenu
import windinfo.android.bussiness.alicechat.UrlTagListener

/**
 * Extends the tab interface with drawer messaging: both aliceAssistantDrawer overloads dispatch
 * aliceAssistantDrawer.message through the inherited shell proxy, and urgent = true posts the task
 * to the front of the main-thread queue instead of appending it.
 */
open class DrawerTabJsInterface @JvmOverloads constructor(
    menu: AliceImChatInputMenu?,
    listener: UrlTagListener? = null,
    menuBridge: AliceMenuBridge? = null
) : AliceTabJsInterface(menu, listener, menuBridge) {

    @JavascriptInterface
    fun aliceAssistantDrawer(json: String) {
        aliceAssistantDrawer(json, null)
    }

    @JavascriptInterface
    fun aliceAssistantDrawer(json: String, via: String?) {
        dispatch("aliceAssistantDrawer.message", json, AssistantDrawerBridgeActions.createViaMap(via).orEmpty(), urgent = true)
    }
}
