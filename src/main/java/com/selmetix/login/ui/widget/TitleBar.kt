/*
 * Builds a horizontal title bar in code: a 24 dp back icon, a hidden 24 dp logo, and a title that
 * takes the remaining width, each 12 dp after the previous one. Callers set the back action and
 * the title, and showLogo reveals the logo.
 */
package com.selmetix.login.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.resources.DrawableRes2
import com.selmetix.login.constant.model.ThemeConfig

/**
 * 登录子页面的标题栏：返回按钮、可选的应用标志与标题。
 */
class TitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    private val backIcon = ImageView(context)
    private val logo = ImageView(context)
    private val title = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val size = (24 * resources.displayMetrics.density).toInt()
        val margin = (12 * resources.displayMetrics.density).toInt()
        backIcon.setImageResource(DrawableRes2.back_btn_normal)
        addView(backIcon, LayoutParams(size, size).apply { marginStart = margin })
        logo.visibility = GONE
        addView(logo, LayoutParams(size, size).apply { marginStart = margin })
        title.textSize = 17f
        // The colour is read once at construction, so a later theme change does not recolour the
        // title.
        title.setTextColor(ThemeConfig.textColor())
        // Width 0 with weight 1 lets the title fill whatever the two icons leave.
        addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = margin })
    }

    fun setIconBackOnclickListener(listener: OnClickListener?) {
        backIcon.setOnClickListener(listener)
    }

    fun setTitle(text: String) {
        title.text = text
    }

    /**
     * Shows the logo next to the back button; a click on it does what listener says.
     */
    fun showLogo(logoRes: Int, listener: OnClickListener?) {
        // An id of 0 keeps the current image, but the logo is still made visible.
        if (logoRes != 0) {
            logo.setImageResource(logoRes)
        }
        logo.visibility = VISIBLE
        logo.setOnClickListener(listener)
    }
}
