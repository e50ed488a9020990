/*
 * Drives the first step of a password reset, where the user proves control of a phone number or
 * email address with a verification code before a later page opens. initViews builds the view
 * helpers, wires the mode toggle and subscribes to two view-model events. wxEvent success asks the
 * view model to send a code, and getVerifyEvent either opens the next page with the returned
 * accountId and ticket or counts the failure. The action button runs submitVerifyCode, then
 * isInputValid, then checkResetVerifyCode, whose answer comes back through getVerifyEvent. The
 * emailMode flag is read by every one of these paths, so flipping it changes which account kind is
 * validated, sent and reported.
 */
package com.selmetix.login.ui.fragement

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.selmetix.login.constant.model.ThemeConfig
import com.selmetix.login.function.LoginUserAction
import com.selmetix.login.ui.LoginJumpParam
import com.selmetix.login.ui.widget.ActionButtonViewHelper
import com.selmetix.login.ui.widget.TitleBar
import com.selmetix.login.ui.widget.VerifyCodeViewHelper
import com.selmetix.sky.SkyProcessor
import app.resources.DrawableRes2 as DrawableRes
import app.resources.ViewIds as IdRes
import app.strings.LayoutRes2
import loginkit.LoginManager2
import app.resources.StringIds as LoginStringRes
import dimension.DimensionUtils as FontScaleUtil
import app.common.AppResources as ResUtil
import app.common.ToastHelper

/**
 * 重置密码第一步：手机号或邮箱验证
 */
public class LoginRestStepOneFragment : LoginBaseFragment() {
    // 操作按钮的helper
    private lateinit var actionButtonHelper: ActionButtonViewHelper

    // 验证码相关的控件
    private lateinit var phoneVerifyViewHelper: VerifyCodeViewHelper

    private lateinit var titleBar: TitleBar

    // 其他验证控件root view
    private lateinit var otherVerifyRootView: View

    // 其他验证方式的图标
    private lateinit var otherVerifyIcon: ImageView

    // 其他方式的名称
    private lateinit var otherVerifyName: TextView


    // 失败次数
    private var failCount = 0

