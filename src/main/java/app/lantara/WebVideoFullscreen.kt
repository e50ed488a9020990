/*
 * Hosts a WebChromeClient custom view in a black, full-size FrameLayout laid over the activity's
 * decor view, and removes it again. enterFullscreen asks enterCallback for permission, handing it
 * a function that exits. exitFullscreen detaches the view, calls exitCallback and then tells
 * WebView the view is hidden.
 */
package app.lantara

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import com.selmetix.log.log1.Logger

/**
 * 文件用途：把 WebView H5 的网页全屏请求接入宿主窗口。
 * 核心方法：托管 Chrome custom view，并在退出时完整归还。
 * 依赖关系：只依赖 Android framework、WebChromeClient 与日志。
 */
internal class WebVideoFullscreen(
    private val activity: Activity,
    private val enterCallback: (() -> Unit) -> Boolean,
    private val exitCallback: () -> Unit,
) {
    /**
     * A non-null container is the only fullscreen flag, and it and customViewCallback are set and
     * cleared together.
     */
    private var container: FrameLayout? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null

    val isFullscreen: Boolean
        get() = try {
            container != null
        } catch (error: Throwable) {
            Logger.getInstance().tryCatchLog(TAG, error)
            false
        }

    fun enterFullscreen(view: View, callback: WebChromeClient.CustomViewCallback) {
        try {
            // A second request while already fullscreen, or a veto from enterCallback, answers
            // onCustomViewHidden at once, so WebView is told the view was not shown.
            if (isFullscreen || !enterCallback { exitFullscreen() }) {
                callback.onCustomViewHidden()
                return
            }
            val root = FrameLayout(activity).apply { setBackgroundColor(Color.BLACK) }
            container = root
            customViewCallback = callback
            root.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            (activity.window.decorView as ViewGroup).addView(root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        } catch (error: Throwable) {
            Logger.getInstance().tryCatchLog(TAG, error)
        }
    }

    fun exitFullscreen() {
        try {
            val root = container ?: return
            val callback = customViewCallback
            // Fields are cleared before any view work, so a repeated or nested exitFullscreen
            // returns at the check above.
            container = null
            customViewCallback = null
            // 先清空容器子树，再移除容器本身，确保 WebChromeClient 的原始视图不再有根视图引用。
            root.removeAllViews()
            (root.parent as? ViewGroup)?.removeView(root)
            exitCallback()
            callback?.onCustomViewHidden()
        } catch (error: Throwable) {
            Logger.getInstance().tryCatchLog(TAG, error)
        }
    }

    private companion object {
        const val TAG = "windinfo.android.bussiness.alice.lantara.WebVideoFullscreen"
    }
}
