/*
 * Sets a new password in the second reset step and then logs in with it. A click checks the two
 * inputs, hashes the password, and sends it with the account id and reset ticket from the page's
 * arguments. The view model's reset event then does one of two things: it logs in by password with
 * the phone or mail from the same arguments, or it resets the page and shows a failure toast.
 */
package com.selmetix.login.ui.fragement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.common.ToastHelper
import app.resources.StringIds as LoginStringRes
import app.resources.ViewIds as IdRes
import app.strings.LayoutRes2
import com.selmetix.login.ui.LoginJumpParam
import com.selmetix.login.ui.widget.TitleBar
import com.selmetix.sky.utils.Base64
import com.selmetix.sky.utils.MD5

/**
 * 重置密码第二步：设置新密码（第一步验证通过后带来账号与重置票据），成功后用新密码登录
 */
class LoginRestStepTwoFragment : LoginBaseFragment() {
    private lateinit var newPassword: EditText
    private lateinit var newPasswordAgain: EditText

    /**
     * The login this page starts with the new password is a password login.
     */
    override fun getLoginType(): Int = 5

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(LayoutRes2.login_fragment_reset_pwd_step2, container, false)

    override fun initViews(rootView: View) {
        initStatusBar()
        val titleBar = rootView.findViewById<TitleBar>(IdRes.titleBar)
        titleBar.setTitle(getString(LoginStringRes.login_reset_pwd_title_2))
        titleBar.setIconBackOnclickListener { loginHost.closePage() }
        newPassword = rootView.findViewById(IdRes.login_reset_pwd_new1)
        newPasswordAgain = rootView.findViewById(IdRes.login_reset_pwd_new2)
        rootView.findViewById<View>(IdRes.login_action).setOnClickListener { submitNewPassword() }

        // The observer is tied to the view's lifecycle, so it goes away with the view and is added
        // again if the view is rebuilt.
        loginViewModel.getResetPwdEvent.observe(viewLifecycleOwner) {
            if (it.isSuccess) {
                ToastHelper.showResId(LoginStringRes.login_reset_pwd_success)
                // The new password logs in at once, with the phone or mail the reset was for.
                val account = LoginJumpParam.fromArguments(arguments).phoneOrEmail ?: ""
                loginViewModel.loginByPassword(account, it.passwordMd5, HashMap())
            } else {
                loginHost.resetPage()
                ToastHelper.showResId(LoginStringRes.login_reset_pwd_fail)
            }
        }
    }

    private fun submitNewPassword() {
        val password = newPassword.text.toString()
        // This is the same length rule as AccountPasswordViewHelper.validatePassword: 5 characters
        // are refused, 6 and 32 pass, and 33 are refused.
        if (password.length !in 6..32) {
            ToastHelper.showResId(LoginStringRes.login_new_pwd_not_valid)
            return
        }
        if (password != newPasswordAgain.text.toString()) {
            ToastHelper.showResId(LoginStringRes.login_pwd_not_same_tips)
            return
        }
        loginHost.refreshPage()
        // The values are read from the arguments each time, not from getLoginConfig, so a config
        // given through setLoginConfig has no effect here. A missing ticket is sent as an empty
        // string.
        val param = LoginJumpParam.fromArguments(arguments)
        loginViewModel.resetPassword(param.accountId, param.ticket ?: "", String(Base64.encode(MD5().getDigest(password))))
    }
}
