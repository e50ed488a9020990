/*
 * Implements a password login screen as a fragment whose views are built from layout resources in
 * onCreateView, then wired to helper objects in initViews. The action button's enabled state
 * follows the account and password fields. Its click first goes through the agreement helper, then
 * validates input and starts LoginManager.login. The JumpCallback sends the account and password
 * hash to the view model and shows a loading view. Loading is cleared either by the callback's
 * result or by the view model's authEvent.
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
import com.selmetix.login.ui.widget.AccountPasswordViewHelper
import com.selmetix.login.ui.widget.AgreementItemHelper
import com.selmetix.login.ui.widget.ExtraViewHelper
import com.selmetix.login.ui.widget.LoadingViewHelper
import com.selmetix.login.ui.widget.LoginButtonViewHelper
import com.selmetix.login.ui.widget.LoginTopViewHelper
import com.selmetix.login.ui.widget.LogoViewHelper
import com.selmetix.login.ui.widget.OtherLoginView as PageHandle
import com.selmetix.login.ui.widget.RegisterViewHelper
import app.resources.ViewIds as IdRes
import app.strings.LayoutRes2
import loginkit.LoginManager2 as LoginManager
import app.resources.StringIds as LoginStringRes
import app.common.ToastHelper

class LoginPasswordFragment : LoginBaseFragment() {

    private lateinit var accountPwdViewHelper: AccountPasswordViewHelper

    /**
     * Nullable rather than lateinit, so onDestroy and the authEvent observer use safe calls.
     */
    private var loadingViewHelper: LoadingViewHelper? = null

    private lateinit var actionButtonHelper: LoginButtonViewHelper

    private lateinit var othersViewHelper: PageHandle

    private lateinit var agreementItemHelper: AgreementItemHelper

    companion object {

        var isFirstEntry = true

        fun newInstance(): LoginPasswordFragment {
            return LoginPasswordFragment()
        }
    }

    /**
     * Returns 5 for the top view, the other-login view, the extra view and LoginManager.login; the
     * tracking call below passes the literal 5 separately.
     */
    override fun getLoginType(): Int {
        return 5
    }

    /**
     * Each helper is created before it is used: accountPwdViewHelper must exist before setup, bind
     * and doNextAction read it.
     */
    override fun initViews(rootView: View) {
        initStatusBar()
        LoginTopViewHelper.setup(
            loginHost,
            getLoginType(),
            rootView.findViewById(IdRes.login_view_top)
        )
        LogoViewHelper.setup(rootView.findViewById(IdRes.login_view_logo))
        agreementItemHelper = AgreementItemHelper.create(rootView.findViewById(IdRes.login_view_agreement))
        actionButtonHelper = LoginButtonViewHelper(
            loginHost,
            viewLifecycleOwner,
            rootView.findViewById(IdRes.login_action),
            null,
            LoginManager.config.appId
        ) { doNextAction() }
        accountPwdViewHelper = AccountPasswordViewHelper.create(
            loginHost, this, rootView.findViewById(IdRes.login_view_account_pwd)
        )
        othersViewHelper = PageHandle.create(
            loginHost,
            getLoginType(),
            rootView.findViewById(IdRes.login_others_parent),
            agreementItemHelper
        )
        ExtraViewHelper.setup(
            getLoginType(),
            rootView.findViewById(IdRes.login_extra_view)
        )
        RegisterViewHelper.create(loginHost, rootView.findViewById(IdRes.login_register))
        loadingViewHelper = LoadingViewHelper(rootView)

        accountPwdViewHelper.setup()

        // Which account field is watched depends on isPhoneEnabled; the password field is always
        // watched.
        actionButtonHelper.bind(
            viewLifecycleOwner,
            listOf<TextView>(
                rootView.findViewById(
                    if (LoginManager.config.accountConfig.isPhoneEnabled) IdRes.login_phone_account_edit
                    else IdRes.login_pwd_account
                ),
                rootView.findViewById(IdRes.login_pwd_pwd)
            )
        ) {
            // The account must contain a non-space character, but the password only needs a length
            // above zero. For example, account "  " keeps the button disabled, while password " "
            // is accepted.
            accountPwdViewHelper.account.isNotBlank() && accountPwdViewHelper.password.isNotEmpty()
        }

        // Clears both loading indicators on any auth event, independent of the JumpCallback below.
        loginViewModel.authEvent.observe(viewLifecycleOwner) {
            actionButtonHelper.setLoading(false)
            loadingViewHelper?.hide()
        }

        LoginUserAction.track(5)
    }

    fun onKeyboardHidden() {

    }

    fun onKeyboardHeightChanged(height: Int) {

    }

    override fun onDestroy() {
        super.onDestroy()
        loadingViewHelper?.hide()
    }

    /**
     * Returns with no loading state when validation fails; otherwise the loading and refreshPage
     * set here are undone in onJumpResult.
     */
    fun login() {
        if (!validateInput()) {
            return
        }

        actionButtonHelper.setLoading(true)
        loginHost.refreshPage()

        LoginManager.login(
            callback = object : JumpCallback {
                override fun onJump(jumpParam: LoginJumpParam) {
                    // The view model receives passwordHash, not the raw password, together with
                    // the extras from the jump parameter.
                    loginViewModel.loginByPassword(
                        accountPwdViewHelper.account,
                        accountPwdViewHelper.passwordHash,
                        jumpParam.extras
                    )

                    loadingViewHelper?.show(
                        getString(
                            LoginStringRes.login_network_slow
                        )
                    )
                }

                override fun onJumpResult(
                    extras: LoginJumpParam,
                    code: Int
                ) {
                    actionButtonHelper.setLoading(false)
                    loginHost.resetPage()
                }
            },
            getLoginType(),
            LoginJumpParam().apply {
                setAccount(accountPwdViewHelper.account)
            }
        )
    }

    /**
     * Runs after the button predicate, so it mostly guards direct calls to login(). Emptiness is
     * checked before format, so an empty password shows only the empty-input toast.
     */
    private fun validateInput(): Boolean {
        //check account
        val account: String = accountPwdViewHelper.account
        val password: String = accountPwdViewHelper.password
        if (account.isEmpty() || password.isEmpty()) {
            ToastHelper.showResId(LoginStringRes.login_ps_input_empty)
            return false
        }

        // 校验密码格式
        if (!accountPwdViewHelper.validatePassword(password)) {
            ToastHelper.showText("密码格式未校验通过")
            return false
        }

        return true
    }


    /**
     * Snapshots the account and hash before the agreement step, which may finish later.
     */
    private fun doNextAction() {
        val account: String = accountPwdViewHelper.account
        val passwordHash = accountPwdViewHelper.passwordHash
        agreementItemHelper.runIfAgreed({
            // login() runs only if the fragment is still attached with a view and both inputs are
            // unchanged since the click. For example, editing the account while the agreement
            // prompt is open cancels the login.
            isAdded && view != null && account == accountPwdViewHelper.account && passwordHash == accountPwdViewHelper.passwordHash
        }) { login() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(
            LayoutRes2.login_fragment_password,
            container,
            false
        )

}
