/*
 * Lets callers adjust parsed filters, for example default selections, before they are bound.
 */
package ui.filterview.listener

import ui.filterview.data.FilterItem

/**
 * 在筛选项绑定到视图之前修改解析出的筛选项（如设置默认选中）
 */
interface IInitOptionHook {
    fun initOption(filterList: List<FilterItem>)
}
