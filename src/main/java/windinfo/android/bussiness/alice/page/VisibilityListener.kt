/*
 * Single-method callback that reports whether something became visible or hidden.
 */
package windinfo.android.bussiness.alice.page

internal fun interface VisibilityListener {
    fun onVisibilityChanged(visible: Boolean)
}
