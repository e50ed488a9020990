/*
 * Turns one line-family series config into chart data for a coordinate chart; the line types are
 * plain, filled, dashed, step, scatter, bubble, percent area and dispersed point. buildRender
 * checks the series type and reads the values. It then fills a DotLineConfig from the series color
 * and params, picks a step, scatter or plain line renderer, and wraps everything in a
 * StackTrendChartData for percent area or a TrendOriginData otherwise. buildYAxis only answers for
 * these types on the matching side. It gives percent area a zero-based axis and leaves the rest to
 * the base class.
 */
package ui.chart.builder

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import ui.chart.charts.Chart
import ui.chart.config.DotLineConfig
import ui.chart.data.WChartSeriesItem
import ui.chart.data.WChartSeriesType
import ui.chart.data.origin.CoordinateChartData
import ui.chart.data.origin.StackTrendChartData
import ui.chart.data.origin.TrendOriginData
import ui.chart.renderer.LineRenderer
import ui.chart.renderer.ScatterRenderer
import ui.chart.renderer.StepLineRenderer
import ui.chart.rule.IAxisRule
import ui.chart.rule.PositiveZeroAxisRule
import ui.chart.utils.ColorArray

/**
 * 线类系列：折线、填充线、虚线、阶梯线、散点、气泡、百分比堆积面积、离散点
 */
class BasicLineChart : AbstractChart() {
    override fun getName(): String {
        return "Basic Line Chart"
    }

    override fun getDesc(): String {
        return "线图渲染器构建器"
    }

    /**
     * The untyped entry point casts the chart to a CoordinateChartData chart without checking and
     * forwards to the typed overload below.
     */
    override fun buildRender(chart: Chart<*>, seriesItem: WChartSeriesItem, xAxisName: String): Any? {
        @Suppress("UNCHECKED_CAST")
        return buildRender(chart as Chart<CoordinateChartData>, seriesItem = seriesItem, xAxisName = xAxisName)
    }

    /**
     * Returns null when the type is missing, is not one of TYPES, or the series has no values, so
     * callers can skip the series.
     */
    fun buildRender(chart: Chart<CoordinateChartData>, seriesItem: WChartSeriesItem, xAxisName: String): CoordinateChartData? {
        val type = seriesItem.type ?: return null
        if (type !in TYPES) return null
        val dataSet = seriesItem.dataSet
        // Null entries become NaN, and LinearTrendConverter skips NaN points, so a missing value
        // leaves a gap instead of a zero.
        val values = dataSet.getMValues()!!.map { it ?: Double.NaN }.toDoubleArray()
        if (values.isEmpty()) return null
        val color = getChartColor(seriesItem, "color")
        val config = DotLineConfig(ColorArray(color))
        // A dotRadius param only applies when it is positive; 0 or a missing key keeps the 2dp
        // default from DotLineConfig.
        seriesItem.paramsObject.optInt("dotRadius", 0).takeIf { it > 0 }?.let { config.dotRadius = it.toFloat() }
        config.scatterStyle = seriesItem.paramsObject.optString("scatterStyle", "")
        when (type) {
            WChartSeriesType.DASHLINE -> config.dashLine = true
            WChartSeriesType.FILLLINE -> {
                // By default the fill is the series color at alpha 0x66 out of 0xFF, fading to
                // transparent.
                config.fillColor = seriesItem.colorMap["fillColor"] ?: ColorUtils.setAlphaComponent(color, 0x66)
                config.fillEndColor = seriesItem.colorMap["fillEndColor"] ?: Color.TRANSPARENT
            }
            WChartSeriesType.PERCENTAREA -> {
                config.fillColor = seriesItem.colorMap["fillColor"] ?: color
                // Percent area fills solid, because the end color equals the start. dotMaxNum 0
                // means dots are never drawn, since values is never empty here.
                config.fillEndColor = seriesItem.colorMap["fillEndColor"] ?: config.fillColor
                config.dotMaxNum = 0
            }
            WChartSeriesType.SCATTERLINE, WChartSeriesType.DISPERSEDPOINT, WChartSeriesType.BUBBLE -> {
                // Scatter types default to 3dp dots only when the key is absent. A dotRadius of 0
                // is present but was ignored above, so it leaves the 2dp default.
                if (!seriesItem.paramsObject.has("dotRadius")) config.dotRadius = SizeUtils.dp2px(3f).toFloat()
                config.bubble = type == WChartSeriesType.BUBBLE
            }
            else -> {
            }
        }
        val renderer = when (type) {
            WChartSeriesType.STEPLINE -> StepLineRenderer(config)
            WChartSeriesType.SCATTERLINE, WChartSeriesType.DISPERSEDPOINT, WChartSeriesType.BUBBLE -> ScatterRenderer(config)
            else -> LineRenderer(config)
        }
        val name = seriesName(seriesItem)
        // Stack data makes LinearTrendConverter report each point's raw value instead of its
        // stacked y.
        val data = if (type == WChartSeriesType.PERCENTAREA) StackTrendChartData() else TrendOriginData()
        data.rowData(xAxisName, dataSet.mCategories, dataSet.mXValue.toDoubleArray())
        data.columnData(name, values, seriesItem.isLeftData)
        // The second argument is the series name only when showLabel is set, otherwise an empty
        // string.
        data.originSign(name, if (seriesItem.showLabel) name else "")
        data.renderBy(renderer)
        data.extraData = dataSet.getMExtraValues()!!.map { it ?: Double.NaN }.toDoubleArray()
        data.tags = dataSet.getMTags()!!
        // Hidden series are still built, but TrendChart.findHighlights leaves out renderers whose
        // drawEnable is false.
        data.setDrawEnable(seriesItem.show)
        return data
    }

    override fun buildYAxis(left: Boolean, seriesItem: WChartSeriesItem, precision: Int, preferZero: Boolean): IAxisRule? {
        // Null here lets other builders answer for series that are not line types or that sit on
        // the other y axis.
        if (seriesItem.type !in TYPES || seriesItem.isLeftData != left) return null
        // 百分比堆积面积从 0 开始
        if (seriesItem.type == WChartSeriesType.PERCENTAREA) return PositiveZeroAxisRule(precision)
        return super.buildYAxis(left, seriesItem, precision, preferZero)
    }

    companion object {
        /**
         * Series types this builder accepts; both buildRender and buildYAxis reject anything
         * outside the set.
         */
        private val TYPES = setOf(
            WChartSeriesType.LINE, WChartSeriesType.FILLLINE, WChartSeriesType.DASHLINE, WChartSeriesType.STEPLINE,
            WChartSeriesType.SCATTERLINE, WChartSeriesType.BUBBLE, WChartSeriesType.PERCENTAREA, WChartSeriesType.DISPERSEDPOINT
        )
    }
}
