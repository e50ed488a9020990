/*
 * Badge states for a tab; only Count yields a label, shown as "99+" above 99.
 */
package windinfo.android.bussiness.alice.tab

 sealed class TabBadge {
    object Hidden : TabBadge()
    object Dot : TabBadge()
    data class Count(val count: Int) : TabBadge()
    fun getLabel(): String? {
        return (this as? Count)?.let { if (count > 99) "99+" else count.toString() }
    }
}
