package windinfo.android.bussiness.alice.page

import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import com.selmetix.base.CommonWebView

/**
 * Alice 网页的公共处理：渲染进程退出后的收尾。
 */
object AliceWebViewFactory {

    /**
     * 渲染进程退出：把死掉的 WebView 从父布局移除并销毁，再以 didCrash 回调宿主。返回 true 表示已处理，应用进程不被结束。
     */
    @JvmStatic
    fun handleRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail?, callback: CommonWebView.RenderGoneCallback?): Boolean =
        CommonWebView.handleRenderProcessGone(view, detail, callback)
}
