/*
 * Flattens a list of filter groups into one RecyclerView list, where each FilterItem header is
 * followed by its Option rows, and draws headers and options with two holder types. setData builds
 * that flat list and trims a collapsed expandable group to its first maxCount options, so
 * setMaxCount must come before setData for the trim to apply. The header's expand toggle later
 * inserts or removes the remaining options directly in dataList, at positions derived from
 * maxCount. The check-all button passes the group's options to OptionUtil, and option clicks go to
 * onItemCheckedChangeListener before the option row and its header are refreshed. Most methods
 * wrap their body in runCatching and log failures, returning a fallback value instead of throwing.
 */
package ui.filterview.adapter

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.selmetix.init.iface.IData
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.selmetix.log.log1.LogHelper
import com.selmetix.log.log1.Logger
import app.common.CollectionUtils
import databinding.FilterGroupHeaderBinding
import databinding.OptionBinding
import app.strings.ColorRes2
import app.resource.DrawableIds
import app.resource.StringIds
import ui.filterview.data.FilterItem
import ui.filterview.data.Option
import ui.filterview.data.WFilterMode
import ui.filterview.utils.OptionUtil
import ui.wui.adapter.RecyclerBaseAdapter

class GroupFilterAdapter(context: Context) : RecyclerBaseAdapter<IData?, RecyclerView.ViewHolder>(context) {

    companion object {
        /**
         * getItemViewType returns this view type for any non-null item that is not an Option.
         */
        const val VIEW_TYPE_GROUP = 1
        const val VIEW_TYPE_OPTION = 2
    }

    /**
     * Number of options kept visible for a collapsed expandable group; it also sets where the
     * expand toggle inserts and removes the rest, so it should match the value in force when
     * setData last ran.
     */
    private var maxCount: Int = 0
    var onItemCheckedChangeListener: OnItemCheckedChangeListener? = null
    /**
     * Read only in OptionViewHolder's init, so it must be set before option holders are created;
     * holders already built keep their styling.
     */
    var optionStyle: String = ""

    /**
     * Walks backward starting one row above itemPosition and returns the nearest FilterItem index,
     * so a header position never returns itself. If no header is found, the loop stops at 0 and 0
     * is returned. Example: for rows [header, opt, opt], itemPosition 2 checks row 1, then row 0,
     * and returns 0.
     */
    private fun getFilterPosition(itemPosition: Int): Int {
        var position = itemPosition
        runCatching {
            while (position > 0) {
                position--
                val item = getItemData(position)
                if (item is FilterItem) {
                    return position
                }
            }
        }.onFailure {
            Logger.getInstance().tryCatchLog("ui.filterview.adapter.GroupFilterAdapter", it)
            return 0
        }
        return position
    }

    /**
     * Unlike getFilterPosition, the search includes position itself, so a header position yields
     * that header; returns null when no FilterItem lies at or above position.
     */
    fun getFilter(position: Int): FilterItem? {
        runCatching {
            var index = position
            while (index >= 0) {
                val item = getItemData(index)
                if (item is FilterItem) {
                    return item
                }
                index--
            }
        }.onFailure {
            Logger.getInstance().tryCatchLog("ui.filterview.adapter.GroupFilterAdapter", it)
            return null
        }
        return null
    }

    /**
     * Same backward search as getFilter but yields the index; -1 means no header at or above
     * position, while an exception returns 0, which looks the same as a header at row 0.
     */
    fun getFilterIndex(position: Int): Int {
        runCatching {
            var index = position
            while (index >= 0) {
                val item = getItemData(index)
                if (item is FilterItem) {
                    return index
                }
                index--
            }
        }.onFailure {
            Logger.getInstance().tryCatchLog("ui.filterview.adapter.GroupFilterAdapter", it)
            return 0
        }
        return -1
    }

    /**
     * Null rows count as options, so they get an OptionViewHolder, but onBindViewHolder binds
     * nothing to them because the data is not an Option.
     */
    override fun getItemViewType(position: Int): Int {
        runCatching {
            val item = getItemData(position)
            return if (item is Option || item == null) {
                VIEW_TYPE_OPTION
            } else {
                VIEW_TYPE_GROUP
            }
        }.onFailure {
            Logger.getInstance().tryCatchLog("ui.filterview.adapter.GroupFilterAdapter", it)
            // 0 matches neither constant, and onCreateViewHolder's else branch turns it into an
            // OptionViewHolder.
            return 0
        }
        return VIEW_TYPE_OPTION
    }

    /**
     * Finds the first header whose name equals letter exactly, so a letter index can jump to its
     * group; returns -1 when none matches.
     */
    fun getSortLettersPosition(letter: String?): Int {
        runCatching {
            dataList.forEachIndexed { index, data ->
                if (data is FilterItem && data.name == letter) {
                    return index
                }
            }
        }.onFailure {
            Logger.getInstance().tryCatchLog("ui.filterview.adapter.GroupFilterAdapter", it)
            return 0
        }
        return -1
    }

