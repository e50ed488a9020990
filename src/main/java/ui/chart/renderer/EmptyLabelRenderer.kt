/*
 * render returns the given area unchanged, so the legend takes no space.
 */
package ui.chart.renderer

import android.graphics.Canvas
import android.graphics.RectF
import ui.chart.config.common.LabelConfig
import ui.chart.renderer.base.LabelRenderer

/**
 * 不画图例（仍记录图例数据），区域原样返回
 */
class EmptyLabelRenderer : LabelRenderer(LabelConfig()) {
    override fun render(canvas: Canvas, area: RectF): RectF = area
}
