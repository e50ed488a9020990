/*
 * Builds a dialog that cannot be cancelled from the factory's layout and theme. The factory's
 * button agrees and its optional footer rejects, and each dismisses the dialog before calling
 * back.
 */
package com.selmetix.login.agreement

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import ui.dialog2.DialogViewFactory

/**
 * 协议弹窗：布局、主题与各个视图由宿主的 DialogViewFactory 提供。同意按钮关闭弹窗并回调
 * onAgreed，不同意按钮关闭并回调 onRejected；返回键与点外部都不关闭。
 */
class AgreementDialog(
    context: Context,
    factory: DialogViewFactory,
    private val callback: AgreementCallback,
) : Dialog(context, factory.getItemType()) {

    init {
        val root = LayoutInflater.from(context).inflate(factory.getLayoutId(), null) as ViewGroup
        setContentView(root)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        factory.createButtonView(root).setOnClickListener {
            dismiss()
            callback.onAgreed()
        }
        // A null footer leaves the dialog with no reject action.
        factory.createFooterView(root)?.setOnClickListener {
            dismiss()
            callback.onRejected()
        }
        factory.bindDialog(this, root, 0)
    }
}
