/*
 * Runs a phone-number login: the number is checked with an enterprise-account query, the user may
 * pick a personal or enterprise account type in a sheet, and an SMS code is sent for a snapshot of
 * phone, country code and site. A later login request is let through only while that snapshot
 * still matches the live inputs. The selector registers for fragment callbacks so it binds the SMS
 * page when its view is created and resets when login views are destroyed. It also keeps itself in
 * a static weak reference, so login requests that come in through the companion reach it on the UI
 * thread. Each asynchronous step captures requestId and drops its result once reset or a newer
 * send has changed it, and register must run before handleLoginRequest can find a selector.
 */
package windinfo.android.bussiness.login

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.resources.StringIds
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ThreadUtils
import com.geetest.onelogin.OneLoginHelper
import com.selmetix.login.ui.LoginJumpParam
import com.selmetix.login.ui.fragement.LoginOneKeyFragment
import com.selmetix.login.ui.fragement.LoginPhoneVerifyCodeFragment
import com.selmetix.login.ui.verify.VerifyCodeHelper
import com.selmetix.login.ui.viewmodel.LoginViewModel
import app.resources.StringIds as ErrorStrings
import com.selmetix.sky.SkyProcessor
import app.login.VerifyState
import app.resources.ViewIds as IdRes
import app.resources.StringIds as LoginStringRes
import java.lang.ref.WeakReference
import okhttp3.Call
import app.loginapi.JumpCallback
import app.common.ThreadHelper
import app.common.ToastHelper
import app.pair.TextPair
import callback.ValueCallback2

