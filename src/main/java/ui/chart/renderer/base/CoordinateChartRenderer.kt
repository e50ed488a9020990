/*
 * Base class for series renderers in a coordinate chart. convertData first records a copy of the
 * area, both axes and the series' drawEnable flag. It then calls onConvertData followed by
 * afterConvertData, so the second step can build on the first. render draws through renderChart
 * only while drawEnable is true. Subclasses also supply colors and config, and may override draw
 * order, reset, the drawing-cache check and long-press lookup.
 */
package ui.chart.renderer.base

import android.graphics.Canvas
import android.graphics.RectF
import ui.chart.config.common.IConfig
import ui.chart.data.origin.CoordinateChartData
import ui.chart.data.ui.AxisInfoEntity
import ui.chart.data.ui.HighlightData
import ui.chart.utils.ColorArray

/**
 * 坐标系系列渲染器：先按坐标轴把系列数据换算成屏幕位置（convertData），再绘制（render）
 */
abstract class CoordinateChartRenderer {

    // 最近一次换算使用的绘制区域和坐标轴
    var lastArea = RectF()
    var lastXAxis = AxisInfoEntity()
    var lastYAxis = AxisInfoEntity()

    // 系列是否绘制（来自数据的 drawEnable）
    var drawEnable = true

    fun convertData(data: CoordinateChartData, xAxis: AxisInfoEntity, yAxis: AxisInfoEntity, area: RectF) {
        // Copied so later changes to the caller's RectF do not alter lastArea.
        lastArea = RectF(area)
        lastXAxis = xAxis
        lastYAxis = yAxis
        drawEnable = data.getDrawEnable()
        onConvertData(data, xAxis, yAxis, area)
        afterConvertData(data, xAxis, yAxis, area)
    }

    /**
     * The data arrives typed as Any, although convertData always passes the CoordinateChartData it
     * received.
     */
    abstract fun onConvertData(data: Any, xAxis: AxisInfoEntity, yAxis: AxisInfoEntity, area: RectF)

    /**
     * 换算之后的补充处理（如区间柱的中间值）
     */
    open fun afterConvertData(data: CoordinateChartData, xAxis: AxisInfoEntity, yAxis: AxisInfoEntity, area: RectF) {
    }

    open fun render(canvas: Canvas, area: RectF) {
        if (drawEnable) renderChart(canvas, area)
    }

    abstract fun renderChart(canvas: Canvas, area: RectF)

    /**
     * 为 true 时在其他系列之前绘制（垫在下面），如填充面积
     */
    open fun needDrawFirst(): Boolean = false

    open fun reset() {
    }

    abstract fun getColorList(): IntArray?

    abstract fun getThemeColorList(): Array<ColorArray>?

    abstract fun getChartConfig(): IConfig

    /**
     * Returns false unless a subclass overrides it.
     */
    open fun checkDrawingCache(): Boolean = false

    /**
     * 长按位置对应的高亮数据，没有时返回空列表
     */
    open fun onHighlight(highlightX: Float, highlightY: Float, unitList: List<String>): MutableList<HighlightData>? = mutableListOf()
}
