/*
 * Binds a login screen's agreement row: a checkbox plus text whose agreement, privacy and optional
 * disclaimer phrases become links that open the matching document. The checkbox reflects and
 * records the stored consent, and it gates login actions. runIfAgreed runs an action at once when
 * the box is checked. Otherwise it shows a toast, or it opens a consent dialog through
 * requestAgreement. Accepting that dialog ticks the box and then runs the action, provided the
 * screen is still current and visible.
 */
package com.selmetix.login.ui.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.selmetix.login.agreement.AgreementCallback
import com.selmetix.login.agreement.AgreementMeta
import com.selmetix.login.agreement.AgreementStats
import com.selmetix.login.agreement.AgreementTextBinder
import com.selmetix.login.agreement.ProtocolDialogUtils
import com.selmetix.login.constant.model.ThemeConfig
import com.selmetix.login.function.LoginUserAction
import app.strings.ColorRes2 as ColorRes
import app.resources.ViewIds as IdRes
import loginkit.LoginManager2
import app.resources.StringIds as LoginStringRes
import dimension.DimensionUtils
import ui.touch.create
import util.Logger2
import app.common.ToastHelper

/**
 *  登录界面协议勾选项的辅助类：绑定协议文本与勾选框，未勾选时弹出协议确认
 */
class AgreementItemHelper(val context: Context , val agreementRootView: View):
    AgreementItemHelper2 {
    /**
     * Both views are looked up in init, so agreementRootView must contain their ids.
     */
    val checkBox: CheckBox
    val agreementText: TextView

    companion object AgreementItemHelperFactory {
        fun create(agreementRootView: ViewGroup): AgreementItemHelper {
            val context = agreementRootView.context
            return AgreementItemHelper(context, agreementRootView)
        }
    }

    init {
        checkBox = agreementRootView.findViewById(IdRes.login_agreement_item_checkbox)
        agreementText = agreementRootView.findViewById(IdRes.login_agreement_item_content)
        val agreementConfig = LoginManager2.getAgreementConfig()
        val linkList = ArrayList<Pair<String, AgreementMeta>>()
        val agreementTxt = agreementConfig.getAgreementTxt()
        val agreementLinkMeta = agreementConfig.getUserAgreementMata()
        linkList.add(Pair(agreementTxt, agreementLinkMeta))
        val privacyTxt = agreementConfig.getUserPrivacyTxt()
        val privacyLinkMeta = agreementConfig.getUserPrivacyMata()
        linkList.add(Pair(privacyTxt, privacyLinkMeta))
        val disclaimerTxt = agreementConfig.getDisclaimerTxt()
        // The disclaimer link is added only when both its text and its metadata exist. The
        // agreement and privacy links are always added, in that order.
        if (!disclaimerTxt.isNullOrEmpty() && agreementConfig.getDisclaimerMata() !=null) {
            val disclaimerLinkMeta = agreementConfig.getDisclaimerMata()
            linkList.add(Pair(disclaimerTxt, disclaimerLinkMeta!!))
        }
        val contentText = agreementConfig.getFormatContent(false, agreementConfig.getAgreementTipsTxtRes(),
            agreementTxt, privacyTxt, disclaimerTxt)
        val agreementClickColor = ThemeConfig.resolveColor(ThemeConfig.currentTheme().agreementClickColorResId, ColorRes.login_color_131313)
        // A transparent highlight hides the tint Android paints on a tapped link.
        agreementText.setHighlightColor(ContextCompat.getColor(agreementText.context, android.R.color.transparent))
        agreementText.setTextColor(ThemeConfig.textColor())
        agreementText.setTextSize(DimensionUtils.sp(12))
        AgreementTextBinder.bind(
            agreementText, linkList, contentText, agreementClickColor
        ) { meta -> LoginManager2.openAgreement(context, meta, null) }
        checkBox.setBackgroundResource(ThemeConfig.currentTheme().checkBoxStyleResId)
        // The saved consent is restored before the listener is attached, so it is not recorded
        // again.
        if (AgreementStats.isAgreed(context)){
            checkBox.isChecked = true
        }
        // 扩大勾选框的点击区域
        create(checkBox.parent as View) { expand(checkBox, 15) }
        checkBox.setOnCheckedChangeListener { v, checked ->
            if (checked) {
                AgreementStats.recordAgree()
                Logger2.log("隐私协议：用户在登录界面同意隐私协议")
            }else{
                AgreementStats.recordDisagree()
            }
        }
    }

    override fun requestAgreement(callback: AgreementCallback?) {
        // Does nothing when the box is already checked, so callback only hears from the dialog.
        if (!isChecked()) {
            AgreementStats.show(context , object :AgreementCallback{
                override fun onAgreed() {
                    // If the row was hidden while the dialog was open, acceptance neither ticks
                    // the box nor reaches callback.
                    if (!agreementRootView.isShown) return
                    checkBox.isChecked = true
                    callback?.onAgreed()
                    LoginUserAction.record("useAgreementYes")
                }

                override fun onDisagreed() {
                    callback?.onDisagreed()
                    LoginUserAction.record("useAgreementNo")
                }
            })
        }
    }

    override fun isChecked(): Boolean {
        return checkBox.isChecked
    }



    fun runIfAgreed(isCurrent: () -> Boolean, action: () -> Unit) {
        // Stops when the caller's context is no longer current or the row is off screen.
        if (!isCurrent() || !agreementRootView.isShown) return
        if (isChecked()) {
            action()
            return
        }
        // With the consent dialog disabled, an unchecked box only shows a toast.
        if (!LoginManager2.getAgreementConfig().enableLoginAgreementDialog){
            ToastHelper.showResId(LoginStringRes.login_local_mobile_agreement)
            return
        }
        val protocolDialog = ProtocolDialogUtils.currentDialog()
        // Avoids stacking a second consent dialog over one that is already showing.
        if (protocolDialog != null && protocolDialog.isShowing) return
        requestAgreement(object : AgreementCallback {
            override fun onAgreed() {
                // Checked again because the screen may change while the dialog is open.
                if (isCurrent() && agreementRootView.isShown) {
                    action()
                }
            }

            override fun onDisagreed() {

            }
        })
    }


}
