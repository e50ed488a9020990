/*
 * Receives bar visibility and height reports from TabBarState. A true result from
 * onVisibilityChanged during a keyboard change makes onKeyboardSample skip that sample's height
 * report.
 */
package windinfo.android.bussiness.alice.tab

interface TabBarPort {
    fun onVisibilityChanged(visible: Boolean): Boolean
    fun onHeightChanged(tabId: String, height: Int)
}
