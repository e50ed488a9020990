/*
 * Base for builders that each turn one series' config and filled data into drawable chart data,
 * returning null for series types they do not handle. Subclasses supply buildRender, and share the
 * default y-axis rule, the colour lookup and the localised series name.
 */
package ui.chart.builder

import android.text.TextUtils
import com.selmetix.util.AppLanguageUtils
import ui.chart.charts.Chart
import ui.chart.data.WChartSeriesItem
import ui.chart.rule.AroundZeroAxisRule
import ui.chart.rule.EvenSplitAxisRule
import ui.chart.rule.IAxisRule
import ui.chart.utils.ColorBundle

/**
 * 渲染器构建器：把一个系列的配置和数据变成图表能绘制的数据（附带渲染器）；类型不归自己管时返回 null
 */
abstract class AbstractChart {

    abstract fun getName(): String

    abstract fun getDesc(): String

    abstract fun buildRender(chart: Chart<*>, seriesItem: WChartSeriesItem, xAxisName: String): Any?

    /**
     * 系列在 left 一侧时给出该侧 y 轴规则，否则 null
     */
    open fun buildYAxis(left: Boolean, seriesItem: WChartSeriesItem, precision: Int, preferZero: Boolean): IAxisRule? {
        if (seriesItem.isLeftData != left) return null
        // Only the side the series is on gets a rule. A zero-preferring axis uses
        // AroundZeroAxisRule; otherwise EvenSplitAxisRule is built with 0f and the precision.
        return if (preferZero) AroundZeroAxisRule(precision) else EvenSplitAxisRule(0f, precision)
    }

    /**
     * 系列颜色：按属性名配置的颜色优先，其次按序号配置的第一个颜色，都没有时按系列位置取默认色板
     */
    fun getChartColor(seriesItem: WChartSeriesItem, key: String): Int {
        return seriesItem.colorMap[key] ?: seriesItem.colorArray.firstOrNull()
            ?: ColorBundle.DEFAULT_PALETTE.take(seriesItem.index).get()
    }

    /**
     * 图例和高亮使用的系列名称，英文环境优先 nameEn
     */
    protected fun seriesName(seriesItem: WChartSeriesItem): String {
        return if (AppLanguageUtils.isEnglishSetting() && !TextUtils.isEmpty(seriesItem.nameEn)) seriesItem.nameEn else seriesItem.name
    }
}
