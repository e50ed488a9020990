/*
 * Shows a human check in a dialog and builds the web page it runs in. verify opens a
 * VerifyCodeFragment that holds the callback. createView makes a WebView that loads the check page
 * with a fresh random ticket and exposes a bridge named wdobject to it. The object holds one
 * WebView and one dialog in its fields. createView, through clear, destroys the previous WebView,
 * and bind tears both down when the given lifecycle is destroyed.
 */
package com.selmetix.login.ui.verify

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.pair.TextPair
import callback.ValueCallback2
import com.selmetix.sky.ServerConfig2
import java.util.UUID

/**
 * 发验证码前的人机校验（滑块）：在弹窗里打开校验页，页面通过 wdobject 回调结果。结果是一对值：
 * first 为本次校验的票据，second 为页面给出的校验结果。
 */
object VerifyCodeHelper {
    private const val TAG = "VerifyCodeFragment"
    private const val CHECK_PATH = "/Mob.WFT.Web/captcha/index.html"

    private var webView: WebView? = null
    private var dialog: VerifyCodeFragment? = null

    /**
     * Opens the check over the activity; the callback gets the result, or onError(-1) when the
     * user leaves it.
     */
    fun verify(activity: FragmentActivity?, callback: ValueCallback2<TextPair>) {
        // A null activity returns without calling the callback at all.
        val host = activity ?: return
        // Showing a dialog after state is saved throws, so that case and a finishing activity
        // report onError(-1, "") instead.
        if (host.isFinishing || host.supportFragmentManager.isStateSaved) {
            callback.onError(-1, "")
            return
        }
        val fragment = VerifyCodeFragment()
        fragment.callback = callback
        dialog = fragment
        fragment.show(host.supportFragmentManager, TAG)
    }

    /**
     * The check page, with the bridge that reports its result.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun createView(context: Context, callback: ValueCallback2<TextPair>): View {
        clear()
        // A random UUID, sent as the ticket query parameter and handed to the bridge together with
        // the callback.
        val condition = TextPair().apply { first = UUID.randomUUID().toString() }
        val view = WebView(context)
        view.settings.javaScriptEnabled = true
        view.webViewClient = WebViewClient()
        view.addJavascriptInterface(WebViewJavascriptInterface(callback, condition), "wdobject")
        // Half the screen height, e.g. 1200 px on a display 2400 px tall.
        val height = (context.resources.displayMetrics.heightPixels * 0.5f).toInt()
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        view.loadUrl(ServerConfig2.getInstance().getServerUrl(ServerConfig2.WEB_SERVER) + CHECK_PATH + "?ticket=" + condition.first)
        webView = view
        return view
    }

    fun clear() {
        webView?.destroy()
        webView = null
        // Forgets the dialog without dismissing it; only the observer added by bind dismisses it.
        dialog = null
    }

    /**
     * Closes the check when the page that opened it goes away.
     */
    fun bind(lifecycle: Lifecycle, root: ViewGroup) {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                // Uses dismissAllowingStateLoss, since onDestroy may come after state is saved.
                dialog?.takeIf { it.isAdded }?.dismissAllowingStateLoss()
                clear()
            }
        })
    }
}
