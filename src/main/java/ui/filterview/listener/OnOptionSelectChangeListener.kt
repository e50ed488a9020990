/*
 * Called when a filter's option selection changes before it is confirmed.
 */
package ui.filterview.listener

import ui.filterview.data.FilterItem

/**
 * 筛选视图中选项的选中状态变化（尚未确认）
 */
interface OnOptionSelectChangeListener {
    fun onOptionSelectChange(filter: FilterItem)
}