    // 邮箱模式
    private var emailMode: Boolean = false
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(LayoutRes2.login_fragment_reset_pwd_step1, container, false)
    }

    /**
     * The same value is passed to VerifyCodeViewHelper.create and to setPageType, so changing it
     * changes how the helper sees this page.
     */
    override fun getLoginType(): Int {
        return 103
    }


    /**
     * Order matters here: emailMode must be read before the helper is created with it, and
     * updateVerifyMode runs only after the helper, titleBar and the other-verify views are
     * assigned, since it touches all these lateinit fields.
     */
    override fun initViews(rootView: View) {
        initStatusBar()
        // The sizes are looked up through the fragment's view with safe calls, so a view that
        // cannot be found is skipped silently.
        adjustTextSizes()

        emailMode = LoginJumpParam.fromArguments(arguments).emailMode
        // Only a positive retryLimit is forwarded; zero or a negative value leaves the view
        // model's own limit in place.
        val limit = LoginJumpParam.fromArguments(arguments).retryLimit
        if (limit > 0) {
            loginViewModel.setRetryLimit(limit)
        }

        // 操作按钮
        val actionButtonView = rootView.findViewById<TextView>(IdRes.login_action)
        // Taps on the action button go straight to submitVerifyCode, which does its own input
        // checks.
        actionButtonHelper = ActionButtonViewHelper(
            actionButtonView, null, "",
            View.OnClickListener { submitVerifyCode() }

        )
        // 验证码
        val phoneVerifyView: ViewGroup = rootView.findViewById(IdRes.login_view_phone_verify)
        phoneVerifyViewHelper =
            VerifyCodeViewHelper.create(
                loginHost,
                getLoginType(),
                this,
                phoneVerifyView,
                emailMode,
                null,
            )

        titleBar = rootView.findViewById(IdRes.titleBar)

        otherVerifyRootView = rootView.findViewById(IdRes.login_other_verify)
        otherVerifyIcon = rootView.findViewById(IdRes.login_other_verify_icon)
        otherVerifyName = rootView.findViewById(IdRes.login_other_verify_name)
        // The toggle appears only when the verify config enables it; each tap flips emailMode and
        // redraws the page for the new mode.
        if (LoginManager2.getVerifyConfig().isOtherVerifyEnabled()) {
            otherVerifyRootView.visibility = View.VISIBLE
            otherVerifyRootView.setOnClickListener {
                emailMode = !emailMode
                updateVerifyMode()
            }
        } else {
            otherVerifyRootView.visibility = View.GONE
        }

        titleBar.setIconBackOnclickListener {
            loginHost.closePage()
        }
        updateVerifyMode()


        // Only a successful event sends a code, for whatever account is entered in the current
        // mode, together with the event's authInfo. The tracking name follows the mode, so the
        // email and phone sends are counted apart.
        loginViewModel.wxEvent.observe(viewLifecycleOwner) {
            if (it.isSuccess) {
                loginViewModel.checkAccountAndSendCode(
                    emailMode,
                    phoneVerifyViewHelper.getAccount(),
                    phoneVerifyViewHelper.phoneFixed,
                    it.authInfo,
                    null
                )
                val ac = if (emailMode) {
                    "emailSendVerifyCode"
                } else {
                    "phoneSendVerifyCode"
                }
                LoginUserAction.trackEvent(ac)
            }
        }

        // resetPage runs both before and after the result is handled, so the page is reset even
        // when the failure branch shows a toast.
        loginViewModel.getVerifyEvent.observe(viewLifecycleOwner) {
            loginHost.resetPage()
            if (it.isSuccess) {
                // 成功之后切换页面
                phoneVerifyViewHelper.clearInput()

                val param = LoginJumpParam().apply {
                    this.accountId = it.accountId
                    this.ticket = it.ticket
                    // A phoneOrEmail that came in through the arguments wins over the account
                    // typed on this page.
                    val oldPhoneOrEmail =
                        LoginJumpParam.fromArguments(arguments).phoneOrEmail
                    if (oldPhoneOrEmail != null) {
                        this.phoneOrEmail = oldPhoneOrEmail
                    } else {
                        this.phoneOrEmail = phoneVerifyViewHelper.getAccount()
                    }
                }
                loginHost.switchFragment(
                    104,
                    true,
                    param
                )
            } else {
                // Only failures are counted, and success never clears the count. Failures 1 and 2
                // only show a toast. The third sets the count back to 0 and starts the freeze
                // countdown with 60 and 60000L, so the next freeze needs three more failures.
                failCount += 1
                if (failCount >= 3) {
                    failCount = 0
                    val actionBtnFrozenFormat =
                        ResUtil.getString(LoginStringRes.login_reset_one_freeze_format)
                    actionButtonHelper.startCountdown(actionBtnFrozenFormat, 60, 60000L)

                }

                if (emailMode) {
                    ToastHelper.showResId(LoginStringRes.login_input_email_or_verify_code_error)
                } else {
                    ToastHelper.showResId(LoginStringRes.login_input_phone_or_verify_code_error)
                }
            }
            loginHost.resetPage()
        }
    }

    companion object Factory {
        public fun create(): LoginRestStepOneFragment {
            return LoginRestStepOneFragment()
        }
    }

    /**
     * Fixed scaled sizes are set in code: 13 for the tips text and 12 for the other-verify label.
     */
    private fun adjustTextSizes() {
        // 提示文字大小
        val tipsView = view?.findViewById<TextView>(IdRes.safe_verify_tips)
        tipsView?.textSize = FontScaleUtil.sp(13)

        // 其他验证方式名称文字大小
        val otherVerifyNameView = view?.findViewById<TextView>(IdRes.login_other_verify_name)
        otherVerifyNameView?.textSize = FontScaleUtil.sp(12)
    }


    // 验证码验证
    private fun submitVerifyCode() {
        if (!isInputValid()) {
            return
        }
        // The code is read before the send state is checked. A null send state means no code was
        // sent for this account, so no request goes out.
        val authResult = phoneVerifyViewHelper.getCurrentSendState()
        val code = phoneVerifyViewHelper.getVerifyCode()
        if (authResult == null) {
            ToastHelper.showResId(LoginStringRes.login_ps_input_verify_code)
            return
        }
        // refreshPage is paired with the resetPage calls in the getVerifyEvent observer.
        loginHost.refreshPage()
        loginViewModel.checkResetVerifyCode(
            emailMode,
            authResult.accountId,
            code,
        )
    }

    /**
     * The account is checked first, so an empty or invalid account shows only the phone or email
     * prompt and the code is never checked. An empty string fails each check before the helper's
     * validator runs.
     */
    private fun isInputValid(): Boolean {
        val number = phoneVerifyViewHelper.getAccount()
        val code = phoneVerifyViewHelper.getVerifyCode();
        if (number.isEmpty() || !phoneVerifyViewHelper.isValidSendTo(number)) {
            if (emailMode) {
                ToastHelper.showResId(LoginStringRes.login_ps_input_email)
            } else {
                ToastHelper.showResId(LoginStringRes.login_ps_input_phone_number)
            }
            return false

        }

        if (code.isEmpty() || !phoneVerifyViewHelper.isVerifyCodeValid(code)) {
            ToastHelper.showResId(LoginStringRes.login_ps_input_verify_code2)
            return false
        }
        return true
    }

    private fun updateVerifyMode() {
        // The icon and label show the mode the user can switch to, not the current one. The theme
        // picks between the b and w drawables.
        if (emailMode) {
            // 其他验证方式显示为电话验证
            otherVerifyIcon.setImageResource(
                if (!ThemeConfig.isLightTheme()) DrawableRes.login_code_login_b else DrawableRes.login_code_login_w
            )
            otherVerifyName.setText(LoginStringRes.login_phone_verify_name)
            // 邮箱验证
            phoneVerifyViewHelper.setEmailMode(true)
            titleBar.setTitle(getString(LoginStringRes.login_email_verify_name))
            // When account info is enabled, the address is filled from the current auth data, but
            // only if that value is not empty.
            if (LoginManager2.isAccountInfoEnabled()) {
                val authData = SkyProcessor.getInstance().getAuthData()
                val email = authData?.email
                if (!TextUtils.isEmpty(email)) {
                    phoneVerifyViewHelper.setEmail(email!!)
                }
            }
        } else {
            // 其他验证方式显示为邮箱验证
            otherVerifyIcon.setImageResource(
                if (!ThemeConfig.isLightTheme()) DrawableRes.login_email_click_b else DrawableRes.login_email_click_w
            )
            otherVerifyName.setText(LoginStringRes.login_email_verify_name)
            // 电话验证
            phoneVerifyViewHelper.setEmailMode(false)

            titleBar.setTitle(getString(LoginStringRes.login_phone_verify_name))
            // Only phone mode calls setPageType, and it does so only when there is no account info
            // to prefill.
            if (LoginManager2.isAccountInfoEnabled()) {
                val authData = SkyProcessor.getInstance().getAuthData()
                val mobile = authData?.mobile
                if (!TextUtils.isEmpty(mobile)) {
                    phoneVerifyViewHelper.setPhone(mobile!!)
                }
            } else {
                phoneVerifyViewHelper.setPageType(getLoginType())
            }
        }
        // The logo is added on every mode switch when the meta config asks for it beside the back
        // button.
        if (LoginManager2.getMeta().isShowLogoWithBackBtn()) {
            titleBar.showLogo(LoginManager2.getMeta().appLogoIconId, null)
        }

    }
}