    /**
     * Built on getItemViewType, so option rows and null rows both answer false.
     */
    fun isGroupHeader(position: Int): Boolean {
        runCatching {
            return getItemViewType(position) == VIEW_TYPE_GROUP
        }.onFailure {
            Logger.getInstance().tryCatchLog("ui.filterview.adapter.GroupFilterAdapter", it)
            return false
        }
        return false
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        runCatching {
            val data = getItemData(position)
            if (holder is FilterViewHolder && data is FilterItem) {
                holder.bind(data)
                // The listener captures data from this bind but reads holder.adapterPosition at
                // click time, so it follows the header after earlier rows are inserted or removed.
                holder.binding.expandView.setOnClickListener { view ->
                    runCatching {
                        view.isSelected = !view.isSelected
                        data.expand = view.isSelected
                        data.options?.let { options ->
                            try {
                                // The hidden options start after the header and its maxCount
                                // visible options. Example: header at row 4, maxCount 3 and 10
                                // options: rows 5 to 7 are visible and startPos is 8. Expanding
                                // inserts options 3 to 9 at rows 8 to 14; collapsing computes
                                // endPos 15 and removes rows 8 to 14.
                                val childCount = maxCount + 1
                                val startPos = holder.adapterPosition + childCount
                                if (data.expand) {
                                    val remainAdd = CollectionUtils.subListOf<Option, Option>(options, maxCount, CollectionUtils.sizeOfCollection(options))
                                    dataList.addAll(startPos, remainAdd!!)
                                    notifyItemRangeInserted(startPos, CollectionUtils.sizeOfCollection(remainAdd))
                                } else {
                                    val endPos = startPos + (CollectionUtils.sizeOfCollection(options) - maxCount)
                                    // A group with fewer options than maxCount has nothing hidden,
                                    // so endPos falls below startPos and the click stops here.
                                    if (endPos < startPos) {
                                        return@setOnClickListener
                                    }
                                    val collection = CollectionUtils.subListOf(dataList, startPos, endPos)
                                    if (CollectionUtils.isCollectionEmpty(collection)) {
                                        return@setOnClickListener
                                    }
                                    dataList.removeAll(collection!!)
                                    notifyItemRangeRemoved(startPos, endPos - startPos)
                                }
                            } catch (e: Exception) {
                                // Flipping the selection back when insertion or removal throws
                                // keeps the toggle and data.expand matched to the rows actually
                                // shown.
                                view.isSelected = !view.isSelected
                                data.expand = view.isSelected
                                e.printStackTrace()
                            }
                        }
                    }.onFailure {
                        Logger.getInstance().tryCatchLog("ui.filterview.adapter.GroupFilterAdapter", it)
                    }
                }
                holder.binding.checkAllView.setOnClickListener { view ->
                    runCatching {
                        val text = view as TextView
                        LogHelper.d("WFilter", text.text.toString())
                        // The button's current label picks the call: while it reads select-all,
                        // true is passed to OptionUtil.handleMultipleChoice, otherwise false. bind
                        // sets that label from whether any option is still unchecked.
                        if (StringUtils.equals(text.text, StringUtils.getString(StringIds.wui_select_all))) {
                            OptionUtil.handleMultipleChoice(data.options, true)
                        } else {
                            OptionUtil.handleMultipleChoice(data.options, false)
                        }
                        // Refreshes the header row plus as many following rows as the group has
                        // options, so the header relabels its button and the option rows rebind.
                        notifyItemRangeChanged(holder.adapterPosition, CollectionUtils.sizeOfCollection(data.options) + 1)
                    }.onFailure {
                        Logger.getInstance().tryCatchLog("ui.filterview.adapter.GroupFilterAdapter", it)
                    }
                }
            } else if (holder is OptionViewHolder && data is Option) {
                holder.bind(data)
                holder.itemView.setOnClickListener {
                    runCatching {
                        // The listener runs before the rebinds below, so any change it makes to
                        // data shows in the option row and its header.
                        val currentPosition = holder.adapterPosition
                        onItemCheckedChangeListener?.onCheckedChanged(data, currentPosition)
                        notifyItemChanged(currentPosition)
                        // The header is refreshed too, because its check-all label depends on
                        // whether every option in the group is checked.
                        val filterPosition = getFilterPosition(currentPosition)
                        if (filterPosition >= 0) {
                            notifyItemChanged(filterPosition)
                        }
                    }.onFailure {
                        Logger.getInstance().tryCatchLog("ui.filterview.adapter.GroupFilterAdapter", it)
                    }
                }
            }
        }.onFailure {
            Logger.getInstance().tryCatchLog("ui.filterview.adapter.GroupFilterAdapter", it)
        }
    }

