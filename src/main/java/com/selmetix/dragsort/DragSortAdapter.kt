/*
 * Binds DragSortItem entries to rows showing a name and a drag handle. The handle appears only for
 * draggable items and uses a theme-dependent drawable. moveItem swaps two entries in dataList and
 * notifies RecyclerView, which DragSortActivity calls during drags.
 */
package com.selmetix.dragsort

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections
import res.R
import app.skin.ThemeUtils
import storage.DragSortItem
import ui.wui.adapter.RecyclerBaseAdapter

class DragSortAdapter(context: Context) : RecyclerBaseAdapter<DragSortItem, DragSortAdapter.ItemViewHolder>(context) {

    fun moveItem(fromPos: Int, toPos: Int) {
        // -1 is RecyclerView.NO_POSITION; such calls are ignored.
        if (fromPos == -1 || toPos == -1) return
        // Exchanges the two entries only: moveItem(2, 3) swaps items 2 and 3, then reports the
        // move.
        Collections.swap(dataList, fromPos, toPos)
        notifyItemMoved(fromPos, toPos)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = getItemData(position)
        holder.nameView.text = item.name
        // Fixed items hide the handle completely (GONE), which signals that they cannot be
        // dragged.
        holder.dragHandleView.visibility = if (item.canDrag()) View.VISIBLE else View.GONE
        holder.dragHandleView.background = ThemeUtils.getDrawableByStyle(context.resources, R.drawable.ico_drag_black, R.drawable.ico_drag_white)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_drag_sort, parent, false)
        return ItemViewHolder(view)
    }

    /**
     * Caches the name and handle views once per holder so binding does not repeat findViewById.
     */
    inner class ItemViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val nameView = view.findViewById<TextView>(R.id.tv_item)
        val dragHandleView = view.findViewById<ImageView>(R.id.iv_drag)
    }

}
