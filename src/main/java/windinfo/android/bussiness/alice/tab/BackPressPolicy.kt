/*
 * Decides what a back press does by asking the port in a fixed order: leave fullscreen, report an
 * open panel, go back a page, and only then handle the tab or exit. lastExitPressMillis is the
 * only state, and it is cleared when a press is consumed any other way. That way an old hint never
 * pairs with a later press. Errors are logged and give null.
 */
package windinfo.android.bussiness.alice.tab

internal class BackPressPolicy(
    private val port: BackPressPort,
    private val returnToDefaultTab: Boolean = false,
    private val clock: () -> Long = { nowMillis() },
) {
    private var lastExitPressMillis: Long? = null

    fun handleBack(): BackOutcome? { return try {
        if (returnToDefaultTab && !port.isOnDefaultTab()) {
            // Clears any pending hint, so exiting afterwards needs two fresh presses.
            lastExitPressMillis = null
            port.switchToDefaultTab()
            BackOutcome.DEFAULT_TAB
        } else {
            registerExitPress()
        }
    } catch (t: Throwable) { com.selmetix.log.log1.Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.tab.BackPressPolicy", t); null } }

    fun registerExitPress(): BackOutcome? { return try {
        val now = clock()
        // Example: presses at 10,000 and 12,000 ms give EXIT_HINT and then EXIT. A second press at
        // 12,001 gives another hint instead and restarts the window.
        val previous = lastExitPressMillis
        // A second press within two seconds of the first one confirms the exit.
        if (previous != null && now - previous <= 2_000L) {
            lastExitPressMillis = null
            BackOutcome.EXIT
        } else {
            lastExitPressMillis = now
            BackOutcome.EXIT_HINT
        }
    } catch (t: Throwable) { com.selmetix.log.log1.Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.tab.BackPressPolicy", t); null } }

    fun onBackPressed(onDeferredOutcome: ((BackOutcome) -> Unit)?): BackOutcome? { return try {
        val outcome = when {
            port.exitFullscreen() -> BackOutcome.FULLSCREEN_EXITED
            port.isPanelOpen() -> BackOutcome.PANEL_CLOSED
            // With a callback the port decides, and it may later call onUnhandled, which runs
            // handleBack and delivers its outcome. If handleBack returned null, the !! throws and
            // the error is logged. Without a callback, popPage decides. A false result returns
            // handleBack's outcome at once, skipping the reset below.
            !(onDeferredOutcome?.let { callback ->
                port.handleBackPress(
                    onUnhandled = {
                        try {
                            callback(handleBack()!!)
                        } catch (t: Throwable) { com.selmetix.log.log1.Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.tab.BackPressPolicy", t) }
                    },
                    onHandled = { lastExitPressMillis = null },
                )
            } ?: port.popPage()) -> return handleBack()
            else -> BackOutcome.PAGE_BACK
        }
        // With a callback, PAGE_BACK is provisional: onHandled clears the timestamp, and
        // onUnhandled must still be able to pair with an earlier hint. Every other outcome clears
        // it here.
        if (outcome != BackOutcome.PAGE_BACK || onDeferredOutcome == null) {
            lastExitPressMillis = null
        }
        outcome
    } catch (t: Throwable) { com.selmetix.log.log1.Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.tab.BackPressPolicy", t); null } }

    companion object {
        fun nowMillis(): Long { return try {
            // nanoTime is monotonic, so wall-clock changes cannot stretch or shrink the two-second
            // window. Dividing by 1,000,000 converts it to milliseconds.
            System.nanoTime() / 1_000_000L
        } catch (t: Throwable) { com.selmetix.log.log1.Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.tab.BackPressPolicy", t); 0L } }
    }
}
