/*
 * A single-method callback that receives the parsed WChartItem.
 */
package ui.chart.parser

import ui.chart.data.WChartItem

/**
 * 图表配置解析完成的回调（在解析所在的工作线程上调用）
 */
fun interface IChartConfigCallback {
    fun onChartConfig(chartItem: WChartItem)
}
