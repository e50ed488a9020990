/*
 * Delivers queued share content to a WebView page one item at a time on the main looper. enqueue
 * adds items, and a single dispatchTask posted 250 ms later runs dispatchNext, which reposts
 * itself until the head item is accepted or expires. An item leaves the queue only when the
 * injected script returns true; its files then go to uploadCallback. reset and stop bump epoch, so
 * results from an earlier script evaluation are ignored. Nothing is sent before start, because
 * active begins false and only start sets it.
 */
package windinfo.android.bussiness.alice.share

import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import app.common.ToastHelper
import com.selmetix.log.log1.Logger
import com.selmetix.shell.ShellWebView
import com.selmetix.sky.SkyProcessor
import org.json.JSONObject
import windinfo.android.bussiness.alice.navigation.AlicePageRequest
import java.util.ArrayDeque

/**
 * Alice 外部分享内容投递器：串行投递，页面确认接收（返回 true）前保留在队列中。
 */
class ExternalShareDelivery(
    private val fragment: Fragment,
    private val webViewProvider: () -> ShellWebView?,
    private val uploadCallback: (List<Uri>) -> Unit
) {

    data class Content(
        val files: List<Uri>,
        val text: String?,
        val expires: Long
    )

    /**
     * This is a FIFO queue and only its head is ever attempted, so items go out in enqueue order.
     */
    private val pending = ArrayDeque<Content>()
    private val handler = Handler(Looper.getMainLooper())
    private var epoch = 0L
    private var active = false
    /**
     * Set while a script evaluation is outstanding, which stops the same head item from being
     * dispatched twice.
     */
    private var awaitingResult = false

    private val dispatchTask = Runnable {
        try {
            dispatchNext()
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog(TAG, t)
        }
    }

    fun reset() {
        try {
            // Bumping epoch makes any outstanding evaluateJavascript callback return early, so a
            // result from before the reset cannot remove or upload anything.
            epoch++
            active = false
            awaitingResult = false
            pending.clear()
            handler.removeCallbacks(dispatchTask)
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog(TAG, t)
        }
    }

    fun start() {
        try {
            active = true
            scheduleNext()
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog(TAG, t)
        }
    }

    fun enqueue(files: List<Uri>, text: String?) {
        try {
            // More than 10 files, more than 65536 text chars, or 8 items already waiting rejects
            // the whole item with a toast. These limits are checked before the emptiness test.
            if (files.size > 10 ||
                (text != null && text.length > 65536) ||
                pending.size >= 8
            ) {
                ToastHelper.showText("分享内容过多，请分批重试")
                return
            }
            if (files.isEmpty() && text.isNullOrBlank()) return
            // Each item gets 120000 ms. An item enqueued at time T is dropped with a toast at the
            // first dispatch after T+120000.
            pending.addLast(Content(files.toList(), text, System.currentTimeMillis() + 120000L))
            scheduleNext()
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog(TAG, t)
        }
    }

    fun stop() {
        try {
            // Unlike reset, stop keeps the queue and the posted task. While active is false,
            // dispatchNext just reposts itself every 250 ms until start is called or the item
            // expires.
            active = false
            epoch++
            awaitingResult = false
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog(TAG, t)
        }
    }

    private fun scheduleNext() {
        try {
            // Removing first keeps at most one dispatchTask posted, so each enqueue pushes the
            // next attempt 250 ms further out.
            handler.removeCallbacks(dispatchTask)
            if (pending.isNotEmpty()) {
                handler.postDelayed(dispatchTask, 250L)
            }
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog(TAG, t)
        }
    }

    private fun dispatchNext() {
        try {
            val content = pending.peekFirst() ?: return
            if (System.currentTimeMillis() > content.expires) {
                pending.removeFirst()
                ToastHelper.showText("分享等待超时，请重新分享到 Alice")
                scheduleNext()
                return
            }
            val webView = webViewProvider()
            // Every condition must hold at this moment. If any fails, the head stays queued and is
            // retried 250 ms later.
            val usable = active && !awaitingResult && webView != null && fragment.isAdded && fragment.isResumed &&
                !fragment.isHidden && SkyProcessor.isLoggedIn() &&
                AlicePageRequest.isVisibleAliceContainerUrl(webView.url)
            // webView == null is repeated so the compiler treats webView as non-null below.
            if (!usable || webView == null) {
                scheduleNext()
                return
            }

            val operationEpoch = epoch
            val expectedUrl = webView.url
            awaitingResult = true
            val inputScript = content.text?.let { "window.externalInput(${JSONObject.quote(it)});" }
            // The script first moves the hash route to #/windGPT/true and returns false, so the
            // next attempt runs on that route. It then requires window.externalInput when there is
            // text and window.uploadFiles when there are files, and returns true only after
            // passing the text.
            val script = buildString {
                append("(function(){")
                append("var p=location.hash.split('?')[0];")
                append("if(p!=='#/windGPT/true'&&p!=='#/windGPT'){location.hash='/windGPT/true';return false;}")
                append("if(!(")
                append(if (content.text != null) "typeof window.externalInput==='function'" else "true")
                if (content.files.isNotEmpty()) append("&&typeof window.uploadFiles==='function'")
                append("))return false;")
                if (inputScript != null) append(inputScript)
                append(" return true;")
                append("})();")
            }
            webView.evaluateJavascript(script) { result ->
                try {
                    if (this.epoch != operationEpoch) return@evaluateJavascript
                    awaitingResult = false
                    if (webViewProvider() !== webView) {
                        scheduleNext()
                        return@evaluateJavascript
                    }
                    // Only the part before '#' is compared, so the hash change made by the script
                    // itself does not count as leaving the page.
                    if (webView.url?.substringBefore('#') != expectedUrl?.substringBefore('#')) {
                        scheduleNext()
                        return@evaluateJavascript
                    }
                    // evaluateJavascript reports a JavaScript true as the string true. The
                    // identity check removes only the exact item the script was built from.
                    if (result == "true" && pending.peekFirst() === content) {
                        pending.removeFirst()
                        if (content.files.isNotEmpty()) uploadCallback(content.files)
                    }
                    scheduleNext()
                } catch (t: Throwable) {
                    Logger.getInstance().tryCatchLog(TAG, t)
                }
            }
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog(TAG, t)
        }
    }

    private companion object {
        const val TAG = "windinfo.android.bussiness.alice.share.ExternalShareDelivery"
    }
}
