/*
 * Shows the host's configured logo, or the login page's default logo when the configured id is 0.
 */
package com.selmetix.login.ui.widget

import android.widget.ImageView
import app.resources.DrawableRes2
import loginkit.LoginManager2

/**
 * 登录页顶部的应用标志：宿主配置的标志，没有配置时用登录页的默认标志。
 */
object LogoViewHelper {
    fun setup(logoView: ImageView) {
        val configured = LoginManager2.getMeta().appLogoIconId
        logoView.setImageResource(if (configured != 0) configured else DrawableRes2.alice_login_prototype_logo)
    }
}
