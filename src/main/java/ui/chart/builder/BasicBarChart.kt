/*
 * Turns one vertical bar-type series into histogram data with a renderer attached. It builds a
 * SplitHistogramConfig from the group, params and colour maps. It then makes stacked data for the
 * three stack types, range data for range bars and plain bar data otherwise. A null type, a type
 * outside TYPES or a series with no rows yields null. buildYAxis gives each bar type an axis rule
 * that suits how its bars are drawn.
 */
package ui.chart.builder

import app.skin.TrendColors
import ui.chart.charts.Chart
import ui.chart.config.SplitHistogramConfig
import ui.chart.data.WChartSeriesItem
import ui.chart.data.WChartSeriesType
import ui.chart.data.origin.CoordinateChartData
import ui.chart.data.origin.HistogramData
import ui.chart.data.origin.StackHistogramData
import ui.chart.renderer.SplitHistogramRenderer
import ui.chart.renderer.StackHistogramRenderer
import ui.chart.rule.AroundZeroAxisRule
import ui.chart.rule.IAxisRule
import ui.chart.rule.PositiveZeroAxisRule
import ui.chart.utils.ColorArray
import ui.chart.utils.ColorBundle

/**
 * 竖向柱类系列：柱状、分组柱、堆积柱、百分比堆积柱、正负成对堆积柱、区间柱
 */
class BasicBarChart : AbstractChart() {
    override fun getName(): String {
        return "Basic Bar Chart"
    }

    override fun getDesc(): String {
        return "柱状图渲染器构建器"
    }

    override fun buildRender(chart: Chart<*>, seriesItem: WChartSeriesItem, xAxisName: String): Any? {
        // The cast makes this call resolve to the typed overload below rather than back into this
        // method.
        @Suppress("UNCHECKED_CAST")
        return buildRender(chart as Chart<CoordinateChartData>, seriesItem = seriesItem, xAxisName = xAxisName)
    }

