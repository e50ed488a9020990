/*
 * Coordinate chart with long-press highlighting. A GestureDetector reports the long press, which
 * sets highlighting, lets the parent's scroll interception follow highlightConfig, and highlights
 * the touch point. Moves then update the highlight while the flag is set. Up or cancel clears the
 * flag, returns scrolling to the parent and clears the highlights. The same highlights list is
 * handed to highlightRenderer each time.
 */
package ui.chart.charts

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import ui.chart.config.XYLineConfig
import ui.chart.data.ui.HighlightData
import ui.chart.data.ui.LabelData
import ui.chart.renderer.TrendRenderer
import ui.chart.renderer.XYLineRenderer
import kotlin.math.abs

/**
 * 趋势图（线、柱及其组合）。长按显示高亮：竖线、点标记和提示框，手指移动时跟随，抬起后消失。
 */
open class TrendChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BaseCoordinateChart(context, attrs) {

    /**
     * Set only between a long press and the following up or cancel; move events are ignored for
     * highlighting otherwise.
     */
    private var highlighting = false

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Claiming the down event keeps the detector receiving the gesture so it can fire a long
        // press.
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onLongPress(e: MotionEvent) {
            highlighting = true
            parent?.requestDisallowInterceptTouchEvent(highlightConfig.interceptYScroll)
            highlight(e.x, e.y)
        }
    })

    /**
     * 当前各系列的图例（含未绘制的图例渲染器中记录的）
     */
    val labels: List<LabelData>
        get() = labelRenderer.labels

    init {
        // Default highlight renderer for line, point marker and tooltip drawing.
        highlightRenderer = XYLineRenderer(XYLineConfig())
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Without data, touches fall through to default View handling and no highlight starts.
        if (isNoData()) return super.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> if (highlighting) highlight(event.x, event.y)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (highlighting) {
                highlighting = false
                parent?.requestDisallowInterceptTouchEvent(false)
                cancelHighlight()
            }
        }
        // With data, every event is consumed so the gesture stays with this view.
        return true
    }

    /**
     * 高亮触点附近的数据并重绘
     */
    open fun highlight(x: Float, y: Float) {
        // The list is cleared and refilled in place, and the renderer is given the same instance.
        highlights.clear()
        highlights.addAll(findHighlights(x, y))
        highlightRenderer.highlights = highlights
        invalidate()
    }

    open fun cancelHighlight() {
        highlights.clear()
        highlightRenderer.highlights = highlights
        invalidate()
    }

    /**
     * 取离触点最近的候选 x，再收集所有在该 x 上有数据的系列的高亮
     */
    open fun findHighlights(x: Float, y: Float): List<HighlightData> {
        // Only visible TrendRenderers take part.
        val renderers = chartRenderers.filterIsInstance<TrendRenderer>().filter { it.drawEnable }
        var best = Float.NaN
        renderers.forEach { renderer ->
            renderer.getCandidateHighlightPoint(x, y)?.forEach {
                // Keeps the candidate closest to the touch. Example: touch at 105 with candidates
                // 90 and 118 gives |15| and |13|, so 118 wins; on a tie the earlier candidate
                // stays.
                if (best.isNaN() || abs(it - x) < abs(best - x)) best = it
            }
        }
        if (best.isNaN()) return emptyList()
        val result = mutableListOf<HighlightData>()
        renderers.forEach { renderer ->
            if (renderer.matchHighlightPoint(best, y)) {
                renderer.onHighlight(best, y, axisConfig.unitList)?.let { result.addAll(it) }
            }
        }
        return result
    }
}
