/*
 * Receives page source from JavaScript running in a WebView through showSource and passes the text
 * and head to the SourceCallback given to setCallback. Calls that arrive before a callback is set
 * are dropped.
 */
package netdisk

import android.webkit.JavascriptInterface
import com.selmetix.log.log1.Logger

class JsBridge {
    private var callback: SourceCallback? = null
    /**
     * Returns this so calls can be chained, and returns null only if the assignment throws.
     */
    fun setCallback(inJavaScriptLocalObj: SourceCallback): JsBridge? {
        return try {
            callback = inJavaScriptLocalObj
            this
        } catch (th: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisknew.util.InJavaScriptLocalObj", th)
            null
        }
    }

    /**
     * The annotation exposes this method to page scripts. WebView calls such methods off the UI
     * thread, so onSource must not assume it runs there.
     */
    @JavascriptInterface
    fun showSource(htmlText: String?, htmlHead: String?) {
        try {
            callback?.onSource(htmlText, htmlHead)
            return
        } catch (th: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisknew.util.InJavaScriptLocalObj", th)
            return
        }
    }

    interface SourceCallback {
        fun onSource(htmlText: String?, htmlHead: String?)
    }
}
