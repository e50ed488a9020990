/*
 * Defines what a tab page supports: attaching, going back, visibility, lifecycle, loading and bar
 * height changes. Show and hide default to doing nothing.
 */
package windinfo.android.bussiness.alice.tab

interface TabPage {
    fun attach(tabId: String, port: TabHost)
    /**
     * The default calls onHandled only when canGoBack is true and returns that same value. It does
     * not call onUnhandled.
     */
    fun handleBack(onUnhandled: () -> Unit, onHandled: () -> Unit): Boolean {
        val handled = canGoBack()
        if (handled) onHandled()
        return handled
    }
    fun canGoBack(): Boolean
    fun onPageShow() {}
    fun onPageHide() {}
    fun pauseTab()
    fun resumeTab()
    fun refresh()
    fun onReselected()
    fun stop()
    fun destroy()
    fun openUrl(url: String)
    fun onBarHeightChanged(height: Int)
}
