/*
 * Shows a filter's name with a drop-down triangle. A click opens a new popup for the filter and,
 * on confirm, passes the selected values to every registered callback.
 */
package ui.filterview.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.resource.DrawableIds
import ui.filterview.data.FilterItem
import ui.filterview.listener.OnPositiveCallback
import ui.filterview.popup.PopupWindowImpl
import ui.filterview.utils.OptionUtil

/**
 * 筛选栏中的一个筛选项：点击后在其下方（或屏幕底部）弹出该筛选项的视图，确认后把所选值交给回调
 */
open class CommonFilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    var filter: FilterItem? = null
        private set

    /**
     * Callbacks run in the order they were added, and each gets the same map.
     */
    private val selectedCallbacks = ArrayList<(Map<String, String?>?) -> Unit>()

    init {
        setOnClickListener { showPopup() }
    }

    open fun initData(filter: FilterItem) {
        this.filter = filter
        text = filter.name
        setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.wui_dropdown_triangle_selector, 0)
    }

    fun addSelectedCallback(callback: (Map<String, String?>?) -> Unit) {
        selectedCallbacks.add(callback)
    }

    /**
     * The popup is built anew for each click, so its view starts from the filter's current state.
     */
    fun showPopup() {
        // There is no filter before initData, so a click does nothing.
        val filter = filter ?: return
        val popup = PopupWindowImpl(context)
        popup.setData(filter)
        popup.setOnPositiveCallback(object : OnPositiveCallback {
            override fun onPositive() {
                popup.dismiss()
                // Values are read after the popup closes, from the filter as the popup left it.
                val map = OptionUtil.getSelectedValue(filter)
                selectedCallbacks.forEach { it(map) }
            }
        })
        popup.setOnDismissListener { isSelected = false }
        // The view stays selected while the popup is open. The popup's dismiss listener clears it.
        isSelected = true
        popup.show(this)
    }
}
