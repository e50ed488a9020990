/*
 * Draws the configured no-data text centered in the area, and does nothing when the text is empty.
 */
package ui.chart.renderer.base

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import ui.chart.config.common.NoDataConfig

/**
 * 无数据时在区域中央画提示文字
 */
open class NoDataRenderer(private val config: NoDataConfig) {

    open fun getConfig(): NoDataConfig = config

    open fun render(canvas: Canvas, area: RectF) {
        if (config.content.isEmpty()) return
        val paint = config.preparePaint()
        paint.textAlign = Paint.Align.CENTER
        val fm = paint.fontMetrics
        // Offsetting the baseline by half of ascent + descent centers the glyphs vertically on the
        // area's center.
        canvas.drawText(config.content, area.centerX(), area.centerY() - (fm.ascent + fm.descent) / 2, paint)
    }
}
