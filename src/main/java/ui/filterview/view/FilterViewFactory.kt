/*
 * Chooses the popup view class from a filter's model string.
 */
package ui.filterview.view

import android.content.Context
import ui.filterview.data.FilterItem
import ui.filterview.data.WFilterMode

/**
 * 按筛选项的模式创建弹窗中的视图；标签、单选按钮和输入框类的筛选项不在弹窗中展示，返回 null
 */
class FilterViewFactory {

    fun createFilterView(filter: FilterItem, context: Context): IFileView? {
        // Compares raw strings, so an unknown model, or one that differs in case or spacing, gives
        // null. group, radioGroup and more share the multilevel view. Each call makes a new view.
        return when (filter.model) {
            WFilterMode.SINGLE_CHOICE.value -> SingleChoiceView(context)
            WFilterMode.MULTIPLE_CHOICE.value -> MultipleChoiceView(context)
            WFilterMode.GROUP_FILTER.value,
            WFilterMode.RADIO_GROUP_FILTER.value,
            WFilterMode.MORE_FILTER.value -> MultilevelChoiceView(context)
            WFilterMode.ROLLER_FILTER.value -> RollerFilterView(context)
            WFilterMode.DATE_CHOICE.value -> CalendarView(context)
            WFilterMode.DATE_RANGE_CHOICE.value -> CalendarRangeView(context)
            else -> null
        }
    }
}
