/*
 * Tracks which single tab, if any, holds the host in fullscreen, along with the callback to run
 * when that tab is forced out. enter claims fullscreen only when none is active, the tab is
 * current and the host is in the foreground. The owner's exit, a switch to another tab, or
 * forceExit releases it and turns host fullscreen off. reapply re-sends the on state while a tab
 * holds fullscreen. Errors are logged and swallowed.
 */
package windinfo.android.bussiness.alice.tab

internal class TabFullscreenState(private val port: FullscreenHost) {
    private var activeTabId: String? = null
    private var exitCallback: (() -> Unit)? = null

    val isActive: Boolean
        get() = try { activeTabId != null } catch (t: Throwable) { com.selmetix.log.log1.Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.tab.TabFullscreenState", t); false }

    fun reset() { try {
        activeTabId = null
        exitCallback = null
    } catch (t: Throwable) { com.selmetix.log.log1.Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.tab.TabFullscreenState", t) } }

    fun enter(
        tabId: String,
        isCurrentTab: Boolean,
        hostForeground: Boolean,
        onExitRequested: () -> Unit,
    ): Boolean {
        return try {
            // Another tab cannot take over; the holder must be released first.
            if (activeTabId != null) return false
            if (!isCurrentTab || !hostForeground) return false
            activeTabId = tabId
            exitCallback = onExitRequested
            port.setHostFullscreen(true)
            true
        } catch (t: Throwable) { com.selmetix.log.log1.Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.tab.TabFullscreenState", t); false }
    }

    fun exit(tabId: String) { try {
        // Ignores tabs that do not hold fullscreen, including when none is active. Unlike
        // exitFullscreen, it does not run the stored exit callback.
        if (tabId != activeTabId) return
        reset()
        port.setHostFullscreen(false)
    } catch (t: Throwable) { com.selmetix.log.log1.Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.tab.TabFullscreenState", t) } }

    fun reapply() { try {
        if (isActive) port.setHostFullscreen(true)
    } catch (t: Throwable) { com.selmetix.log.log1.Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.tab.TabFullscreenState", t) } }

    fun forceExit() { try {
        exitFullscreen()
    } catch (t: Throwable) { com.selmetix.log.log1.Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.tab.TabFullscreenState", t) } }

    fun exitIfTabChanged(tabId: String) { try {
        val activeId = activeTabId
        // Example: with "market" active, reporting "files" forces an exit. Reporting "market", or
        // having nothing active, changes nothing.
        if (activeId != null && tabId != activeId) {
            exitFullscreen()
        }
    } catch (t: Throwable) { com.selmetix.log.log1.Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.tab.TabFullscreenState", t) } }

    fun exitFullscreen(): Boolean {
        return try {
            // No stored callback means nothing is active, so it returns false. State is reset
            // before the host and callback run, so a callback that calls enter again finds
            // fullscreen free.
            val callback = exitCallback ?: return false
            reset()
            port.setHostFullscreen(false)
            callback()
            true
        } catch (t: Throwable) { com.selmetix.log.log1.Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.tab.TabFullscreenState", t); false }
    }
}
