/*
 * Holds the highlights the chart assigns to it and draws them through renderHighlight only when
 * the list is non-empty and the config's shouldShowHighlight is true, so implementations may
 * assume at least one entry.
 */
package ui.chart.renderer.base

import android.graphics.Canvas
import android.graphics.RectF
import ui.chart.config.common.HighlightConfig
import ui.chart.data.ui.HighlightData

/**
 * 长按高亮的绘制：图表把当前高亮数据交给 highlights，绘制时若允许高亮则画出
 */
abstract class HighlightRenderer {

    var highlights: List<HighlightData> = emptyList()

    abstract fun getConfig(): HighlightConfig

    open fun render(canvas: Canvas, area: RectF) {
        if (highlights.isNotEmpty() && getConfig().shouldShowHighlight) {
            renderHighlight(canvas, area, highlights)
        }
    }

    abstract fun renderHighlight(canvas: Canvas, area: RectF, highlights: List<HighlightData>)
}
