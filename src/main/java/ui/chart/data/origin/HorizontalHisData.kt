/*
 * Horizontal bar data: the values run along x and the categories along y. The y reference puts the
 * first row at the top, and a disabled legend yields no label entries.
 */
package ui.chart.data.origin

import ui.chart.data.ui.LabelData

/**
 * 横向柱状图数据：x 数据是各行的数值，yRawData 是各行的类别（自上而下）
 */
class HorizontalHisData : CoordinateChartData() {
    var yRawData: List<String> = emptyList()

    // 是否在图例中显示本系列
    var drawLegend = true

    /**
     * 类别轴的参照值：第一行在最上方，所以第 i 行对应 n-1-i
     */
    override fun getYAxisReference(): DoubleArray? {
        // Example: 3 rows give references [2, 1, 0], so row 0 sits at the highest y. Without x
        // data, the array is empty.
        val count = getXData()?.size ?: 0
        return DoubleArray(count) { (count - 1 - it).toDouble() }
    }

    override fun getLabelData(): MutableList<LabelData>? {
        return if (drawLegend) super.getLabelData() else mutableListOf()
    }
}
