/*
 * A login screen where the user signs in with a phone number and a verification code. initViews
 * sets up the view helpers, enables the action button only when the phone number is valid and a
 * code is present, and observes events from the view model. A button tap first passes through the
 * agreement check, and then doLogin validates the input again and hands control to
 * LoginManager2.login. That call's onJump callback sends the code login request, and onJumpResult
 * or the auth event clears the loading state. A successful slider-check event sends the login SMS
 * for the entered account.
 */
package com.selmetix.login.ui.fragement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.loginapi.JumpCallback
import com.selmetix.login.function.LoginUserAction
import com.selmetix.login.ui.LoginJumpParam
import com.selmetix.login.ui.widget.AgreementItemHelper
import com.selmetix.login.ui.widget.ExtraViewHelper
import com.selmetix.login.ui.widget.LoadingViewHelper
import com.selmetix.login.ui.widget.LoginButtonViewHelper
import com.selmetix.login.ui.widget.LoginTopViewHelper
import com.selmetix.login.ui.widget.LogoViewHelper
import com.selmetix.login.ui.widget.OtherLoginView
import com.selmetix.login.ui.widget.VerifyCodeViewHelper
import app.resources.ViewIds as IdRes
import app.strings.LayoutRes2
import loginkit.LoginManager2
import app.loginhost.loginViewModel
import app.resources.StringIds as LoginStringRes
import util.Logger2
import app.common.ToastHelper

/**
 * 输入手机号和验证码页面
 */
class LoginPhoneVerifyCodeFragment : LoginBaseFragment() {
    private lateinit var actionButtonHelper: LoginButtonViewHelper
    private lateinit var phoneVerifyViewHelper: VerifyCodeViewHelper
    private lateinit var agreementItemHelper: AgreementItemHelper
    private lateinit var othersHelper: OtherLoginView
    /**
     * This field is nullable and is assigned last in initViews, so onDestroy and the callbacks use
     * safe calls and do nothing if it was never created.
     */
    private var loadingHelper: LoadingViewHelper? = null

    /**
     * Type 1 goes to the top, verify-code, other-login and extra-view helpers and to
     * LoginManager2.login, and it matches the literal passed to onPageShow.
     */
    override fun getLoginType() = 1

