/*
 * Hosts a WebView inside the parent's mainBody. onCreate must run before onInitialized, because
 * onInitialized uses the view and the URL that onCreate sets.
 */
package web.base

import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * 小程序网页页面（路由 /windinfo/congfigWebview）：在 :webProcess 进程里打开 extra "stock_commom_url"
 * 的地址。页面连上主进程、同步好状态后才加载。
 */
@Route(path = "/windinfo/congfigWebview")
class AppletWebActivity : AppletRemoteWebActivity() {
    lateinit var webView: WebView

    override fun getProcessorName(): String = "APPLET"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this)
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.webViewClient = WebViewClient()
        mainBody.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // A missing extra becomes an empty URL, and onInitialized then loads nothing.
        webUrl = intent.getStringExtra("stock_commom_url") ?: ""
    }

    override fun onInitialized() {
        if (webUrl.isNotEmpty()) {
            webView.loadUrl(webUrl)
        }
    }
}
