/*
 * Base holder for ListItem rows. Subclasses draw each item in bind, and binding must be assigned
 * before it is read.
 */
package app.listitem

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding as ItemBinding

abstract class ListItemViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
    lateinit var binding: ItemBinding

    abstract fun bind(position: Int, item: ListItem)
}
