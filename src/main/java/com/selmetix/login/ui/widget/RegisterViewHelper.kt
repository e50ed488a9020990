/*
 * Sets up a register text view once, in init: when the register config is enabled the view is
 * shown, and a click switches the host to page 105 only when the register check returns false;
 * otherwise visibility is left as it is.
 */
package com.selmetix.login.ui.widget

import android.view.View
import android.widget.TextView
import app.loginhost.LoginHost
import loginkit.LoginManager2

class RegisterViewHelper(
    private val host: LoginHost,
    private val registerView: TextView
) {
    companion object {
        fun create(host: LoginHost, topView: TextView): RegisterViewHelper = RegisterViewHelper(host, topView)
    }

    init {
        val registerConfig = LoginManager2.getRegisterConfig()
        if (registerConfig.isEnabled) {
            registerView.visibility = View.VISIBLE
            registerView.setOnClickListener {
                if (!LoginManager2.checkRegisterAllowed(registerView.context)) {
                    host.switchFragment(105, false, null)
                }
            }
        }
    }
}
