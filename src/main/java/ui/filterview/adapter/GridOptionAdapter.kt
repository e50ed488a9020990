/*
 * Turns a FilterItem's options into grid cells. Each cell looks like a centred button, a radio
 * button, an editable text field or a checkbox, depending on the option style and the filter's
 * choice mode. setFilter stores the filter, loads its options and applies its expand flag.
 * getCount then shows either every option or at most maxCount of them. getView reuses or inflates
 * a cell, and bindData wires its clicks and typing so they change option flags, mark the filter
 * selected, notify the listener and redraw the grid. Each method and setter catches Throwable and
 * logs it instead of rethrowing.
 */
package ui.filterview.adapter

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.SizeUtils
import com.selmetix.log.log1.Logger

import app.strings.ColorRes2
import app.resource.DrawableIds
import app.strings.LayoutRes2 as LayoutIds
import app.resources.ViewIds

import kotlin.math.min

import ui.filterview.data.FilterItem
import ui.filterview.data.Option
import ui.filterview.data.WFilterMode
import ui.filterview.utils.OptionUtil
import ui.wui.adapter.ListBaseAdapter

class GridOptionAdapter(context: Context): ListBaseAdapter<Option>(context) {

    /**
     * Vertical padding for button-styled cells, converted from 7 dp to pixels at the device
     * density, so at density 2.0 it is 14 px.
     */
    private val dp6 = SizeUtils.dp2px(7.0f)
    /**
     * Used only to hide the soft keyboard when an input cell loses focus.
     */
    val imm: InputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    /**
     * Null until setFilter runs. While it is null, no mode check in bindData matches, so cells
     * fall through to the checkbox look unless optionStyle is "button".
     */
    private var filterModel: FilterItem? = null

    /**
     * The value "button" here or on the filter itself selects the centred button look ahead of any
     * mode-specific look.
     */
    var optionStyle: String = ""
    var onItemClickListener: OnItemClickListener? = null
    /**
     * Caps how many cells show while collapsed. At the default 0 nothing shows until it is set or
     * expand is true. The setter does not refresh, so a new value appears on the next redraw.
     */
    var maxCount = 0
        set(value) {
            try {
                field = value
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.filterview.adapter.GridOptionAdapter", e)
            }
        }
    /**
     * Unlike maxCount, changing this redraws the grid at once, because getCount depends on it.
     */
    var expand = false
        set(value) {
            try {
                field = value
                notifyDataSetChanged()
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.filterview.adapter.GridOptionAdapter", e)
            }
        }

    /**
     * Kept in each cell's tag so a recycled cell skips the findViewById lookups. The watcher is
     * remembered so a rebind can detach it from the reused EditText.
     */
    class ItemViewHolder {
        var itemView: ViewGroup? = null
        var textView: TextView? = null
        var checkBox: CheckBox? = null
        var radioButton: RadioButton? = null
        var editText: EditText? = null
        var textWatcher: TextWatcher? = null
    }

    /**
     * Inflates without attaching; parent only supplies layout params. On failure it returns null,
     * and getView then returns null too.
     */
    private fun createItemView(parent: ViewGroup?): View? = try {
        val view = LayoutInflater.from(context)
            .inflate(LayoutIds.wui_filter_grid_item_option, parent, false)
        val holder = ItemViewHolder()
        holder.itemView = view as ViewGroup
        holder.textView = view.findViewById(ViewIds.text_view)
        holder.checkBox = view.findViewById(ViewIds.check_box)
        holder.radioButton = view.findViewById(ViewIds.radio_button)
        holder.editText = view.findViewById(ViewIds.editText)
        view.tag = holder
        view
    } catch (e: Throwable) {
        Logger.getInstance().tryCatchLog("ui.filterview.adapter.GridOptionAdapter", e)
        null
    }

