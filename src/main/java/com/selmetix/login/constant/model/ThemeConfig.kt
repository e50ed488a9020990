package com.selmetix.login.constant.model

import android.graphics.Color
import com.selmetix.init.config.CommonValue

/**
 * 登录页的明暗主题，跟随应用的全局风格（CommonValue.styleType）。
 */
object ThemeConfig {

    /**
     * Every style but black is light.
     */
    @JvmStatic
    fun isLightTheme(): Boolean = CommonValue.styleType != CommonValue.StyleType.STYLE_BLACK

    @JvmStatic
    fun backgroundColor(): Int = if (isLightTheme()) Color.WHITE else Color.rgb(24, 25, 27)

    @JvmStatic
    fun currentTheme(): LoginTheme = LoginTheme(null)

    /**
     * loginPageBgDrawableResName: the drawable behind the one-tap page, null for the plain
     * background colour.
     */
    class LoginTheme(val loginPageBgDrawableResName: String?)
}
