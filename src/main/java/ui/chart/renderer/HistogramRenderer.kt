/*
 * Converts series data through the trend renderer base, then draws one bar per point.
 * afterConvertData maps the series' middle values to screen y. renderChart takes each bar's base
 * from the start points, or from the clamped y of zero when there is none. It colours each bar by
 * its value and adds a stroke, a middle mark and value text when configured. Bar width comes from
 * the column width of the last x axis.
 */
package ui.chart.renderer

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.blankj.utilcode.util.SizeUtils
import ui.chart.api.WindChart
import ui.chart.config.HistogramConfig
import ui.chart.config.SplitHistogramConfig
import ui.chart.data.origin.CoordinateChartData
import ui.chart.data.origin.HistogramData
import ui.chart.data.ui.AxisInfoEntity
import ui.chart.data.ui.HistogramUIData
import ui.chart.utils.CalculateUtil
import ui.chart.utils.NumberFormatUtil

/**
 * 柱状图：柱子从起始点（默认 0）画到数据点；区间柱另画中间值标记；可在柱顶显示数值
 */
open class HistogramRenderer(config: HistogramConfig) : TrendRenderer(config) {
    private val histogramConfig = config
    val histogramData = HistogramUIData()
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = SizeUtils.dp2px(1f).toFloat()
    }

    open fun getHistogramConfig(): HistogramConfig = histogramConfig

    override fun afterConvertData(data: CoordinateChartData, xAxis: AxisInfoEntity, yAxis: AxisInfoEntity, area: RectF) {
        if (data is HistogramData) {
            // HistogramData must have non-null middle points; each is mapped with the same y
            // transform as the bars.
            histogramData.setMiddlePoints(data.getMiddlePoints()!!.map {
                CalculateUtil.transformYAxis(yAxis.minValue, yAxis.maxValue, it, area)
            })
        }
    }

    /**
     * 柱宽：分组柱按配置计算，其余取格子宽度的 60%
     */
    protected fun barWidth(): Float {
        val column = CalculateUtil.columnWidth(lastXAxis, lastArea)
        // With a 50 px column, a config that is not a SplitHistogramConfig gives 30 px bars.
        return (getHistogramConfig() as? SplitHistogramConfig)?.barWidth(column) ?: column * 0.6f
    }

    /**
     * Clamped so that when 0 lies outside the axis range, bars start at the nearest area edge.
     */
    protected fun zeroY(): Float =
        CalculateUtil.transformYAxis(lastYAxis.minValue, lastYAxis.maxValue, 0.0, lastArea).coerceIn(lastArea.top, lastArea.bottom)

    override fun renderChart(canvas: Canvas, area: RectF) {
        val points = trendUIData.points ?: return
        val config = getHistogramConfig()
        val bases = histogramData.startPoints ?: emptyList()
        val middles = histogramData.middlePoints ?: emptyList()
        val width = barWidth()
        val paint = config.barPaint
        config.textPaint.setThemeColors(WindChart.res.provideMainTextColor())
        points.forEachIndexed { i, point ->
            val base = bases.getOrNull(i) ?: zeroY()
            // Looks up the raw value by x position; a missing entry is treated as 0 for both
            // colour and text.
            val value = trendUIData.pointDataMap?.get(point.x)?.yValue ?: 0.0
            // minOf and maxOf let a bar hang below its base for negative values.
            val rect = RectF(point.x - width / 2, minOf(point.y, base), point.x + width / 2, maxOf(point.y, base))
            paint.color = config.colorOf(value)
            canvas.drawRect(rect, paint)
            if (config.strokeColor != 0) {
                strokePaint.color = config.strokeColor
                canvas.drawRect(rect, strokePaint)
                // The middle mark is drawn only when a stroke colour is set and the middle value
                // is not NaN.
                middles.getOrNull(i)?.takeIf { !it.isNaN() }?.let { canvas.drawLine(rect.left, it, rect.right, it, strokePaint) }
            }
            if (config.showText) {
                val fm = config.textPaint.fontMetrics
                // The text sits 2 px above the top of a non-negative bar, or 2 px below the bottom
                // of a negative bar.
                val y = if (value >= 0) rect.top - fm.descent - 2 else rect.bottom - fm.ascent + 2
                canvas.drawText(NumberFormatUtil.formatNum(value, config.textPrecision), point.x, y, config.textPaint)
            }
        }
    }
}