    /**
     * Does nothing when either the option or the holder is null. Each branch below returns, so
     * exactly one look is applied per bind.
     */
    private fun bindData(data: Option?, viewHolder: ItemViewHolder?) {
        try {
            data?.let { filterOption ->
                viewHolder?.let { holder ->
                    holder.textView?.let { textView ->
                        textView.text = filterOption.name
                        textView.isSelected = filterOption.checked
                    }
                    // The listener is replaced on every bind so that it always refers to the
                    // option now shown in this cell.
                    holder.itemView?.setOnClickListener { view ->
                        try {
                            // The listener and the filter's selected flag fire only when an
                            // unchecked option is turned on. Clicking a checked option just
                            // unchecks it.
                            if (!filterOption.checked) {
                                this@GridOptionAdapter.onItemClickListener?.onItemClicked(view, filterOption)
                                this@GridOptionAdapter.filterModel?.let {
                                    it.selected = true
                                }
                            }
                            filterOption.checked = !filterOption.checked
                            // After the toggle, the single or multiple choice helper gets the
                            // clicked option and the whole list. Any other mode keeps only the
                            // toggle.
                            when (this@GridOptionAdapter.filterModel?.model) {
                                WFilterMode.SINGLE_CHOICE.value -> {
                                    // 单选
                                    OptionUtil.handleSingleChoice(filterOption, this@GridOptionAdapter.dataList)
                                }
                                WFilterMode.MULTIPLE_CHOICE.value -> {
                                    // 多选
                                    OptionUtil.handleMultipleChoice(filterOption, this@GridOptionAdapter.dataList)
                                }
                                else -> ArrayList<Option>()
                            }
                            view?.requestFocus()
                            // Redraws every cell, since the helpers may have changed the flags of
                            // options other than the clicked one.
                            this@GridOptionAdapter.notifyDataSetChanged()
                        } catch (e: Throwable) {
                            Logger.getInstance().tryCatchLog("ui.filterview.adapter.GridOptionAdapter", e)
                        }
                    }

                    // Button style outranks the mode, so a button-styled single choice filter
                    // never shows radio buttons.
                    if (optionStyle == "button" || this.filterModel?.optionStyle == "button") {
                        // 按钮
                        holder.textView?.let {
                            it.gravity = Gravity.CENTER
                            it.setBackgroundResource(DrawableIds.wui_filter_option_bg_selector)
                            it.setTextColor(ContextCompat.getColorStateList(it.context, ColorRes2.wui_filter_button_option_text_color))
                        }
                        holder.itemView?.let {
                            it.setPadding(0, this.dp6, 0, this.dp6)
                        }
                        holder.checkBox?.apply { this.visibility = View.GONE }
                        return
                    }
                    // In single choice mode the radio button shows the checked state and the
                    // checkbox is hidden.
                    if (this@GridOptionAdapter.filterModel?.model == WFilterMode.SINGLE_CHOICE.value) {
                        holder.radioButton?.apply {
                            this.visibility = View.VISIBLE
                            this.isChecked = filterOption.checked
                        }
                        holder.checkBox?.apply { this.visibility = View.GONE }
                        return
                    }
                    if (this@GridOptionAdapter.filterModel?.model == WFilterMode.INPUT.value) {
                        holder.radioButton?.visibility = View.GONE
                        holder.checkBox?.visibility = View.GONE
                        holder.editText?.let { editText ->
                            editText.visibility = View.VISIBLE
                            // The previous watcher is removed before setText. Otherwise the text
                            // bound here would be written into whatever option the recycled cell
                            // showed before.
                            holder.textWatcher?.let { editText.removeTextChangedListener(it) }
                            // A null value shows as an empty field.
                            editText.setText(filterOption.value ?: "")
                            editText.setOnFocusChangeListener { view, hasFocus ->
                                try {
                                    // Gaining focus counts as choosing this filter. Every loaded
                                    // option is marked checked, including ones hidden by the
                                    // maxCount cap, and the cursor moves to the end of the text.
                                    // Losing focus only hides the keyboard.
                                    if (hasFocus) {
                                        this@GridOptionAdapter.onItemClickListener?.onItemClicked(view, filterOption)
                                        this@GridOptionAdapter.filterModel?.let {
                                            it.selected = true
                                        }
                                        this@GridOptionAdapter.dataList.forEach {
                                            it.checked = true
                                        }
                                        (view as EditText).setSelection(view.text.length)
                                        this@GridOptionAdapter.notifyDataSetChanged()
                                    } else {
                                        this@GridOptionAdapter.imm.hideSoftInputFromWindow(view.windowToken, 0)
                                    }
                                } catch (e: Throwable) {
                                    Logger.getInstance().tryCatchLog("ui.filterview.adapter.GridOptionAdapter", e)
                                }
                            }
                            // keeps the option's value in sync with the typed text
                            val watcher = object : TextWatcher {
                                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                                override fun afterTextChanged(s: Editable?) {
                                    // Stores each edit straight into the option. A null Editable
                                    // leaves the value null.
                                    filterOption.value = s?.toString()
                                }
                            }
                            holder.textWatcher = watcher
                            editText.addTextChangedListener(watcher)
                        }
                        return
                    }
                    // The default look: the checkbox mirrors the option's checked flag.
                    holder.checkBox?.apply { this.isChecked = filterOption.checked }
                    return
                }
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.adapter.GridOptionAdapter", e)
        }
    }

    /**
     * Reuses convertView when given and reads its holder from the tag. A view without a holder is
     * still returned, but bindData then changes nothing.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        return try {
            val view = convertView ?: createItemView(parent)
            val holder = view?.tag as? ItemViewHolder
            bindData(getItemData(position), holder)
            view
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.adapter.GridOptionAdapter", e)
            null
        }
    }

    /**
     * With 10 options and maxCount 6, this gives 6 while collapsed and 10 when expanded. Any
     * exception gives 0.
     */
    override fun getCount(): Int {
        return try {
            if (this.expand)
                super.getCount()
            else
                min(this.maxCount, super.getCount())
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.adapter.GridOptionAdapter", e)
            0
        }
    }

    /**
     * The filter is stored before the options are loaded, so the binds that follow see its mode
     * and style. expand is set last, and its setter redraws the grid.
     */
    fun setFilter(filter: FilterItem) {
        try {
            this.filterModel = filter
            setData(filter.options)
            this.expand = filter.expand
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.adapter.GridOptionAdapter", e)
        }
    }

    /**
     * Called when a click turns an option on, or when an input cell gains focus. Clicks that
     * uncheck an option do not call it.
     */
    interface OnItemClickListener {
        fun onItemClicked(it: View , option: Option)
    }

}
