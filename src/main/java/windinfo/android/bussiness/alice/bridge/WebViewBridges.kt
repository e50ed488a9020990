package windinfo.android.bussiness.alice.bridge

import android.webkit.WebView

/**
 * 页面 JS 接口的名字（页面以 window.wdobject 调用），挂上与摘下用同一个名字。
 */
object WebViewBridges {
    const val NAME = "wdobject"

    /** 销毁 WebView 前摘下 JS 接口，之后页面再调用也到不了原生。 */
    @JvmStatic
    fun detach(view: WebView) {
        view.removeJavascriptInterface(NAME)
    }
}
