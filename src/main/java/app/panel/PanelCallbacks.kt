/*
 * Receives panel show, hide and dismiss events; onBack defaults to unhandled.
 */
package app.panel

interface PanelCallbacks {
    fun onShown()
    fun onHidden()
    fun onDismissed()
    fun onBack(): Boolean = false
}
