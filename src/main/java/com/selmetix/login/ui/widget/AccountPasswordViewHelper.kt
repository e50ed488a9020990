/*
 * Runs the account and password inputs of a password login page. The account field is picked once,
 * by whether phone accounts are enabled in the login config. setup hides the other field, fills in
 * the last cached account, and wires the clear and show-password buttons. The getters read the
 * current input, with the account trimmed and the password kept as typed. passwordHash gives the
 * form the login sends.
 */
package com.selmetix.login.ui.widget

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.common.LiteCache
import app.loginhost.LoginHost
import app.resources.ViewIds
import com.selmetix.sky.utils.Base64
import com.selmetix.sky.utils.MD5
import loginkit.LoginManager2

/**
 * 账号密码输入：账号（手机号或账号名，按配置）、密码与显示密码的开关；上次登录的账号自动填上。
 * 密码以 MD5 后 Base64 的形式交给登录。
 */
class AccountPasswordViewHelper(
    private val host: LoginHost,
    private val fragment: Fragment,
    private val rootView: LinearLayout,
) {
    /**
     * The chosen field must be present in rootView, or construction fails; the field not chosen is
     * hidden later by setup.
     */
    private val accountView: EditText = rootView.findViewById(
        if (LoginManager2.config.getAccountConfig().isPhoneEnabled) ViewIds.login_phone_account_edit else ViewIds.login_pwd_account
    )
    private val passwordView: EditText = rootView.findViewById(ViewIds.login_pwd_pwd)
    private var passwordShown = false

    val account: String
        get() = accountView.text.toString().trim()

    val password: String
        get() = passwordView.text.toString()

    /**
     * MD5 of the password, Base64 encoded, as the login sends it.
     */
    val passwordHash: String
        get() = String(Base64.encode(MD5().getDigest(password)))

    fun setup() {
        val other = rootView.findViewById<View>(
            if (accountView.id == ViewIds.login_phone_account_edit) ViewIds.login_pwd_account else ViewIds.login_phone_account_edit
        )
        other?.visibility = View.GONE
        accountView.visibility = View.VISIBLE
        // Only a non-empty cached account replaces the field's text.
        LiteCache.getString("login_account")?.takeIf { it.isNotEmpty() }?.let { accountView.setText(it) }
        rootView.findViewById<View>(ViewIds.login_pwd_account_delete)?.setOnClickListener { accountView.setText("") }
        rootView.findViewById<ImageView>(ViewIds.login_pwd_show_icon)?.setOnClickListener {
            passwordShown = !passwordShown
            passwordView.transformationMethod =
                if (passwordShown) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
            // Puts the cursor back at the end after the display switches between dots and plain
            // text.
            passwordView.setSelection(passwordView.text.length)
        }
    }

    /**
     * A password of 6 to 32 characters.
     */
    fun validatePassword(password: String): Boolean = password.length in 6..32

    companion object {
        fun create(host: LoginHost, fragment: Fragment, rootView: LinearLayout) =
            AccountPasswordViewHelper(host, fragment, rootView)
    }
}
