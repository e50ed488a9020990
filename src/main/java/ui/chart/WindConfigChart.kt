/*
 * Builds a chart from an XML configuration and a table of rows. Construction starts the parser,
 * and its callback fills the parsed config with table data, then passes chart, config and host to
 * build on the UI thread. build chooses a WChartsFactory call by the pairing of chart class and
 * config class, then refreshes a combined host and makes its sub chart recollect labels. fillData
 * and its helpers map the table: axis texts per row, series data per row by series type, and the
 * pie centre title. A null chart skips all of this, and a null table is treated as empty.
 */
package ui.chart

import android.text.TextUtils
import app.common.ThreadHelper
import com.selmetix.util.AppLanguageUtils
import org.json.JSONObject
import ui.chart.charts.Chart
import ui.chart.charts.HorizontalHisChart
import ui.chart.charts.PieChart
import ui.chart.charts.TrendChart
import ui.chart.data.ChartTable
import ui.chart.data.WChartAxisType
import ui.chart.data.WChartItem
import ui.chart.data.WChartPieItem
import ui.chart.data.WChartSeriesItem
import ui.chart.data.WChartSeriesType
import ui.chart.data.WChartTrendItem
import ui.chart.mutiply.MultiplyTrendChart
import ui.chart.parser.WChartConfigParser

/**
 * 由 XML 配置（res/xml）和数据表构建图表：工作线程解析配置并按各 key 把数据行填入系列，
 * 再回到主线程交给 WChartsFactory 设置图表。
 *
 * 数据表每行是 列 key -> 值：x 轴（横向柱状图为 y 轴）的 key 取类别，系列 attr 的 key 取数值，
 * extraKey 取气泡大小，tagKey 取点标签。堆积柱每个 attr 的 key 是一段；区间柱的 attr 依次为最大、最小、中间值；
 * 饼图 attr 的 type 为 name / percent / value / id / parentId，分别指明对应的列。
 *
 * host 不为空时图表是组合趋势图的一部分：isMain 的主图不画图例，图例（主图的在前）统一画在副图上。
 */
