/*
 * Drives a login page's send-code form for either a phone or an email account, with one code field
 * and a delete button over all inputs. A send click checks the ticket budget on page type 103,
 * then account format, network and, if present, the agreement gate. Then, on a CPU pool thread, it
 * checks the connection and hops back to the UI thread to start the code request. Results arriving
 * on the view model's send-code LiveData are kept per mode, cache the account and start the
 * countdown keyed by fragmentType. isEmailMode selects which field is read, which result is
 * current and which cache key the text watchers write.
 */
package com.selmetix.login.ui.widget

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.common.LiteCache
import app.common.ThreadHelper
import app.login.VerifyState
import app.loginhost.LoginHost
import app.loginhost.hostActivity
import app.loginhost.loginViewModel
import app.login.setAuthInfo
import app.login.setSuccess
import app.pair.TextPair
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.selmetix.login.constant.model.ThemeConfig
import com.selmetix.login.function.LoginUserAction
import com.selmetix.login.ui.verify.VerifyCodeHelper
import app.resources.StringIds as ErrorStrings
import com.selmetix.sky.SkyProcessor
import app.resources.ViewIds as IdRes
import loginkit.LoginManager2
import app.resources.StringIds as LoginStringRes
import language.AppLanguage
import dimension.DimensionUtils as DimenHelper
import uikit.InputHelper
import app.common.ToastHelper
import uikit.VerifyCodeManager
import callback.ValueCallback2
import java.util.regex.Pattern

/**
 * 发短信窗口
 */
