/*
 * Draws the points of trendUIData as a step line with the line paint from DotLineConfig, adding
 * dots from its dot paint when there are few enough points.
 */
package ui.chart.renderer

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF

import com.selmetix.log.log1.Logger

import app.common.CollectionUtils

import ui.chart.config.DotLineConfig
import ui.chart.config.TrendConfig

/**
 * Processing StepLine
 */
class StepLineRenderer(val config: DotLineConfig) : TrendRenderer(config) {

    override fun getTrendConfig(): TrendConfig? = config

    override fun renderChart(canvas: Canvas, area: RectF) {
        try {
            // Drawing nothing when there are no points, and a single dot for one point, skips the
            // path because it needs a start and at least one more point.
            if (trendUIData.points!!.isEmpty()) {
                return
            }
            val points = trendUIData.points!!
            if (points.size == 1) {
                canvas.drawCircle(points[0].x, points[0].y, config.dotRadius, config.dotPaint)
                return
            }

            val paint = config.linePaint
            // This changes the style on the shared config paint itself, not on a copy.
            paint.style = Paint.Style.STROKE
            val path = Path()
            //set start point
            path.moveTo(points[0].x, points[0].y)
            var lastX = points[0].x
            var lastY = points[0].y
            // The first pass visits points[0] again, which adds only a zero-length segment.
            points.forEach {
                if (it.y == lastY) {
                    path.lineTo(it.x, it.y)
                } else {
                    // A change in y rises or falls vertically at the previous point's x and then
                    // runs flat to the new x. For example, (0,10) to (5,20) adds (0,20) and then
                    // (5,20).
                    path.lineTo(lastX, it.y)
                    path.lineTo(it.x, it.y)
                }
                // Dots are drawn at every point only while the point count is at most dotMaxNum.
                if (CollectionUtils.sizeOfCollection(points) <= config.dotMaxNum) {
                    canvas.drawCircle(it.x, it.y, config.dotRadius, config.dotPaint)
                }
                lastX = it.x
                lastY = it.y
            }
            canvas.drawPath(path, paint)

        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.renderer.StepLineRenderer", e)
        }
    }


}