    /**
     * Bindings are inflated without a parent view; null is returned if inflation throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
        runCatching {
            return when (viewType) {
                VIEW_TYPE_GROUP -> FilterViewHolder(FilterGroupHeaderBinding.inflate(LayoutInflater.from(context)))
                else -> OptionViewHolder(OptionBinding.inflate(LayoutInflater.from(context)))
            }
        }.onFailure {
            Logger.getInstance().tryCatchLog("ui.filterview.adapter.GroupFilterAdapter", it)
            return null
        }
        return null
    }

    /**
     * Builds the flat row list: each input element is added, and a FilterItem is followed by its
     * options. Example: with maxCount 3, a collapsed expandable group with 5 options adds its
     * header plus 3 option rows, while an expanded or non-expandable one adds all 5. Null elements
     * are kept as rows.
     */
    override fun setData(dataList: List<IData?>?) {
        runCatching {
            val collection = ArrayList<IData?>()
            dataList?.let { filterList ->
                filterList.forEach { filter ->
                    collection.add(filter)
                    if (filter is FilterItem) {
                        filter.options?.let { options ->
                            //保留前maxCount条数据
                            if(filter.expandable && !filter.expand) {
                                CollectionUtils.addAllItems(collection, CollectionUtils.subListOf<Option, Option>(options, 0, maxCount))
                            } else {
                                CollectionUtils.addAllItems(collection, options)
                            }
                        }
                    }
                }
            }
            super.setData(collection)
        }.onFailure {
            Logger.getInstance().tryCatchLog("ui.filterview.adapter.GroupFilterAdapter", it)
        }
    }

    /**
     * Does not rebuild the rows; call it before setData so the trimming and the expand offsets
     * agree.
     */
    fun setMaxCount(maxCount: Int) {
        this.maxCount = maxCount
    }

    fun getMaxCount(): Int {
        return this.maxCount
    }

    inner class FilterViewHolder(val binding: FilterGroupHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The toggle appears only when there are more options than maxCount, and its selected
         * state is restored from filter.expand on every bind.
         */
        fun bind(filter: FilterItem) {
            runCatching {
                binding.titleView.text = filter.name
                if (filter.expandable && CollectionUtils.sizeOfCollection(filter.options) > getMaxCount()) {
                    binding.expandView.visibility = View.VISIBLE
                    binding.expandView.isSelected = filter.expand
                } else {
                    binding.expandView.visibility = View.GONE
                }
                val collection = filter.options?.filter {
                    !it.checked
                }
                // With no unchecked option, which includes null or empty options, the label offers
                // unselect-all; otherwise it offers select-all. The checkAllView click handler
                // reads this label to choose its action.
                if (CollectionUtils.isCollectionEmpty(collection)) {
                    binding.checkAllView.setText(StringIds.wui_unselect_all)
                } else {
                    binding.checkAllView.setText(StringIds.wui_select_all)
                }
                // Check-all is shown only for groups that ask for it and whose model equals the
                // multiple-choice mode value.
                binding.checkAllView.visibility =
                    if (filter.showCheckAll && filter.model == WFilterMode.MULTIPLE_CHOICE.value) View.VISIBLE else View.GONE
            }.onFailure {
                Logger.getInstance().tryCatchLog("ui.filterview.adapter.GroupFilterAdapter\$FilterViewHolder", it)
            }
        }

    }

    inner class OptionViewHolder(val binding: OptionBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Seven dp in pixels, used as vertical padding for the button styles; it is declared
         * before init, so it already holds its value when init runs.
         */
        private val dp7 = SizeUtils.dp2px(7f)

        /**
         * Styles the holder once from optionStyle. Both button styles centre the text over a
         * selector background, use a colour state list and hide the checkbox; radioButton swaps
         * the checkbox for the radio button; any other value keeps the layout's defaults.
         */
        init {
            //可选
            when (optionStyle) {
                "button", "rectButton" -> {
                    binding.optionText.apply {
                        gravity = Gravity.CENTER
                        setBackgroundResource(DrawableIds.wui_filter_option_bg_selector)
                        setTextColor(ContextCompat.getColorStateList(context, ColorRes2.wui_filter_button_option_text_color))
                        setPadding(0, dp7, 0, dp7)
                    }
                    binding.checkBox.visibility = View.GONE
                }
                "radioButton" -> {
                    binding.radioButton.visibility = View.VISIBLE
                    binding.checkBox.visibility = View.GONE
                }
            }
        }

        /**
         * The text, checkbox and radio button all get the same checked state, so whichever
         * indicator init left visible shows it.
         */
        fun bind(data: Option) {
            runCatching {
                binding.optionText.text = data.name
                binding.optionText.isSelected = data.checked
                binding.checkBox.isChecked = data.checked
                binding.radioButton.isChecked = data.checked
                // Only the badge branch sets nameView; with no badge, the badge view is hidden and
                // nameView keeps its previous text.
                if (TextUtils.isEmpty(data.badge)) {
                    binding.badgeView.visibility = View.GONE
                } else {
                    binding.badgeView.text = data.badge
                    binding.nameView.text = data.name
                    binding.badgeView.visibility = View.VISIBLE
                }
            }.onFailure {
                Logger.getInstance().tryCatchLog("ui.filterview.adapter.GroupFilterAdapter\$OptionViewHolder", it)
            }
        }
    }

    /**
     * Receives the clicked option and its adapter position before the adapter rebinds that row and
     * its header.
     */
    interface OnItemCheckedChangeListener {
        fun onCheckedChanged(option: Option, position: Int)
    }
}
