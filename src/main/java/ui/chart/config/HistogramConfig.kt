/*
 * Settings for bar series. These include colors chosen by sign, optional stroke, value text above
 * bars, and width rules that SplitHistogramConfig builds on. colorOf resolves a value's color,
 * falling back to the primary theme color.
 */
package ui.chart.config

import android.graphics.Paint
import com.blankj.utilcode.util.SizeUtils
import ui.chart.component.ChartPaint
import ui.chart.utils.ColorArray

/**
 * 柱状系列的配置
 */
open class HistogramConfig(themePrimaryColor: ColorArray) : TrendConfig(themePrimaryColor) {

    // 正、负值的颜色，0 表示用主色
    var positiveColor = 0
    var negativeColor = 0

    // 柱子描边色与区间柱中间值标记色，0 表示不描边
    var strokeColor = 0

    // 柱顶显示数值及其小数位数
    var showText = false
    var textPrecision = 2

    // 固定柱宽（像素），0 表示按格子宽度计算
    var fixedWidth = 0

    // 单个柱子占格子宽度的比例，0 表示用分组间距计算
    var widthPercent = 0f

    /**
     * No theme colors are set on barPaint, so its color comes from whoever draws with it.
     */
    var barPaint: Paint = ChartPaint().apply { style = Paint.Style.FILL }

    var textPaint: ChartPaint = ChartPaint().apply {
        textSize = SizeUtils.dp2px(10f).toFloat()
        textAlign = Paint.Align.CENTER
    }

    /**
     * 值对应的柱子颜色
     */
    fun colorOf(value: Double): Int {
        // Only values below 0 use negativeColor; 0 and NaN use positiveColor. Example: -2 with
        // negativeColor 0 returns primaryColor.
        val color = if (value < 0) negativeColor else positiveColor
        return if (color != 0) color else primaryColor
    }
}
