/*
 * Gives filter views shared storage for the filter and for the listeners a popup hands in. Title,
 * confirm button and reset are no-op defaults that subclasses can override.
 */
package ui.filterview.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import ui.filterview.data.FilterItem
import ui.filterview.listener.OnDismissListener
import ui.filterview.listener.OnOptionSelectChangeListener
import ui.filterview.listener.OnPositiveCallback

/**
 * 筛选视图的基类：保存筛选项和弹窗传入的监听。标题和标题栏按钮默认不使用。
 */
abstract class AbstractChoiceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), IFileView {

    /**
     * The filter this view shows. data returns it, and it stays null until setData runs.
     */
    var filter: FilterItem? = null
    var mOnDismissListener: OnDismissListener? = null
    var mOnPositiveCallback: OnPositiveCallback? = null
    /**
     * Subclasses call these listeners. Each one stays null until its setter runs.
     */
    var mOnOptionSelectChangeListener: OnOptionSelectChangeListener? = null

    override val data: FilterItem?
        get() = filter

    override fun setData(filter: FilterItem) {
        this.filter = filter
    }

    /**
     * Zero asks for no minimum height when the view is shown as a drop-down.
     */
    override fun getMinHeight(): Int = 0

    /**
     * Zero asks for no minimum width, unless a subclass overrides it.
     */
    open fun getMinWidth(): Int = 0

    /**
     * 恢复为默认选中
     */
    open fun resetSelected() {
    }

    override fun setTitleView(titleView: TextView) {
    }

    override fun setConfirmButton(btnConfirm: TextView) {
    }

    override fun setOnDismissListener(listener: OnDismissListener) {
        mOnDismissListener = listener
    }

    override fun setOnPositiveCallback(callback: OnPositiveCallback) {
        mOnPositiveCallback = callback
    }

    override fun setOnOptionSelectChangeListener(listener: OnOptionSelectChangeListener) {
        mOnOptionSelectChangeListener = listener
    }
}
