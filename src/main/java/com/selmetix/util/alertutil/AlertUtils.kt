package com.selmetix.util.alertutil

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ThreadUtils
import app.strings.StringIds
import ui.wui.dialog.WAlertDialog

/**
 * One-button alerts over the top activity (a permission rationale, an oversize tip).
 * Nothing is shown when no activity is in front.
 */
object AlertUtils {

    @JvmStatic
    fun showAlert(message: String?) = showTip(null, message)

    @JvmStatic
    fun showMessage(message: String?) = showTip(null, message)

    @JvmStatic
    fun showTip(title: String?, message: String?) {
        ThreadUtils.runOnUiThread {
            val activity = ActivityUtils.getTopActivity()
            if (activity == null || activity.isFinishing) return@runOnUiThread
            WAlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(StringIds.sure, null)
                .show()
        }
    }
}
