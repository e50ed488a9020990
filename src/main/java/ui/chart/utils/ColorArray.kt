/*
 * Holds one colour per theme style and picks the one for the current style at each call.
 */
package ui.chart.utils

import androidx.annotation.ColorInt
import com.selmetix.init.config.CommonValue

/**
 * 随主题变化的颜色：[0] 用于黑色风格，[1] 用于其他风格；只给一个颜色时两种风格相同。
 * 每次 get() 都按当前风格取色，所以切换主题后重新取色即可。
 */
class ColorArray(@ColorInt vararg val colors: Int) {

    @ColorInt
    fun get(): Int {
        // No colours gives 0.
        if (colors.isEmpty()) return 0
        return if (colors.size > 1 && CommonValue.styleType != CommonValue.StyleType.STYLE_BLACK) colors[1] else colors[0]
    }
}
