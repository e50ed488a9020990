package ui.chart.parser

import android.content.res.XmlResourceParser
import ui.chart.data.WChartSeriesItem

/**
 * 解析 series 下 attr 标签的属性，写入系列配置；按系列类型选用不同实现
 */
interface IChartParser {
    fun parserChart(wChartSeriesItem: WChartSeriesItem, parser: XmlResourceParser)
}
