/*
 * Decides whether a system back press on the files page is used up by closing a preview inside the
 * web page, by asking the page through evaluateJavascript and waiting for its asynchronous answer.
 * handleBack sets the pending flag and arms a 1.5-second timeout on a main-thread handler, and
 * onJsResult later clears both and calls onHandled or onNotHandled. The generation and pending
 * fields are shared by these calls, and reset bumps generation so that callbacks and timeouts from
 * before it are ignored. isFilesUrl gates both handleBack and notifyVisible.
 */
package windinfo.android.bussiness.alice.navigation

import android.os.Handler
import android.os.Looper
import android.webkit.WebView

import com.selmetix.log.log1.Logger

import java.net.URI

/**
 * 如果文件预览浮层仍然打开，系统返回先在文件内部关闭预览；
 * 只有没有预览浮层时，才交给 Shell 返回键流程继续处理。
 */
internal class AliceFilesPage {
    /**
     * Only reset increments this; each request captures the current value so that a late callback
     * or timeout can tell it belongs to an older request.
     */
    private var generation = 0L
    /**
     * True from the start of a request until its JS result or its timeout; while it is set,
     * further back presses are swallowed instead of starting a second script.
     */
    private var pending = false
    /**
     * Bound to the main looper, so timeouts run on the UI thread, which is also where WebView
     * delivers evaluateJavascript results.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * 返回只作用于文件 `#/files` 页面。接管事件时预先返回 true，
     * 避免内部页面的异步响应和 Android 普通返回链路同时执行。
     */
    fun handleBack(
        webView: WebView,
        isCurrent: () -> Boolean,
        onHandled: () -> Unit = {},
        onNotHandled: () -> Unit,
    ): Boolean = try {
        // Pages outside the files routes return false at once, so the normal back chain runs.
        if (!isFilesUrl(webView.url)) {
            false
        } else if (pending) {
            // A second press while a request is pending is reported as handled, so it neither
            // starts another script nor falls through to the normal back chain.
            true
        } else {
            val requestGeneration = generation
            // Captured so that onJsResult can drop the answer if the page navigated in the
            // meantime.
            val requestUrl = webView.url
            val timeout = Runnable {
                // The timeout clears pending only if no reset happened since; it calls neither
                // callback, so the press that started the request ends up used up.
                if (requestGeneration == generation) {
                    pending = false
                    AlicePageLog.log("W", "文件内部返回等待超时 | biz=AliceFiles, result=timeout")
                }
            }
            pending = true
            // The 1500 ms delay limits how long back presses stay blocked if the script never
            // answers.
            handler.postDelayed(timeout, 1500L)
            // The script yields true when the page's preview-back hook exists and returns true,
            // and also when the hook throws; evaluateJavascript passes back the JSON form of the
            // result, so a boolean arrives as the string "true" or "false".
            webView.evaluateJavascript(
                "(function(){try{return typeof window.__aliceFilesPreviewBack==='function'&&window.__aliceFilesPreviewBack()===true;}catch(e){return true;}})()",
            ) { result ->
                onJsResult(
                    generation = requestGeneration,
                    timeout = timeout,
                    isCurrent = isCurrent,
                    webView = webView,
                    requestUrl = requestUrl,
                    value = result,
                    onHandled = onHandled,
                    onNotHandled = onNotHandled,
                )
            }
            // True is returned before the page answers; the real outcome arrives later through
            // onHandled or onNotHandled.
            true
        }
    } catch (error: Throwable) {
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.navigation.AliceFilesPage", error)
        // Any failure hands the press back to the normal back chain.
        false
    }

    /**
     * 迟到 JS 回调始终校验 generation、当前 WebView 和页面 URL，
     * 防止旧异步状态影响新页面。
     */
    private fun onJsResult(
        generation: Long,
        timeout: Runnable,
        isCurrent: () -> Boolean,
        webView: WebView,
        requestUrl: String?,
        value: String?,
        onHandled: () -> Unit,
        onNotHandled: () -> Unit,
    ) = try {
        // Drops results from an older generation and results that arrive after the timeout has
        // already cleared pending.
        if (generation != this.generation || !pending) {
            Unit
        } else {
            pending = false
            // Cancels this request's timeout so that it cannot fire later.
            handler.removeCallbacks(timeout)
            // If this WebView is no longer current or its URL changed, neither callback runs,
            // although pending has already been cleared.
            if (!isCurrent() || webView.url != requestUrl) {
                Unit
            } else if (value == "true") {
                onHandled()
            } else {
                onNotHandled()
            }
        }
    } catch (error: Throwable) {
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.navigation.AliceFilesPage", error)
    }

    /**
     * 作废旧的内部返回回调。
     */
    fun reset() = try {
        // Any callback or timeout that captured the old value no longer matches after this
        // increment.
        generation += 1
        pending = false
        // The null token removes every runnable posted to this handler, not only the latest
        // timeout.
        handler.removeCallbacksAndMessages(null)
        Unit
    } catch (error: Throwable) {
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.navigation.AliceFilesPage", error)
        Unit
    }

    /**
     * Wraps reset, which already catches its own errors, in a second try/catch.
     */
    fun resetSafely() = try {
        reset()
    } catch (error: Throwable) {
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.navigation.AliceFilesPage", error)
        Unit
    }

    /**
     * 页面可见时向文件页派发 `alice:files-visible` 事件。
     */
    fun notifyVisible(webView: WebView) {
        try {
            // Only files pages receive the event; the result callback is null because nothing is
            // read back.
            if (isFilesUrl(webView.url)) {
                webView.evaluateJavascript("window.dispatchEvent(new Event('alice:files-visible'));", null)
            }
        } catch (error: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.navigation.AliceFilesPage", error)
        }
    }

    companion object {
        fun isFilesUrl(url: String?): Boolean = try {
            if (!AlicePageRequest.isSafeUrl(url)) {
                false
            } else {
                try {
                    // Only the fragment text before any '?' is compared, so "#/files?x=1" matches
                    // but "#/files/sub" does not.
                    val fragment = URI(url!!).fragment.orEmpty().substringBefore('?')
                    fragment in setOf("/files", "/menu-placeholder/files")
                } catch (e: Exception) {
                    false
                }
            }
        } catch (error: Throwable) {
            Logger.getInstance()
                .tryCatchLog("windinfo.android.bussiness.alice.navigation.AliceFilesPage\$Companion", error)
            false
        }
    }
}
