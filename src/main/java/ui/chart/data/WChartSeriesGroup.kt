package ui.chart.data

/**
 * 分组柱：本系列在组内的位置 index，组内柱子个数 count
 */
data class WChartSeriesGroup(val index: Int, val count: Int)
