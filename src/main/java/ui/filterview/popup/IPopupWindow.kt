/*
 * Contract for a popup that shows one filter: set its data and listeners first, then show it at an
 * anchor view.
 */
package ui.filterview.popup

import android.view.View
import ui.filterview.data.FilterItem
import ui.filterview.listener.OnOptionSelectChangeListener
import ui.filterview.listener.OnPositiveCallback

/**
 * 展示一个筛选项的弹窗
 */
interface IPopupWindow {
    val data: FilterItem?

    fun setData(filter: FilterItem)

    fun setOnOptionSelectChangeListener(listener: OnOptionSelectChangeListener)

    fun setOnPositiveCallback(onPositiveCallback: OnPositiveCallback)

    fun show(anchor: View)
}
