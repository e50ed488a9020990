/*
 * Patches window.history in Alice H5 pages so that go(-1) and back() first ask the host bridge
 * wdobject.backAlicePage. They fall back to browser history when the bridge is missing, throws or
 * does not return exactly true. installScript registers the script to run at document start on the
 * HTTPS origins from AliceHostWhitelist, and logs a downgrade if the WebView lacks that feature.
 * injectHistoryScript evaluates the same script in the current page when
 * AlicePageRequest.isLiveMeetingUrl accepts its URL. A flag on window turns any second run into a
 * no-op.
 */
package windinfo.android.bussiness.alice.navigation

import android.webkit.WebView
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import com.selmetix.log.log1.Logger
import alice.h5.AliceHostWhitelist

/**
 * Alice 独立页 H5 历史后退拦截，后退先交给宿主 backAlicePage 处理。
 */
internal object AlicePageHistory {
    private val historyScript = """
        (function(){
          if(window.__aliceIndependentHistoryInstalled)return;
          window.__aliceIndependentHistoryInstalled=true;
          var originalGo=window.history.go.bind(window.history);
          var originalBack=window.history.back.bind(window.history);
          function handled(){
            try{return !!(window.wdobject && typeof window.wdobject.backAlicePage==='function'
              && window.wdobject.backAlicePage()===true);}catch(e){return false;}
          }
          window.history.go=function(delta){
            if(Number(delta)===-1 && handled())return;
            return originalGo(delta);
          };
          window.history.back=function(){if(!handled())return originalBack();};
        })();
        """.trimIndent()

    fun installScript(webView: WebView, dataId: String) {
        try {
            try {
                if (WebViewFeature.isFeatureSupported(WebViewFeature.DOCUMENT_START_SCRIPT)) {
                    WebViewCompat.addDocumentStartJavaScript(
                        webView,
                        historyScript,
                        AliceHostWhitelist.getHttpsOrigins()
                    )
                } else {
                    AlicePageLog.log("W", "独立页返回适配已降级 | biz=AlicePage, result=unsupported, dataId=$dataId")
                }
            } catch (exception: Exception) {
                // Only the exception class name and the dataId are logged, and the page loads
                // without the patch.
                AlicePageLog.log("E", "独立页返回适配注册失败 | biz=AlicePage, result=installFailed, dataId=$dataId, error=${exception.javaClass.simpleName}")
            }
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog(AlicePageHistory::class.java.name, throwable)
        }
    }

    fun injectHistoryScript(webView: WebView) {
        try {
            if (AlicePageRequest.isLiveMeetingUrl(webView.url)) webView.evaluateJavascript(historyScript, null)
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog(AlicePageHistory::class.java.name, throwable)
        }
    }
}