class VerifyCodeViewHelper(
    val host: LoginHost,
    var fragmentType: Int,
    val fragment: Fragment,
    val topView: ViewGroup,
    private var isEmailMode: Boolean,
    private val agreementHelper: AgreementItemHelper?
) {
    /**
     * Cleared by the delete button, reset, clearInput and every mode switch; touching it hides the
     * delete button.
     */
    private val verifyCodeTxt: EditText

    /**
     * Consulted by phone validation for a foreign code and locked by setPhone.
     */
    private val countryCodeHelper: CountryCodeHelper

    /**
     * Toggled against emailTxt in resetInputViews so only one input shows per mode.
     */
    private val phoneInputLayout: View
    private val phoneTxt: EditText
    private val emailTxt: EditText

    private val sendButton: TextView
    private val deleteButton: View //删除按钮
    /**
     * Needs the fragment's view to exist already, since both viewLifecycleOwner and the non-null
     * cast of fragment.view below require it.
     */
    init {
        verifyCodeTxt = topView.findViewById(IdRes.login_phone_verifycode)
        countryCodeHelper = CountryCodeHelper.create(host, fragment, topView)

        phoneInputLayout = topView.findViewById(IdRes.login_view_phone_input)
        phoneTxt = topView.findViewById(IdRes.login_phone_account_edit)
        emailTxt = topView.findViewById(IdRes.login_verify_email)
        sendButton = topView.findViewById(IdRes.login_phone_send_verifycode)
        deleteButton = topView.findViewById(IdRes.login_pwd_account_delete)

        sendButton.setOnClickListener {
            // Only page type 103 checks the ticket budget; other types go straight to validation.
            if (fragmentType == 103 &&
                host.loginViewModel.isTicketExhausted()) {
                ToastHelper.showResId(LoginStringRes.login_sms_ticket_exhausted)
                return@setOnClickListener
            }

            if (!validateAccount(true)) {
                return@setOnClickListener
            }

            // 提前判断一次网络状态，如果没网不弹框同意协议
            if (!NetworkUtils.isConnected()) {
                ToastHelper.showResId(LoginStringRes.login_no_network)
                return@setOnClickListener
            }
            // Snapshot taken before any agreement prompt, so the gate can tell whether the user
            // edited the account, area code or mode meanwhile.
            val curAccount = this@VerifyCodeViewHelper.getAccount()
            val curAreaCode = this@VerifyCodeViewHelper.getAreaCode()
            val isEmail = isEmailMode

            // Re-checks everything because it may run later, after the agreement prompt: the
            // fragment must still be added, the form shown, the button enabled and the account
            // valid.
            fun sendFun() {
                if (!fragment.isAdded || !topView.isShown) return
                if (!sendButton.isEnabled) return
                if (!validateAccount(true)) return
                checkNetworkAndSend()
            }
            val helper = agreementHelper
            if (helper == null) {
                sendFun()
            } else {
                // The first lambda holds only if the fragment is still added and nothing the send
                // depends on changed since the click.
                helper.runIfAgreed({
                    fragment.isAdded && curAccount == this@VerifyCodeViewHelper.getAccount()
                            && curAreaCode == this@VerifyCodeViewHelper.getAreaCode()
                            && isEmail == isEmailMode()
                }) {
                    sendFun()
                }
            }

        }

        // Every result resets the host page first, whatever the outcome.
        val sendResultObserver: (VerifyState) -> Unit = { verifyState ->
            host.resetPage()
            if (verifyState.isSuccess) {
                LoginUserAction.trackEvent(
                    "sendSmsSuccess",
                    "fragmentType" to fragmentType.toString()
                )
                // 缓存账号
                this.saveAccount(fragmentType);
                // Stored by the result's own mode, not the current one, so a result arriving after
                // a mode switch lands in the matching slot.
                if (verifyState.isEmailMode) {
                    emailSendState = verifyState
                } else {
                    phoneSendState = verifyState
                }
                this.resumeVerifyCode()
                ToastHelper.showResId(LoginStringRes.login_send_verifycode_success)

            } else { // 发送失败
                ToastHelper.showText(verifyState.responseMsg)
            }
        }
        // Bound to the view's lifecycle, so observing stops when the fragment's view is destroyed.
        host.loginViewModel.getSendCodeEvent.observe(fragment.viewLifecycleOwner) {
            sendResultObserver(it)
        }

        applyThemeColors()

        // 触摸手机输入框时, 显示删除按钮
        phoneTxt.setOnTouchListener { _, _ ->
            deleteButton.visibility = View.VISIBLE
            // Returning false leaves the touch unconsumed, so the field still gets focus and
            // cursor handling.
            false
        }

        emailTxt.setOnTouchListener { _, _ ->
            deleteButton.visibility = View.VISIBLE
            false
        }
        // 删除按钮的点击事件：清空手机、邮箱和验证码输入框的内容
        deleteButton.setOnClickListener {

            // Clears all three fields whatever the mode; once restoreAccount has added the
            // watchers, this also caches empty strings.
            phoneTxt.setText("")
            emailTxt.setText("")
            verifyCodeTxt.setText("")
        }

        // 触摸验证码输入框时, 隐藏删除按钮
        verifyCodeTxt.setOnTouchListener { _, _ ->
            deleteButton.visibility = View.INVISIBLE
            false
        }

        VerifyCodeHelper.bind(fragment.lifecycle, fragment.view as ViewGroup)

        bindVerifyCode()
    }

    /**
     * Used for the snapshot check before sending.
     */
    fun getAreaCode(): String {
        return host.loginViewModel.getNormalizedCountryCode()
    }

    /**
     * Trims the field of the current mode; "  123456 " in phone mode gives "123456".
     */
    fun getAccount(): String {
        return (if (isEmailMode) emailTxt.text else this.phoneTxt.text).trim().toString()
    }

    fun getVerifyCode(): String {
        return verifyCodeTxt.text.trim().toString()
    }

    /**
     * Null until a successful send in the current mode, and again after reset.
     */
    fun getCurrentSendState(): VerifyState? {
        return if (this.isEmailMode) emailSendState else this.phoneSendState
    }

    /**
     * Uses the current fragmentType as key, so after setPageType it targets the new type, not the
     * one the countdown was started under.
     */
    fun cancelCountdown() {
        VerifyCodeManager.cancel(fragmentType)
    }

    /**
     * 发送验证码的回调
     */
    fun createCallback(): ValueCallback2<TextPair> {

        // onError resets the host page after the default handling; call forwards the result to
        // postSendResult.
        return object : ValueCallback2<TextPair> {
            override fun onError(i: Int, str: String) {
                super.onError(i, str);
                host.resetPage()
            }

            override fun call(ongetCodeCondition: TextPair) {
                postSendResult(ongetCodeCondition)
            }
        }
    }

    /**
     * Only looks for an ASCII or full-width at sign: "a@" passes, "a.b.c" fails.
     */
    private fun isEmailAddress(sendTo: String): Boolean {

        return sendTo.contains("@") || sendTo.contains("＠")

    }

    /**
     * 0 when already logged in; otherwise whatever ensureConnected returns, and
     * checkNetworkAndSend sends only on 0.
     */
    fun resolveLoginMode(): Int {
        if (SkyProcessor.isLoggedIn()) {
            return 0
        }
        return SkyProcessor.getInstance().connectManager.ensureConnected("")
    }

    /**
     * Always marks success, since failures arrive through the callback's onError; postValue lets
     * this run off the main thread.
     */
    fun postSendResult(condition: TextPair) {
        // 通过 LiveData 通知发码结果
        val verifyState = VerifyState()
        verifyState.setSuccess(true)
        verifyState.setAuthInfo(condition)
        host.loginViewModel.wxEvent.postValue(verifyState)
    }

    /**
     * Same parameters as resumeVerifyCode, but calls bind instead of start.
     */
    fun bindVerifyCode() {
        VerifyCodeManager.bind(fragmentType, fragment.lifecycle, VerifyCodeManager.Params(sendButton).apply {
            normalColor = LoginManager2.getColors().getNormal()
            disabledColor = LoginManager2.getColors().getDisabled()
        })

    }

    /**
     * Compares the raw countryCodeLive value, not the normalized one, so only "0086", "086" or
     * "86" match; "+86" does not.
     */
    fun isChineseAreaCode(): Boolean {
        return ("0086" == host.loginViewModel.countryCodeLive.value) ||
                ("0086" == host.loginViewModel.countryCodeLive.value) ||
                ("086" == host.loginViewModel.countryCodeLive.value) ||
                ("86" == host.loginViewModel.countryCodeLive.value)

    }

    /**
     * A value containing "--@" or "--＠" is ignored; any other value fills the field, locks it and
     * greys its text.
     */
    fun setEmail(email: String) {
        if (!email.contains("--@") && !email.contains("--＠")) {
            emailTxt.setText(email)
            emailTxt.isEnabled = false
            emailTxt.setTextColor(ThemeConfig.disabledColor())
        }
    }

    /**
     * A value containing "--" is ignored; otherwise the country code is locked, the field masked
     * by MiddleHideMethod and phoneFixed set.
     */
    fun setPhone(phone: String) {
        if (!phone.contains("--")) {
            phoneFixed = true
            countryCodeHelper.lockCode()
            this.phoneTxt.setText(phone)
            this.phoneTxt.isEnabled = false
            this.phoneTxt.transformationMethod = MiddleHideMethod()
            this.phoneTxt.setTextColor(ThemeConfig.disabledColor())
        }
    }

    /**
     * Called from the CPU pool in checkNetworkAndSend, so the request is moved back to the UI
     * thread.
     */
    fun sendCodeOnUiThread() {
        // 发送验证码
        ThreadUtils.runOnUiThread { VerifyCodeHelper.verify(host.hostActivity, createCallback()) }
    }

    /**
     * Starts the countdown on the send button, then moves focus to the code field only while
     * autoVerify is true.
     */
    fun resumeVerifyCode() {
        VerifyCodeManager.start(fragmentType, fragment.lifecycle, VerifyCodeManager.Params(sendButton).apply {
            normalColor = LoginManager2.getColors().getNormal()
            disabledColor = LoginManager2.getColors().getDisabled()
        })
        if (autoVerify) {
            verifyCodeTxt.requestFocus()
        }
    }

    /**
     * Writes only an editable field, so an account locked by setPhone or setEmail is never cached;
     * both modes share the login_account key.
     */
    fun saveAccount(fragmentType: Int) {
        if (!isEmailMode && phoneTxt.isEnabled) {
            LiteCache.putString("login_account", phoneTxt.text.toString())
        }
        if (isEmailMode && emailTxt.isEnabled) {
            LiteCache.putString("login_account", emailTxt.text.toString())
        }

    }

    /**
     * host.refreshPage runs on the pool thread before the connection check; resetPage is called
     * later by the result observer or the callback's onError.
     */
    fun checkNetworkAndSend() {
        ThreadHelper.runOnCpuPool {

            host.refreshPage()
            // 0 表示连接正常
            if (resolveLoginMode() == 0) {
                sendCodeOnUiThread()
            } else {
                showNetworkFailed()
            }
        }
    }

    fun isValidSendTo(sendTo: String): Boolean {
        return if (isEmailMode) isEmailAddress(sendTo) else isPhoneNumberValid(sendTo)
    }

    /**
     * Fills the field from the cache of the current mode before adding the watcher, so the
     * restored text is not written back; each call adds another watcher.
     */
    fun restoreAccount(fragmentType: Int) {
        if (isEmailMode) {
            val emailNumber = LiteCache.getString("email_number")
            if (!emailNumber.isNullOrEmpty()) {
                emailTxt.setText(emailNumber)
            }
            emailTxt.addTextChangedListener(EmailTextWatcher(phoneTxt))

            //如果输入框为空的时候则弹出键盘
            if (StringUtils.isEmpty(emailTxt.text)) {
                InputHelper.showKeyboard(emailTxt)
            }
        } else {
            val phoneNumber = LiteCache.getString("phone_number")
            if (!phoneNumber.isNullOrEmpty()) {
                phoneTxt.setText(phoneNumber)
            }
            phoneTxt.addTextChangedListener(PhoneTextWatcher(phoneTxt))
            //如果输入框为空的时候则弹出键盘,否则不弹键盘
            if (StringUtils.isEmpty(phoneTxt.text)) {
                InputHelper.showKeyboard(phoneTxt)
            } else if (phoneTxt.text.length > 10) {
                verifyCodeTxt.requestFocus()
            }
        }
    }

    /**
     * Whether the code field takes the focus once a code has been sent.
     */
    private var autoVerify = true

    fun setAutoVerify(auto: Boolean) {
        autoVerify = auto
    }

    /**
     * Changes the key for the countdown, the ticket check and event tracking.
     */
    fun setPageType(type: Int) {
        fragmentType = type
    }

    /**
     * Empties the inputs and forgets the codes sent.
     */
    fun reset() {
        phoneTxt.setText("")
        emailTxt.setText("")
        verifyCodeTxt.setText("")
        phoneSendState = null
        emailSendState = null
    }

    /**
     * Empties the code field; the phone or mail stays.
     */
    fun clearInput() {
        verifyCodeTxt.setText("")
    }

    /**
     * One result slot per mode, written only by the success branch of the result observer and
     * cleared by reset.
     */
    private var phoneSendState: VerifyState? = null
    private var emailSendState: VerifyState? = null
    /**
     * Set true only by setPhone; nothing here sets it back to false.
     */
    var phoneFixed: Boolean = false
        private set

    /**
     * Runs once in init; setEmail and setPhone later replace the text colour of a locked field.
     */
    fun applyThemeColors() {
        emailTxt.setTextColor(ThemeConfig.textColor())
        emailTxt.setHintTextColor(ThemeConfig.disabledColor())

        verifyCodeTxt.setTextColor(ThemeConfig.textColor())
        verifyCodeTxt.setHintTextColor(ThemeConfig.disabledColor())

        phoneTxt.setTextColor(ThemeConfig.textColor())
        phoneTxt.setHintTextColor(ThemeConfig.disabledColor())

        sendButton.setTextColor(ThemeConfig.buttonTextColor())

        emailTxt.setTextSize(DimenHelper.dp(15))
        verifyCodeTxt.setTextSize(DimenHelper.dp(16))
        phoneTxt.setTextSize(DimenHelper.dp(16))
        sendButton.setTextSize(DimenHelper.dp(16))
    }

    fun showNetworkFailed() {
        ToastHelper.showText(AppLanguage.getString(ErrorStrings.network_connection_failed))
    }

    /**
     * INVISIBLE keeps the hidden input's space in the layout; the account text is kept and only
     * the code is cleared.
     */
    private fun resetInputViews() {
        if (isEmailMode) {
            this.phoneInputLayout.visibility = View.INVISIBLE
            this.emailTxt.visibility = View.VISIBLE
        } else {
            this.phoneInputLayout.visibility = View.VISIBLE
            this.emailTxt.visibility = View.INVISIBLE
        }
        this.verifyCodeTxt.setText("")
    }

    fun isVerifyCodeValid(verifyCode: String): Boolean {
        return true
    }

    fun isEmailMode(): Boolean {
        return isEmailMode
    }

    /**
     * A switch changes which field getAccount reads, which send state is current and which key
     * saveAccount writes; a pending agreement send then fails its guard.
     */
    fun setEmailMode(emailMode: Boolean) {
        isEmailMode = emailMode
        resetInputViews()
    }

    /**
     * For a mainland code that isn't foreign, the account must be 1 followed by exactly ten
     * digits, so "10000000000" passes; otherwise any length above 5 passes, so "123456" passes and
     * "12345" fails.
     */
    fun isPhoneValid(): Boolean {
        val account = getAccount()
        if (isChineseAreaCode() && !countryCodeHelper.isForeignCode()) {
            val pattern = Pattern.compile("^1\\d{10}$")
            val matcher = pattern.matcher(account)
            return matcher.matches()
        }
        return account.length > 5
    }

    /**
     * Same rule as isPhoneValid, applied to the given string as is, without trimming.
     */
    fun isPhoneNumberValid(number: String): Boolean {
        if (isChineseAreaCode() && !countryCodeHelper.isForeignCode()) {
            val p = Pattern.compile("^1\\d{10}$")
            val m = p.matcher(number)
            return m.matches()
        }
        return number.length > 5
    }

    /**
     * With tips true a failed check also shows a toast naming the expected input; with tips false
     * it only returns the result.
     */
    fun validateAccount(tips: Boolean): Boolean {
        val account = getAccount()
        var valid = true
        if (isEmailMode()) {
            if (!isEmailAddress(account)) {
                if (tips) {
                    ToastHelper.showResId(LoginStringRes.login_ps_input_email)
                }
                valid = false
            }
        } else {
            valid = isPhoneValid()
            if (!valid && tips) {
                ToastHelper.showResId(LoginStringRes.login_ps_input_phone_number)
            }
        }
        return valid
    }

    /**
     * Caches every change of the email text under email_number, the key restoreAccount reads back.
     */
    class EmailTextWatcher(phoneTxt: EditText?) : MaxLengthTextWatcher(50, phoneTxt) {

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            super.onTextChanged(s, start, before, count)
            LiteCache.putString("email_number", s.toString())
        }
    }

    /**
     * Caches every change of the phone text under phone_number, the key restoreAccount reads back.
     */
    class PhoneTextWatcher(phoneTxt: EditText?) : MaxLengthTextWatcher(50, phoneTxt) {

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            super.onTextChanged(s, start, before, count)
            LiteCache.putString("phone_number", s.toString())
        }
    }

    companion object {
        fun create(
            host: LoginHost,
            fragmentType: Int,
            fragment: Fragment,
            topView: ViewGroup,
            isEmailMode: Boolean,
            agreementHelper: AgreementItemHelper?
        ): VerifyCodeViewHelper {
            return VerifyCodeViewHelper(host, fragmentType, fragment, topView, isEmailMode, agreementHelper)
        }
    }

}
