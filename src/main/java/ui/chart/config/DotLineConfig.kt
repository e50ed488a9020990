/*
 * Settings shared by line and point series renderers. Both paints start with the series primary
 * color, which BasicLineChart then adjusts per series type for fills, dashes, dots and bubbles.
 */
package ui.chart.config

import android.graphics.Paint
import com.blankj.utilcode.util.SizeUtils
import ui.chart.component.ChartPaint
import ui.chart.utils.ColorArray

/**
 * 线、点类系列的配置：折线、虚线、填充线、阶梯线、散点、气泡
 */
open class DotLineConfig(themePrimaryColor: ColorArray) : TrendConfig(themePrimaryColor) {

    // 点的半径（像素）
    var dotRadius = SizeUtils.dp2px(2f).toFloat()

    // 点数不超过此值时才画点
    var dotMaxNum = 20

    /**
     * 1.5dp stroke for the line, using the theme-aware ChartPaint.
     */
    var linePaint: Paint = ChartPaint().apply {
        style = Paint.Style.STROKE
        strokeWidth = SizeUtils.dp2px(1.5f).toFloat()
        setThemeColors(themePrimaryColor)
    }

    var dotPaint: Paint = ChartPaint().apply {
        style = Paint.Style.FILL
        setThemeColors(themePrimaryColor)
    }

    // 虚线
    var dashLine = false

    // 线下填充的起止颜色（自上而下渐变），0 表示不填充
    var fillColor = 0
    /**
     * The fill is drawn only when fillColor is non-zero; the gradient runs from fillColor to
     * fillEndColor.
     */
    var fillEndColor = 0

    // 散点样式："hollow" 画空心圆，其余实心
    var scatterStyle = ""

    // 气泡：点的大小随额外值变化，最大半径（像素）
    var bubble = false
    /**
     * Upper bound for a bubble's radius when bubble is set.
     */
    var bubbleMaxRadius = SizeUtils.dp2px(16f).toFloat()
}
