/*
 * Renders each FilterItem as a group row holding a title, a grid of its options, an expand toggle
 * and a select-all toggle. The outer adapter only inflates FilterGroupHeaderBinding and hands
 * binding to FilterViewHolder. On each bind, FilterViewHolder pushes the shared columnNum, rowNum,
 * optionStyle and onItemClickListener into its own GridOptionAdapter, so changes to these fields
 * reach only rows bound afterwards. The expand toggle writes its state back into the FilterItem,
 * and the select-all toggle rewrites the options' checked flags through OptionUtil before
 * refreshing the grid. Each step catches Throwable and logs it instead of propagating.
 */
package ui.filterview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.CollectionUtils
import app.resource.StringIds
import app.ui.LanguageChecker
import com.selmetix.log.log1.Logger
import databinding.FilterGroupHeaderBinding
import ui.filterview.data.FilterItem
import ui.filterview.data.WFilterMode
import ui.filterview.utils.OptionUtil
import ui.wui.adapter.RecyclerBaseAdapter

/**
 * 多级的过滤器Adapter
 */
internal class MultilevelGroupFilterAdapter(context: Context) : RecyclerBaseAdapter<FilterItem, RecyclerView.ViewHolder>(context) {

    /**
     * Handed to every row's grid adapter during bind, so option clicks in all groups reach this
     * one listener.
     */
    var onItemClickListener: GridOptionAdapter.OnItemClickListener? = null

    /**
     * 一行显示个过滤器项
     */
    var columnNum: Int =
        if (LanguageChecker.isEnglish()) 1 else NUM_COLUMN

    /**
     * 过滤器项折叠后显示X行
     */
    var rowNum: Int = NUM_ROW

    /**
     * 选项的样式
     */
    var optionStyle: String = ""

    /**
     * If inflation throws, the error is logged and null is returned instead of a holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder? {
        try {
            // Inflated without a parent, so the root gets no layout params here;
            // FilterViewHolder's init supplies them.
            val binding = FilterGroupHeaderBinding.inflate(LayoutInflater.from(context))
            return FilterViewHolder(binding)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.adapter.MultilevelGroupFilterAdapter", e)
            return null
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            // A holder of any other type fails this cast; the failure is logged and the row stays
            // unbound.
            onBindViewHolder(holder as FilterViewHolder, position)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.adapter.MultilevelGroupFilterAdapter", e)
        }
    }

    fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        try {
            // getItemData may give null for a position, and bind returns early in that case.
            holder.bind(getItemData(position) as FilterItem?)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.adapter.MultilevelGroupFilterAdapter", e)
        }
    }

    inner class FilterViewHolder(val binding: FilterGroupHeaderBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Created once per holder and reused as the holder is recycled, so bind must reset every
         * setting it depends on.
         */
        private val gridAdapter = GridOptionAdapter(binding.root.context)

        init {
            // Full width and content height are set by hand because the binding root was inflated
            // without a parent.
            itemView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        fun bind(item: FilterItem?) {
            item ?: return
            try {
                binding.titleView.text = item.name
                binding.gridView.setAdapter(gridAdapter)
                binding.gridView.setNumColumns(columnNum)
                binding.gridView.visibility = View.VISIBLE
                //设置属性
                gridAdapter.optionStyle = optionStyle
                binding.expandView.isSelected = item.expand
                gridAdapter.setFilter(item)
                // Collapsible groups cap the grid at columnNum * rowNum options, for example 4 * 3
                // = 12. Other groups get Int.MAX_VALUE, which no option count can exceed, so their
                // expand button stays hidden. A collapsible group with 13 options shows the
                // button; one with 12 does not.
                if (item.expandable) {
                    gridAdapter.maxCount = columnNum * rowNum
                } else {
                    gridAdapter.maxCount = Int.MAX_VALUE
                }
                gridAdapter.onItemClickListener = onItemClickListener
                //展开按钮
                binding.expandView.visibility =
                    if (CollectionUtils.sizeOfCollection(item.options) > gridAdapter.maxCount) View.VISIBLE else View.GONE
                // Flipping the selected state and copying it into item.expand keeps the state
                // across rebinds, because bind reads item.expand back into the button. Setting
                // gridAdapter.expand applies the change to the grid currently shown.
                binding.expandView.setOnClickListener {
                    try {
                        it.isSelected = it.isSelected.not()
                        item.expand = it.isSelected
                        gridAdapter.expand = item.expand
                    } catch (e: Throwable) {
                        Logger.getInstance()
                            .tryCatchLog("ui.filterview.adapter.MultilevelGroupFilterAdapter\$FilterViewHolder", e)
                    }
                }
                //全选除
                //只有多项选择的样式下可控制
                val allChecked = item.options.orEmpty().let { it.isNotEmpty() && it.all { o -> o.checked } }
                // allChecked is false for a null or empty option list, so such a group starts in
                // the select-all state.
                binding.checkAllView.isSelected = allChecked
                binding.checkAllView.setText(if (allChecked) StringIds.wui_unselect_all else StringIds.wui_select_all)
                // The toggle's selected state and text are set even when it is hidden; it is shown
                // only for multiple-choice items that ask for it.
                if (item.showCheckAll && item.model == WFilterMode.MULTIPLE_CHOICE.value) {
                    binding.checkAllView.visibility = View.VISIBLE
                } else {
                    binding.checkAllView.visibility = View.GONE
                }
                // The selected state records whether everything was last selected. A click flips
                // it, swaps the label and passes the new value with the options to
                // OptionUtil.handleMultipleChoice.
                binding.checkAllView.setOnClickListener {
                    try {
                        val textView = it as TextView
                        if (textView.isSelected) {
                            textView.isSelected = false
                            textView.setText(StringIds.wui_select_all)
                            OptionUtil.handleMultipleChoice(item.options, false)
                        } else {
                            textView.isSelected = true
                            textView.setText(StringIds.wui_unselect_all)
                            OptionUtil.handleMultipleChoice(item.options, true)
                        }
                        // The whole grid is refreshed because any option's checked flag may have
                        // changed.
                        gridAdapter.notifyDataSetChanged()
                    } catch (e: Throwable) {
                        Logger.getInstance()
                            .tryCatchLog("ui.filterview.adapter.MultilevelGroupFilterAdapter\$FilterViewHolder", e)
                    }
                }
            } catch (e: Throwable) {
                Logger.getInstance()
                    .tryCatchLog("ui.filterview.adapter.MultilevelGroupFilterAdapter\$FilterViewHolder", e)
            }
        }
    }

    companion object {
        /**
         * Default options per row; English locales use one column instead, as set in columnNum.
         */
        const val NUM_COLUMN = 4
        /**
         * Default number of rows a collapsible group shows before it is expanded.
         */
        const val NUM_ROW = 3
    }
}
