/*
 * Holds the text settings for a chart element and pushes its size and theme colors into one reused
 * ChartPaint.
 */
package ui.chart.config.common

import android.graphics.Paint
import com.blankj.utilcode.util.SizeUtils
import ui.chart.api.WindChart
import ui.chart.component.ChartPaint
import ui.chart.utils.ColorArray

open class TextConfig : IConfig() {
    var textSize = SizeUtils.dp2px(16f).toFloat()
    var textColor: ColorArray = WindChart.res.provideMainTextColor()
    var content = ""
    var textPaint = ChartPaint()
    /**
     * Mutates and returns the same textPaint object on each call.
     */
    open fun preparePaint() : Paint {
        textPaint.textSize = textSize
        textPaint.setThemeColors(textColor)
        return textPaint
    }
}
