/*
 * Records lifecycle diagnostics for one tab's WebView without changing how it loads or renders.
 * The host forwards visibility, navigation, load-failure and renderer-exit callbacks, and the
 * system delivers memory callbacks through the application context. The handlers consult the
 * AliceTabDiagnosticSession state and write a bounded log line. On appear and navigation finish, a
 * JavaScript probe runs, and its asynchronous result is dropped unless the session ticket it
 * captured still matches. A companion map from WebView to instance lets static error hooks find
 * the live instance, and release() unregisters callbacks, clears handler work and drops that map
 * entry.
 */
package windinfo.android.bussiness.alice.page

import alice.h5.AliceHostWhitelist
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.webkit.WebView
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import com.selmetix.log.log1.Logger
import com.selmetix.shell.ShellWebView
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * 页面状态边界：
 * 只记录页签网页的生命周期诊断事件，不改变加载和渲染行为。
 */
internal class AliceTabDiagnostics(
    private val webView: ShellWebView,
    tabId: String?,
    private val assistant: Boolean
) : ComponentCallbacks2 {
    // 业务上下文：诊断只接受已登记页签，外部日志不得出现任意页签标识。
    private val tabId = tabId?.takeIf { it in validTabIds } ?: "unknown"

    // 数据边界：状态机持有当前页面阶段和延迟探测票据。
    private val diagnostics = AliceTabDiagnosticSession()

    // 主线程 Handler，用于延迟渲染探测和内存告警。
    private val handler = Handler(Looper.getMainLooper())
    // 交互边界：记录可见性和内存告警触发时间，避免短时间重复记录。
    private val context = webView.context.applicationContext
    /**
     * Holds the delayed after_render probe so a later navigation, visibility change or release can
     * remove exactly this runnable from the handler.
     */
    private var pendingRunnable: Runnable? = null
    /**
     * Starts 5000 ms in the past so the first appear is always logged: elapsedRealtime is never
     * negative, so at 1200 ms the difference is 6200, which is at least 5000.
     */
    private var lastAppearTime = -5000L
    /**
     * Same idea for memory warnings: at 10000 ms the difference is 40000, so the first warning is
     * never throttled.
     */
    private var lastMemoryWarningTime = -30000L
    /**
     * True only if the counter script was added; written on every log line so a reader can tell
     * whether the probe's error counts could exist at all.
     */
    private val countersInstalled: Boolean

    init {
        // Registers this instance in the shared map so reportWebError can route failures for this
        // WebView; a later instance for the same WebView replaces the entry.
        synchronized(instances) { instances[webView] = WeakReference(this) }
        // The application context keeps this callback, and through it the WebView, reachable until
        // release() unregisters it.
        context.registerComponentCallbacks(this)
        // 计数函数已经受宿主白名单保护；添加失败时仍保留生命周期和内存事件。
        // 业务边界：只在 Android WebView 明确支持时安装启动期脚本，老系统降级为无页面计数。
        countersInstalled = runCatching {
            if (WebViewFeature.isFeatureSupported(WebViewFeature.DOCUMENT_START_SCRIPT)) {
                // The script runs only in the top frame and only once per window, and it caps both
                // counters at 1000000. Its error listener uses the capture phase, which also sees
                // resource-load errors that do not bubble. Injection is limited to the whitelist's
                // HTTPS origins.
                WebViewCompat.addDocumentStartJavaScript(
                    webView,
                    "(function(){if(window.top!==window||window.__aliceTabCounters)return;window.__aliceTabCounters=true;" +
                        "window.__aliceTabErrors=0;window.__aliceTabRejections=0;" +
                        "window.addEventListener('error',function(){window.__aliceTabErrors=Math.min(1000000,window.__aliceTabErrors+1);},true);" +
                        "window.addEventListener('unhandledrejection',function(){window.__aliceTabRejections=Math.min(1000000,window.__aliceTabRejections+1);});})();",
                    AliceHostWhitelist.getHttpsOrigins()
                )
                true
            } else false
        }.getOrDefault(false)
    }

    fun onVisibilityChanged(active: Boolean) {
        runCatching {
            // 展示边界：重复可见性回调不会重建探测链路。
            if (!diagnostics.setForeground(active)) return
            // Any real foreground change, including moving to the background, drops the pending
            // after_render probe.
            cancelPendingRender()
            // Appear is throttled to once per 5000 ms; returning to the foreground inside that
            // window still cancels the probe but logs nothing.
            if (active && SystemClock.elapsedRealtime() - lastAppearTime >= 5000L) {
                lastAppearTime = SystemClock.elapsedRealtime()
                logDiagnostics("appear")
                // 切回页签时探测一次根节点状态。
                evaluateProbe("appear")
            }
        }.onFailure {
            Logger.getInstance().tryCatchLog(TAG, it)
        }
    }

    fun onNavigationStarted() {
        runCatching {
            if (diagnostics.isStarted) return
            // 交互边界：新导航开始时取消延迟探测，避免旧页面结果污染新页面。
            cancelPendingRender()
            // finish() runs before logging, so the phase written for navigation_start is the state
            // after finishing.
            diagnostics.finish()
            logDiagnostics("navigation_start")
        }.onFailure {
            Logger.getInstance().tryCatchLog(TAG, it)
        }
    }

    fun onNavigationFinished() {
        runCatching {
            // 首屏边界：导航完成后延迟探测一次，覆盖页面已完成但渲染结果尚未落地的情况。
            if (diagnostics.isStarted || diagnostics.isTerminated) return
            // Loading is cleared even when recordEvent then returns false, in which case nothing
            // is logged or probed.
            diagnostics.clearLoading()
            if (!diagnostics.recordEvent("finish")) return
            logDiagnostics("navigation_finish")
            // An immediate probe runs now and a second one after RENDER_PROBE_DELAY_MS (2000 ms);
            // both carry the current ticket, so results from an older page are discarded.
            evaluateProbe("navigation_finish")
            // Without a current ticket no delayed probe is scheduled.
            val ticket = diagnostics.currentTicket() ?: return
            val runnable = Runnable { runRenderProbe(this, ticket) }
            handler.postDelayed(runnable, RENDER_PROBE_DELAY_MS)
            pendingRunnable = runnable
        }.onFailure {
            Logger.getInstance().tryCatchLog(TAG, it)
        }
    }

    fun onNavigationFailed(http: Boolean, statusCode: Int) {
        runCatching {
            // 终态边界：终态后不再记录失败事件。
            if (diagnostics.isStarted || diagnostics.isTerminated) return
            // statusCode is written in the errorCode field of the log line.
            val event = if (http) "http_failed" else "navigation_failed"
            if (diagnostics.recordEvent(event)) logDiagnostics(event, statusCode)
        }.onFailure {
            Logger.getInstance().tryCatchLog(TAG, it)
        }
    }

    fun onRendererGone(crashed: Boolean) {
        runCatching {
            // 释放边界：只处理第一次渲染进程终止通知。
            if (diagnostics.isStarted) return
            // The session is terminated before logging, so the line carries that phase; errorCode
            // is 1 for a crash and 0 otherwise, and the view is not inspected.
            diagnostics.terminate()
            logDiagnostics("renderer_gone", if (crashed) 1 else 0, inspectView = false)
            release()
        }.onFailure {
            Logger.getInstance().tryCatchLog(TAG, it)
        }
    }

    /**
     * Tears down the instance: begins the session, removes the render probe and all other handler
     * work, unregisters memory callbacks and drops its map entry.
     */
    fun release() {
        runCatching {
            // Uses the same isStarted guard as the other entry points, so a second release, or
            // one after onRendererGone, does nothing.
            if (diagnostics.isStarted) return
            diagnostics.begin()
            cancelPendingRender()
            // Removes everything posted to this instance's handler, including queued memory
            // checks, not only the render probe.
            handler.removeCallbacksAndMessages(null)
            context.unregisterComponentCallbacks(this)
            synchronized(instances) {
                // Removes the entry only while it still points to this instance, so a newer
                // instance for the same WebView keeps its registration.
                if (instances[webView]?.get() === this) instances.remove(webView)
            }
        }.onFailure {
            Logger.getInstance().tryCatchLog(TAG, it)
        }
    }

    fun cancelPendingRender() {
        runCatching {
            pendingRunnable?.let(handler::removeCallbacks)
            pendingRunnable = null
        }.onFailure {
            Logger.getInstance().tryCatchLog(TAG, it)
        }
    }

    fun logDiagnostics(
        event: String,
        errorCode: Int = 0,
        inspectView: Boolean = true,
        metadata: String = ""
    ) {
        runCatching {
            val view = if (inspectView) {
                // 合理释放边界：限制页面数字字段，任何异常视图状态都只写入有界诊断值。
                " attached=${webView.isAttachedToWindow} shown=${webView.isShown}" +
                    " width=${webView.width.coerceIn(0, 100000)} height=${webView.height.coerceIn(0, 100000)}" +
                    " progress=${webView.progress.coerceIn(0, 100)}"
            } else ""
            // metadata follows a space, so with the default empty string the line ends in a
            // trailing space.
            Logger.getInstance().writeLog(
                LOG_TAG,
                "Tab网页诊断 | event=$event tab=$tabId host=${if (assistant) "assistant" else "h5"}" +
                    " phase=${diagnostics.state} active=${diagnostics.isForeground}" +
                    " counters=$countersInstalled errorCode=$errorCode$view $metadata"
            )
        }.onFailure {
            Logger.getInstance().tryCatchLog(TAG, it)
        }
    }

    /**
     * Required by the callback interface; configuration changes are not logged.
     */
    override fun onConfigurationChanged(newConfig: Configuration) = Unit

    override fun onLowMemory() {
        runCatching {
            // 展示边界：系统内存不足时按 80 级别记录内存告警。
            postMemoryCheck(80)
        }.onFailure {
            Logger.getInstance().tryCatchLog(TAG, it)
        }
    }

    override fun onTrimMemory(level: Int) {
        // RUNNING_LOW, RUNNING_CRITICAL, COMPLETE and any level at or above BACKGROUND pass. For
        // example, RUNNING_MODERATE (5) and UI_HIDDEN (20) are dropped, while BACKGROUND (40) and
        // MODERATE (60) are logged.
        when (level) {
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW,
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL,
            ComponentCallbacks2.TRIM_MEMORY_COMPLETE -> Unit
            else -> {
                if (level < ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) return
            }
        }
        runCatching {
            // 交互边界：系统回调可能来自任意线程，统一回到主线程后再读取 WebView 和页面状态。
            postMemoryCheck(level)
        }.onFailure {
            Logger.getInstance().tryCatchLog(TAG, it)
        }
    }

    fun postMemoryCheck(level: Int) {
        runCatching {
            // 交互边界：内存告警是系统回调，必须回到主线程再读取状态。
            handler.post { handleMemoryWarning(this, level) }
        }.onFailure {
            Logger.getInstance().tryCatchLog(TAG, it)
        }
    }

    companion object {
        private const val TAG = "windinfo.android.bussiness.alice.page.AliceTabDiagnostics"

        private const val LOG_TAG = "AliceTabWeb"

        private const val RENDER_PROBE_DELAY_MS = 2000L

        // 业务边界：已登记的页签标识，其余页签统一记为 unknown。
        private val validTabIds = setOf(
            "market", "assistant", "work", "meeting", "collaboration",
            "files", "tasks", "marketTools", "mine"
        )

        /**
         * WebHashMap holds keys weakly and values go through WeakReference, because a strong value
         * would keep the instance alive, and its webView field would then stop the key from ever
         * being collected; all access is synchronized on the map.
         */
        private val instances = WeakHashMap<WebView, WeakReference<AliceTabDiagnostics>>()

        // 按 WebView 找到对应诊断实例并记录加载失败。
        @JvmStatic
        fun reportWebError(view: WebView, http: Boolean, statusCode: Int) {
            runCatching {
                // A missing or already collected instance makes the report a no-op.
                val current = synchronized(instances) { instances[view]?.get() } ?: return
                current.onNavigationFailed(http, statusCode)
            }.onFailure {
                Logger.getInstance().tryCatchLog("$TAG\$Companion", it)
            }
        }

        /**
         * Runs on the main thread via postMemoryCheck and logs at most once per 30000 ms: warnings
         * at 10 s, 25 s and 41 s give lines at 10 s and 41 s only.
         */
        private fun handleMemoryWarning(diagnostics: AliceTabDiagnostics, level: Int) = runCatching {
            // 展示边界：短时间频繁告警只保留首个。
            if (!diagnostics.diagnostics.isStarted &&
                SystemClock.elapsedRealtime() - diagnostics.lastMemoryWarningTime >= 30000) {
                diagnostics.lastMemoryWarningTime = SystemClock.elapsedRealtime()
                diagnostics.logDiagnostics("memory_warning", level)
            }
        }.onFailure {
            Logger.getInstance().tryCatchLog(TAG, it)
        }

        private fun runRenderProbe(diagnostics: AliceTabDiagnostics, ticket: Long) = runCatching {
            // Cleared first because this runnable has already run and no longer needs removing.
            diagnostics.pendingRunnable = null
            // 交互边界：延迟回调的票据已过期时，不执行页面脚本。
            if (diagnostics.diagnostics.matchesTicket(ticket)) {
                diagnostics.evaluateProbe("after_render")
            }
        }.onFailure {
            Logger.getInstance().tryCatchLog(TAG, it)
        }

        private fun handleProbeResult(
            diagnostics: AliceTabDiagnostics,
            ticket: Long,
            event: String,
            value: String?
        ) = runCatching {
            // The JavaScript result arrives asynchronously, so the ticket captured when the script
            // was sent must still match now; a navigation in between makes it stale.
            if (!diagnostics.diagnostics.matchesTicket(ticket)) return@runCatching
            // 解析探测结果，无法解析时记录 probe=unavailable。
            val metadata = AliceTabDiagnosticSession.summarizeDiagnostics(value) ?: "probe=unavailable"
            diagnostics.logDiagnostics("probe_$event", metadata = metadata)
        }.onFailure {
            Logger.getInstance().tryCatchLog(TAG, it)
        }
    }

    /**
     * Sends a script reading readyState, whether a #root element exists and its child count, the
     * body child count, the viewport size and the page counters, with -1 marking a missing root,
     * body or counter. The result string goes to handleProbeResult with the ticket taken here.
     */
    fun evaluateProbe(event: String) {
        runCatching {
            // Without a current ticket the probe is skipped entirely.
            val ticket = diagnostics.currentTicket() ?: return
            val optionalResultBound = runCatching {
                webView.evaluateJavascript(
                    "(function(){var r=document.getElementById('root');return {" +
                        "ready:document.readyState,root:!!r,rootChildren:r?r.children.length:-1," +
                        "bodyChildren:document.body?document.body.children.length:-1," +
                        "viewportWidth:innerWidth,viewportHeight:innerHeight," +
                        "errors:typeof window.__aliceTabErrors==='number'?window.__aliceTabErrors:-1," +
                        "rejections:typeof window.__aliceTabRejections==='number'?window.__aliceTabRejections:-1};})()"
                ) { result ->
                    handleProbeResult(this, ticket, event, result)
                }
                true
            }
            // 可选诊断能力缺失不得影响加载或渲染流程。
            optionalResultBound.onFailure {
                // If evaluateJavascript throws, a probe_ line with errorCode -1 is written, but
                // only while the ticket is still current.
                val stillCurrentAfterFailure = diagnostics.matchesTicket(ticket)
                if (!stillCurrentAfterFailure) return
                logDiagnostics("probe_$event", -1)
            }
        }.onFailure {
            Logger.getInstance().tryCatchLog(TAG, it)
        }
    }
}
