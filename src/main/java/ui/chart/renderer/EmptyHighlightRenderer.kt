/*
 * Keeps a default HighlightConfig, so callers can still read settings, while renderHighlight draws
 * nothing.
 */
package ui.chart.renderer

import android.graphics.Canvas
import android.graphics.RectF
import ui.chart.config.common.HighlightConfig
import ui.chart.data.ui.HighlightData
import ui.chart.renderer.base.HighlightRenderer

/**
 * 不画高亮
 */
class EmptyHighlightRenderer : HighlightRenderer() {
    private val config = HighlightConfig()

    override fun getConfig(): HighlightConfig = config

    override fun renderHighlight(canvas: Canvas, area: RectF, highlights: List<HighlightData>) {
    }
}
