/*
 * Settings for horizontal bars with trailing text, including direction, text formatting and
 * placement, bar thickness limits, and per-row colors through ColorPicker.
 */
package ui.chart.config

import android.graphics.Paint
import com.blankj.utilcode.util.SizeUtils
import ui.chart.component.ChartPaint
import ui.chart.data.ui.TextHorizontalHisUIData
import ui.chart.utils.ColorArray

/**
 * 横向柱状图（柱尾带文字）的配置
 */
open class TextHistogramConfig(color: Int) : TrendConfig(ColorArray(color)) {

    // 柱子从左向右画（false 时从右向左）
    var drawFromLeftToRight = true

    // 柱尾文字：入参是按 textPrecision 格式化的数值
    var textPackager: (String) -> String? = { it }

    /**
     * Decimal places used when formatting the value passed to textPackager.
     */
    var textPrecision = 2

    // 文字对齐到区域末端，而不是紧跟柱尾
    var textAlignEnd = false

    // 柱子最大高度（像素）
    var maxWidth = SizeUtils.dp2px(30f)

    // 柱子高度占行高的比例
    var widthPercent = 0.6f

    // 每行柱子的颜色，返回 0 时用主色
    var colorPicker: ColorPicker? = null

    /**
     * Fill paint for bars; its color is set per row from colorPicker or the primary color.
     */
    var barPaint: Paint = ChartPaint().apply { style = Paint.Style.FILL }

    var textPaint: ChartPaint = ChartPaint().apply { textSize = SizeUtils.dp2px(11f).toFloat() }

    /**
     * Called per row with its UI data and index; returning 0 falls back to the primary color.
     */
    interface ColorPicker {
        fun pickColor(uiData: TextHorizontalHisUIData, index: Int): Int
    }
}
