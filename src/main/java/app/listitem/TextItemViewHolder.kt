/*
 * Puts a ListItem's title into the row's item_txt TextView, looking the view up again on every
 * bind.
 */
package app.listitem

import android.view.View
import android.widget.TextView
import app.login.R

class TextItemViewHolder(
    val rootView: View
) : ListItemViewHolder(rootView) {

    override fun bind(position: Int, item: ListItem) {
        rootView.findViewById<TextView>(R.id.item_txt)
            .setText(item.title)
    }
}
