/*
 * Group header row with a fixed layout bound by TextItemViewHolder, plus a list of children.
 */
package app.listitem

import android.view.View
import app.login.R
import app.util.Provider

open class ListItemGroup(
    viewType: Int = 10
) : ListItem() {
    val children: MutableList<ChildItem> = mutableListOf()

    init {
        // Only 10 or 11 are kept; any other argument leaves viewType at ListItem's 0.
        if (viewType == 10 || viewType == 11) {
            this.viewType = viewType
        }
        layoutRes = R.layout.login_layout_hide_item_txt_group
        viewHolderProvider = Provider<View, ListItemViewHolder> {
            TextItemViewHolder(it)
        }
    }
}
