/*
 * Callback for a two-button box; implementers must supply onConfirm.
 */
package com.selmetix.login.constant.dialog

import android.content.DialogInterface

/**
 * 确认框的两个按钮；取消默认什么也不做。
 */
interface DialogListener {
    fun onConfirm(dialog: DialogInterface)

    fun onCancel(dialog: DialogInterface) {}
}
