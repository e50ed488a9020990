/*
 * Draws a series' converted points as one path. A single point becomes one dot. Otherwise an
 * optional gradient fill closes the path down to the area bottom, the line is stroked solid or
 * dashed, and dots are added when the point count is at most dotMaxNum.
 */
package ui.chart.renderer

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import com.blankj.utilcode.util.SizeUtils
import ui.chart.config.DotLineConfig
import ui.chart.config.TrendConfig

/**
 * 折线：实线或虚线，可在线下填充（自上而下渐变）；点数不多时画出各点
 */
open class LineRenderer(val config: DotLineConfig) : TrendRenderer(config) {
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val dash = SizeUtils.dp2px(4f).toFloat()

    override fun getTrendConfig(): TrendConfig? = config

    // 填充面积垫在其他系列下面
    override fun needDrawFirst(): Boolean = config.fillColor != 0

    override fun renderChart(canvas: Canvas, area: RectF) {
        val points = trendUIData.points ?: return
        if (points.isEmpty()) return
        config.dotPaint.color = config.primaryColor
        if (points.size == 1) {
            canvas.drawCircle(points[0].x, points[0].y, config.dotRadius, config.dotPaint)
            return
        }
        val path = Path()
        path.moveTo(points[0].x, points[0].y)
        for (i in 1 until points.size) path.lineTo(points[i].x, points[i].y)
        if (config.fillColor != 0) {
            val fill = Path(path)
            fill.lineTo(points.last().x, area.bottom)
            fill.lineTo(points[0].x, area.bottom)
            fill.close()
            // The gradient spans the whole area height, not just the span from the line's highest
            // point.
            fillPaint.shader = LinearGradient(0f, area.top, 0f, area.bottom, config.fillColor, config.fillEndColor, Shader.TileMode.CLAMP)
            canvas.drawPath(fill, fillPaint)
        }
        val paint = config.linePaint
        paint.style = Paint.Style.STROKE
        paint.color = config.primaryColor
        // Uses 4 dp dashes and gaps; otherwise the effect is reset to null, because the config
        // paint keeps it between draws.
        paint.pathEffect = if (config.dashLine) DashPathEffect(floatArrayOf(dash, dash), 0f) else null
        canvas.drawPath(path, paint)
        if (points.size <= config.dotMaxNum) {
            points.forEach { canvas.drawCircle(it.x, it.y, config.dotRadius, config.dotPaint) }
        }
    }
}
