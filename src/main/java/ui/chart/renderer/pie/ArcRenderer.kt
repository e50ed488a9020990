/*
 * Draws pie or ring slices clockwise from startAngle, each sweeping its share of 360 degrees, with
 * weights taken as absolute percent values and null or NaN treated as zero. When any item has
 * children, the top level is shrunk to 70% of the radius. Children then fill the band from the top
 * level's outer edge plus sliceGap out to the full radius, inside their parent's angle. Child
 * colors continue the color index after the top-level items.
 */
package ui.chart.renderer.pie

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import ui.chart.config.PieConfig
import ui.chart.data.origin.PieItem
import kotlin.math.abs

/**
 * 饼图扇区：按占比从 startAngle 顺时针排列，环形图只画外圈；有下一级数据时下一级画在外环，
 * 每个子项落在父项的角度范围内
 */
class ArcRenderer(private val config: PieConfig) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun getConfig(): PieConfig = config

    /**
     * 各项的颜色，按序号循环取色板
     */
    fun colorOf(index: Int): Int = config.colors.take(index).get()

    fun render(canvas: Canvas, area: RectF, items: List<PieItem>) {
        val total = items.sumOf { weight(it) }
        // Nothing is drawn when every weight is zero.
        if (total <= 0.0) return
        val radius = minOf(area.width(), area.height()) / 2
        val nested = items.any { it.children.isNotEmpty() }
        // 有下一级时内圈占 70%，外环留给下一级
        val outer = if (nested) radius * 0.7f else radius
        val inner = if (config.isRing) outer * (1 - config.ringWidthPercent) else 0f
        var angle = config.startAngle
        // Child color indices start after the top-level ones, so children never reuse a parent's
        // index.
        var childIndex = items.size
        items.forEachIndexed { i, item ->
            val sweep = (weight(item) / total * 360).toFloat()
            drawSlice(canvas, area.centerX(), area.centerY(), inner, outer, angle, sweep, colorOf(i))
            val childTotal = item.children.sumOf { weight(it) }
            if (childTotal > 0) {
                var childAngle = angle
                item.children.forEachIndexed { c, child ->
                    val childSweep = (weight(child) / childTotal * sweep).toFloat()
                    drawSlice(canvas, area.centerX(), area.centerY(), outer + config.sliceGap, radius, childAngle, childSweep,
                            colorOf(childIndex++))
                    childAngle += childSweep
                }
            }
            angle += sweep
        }
    }

    private fun weight(item: PieItem): Double {
        val percent = item.percent ?: return 0.0
        return if (percent.isNaN()) 0.0 else abs(percent)
    }

    private fun drawSlice(canvas: Canvas, cx: Float, cy: Float, inner: Float, outer: Float, start: Float, sweep: Float, color: Int) {
        if (sweep <= 0f) return
        paint.color = color
        // 相邻扇区之间留出 sliceGap 宽的缝
        val gapAngle = if (sweep >= 360f) 0f else (config.sliceGap / outer * 180 / Math.PI).toFloat()
        val drawSweep = maxOf(sweep - gapAngle, 0.5f)
        // A ring slice is a stroked arc along the middle radius, with stroke width equal to the
        // band thickness.
        if (inner > 0f) {
            val middle = (inner + outer) / 2
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = outer - inner
            canvas.drawArc(RectF(cx - middle, cy - middle, cx + middle, cy + middle), start, drawSweep, false, paint)
        } else {
            paint.style = Paint.Style.FILL
            canvas.drawArc(RectF(cx - outer, cy - outer, cx + outer, cy + outer), start, drawSweep, true, paint)
        }
    }
}
