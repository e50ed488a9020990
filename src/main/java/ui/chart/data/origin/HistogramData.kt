/*
 * Adds start points and middle points to the series data of a histogram. getYAxisReference joins
 * the y values with the start points so anything reading the Y reference sees both. getLabelData
 * builds its legend entry through the inherited getters.
 */
package ui.chart.data.origin

import com.selmetix.log.log1.Logger
import ui.chart.api.WindChart
import ui.chart.data.ui.LabelData
import ui.chart.enums.LabelStyle
import ui.chart.utils.ColorBundle

/**
 * 直方图坐标系数据
 * [startPoints] Y轴起始点集合
 * [middlePoints] 中间点集合
 */
open class HistogramData : TrendOriginData() {
    /**
     * Both lists start empty and are replaced wholesale by the setters.
     */
    private var startPoints = mutableListOf<Double>()
    private var middlePoints = mutableListOf<Double>()



    //纵坐标集合由原Y轴数据和起始点集合组成
    override fun getYAxisReference(): DoubleArray? {
        // y values come first, then start points. For example, yData [4.0, 7.0] with startPoints
        // [1.0, 2.0] gives [4.0, 7.0, 1.0, 2.0]; with no start points the result equals yData.
        try {
            val data = mutableListOf<Double>()
            data.addAll(getYData()!!.toList())
            data.addAll(getStartPoints()!!)
            return data.toDoubleArray()
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.data.origin.HistogramData", e)
            return null
        }
    }

    override fun getLabelData(): MutableList<LabelData>? {
        try {
            // An empty label gives no entry; otherwise a single entry is built, whose style
            // depends on enableA1B1Style as in the base class.
            return if (getLabel()!!.isEmpty()) {
                mutableListOf()
            } else {
                if (WindChart.res.enableA1B1Style()) {
                    mutableListOf(
                            LabelData(getLabel()!!, ColorBundle.takeColorCyclically(getRenderer()!!.getThemeColorList(), 0), LabelStyle.CIRCLE, getDrawEnable())
                    )
                } else {
                    mutableListOf(
                            LabelData(getLabel()!!, ColorBundle.takeColorCyclically(getRenderer()!!.getThemeColorList(), 0), LabelStyle.Rect, getDrawEnable())
                    )
                }
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.data.origin.HistogramData", e)
            return null
        }
    }

    /**
     * Returns the live list, so callers can append start points without calling setStartPoints.
     */
    fun getStartPoints(): MutableList<Double>? {
        return try {
            startPoints
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.data.origin.HistogramData", e)
            null
        }
    }

    fun setStartPoints(startPoints: MutableList<Double>) {
        try {
            this.startPoints = startPoints
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.data.origin.HistogramData", e)
        }
    }

    fun getMiddlePoints(): MutableList<Double>? {
        return try {
            middlePoints
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.data.origin.HistogramData", e)
            null
        }
    }

    fun setMiddlePoints(middlePoints: MutableList<Double>) {
        try {
            this.middlePoints = middlePoints
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.data.origin.HistogramData", e)
        }
    }
}
