/*
 * Decides whether the tab bar is shown and how much content the keyboard covers, and pushes each
 * result to a TabBarPort. Keyboard samples, tab switches, per-tab hide requests from the page and
 * from the bar, and pausing each update local state and then notify the port. Height reports are
 * sent only when the value changes.
 */
package windinfo.android.bussiness.alice.tab

import kotlin.math.max

internal class TabBarState(
    private val port: TabBarPort,
    private var currentTabId: String,
    private val keyboardThresholdPx: Int
) {
    var keyboardShown = false
    private var keyboardHeight = 0
    private var paused = false
    private val hiddenByPage = linkedSetOf<String>()
    private val hiddenByBar = linkedSetOf<String>()

    /**
     * The bar shows only when nothing hides it. A hidden id from either set matters only while
     * that tab is current.
     */
    fun shouldShowBar() = !paused && !keyboardShown && currentTabId !in hiddenByPage && currentTabId !in hiddenByBar

    fun setHeight(height: Int) {
        if (height == keyboardHeight) return
        keyboardHeight = height
        port.onHeightChanged(currentTabId, height)
    }

    fun onKeyboardSample(sample: LayoutSample) {
        // The comparison is strict, so an inset exactly equal to the threshold counts as no
        // keyboard.
        val shown = sample.keyboardInset > keyboardThresholdPx
        if (shown != keyboardShown) {
            keyboardShown = shown
            if (port.onVisibilityChanged(shouldShowBar())) return
        }
        // While the keyboard is shown, report how far the content reaches below the visible area.
        val visibleBottom = sample.windowHeight - sample.keyboardInset
        // For example, a window of 2000, an inset of 800 and a content bottom of 1500 give a
        // visible bottom of 1200 and an overlap of 300. With the keyboard hidden, the reported
        // height is always 0.
        val overlap = if (keyboardShown) max(0, sample.contentBottom - visibleBottom) else 0
        setHeight(overlap)
    }

    fun selectTab(tabId: String) {
        if (tabId == currentTabId) return
        // Zeroing the height before currentTabId changes sends the reset to the tab being left.
        setHeight(0)
        currentTabId = tabId
        port.onVisibilityChanged(shouldShowBar())
    }

    fun setBarTabVisible(tabId: String, visible: Boolean) {
        if (visible) hiddenByBar.remove(tabId) else hiddenByBar.add(tabId)
        if (tabId == currentTabId) port.onVisibilityChanged(shouldShowBar())
    }

    fun setPageTabVisible(tabId: String, visible: Boolean) {
        if (visible) hiddenByPage.remove(tabId) else hiddenByPage.add(tabId)
        if (tabId == currentTabId) port.onVisibilityChanged(shouldShowBar())
    }

    fun setPaused(on: Boolean) {
        // The port is notified even when the paused flag did not change.
        paused = on
        port.onVisibilityChanged(shouldShowBar())
    }

}
