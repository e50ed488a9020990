/*
 * Builds a centred, cancelable tip dialog once, at construction, and lets callers fill its account
 * and service text through chained setters before showing it. The companion create runs
 * construction, setAccountInfo and setServiceInfo in that order and returns the instance without
 * showing it. show, dismiss and isShowing all act on the one held Dialog.
 */
package com.selmetix.base.config.whitepage

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.resources.DrawableRes2
import app.strings.LayoutRes2
import app.resources.StyleIds as Style
import app.strings.ViewIds
import com.selmetix.init.config.CommonValue

class LimitFunctionDialog(val context: Context) {

    /**
     * This is replaced each time buildDialog runs; the methods below reach it through safe calls,
     * so a null dialog makes them do nothing and makes isShowing return false.
     */
    var dialog: Dialog? = null

    init {
        buildDialog()
    }

    fun buildDialog() {
        val dialogStyle = Style.common_dialog_style
        val newDialog = Dialog(context, dialogStyle)
        // Inflated with a null parent, so the root's own layout_* attributes are ignored and the
        // window size set below decides the width.
        val view = LayoutInflater.from(newDialog.context).inflate(
            LayoutRes2.dialog_limit_function_tip,
            null
        )
        val drawableId = chooseBackground(DrawableRes2.bg_rect_common_8, DrawableRes2.bg_rect_common_w_8)
        view.setBackgroundResource(drawableId)
        newDialog.setContentView(view)
        newDialog.setCancelable(true)
        newDialog.setCanceledOnTouchOutside(true)

        newDialog.window?.let { window ->
            window.setGravity(Gravity.CENTER)
            val layoutParams = window.attributes
            // The width is 90% of the screen width, truncated: a 1080-pixel display gives 972
            // pixels, and the height follows the content.
            layoutParams.width = (newDialog.context.resources.displayMetrics.widthPixels * 0.90).toInt()
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes = layoutParams
        }

        // Runs after setContentView, so the confirm button is wired on the same view the dialog
        // displays.
        bindViews(view)
        dialog = newDialog
    }

    fun bindViews(view: View) {
        val tvAccount = view.findViewById<TextView>(ViewIds.tv_account)
        val tvPhone = view.findViewById<TextView>(ViewIds.tv_phone)
        val tvEmail = view.findViewById<TextView>(ViewIds.tv_email)
        val tvServiceName = view.findViewById<TextView>(ViewIds.tv_service_name)
        val tvServicePhone = view.findViewById<TextView>(ViewIds.tv_service_phone)
        val tvServiceEmail = view.findViewById<TextView>(ViewIds.tv_service_email)
        val btnConfirm = view.findViewById<TextView>(ViewIds.btn_confirm)
        
        // The confirm button only closes the dialog, the same result as pressing back or touching
        // outside.
        btnConfirm.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Returns the first resource for the black style and the second for every other style type.
     */
    fun chooseBackground(blackRes: Int, whiteRes: Int): Int {
        return if (CommonValue.styleType == CommonValue.StyleType.STYLE_BLACK) {
            blackRes
        } else {
            whiteRes
        }
    }

    fun setAccountInfo(account: String, phone: String, email: String): LimitFunctionDialog {
        // The lookup goes through the dialog, which finds these views only because init already
        // set the content view.
        dialog?.findViewById<TextView>(ViewIds.tv_account)?.text = account
        dialog?.findViewById<TextView>(ViewIds.tv_phone)?.text = phone
        dialog?.findViewById<TextView>(ViewIds.tv_email)?.text = email
        return this
    }

    fun setServiceInfo(serviceName: String, servicePhone: String, serviceEmail: String): LimitFunctionDialog {
        dialog?.findViewById<TextView>(ViewIds.tv_service_name)?.text = serviceName
        dialog?.findViewById<TextView>(ViewIds.tv_service_phone)?.text = servicePhone
        dialog?.findViewById<TextView>(ViewIds.tv_service_email)?.text = serviceEmail
        return this
    }

    fun show() {
        // A null dialog yields null here, which is not false, so nothing is shown; an already
        // visible dialog is not shown a second time.
        if (dialog?.isShowing == false) {
            dialog?.show()
        }
    }

    fun dismiss() {
        dialog?.let { dlg ->
            if (dlg.isShowing) {
                dlg.dismiss()
            }
        }
    }

    fun isShowing(): Boolean {
        return dialog?.isShowing ?: false
    }

    companion object {
        fun create(
            context: Context,
            account: String,
            phone: String,
            email: String,
            serviceName: String,
            servicePhone: String,
            serviceEmail: String
        ): LimitFunctionDialog {
            return LimitFunctionDialog(context)
                .setAccountInfo(account, phone, email)
                .setServiceInfo(serviceName, servicePhone, serviceEmail)
        }
    }
}
