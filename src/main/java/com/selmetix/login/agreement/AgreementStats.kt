package com.selmetix.login.agreement

import android.content.Context
import app.common.PrefsHelper
import app.constants.AppConstants
import com.selmetix.eagle.useraction.UserActionReporter
import com.selmetix.log.log1.Logger
import ui.dialog2.DialogViewFactory

/**
 * 用户协议的同意状态与统计。同意记在默认偏好的 "isPoliciesAgreed"（应用启动时据此决定
 * 是否延后初始化），同意与不同意都上报埋点。弹窗的样子由宿主登记的 dialogFactory 决定。
 */
object AgreementStats {
    private const val KEY_AGREED = "isPoliciesAgreed"

    /**
     * The host's agreement dialog views; show() needs it.
     */
    @JvmStatic
    var dialogFactory: DialogViewFactory? = null

    fun isAgreed(context: Context): Boolean = PrefsHelper.getInstance().getBoolean(KEY_AGREED, false)

    /**
     * Shows the agreement dialog over the activity; agreeing stores the agreement before the
     * callback runs. Without a registered dialog nothing is shown and the call is logged.
     */
    fun show(activity: Context, callback: AgreementCallback) {
        val factory = dialogFactory
        if (factory == null) {
            Logger.getInstance().writeLog("AgreementStats", "no agreement dialog registered")
            return
        }
        val dialog = AgreementDialog(activity, factory, object : AgreementCallback {
            override fun onAgreed() {
                recordAgree()
                callback.onAgreed()
            }

            override fun onRejected() {
                recordDisagree()
                callback.onRejected()
            }
        })
        ProtocolDialogUtils.track(dialog)
        dialog.show()
    }

    /**
     * The user agreed, in the dialog or by signing in under the agreement notice.
     */
    fun recordAgree() {
        PrefsHelper.getInstance().putBoolean(KEY_AGREED, true)
        UserActionReporter.report(AppConstants.ACTION_AGREE)
    }

    fun recordDisagree() {
        UserActionReporter.report(AppConstants.ACTION_DISAGREE)
    }

    /**
     * Forgets the stored agreement: the next start asks again.
     */
    fun reset() {
        PrefsHelper.getInstance().putBoolean(KEY_AGREED, false)
    }

    /**
     * The user withdrew the agreement (the privacy page's "cancel agreement").
     */
    fun cancelAgreement(context: Context) {
        recordDisagree()
    }
}
