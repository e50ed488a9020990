/*
 * Shows a nested FilterItem tree as side-by-side wheel pickers, one column per nesting level.
 * setData builds column 0, and picking an entry that has a moreFilterList builds or refills the
 * column to its right. Picks are only recorded while the user scrolls. The confirm button writes
 * them back into the items' selected and checked flags, then fires the positive callback.
 */
package ui.filterview.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.common.CollectionUtils
import com.selmetix.log.log1.LogHelper
import com.selmetix.log.log1.Logger
import ui.filterview.data.FilterItem
import ui.filterview.data.Option
import ui.filterview.utils.OptionUtil

class RollerFilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AbstractChoiceView(context, attrs) {

    /**
     * Picker column for each nesting level, with 0 as the leftmost; an existing column is reused
     * instead of being added again.
     */
    private val pickers = HashMap<Int, PickerView>()
    /**
     * FilterItem last picked at each level; the confirm button marks these selected.
     */
    private val selectedFilter = HashMap<Int, FilterItem>()
    /**
     * List shown in each level's column, so that confirm can clear the selected flag on that
     * level's other items.
     */
    private val filters = HashMap<Int, List<FilterItem>>()

    init {
        this.orientation = HORIZONTAL
    }

    private var options: List<Option>? = null
    /**
     * Fills the column for a level from either the item's moreFilterList or its options, then
     * scrolls it to the item already marked in the data.
     */
    private fun initPickerView(filterItem: FilterItem, level: Int) {
        try {
            if (!pickers.containsKey(level)) {
                val pickerView = PickerView(context)
                pickerView.setPreferredMaxOffsetItemCount(filterItem.maxOffsetItemCount)
                // Width 0 with weight 1 gives every column an equal share of the row.
                val layoutParams = LinearLayoutCompat.LayoutParams(0, LayoutParams.WRAP_CONTENT).apply {
                    weight = 1.0f
                }
                addView(pickerView, layoutParams)
                pickers[level] = pickerView
            }
            pickers[level]?.also { p ->
                if (CollectionUtils.isCollectionNotEmpty(filterItem.moreFilterList)) {
                    // Records the pick for this level and recurses, so the chosen item's own
                    // children fill the next column.
                    p.setItems(filterItem.moreFilterList) { item ->
                        try {
                            selectedFilter[level] = item
                            filters[level] = filterItem.moreFilterList
                            initPickerView(item!!, level + 1) // next level
                        } catch (e: Throwable) {
                            Logger.getInstance().tryCatchLog("ui.filterview.view.RollerFilterView", e)
                        }
                    }
                } else if (CollectionUtils.isCollectionNotEmpty(filterItem.options)) {
                    // Leaf level: the pick is only stored as selectedOption until confirm applies
                    // it.
                    p.setItems(filterItem.options) { item ->
                        try {
                            selectedOption = item
                            options = filterItem.options
                            LogHelper.d("Filter", "select " + item.text)
                        } catch (e: Throwable) {
                            Logger.getInstance().tryCatchLog("ui.filterview.view.RollerFilterView", e)
                        }
                    }
                }
                // Positions the column only when the adapter has rows; an empty list keeps its
                // default position.
                if (p.adapter != null && p.adapter.itemCount > 0) {
                    p.selectedItemPosition = getSelectedIndex(filterItem)
                }
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.view.RollerFilterView", e)
        }
    }

    /**
     * Returns the position of the first marked entry, or 0 when none is marked. For example, [a,
     * b(selected), c] gives 1.
     */
    private fun getSelectedIndex(filterItem: FilterItem): Int {
        try {
            var index = 0
            if (CollectionUtils.isCollectionNotEmpty(filterItem.moreFilterList)) {
                filterItem.moreFilterList!!.forEach {
                    if (it.selected) return index
                    ++index
                }
            } else {
                // Used when moreFilterList is empty; if options is also null, the !! throws and
                // the catch returns 0.
                filterItem.options!!.forEach {
                    if (it.checked) return index
                    ++index
                }
            }
            return 0
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.view.RollerFilterView", e)
            return 0
        }
    }


    fun getFilters(): HashMap<Int, List<FilterItem>> {
        return filters
    }

    fun getOptions(): List<Option>? {
        return options
    }

    fun getPickers(): HashMap<Int, PickerView> {
        return pickers
    }

    fun getSelectedFilter(): HashMap<Int, FilterItem> {
        return selectedFilter
    }

    fun getSelectedOption(): Option? {
        return selectedOption
    }

    /**
     * Only column 0 is moved back to the position marked in the stored filter; deeper columns keep
     * their current position.
     */
    override fun resetSelected() {
        try {
            val picker = pickers[0]
            val filterItem = filter
            if (picker != null && picker.adapter != null && picker.adapter.itemCount > 0 && filterItem != null) {
                picker.selectedItemPosition = getSelectedIndex(filterItem)
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.view.RollerFilterView", e)
        }
    }

    private var selectedOption: Option? = null
    override fun setConfirmButton(btnConfirm: TextView) {
        try {
            btnConfirm.setOnClickListener {
                try {
                    if (selectedOption != null && options != null) {
                        OptionUtil.handleSingleChoice(selectedOption!!, options!!)
                    }
                    // For example, with level 0 showing [x(selected), y] and y picked, y becomes
                    // selected and x is cleared; the !== identity check keeps the picked item's
                    // own flag.
                    selectedFilter.forEach { (level, selected) ->
                        selected.selected = true
                        filters[level]?.forEach { f ->
                            if (f.selected && f !== selected) {
                                f.selected = false
                            }
                        }
                    }
                    // Called last, so the listener sees the flags already updated.
                    mOnPositiveCallback?.onPositive()
                } catch (e: Throwable) {
                    Logger.getInstance().tryCatchLog("ui.filterview.view.RollerFilterView", e)
                }
            }
            btnConfirm.visibility = View.VISIBLE
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.view.RollerFilterView", e)
        }
    }

    /**
     * super.setData runs first so that the inherited filter is set before the columns are built;
     * resetSelected reads that field later.
     */
    override fun setData(filter: FilterItem) {
        try {
            super.setData(filter)
            initPickerView(filter, 0)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.view.RollerFilterView", e)
        }
    }

    /**
     * Replace the leaf state that confirm applies, without scrolling any picker.
     */
    fun setOptions(options: List<Option>?) {
        this.options = options
    }

    fun setSelectedOption(selectedOption: Option?) {
        this.selectedOption = selectedOption
    }

}