    fun buildRender(chart: Chart<CoordinateChartData>, seriesItem: WChartSeriesItem, xAxisName: String): CoordinateChartData? {
        val type = seriesItem.type ?: return null
        if (type !in TYPES) return null
        val color = getChartColor(seriesItem, "color")
        val config = SplitHistogramConfig(ColorArray(color)).apply {
            // Split settings are applied only when the group has more than one member; otherwise
            // the config's split defaults stay.
            seriesItem.groupConfig?.takeIf { it.count > 1 }?.let {
                splitCount = it.count
                splitIndex = it.index
            }
            val params = seriesItem.paramsObject
            // Missing params default to no value text, 2 decimal places, zero fixed width and zero
            // width percent; a missing colour-map entry gives 0.
            showText = params.optBoolean("showText", false)
            textPrecision = params.optInt("textPrecision", 2)
            fixedWidth = params.optInt("fixedWidth", 0)
            widthPercent = params.optDouble("widthPercent", 0.0).toFloat()
            strokeColor = seriesItem.colorMap["strokeColor"] ?: 0
            // 红绿模式：涨跌色随用户设置（红涨绿跌或绿涨红跌）
            if (params.optBoolean("isRedGreenMode", false)) {
                positiveColor = TrendColors.getTrendTextColor(1f)
                negativeColor = TrendColors.getTrendTextColor(-1f)
            } else {
                positiveColor = seriesItem.colorMap["positiveColor"] ?: 0
                negativeColor = seriesItem.colorMap["negativeColor"] ?: 0
            }
        }
        val name = seriesName(seriesItem)
        val data: HistogramData
        when (type) {
            WChartSeriesType.STACKBAR, WChartSeriesType.PERCENTBAR, WChartSeriesType.PAIRSTACKBAR -> {
                val multi = seriesItem.multiDataSet
                // A stacked series with no rows gives null.
                if (multi.mValues.isEmpty()) return null
                // 段按第一行数据中的顺序排列
                val names = multi.mValues[0].map { it.first }
                data = StackHistogramData().apply {
                    segmentNames = names
                    // Segment i takes the i-th configured colour if there is one, else palette
                    // entry i.
                    segmentColors = names.indices.map { i ->
                        seriesItem.colorArray.getOrNull(i)?.let { ColorArray(it) } ?: ColorBundle.DEFAULT_PALETTE.take(i)
                    }
                    // Segment names come from the first row. A row missing a segment gets NaN
                    // there, and a segment that appears only in later rows is not shown: rows
                    // [(A,1),(B,2)] and [(B,5)] give A = [1, NaN] and B = [2, 5].
                    segmentValues = names.map { segment ->
                        DoubleArray(multi.mValues.size) { row ->
                            multi.mValues[row].firstOrNull { it.first == segment }?.second ?: Double.NaN
                        }
                    }
                    percent = type == WChartSeriesType.PERCENTBAR
                    rowData(xAxisName, multi.mCategories, multi.mXValue.toDoubleArray())
                    columnData(name, doubleArrayOf(), seriesItem.isLeftData)
                    // Called after the segment values, the percent flag and the rows are in place.
                    updateStack()
                    renderBy(StackHistogramRenderer(config))
                }
            }
            WChartSeriesType.RANGEBAR -> {
                // 区间柱：从最小值画到最大值，中间值画一条标记线
                val multi = seriesItem.multiDataSet
                if (multi.mMaxValues.isEmpty()) return null
                // An unset stroke colour (0) falls back to config.primaryColor, which comes from
                // the series colour.
                if (config.strokeColor == 0) config.strokeColor = config.primaryColor
                data = HistogramData().apply {
                    rowData(xAxisName, multi.mCategories, multi.mXValue.toDoubleArray())
                    columnData(name, multi.mMaxValues.toDoubleArray(), seriesItem.isLeftData)
                    setStartPoints(multi.mMinValues.toMutableList())
                    setMiddlePoints(multi.mMiddleValues.toMutableList())
                    renderBy(SplitHistogramRenderer(config))
                }
            }
            else -> {
                val dataSet = seriesItem.dataSet
                // Null cells become NaN, so the values keep one entry per category.
                val values = dataSet.getMValues()!!.map { it ?: Double.NaN }.toDoubleArray()
                if (values.isEmpty()) return null
                data = HistogramData().apply {
                    rowData(xAxisName, dataSet.mCategories, dataSet.mXValue.toDoubleArray())
                    columnData(name, values, seriesItem.isLeftData)
                    renderBy(SplitHistogramRenderer(config))
                }
            }
        }
        // The label passed is empty unless showLabel is set.
        data.originSign(name, if (seriesItem.showLabel) name else "")
        data.setDrawEnable(seriesItem.show)
        return data
    }

    override fun buildYAxis(left: Boolean, seriesItem: WChartSeriesItem, precision: Int, preferZero: Boolean): IAxisRule? {
        if (seriesItem.type !in TYPES || seriesItem.isLeftData != left) return null
        return when (seriesItem.type) {
            // 区间柱不必从 0 开始
            WChartSeriesType.RANGEBAR -> super.buildYAxis(left, seriesItem, precision, preferZero)
            WChartSeriesType.PERCENTBAR -> PositiveZeroAxisRule(precision)
            // 柱子从 0 画起，坐标轴必须包含 0
            else -> AroundZeroAxisRule(precision)
        }
    }

    companion object {
        /**
         * buildRender and buildYAxis both check this set, so a bar type missing from it is never
         * built or given an axis rule.
         */
        private val TYPES = setOf(
            WChartSeriesType.BAR, WChartSeriesType.SPLITBAR, WChartSeriesType.STACKBAR, WChartSeriesType.PERCENTBAR,
            WChartSeriesType.PAIRSTACKBAR, WChartSeriesType.RANGEBAR
        )
    }
}
