/*
 * Places each grouped bar's point at the center of its slot within the x cell. It uses the same
 * group width and gap as SplitHistogramConfig.splitBarWidth, without the 1px floor. A single bar
 * stays at the cell center.
 */
package ui.chart.converter

import android.graphics.RectF
import ui.chart.data.ui.AxisInfoEntity
import ui.chart.utils.CalculateUtil

/**
 * 分组柱的换算：每个 x 格子去掉两侧留白后并排 splitCount 根柱子，点的 x 是第 splitIndex 根柱子的中心
 */
class SplitEvenlyConverter(
    private val splitCount: Int,
    private val splitIndex: Int,
    private val groupPaddingPercent: Float,
    private val spiltGap: Float
) : LinearTrendConverter() {

    override fun positionX(x: Double, xAxis: AxisInfoEntity, area: RectF): Float {
        val center = CalculateUtil.transformXAxis(xAxis, x, area)
        val count = splitCount.coerceAtLeast(1)
        if (count == 1) return center
        val column = CalculateUtil.columnWidth(xAxis, area)
        val group = column * (1 - groupPaddingPercent)
        val bar = (group - spiltGap * (count - 1)) / count
        // Example: center 200, column 100, padding 0.3 gives group 70. With count 3 and gap 2, bar
        // is 22. Index 0 gives 165 + 11 = 176, and index 1 gives 165 + 24 + 11 = 200.
        return center - group / 2 + splitIndex * (bar + spiltGap) + bar / 2
    }
}
