/*
 * Overrides the base axis hooks for measuring and drawing x texts and for limiting y-text width. A
 * text is split into at most two lines at breakLinesIndex. Inclined mode is used only when it is
 * enabled, no line break is set and xTextStep reports that not every text fits. measureXTextHeight
 * and drawXAxisTexts apply the same choice, so the reserved height matches what is drawn.
 */
package ui.chart.renderer

import android.graphics.Canvas
import android.graphics.RectF
import ui.chart.config.AdaptiveAxisConfig
import ui.chart.renderer.base.AxisRenderer

/**
 * 自适应坐标轴：x 文字按 breakLinesIndex 折成两行；放不下时倾斜 45 度绘制（drawXAxisInclined），
 * 否则隔一个画一个；y 文字宽度受 left/rightLimitAxisWidth 限制
 */
open class AdaptiveAxisRenderer(private val config: AdaptiveAxisConfig) : AxisRenderer(config) {

    override fun maxYTextWidth(chartWidth: Float, left: Boolean): Float {
        val limit = if (left) config.leftLimitAxisWidth else config.rightLimitAxisWidth
        // Limits are fractions of the chart width: 0.3 on a 1000 px chart allows 300 px; a
        // non-positive limit returns 0.
        return if (limit > 0f) chartWidth * limit else 0f
    }

    private fun lines(text: String): List<String> {
        val index = config.breakLinesIndex
        // Breaks only once: index 4 splits "ABCDEFGH" into "ABCD" and "EFGH", and texts of length
        // 4 or less stay whole.
        return if (index > 0 && text.length > index) listOf(text.substring(0, index), text.substring(index)) else listOf(text)
    }

    private fun inclined(texts: List<String>, positions: List<Float>): Boolean {
        return config.drawXAxisInclined && config.breakLinesIndex <= 0 && xTextStep(texts, positions) > 1
    }

    override fun measureXTextHeight(texts: List<String>, positions: List<Float>, textHeight: Float): Float {
        if (inclined(texts, positions)) {
            val widest = texts.maxOf { textPaint.measureText(it) }
            // A 45-degree text of width w and line height h drops (w + h) × sin45, e.g. (100 + 20)
            // × 0.7071 ≈ 85 px, plus the margin.
            return (widest + textHeight) * SIN_45 + config.xAxisTextMargin
        }
        val rows = texts.maxOf { lines(it).size }
        return textHeight * rows + config.xAxisTextMargin
    }

    override fun drawXAxisTexts(canvas: Canvas, texts: List<String>, positions: List<Float>, rect: RectF, area: RectF, baseline: Float) {
        if (inclined(texts, positions)) {
            // 以文字末端对准刻度，向左下倾斜
            val fm = textPaint.fontMetrics
            // With a single tick, the distance to rect.right serves as the gap.
            val gap = positions.getOrElse(1) { rect.right } - positions[0]
            // Rotated texts need about lineHeight / sin45 of horizontal room, so a 20 px line
            // needs about 28 px, and a 10 px gap gives step 3.
            val step = maxOf(1, Math.ceil(((fm.descent - fm.ascent) / SIN_45 / gap).toDouble()).toInt())
            textPaint.textAlign = android.graphics.Paint.Align.RIGHT
            for (i in texts.indices step step) {
                canvas.save()
                canvas.rotate(-45f, positions[i], baseline)
                canvas.drawText(texts[i], positions[i], baseline, textPaint)
                canvas.restore()
            }
            return
        }
        if (config.breakLinesIndex <= 0) {
            super.drawXAxisTexts(canvas, texts, positions, rect, area, baseline)
            return
        }
        val fm = textPaint.fontMetrics
        // The step is measured on the first line of each text only.
        val step = xTextStep(texts.map { lines(it)[0] }, positions)
        for (i in texts.indices step step) {
            lines(texts[i]).forEachIndexed { row, line ->
                drawXText(canvas, line, positions[i], baseline + row * (fm.descent - fm.ascent), area, i == 0, i == texts.size - 1)
            }
        }
    }

    companion object {
        private const val SIN_45 = 0.7071f
    }
}
