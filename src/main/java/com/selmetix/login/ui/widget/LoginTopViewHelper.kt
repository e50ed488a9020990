/*
 * Adds a close icon at the start of the top bar that closes the whole login page; each call adds
 * another icon.
 */
package com.selmetix.login.ui.widget

import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import app.loginhost.LoginHost
import app.resources.DrawableRes2

/**
 * 登录页顶栏：左上角的关闭按钮，关闭整个登录页。
 */
object LoginTopViewHelper {
    fun setup(host: LoginHost, pageType: Int, topView: FrameLayout) {
        val close = ImageView(topView.context)
        close.setImageResource(DrawableRes2.adf_dk_close_icon)
        // 24 dp, e.g. 72 px at density 3.
        val size = (24 * topView.resources.displayMetrics.density).toInt()
        close.layoutParams = FrameLayout.LayoutParams(size, size, Gravity.START or Gravity.CENTER_VERTICAL)
        close.contentDescription = "close"
        close.setOnClickListener { host.closePage() }
        topView.addView(close)
    }
}
