/*
 * Shows FilterItem names as single-line TextViews in a RecyclerView and keeps exactly one row
 * selected by its index. selectedIndex drives everything: each bind rewrites item.selected from
 * it, and a click on an unselected row moves it and rebinds the old and new rows. Binding the
 * selected row is what fires onFilterSelectedListener. FilterViewHolder builds its view in code,
 * with padding, a themed text color and a selector background. Failures are logged, and the
 * creation methods return null in that case.
 */
package ui.filterview.adapter

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.selmetix.log.log1.Logger
import app.strings.ColorRes2
import app.resource.DrawableIds
import app.skin.SkinManager
import ui.filterview.data.FilterItem
import ui.wui.adapter.RecyclerBaseAdapter

@Suppress("UNUSED_ANONYMOUS_PARAMETER")
class FilterAdapter(context: Context) : RecyclerBaseAdapter<FilterItem, RecyclerView.ViewHolder>(context) {
    var onFilterSelectedListener: OnFilterSelectedListener? = null
     get() = try {
         field
     } catch (e: Throwable) {
         Logger.getInstance().tryCatchLog("ui.filterview.adapter.FilterAdapter", e)
         null
     }
     set(value) {
         try {
             field = value
         } catch (e: Throwable) {
             Logger.getInstance().tryCatchLog("ui.filterview.adapter.FilterAdapter", e)
         }
     }
    /**
     * Starts at 0, so row 0 shows as selected before any click; assigning it directly neither
     * checks the range nor notifies, so the caller must refresh the rows.
     */
    var selectedIndex = 0
     get() = try {
         field
     } catch (e: Throwable) {
         Logger.getInstance().tryCatchLog("ui.filterview.adapter.FilterAdapter", e)
         0
     }
     set(value) {
         try {
             field = value
         } catch (e: Throwable) {
             Logger.getInstance().tryCatchLog("ui.filterview.adapter.FilterAdapter", e)
         }
     }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
        try {
            return createFilterViewHolder(parent, viewType)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.adapter.FilterAdapter", e)
            return null
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            // If the holder is not a FilterViewHolder, the cast throws; the error is caught and
            // logged, and the row stays unbound.
            onBindViewHolder(holder as FilterViewHolder, position)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.adapter.FilterAdapter", e)
        }
    }

    fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        try {
            (holder.itemView as? TextView)?.let { textView ->
                (getItemData(position) as FilterItem?)?.let { item ->
                    textView.text = item.name
                    // Overwrites the item's stored flag on every bind, so only rows that have been
                    // bound have flags that agree with selectedIndex.
                    item.selected = selectedIndex == position
                    textView.isSelected = item.selected
                    // The listener is set again on every bind and captures the position from that
                    // bind.
                    textView.setOnClickListener {
                        try {
                            // A click on the row that is already selected does nothing.
                            if (!it.isSelected) {
                                val oldPosition = selectedIndex
                                selectedIndex = position
                                // For example, with selectedIndex at 0, a click on row 2 notifies
                                // rows 0 and 2; row 0 rebinds as unselected, and row 2 rebinds as
                                // selected and fires the listener.
                                notifyItemChanged(oldPosition)
                                notifyItemChanged(selectedIndex)
                            }
                        } catch (e: Throwable) {
                            Logger.getInstance().tryCatchLog("ui.filterview.adapter.FilterAdapter", e)
                        }
                    }
                    // The listener fires from binding, not from the click itself, so it also fires
                    // on the first bind of row 0 and whenever the selected row is bound again
                    // (scrolling back, full refresh); it can fire more than once for the same
                    // item.
                    if (textView.isSelected) {
                        onFilterSelectedListener?.onFilterSelected(item, position)
                    }
                }
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.adapter.FilterAdapter", e)
        }
    }

    fun createFilterViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder? {
        try {
            // The TextView is created in code without inflation, and the holder's init sets all of
            // its styling and layout params.
            return FilterViewHolder(TextView(parent.context))
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.adapter.FilterAdapter", e)
            return null
        }
    }

    class FilterViewHolder(view: TextView) : RecyclerView.ViewHolder(view) {

        /**
         * The first read, in init, converts 10dp to pixels once for each holder.
         */
        val padding:Int by lazy {
            try {
                SizeUtils.dp2px(10f)
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.filterview.adapter.FilterAdapter\$FilterViewHolder", e)
                0
            }
        }
        init {
            view.setPadding(padding,padding,padding,padding)
            view.setSingleLine()
            view.setEllipsize(TextUtils.TruncateAt.END)
            val resources = view.context.resources
            // SkinManager picks between the two given color resources for the current theme.
            val color = SkinManager.getThemedColor(resources, ColorRes2.wind_neutral_normal_text_color_black, ColorRes2.wind_neutral_normal_text_color_white)
            view.setTextColor(color)
            view.setGravity(Gravity.CENTER_VERTICAL)
            view.setBackgroundResource(DrawableIds.wui_filter_item_bg_selector)
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * Called during binding of the selected row, not once per click.
     */
    interface OnFilterSelectedListener {
        fun onFilterSelected(model: FilterItem, position: Int)
    }
}
