/*
 * Installs a JavaScript shim in Alice WebViews that exposes the native wdobject calls as
 * webkit.messageHandlers entries, in top-level frames only. injectDocumentStartScript registers
 * the shim to run at document start on the whitelisted https origins. injectAliceScripts first
 * checks the WebView's URL with AlicePageRequest.isSafeUrl, then evaluates the same shim in the
 * current page together with a fetch wrapper. Each handler is added only when absent, so both
 * paths can run on one page without replacing each other's handlers.
 */
package windinfo.android.bussiness.alice.navigation

import alice.h5.AliceHostWhitelist
import android.webkit.WebView
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature

object AlicePageScripts {

    /** 在文档开始时注册消息桥接脚本，不支持时仅记录降级日志。 */
    @JvmStatic
    fun injectDocumentStartScript(view: WebView) {
        try {
            // Without the feature, the method returns without registering or logging.
            if (!WebViewFeature.isFeatureSupported(WebViewFeature.DOCUMENT_START_SCRIPT)) return
            // aliceOpenAssistantTab sends the JSON payload and throws unless native returns true.
            // aliceAssistantBack and the drawer handler exist only on independent pages. The
            // drawer getter yields a handler only while the hash is a /meeting/ route, and it
            // forwards only invalidate-meeting-cache messages. The shim also sets
            // __aliceToolsMarketShortcut when the hash query has aliceMenuShortcut=1.
            WebViewCompat.addDocumentStartJavaScript(
                view,
                """(function(){if(window.top!==window)return;var o=window.wdobject;if(!o||typeof o.openAliceAssistantTab!=='function')return;var k=window.webkit=window.webkit||{},h=k.messageHandlers=k.messageHandlers||{};if(!h.aliceOpenAssistantTab)h.aliceOpenAssistantTab={postMessage:function(p){if(o.openAliceAssistantTab(JSON.stringify(p))!==true)throw new Error('assistant navigation rejected');}};if(typeof o.isAliceIndependentPage==='function'&&o.isAliceIndependentPage()&&!h.aliceAssistantBack)h.aliceAssistantBack={postMessage:function(){if(o.closeAlicePage()!==true)throw new Error('page closed');}};if(typeof o.isAliceIndependentPage==='function'&&o.isAliceIndependentPage()&&typeof o.invalidateAliceMeetingCache==='function'&&!h.aliceAssistantDrawer)Object.defineProperty(h,'aliceAssistantDrawer',{configurable:true,get:function(){if(!/^#?\/meeting\/[^?]+/.test(location.hash))return undefined;return {postMessage:function(p){if(p&&p.action==='invalidate-meeting-cache')o.invalidateAliceMeetingCache(JSON.stringify(p));}};}});window.__aliceToolsMarketShortcut=/[?&]aliceMenuShortcut=1(?:&|$)/.test(location.hash);})();""",
                AliceHostWhitelist.getHttpsOrigins(),
            )
        } catch (e: Exception) {
            // Only the exception class name is logged.
            AlicePageLog.log("W", "页面兼容层注册降级 | biz=AlicePage, error=${e.javaClass.simpleName}")
        }
    }

    /** 对安全的 Alice 页面注入消息桥接脚本及录音文件 fetch 重写脚本。 */
    @JvmStatic
    fun injectAliceScripts(view: WebView) {
        // A null or unsafe current URL skips both scripts.
        if (!AlicePageRequest.isSafeUrl(view.url)) return
        view.evaluateJavascript(
            """(function(){if(window.top!==window)return;var o=window.wdobject;if(!o||typeof o.openAliceAssistantTab!=='function')return;var k=window.webkit=window.webkit||{},h=k.messageHandlers=k.messageHandlers||{};if(!h.aliceOpenAssistantTab)h.aliceOpenAssistantTab={postMessage:function(p){if(o.openAliceAssistantTab(JSON.stringify(p))!==true)throw new Error('assistant navigation rejected');}};if(typeof o.isAliceIndependentPage==='function'&&o.isAliceIndependentPage()&&!h.aliceAssistantBack)h.aliceAssistantBack={postMessage:function(){if(o.closeAlicePage()!==true)throw new Error('page closed');}};if(typeof o.isAliceIndependentPage==='function'&&o.isAliceIndependentPage()&&typeof o.invalidateAliceMeetingCache==='function'&&!h.aliceAssistantDrawer)Object.defineProperty(h,'aliceAssistantDrawer',{configurable:true,get:function(){if(!/^#?\/meeting\/[^?]+/.test(location.hash))return undefined;return {postMessage:function(p){if(p&&p.action==='invalidate-meeting-cache')o.invalidateAliceMeetingCache(JSON.stringify(p));}};}});window.__aliceToolsMarketShortcut=/[?&]aliceMenuShortcut=1(?:&|$)/.test(location.hash);})();(function(){if(window.top!==window||window.__aliceRecordingFetch)return;var f=window.fetch;if(typeof f!=='function')return;window.__aliceRecordingFetch=true;window.fetch=function(u,o){if(typeof u==='string'&&u.indexOf('aliceapp://localhost/__meeting_recording_file__/')===0)u=location.origin+'/__meeting_recording_file__/'+u.substring('aliceapp://localhost/__meeting_recording_file__/'.length);return f.call(this,u,o);};})();""",
            null,
        )
    }
}
