/*
 * Shows one FilterItem's options as a list in which tapping a row makes it the only checked option
 * and fires the positive callback at once. Tapping the view outside the list fires the dismiss
 * listener. getMinWidth tells the host how wide the list needs to be.
 */
package ui.filterview.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.blankj.utilcode.util.SizeUtils
import com.selmetix.log.log1.LogHelper
import com.selmetix.log.log1.Logger
import app.common.CollectionUtils
import databinding.FilterSingleChoiceBinding
import kotlin.math.max
import ui.filterview.adapter.SingleOptionListAdapter
import ui.filterview.data.FilterItem

open class SingleChoiceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AbstractChoiceView(context, attrs) {

    /**
     * Inflated into this view and created on first access, which happens in init.
     */
    val binding by lazy {
        FilterSingleChoiceBinding.inflate(
            LayoutInflater.from(
                context
            ), this
        )
    }
    /**
     * Must be declared above init: Kotlin runs initializers in order, and init assigns it to the
     * list.
     */
    val adapter = SingleOptionListAdapter(context)

    /**
     * Measures every row unconstrained and keeps the widest. For example, rows of 80 and 120 px
     * give 120 + dp2px(24). Any failure returns 0.
     */
    override fun getMinWidth(): Int {
        try {
            var maxListWidth = 0
            val count = adapter.count
            for (i in 0 until count) {
                val item = adapter.getView(i, null, binding.listView)
                item.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
                val width = item.measuredWidth
                maxListWidth = max(maxListWidth, width)
            }
            return maxListWidth + SizeUtils.dp2px(24F)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.view.SingleChoiceView", e)
            return 0
        }
    }


    init {
        binding.listView.adapter = adapter
        // Routed through the open method so that subclasses can change what a tap does.
        binding.listView.setOnItemClickListener { _, _, position, _ ->
            try {
                onItemClickListener(position)
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.filterview.view.SingleChoiceView", e)
            }
        }
        // Clicks on the list rows are consumed by the ListView, so this fires only for taps
        // elsewhere in the view.
        setOnClickListener {
            try {
                mOnDismissListener?.onDismiss()
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.filterview.view.SingleChoiceView", e)
            }
        }
    }

    /**
     * Unchecks every row in the adapter before checking the tapped one, which keeps at most one
     * option checked. Nothing is redrawn when the tapped row is already checked.
     */
    open fun onItemClickListener(position: Int) {
        try {
            val item = adapter.getItem(position)
            item?.also {
                if (!it.checked) {
                    adapter.clearSelected()
                    it.checked = true
                    adapter.notifyDataSetChanged()
                }
                // Fires even when the tapped row was already checked, so tapping the current
                // choice still confirms it.
                onPositive()
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.view.SingleChoiceView", e)
        }
    }

    fun onPositive() {
        try {
            mOnPositiveCallback?.onPositive()
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.view.SingleChoiceView", e)
        }
    }

    /**
     * Stores the filter and hands its options to the adapter; an empty or missing option list is
     * only logged.
     */
    override fun setData(filter: FilterItem) {
        try {
            this.filter = filter
            adapter.setData(filter.options)
            if (CollectionUtils.isCollectionEmpty(filter.options)) {
                LogHelper.e("filter", "单选选项为空")
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.view.SingleChoiceView", e)
        }
    }

}
