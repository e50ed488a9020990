/*
 * Horizontal bar chart that replaces TrendChart's nearest-x highlight search: each renderer is
 * given the raw touch point directly, so the row under the finger is highlighted.
 */
package ui.chart.charts

import android.content.Context
import android.util.AttributeSet
import ui.chart.data.ui.HighlightData

/**
 * 横向柱状图：y 轴为类别，x 轴为数值；长按高亮触点所在的行
 */
open class HorizontalHisChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TrendChart(context, attrs) {

    /**
     * Queries every renderer in chartRenderers, hidden ones included, and merges all non-null
     * results without choosing a nearest candidate.
     */
    override fun findHighlights(x: Float, y: Float): List<HighlightData> {
        val result = mutableListOf<HighlightData>()
        chartRenderers.forEach { renderer -> renderer.onHighlight(x, y, axisConfig.unitList)?.let { result.addAll(it) } }
        return result
    }
}
