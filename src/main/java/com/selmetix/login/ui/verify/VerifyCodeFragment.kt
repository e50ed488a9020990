/*
 * Shows a verification view from VerifyCodeHelper in a dialog and relays its outcome to callback.
 * A success or error from the view is forwarded, and then the dialog is dismissed. A user cancel
 * is reported as error code -1 with an empty message. Every dismissal clears VerifyCodeHelper.
 * callback must be assigned before the view is created, or the dialog closes itself at once.
 */
package com.selmetix.login.ui.verify

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import app.pair.TextPair
import callback.ValueCallback2

class VerifyCodeFragment : DialogFragment() {
    /**
     * Receives the single outcome of the dialog, so assign it before showing the dialog.
     */
    var callback: ValueCallback2<TextPair>? = null

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        callback?.onError(-1, "")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val linearLayout = LinearLayout(inflater.context)
        // Passing -1 for both sizes is MATCH_PARENT, so the centred vertical column fills the
        // dialog.
        val param = LinearLayout.LayoutParams(-1, -1)
        linearLayout.apply {
            layoutParams = param
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(VerifyCodeHelper.createView(inflater.context, object : ValueCallback2<TextPair> {
                override fun onError(code: Int, message: String) {
                    callback?.onError(code, message)
                    dismiss()
                }

                override fun call(obj: TextPair) {
                    callback?.call(obj)
                    dismiss()
                }
            }))
        }
        return linearLayout
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        VerifyCodeHelper.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (callback == null) {
            dismiss()
        }
    }
}
