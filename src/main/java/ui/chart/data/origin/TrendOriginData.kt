/*
 * Adds per-point extra values and tag strings to coordinate series data.
 */
package ui.chart.data.origin

/**
 * 趋势（线、点、柱）系列的原始数据。extraData、tags 与 y 数据按下标对齐，供气泡大小和点标签使用。
 */
open class TrendOriginData : CoordinateChartData() {
    var extraData: DoubleArray = doubleArrayOf()
    var tags: List<String> = emptyList()
}
