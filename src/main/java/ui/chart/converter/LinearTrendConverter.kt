/*
 * Maps each series point to screen coordinates for the renderers, and fills pointDataMap for
 * highlight lookups. positionX is the hook subclasses override to shift points within a category
 * cell.
 */
package ui.chart.converter

import android.graphics.RectF
import ui.chart.data.PointF
import ui.chart.data.origin.CoordinateChartData
import ui.chart.data.origin.StackTrendChartData
import ui.chart.data.ui.AxisInfoEntity
import ui.chart.data.ui.TrendUIData
import ui.chart.utils.CalculateUtil
import ui.chart.utils.NumberFormatUtil

/**
 * 把系列数据按坐标轴换算成屏幕上的点；x 或 y 缺值（NaN）的点跳过。
 * pointDataMap 以点的屏幕 x 为键，记录点的 y 位置、x 文字和 y 原值，供长按高亮查找。
 */
open class LinearTrendConverter {

    /**
     * Returns null when data is not a CoordinateChartData or lacks x or y arrays; missing raw x
     * texts are replaced by formatted x values.
     */
    open fun convert(data: Any, xAxis: AxisInfoEntity, yAxis: AxisInfoEntity, area: RectF): TrendUIData? {
        val origin = data as? CoordinateChartData ?: return null
        val xs = origin.getXData() ?: return null
        val ys = origin.getYData() ?: return null
        val raws = origin.getXRawData() ?: emptyList()
        val points = ArrayList<PointF>()
        val pointMap = HashMap<Float, TrendUIData.PointInfo>()
        // Walks the y indices, so y entries without a matching x are skipped.
        for (i in ys.indices) {
            val x = xs.getOrNull(i) ?: continue
            val y = ys[i]
            if (x.isNaN() || y.isNaN()) continue
            val px = positionX(x, xAxis, area)
            val py = CalculateUtil.transformYAxis(yAxis.minValue, yAxis.maxValue, y, area)
            points.add(PointF(px, py))
            // Stacked data reports the original value instead of the stacked height.
            val value = if (origin is StackTrendChartData) origin.rawValue(i) else y
            // Points that land on the same screen x overwrite the earlier entry, so only the last
            // one is found on highlight.
            pointMap[px] = TrendUIData.PointInfo(py, raws.getOrNull(i) ?: NumberFormatUtil.formatNum(x, 2), value)
        }
        return TrendUIData().apply {
            isLeftData = origin.isLeftData()
            indicatorOwner = origin.getOwner()
            xIndicator = origin.getXDataName()
            yIndicator = origin.getYDataName()
            this.points = points
            pointDataMap = pointMap
        }
    }

    /**
     * The default places the point at the category or value position given by the axis.
     */
    protected open fun positionX(x: Double, xAxis: AxisInfoEntity, area: RectF): Float = CalculateUtil.transformXAxis(xAxis, x, area)
}
