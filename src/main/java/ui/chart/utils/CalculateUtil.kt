/*
 * Maps data values to pixel positions inside a chart's plot area, for plotting points and sizing
 * columns.
 */
package ui.chart.utils

import android.graphics.RectF
import ui.chart.data.ui.AxisInfoEntity

/**
 * 数据值与屏幕坐标的换算
 */
object CalculateUtil {

    /**
     * y 值换算为屏幕 y：min 在区域底部，max 在顶部；min == max 时取中线
     */
    @JvmStatic
    fun transformYAxis(min: Double, max: Double, value: Double, area: RectF): Float {
        if (max == min) return area.centerY()
        // Example: min 0, max 100, value 25, area top 0 and bottom 200 gives 200 - 0.25 * 200 =
        // 150.
        return (area.bottom - (value - min) / (max - min) * area.height()).toFloat()
    }

    /**
     * x 值换算为屏幕 x。坐标轴分格（adjustColumnNum > 0）时每个值落在自己格子的中心，
     * 否则按 min..max 线性分布在区域左右边之间
     */
    @JvmStatic
    fun transformXAxis(axis: AxisInfoEntity, value: Double, area: RectF): Float {
        val columns = axis.adjustColumnNum
        if (columns > 0) {
            val column = area.width() / columns
            // The 0.5 centres the value in its column. Example: width 400, 4 columns, min 0, value
            // 1 gives 1.5 * 100 = 150.
            return (area.left + (value - axis.minValue + 0.5) * column).toFloat()
        }
        if (axis.maxValue == axis.minValue) return area.centerX()
        return (area.left + (value - axis.minValue) / (axis.maxValue - axis.minValue) * area.width()).toFloat()
    }

    /**
     * 分格坐标轴每格的宽度；未分格时按数据个数均分
     */
    @JvmStatic
    fun columnWidth(axis: AxisInfoEntity, area: RectF): Float {
        val columns = if (axis.adjustColumnNum > 0) axis.adjustColumnNum else axis.maxDataCount
        // Zero columns on both counts falls back to the whole width.
        return if (columns > 0) area.width() / columns else area.width()
    }
}
