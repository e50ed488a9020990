/*
 * Draws the configured title at the top of the area and returns the area below it. paddingTop and
 * paddingBottom are always consumed, and the text height is added only when there is text. The
 * horizontal position follows titleGravity.
 */
package ui.chart.renderer.base

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.Gravity
import ui.chart.config.common.TitleConfig

/**
 * 标题：画在区域顶部，返回下方剩余区域。标题为空时仍保留上下内边距。
 */
open class TitleRenderer(private val config: TitleConfig) {

    open fun getConfig(): TitleConfig = config

    open fun render(canvas: Canvas, area: RectF): RectF {
        var top = area.top + config.paddingTop
        if (config.content.isNotEmpty()) {
            val paint = config.preparePaint()
            val fm = paint.fontMetrics
            // Only the horizontal part of titleGravity is used. Centered text uses the area's
            // center and ignores side padding, while right and left alignment apply paddingRight
            // and paddingLeft.
            val x = when (config.titleGravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
                Gravity.CENTER_HORIZONTAL -> {
                    paint.textAlign = Paint.Align.CENTER
                    area.centerX()
                }
                Gravity.RIGHT -> {
                    paint.textAlign = Paint.Align.RIGHT
                    area.right - config.paddingRight
                }
                else -> {
                    paint.textAlign = Paint.Align.LEFT
                    area.left + config.paddingLeft
                }
            }
            canvas.drawText(config.content, x, top - fm.ascent, paint)
            top += fm.descent - fm.ascent
        }
        top += config.paddingBottom
        // top is clamped to area.bottom, so the returned rect never has negative height.
        return RectF(area.left, minOf(top, area.bottom), area.right, area.bottom)
    }
}
