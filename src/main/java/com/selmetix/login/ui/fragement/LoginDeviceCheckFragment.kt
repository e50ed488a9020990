/*
 * Runs a device check in which the user verifies with a code sent to either a phone number or an
 * email address. The user can switch between the two channels. Tapping the action button checks
 * the input and submits the code through loginViewModel. The getVerifyEvent result then leads
 * either to checkDeviceAndLogin or to failure counting. A successful wxEvent triggers the sending
 * of a code. The isEmailMode field is shared by every one of these paths, so the mode at call time
 * decides which channel a send or verify request uses.
 */
package com.selmetix.login.ui.fragement

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.common.StringDecryptor
import app.login.LoginInfo
import app.login.VerifyState
import app.loginapi.JumpCallback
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
import loginparams.LoginParams
import app.common.ToastHelper
import androidx.lifecycle.LifecycleOwner

class LoginDeviceCheckFragment: LoginBaseFragment() {
    private lateinit var phoneVerifyViewHelper: VerifyCodeViewHelper
    private lateinit var actionButtonHelper: ActionButtonViewHelper
    private lateinit var titleBar: TitleBar
    private lateinit var otherVerifyRootView: View
    private lateinit var otherVerifyIcon: ImageView
    private lateinit var otherVerifyName: TextView

    /**
     * False means phone mode. The toggle view flips this flag, and every send and verify request
     * reads its current value.
     */
    private var isEmailMode: Boolean = false
    /**
     * Counts verification failures. It goes back to zero only when it reaches three, in
     * countFailure.
     */
    private var failCount: Int = 0
    /**
     * Holds the view lifecycle owner that the authEvent observer was last registered with. A
     * recreated view has a new owner, so its first checkDeviceAndLogin call registers the observer
     * again.
     */
    private var authObserverOwner: LifecycleOwner? = null

