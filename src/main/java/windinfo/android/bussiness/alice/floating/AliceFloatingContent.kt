/*
 * Prepares a WebView for the floating Alice chat. It adds a script that marks chat containers with
 * floating CSS classes and injects fixed-height styles. Construction registers that script to run
 * at document start where the WebView supports it. sendRemakePayload then runs the same script on
 * the loaded page and hands over a one-shot JSON payload through a hash route change. The script
 * only acts in the top frame on the '/Wind.A2A.AliceChat.App/' path.
 */
package windinfo.android.bussiness.alice.floating

import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.parser.Feature
import com.selmetix.log.log1.Logger
import com.selmetix.shell.ShellWebView

import alice.h5.AliceHostWhitelist
import windinfo.android.bussiness.alice.bridge.AliceBridge
import windinfo.android.bussiness.alice.navigation.AliceAssistantRequest
import windinfo.android.bussiness.alice.navigation.AlicePageRequest

class AliceFloatingContent(private val webView: ShellWebView, rawPayload: String?) {
  /**
   * Holds the payload for at most one delivery: sendRemakePayload clears it before validating, so
   * a payload that is rejected or fails is never retried.
   */
  private var pendingPayload = rawPayload
  /**
   * Captured once at construction and compared with the manager's current value on delivery; if it
   * was null here, no payload is ever delivered.
   */
  private val floatingToken = AliceFloatingManager.getHomeData()

  init {
    // Without this feature no script is registered, and the layout script only runs when
    // sendRemakePayload injects it into the loaded page.
    if (WebViewFeature.isFeatureSupported(WebViewFeature.DOCUMENT_START_SCRIPT)) {
      try {
        // Registered only for the origins AliceHostWhitelist returns. Any throwable is swallowed,
        // so construction still succeeds if registration fails. Inside the script, refresh tags
        // nodes in dependency order: details, then route children, then route layouts, then app
        // containers, then html. Each later step reads classes set by an earlier one.
        WebViewCompat.addDocumentStartJavaScript(webView, """(function(){if(window.top!==window||location.pathname!=='/Wind.A2A.AliceChat.App/')return;
window.__aliceFloatingAssistant=true;window.__aliceAssistantContainer=true;window.__aliceAssistantStandalone=false;
if(window.__aliceFloatingStyleRefresh){window.__aliceFloatingStyleRefresh();return;}
function hasDirect(parent,name){for(var i=0;i<parent.children.length;i++){if(parent.children[i].classList.contains(name))return true;}return false;}
function refresh(){
document.querySelectorAll('.alice-assets-detail').forEach(function(node){
node.classList.toggle('alice-floating-expert',hasDirect(node,'alice-assets-chat-view'));});
document.querySelectorAll('.alice-assets-route-layout__child').forEach(function(node){
node.classList.toggle('alice-floating-route-child',!node.hidden&&hasDirect(node,'alice-floating-expert'));});
document.querySelectorAll('.alice-assets-route-layout').forEach(function(node){
node.classList.toggle('alice-floating-route',hasDirect(node,'alice-floating-expert')||hasDirect(node,'alice-floating-route-child'));});
document.querySelectorAll('.app-container.safe-area-full').forEach(function(node){
node.classList.toggle('alice-floating-chat-root',hasDirect(node,'chat-index-container')||hasDirect(node,'alice-floating-expert')||hasDirect(node,'alice-floating-route'));});
document.documentElement.classList.toggle('alice-floating-chat-document',document.querySelectorAll('.app-container.alice-floating-chat-root').length>0);
}
window.__aliceFloatingStyleRefresh=refresh;
function install(){if(!document.body)return;
if(!document.getElementById('alice-floating-style')){
var s=document.createElement('style');s.id='alice-floating-style';s.textContent=
'html.alice-floating-chat-document,html.alice-floating-chat-document>body,html.alice-floating-chat-document>body>#root{height:100%!important;min-height:0!important;overflow:hidden!important;}'+
'.chat-index-container>.app-header{display:none!important;}'+
'.chat-index-container .chat-list-container{margin-top:0!important;}'+
'.alice-assets-detail.alice-floating-expert>.route-app-header{display:none!important;}'+
'.alice-assets-detail.alice-floating-expert{padding-top:0!important;height:100%!important;min-height:0!important;overflow:hidden;}'+
'.alice-floating-expert>.alice-assets-chat-view{display:flex!important;flex-direction:column!important;height:100%!important;min-height:0!important;overflow:hidden;}'+
'.alice-floating-expert>.alice-assets-chat-view>.alice-assets-chat{flex:1 1 0!important;height:auto!important;min-height:0!important;overflow-y:auto!important;}'+
'.alice-floating-expert>.alice-assets-chat-view>.alice-assets-chat__input-bar{flex:0 0 auto!important;position:relative!important;top:auto!important;bottom:auto!important;left:auto!important;right:auto!important;}'+
'.alice-floating-chat-root>.alice-assets-route-layout.alice-floating-route,.alice-floating-route>.alice-assets-route-layout__child.alice-floating-route-child{height:100%!important;min-height:0!important;overflow:hidden;}'+
'.app-container.safe-area-full.alice-floating-chat-root{height:100%!important;padding-top:0!important;padding-bottom:0!important;min-height:0!important;overflow:hidden;--safe-area-inset-top:0px;--alice-floating-composer-bottom:8px;}'+
'.alice-floating-chat-root>.chat-index-container .question-input-bar-container,.alice-floating-expert>.alice-assets-chat-view>.alice-assets-chat__input-bar{display:block!important;padding-bottom:var(--alice-floating-composer-bottom,8px)!important;}';
(document.head||document.documentElement).appendChild(s);}
refresh();
// 只观察节点增删：标记类自身变化不会反复触发观察器；SPA 替换页面时重新计算并撤销旧标记。
new MutationObserver(refresh).observe(document.body,{childList:true,subtree:true});
window.addEventListener('hashchange',refresh);
}
if(document.body)install();else document.addEventListener('DOMContentLoaded',install,{once:true});})();""", AliceHostWhitelist.getHttpsOrigins())
      } catch (_: Throwable) {
      }
    }
  }

