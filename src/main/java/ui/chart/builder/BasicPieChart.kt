/*
 * Builds pie and ring chart data from a series item. The series' parallel arrays of categories,
 * percents, values and optional ids and parent ids become a list of PieItem, either flat or nested
 * one level deep. An ArcRenderer set up as a pie or a ring is then attached. The generic
 * buildRender casts the chart and hands off to the typed overload, which calls dealPieDataSet once
 * per call; any exception in either step is logged and gives null.
 */
package ui.chart.builder

import androidx.collection.ArrayMap
import app.common.CollectionUtils
import com.selmetix.log.log1.Logger
import kotlin.math.min
import ui.chart.charts.Chart
import ui.chart.config.PieConfig
import ui.chart.data.PieSeriesDataSet
import ui.chart.data.WChartSeriesItem
import ui.chart.data.WChartSeriesType
import ui.chart.data.origin.PieChartData
import ui.chart.data.origin.PieItem
import ui.chart.renderer.pie.ArcRenderer

class BasicPieChart : AbstractChart() {
    override fun getName(): String {
        return "Basic Pie Chart"
    }

    override fun getDesc(): String {
        return "饼图图渲染器构建器"
    }


    /**
     * Returns null only when an exception is thrown; if no category passes the filter the result
     * is an empty list. An item whose percent is null or not above zero is dropped unless
     * showZeroData is set.
     */
    private fun dealPieDataSet(dataSet: PieSeriesDataSet, showZeroData: Boolean): List<PieItem>? {
        try {
            val res: MutableList<PieItem> = mutableListOf()
            val ids = dataSet.mIds
            val parentId = dataSet.mParentIds
            val xs = dataSet.mCategories
            val percents = dataSet.mPercents
            val values = dataSet.mValues
            val id2PieItemMap: ArrayMap<String?, PieItem?> = ArrayMap()
            // Without ids or parent ids the result is flat, one item per category, with percent
            // and value read at the same index.
            if (CollectionUtils.isCollectionEmpty(ids) || CollectionUtils.isCollectionEmpty(parentId)) {
                xs.forEachIndexed { index, s ->
                    val percent = CollectionUtils.getItem(percents, index)
                    if (showZeroData || (percent != null && percent > 0)) {
                        val value = CollectionUtils.getItem(values, index)
                        res.add(PieItem(s, percent, value))
                    }
                }
            } else {
                // Iteration stops at the shortest of ids, categories and parent ids; percents and
                // values are read through getItem and may be shorter.
                val minSize = min(ids.size, min(xs.size, parentId.size))
                for (i in 0 until minSize) {
                    val id = CollectionUtils.getItem(ids, i)
                    val parent = CollectionUtils.getItem(parentId, i)
                    val name = CollectionUtils.getItem(xs, i)
                    val percent = CollectionUtils.getItem(percents, i)
                    val value = CollectionUtils.getItem(values, i)
                    if (showZeroData || (percent != null && percent > 0)) {
                        val child = PieItem(name!!, percent, value)
                        // Only top-level items are put in the map, so nesting is one level deep
                        // and a parent must come before its children. With ids [a, b] and parents
                        // [x, a], a is top-level and b becomes its child; if a were filtered out
                        // or listed after b, b would be top-level.
                        if (id2PieItemMap.containsKey(parent)) {
                            (id2PieItemMap[parent]?.children as MutableList<PieItem>).add(child)
                        } else {
                            id2PieItemMap[id] = child
                            res.add(child)
                        }
                    }
                }
            }
            return res
        } catch (ex: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.builder.BasicPieChart", ex)
            return null
        }
    }

    override fun buildRender(chart: Chart<*>, seriesItem: WChartSeriesItem, xAxisName: String): Any? {
        return buildRender(chart as Chart<PieChartData>, seriesItem = seriesItem, xAxisName = xAxisName)
    }

    fun buildRender(chart: Chart<PieChartData>, seriesItem: WChartSeriesItem, xAxisName: String): PieChartData? {

        try {
            // Only PIE and RING series are handled; every other type gives null.
            if (seriesItem.type != WChartSeriesType.PIE && seriesItem.type != WChartSeriesType.RING)
                return null

            val data = PieChartData()
            data.items(dealPieDataSet(seriesItem.pieDataSet, seriesItem.showZeroData))

            val config = PieConfig()
            if (seriesItem.type == WChartSeriesType.RING)
                config.ring()
            else
                config.pie()

            config.startAngle = seriesItem.startAngle
            data.renderBy(ArcRenderer(config))

            return data
        } catch (ex: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.builder.BasicPieChart", ex)
            return null
        }
    }
}
