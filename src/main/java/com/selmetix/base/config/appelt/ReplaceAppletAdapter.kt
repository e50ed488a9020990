/*
 * Binds AppItem rows into AppletViewHolder views and, when checkable is on, lets the user pick a
 * single row. selectedIndex holds the chosen position; a click moves it and rebinds both the old
 * and the new row so that their selected state updates.
 */
package com.selmetix.base.config.appelt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.selmetix.base.config.myapp.model.AppItem
import app.strings.LayoutRes2
import ui.wui.adapter.RecyclerBaseAdapter

class ReplaceAppletAdapter(context: Context) :
    RecyclerBaseAdapter<AppItem, AppletViewHolder>(context) {
    /**
     * The highlight appears only on the row whose position equals this value; if the list has
     * fewer rows, no row shows as selected.
     */
    var selectedIndex = 14

    var checkable: Boolean = false
        private set

    fun setCheckable(value: Boolean) {
        checkable = value
    }

    override fun onBindViewHolder(holder: AppletViewHolder, position: Int) {
        holder.bind(getItemData(position))
        if (checkable) {
            holder.itemView.isSelected = selectedIndex == position
            // The listener captures the position from this bind, and clicking the row that is
            // already selected changes nothing.
            holder.itemView.setOnClickListener {
                val old = selectedIndex
                if (position != selectedIndex) {
                    selectedIndex = position
                    notifyItemChanged(old)
                    notifyItemChanged(position)
                }
            }

            holder.checkBox.visibility = View.VISIBLE
        } else {
            holder.checkBox.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppletViewHolder {
        return AppletViewHolder(
            LayoutInflater.from(parent.context).inflate(
                LayoutRes2.view_appelt, parent,
                false
            )
        )
    }
}
