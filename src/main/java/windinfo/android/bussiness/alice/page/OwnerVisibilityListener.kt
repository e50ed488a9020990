/*
 * Callback that reports a visibility change together with the object that caused it.
 */
package windinfo.android.bussiness.alice.page

internal fun interface OwnerVisibilityListener {
    fun onOwnerVisibilityChanged(owner: Any?, visible: Boolean)
}
