/*
 * Builds JavaScript for drawer WebViews: a document-start shim that exposes the Android wdobject
 * bridge as webkit messageHandlers, so page code can call postMessage as on webkit hosts, plus
 * scripts that fire a drawer's refresh event and rewrite its URL hash.
 */
package windinfo.android.bussiness.alice.panel.drawer

import android.webkit.WebView

import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature

import com.selmetix.log.log1.Logger

import alice.h5.AliceHostWhitelist
import windinfo.android.bussiness.alice.bridge.AliceBridge

object AssistantDrawerScripts {

    /** 在文档开始时注入：注册 wdobject 的 webkit 消息桥，并按需写入能力标记与搜索布局标记 */
    fun injectJSBridge(webView: WebView, withSearchLayout: Boolean = false, drawerCapabilityMarker: String = "", registerWorkWebkitBridge: Boolean = false) {
        runCatching {
            // Without document-start script support nothing is injected, so pages get neither the
            // shim nor the flags.
            if (!WebViewFeature.isFeatureSupported(WebViewFeature.DOCUMENT_START_SCRIPT)) return
            // Installs aliceAssistantDrawer only when wdobject exposes that function and no
            // Android shim exists; postMessage sends JSON (null becomes {}) tagged 'webkit'. The
            // config fallbacks check the __wdAndroid mark before deleting the handler.
            val header = "(function(){var w=window,o=w.wdobject;" +
                "if(!o||typeof o.aliceAssistantDrawer!=='function')return;" +
                "var k=w.webkit=w.webkit||{},h=k.messageHandlers=k.messageHandlers||{};" +
                "if(h.aliceAssistantDrawer&&h.aliceAssistantDrawer.__wdAndroid)return;" +
                "h.aliceAssistantDrawer={__wdAndroid:true,postMessage:function(m){try{o.aliceAssistantDrawer(JSON.stringify(m==null?{}:m),'webkit');}catch(e){}}};" +
                "})();"
            // The work handler goes through the same wdobject function, tagged 'webkit-work', so
            // one bridge action serves both.
            val workBridge = if (!registerWorkWebkitBridge) "" else
                "(function(){var w=window,o=w.wdobject;if(!o||typeof o.aliceAssistantDrawer!=='function')return;" +
                "var k=w.webkit=w.webkit||{},h=k.messageHandlers=k.messageHandlers||{};" +
                "if(h.aliceWorkDrawer&&h.aliceWorkDrawer.__wdAndroid)return;" +
                "h.aliceWorkDrawer={__wdAndroid:true,postMessage:function(m){try{o.aliceAssistantDrawer(JSON.stringify(m==null?{}:m),'webkit-work');}catch(e){}}};" +
                "})();"
            // Sets search-layout and native-dialog flags, then fires alice:drawer-stable-viewport.
            val searchLayoutScript = if (withSearchLayout) {
                "window.__aliceSearchLayoutReady=true;" +
                    "window.__aliceNativeRenameDialog=true;" +
                    "window.__aliceNativeDeleteDialog=true;" +
                    "window.__aliceDrawerOverlaySupported=true;" +
                    "window.__aliceDrawerStableViewport=true;" +
                    "window.dispatchEvent(new Event('alice:drawer-stable-viewport'));"
            } else {
                ""
            }
            // The bridges come first, so the capability marker and flags run after the handlers
            // exist; the script runs only on origins from AliceHostWhitelist.
            WebViewCompat.addDocumentStartJavaScript(
                webView,
                header + workBridge + drawerCapabilityMarker + searchLayoutScript,
                AliceHostWhitelist.getHttpsOrigins()
            )
        }.onFailure {
            // Exception 静默忽略，其余 Throwable 记录日志
            if (it !is Exception) {
                Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.panel.drawer.AssistantDrawerScripts", it)
            }
        }
    }

    /** 生成派发当前模式刷新事件的脚本 */
    fun buildConfigScript(config: AssistantDrawerConfig, argument: String): String {
        return runCatching {
            // Only the collaboration drawer sends its argument, as projectId in the event detail;
            // the other drawers get a plain Event named by refreshEvent. Failures yield an empty
            // string.
            if (config === AssistantDrawerConfig.COLLABORATION) {
                AliceBridge.buildEventScript(config.refreshEvent, mapOf("projectId" to argument)).orEmpty()
            } else {
                "(function(){try{window.dispatchEvent(new Event(${AliceBridge.toJson(config.refreshEvent)}));}catch(e){}})();"
            }
        }.onFailure {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.panel.drawer.AssistantDrawerScripts", it)
        }.getOrNull().orEmpty()
    }

    /** 生成将当前模式的 hash 写入历史记录的脚本 */
    fun buildUrlStateScript(config: AssistantDrawerConfig, argument: String, identity: AssistantDrawerIdentity?): String {
        return runCatching {
            // replaceState keeps history.state and adds no entry, so repeated updates do not
            // create back-navigation steps.
            val hash = AssistantDrawerUrl.buildUrlFragment(config, argument, identity)
            "(function(){try{history.replaceState(history.state,'',${AliceBridge.toJson(hash)});}catch(e){}})();"
        }.getOrElse {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.panel.drawer.AssistantDrawerScripts", it)
            ""
        }
    }
}
