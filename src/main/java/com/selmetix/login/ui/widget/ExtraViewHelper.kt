/*
 * On each call, adds a full-width vertical container to the extra view and hands it, with the
 * login type, to LoginManager2 for the host's own views.
 */
package com.selmetix.login.ui.widget

import android.widget.FrameLayout
import android.widget.LinearLayout
import loginkit.LoginManager2

/**
 * 登录页底部留给宿主的位置：宿主按登录类型往里加自己的视图（LoginBridge.addLoginFragmentView）。
 */
object ExtraViewHelper {
    fun setup(loginType: Int, extraView: FrameLayout) {
        val container = LinearLayout(extraView.context)
        container.orientation = LinearLayout.VERTICAL
        extraView.addView(container, FrameLayout.LayoutParams(-1, -2))
        LoginManager2.addLoginFragmentView(loginType, container)
    }
}
