/*
 * Shows a loading dialog with a message over the page, creating it once and reusing it afterwards.
 */
package com.selmetix.login.ui.widget

import android.view.View
import android.widget.TextView
import app.resources.StyleIds
import app.resources.ViewIds
import ui.LoadingDialog

/**
 * 登录较慢时盖在页面上的加载提示：转圈加一行文字。
 */
class LoadingViewHelper(private val rootView: View) {
    private var dialog: LoadingDialog? = null

    fun show(message: String) {
        val shown = dialog ?: LoadingDialog(rootView.context, StyleIds.CustomProgressDialog).also {
            it.setOnTouchOutsideCancel(false)
            dialog = it
        }
        shown.findViewById<TextView>(ViewIds.progress_bar_text)?.apply {
            text = message
            visibility = View.VISIBLE
        }
        // A second show while the dialog is visible only swaps the message. hide keeps the dialog
        // for the next show.
        if (!shown.isShowing) {
            shown.show()
        }
    }

    fun hide() {
        dialog?.takeIf { it.isShowing }?.dismiss()
    }
}
