/*
 * Builds horizontal bar data from a series item. It picks the label by language, turns the values
 * into a double array with NaN for gaps, and builds a TextHistogramConfig from the series' params
 * that sets draw direction, value labels with the unit, bar width and per-bar colors. That config
 * drives one of two renderers, chosen by the drawAbs flag. The resulting HorizontalHisData carries
 * the categories, the left-side flag and legend drawing. The untyped buildRender casts and hands
 * off to the typed overload, and failures are logged and give null.
 */
package ui.chart.builder

import android.text.TextUtils
import app.common.CollectionUtils
import app.common.ConvertUtils2
import app.skin.TrendColors
import com.blankj.utilcode.util.SizeUtils
import com.selmetix.log.log1.Logger
import com.selmetix.util.AppLanguageUtils
import ui.chart.charts.Chart
import ui.chart.config.TextHistogramConfig
import ui.chart.data.WChartSeriesItem
import ui.chart.data.WChartSeriesType
import ui.chart.data.origin.CoordinateChartData
import ui.chart.data.origin.HorizontalHisData
import ui.chart.data.ui.TextHorizontalHisUIData
import ui.chart.renderer.PositiveHorizontalHisRenderer
import ui.chart.renderer.TextHorizontalHisRenderer

class HorizontalBarChart : AbstractChart() {
    override fun getName(): String {
        return "Horizontal Bar Chart"
    }

    override fun getDesc(): String {
        return "横向柱状图渲染器构建器"
    }

    override fun buildRender(chart: Chart<*>, seriesItem: WChartSeriesItem, xAxisName: String): Any? {
        return buildRender(chart as Chart<CoordinateChartData>, seriesItem = seriesItem, xAxisName = xAxisName)
    }

    fun buildRender(chart: Chart<CoordinateChartData>, seriesItem: WChartSeriesItem, xAxisName: String): HorizontalHisData? {

        try {
            if (seriesItem.type != WChartSeriesType.HORIZONTALBAR)
                return null
            // The English name is used only when the app language is English and nameEn is
            // non-empty; otherwise name is used, even if it is empty.
            val name = if (AppLanguageUtils.isEnglishSetting() && !TextUtils.isEmpty(seriesItem.nameEn)) {
                seriesItem.nameEn
            } else {
                seriesItem.name
            }
            val yRawData = seriesItem.dataSet.mCategories
            // Null values become NaN so the array keeps one slot per category; a null value list
            // throws here and is caught below, giving null.
            val oriData = seriesItem.dataSet.getMValues()!!.map { it ?: Double.NaN }
            val color = getChartColor(seriesItem, "color")

            // drawAbs is off by default; when on, it switches both the bar renderer and the
            // coloring to sign-based trend colors.
            val drawAbs = seriesItem.paramsObject.optBoolean("drawAbs", false)
            val drawFromLeftToRight = seriesItem.isLeftData

            val config = TextHistogramConfig(color)
                //该柱子是否是从左向右画
                .apply { this.drawFromLeftToRight = drawFromLeftToRight }
                //柱状图顶上的文字添加单位
                .apply {
                    // The previous packager is captured before it is replaced, so the new one
                    // wraps it and appends the unit; if formatting throws, the label becomes null.
                    val textPackager = this.textPackager
                    this.textPackager = { s ->
                        try {
                            textPackager(s) + seriesItem.unit
                        } catch (ex: Throwable) {
                            Logger.getInstance().tryCatchLog("ui.chart.builder.HorizontalBarChart", ex)
                            null
                        }
                    }
                }
                .apply { this.textAlignEnd = seriesItem.paramsObject.optBoolean("textAlignEnd", false) }
                .apply { this.maxWidth = SizeUtils.dp2px(30f) }
                .apply {
                    // Only a ratio strictly between 0 and 1 is applied. "0.6" sets 0.6, while
                    // "1.5" parses outside the range and empty or unparsable text falls back to 0,
                    // so both leave the config default.
                    val widthPercentStr = seriesItem.paramsObject.optString("widthPercent", "")
                    val widthPercent = ConvertUtils2.parseFloatOr(widthPercentStr, 0f)
                    if (widthPercent > 0f && widthPercent < 1f) {
                        this.widthPercent = widthPercent
                    }
                }
                .apply {
                    this.colorPicker =
                        object : TextHistogramConfig.ColorPicker {
                            override fun pickColor(uiData: TextHorizontalHisUIData, index: Int): Int {
                                try {
                                    // With drawAbs the color follows the sign of the original
                                    // value: a positive value gives the trend color for 1f, and
                                    // zero or NaN gives the one for -1f, since NaN > 0 is false.
                                    if (drawAbs) {
                                        val value = oriData[index]
                                        return if (value > 0) {
                                            TrendColors.getTrendTextColor(1f)
                                        } else {
                                            TrendColors.getTrendTextColor(-1f)
                                        }
                                    }

                                    // Otherwise the color comes from colorArray at the same index,
                                    // or 0 when getItem yields null; any exception also ends in 0.
                                    seriesItem.colorArray.let {
                                        val res = CollectionUtils.getItem(it, index) ?: 0
                                        return res
                                    }
                                } catch (ex: Throwable) {
                                    Logger.getInstance().tryCatchLog("ui.chart.builder.HorizontalBarChart\$buildRender\$config\$1\$2", ex)
                                }
                                return 0
                            }

                        }
                }
            val textHisRenderer = TextHorizontalHisRenderer(config)
            // Both renderers share the same config, so labels, width and colors apply whichever
            // one is chosen.
            val bedRenderer = if (drawAbs) {
                PositiveHorizontalHisRenderer(config)
            } else {
                textHisRenderer
            }
            // The chained calls are null-safe, so if rowData or originSign returns null no
            // renderer is attached, yet res is still filled in and returned.
            val res = HorizontalHisData().apply { this.rowData(name, mutableListOf(), oriData.toDoubleArray())?.originSign(name, name)?.renderBy(bedRenderer) }
            res.setLeftData(seriesItem.isLeftData)
            res.yRawData = yRawData
            res.drawLegend = true
            return res
        } catch (ex: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.builder.HorizontalBarChart", ex)
            return null
        }
    }
}
