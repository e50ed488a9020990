package com.selmetix.login.constant.dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/**
 * 登录组件的确认框。
 */
object DialogUtils {

    /**
     * A title, a message, a cancel and a confirm button; either button closes the box and then
     * tells the listener. Nothing is shown over a finishing activity.
     */
    fun showDialog(
        activity: Activity,
        cancelable: Boolean,
        title: String?,
        message: String?,
        cancelText: String?,
        confirmText: String?,
        listener: DialogListener,
    ) {
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(cancelable)
            .setNegativeButton(cancelText) { dialog, _ -> listener.onCancel(dialog) }
            .setPositiveButton(confirmText) { dialog, _ -> listener.onConfirm(dialog) }
            .show()
    }
}
