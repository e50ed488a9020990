/*
 * Makes a trend chart usable as one part of a combined chart. Once a controller is registered,
 * highlight and cancel requests go to it instead of drawing locally. The controller then calls
 * back onNestedHighlight, which only returns this chart's own highlights. Each draw first takes
 * the widest y-text widths from the controller and afterwards reports its own, so the parts keep
 * matching plot areas.
 */
package ui.chart.mutiply

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import ui.chart.charts.TrendChart
import ui.chart.combination.intf.IChartController
import ui.chart.combination.intf.IChartPart
import ui.chart.data.ui.HighlightData

/**
 * 组合图中的趋势图：登记到控制器后，长按不再自己画高亮，而是交给控制器，
 * 由控制器收集各部分在同一 x 上的数据，统一画在高亮遮罩上
 */
open class MainTrendChart(context: Context, attrs: AttributeSet) : TrendChart(context, attrs), IChartPart {
    private var controller: IChartController? = null

    override fun registerController(controller: IChartController) {
        this.controller = controller
    }

    override fun onDraw(canvas: Canvas) {
        // Only a MultiplyChartController aligns axis widths; any other controller skips both width
        // calls.
        val controller = this.controller as? MultiplyChartController
        controller?.alignAxisWidths(this)
        super.onDraw(canvas)
        controller?.onPartDrawn(this)
    }

    override fun highlight(x: Float, y: Float) {
        val controller = this.controller
        if (controller == null) super.highlight(x, y) else controller.dispatchHighlight(this, x, y)
    }

    override fun cancelHighlight() {
        val controller = this.controller
        if (controller == null) super.cancelHighlight() else controller.dispatchHighlightCancel()
    }

    override fun onNestedHighlight(positionX: Float, positionY: Float, combineData: List<HighlightData>): List<HighlightData>? {
        return findHighlights(positionX, positionY)
    }

    override fun onNestedHighlightCancel() {
        // Calls the base method directly, because this class's override would send the cancel back
        // to the controller again.
        super.cancelHighlight()
    }

    // 系列绘制区域（本视图坐标），每次绘制时重新计算，外部设置不生效
    override var partAvailableArea: RectF?
        get() = availableArea
        set(value) {
        }
}
