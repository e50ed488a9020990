/*
 * Binds one AppItem into a list row, setting its name and loading its icon as a drawable resource
 * whose name is the item's iconW, looked up in the application's package.
 */
package com.selmetix.base.config.appelt

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.strings.ViewIds
import com.selmetix.base.config.myapp.model.AppItem
import core.AppHolder

class AppletViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val icon: ImageView = view.findViewById(ViewIds.applet_icon)
    private val name: TextView = view.findViewById(ViewIds.tv_name)
    val checkBox: CheckBox = view.findViewById(ViewIds.check_box)

    fun bind(item: AppItem?) {
        // A null item returns early, so a recycled row keeps the text and icon it showed before.
        item ?: return
        name.text = item.name
        // If applicationInfo is null, the name is already set but the icon is left unchanged.
        val app = AppHolder.instance.getContext().applicationInfo ?: return
        icon.setImageResource(itemView.resources.getIdentifier(item.iconW, "drawable", app.packageName))
    }
}
