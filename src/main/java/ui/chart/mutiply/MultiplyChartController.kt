/*
 * Coordinates several chart parts that share one long-press. dispatchHighlight converts the touch
 * to screen coordinates using the source part's location. It then asks every non-terminal part for
 * highlights at that point in the part's own coordinates, shifts the results back to screen space
 * and unions the parts' drawing areas. Each terminal then receives the area and the highlights
 * converted to its own coordinates. alignAxisWidths and onPartDrawn keep the y-text columns
 * equally wide across all BaseCoordinateChart parts.
 */
package ui.chart.mutiply

import android.graphics.RectF
import ui.chart.charts.BaseCoordinateChart
import ui.chart.combination.intf.IChartController
import ui.chart.combination.intf.IChartPart
import ui.chart.combination.intf.IChartTerminal
import ui.chart.data.ui.HighlightData

/**
 * 组合趋势图的控制器：一个部分长按时，按屏幕 x 让每个图表部分找出该处的高亮，
 * 汇总后换算到终端（遮罩）坐标交给终端绘制；终端的绘制区域是各图表部分绘制区域的并集
 */
class MultiplyChartController : IChartController {
    /**
     * LinkedHashMap keeps registration order, which is the order in which parts are queried and
     * highlights are combined.
     */
    override val allPartsLocation: MutableMap<IChartPart, IntArray?> = LinkedHashMap()

    fun registerPart(part: IChartPart) {
        allPartsLocation[part] = part.partLocation
        part.registerController(this)
    }

    private fun locate(part: IChartPart): IntArray {
        // The location is read again on every dispatch, so the stored value follows the part's
        // current position; a missing location counts as (0, 0).
        val location = part.partLocation ?: IntArray(2)
        allPartsLocation[part] = location
        return location
    }

    override fun dispatchHighlight(source: IChartPart, positionX: Float, positionY: Float) {
        val sourceLocation = locate(source)
        val screenX = sourceLocation[0] + positionX
        val screenY = sourceLocation[1] + positionY
        val combined = mutableListOf<HighlightData>()
        val area = RectF()
        val parts = allPartsLocation.keys.toList()
        parts.filter { it !is IChartTerminal }.forEach { part ->
            val location = locate(part)
            // For example, a source at screen x 100 touched at local x 20 gives screen x 120, and
            // a part at x 40 is asked about local x 80.
            part.onNestedHighlight(screenX - location[0], screenY - location[1], combined)?.forEach {
                it.position(it.xPosition + location[0], it.yPosition + location[1])
                combined.add(it)
            }
            part.partAvailableArea?.takeIf { !it.isEmpty }?.let {
                area.union(RectF(it.left + location[0], it.top + location[1], it.right + location[0], it.bottom + location[1]))
            }
        }
        parts.filterIsInstance<IChartTerminal>().forEach { terminal ->
            val location = locate(terminal)
            // Offsets the union into terminal coordinates before handing it over, then restores it
            // for the next terminal.
            area.offset(-location[0].toFloat(), -location[1].toFloat())
            terminal.partAvailableArea = area
            area.offset(location[0].toFloat(), location[1].toFloat())
            // Moves the highlight items in place from screen coordinates to terminal coordinates.
            val local = combined.map { item ->
                item.position(item.xPosition - location[0], item.yPosition - location[1])
                item
            }
            terminal.onNestedHighlight(screenX - location[0], screenY - location[1], local)
        }
    }

    private fun charts() = allPartsLocation.keys.filterIsInstance<BaseCoordinateChart>()

    /**
     * 各图表部分的 y 文字列取各自测得宽度的最大值，使绘制区域左右对齐、同一 x 落在同一位置
     */
    fun alignAxisWidths(chart: BaseCoordinateChart) {
        for (side in 0..1) {
            // Takes the maximum over all chart parts, including this chart's last measured width.
            chart.axisRenderer.minYTextWidths[side] = charts().maxOf { it.axisRenderer.yTextWidths[side] }
        }
    }

    /**
     * 某部分绘制后测得的文字更宽时，让其他部分按新宽度重绘
     */
    fun onPartDrawn(chart: BaseCoordinateChart) {
        // Invalidates only the parts whose minimum is narrower than this chart's new width, so
        // redraws stop once the widths agree.
        charts().filter { other ->
            other !== chart && (0..1).any { other.axisRenderer.minYTextWidths[it] < chart.axisRenderer.yTextWidths[it] }
        }.forEach { it.invalidate() }
    }

    override fun dispatchHighlightCancel() {
        allPartsLocation.keys.toList().forEach { it.onNestedHighlightCancel() }
    }
}
