/*
 * Serves the drawer entry page's JavaScript: drawer messages go to the shell proxy captured in
 * setShellProxy and jump ahead on the main-thread queue, while aliceProxyBody hands response
 * bodies to AliceApiProxyInterceptor and returns whether they were stored.
 */
package windinfo.android.bussiness.alice.bridge

import android.webkit.JavascriptInterface
import com.selmetix.log.log1.Logger
import com.selmetix.shell.handler.ReactHandler
import windinfo.android.bussiness.alicechat.ConfigSettingsJsInterface
import windinfo.android.h5.proxy.AliceApiProxyInterceptor

/**
 * Alice 侧滑助手入口页 JSBridge。
 *
 * refreshSession 只记录日志，不刷新会话。
 */
class AssistantDrawerJsInterface(
    private val logTag: String
) : ConfigSettingsJsInterface(null) {

    @Volatile
    private var shellProxy: ReactHandler? = null

    override fun setShellProxy(converter: ReactHandler) {
        super.setShellProxy(converter)
        shellProxy = converter
    }

    @JavascriptInterface
    fun aliceAssistantDrawer(json: String) {
        aliceAssistantDrawer(json, null)
    }

    @JavascriptInterface
    fun aliceAssistantDrawer(json: String, via: String?) {
        // A null via becomes an empty extras map, so only jsonData is sent; while shellProxy is
        // still null the call does nothing.
        shellProxy.dispatch("aliceAssistantDrawer.message", json, AssistantDrawerBridgeActions.createViaMap(via).orEmpty(), true)
    }

    @JavascriptInterface
    fun aliceProxyBody(id: String, body: String): Boolean =
        AliceApiProxyInterceptor.storeResponse(id, body, null)

    @JavascriptInterface
    fun aliceProxyBody(id: String, body: String, encoding: String): Boolean =
        AliceApiProxyInterceptor.storeResponse(id, body, encoding)

    @JavascriptInterface
    override fun refreshSession() {
        Logger.getInstance().writeLog(logTag, "侧滑页 refreshSession 已忽略（共享主进程登录态）")
    }
}
