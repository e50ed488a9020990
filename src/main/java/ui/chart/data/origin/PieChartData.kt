/*
 * Pie series data with a fluent setup: items and renderBy return this so calls can be chained.
 * PieChart reads the items and the arc renderer to draw and to build the legend.
 */
package ui.chart.data.origin

import ui.chart.renderer.pie.ArcRenderer

/**
 * 饼图系列数据
 */
class PieChartData {
    private var items: List<PieItem> = emptyList()
    private var renderer: ArcRenderer? = null

    fun items(items: List<PieItem>?): PieChartData {
        // Null is stored as an empty list, so getItems never returns null.
        this.items = items ?: emptyList()
        return this
    }

    fun renderBy(renderer: ArcRenderer): PieChartData {
        this.renderer = renderer
        return this
    }

    fun getItems(): List<PieItem> = items

    fun getRenderer(): ArcRenderer? = renderer
}
