/*
 * Anti-aliased Paint that remembers a ColorArray so the color can be re-read for the current
 * theme. setThemeColors stores the array and applies it at once; applyThemeColor re-applies it
 * before drawing. A null array leaves the current color untouched.
 */
package ui.chart.component

import android.graphics.Paint
import ui.chart.utils.ColorArray

/**
 * 带主题色的画笔：设置主题色时按当前风格取色，绘制前再次设置即可跟随主题
 */
open class ChartPaint : Paint(ANTI_ALIAS_FLAG) {
    private var themeColors: ColorArray? = null

    fun setThemeColors(colors: ColorArray?) {
        themeColors = colors
        colors?.let { color = it.get() }
    }

    /**
     * 按当前风格重新取主题色
     */
    fun applyThemeColor() {
        themeColors?.let { color = it.get() }
    }
}
