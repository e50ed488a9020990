/*
 * Reuses the option list rows but hides the checkbox in each row.
 */
package ui.filterview.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.resources.ViewIds

/**
 * 单选列表的Adapter：选中只以文字状态表示，不显示复选框
 */
class SingleOptionListAdapter(context: Context) : OptionListAdapter(context) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)!!
        // Done on each call, so both new and recycled rows are covered.
        view.findViewById<View>(ViewIds.check_box)?.visibility = View.GONE
        return view
    }
}
