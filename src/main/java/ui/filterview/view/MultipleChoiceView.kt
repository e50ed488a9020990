/*
 * Shows one filter's options as a checkable list with reset and confirm buttons, laid out
 * vertically with themed background and divider colors. setData loads the options and remembers
 * which ones start checked. Item clicks toggle checks while keeping any check-all option exclusive
 * of the others. Confirming replaces the remembered set with the current checks and notifies the
 * positive callback. Reset restores the remembered set, or clears everything when the filter's
 * resetClean is true.
 */
package ui.filterview.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.selmetix.log.log1.LogHelper
import com.selmetix.log.log1.Logger
import databinding.MultipleChoiceBinding
import app.strings.ColorRes2
import app.skin.SkinManager
import ui.filterview.adapter.OptionListAdapter
import ui.filterview.data.FilterItem
import ui.filterview.data.Option
import app.common.CollectionUtils

class MultipleChoiceView(context: Context) : AbstractChoiceView(context) {

    /**
     * Inflated into this view on first access; the value is null after a logged failure.
     */
    val binding by lazy {
        try {
            MultipleChoiceBinding.inflate(
                LayoutInflater.from(context),
                this
            )
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.view.MultipleChoiceView", e)
            null
        }
    }

    /**
     * Options treated as the committed selection: filled by setData, replaced on each confirm, and
     * read by resetSelected.
     */
    private val defSelected :ArrayList<Option> = ArrayList()
    val adapter : OptionListAdapter = OptionListAdapter(context)

    init {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(SkinManager.getThemedColor(context.resources, ColorRes2.wind_one_bg_color_black, ColorRes2.wind_one_bg_color_white))
        // Dividers are drawn only between children, using the themed split-line color.
        showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        dividerDrawable = ColorDrawable(SkinManager.getThemedColor(context.resources, ColorRes2.wind_split_line_color_black, ColorRes2.wind_split_line_color_white))
        binding!!.optionList.adapter = adapter
        binding!!.optionList.setOnItemClickListener { _, _, i, _ ->
            try {
                LogHelper.d("filterview","OnItemClick")
                onItemClickListener(i)
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.filterview.view.MultipleChoiceView", e)
            }
        }
        binding!!.resetButton.setOnClickListener {
            try {
                resetSelected()
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.filterview.view.MultipleChoiceView", e)
            }
        }
        binding!!.positiveButton.setOnClickListener {
            try {
                onPositive()
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.filterview.view.MultipleChoiceView", e)
            }
        }
    }

    /**
     * E.g. with options All (checkAll), A and B where A is checked: clicking All checks it and
     * unchecks A and B; clicking B afterwards checks B and unchecks All. Unchecking an option
     * changes nothing else.
     */
    private fun onItemClickListener(position: Int) {
        try {
            adapter.getItem(position)?.let {
                it.checked = !it.checked
                if (it.checkAll && it.checked){
                    adapter.dataList?.forEach { option ->
                        if (!option.checkAll){
                            option.checked = false
                        }
                    }
                }else{
                    if (it.checked){
                        adapter.dataList?.filter {
                            it.checkAll
                        }?.forEach {
                            it.checked = false
                        }
                    }
                }
                adapter.notifyDataSetChanged()
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.view.MultipleChoiceView", e)
        }
    }

    /**
     * Rebuilds defSelected from the current checks, so a later reset returns to this confirmed
     * state. It also joins the checked values with commas in list order, e.g. a and b give "a,b",
     * and stores that under the filter's key in a local map. With no filter set, defSelected is
     * left empty and the callback still fires.
     */
    private fun onPositive(){
        try {
            val map = HashMap<String,String>()
            defSelected.clear()
            filter?.let {
                val stringBuilder = StringBuilder()
                adapter.dataList.filter {
                    it.checked
                }.forEach {
                    if (stringBuilder.isNotEmpty()) {
                        stringBuilder.append(",")
                    }
                    stringBuilder.append(it.value)
                    defSelected.add(it)
                }
                map[it.key] = stringBuilder.toString()
            }
            mOnPositiveCallback?.onPositive()
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.view.MultipleChoiceView", e)
        }
    }

    override fun resetSelected() {
        try {
            adapter.dataList?.forEach {
                // Unless resetClean is true, membership in defSelected decides each option's
                // state.
                it.checked = if (this.filter?.resetClean == true){
                    false
                }else{
                    defSelected.contains(it)
                }
            }
            adapter.notifyDataSetChanged()
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.view.MultipleChoiceView", e)
        }
    }

    override fun setData(filter: FilterItem) {
        try {
            this.filter = filter
            adapter.setData(filter.options)
            defSelected.clear()
            // Only options explicitly checked true count as the initial selection.
            filter.options?.forEach {
                if (it.checked == true){
                    defSelected.add(it)
                }
            }
            // An empty or missing option list is only logged as an error.
            if (CollectionUtils.isCollectionEmpty(filter.options)){
                LogHelper.e("filter","多选选项为空")
            }

        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.view.MultipleChoiceView", e)
        }
    }

}
