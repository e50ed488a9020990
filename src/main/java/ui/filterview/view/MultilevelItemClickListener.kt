/*
 * Marks the parent filter as selected and marks only those sub-filters whose options contain the
 * clicked option.
 */
package ui.filterview.view

import android.view.View
import ui.filterview.adapter.GridOptionAdapter
import ui.filterview.data.FilterItem
import ui.filterview.data.Option

/**
 * 多级筛选中点击某个子筛选项的选项：该子筛选项成为 model 下选中的子筛选项
 */
class MultilevelItemClickListener(private val model: FilterItem) : GridOptionAdapter.OnItemClickListener {

    override fun onItemClicked(it: View, option: Option) {
        model.selected = true
        // contains uses data-class equality, so an equal option in several sub-filters marks each
        // of them.
        model.moreFilterList.forEach { filter ->
            filter.selected = filter.options?.contains(option) == true
        }
    }
}
