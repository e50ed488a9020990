/*
 * Keeps the highlight entries handed in by nested highlight calls and draws them with a swappable
 * renderer over the view's whole measured area. A highlight call replaces the list and requests a
 * redraw. Cancel, scale and translate calls empty the list and redraw, so no marker stays put
 * while the chart moves. onMeasure has to run before drawing so that renderArea covers the view.
 * Every callback logs a thrown error instead of passing it on.
 */
package ui.chart.combination

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.selmetix.log.log1.Logger

import ui.chart.combination.intf.IChartController
import ui.chart.combination.intf.IChartTerminal
import ui.chart.config.XYLineConfig
import ui.chart.data.ui.HighlightData
import ui.chart.renderer.XYLineRenderer
import ui.chart.renderer.base.HighlightRenderer

open class HighlightChartMask(context: Context, attr: AttributeSet) : View(context, attr), IChartTerminal {
    var chartController: IChartController? = null
    /**
     * Replaced as a whole on each highlight call; when it is empty, onDraw draws nothing.
     */
    val highlights = ArrayList<HighlightData>()
    /**
     * Defaults to an XY line renderer with a fresh config; subclasses may override it to draw
     * highlights another way.
     */
    open var renderer: HighlightRenderer = XYLineRenderer(XYLineConfig())

    /**
     * Empty until the first onMeasure, then spans the measured size, e.g. a 300x200 view gives
     * RectF(0, 0, 300, 200).
     */
    var renderArea: RectF = RectF()

    /**
     * Shared by the cancel, scale and translate paths; postInvalidate only schedules the redraw,
     * so this may be called off the UI thread.
     */
    open fun doCancelHighLight() {
        try {
            highlights.clear()
            postInvalidate()
        }
        catch (e: Throwable){
            Logger.getInstance().tryCatchLog(HighlightChartMask::class.java.name,e)
        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            renderArea.set(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())
        }
        catch (e: Throwable){
            Logger.getInstance().tryCatchLog(HighlightChartMask::class.java.name,e)
        }
    }

    override fun onNestedClick(positionX: Float, positionY: Float): Boolean {
        return false
    }

    override fun onNestedHighlight(
        positionX: Float,
        positionY: Float,
        combineData: List<HighlightData>
    ): List<HighlightData>? {
        try {
            highlights.clear()
            highlights.addAll(combineData)
            postInvalidate()
            // Returns an empty list rather than combineData, so this view hands back no highlight
            // data of its own; null comes back only after a logged error.
            return ArrayList()
        }
        catch (e: Throwable){Logger.getInstance().tryCatchLog(HighlightChartMask::class.java.name,e)
        }
        return null
    }

    override fun onNestedHighlightCancel() {
        try {
            doCancelHighLight()
        }
        catch (e: Throwable){Logger.getInstance().tryCatchLog(HighlightChartMask::class.java.name,e)
        }
    }

    override fun onNestedScaled(centerX: Float, centerY: Float, scaleX: Float, scaleY: Float, lastBounds: IntArray): IntArray? {
        try {
            doCancelHighLight()
            // Highlights are cleared before delegating, so zooming leaves no stale marker; the
            // returned bounds come from the inherited default.
            return super.onNestedScaled(centerX, centerY, scaleX, scaleY, lastBounds)
        }
        catch (e: Throwable){Logger.getInstance().tryCatchLog(HighlightChartMask::class.java.name,e)
        }
        return null
    }

    override fun onNestedTranslate(translateX: Float, translateY: Float, lastBounds: IntArray): IntArray? {
        try {
            doCancelHighLight()
            // Same order as scaling: clear the highlights first, then return the inherited bounds.
            return super.onNestedTranslate(translateX, translateY, lastBounds)
        }
        catch (e: Throwable){Logger.getInstance().tryCatchLog(HighlightChartMask::class.java.name,e)
        }
        return null
    }

    override fun registerController(controller: IChartController) {
        try {
            super.registerController(controller)
            // Stores the controller after the inherited registration step so later code can reach
            // it through chartController.
            chartController = controller
        }
        catch (e: Throwable){Logger.getInstance().tryCatchLog(HighlightChartMask::class.java.name,e)
        }
    }

    public override fun onDraw(canvas: Canvas) {
        try {
            super.onDraw(canvas)
            // Skips the renderer when there is nothing to show.
            if (highlights.isNotEmpty()) {
                renderer.renderHighlight(canvas, renderArea, highlights)
            }
        }  catch (e: Throwable){Logger.getInstance().tryCatchLog(HighlightChartMask::class.java.name,e)
        }
    }
}
