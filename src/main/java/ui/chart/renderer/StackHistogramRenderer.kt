/*
 * Draws stacked bars from StackHistogramData instead of from the converted point heights.
 * afterConvertData keeps the series data after the parent conversion. renderChart uses each
 * point's x and asks rangeOf for every segment's stacked start and end, converting both with the
 * last y axis. onHighlight finds the column under the touch and returns one entry per segment,
 * using % as the unit in percent mode. Without stack data, nothing is drawn or highlighted.
 */
package ui.chart.renderer

import android.graphics.Canvas
import android.graphics.RectF
import ui.chart.config.SplitHistogramConfig
import ui.chart.data.origin.CoordinateChartData
import ui.chart.data.origin.StackHistogramData
import ui.chart.data.ui.AxisInfoEntity
import ui.chart.data.ui.HighlightData
import ui.chart.utils.CalculateUtil
import ui.chart.utils.ColorArray
import ui.chart.utils.NumberFormatUtil

/**
 * 堆积柱（含百分比堆积、正负成对堆积）：每根柱子按段分色绘制，高亮时每段一条
 */
class StackHistogramRenderer(config: SplitHistogramConfig) : SplitHistogramRenderer(config) {
    private var stackData: StackHistogramData? = null

    override fun afterConvertData(data: CoordinateChartData, xAxis: AxisInfoEntity, yAxis: AxisInfoEntity, area: RectF) {
        super.afterConvertData(data, xAxis, yAxis, area)
        stackData = data as? StackHistogramData
    }

    /**
     * Theme colours follow the segment colours whenever stack data exists.
     */
    override fun getThemeColorList(): Array<ColorArray>? = stackData?.segmentColors?.toTypedArray() ?: super.getThemeColorList()

    override fun renderChart(canvas: Canvas, area: RectF) {
        val data = stackData ?: return
        val points = trendUIData.points ?: return
        val width = barWidth()
        val paint = config.barPaint
        points.forEachIndexed { i, point ->
            for (s in data.segmentValues.indices) {
                // The point index i is used as the category index in rangeOf.
                val (low, high) = data.rangeOf(s, i)
                // A missing or NaN segment value leaves that segment out.
                if (low.isNaN() || high.isNaN()) continue
                val yLow = CalculateUtil.transformYAxis(lastYAxis.minValue, lastYAxis.maxValue, low, lastArea)
                val yHigh = CalculateUtil.transformYAxis(lastYAxis.minValue, lastYAxis.maxValue, high, lastArea)
                paint.color = data.segmentColors.getOrNull(s)?.get() ?: config.primaryColor
                // minOf and maxOf are needed because screen y grows downward, so the higher value
                // has the smaller y.
                canvas.drawRect(point.x - width / 2, minOf(yLow, yHigh), point.x + width / 2, maxOf(yLow, yHigh), paint)
            }
        }
    }

    override fun onHighlight(highlightX: Float, highlightY: Float, unitList: List<String>): MutableList<HighlightData>? {
        val data = stackData ?: return mutableListOf()
        val points = trendUIData.points ?: return mutableListOf()
        val column = CalculateUtil.columnWidth(lastXAxis, lastArea)
        // With a 100 px column, a touch from x-50 up to but not including x+50 selects that bar.
        val index = points.indexOfFirst { highlightX >= it.x - column / 2 && highlightX < it.x + column / 2 }
        if (index < 0) return mutableListOf()
        val point = points[index]
        val category = trendUIData.pointDataMap?.get(point.x)?.xValue ?: ""
        // Left-axis series use the first unit and right-axis series the second; a missing unit is
        // empty.
        val unit = (if (trendUIData.isLeftData) unitList.getOrNull(0) else unitList.getOrNull(1)) ?: ""
        val result = mutableListOf<HighlightData>()
        data.segmentNames.forEachIndexed { s, name ->
            val value = data.valueOf(s, index)
            if (value.isNaN()) return@forEachIndexed
            val highlight = HighlightData(data.segmentColors.getOrNull(s)?.get() ?: config.primaryColor)
            highlight.position(point.x, point.y)
            highlight.values(category, NumberFormatUtil.formatNum(value, config.highlightYValuePrecision))
            highlight.displayInfo(name, trendUIData.xIndicator ?: "", name, if (data.percent) "%" else unit)
            // Every entry sits at the bar's point position and draws no mark.
            highlight.shouldDrawMark(false)
            result.add(highlight)
        }
        return result
    }
}