class WindConfigChart @JvmOverloads constructor(
    chart: Chart<*>?,
    xmlId: Int,
    table: ChartTable?,
    host: MultiplyTrendChart? = null,
    isMain: Boolean = true
) {
    init {
        if (chart != null) {
            WChartConfigParser(xmlId).parserConfig { config ->
                fillData(config, table ?: emptyList())
                // Filling happens in the callback before the UI-thread hop, so build sees a config
                // whose data sets already hold the table rows.
                ThreadHelper.runOnUiThread { build(chart, config, host, isMain) }
            }
        }
    }

    private fun build(chart: Chart<*>, config: WChartItem, host: MultiplyTrendChart?, isMain: Boolean) {
        // A chart and config that match no branch are left unconfigured, though a host is still
        // refreshed below.
        when {
            chart is HorizontalHisChart && config is WChartTrendItem -> WChartsFactory.buildChart(chart, config)
            chart is TrendChart && config is WChartTrendItem -> {
                WChartsFactory.buildChart(chart, config, host != null)
                // This runs after buildChart, so the disabled legend is the value that stays on
                // the main chart.
                if (host != null && isMain) chart.labelConfig.enabled = false
            }
            chart is PieChart && config is WChartPieItem -> WChartsFactory.buildChart(chart, config)
        }
        host?.let {
            it.refresh()
            // After the host refreshes, the sub chart recollects labels from its origin data and
            // redraws, so its legend picks up the series just built.
            it.subTrendChart?.run {
                collectLabels(originData)
                invalidate()
            }
        }
    }

    companion object {

        /**
         * 把数据表填入各轴的文字和各系列的数据集
         */
        @JvmStatic
        fun fillData(config: WChartItem, table: ChartTable) {
            // Each axis with a key gets one text per row, so axisTexts lines up index for index
            // with the table; axes with an empty key are left as they are.
            if (config is WChartTrendItem) {
                (config.xAxes + config.yAxes).forEach { axis ->
                    if (axis != null && axis.key.isNotEmpty()) axis.axisTexts = table.map { text(it[axis.key]) }.toTypedArray()
                }
            }
            // Null entries in the series list are skipped.
            config.series.forEach { series -> if (series != null) fillSeries(config, series, table) }
            if (config is WChartPieItem) {
                val center = config.center
                val first = config.series.firstOrNull()
                if (center != null && first != null) {
                    // The centre title replaces the first series' name only when it is non-empty.
                    // The subname is read from the first row alone, so an empty table gives an
                    // empty subname.
                    val title = if (AppLanguageUtils.isEnglishSetting() && !TextUtils.isEmpty(center.titleEn)) center.titleEn else center.title
                    if (title.isNotEmpty()) first.name = title
                    if (center.key.isNotEmpty()) first.subname = text(table.firstOrNull()?.get(center.key))
                }
            }
        }

        private fun fillSeries(config: WChartItem, series: WChartSeriesItem, table: ChartTable) {
            val type = series.type
            val trend = config as? WChartTrendItem
            // 横向柱状图的类别在 y 轴上
            val categoryAxis = if (type == WChartSeriesType.HORIZONTALBAR) trend?.yAxes?.firstOrNull() else trend?.xAxes?.firstOrNull()
            // With a numeric category axis, x is parsed from the category column, and a missing or
            // unparsable cell becomes NaN; otherwise x is the row index, so row 3 gives 3.0.
            val numericX = categoryAxis?.type == WChartAxisType.NUMBER
            // Without a category axis, as in a pie config, the category text is the row index as a
            // string.
            table.forEachIndexed { row, values ->
                val category = categoryAxis?.let { text(values[it.key]) } ?: row.toString()
                val x = if (numericX) number(values[categoryAxis!!.key]) ?: Double.NaN else row.toDouble()
                // Any type not named below goes to the last branch: one value per row from
                // series.key, plus a bubble size and tag only when their keys are set.
                when (type) {
                    WChartSeriesType.STACKBAR, WChartSeriesType.PERCENTBAR, WChartSeriesType.PAIRSTACKBAR -> {
                        // Each stacked row becomes a list of (segment name, value) pairs in attr
                        // order; a value that cannot be read stays null.
                        val segments = attrs(series).map { attr ->
                            val name = if (AppLanguageUtils.isEnglishSetting() && attr.optString("nameEn").isNotEmpty()) attr.optString("nameEn") else attr.optString("name")
                            Pair(name, number(values[attr.optString("key")]))
                        }
                        series.multiDataSet.add(category, x, segments)
                    }
                    WChartSeriesType.RANGEBAR -> {
                        // Attrs are taken by position as maximum, minimum and middle.
                        val keys = attrs(series).map { it.optString("key") }
                        series.multiDataSet.add(category, number(values[keys.getOrElse(0) { "" }]),
                                number(values[keys.getOrElse(1) { "" }]), number(values[keys.getOrElse(2) { "" }]))
                    }
                    WChartSeriesType.PIE, WChartSeriesType.RING -> {
                        // Types are lower-cased, so "parentId" in the config matches "parentid";
                        // if two attrs share a type, the later one wins.
                        val columns = attrs(series).associate { it.optString("type").lowercase() to it.optString("key") }
                        val column = { type: String -> values[columns[type] ?: ""] }
                        val name = text(column("name"))
                        val percent = number(column("percent"))
                        val value = text(column("value"))
                        // A row becomes a hierarchical node only when both id and parentid columns
                        // are configured; otherwise it is added as a flat slice.
                        if (columns.containsKey("id") && columns.containsKey("parentid")) {
                            series.pieDataSet.add(text(column("id")), text(column("parentid")), name, percent, value)
                        } else {
                            series.pieDataSet.add(name, percent, value)
                        }
                    }
                    else -> series.dataSet.add(category, x, number(values[series.key]),
                            if (series.extraKey.isEmpty()) null else number(values[series.extraKey]),
                            if (series.tagKey.isEmpty()) null else values[series.tagKey]?.toString())
                }
            }
        }

        /**
         * Entries of paramsArray that are not JSON objects are dropped, so positions in the result
         * can differ from positions in the array.
         */
        private fun attrs(series: WChartSeriesItem): List<JSONObject> =
            (0 until series.paramsArray.length()).mapNotNull { series.paramsArray.optJSONObject(it) }

        private fun text(value: Any?): String = value?.toString() ?: ""

        /**
         * Numbers convert directly and strings are trimmed before parsing, so " 12.5 " gives 12.5;
         * anything else, including unparsable text, gives null.
         */
        private fun number(value: Any?): Double? = when (value) {
            is Number -> value.toDouble()
            is String -> value.trim().toDoubleOrNull()
            else -> null
        }
    }
}
