/*
 * Static entry points that pass render-process loss to CommonWebView and resource requests to
 * H5LocalResourceInterceptor, so each page uses the same handling.
 */
package windinfo.android.bussiness.alice.page

import android.net.Uri
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.selmetix.base.CommonWebView
import windinfo.android.h5.H5LocalResourceInterceptor

/**
 * Alice 网页的公共处理：渲染进程退出后的收尾，Alice H5 文件的本地拦截。
 */
object AliceWebViewFactory {

    /**
     * 渲染进程退出：把死掉的 WebView 从父布局移除并销毁，再以 didCrash 回调宿主。返回 true 表示已处理，应用进程不被结束。
     */
    @JvmStatic
    fun handleRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail?, callback: CommonWebView.RenderGoneCallback?): Boolean =
        CommonWebView.handleRenderProcessGone(view, detail, callback)

    /** Alice H5 的文件由已安装的插件或内置 assets 提供；其他请求返回 null，交给 WebView。 */
    @JvmStatic
    fun interceptRequest(request: WebResourceRequest): WebResourceResponse? = interceptUri(request.url)

    /**
     * A null URI gives null at once, and null leaves the request to the WebView.
     */
    @JvmStatic
    fun interceptUri(uri: Uri?): WebResourceResponse? = uri?.let { H5LocalResourceInterceptor.interceptRequest(it) }

    /**
     * A null URL gives null, which interceptUri passes through, so the two calls chain without
     * null checks.
     */
    @JvmStatic
    fun toUri(url: String?): Uri? = url?.let { Uri.parse(it) }
}