/** Owns the phone-first login flow: account type query, SMS scope, dialog and login dispatch. */
class LoginAccountSelector(private val activity: LoginActivity) :
    FragmentManager.FragmentLifecycleCallbacks() {
    /**
     * Snapshot taken when a send starts; isScopeValid later compares it with the phone field, the
     * normalized country code and the current base URL, so any edit makes it stale.
     */
    data class SmsScope(
        val site: String,
        val area: String,
        val phone: String,
        val type: LoginAccountType
    )

    private var rootView: View? = null
    private var dialog: Dialog? = null
    private var cancelCallback: (() -> Unit)? = null
    /**
     * In-flight enterprise-account query, kept so reset can cancel it.
     */
    private var pendingCall: Call? = null
    /**
     * Generation counter: each send click and each reset increments it, and callbacks carrying an
     * older value are ignored.
     */
    private var requestId = 0
    /**
     * True from a send click until the flow fails, is cancelled or gets its send-code result; SMS
     * login is refused while set.
     */
    private var busy = false
    private var busyChangedCallback: (() -> Unit)? = null
    /**
     * Set only by onVerifyResult after a successful send for the matching phone; dispatchByType
     * requires it for which 1.
     */
    private var verifiedScope: SmsScope? = null
    /**
     * Scope whose SMS was just requested; onVerifyResult accepts a send-code event only while this
     * is non-null, then clears it.
     */
    private var pendingScope: SmsScope? = null

    fun isBusy(): Boolean = busy

    fun register() {
        // Overwrites any earlier selector, so the most recently registered one receives login
        // requests.
        activeSelector = WeakReference(this)
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(this, false)
    }

    fun release() {
        reset()
        activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(this)
        // Cleared only if still pointing at this selector, so releasing an older selector does not
        // unhook a newer one.
        if (activeSelector.get() === this) activeSelector.clear()
    }

    fun bindSmsPage(fragment: Fragment, v: View, onBusyChanged: (() -> Unit)? = null) {
        rootView = v
        busyChangedCallback = onBusyChanged
        val loginViewModel =
            ViewModelProvider(activity)[LoginViewModel::class.java]
        val userString = v.findViewById<EditText>(IdRes.login_phone_account_edit)
        val smsCodeView = v.findViewById<EditText>(IdRes.login_phone_verifycode)
        val sendButton = v.findViewById<View>(IdRes.login_phone_send_verifycode)
        // Any edit of the phone number discards the flow and any code already typed, since the
        // verified scope no longer applies.
        userString.doAfterTextChanged {
            reset()
            smsCodeView.text.clear()
        }
        // Country code last seen; a change invalidates the current SMS flow
        var lastCountryCode: String? = loginViewModel.getNormalizedCountryCode()
        loginViewModel.countryCodeLive.observe(fragment.viewLifecycleOwner) { current: String? ->
            if (lastCountryCode != current) {
                lastCountryCode = current
                reset()
                smsCodeView.text.clear()
            }
        }
        // Send-code results are delivered through the shared view model; onVerifyResult filters
        // them by pendingScope.
        loginViewModel.getSendCodeEvent.observe(fragment.viewLifecycleOwner) { check: VerifyState ->
            onVerifyResult(this, v, check)
        }
        sendButton.setOnClickListener { clicked ->
            onSendCodeClick(
                this,
                userString,
                loginViewModel,
                sendButton,
                fragment,
                v,
                clicked
            )
        }
    }

    private fun onVerifyResult(selector: LoginAccountSelector, v: View, check: VerifyState) {
        // Send-code results are ignored unless a send from this selector is pending. A failed or
        // mismatched result leaves verifiedScope null, so the SMS login is refused.
        val scope = selector.pendingScope ?: return
        selector.verifiedScope =
            if (check.isSuccess && check.phoneOrEmail == scope.phone && selector.isScopeValid(scope)
            )
                scope
            else null
        selector.pendingScope = null
        // Inputs are re-enabled and busy cleared whatever the outcome, so a failed send lets the
        // user try again.
        selector.restoreInputs(v)
    }

    /**
     * Here v is the send button and root the page view; the click is dropped if the button is
     * disabled, the activity is going away, or the fragment and selector no longer share this
     * root.
     */
    private fun onSendCodeClick(
        selector: LoginAccountSelector,
        userString: EditText,
        loginViewModel: LoginViewModel,
        v: View,
        fragment: Fragment,
        root: View,
        _v: View
    ) {
        if (selector.busy) return
        val userString1 = userString.text.toString().trim().toString()
        val currCountryCode =
            loginViewModel.getNormalizedCountryCode().removePrefix("+")
        if (!LoginPhoneInput.isValidPhoneNumber(userString1, currCountryCode)) {
            ToastHelper.showResId(LoginStringRes.login_ps_input_phone_number)
            return
        }
        // The site is captured now so onAccountQueried can tell whether the base URL changed while
        // the query ran.
        val site: String = EnterpriseAccountQuery.getBaseUrl().orEmpty()
        if (!v.isEnabled || selector.activity.isFinishing || selector.activity.isDestroyed || fragment.view !== root || selector.rootView !== root || !root.isShown)
            return
        // For example, with requestId 3 this click makes it 4; if the user then types, reset makes
        // it 5 and the query callback carrying 4 is dropped.
        val cb = ++selector.requestId
        selector.setBusy(true)
        selector.activity.showProgressMum()
        selector.pendingCall =
            EnterpriseAccountQuery.queryEnterpriseAccount(site, userString1) { isEnterprise ->
                onAccountQueried(
                    cb,
                    selector,
                    root,
                    site,
                    fragment,
                    loginViewModel,
                    currCountryCode,
                    userString1,
                    isEnterprise
                )
            }
    }

    private fun onAccountQueried(
        cb: Int,
        selector: LoginAccountSelector,
        root: View,
        site: String,
        fragment: Fragment,
        loginViewModel: LoginViewModel,
        currCountryCode: String,
        userString1: String,
        isEnterprise: Boolean?
    ) {
        // Stale callback: a reset or newer click has happened, or the page view was replaced.
        if (cb != selector.requestId || selector.rootView !== root) return
        if (site != EnterpriseAccountQuery.getBaseUrl()) {
            selector.reset()
            return
        }
        selector.pendingCall = null
        selector.activity.hideProgressMum()
        // null means the query failed, false means no enterprise account so SMS goes straight to
        // PERSONAL, and true lets the user choose the type in a sheet; busy stays set in the last
        // two branches until the flow ends.
        when (isEnterprise) {
            null -> {
                selector.setBusy(false)
                ToastHelper.showResId(StringIds.alice_account_query_failed)
            }

            false -> selector.beginVerification(
                fragment,
                loginViewModel,
                SmsScope(site, currCountryCode, userString1, LoginAccountType.PERSONAL),
                cb
            )

            true -> selector.chooseAccountType(
                LoginAccountType.PERSONAL,
                userString1,
                selector::clearBusy
            ) { type ->
                selector.retryQuery(
                    fragment,
                    loginViewModel,
                    site,
                    currCountryCode,
                    userString1,
                    cb,
                    type
                )
            }
        }
    }

    private fun setBusy(busy: Boolean) {
        this.busy = busy
        busyChangedCallback?.invoke()
    }

    private fun clearBusy() {
        setBusy(false)
    }

    private fun restoreInputs(v: View) {
        setBusy(false)
        activity.hideProgressMum()
        // These are the inputs beginVerification disables; the area arrow and delete button may be
        // absent, hence the nullable lookups.
        listOf(IdRes.login_phone_account_edit, IdRes.login_area, IdRes.login_area_down, IdRes.login_pwd_account_delete).forEach {
            v.findViewById<View?>(it)?.isEnabled = true
        }
        busyChangedCallback?.invoke()
    }

    private fun beginVerification(
        fragment: Fragment,
        loginViewModel: LoginViewModel,
        scope: SmsScope,
        cb: Int
    ) {
        // Reached again after the type sheet closes, so the request must still be current and the
        // inputs unchanged.
        if (cb != requestId || !isScopeValid(scope)) return
        val v = rootView ?: return
        v.findViewById<View>(IdRes.login_phone_account_edit).isEnabled = false
        v.findViewById<View>(IdRes.login_area).isEnabled = false
        v.findViewById<View?>(IdRes.login_area_down)?.isEnabled = false
        v.findViewById<View?>(IdRes.login_pwd_account_delete)?.isEnabled = false
        // Any earlier verification is discarded before a new code is sent, so an old code cannot
        // unlock this scope.
        verifiedScope = null
        v.findViewById<EditText>(IdRes.login_phone_verifycode).text.clear()
        activity.showProgressMum()
        ThreadHelper.runOnCpuPool { postVerifyCheck(v, fragment, loginViewModel, scope, cb) }
    }

    private fun postVerifyCheck(
        v: View,
        fragment: Fragment,
        loginViewModel: LoginViewModel,
        scope: SmsScope,
        cb: Int
    ) {
        // Online if already logged in, or if ensureConnected returns 0; this runs on the CPU pool
        // and the result is posted back to the UI thread where views are touched.
        val online =
            SkyProcessor.isLoggedIn() ||
                    SkyProcessor.getInstance().connectManager.ensureConnected("") == 0
        ThreadUtils.runOnUiThread { handleNetworkResult(cb, fragment, v, online, loginViewModel, scope) }
    }

    private fun handleNetworkResult(
        cb: Int, fragment: Fragment, v: View, online: Boolean, loginViewModel: LoginViewModel, scope: SmsScope
    ) {
        // Dropped if the flow was reset, the fragment's view was replaced, or the inputs changed
        // during the check.
        if (cb != requestId || fragment.view !== rootView || !isScopeValid(scope)) return
        activity.hideProgressMum()
        if (!online) {
            restoreInputs(v)
            ToastHelper.showResId(ErrorStrings.network_connection_failed)
            return
        }
        // value is handed straight to sendLoginSms; pendingScope is set first so the resulting
        // send-code event is accepted by onVerifyResult.
        VerifyCodeHelper.verify(activity, object : ValueCallback2<TextPair> {
            override fun call(value: TextPair) {
                if (cb != requestId || !isScopeValid(scope)) return
                pendingScope = scope
                activity.showProgressMum()
                loginViewModel.sendLoginSms(
                    scope.phone,
                    false,
                    value,
                    scope.type.terminal
                )
            }

            override fun onError(code: Int, msg: String?) {
                // Only the current request restores inputs, so an error from a superseded one
                // cannot unlock a newer flow.
                if (cb == requestId) restoreInputs(v)
            }
        })
    }

    private fun retryQuery(
        fragment: Fragment,
        loginViewModel: LoginViewModel,
        site: String,
        currCountryCode: String,
        userString1: String,
        cb: Int,
        type: LoginAccountType
    ) {
        beginVerification(
            fragment, loginViewModel,
            SmsScope(site, currCountryCode, userString1, type), cb
        )
    }

    fun chooseAccountType(
        defaultType: LoginAccountType, account: String, cancel: () -> Unit, chosen: (LoginAccountType) -> Unit
    ) {
        // One sheet at a time; a second request returns without calling cancel or chosen.
        if (dialog != null) return
        val top = ActivityUtils.getTopActivity()
        if (top == null || top.isFinishing || top.isDestroyed) {
            cancel(); return
        }
        // requestId and site are captured so a choice made after a reset or base URL change is
        // turned into a cancel.
        val cb = requestId
        val site = EnterpriseAccountQuery.getBaseUrl()
        cancelCallback = cancel
        dialog = LoginAccountSheet.showAccountSheet(
            top,
            defaultType,
            account,
            ViewModelProvider(activity)[LoginViewModel::class.java].getNormalizedCountryCode()
        ) {
            dialog = null; cancelCallback = null
            if (it != null && cb == requestId && site == EnterpriseAccountQuery.getBaseUrl()
            ) chosen(it) else cancel()
        }
    }

    fun reset() {
        requestId++
        pendingCall?.cancel(); pendingCall = null
        verifiedScope = null; pendingScope = null
        val callback = cancelCallback; cancelCallback = null
        // The dismiss listener is cleared before dismissing, and the stored cancel callback is
        // invoked directly instead, once.
        dialog?.setOnDismissListener(null); dialog?.dismiss(); dialog = null
        callback?.invoke(); rootView?.let { v -> restoreInputs(v) }
        setBusy(false)
    }

    private fun isScopeValid(scope: SmsScope): Boolean {
        val v = rootView ?: return false
        val loginViewModel =
            ViewModelProvider(activity).get(LoginViewModel::class.java)
        // Country code is compared without its leading plus, so "+44" from the view model matches
        // a scope area of "44".
        return v.findViewById<EditText>(IdRes.login_phone_account_edit).text.toString()
            .trim() == scope.phone &&
                loginViewModel.getNormalizedCountryCode().removePrefix("+") == scope.area &&
                EnterpriseAccountQuery.getBaseUrl() == scope.site
    }

    /**
     * which 1 is SMS login, 2 one-key login and 5 enterprise login; anything else is forwarded
     * unchanged through onJump.
     */
    private fun dispatchByType(args: LoginJumpParam, cb: JumpCallback, which: Int) {
        when (which) {
            1 -> {
                val scope = verifiedScope
                // Refused if a send is still running, no code was verified, the inputs changed
                // since, or the login account differs from the verified phone; -1 reports the
                // failure to the caller.
                if (busy || scope == null || !isScopeValid(scope) || args.getAccount() != scope.phone) {
                    activity.hideProgressMum()
                    ToastHelper.showResId(StringIds.alice_account_code_required)
                    cb.onJumpResult(args, -1)
                    return
                }
                sendLoginParams(args, cb, scope.type)
            }

            2 -> {
                val phone =
                    LoginAccountType.normalizeSecurityPhone(OneLoginHelper.with().getSecurityPhone())
                // A number that is not an enterprise account logs in as PERSONAL without a sheet;
                // otherwise the loading state is stopped before the sheet is shown.
                if (!EnterpriseAccountQuery.isEnterpriseAccount(EnterpriseAccountQuery.getBaseUrl().orEmpty(), phone)
                ) {
                    sendLoginParams(args, cb, LoginAccountType.PERSONAL)
                    return
                }
                activity.hideProgressMum()
                OneLoginHelper.with().stopLoading()
                chooseAccountType(
                    LoginAccountType.PERSONAL, phone ?: "",
                    { cancelLogin(args, cb) }, { type -> proceedLogin(args, cb, type) }
                )
            }

            5 -> sendLoginParams(args, cb, LoginAccountType.ENTERPRISE)
            else -> cb.onJump(args)
        }
    }

    private fun cancelLogin(args: LoginJumpParam, cb: JumpCallback) =
        cb.onJumpResult(args, -1)

    private fun proceedLogin(args: LoginJumpParam, cb: JumpCallback, type: LoginAccountType) =
        sendLoginParams(args, cb, type)

    private fun sendLoginParams(
        args: LoginJumpParam,
        cb: JumpCallback,
        type: LoginAccountType
    ) {
        // The chosen type is saved, and its terminal is written into the extras under
        // terminal_type before the jump proceeds.
        LoginAccountType.saveLastType(type)
        args.setExtras(
            args.getExtras().apply {
                this["terminal_type"] = type.terminal
            }
        )
        cb.onJump(args)
    }

    companion object {
        /**
         * Weak, so this static holder does not keep a finished activity's selector alive; register
         * and release manage it.
         */
        private var activeSelector = WeakReference<LoginAccountSelector?>(null)

        fun handleLoginRequest(cb: JumpCallback, which: Int, args: LoginJumpParam) =
            ThreadUtils.runOnUiThread { dispatchResult(cb, args, which) }

        /**
         * With no live selector, or a finishing or destroyed activity, the request is answered
         * with -1 rather than left pending.
         */
        private fun dispatchResult(cb: JumpCallback, args: LoginJumpParam, which: Int) {
            val selector = activeSelector.get()
            if (selector != null && !selector.activity.isFinishing && !selector.activity.isDestroyed) {
                selector.dispatchByType(args, cb, which)
            } else {
                cb.onJumpResult(args, -1)
            }
        }
    }

    override fun onFragmentViewCreated(
        fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?
    ) {
        // Only this fragment is bound automatically, without a busy-changed callback; other pages
        // call bindSmsPage themselves.
        if (f is LoginPhoneVerifyCodeFragment) bindSmsPage(f, v)
    }

    override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
        // Leaving any of the four login pages cancels the flow; only the SMS pages also drop the
        // stored root view and busy-changed callback.
        if (f is LoginOneKeyFragment || f is AliceOneKeyLoginFragment || f is LoginPhoneVerifyCodeFragment || f is AliceSmsLoginFragment) {
            reset()
            if (f is LoginPhoneVerifyCodeFragment || f is AliceSmsLoginFragment) {
                rootView = null
                busyChangedCallback = null
            }
        }
    }
}
