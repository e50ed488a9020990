/*
 * Lets the back-press policy query and drive the host UI. The default handleBackPress pops a page
 * and calls onHandled on success, but it never calls onUnhandled.
 */
package windinfo.android.bussiness.alice.tab

internal interface BackPressPort {
    fun exitFullscreen(): Boolean

    fun isPanelOpen(): Boolean

    fun isOnDefaultTab(): Boolean

    fun switchToDefaultTab()

    fun popPage(): Boolean

    fun handleBackPress(
        onUnhandled: () -> Unit,
        onHandled: () -> Unit,
    ): Boolean = try { popPage().also { if (it) onHandled() } } catch (t: Throwable) { com.selmetix.log.log1.Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.tab.BackPressPort", t); false }
}
