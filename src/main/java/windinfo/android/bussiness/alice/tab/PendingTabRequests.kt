/*
 * Buffers tab requests in plain fields until dispatchPending applies them to a TabPageState.
 * Reload and URL are one-shot and are cleared as they are applied. Shown and foreground are levels
 * that stay set and are reapplied on every dispatch. The replay order is reload, select, onShown,
 * then loadUrl.
 */
package windinfo.android.bussiness.alice.tab

import com.selmetix.log.log1.Logger

/**
 * 暂存发给某个 Tab 的请求, 在 [dispatchPending] 时回放到页面状态上.
 */
internal class PendingTabRequests {
    @JvmField var shown = false
    @JvmField var foreground = false
    /**
     * Each call overwrites this, so only the latest URL survives, and passing null cancels a
     * pending load.
     */
    @JvmField var pendingUrl: String? = null
    @JvmField var pendingReload = false

    fun setForeground(foreground: Boolean) {
        try {
            this.foreground = foreground
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog(PendingTabRequests::class.java.name, t)
        }
    }

    fun requestReload() {
        try {
            pendingReload = true
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog(PendingTabRequests::class.java.name, t)
        }
    }

    fun setPendingUrl(url: String?) {
        try {
            pendingUrl = url
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog(PendingTabRequests::class.java.name, t)
        }
    }

    fun setShown(shown: Boolean) {
        try {
            this.shown = shown
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog(PendingTabRequests::class.java.name, t)
        }
    }

    /**
     * 回放暂存的请求: reload 与 url 只回放一次, shown 与 foreground 每次都回放.
     *
     * @param state 目标页面状态.
     */
    fun dispatchPending(state: TabPageState) {
        try {
            if (pendingReload) {
                // The flag is cleared before the call, so if loadIfInitialized throws, the reload
                // is not retried.
                pendingReload = false
                state.loadIfInitialized()
            }
            // If a step throws, later steps are skipped, and a pending URL stays queued for the
            // next dispatch.
            if (shown) state.select()
            if (foreground) state.onShown()
            pendingUrl?.let {
                // The URL is cleared before loading and goes last, after the tab has been selected
                // and shown.
                pendingUrl = null
                state.loadUrl(it)
            }
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog(PendingTabRequests::class.java.name, t)
        }
    }
}