    /**
     * The fixed type 100 is also handed to VerifyCodeViewHelper.create when the views are built.
     */
    override fun getLoginType(): Int {
        return 100
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutRes2.login_fragment_check_device, container, false)
    }

    override fun initViews(rootView: View) {
        initStatusBar()
        val actionButton = rootView.findViewById<TextView>(IdRes.login_action)
        actionButtonHelper =  ActionButtonViewHelper(actionButton,null, "") { submitVerify() }

        val host = loginHost
        // The helper is created with whatever isEmailMode holds at this moment, and
        // updateVerifyMode below then applies the mode to it.
        phoneVerifyViewHelper = VerifyCodeViewHelper.create(host, getLoginType(), this, rootView.findViewById(IdRes.login_view_phone_verify), isEmailMode, null)

        titleBar = rootView.findViewById(IdRes.titleBar)
        otherVerifyRootView = rootView.findViewById(IdRes.login_other_verify)
        otherVerifyIcon = rootView.findViewById(IdRes.login_other_verify_icon)
        otherVerifyName = rootView.findViewById(IdRes.login_other_verify_name)
        // The switch control is always shown. Each tap flips the mode and refreshes the title, the
        // icon and the prefilled account.
        otherVerifyRootView.visibility = View.VISIBLE
        otherVerifyRootView.setOnClickListener {
            isEmailMode = !isEmailMode
            updateVerifyMode()
        }
        titleBar.setIconBackOnclickListener { loginHost.closePage() }
        // Called here so that the first screen matches the starting mode before any tap.
        updateVerifyMode()

        // Only a successful state sends a code. It uses the auth info from the state and the
        // account as typed when the event arrives. A failed state is ignored.
        loginViewModel.wxEvent.observe(viewLifecycleOwner){ state: VerifyState ->
            if(state.isSuccess){
                loginViewModel.sendVerifyCode(
                    isEmailMode, phoneVerifyViewHelper.getAccount(),
                    phoneVerifyViewHelper.isChineseAreaCode(), state.authInfo, null
                )
                LoginUserAction.record(if(isEmailMode) "emailSendVerifyCode" else "phoneSendVerifyCode")
            }
        }

        loginViewModel.getVerifyEvent.observe(viewLifecycleOwner){ state: VerifyState ->
            loginHost.resetPage()
            if(state.isSuccess){
                checkDeviceAndLogin()
            }else{
                countFailure()

                if(isEmailMode) ToastHelper.showResId(LoginStringRes.login_input_email_or_verify_code_error)
                else ToastHelper.showResId(LoginStringRes.login_input_phone_or_verify_code_error)
            }
        }
    }

    /**
     * The account is checked before the code, and the first check that fails shows its toast and
     * returns. For example, an empty account gives only the phone or email prompt, even when the
     * code is empty too.
     */
    private fun isInputValid(): Boolean {
        val phone = phoneVerifyViewHelper.getAccount()
        val code = phoneVerifyViewHelper.getVerifyCode()
        if(phone.isEmpty() || !phoneVerifyViewHelper.isPhoneNumberValid(phone)){
            if(isEmailMode) ToastHelper.showResId(LoginStringRes.login_ps_input_email)
            else ToastHelper.showResId(LoginStringRes.login_ps_input_phone_number)
            return false
        }
        if(code.isEmpty() || !phoneVerifyViewHelper.isVerifyCodeValid(code)) {
            ToastHelper.showResId(LoginStringRes.login_ps_input_verify_code2)
            return false
        }
        return true
    }

    private fun submitVerify(){
        if(!isInputValid()) return

        val authInfo = phoneVerifyViewHelper.getCurrentSendState()
        val verifyCode = phoneVerifyViewHelper.getVerifyCode()
        // A null send state means no code has been sent yet, so the request is not made.
        if(authInfo == null){
            ToastHelper.showResId(LoginStringRes.login_ps_input_verify_code)
            return
        }
        // The page is refreshed before the request, and the getVerifyEvent observer resets it once
        // the result arrives.
        loginHost.refreshPage()

        // The account is taken from the send state rather than the text field, so verification
        // targets the account that actually received the code.
        loginViewModel.verifyResetCode(isEmailMode, authInfo.phoneOrEmail, phoneVerifyViewHelper.isChineseAreaCode(), verifyCode)
    }

    /**
     * The icon and label name the other channel, the one a tap switches to, while the title names
     * the current channel. The stored address falls back to the initial one only when it is null.
     * An empty value leaves the input untouched.
     */
    private fun updateVerifyMode(){
        if (isEmailMode) {
            otherVerifyIcon.setImageResource(if (!ThemeConfig.isLightTheme()) DrawableRes.login_code_login_b else DrawableRes.login_code_login_w) //切换短信登录
            otherVerifyName.setText(LoginStringRes.login_phone_verify_name)
            titleBar.setTitle(getString(LoginStringRes.login_email_verify_name))
            phoneVerifyViewHelper.setEmailMode(true)

            var email = SkyProcessor.getInstance().email2
            if (email == null) {
                email = SkyProcessor.getInstance().initMail
            }
            if (!TextUtils.isEmpty(email)) {
                phoneVerifyViewHelper.setEmail(email!!)
            }
        } else {
            otherVerifyIcon.setImageResource(if (!ThemeConfig.isLightTheme()) DrawableRes.login_email_click_b else DrawableRes.login_email_click_w) //切换邮件登录
            otherVerifyName.setText(LoginStringRes.login_email_verify_name)
            titleBar.setTitle(getString(LoginStringRes.login_phone_verify_name))
            phoneVerifyViewHelper.setEmailMode(false)

            var phone = SkyProcessor.getInstance().mobile2
            if (phone == null) {
                phone = SkyProcessor.getInstance().initPhone
            }
            if (!TextUtils.isEmpty(phone)) {
                phoneVerifyViewHelper.setPhone(phone!!)
            }
        }
        // The app logo appears in the title bar only when the login meta enables it.
        if (LoginManager2.getMeta().isShowLogoWithBackBtn()) {
            titleBar.showLogo(LoginManager2.getMeta().appLogoIconId, null)
        }
    }

    // After three failed verifications the action button is frozen for 60 seconds
    private fun countFailure() {
        // With failCount at 2, this failure makes it 3. That resets it to 0 and freezes the button
        // for a 60-count countdown over 60000 ms, and the next failure counts from 1 again.
        failCount++
        if (failCount >= 3) {
            failCount = 0
            actionButtonHelper.startCountdown(
                StringDecryptor.decrypt(LoginStringRes.login_reset_one_freeze_format),
                60, (60 * 1000).toLong())
        }
    }

    private fun checkDeviceAndLogin() {
        // If there is no cached request, or its params are not of loginType 5, the page switches
        // to fragment 5 instead.
        val meta = SkyProcessor.getInstance().cachedLoginRequest
        val params = meta?.getParams(LoginParams::class.java)
        if (params != null && params.loginType == 5) {
            loginHost.refreshPage()
            // Only onJump acts. It repeats the password login with the cached userName and
            // password plus the extras from the jump.
            LoginManager2.login(object : JumpCallback {
                override fun onJumpResult(extras: LoginJumpParam, code: Int) {}

                override fun onJump(jumpParam: LoginJumpParam) {
                    loginViewModel.loginByPassword(params.userName, params.password, jumpParam.extras)
                }
            }, 5, LoginJumpParam().apply { setAccount(params.userName) })
        } else {
            loginHost.switchFragment(5, true, null)
        }

        // One authEvent observer is kept per view. An enabled result
        // clears the input and logs in through the returned auth data; any other result switches
        // to page 5.
        if (authObserverOwner === viewLifecycleOwner) return
        authObserverOwner = viewLifecycleOwner
        loginViewModel.authEvent.observe(viewLifecycleOwner){ info: LoginInfo ->
            loginHost.resetPage()
            if(info.enabled){
                phoneVerifyViewHelper.reset()
                LoginManager2.loginWithAuthData(object : JumpCallback {
                    override fun onJumpResult(extras: LoginJumpParam, code: Int) {}

                    override fun onJump(jumpParam: LoginJumpParam) {
                        // The login page opens on the target URL from the jump, using the hosting
                        // activity.
                        LoginManager2.openLoginPage(requireActivity(), jumpParam.targetUrl)
                    }
                }, info.type, info.authData, LoginJumpParam())
            }else{
                loginHost.switchFragment(5, true, null)
            }
        }
    }

    companion object {

        /**
         * No arguments are set, so a new instance starts in phone mode with no failures counted.
         */
        fun newInstance(): LoginDeviceCheckFragment {
            return LoginDeviceCheckFragment()
        }
    }
}
