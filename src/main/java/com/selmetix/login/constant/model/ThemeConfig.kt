package com.selmetix.login.constant.model

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.selmetix.init.config.CommonValue
import core.AppHolder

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
     * The text colour of the login pages.
     */
    @JvmStatic
    fun textColor(): Int = if (isLightTheme()) Color.rgb(19, 19, 19) else Color.rgb(230, 230, 230)

    /**
     * Hints and fields that cannot be edited.
     */
    @JvmStatic
    fun disabledColor(): Int = Color.rgb(0xB3, 0xB8, 0xC2)

    @JvmStatic
    fun buttonTextColor(): Int = Color.rgb(0x1F, 0x6F, 0xEB)

    /**
     * The colour resource's colour; fallbackRes when resId is 0.
     */
    @JvmStatic
    fun resolveColor(resId: Int, fallbackRes: Int): Int =
        ContextCompat.getColor(AppHolder.getContext(), if (resId != 0) resId else fallbackRes)

    /**
     * loginPageBgDrawableResName: the drawable behind the one-tap page, null for the plain
     * background colour. agreementClickColorResId: the colour of the agreement links (0 for the
     * default); checkBoxStyleResId: the agreement check box's background (0 for the system's).
     */
    class LoginTheme(
        val loginPageBgDrawableResName: String?,
        val agreementClickColorResId: Int = 0,
        val checkBoxStyleResId: Int = 0,
    )
}
