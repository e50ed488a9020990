/*
 * Lists one level of options, each with a radio button or a check box depending on model, and
 * keeps the checked state in the backing Option objects. Binding writes the name, icon and checked
 * state into the views of OptionViewHolder. The click handler flips the clicked option's flag,
 * then asks OptionUtil for the positions of other options it changed and refreshes those rows.
 * model is read both when a row binds, to choose its widget, and when it is clicked, to choose the
 * selection rule. It should therefore be set before rows are bound.
 */
package ui.filterview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.strings.LayoutRes2 as LayoutIds
import app.resources.ViewIds
import com.selmetix.log.log1.Logger
import ui.filterview.data.Option
import ui.filterview.data.WFilterMode
import ui.filterview.utils.OptionUtil
import ui.wui.adapter.RecyclerBaseAdapter

/**
 * 多级下拉菜单选项的Adapter
 */
class MultilevelOptionAdapter(context: Context) : RecyclerBaseAdapter<Option, RecyclerView.ViewHolder>(context) {

    /**
     * 数据模式
     */
    var model: String = WFilterMode.SINGLE_CHOICE.value

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder? {
        // If inflation or the view lookups fail, the error is logged and null is returned.
        try {
            return createOptionViewHolder(parent, viewType)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.adapter.MultilevelOptionAdapter", e)
            return null
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            // A holder that is not an OptionViewHolder fails this cast, and the row stays unbound.
            onBindViewHolder(holder as OptionViewHolder, position)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.adapter.MultilevelOptionAdapter", e)
        }
    }

    /**
     * 绑定数据
     *
     * @param holder 视图对象
     * @param position 位置
     */
    fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        try {
            // For a null item the method returns early, leaving a recycled holder with its
            // previous content.
            val itemData = getItemData(position) as Option? ?: return
            holder.getTextView()?.text = itemData.name
            // Zero means no icon; in that case any previous drawable is cleared.
            if (itemData.icon != 0) {
                holder.getTextView()?.setCompoundDrawablesWithIntrinsicBounds(
                    itemData.icon,
                    0,
                    0,
                    0
                )
            } else {
                holder.getTextView()?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
            // The text input in this layout is always hidden by this adapter.
            holder.getEditText()?.visibility = View.GONE
            holder.getTextView()?.isSelected = itemData.checked
            //选择框
            holder.itemView.setOnClickListener {
                // In single-choice mode a click on the option already checked is ignored, so the
                // only choice can't be cleared by clicking it again.
                try {
                    //判断重复选中
                    if (model == WFilterMode.SINGLE_CHOICE.value
                        && itemData.checked
                    ) {
                        return@setOnClickListener
                    }
                    itemData.checked = !itemData.checked
                    // Only the clicked row is refreshed here; rows that the selection rule changes
                    // are refreshed from OptionUtil's result below.
                    notifyItemChanged(position)
                    //更新其他选项状态
                    var reChoices: List<Int>? = emptyList()
                    // A null result refreshes nothing, and any model other than the two choice
                    // modes leaves the list empty. Example in single-choice mode: A is checked and
                    // B is clicked. B becomes checked and its row refreshes, then each position
                    // returned by handleSingleChoice is refreshed as well.
                    if (model == WFilterMode.SINGLE_CHOICE.value) {
                        reChoices = OptionUtil.handleSingleChoice(itemData, dataList)
                    } else if (model == WFilterMode.MULTIPLE_CHOICE.value) {
                        reChoices = OptionUtil.handleMultipleChoice(itemData, dataList)
                    }
                    reChoices?.forEach {
                        notifyItemChanged(it)
                    }
                } catch (e: Throwable) {
                    Logger.getInstance().tryCatchLog("ui.filterview.adapter.MultilevelOptionAdapter", e)
                }
            }
            // Single choice shows the radio button; multiple choice and any other model show the
            // check box.
            if (model == WFilterMode.SINGLE_CHOICE.value) {
                holder.getCheckBox()?.visibility = View.GONE
                holder.getRadioButton()?.isChecked = itemData.checked
                holder.getRadioButton()?.visibility = View.VISIBLE
            } else {
                holder.getCheckBox()?.visibility = View.VISIBLE
                holder.getCheckBox()?.isChecked = itemData.checked
                holder.getRadioButton()?.visibility = View.GONE
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.adapter.MultilevelOptionAdapter", e)
        }
    }

    /**
     * 创建Option的视图对象
     *
     * @param parent 父布局
     * @param viewType 视图类型
     * @return 按钮选项的视图对象
     */
    fun createOptionViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder? {
        try {
            val view = LayoutInflater.from(context).inflate(
                LayoutIds.wui_filter_item_multilevel_option,
                parent,
                false
            )
            return OptionViewHolder(view)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.adapter.MultilevelOptionAdapter", e)
            return null
        }
    }

    /**
     * 选项的视图对象
     */
    class OptionViewHolder(view: View) : RecyclerView.ViewHolder(
        view
    ) {
        /**
         * 选项名称
         */
        private val textView: TextView = view.findViewById(ViewIds.text_view)

        /**
         * 复选项
         */
        private val checkBox: CheckBox = view.findViewById(ViewIds.check_box)

        /**
         * 单选项
         */
        private val radioButton: RadioButton = view.findViewById(ViewIds.radio_button)

        /**
         * 输入的选项
         */
        private val editText: EditText = view.findViewById(ViewIds.edit_text)

        /**
         * All four views are found once at construction. Because the fields are non-null, a layout
         * lacking one of the ids fails there, and createOptionViewHolder catches that failure.
         */
        fun getCheckBox(): CheckBox? {
            return checkBox
        }

        fun getEditText(): EditText? {
            return editText
        }

        fun getRadioButton(): RadioButton? {
            return radioButton
        }

        fun getTextView(): TextView? {
            return textView
        }
    }
}
