/*
 * Declares the current menu order, a per-menu enabled check and an order replacement.
 */
package windinfo.android.bussiness.alice.tab

interface AliceMenuLayout {
    val order: List<String>
    fun isMenuEnabled(menuId: String): Boolean
    fun updateOrder(order: List<String>): Boolean
}
