/*
 * Draws only points, for scatter and bubble series. afterConvertData rebuilds the extra values and
 * tags for the kept points, so index i matches across the points and both lists. renderChart then
 * sizes each dot and writes its tag to the right. Bubble radius scales with the square root of the
 * extra over the largest absolute extra, so bubble area tracks the value.
 */
package ui.chart.renderer

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import ui.chart.api.WindChart
import ui.chart.config.DotLineConfig
import ui.chart.config.TrendConfig
import ui.chart.data.origin.CoordinateChartData
import ui.chart.data.origin.TrendOriginData
import ui.chart.data.ui.AxisInfoEntity
import kotlin.math.abs
import kotlin.math.sqrt

/**
 * 散点、离散点与气泡：只画点。气泡的面积与额外值的绝对值成正比；点有标签时画在点的右侧
 */
open class ScatterRenderer(val config: DotLineConfig) : TrendRenderer(config) {
    private var extras: List<Double> = emptyList()
    private var tags: List<String> = emptyList()
    private val tagPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun getTrendConfig(): TrendConfig? = config

    override fun afterConvertData(data: CoordinateChartData, xAxis: AxisInfoEntity, yAxis: AxisInfoEntity, area: RectF) {
        val origin = data as? TrendOriginData ?: return
        val xs = origin.getXData() ?: return
        val ys = origin.getYData() ?: return
        // 与换算时一样跳过缺值的点，使额外值、标签与点一一对应
        val kept = ys.indices.filter { !ys[it].isNaN() && !(xs.getOrNull(it) ?: Double.NaN).isNaN() }
        // A point is dropped when its y is NaN or its x is missing or NaN.
        extras = kept.map { origin.extraData.getOrNull(it) ?: Double.NaN }
        tags = kept.map { origin.tags.getOrNull(it) ?: "" }
    }

    override fun renderChart(canvas: Canvas, area: RectF) {
        val points = trendUIData.points ?: return
        val paint = config.dotPaint
        paint.color = config.primaryColor
        // "hollow" in any letter case draws outlined dots.
        paint.style = if (config.scatterStyle.equals("hollow", true)) Paint.Style.STROKE else Paint.Style.FILL
        // Bubbles use alpha 0xB0, about 69% opaque.
        if (config.bubble) paint.alpha = 0xB0
        val maxExtra = extras.filter { !it.isNaN() }.maxOfOrNull { abs(it) } ?: 0.0
        tagPaint.textSize = config.DEFAULT_TEXT_SIZE * 0.8f
        tagPaint.color = WindChart.res.provideMainTextColor().get()
        points.forEachIndexed { i, point ->
            val extra = extras.getOrNull(i) ?: Double.NaN
            val radius = if (config.bubble && maxExtra > 0 && !extra.isNaN()) {
                // Extra 25 with a maximum of 100 and bubbleMaxRadius 40 gives sqrt(0.25) × 40 =
                // 20; the radius is never smaller than dotRadius.
                maxOf(config.dotRadius, (sqrt(abs(extra) / maxExtra) * config.bubbleMaxRadius).toFloat())
            } else {
                config.dotRadius
            }
            canvas.drawCircle(point.x, point.y, radius, paint)
            val tag = tags.getOrNull(i)
            if (!tag.isNullOrEmpty()) {
                // The vertical offset centres the text on the point, and x leaves 2 px past the
                // dot's edge.
                canvas.drawText(tag, point.x + radius + 2, point.y - (tagPaint.ascent() + tagPaint.descent()) / 2, tagPaint)
            }
        }
    }
}
