/*
 * Contract for building a dialog's views: header, content, button and optional footer TextViews
 * inside a parent, binding them to a Dialog with a mode, plus a layout id and an item type.
 */
package ui.dialog2

import android.app.Dialog
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes

interface DialogViewFactory {
    /**
     * 创建对话框标题视图
     */
    fun createHeaderView(parent: ViewGroup): TextView

    /**
     * 创建对话框内容视图
     */
    fun createContentView(parent: ViewGroup): TextView

    /**
     * 创建对话框底部提示视图
     */
    fun createFooterView(parent: ViewGroup): TextView?

    /**
     * 创建对话框按钮视图
     */
    fun createButtonView(parent: ViewGroup): TextView

    /**
     * 绑定对话框与根视图
     */
    fun bindDialog(dialog: Dialog, rootView: ViewGroup, mode: Int)

    @LayoutRes
    fun getLayoutId(): Int

    fun getItemType():Int
}