  /**
   * Call once the page has loaded. Even when there is no payload, or it is dropped, the layout
   * script is still injected, provided the URL check passes.
   */
  fun sendRemakePayload() {
    try {
      if (!AlicePageRequest.isSafeUrl(webView.getUrl())) return
      // The pending payload is only delivered while the floating session is unchanged
      if (floatingToken == null || floatingToken != AliceFloatingManager.getHomeData()) {
        // The payload is discarded here, but the method still continues so the layout script is
        // applied.
        pendingPayload = null
      }
      // Same script as the document-start one. If it already ran, the
      // window.__aliceFloatingStyleRefresh guard makes this call only re-run refresh, so no second
      // style element, observer or hashchange listener is added.
      webView.evaluateJavascript("""(function(){if(window.top!==window||location.pathname!=='/Wind.A2A.AliceChat.App/')return;
window.__aliceFloatingAssistant=true;window.__aliceAssistantContainer=true;window.__aliceAssistantStandalone=false;
if(window.__aliceFloatingStyleRefresh){window.__aliceFloatingStyleRefresh();return;}
function hasDirect(parent,name){for(var i=0;i<parent.children.length;i++){if(parent.children[i].classList.contains(name))return true;}return false;}
function refresh(){
document.querySelectorAll('.alice-assets-detail').forEach(function(node){
node.classList.toggle('alice-floating-expert',hasDirect(node,'alice-assets-chat-view'));});
document.querySelectorAll('.alice-assets-route-layout__child').forEach(function(node){
node.classList.toggle('alice-floating-route-child',!node.hidden&&hasDirect(node,'alice-floating-expert'));});
document.querySelectorAll('.alice-assets-route-layout').forEach(function(node){
node.classList.toggle('alice-floating-route',hasDirect(node,'alice-floating-expert')||hasDirect(node,'alice-floating-route-child'));});
document.querySelectorAll('.app-container.safe-area-full').forEach(function(node){
node.classList.toggle('alice-floating-chat-root',hasDirect(node,'chat-index-container')||hasDirect(node,'alice-floating-expert')||hasDirect(node,'alice-floating-route'));});
document.documentElement.classList.toggle('alice-floating-chat-document',document.querySelectorAll('.app-container.alice-floating-chat-root').length>0);
}
window.__aliceFloatingStyleRefresh=refresh;
function install(){if(!document.body)return;
if(!document.getElementById('alice-floating-style')){
var s=document.createElement('style');s.id='alice-floating-style';s.textContent=
'html.alice-floating-chat-document,html.alice-floating-chat-document>body,html.alice-floating-chat-document>body>#root{height:100%!important;min-height:0!important;overflow:hidden!important;}'+
'.chat-index-container>.app-header{display:none!important;}'+
'.chat-index-container .chat-list-container{margin-top:0!important;}'+
'.alice-assets-detail.alice-floating-expert>.route-app-header{display:none!important;}'+
'.alice-assets-detail.alice-floating-expert{padding-top:0!important;height:100%!important;min-height:0!important;overflow:hidden;}'+
'.alice-floating-expert>.alice-assets-chat-view{display:flex!important;flex-direction:column!important;height:100%!important;min-height:0!important;overflow:hidden;}'+
'.alice-floating-expert>.alice-assets-chat-view>.alice-assets-chat{flex:1 1 0!important;height:auto!important;min-height:0!important;overflow-y:auto!important;}'+
'.alice-floating-expert>.alice-assets-chat-view>.alice-assets-chat__input-bar{flex:0 0 auto!important;position:relative!important;top:auto!important;bottom:auto!important;left:auto!important;right:auto!important;}'+
'.alice-floating-chat-root>.alice-assets-route-layout.alice-floating-route,.alice-floating-route>.alice-assets-route-layout__child.alice-floating-route-child{height:100%!important;min-height:0!important;overflow:hidden;}'+
'.app-container.safe-area-full.alice-floating-chat-root{height:100%!important;padding-top:0!important;padding-bottom:0!important;min-height:0!important;overflow:hidden;--safe-area-inset-top:0px;--alice-floating-composer-bottom:8px;}'+
'.alice-floating-chat-root>.chat-index-container .question-input-bar-container,.alice-floating-expert>.alice-assets-chat-view>.alice-assets-chat__input-bar{display:block!important;padding-bottom:var(--alice-floating-composer-bottom,8px)!important;}';
(document.head||document.documentElement).appendChild(s);}
refresh();
// 只观察节点增删：标记类自身变化不会反复触发观察器；SPA 替换页面时重新计算并撤销旧标记。
new MutationObserver(refresh).observe(document.body,{childList:true,subtree:true});
window.addEventListener('hashchange',refresh);
}
if(document.body)install();else document.addEventListener('DOMContentLoaded',install,{once:true});})();""", null)
      // Returns here when there is no payload or it was cleared above, after the styles have
      // already been applied.
      val current = pendingPayload ?: return
      pendingPayload = null
      // The limit is counted in UTF-16 chars, not bytes: a payload of 524289 chars is dropped,
      // while 524288 passes on to isSafeJson.
      if (current.length > 524288 || !AliceAssistantRequest.isSafeJson(current)) return
      val accepted: JSONObject? = try {
        // Parsed with fastjson's special-key detection turned off. A parse error yields null
        // instead of reaching the outer catch.
        JSON.parseObject(current, Feature.DisableSpecialKeyDetect)
      } catch (_: Throwable) {
        null
      }
      if (accepted == null) return
      // The built request object is not used. A null result only means the payload is refused for
      // the current page URL.
      if (AliceAssistantRequest.fromPayload(accepted, webView.getUrl()) == null) return
      // Overrides any autoFocus value that came in the payload, so the remade chat opens without
      // focusing input.
      accepted["autoFocus"] = false
      // The Date.now() suffix makes each hash differ from the last, so assigning it still changes
      // the location even on repeat calls. The '/windGPT/true' path is one that
      // AliceFloatingRoute.isChatRoute accepts.
      webView.evaluateJavascript(
        "window.__aliceRemakePayload=" + AliceBridge.toJson(accepted) + ";" +
          "window.location.hash='/windGPT/true?remake='+Date.now();window.dispatchEvent(new Event('alice:remake'));",
        null
      )
    } catch (ex: Throwable) {
      // Every failure in this method is logged and swallowed, so callers never see an exception.
      Logger.getInstance().tryCatchLog(AliceFloatingContent::class.java.name, ex)
    }
  }

}
