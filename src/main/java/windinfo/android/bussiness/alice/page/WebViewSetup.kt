/*
 * Builds ShellWebViews whose WebViewClient adds page callbacks on top of the shell's default
 * client. Each view's PageClient is kept in a weak map so later calls can find it by view. The
 * order is createWebView, then bindCallbacks with the caller's lambdas. URL overriding and SSL
 * errors always go to the shell. Resource interception still serves local H5 files before any
 * binding, and render-process loss is handed to AliceWebViewFactory whether or not a callback is
 * bound.
 */
package windinfo.android.bussiness.alice.page

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.selmetix.shell.ShellWebView
import com.selmetix.shell.delegate.AnnotationDelegate
import com.selmetix.shell.jsintf.IWindJsInterface
import java.util.WeakHashMap
import windinfo.android.bussiness.alice.bridge.WebViewBridges
import windinfo.android.h5.H5LocalResourceInterceptor

/**
 * Alice 页面 WebView 的创建与回调挂接：Tab 页和独立页共用。
 * 每个 WebView 有一对 client；加载回调在 bindCallbacks 时挂上，之前到达的回调不做任何事。
 */
object WebViewSetup {

    /**
     * Weak keys let a dropped WebView be collected without unregistering; a view not made by
     * createWebView has no entry, so bindCallbacks and chromeClient ignore it.
     */
    private val clients = WeakHashMap<WebView, PageClient>()

    @JvmStatic
    fun createWebView(context: Context): ShellWebView {
        val view = ShellWebView(context)
        // 壳的默认处理（外部 scheme、证书错误）保留，加载回调叠在它之上。
        val client = PageClient(view.DefaultWebViewClient())
        clients[view] = client
        view.webViewClient = client
        // The chrome client belongs to the PageClient, so progress reaches whichever callbacks are
        // bound at that moment.
        view.webChromeClient = client.chrome
        return view
    }

    /** 页面的 chrome client；文件选择等接管 chrome client 的一方把其余回调转给它。 */
    @JvmStatic
    fun chromeClient(view: WebView): WebChromeClient? = clients[view]?.chrome

    /**
     * started(url) 主文档开始加载；urlChanged(url) 地址变化（含 hash 路由）；finished() 加载完成；
     * failed() 主文档加载出错；interceptRequest 在后台线程调用；renderGone(didCrash) 时 WebView 已被移除并销毁。
     */
    @JvmStatic
    @JvmOverloads
    fun bindCallbacks(
        view: WebView,
        started: (String) -> Unit,
        urlChanged: ((String) -> Unit)?,
        finished: () -> Unit,
        failed: (() -> Unit)?,
        interceptRequest: (Uri) -> WebResourceResponse?,
        renderGone: (Boolean) -> Unit,
        progress: (() -> Unit)? = null,
    ) {
        // A second call replaces the whole Callbacks set; a view without an entry is skipped with
        // no error.
        val client = clients[view] ?: return
        client.callbacks = Callbacks(started, urlChanged, finished, failed, interceptRequest, renderGone, progress)
    }

    @JvmStatic
    fun addJsInterface(view: WebView, jsInterface: IWindJsInterface) {
        // The same name that WebViewBridges.detach removes, so a later detach finds this
        // interface.
        view.addJavascriptInterface(jsInterface, WebViewBridges.NAME)
    }

    /** WebView 仍挂在界面上（未被移除或销毁）。 */
    @JvmStatic
    fun isInUse(view: WebView?): Boolean = view?.isAttachedToWindow == true

    /** 挂上页面的壳委托，宿主 Fragment 销毁时摘下。 */
    @JvmStatic
    fun setPageDelegate(view: ShellWebView, owner: Fragment, delegate: AnnotationDelegate) {
        view.addDelegate(delegate)
        // Tied to the Fragment's own lifecycle, not its view lifecycle, so the delegate stays
        // through view recreation until the Fragment is destroyed.
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) view.removeDelegate(delegate)
        })
    }

    private class Callbacks(
        val started: (String) -> Unit,
        val urlChanged: ((String) -> Unit)?,
        val finished: () -> Unit,
        val failed: (() -> Unit)?,
        val interceptRequest: (Uri) -> WebResourceResponse?,
        val renderGone: (Boolean) -> Unit,
        val progress: (() -> Unit)?,
    )

    private class PageClient(private val shell: WebViewClient) : WebViewClient() {
        /**
         * Volatile because shouldInterceptRequest reads it on a background thread while
         * bindCallbacks may write it from another.
         */
        @Volatile
        var callbacks: Callbacks? = null

        val chrome = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                callbacks?.progress?.invoke()
            }
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
            shell.shouldOverrideUrlLoading(view, request)

        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean =
            @Suppress("DEPRECATION") shell.shouldOverrideUrlLoading(view, url)

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            shell.onReceivedSslError(view, handler, error)
        }

        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
            // A null URL is passed as "", so started always gets a String.
            callbacks?.started?.invoke(url.orEmpty())
        }

        override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
            // Also fires for history changes such as hash routes, which onPageStarted does not
            // report; null URLs are dropped.
            if (url != null) callbacks?.urlChanged?.invoke(url)
        }

        override fun onPageFinished(view: WebView, url: String?) {
            callbacks?.finished?.invoke()
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            // Only main-frame errors count, so a failing subresource does not mark the page as
            // failed.
            if (request.isForMainFrame) callbacks?.failed?.invoke()
        }

        // The page's own handler first, then the Alice H5 files from the installed plugin or the bundled assets.
        override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? =
            callbacks?.interceptRequest?.invoke(request.url) ?: H5LocalResourceInterceptor.interceptRequest(request.url)

        /**
         * The callback is read once, before the call, so the lambda uses the one bound at the
         * moment of the crash; with none bound the crash is still handled.
         */
        override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail?): Boolean {
            val renderGone = callbacks?.renderGone
            return AliceWebViewFactory.handleRenderProcessGone(view, detail) { crashed -> renderGone?.invoke(crashed) }
        }
    }
}