    override fun initViews(rootView: View) {
        initStatusBar()
        LoginTopViewHelper.setup(getHostViewModel(), getLoginType(), rootView.findViewById(IdRes.login_view_top))
        LogoViewHelper.setup(rootView.findViewById(IdRes.login_view_logo))
        agreementItemHelper = AgreementItemHelper.create(rootView.findViewById(IdRes.login_view_agreement))
        actionButtonHelper = LoginButtonViewHelper(
            getHostViewModel(),
            viewLifecycleOwner,
            rootView.findViewById(IdRes.login_action),
            null,
            rootView.findViewById<TextView>(IdRes.login_action).text.toString()
        ) { doNextAction() }
        phoneVerifyViewHelper = VerifyCodeViewHelper.create(
            getHostViewModel(), getLoginType(), this,
            rootView.findViewById(IdRes.login_view_phone_verify), false, agreementItemHelper
        )
        othersHelper = OtherLoginView.create(getHostViewModel(), getLoginType(), rootView.findViewById(IdRes.login_others_parent), agreementItemHelper)
        ExtraViewHelper.setup(getLoginType(), rootView.findViewById(IdRes.login_extra_view))
        phoneVerifyViewHelper.setAutoVerify(false)
        phoneVerifyViewHelper.setPageType(getLoginType())
        // 监听输入状态变化
        actionButtonHelper.bind(
            viewLifecycleOwner, listOf(rootView.findViewById<TextView>(IdRes.login_phone_account_edit),rootView.findViewById<TextView>(IdRes.login_verify_email),rootView.findViewById<TextView>(IdRes.login_phone_verifycode))
        ) {
            // The button is enabled only when this predicate is true, and it is checked again
            // whenever any of the three bound text fields changes. For example, a valid phone
            // number with an empty code keeps the button disabled.
            phoneVerifyViewHelper.getAccount().let { account ->
                account.isNotEmpty() && phoneVerifyViewHelper.isPhoneNumberValid(account) && phoneVerifyViewHelper.getVerifyCode().isNotEmpty()
            }
        }
        // Changing the country code can change whether the phone number is valid without any text
        // being edited, so the button state is refreshed by hand here.
        getHostViewModel().loginViewModel.countryCodeLive.observe(viewLifecycleOwner) {
            actionButtonHelper.refresh()
        }
        // 监听登录前滑块验证结果
        getLoginViewModel().wxEvent.observe(viewLifecycleOwner) {
            // On success, the SMS is sent for the account as it is entered now, together with the
            // returned authInfo. A failure is only logged, and nothing is sent.
            if (it.isSuccess) {
                getLoginViewModel().sendLoginSms(
                    phoneVerifyViewHelper.getAccount(), false, it.authInfo, null
                )
            } else {
                Logger2.log("短信登录前滑块返回错误:" + it.responseMsg)
            }
        }
        // This ends any login in progress: the button stops loading, the code input is resumed
        // only when enabled is true, and the slow-network indicator is hidden.
        getHostViewModel().loginViewModel.authEvent.observe(viewLifecycleOwner) {
            actionButtonHelper.setLoading(false)
            if(it.enabled){
                phoneVerifyViewHelper.resumeVerifyCode()
            }
            loadingHelper?.hide()
        }
        loadingHelper = LoadingViewHelper(rootView)
        LoginUserAction.onPageShow(1)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(LayoutRes2.login_fragment_phone, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This hides any slow-network indicator that a login still in progress may have shown.
        loadingHelper?.hide()
    }

    private fun doNextAction() {
        val phone = phoneVerifyViewHelper.getAccount()
        val country = phoneVerifyViewHelper.getAreaCode()
        val verifyCode = phoneVerifyViewHelper.getVerifyCode()
        // The condition holds only while the fragment is attached, still has a view, and the
        // phone, area code and code all equal the values captured at tap time. This way, input
        // edited after the tap is never used for the login.
        agreementItemHelper.runIfAgreed(
            { isAdded && view != null &&phone == phoneVerifyViewHelper.getAccount() && country == phoneVerifyViewHelper.getAreaCode() && verifyCode == phoneVerifyViewHelper.getVerifyCode() }
        ) {
            doLogin()
        }
    }

    private val checkInput: Boolean
        /**
         * 验证输入
         */
        get() {
            val account = phoneVerifyViewHelper.getAccount()
            val verifyCode = phoneVerifyViewHelper.getVerifyCode()
            // The checks run in order and stop at the first failure, so only one toast is shown.
            // For example, an empty phone number together with an empty code shows only the
            // wrong-phone message.
            if (account.isEmpty() ||  !phoneVerifyViewHelper.isPhoneNumberValid(account)) {
                ToastHelper.showResId(LoginStringRes.login_tip_wrong_phone)
                return false
            }
            if (verifyCode.isEmpty()) {
                ToastHelper.showResId(LoginStringRes.login_ps_input_verify_code2)
                return false
            }
            // A code that is present but fails the format check gets a different message from an
            // empty code.
            if (!phoneVerifyViewHelper.isVerifyCodeValid(verifyCode)) {
                ToastHelper.showResId(LoginStringRes.login_ps_input_verify_code)
                return false
            }
            return true
        }

    private fun doLogin() {
        if (!checkInput) return
        // The loading state set here is cleared by onJumpResult or by the authEvent observer.
        actionButtonHelper.setLoading(true)
        getHostViewModel().showLoading()
        LoginManager2.login(object : JumpCallback {
            override fun onJumpResult(extras: LoginJumpParam, code: Int) {
                actionButtonHelper.setLoading(false)
                getHostViewModel().hideLoading()
            }

            override fun onJump(jumpParam: LoginJumpParam) {
                // The account and code are read again at this point rather than taken from the
                // values captured in doNextAction. The extras from the jump parameter are
                // forwarded with the request.
                getLoginViewModel().loginByVerifyCode(
                    phoneVerifyViewHelper.getAccount(),
                    phoneVerifyViewHelper.getVerifyCode(), jumpParam.extras
                )
                loadingHelper?.show(getString(LoginStringRes.login_network_slow))
            }

        }, getLoginType(), LoginJumpParam().apply {
            // The jump parameter carries the current account and the login source from loginConfig
            // into LoginManager2.
            setAccount(phoneVerifyViewHelper.getAccount())
            setLoginSource(loginConfig.getLoginSource())
        })
    }

    fun onKeyboardHidden() {
    }

    fun onKeyboardHeightChanged(keyboardHeight: Int) {
    }

    companion object {
        /**
         * 创建实例.
         */
        fun newInstance(): LoginPhoneVerifyCodeFragment {
            val fragment = LoginPhoneVerifyCodeFragment()
            return fragment
        }
    }
}
