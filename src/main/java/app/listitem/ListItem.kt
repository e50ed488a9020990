/*
 * Base row model for a RecyclerView list: tag, title, layout, view type and a view-holder factory.
 */
package app.listitem

import android.view.View
import androidx.annotation.LayoutRes
import app.util.Provider

open class ListItem {
    var tag: String = ""
    @LayoutRes
    var layoutRes: Int = 0
    lateinit var viewHolderProvider: Provider<View, ListItemViewHolder>
    var viewType: Int = 0
    var title: CharSequence? = null

    companion object
}
