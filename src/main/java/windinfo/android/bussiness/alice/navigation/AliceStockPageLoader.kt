/*
 * Places a centered status panel with a message and a retry button over the given frame while a
 * WebView page loads, and hides it once the page shows content. startLoading schedules a first
 * readiness probe and a timeout on a main-looper handler. Each probe runs a script through
 * evaluateReady, and onPageReadyResult either ends loading or schedules the next probe. The
 * current webView and generation together act as a token: cancelLoading bumps generation, clears
 * webView and removes pending callbacks, so a callback carrying an older token does nothing. The
 * public methods touch views, so they belong on the main thread, where the posted callbacks also
 * run.
 */
package windinfo.android.bussiness.alice.navigation

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.selmetix.log.log1.Logger
import app.resources.StringIds

class AliceStockPageLoader(
    frame: FrameLayout,
    retry: () -> Unit,
) {

    /**
     * Each loader has its own handler, so removeCallbacksAndMessages(null) in cancelLoading clears
     * only this loader's probes and timeout.
     */
    private val handler = Handler(Looper.getMainLooper())

    private var webView: WebView? = null

    /**
     * Identifies the current load. Starting from 0, a startLoading call cancels to 1 and captures
     * token 1; a later startLoading moves to 2, so callbacks holding 1 are ignored.
     */
    private var generation = 0L
    private val statusText = TextView(frame.context).apply {
        gravity = Gravity.CENTER
        textSize = 15f
        setTextColor(0xff888888.toInt())
    }
    private val retryButton = Button(frame.context).apply {
        setText(StringIds.alice_stock_page_retry)
        setOnClickListener {
            try {
                retry()
            } catch (ignore: Throwable) {
                Logger.getInstance().tryCatchLog(TAG, ignore)
            }
        }
    }
    private val statusLayout = LinearLayout(frame.context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        visibility = View.GONE
        // Padding is given in dp and converted to pixels: at density 2.0 it is 32 px horizontally
        // and 24 px vertically.
        val density = resources.displayMetrics.density
        val horizontalPadding = (16 * density).toInt()
        val verticalPadding = (12 * density).toInt()
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        addView(statusText, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        ))
        addView(retryButton, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        ).apply {
            topMargin = verticalPadding
        })
    }

    init {
        // The panel is added when the loader is built, so it draws above the frame's children that
        // exist at that moment.
        frame.addView(statusLayout, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER,
        ))
    }

    /**
     * 启动加载流程：显示加载态，并安排页面就绪检测与超时兜底。
     */
    fun startLoading(view: WebView) {
        try {
            // Cancelling first invalidates the previous load's callbacks before the new token is
            // taken.
            cancelLoading()
            webView = view
            val token = generation
            // 先展示加载态，500 毫秒后开始检测页面内容是否已可见。
            statusText.setText(StringIds.alice_stock_page_loading)
            retryButton.visibility = View.GONE
            statusLayout.visibility = View.VISIBLE
            handler.postDelayed({ initialCheck(this, view, token) }, 500)
            // 超时兜底：15 秒后仍未就绪则展示重试。
            handler.postDelayed({ onLoadTimeout(this, view, token) }, 15000)
        } catch (ignore: Throwable) {
            Logger.getInstance().tryCatchLog(TAG, ignore)
        }
    }

    /** 取消当前加载流程并展示失败态。 */
    fun abortLoading() {
        try {
            // cancelLoading removes all callbacks first, so the failure panel stays up with no
            // polling left running.
            cancelLoading()
            showFailure()
        } catch (ignore: Throwable) {
            Logger.getInstance().tryCatchLog(TAG, ignore)
        }
    }

    /** 若仍是当前加载，执行脚本检测页面内容是否已可见。 */
    fun evaluateReady(view: WebView, token: Long) {
        try {
            if (webView !== view || generation != token) {
                return
            }
            // The double negation turns the result into a boolean. The callback gets "true" only
            // when the body exists, has non-whitespace text and has a positive height; a body of
            // only spaces gives "false".
            val script = "!!(document.body " +
                "&& document.body.innerText.trim().length " +
                "&& document.body.getBoundingClientRect().height > 0)"
            view.evaluateJavascript(script) { result ->
                onPageReadyResult(this, view, token, result)
            }
        } catch (ignore: Throwable) {
            Logger.getInstance().tryCatchLog(TAG, ignore)
        }
    }

    /** 使之前安排的异步回调失效并隐藏加载态。 */
    fun cancelLoading() {
        try {
            generation += 1
            webView = null
            // Removes every pending probe and timeout, including a 2000 ms recheck still waiting
            // after a failure.
            handler.removeCallbacksAndMessages(null)
            statusLayout.visibility = View.GONE
        } catch (ignore: Throwable) {
            Logger.getInstance().tryCatchLog(TAG, ignore)
        }
    }

    /** 展示失败文案与重试按钮。 */
    fun showFailure() {
        try {
            // This method has no token check, so it shows the panel whichever load, if any, is
            // current.
            statusText.setText(StringIds.alice_stock_page_failed)
            retryButton.visibility = View.VISIBLE
            statusLayout.visibility = View.VISIBLE
        } catch (ignore: Throwable) {
            Logger.getInstance().tryCatchLog(TAG, ignore)
        }
    }

    /**
     * Posted callbacks go through these static helpers with the loader passed explicitly, and each
     * path checks the token before acting.
     */
    private companion object {
        private const val TAG = "windinfo.android.bussiness.alice.navigation.AliceStockPageLoading"

        private fun initialCheck(loader: AliceStockPageLoader, view: WebView, token: Long) {
            try {
                loader.evaluateReady(view, token)
            } catch (ignore: Throwable) {
                Logger.getInstance().tryCatchLog(TAG, ignore)
            }
        }

        private fun recheckReady(loader: AliceStockPageLoader, view: WebView, token: Long) {
            try {
                loader.evaluateReady(view, token)
            } catch (ignore: Throwable) {
                Logger.getInstance().tryCatchLog(TAG, ignore)
            }
        }

        private fun onLoadTimeout(loader: AliceStockPageLoader, view: WebView, token: Long) {
            try {
                // The timeout only shows the failure panel and leaves polling running, so a page
                // that appears later still hides the panel.
                if (loader.webView === view && loader.generation == token) {
                    loader.showFailure()
                }
            } catch (ignore: Throwable) {
                Logger.getInstance().tryCatchLog(TAG, ignore)
            }
        }

        /** 页面可见则结束加载态，否则继续轮询；失败态下放慢轮询间隔。 */
        private fun onPageReadyResult(loader: AliceStockPageLoader, view: WebView, token: Long, result: String?) {
            try {
                if (loader.webView === view && loader.generation == token) {
                    // Any other result, including null, schedules another probe, so polling
                    // continues until the page is ready or the load is cancelled.
                    if (result == "true") {
                        loader.cancelLoading()
                    } else {
                        // Polling runs every 500 ms while loading and slows to 2000 ms once
                        // showFailure has made the retry button visible, for example after the 15
                        // s timeout.
                        loader.handler.postDelayed(
                            { recheckReady(loader, view, token) },
                            if (loader.retryButton.visibility == View.VISIBLE) 2000L else 500L,
                        )
                    }
                }
            } catch (ignore: Throwable) {
                Logger.getInstance().tryCatchLog(TAG, ignore)
            }
        }
    }
}
