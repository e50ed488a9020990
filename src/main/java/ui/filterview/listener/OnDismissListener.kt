/*
 * Called when a filter view or popup is closed.
 */
package ui.filterview.listener

interface OnDismissListener {
    fun onDismiss()
}
