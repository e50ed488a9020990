/*
 * Shows at most one delete-confirmation dialog at a time and reports the user's choice to a
 * callback at most once. show builds the AlertDialog, stores it in currentDialog and sends every
 * button, cancel and dismiss listener into one shared completion guard. Any ending other than the
 * positive button reports false, and currentDialog is cleared when the dialog goes away so a later
 * show can run.
 */
package windinfo.android.bussiness.alice.panel.drawer

import android.content.DialogInterface
import android.graphics.Color
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.selmetix.log.log1.Logger

class WorkDeleteDialog(private val activity: FragmentActivity) {

    private var currentDialog: AlertDialog? = null

    fun show(request: WorkDeleteRequest, onResult: (Boolean) -> Unit): Boolean {
        try {
            // Returns false without ever calling onResult when a dialog is already tracked or the
            // activity can't host one; lacking window focus also counts as unable.
            if (currentDialog != null || activity.isFinishing || activity.isDestroyed || !activity.hasWindowFocus()) {
                return false
            }
            var completed = false
            // Reports the result only once, whichever listener fires first
            fun complete(confirmed: Boolean) {
                try {
                    if (completed) return
                    completed = true
                    onResult(confirmed)
                } catch (e: Throwable) {
                    Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.panel.drawer.WorkDeleteDialog", e)
                }
            }
            val dialog = AlertDialog.Builder(activity)
                .setTitle(request.heading)
                .setMessage(request.message)
                .setNegativeButton(request.cancelText) { _, _ -> complete(false) }
                .setPositiveButton(request.confirmText) { _, _ -> complete(true) }
                .create()
            dialog.setOnCancelListener { complete(false) }
            // Button clicks and cancels are followed by a dismiss, so this reaches complete(false)
            // after them, where the completed flag makes it a no-op.
            dialog.setOnDismissListener {
                try {
                    if (currentDialog === dialog) currentDialog = null
                    complete(false)
                } catch (e: Throwable) {
                    Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.panel.drawer.WorkDeleteDialog", e)
                }
            }
            dialog.setOnShowListener {
                try {
                    // The buttons exist only once the dialog is shown, which is why the colouring
                    // waits for the show listener.
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK)
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.rgb(190, 40, 40))
                } catch (e: Throwable) {
                    Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.panel.drawer.WorkDeleteDialog", e)
                }
            }
            currentDialog = dialog
            return try {
                dialog.show()
                true
            } catch (e: RuntimeException) {
                currentDialog = null
                dialog.setOnDismissListener(null)
                dialog.dismiss()
                false
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.panel.drawer.WorkDeleteDialog", e)
            return false
        }
    }

    fun dismiss() {
        try {
            currentDialog?.dismiss()
            currentDialog = null
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.panel.drawer.WorkDeleteDialog", e)
        }
    }
}
