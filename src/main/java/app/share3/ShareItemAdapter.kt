/*
 * Shows a list of ShareItem entries in a RecyclerView, each as an icon with a name from one
 * inflated item layout. setData replaces the list and refreshes all rows. onBindViewHolder fills a
 * row from its position, and a click on a row is passed to the ItemClickListener with that
 * position. styleType, when set, picks a black or white text color for the names.
 */
package app.share3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.selmetix.init.config.CommonValue

import app.strings.ColorRes2
import app.strings.LayoutRes2
import app.strings.ViewIds

import app.common.AppResources
import app.common.CollectionUtils

import share.model.ShareItem

class ShareItemAdapter: RecyclerView.Adapter<ShareItemAdapter.ShareItemViewHolder>() {

  /**
   * The adapter's own copy of the data; setData refills it instead of keeping the caller's list.
   */
  private val items: ArrayList<ShareItem> = ArrayList()

  /**
   * Read at bind time, so a change shows only on rows bound after it or after a refresh.
   */
  var styleType: CommonValue.StyleType? = null

  private var itemClickListener: ItemClickListener? = null

  fun setItemClickListener(listener: ItemClickListener?) {
    itemClickListener = listener
  }

  inner class ShareItemViewHolder(itemView: android.view.View) : RecyclerView.ViewHolder(itemView) {
    val icon = itemView.findViewById<ImageView>(ViewIds.iv_icon)
    val name = itemView.findViewById<TextView>(ViewIds.tv_name)
  }


  private fun bindItem(holder: ShareItemViewHolder, position: Int) {
    val item = CollectionUtils.getItem(items, position)
    holder.itemView.tag = item.name
    // The position is fixed when the row is bound. The listener is read at click time, so setting
    // it later still takes effect.
    holder.itemView.setOnClickListener { view -> itemClickListener?.onItemClick(view, position) }
    holder.icon.setImageDrawable(AppResources.getDrawable(item.icon))
    holder.name.text = item.name
    // When null, the label keeps the layout's own color. Any value other than STYLE_BLACK gives
    // white.
    if (styleType != null) {
      if (styleType == CommonValue.StyleType.STYLE_BLACK) {
        holder.name.setTextColor(ContextCompat.getColor(holder.name.context, ColorRes2.wind_neutral_normal_text_color_black))
      } else {
        holder.name.setTextColor(ContextCompat.getColor(holder.name.context, ColorRes2.wind_neutral_normal_text_color_white))
      }
    }
  }

  private fun createItemHolder(parent: ViewGroup, viewType: Int): ShareItemViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(
      LayoutRes2.share_icon_item,
      parent,
      false
    )
    return ShareItemViewHolder(view)
  }

  fun setData(dataSource: List<ShareItem>){
    // An empty list leaves the current rows in place, so setData cannot clear the adapter.
    if (CollectionUtils.isCollectionEmpty(dataSource)){
      return
    }
    items.clear()
    CollectionUtils.addAllItems(items, dataSource)
    // Redraws every row, since no finer-grained change is tracked.
    notifyDataSetChanged()
  }

  override fun getItemCount(): Int {
    return items.size
  }

  override fun onBindViewHolder(holder: ShareItemViewHolder, position: Int) {
    bindItem(holder, position)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareItemViewHolder {
    return createItemHolder(parent, viewType)
  }

  interface ItemClickListener {
    fun onItemClick(view: View, position: Int)
  }
}
