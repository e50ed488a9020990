/*
 * Keeps only a weak reference to the last tracked dialog, so a dismissed dialog can still be
 * garbage collected.
 */
package com.selmetix.login.agreement

import android.app.Dialog
import java.lang.ref.WeakReference

/**
 * 当前显示的协议弹窗（AgreementStats 弹出时登记），用来避免重复弹出。
 */
object ProtocolDialogUtils {
    private var current: WeakReference<Dialog>? = null

    fun track(dialog: Dialog) {
        current = WeakReference(dialog)
    }

    fun currentDialog(): Dialog? = current?.get()
}
