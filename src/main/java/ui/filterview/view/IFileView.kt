/*
 * Contract for a view that edits one filter inside a popup. It takes the filter and the popup's
 * title, confirm button and listeners, and reports its minimum height.
 */
package ui.filterview.view

import android.widget.TextView
import ui.filterview.data.FilterItem
import ui.filterview.listener.OnDismissListener
import ui.filterview.listener.OnOptionSelectChangeListener
import ui.filterview.listener.OnPositiveCallback

/**
 * 弹窗中展示一个筛选项的视图
 */
interface IFileView {
    val data: FilterItem?

    fun setData(filter: FilterItem)

    /**
     * 以下拉方式展示时需要的最小高度，不足时改为从底部弹出
     */
    fun getMinHeight(): Int

    fun setTitleView(titleView: TextView)

    fun setConfirmButton(btnConfirm: TextView)

    fun setOnDismissListener(listener: OnDismissListener)

    fun setOnPositiveCallback(callback: OnPositiveCallback)

    fun setOnOptionSelectChangeListener(listener: OnOptionSelectChangeListener)
}
