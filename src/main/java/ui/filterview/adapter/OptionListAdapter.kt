/*
 * Backs a ListView of options, one row per Option, showing its name and a check box that mirrors
 * its checked flag. getView reuses convertView and caches the row's views in a ViewHolder kept as
 * the view's tag. All positional lookups go through getOptionItem, which logs errors and returns
 * null instead of throwing. clearSelected changes only the data, so the caller must refresh the
 * list to show the result.
 */
package ui.filterview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import app.common.CollectionUtils
import app.strings.LayoutRes2 as LayoutIds
import app.resources.ViewIds
import com.selmetix.log.log1.Logger
import ui.filterview.data.Option
import ui.wui.adapter.ListBaseAdapter

/**
 * 列表样式的Option的ListView的Adapter
 */
open class OptionListAdapter(
    context: Context
) : ListBaseAdapter<Option>(context) {

    override fun getItem(i: Int): Option? {
        try {
            return getOptionItem(i)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.adapter.OptionListAdapter", e)
            return null
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        try {
            var view = convertView
            if (view == null) {
                view = LayoutInflater.from(parent.context).inflate(
                    LayoutIds.wui_filter_item_option,
                    parent,
                    false
                )
            }
            var holder: ViewHolder? = null
            // A null tag marks a freshly inflated row, so the view lookups run once per view and
            // recycled rows reuse the cached holder.
            if (view!!.tag == null) {
                holder = ViewHolder()
                holder.tvOption = view.findViewById(ViewIds.tv_option)
                holder.checkBox = view.findViewById(ViewIds.check_box)
                view.tag = holder
            } else {
                holder = view.tag as ViewHolder
            }

            val option = getOptionItem(position)
            // For a null option the row keeps whatever a recycled view last showed.
            if (option != null) {
                holder.tvOption?.let {
                    it.text = option.name
                    it.isSelected = option.checked
                }
                holder.checkBox?.let {
                    it.isChecked = option.checked
                }
            }
            return view
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.adapter.OptionListAdapter", e)
            return null
        }
    }

    /**
     * 获取Option
     *
     * @param position 位置
     * @return Option数据
     */
    fun getOptionItem(position: Int): Option? {
        try {
            // Any exception from the lookup is logged and null is returned.
            return CollectionUtils.getItem(dataList, position)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.adapter.OptionListAdapter", e)
            return null
        }
    }

    /**
     * 清除当前的选择
     */
    fun clearSelected() {
        try {
            // Only checked options are reset; a null dataList does nothing, and no refresh is
            // requested.
            dataList?.filter {
                it.checked
            }?.forEach {
                it.checked = false
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.adapter.OptionListAdapter", e)
        }
    }

    /**
     * option的视图的holder
     */
    class ViewHolder {
        /**
         * Both views are nullable because findViewById gives null when the layout lacks the id;
         * getView then skips that view.
         */
        var tvOption: TextView? = null
        var checkBox: CheckBox? = null
    }
}
