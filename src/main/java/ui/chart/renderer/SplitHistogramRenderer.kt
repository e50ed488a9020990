/*
 * Converts chart data with a SplitEvenlyConverter built from the config's split count, split
 * index, group padding and gap, and stores the result in trendUIData and histogramData. It also
 * turns each bar's start value into a pixel y position. When shouldCombineData is set,
 * highlighting works per evenly sized slot of lastArea rather than per exact bar x: onHighlight
 * finds the slot that holds the touch and moves the markers to it. Every override logs any
 * Throwable through Logger and then returns null or false, or leaves state unchanged.
 */
package ui.chart.renderer

import android.graphics.RectF

import com.selmetix.log.log1.Logger

import ui.chart.config.HistogramConfig
import ui.chart.config.SplitHistogramConfig
import ui.chart.config.TrendConfig
import ui.chart.converter.SplitEvenlyConverter
import ui.chart.data.origin.HistogramData
import ui.chart.data.ui.AxisInfoEntity
import ui.chart.data.ui.HighlightData
import ui.chart.utils.CalculateUtil

/**
 * Processing SplitHistogram
 */
open class SplitHistogramRenderer(open val config: SplitHistogramConfig) : HistogramRenderer(config) {

    override fun getHistogramConfig(): HistogramConfig = config

    override fun getTrendConfig(): TrendConfig = config

    override fun onConvertData(data: Any, xAxis: AxisInfoEntity, yAxis: AxisInfoEntity, area: RectF) {
        try {
            // A new converter is built on each conversion, so config changes to split count,
            // index, padding or gap apply on the next call.
            val splitConverter = SplitEvenlyConverter(config.splitCount, config.splitIndex,
                    config.groupPaddingPercent, config.spiltGap)
            // A null conversion keeps the previous trendUIData.
            splitConverter.convert(data, xAxis, yAxis, area)?.let {
                trendUIData = it
            }
            // A null points list throws here, and the catch below only logs it.
            if (trendUIData.points!!.isNotEmpty() && data is HistogramData) {
                histogramData.baseData = trendUIData
                // Without start values, a zero baseline per point is written back into the
                // caller's data object, so later conversions of the same data reuse it.
                if (data.getStartPoints()!!.isEmpty()) {
                    data.setStartPoints(DoubleArray(trendUIData.points!!.size) { 0.0 }.toMutableList())
                }
                //need change yAxis value to position
                histogramData.setStartPoints(data.getStartPoints()!!.map {
                    // Start values are in axis units, and transformYAxis maps each one into a
                    // pixel y inside area using the y axis range.
                    CalculateUtil.transformYAxis(yAxis.minValue, yAxis.maxValue, it, area)
                })
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.renderer.SplitHistogramRenderer", e)
        }
    }

    override fun matchHighlightPoint(matchX: Float, matchY: Float): Boolean {
        return try {
            // In combined mode the touch position is ignored and any touch counts as a hit when
            // highlighting is on, because onHighlight resolves the slot itself.
            if (config.shouldCombineData) {
                config.shouldShowOnHighlight
            } else {
                super.matchHighlightPoint(matchX, matchY)
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.renderer.SplitHistogramRenderer", e)
            false
        }
    }

    override fun getCandidateHighlightPoint(touchX: Float, touchY: Float): FloatArray? {
        return try {
            var result = super.getCandidateHighlightPoint(touchX, touchY)
            if (config.shouldCombineData && config.highlightMatchAreaCenter && config.shouldShowOnHighlight) {
                result = if (result!!.isNotEmpty()) {
                    // The parent's candidates are used only for their count and are replaced by
                    // evenly spaced slot centers. For example, with lastArea.left 0, a width of
                    // 300 and 3 candidates, areaWidth is 100 and the result is 50, 150, 250.
                    val areaWidth = lastArea.width() / result.size
                    var areaStart = lastArea.left + areaWidth / 2
                    result.mapIndexed { index, _ ->
                        if (index != 0) {
                            areaStart += areaWidth
                        }
                        areaStart
                    }.toFloatArray()
                } else {
                    floatArrayOf()
                }
            }
            result
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.renderer.SplitHistogramRenderer", e)
            null
        }
    }

    override fun onHighlight(highlightX: Float, highlightY: Float, unitList: List<String>): MutableList<HighlightData>? {
        try {
            if (!config.shouldCombineData) {
                return super.onHighlight(highlightX, highlightY, unitList)
            }
            var xPos = highlightX
            // This calls the parent's version, not this class's override, so it gets the real bar
            // x values. Sorting them lets index i match slot i.
            var caList = super.getCandidateHighlightPoint(highlightX, highlightY)!!.sorted()
            var highlightData: MutableList<HighlightData>? = mutableListOf()
            if (caList.isEmpty()) {
                return highlightData
            }

            if (caList.size == 1) {
                highlightData = super.onHighlight(caList[0], highlightY, unitList)
            } else {
                // Slot width is the gap between the first two candidates, and slots start at
                // lastArea.left. For example, with left 0 and candidates 50, 150 and 250, the
                // width is 100; a touch at 130 falls in slot 1 (100 to 200) and highlights the bar
                // at 150.
                val areaWidth = caList[1] - caList[0]
                var areaStart = lastArea.left
                for (i in 0..(caList.size - 1)) {
                    // The bounds are strict, so a touch exactly on a slot edge, or outside every
                    // slot, matches nothing and an empty list is returned.
                    if (xPos > areaStart && xPos < areaStart + areaWidth) {
                        highlightData = super.onHighlight(caList[i], highlightY, unitList)
                        if (config.highlightMatchAreaCenter) {
                            xPos = (areaStart + (areaStart + areaWidth)) / 2
                        }
                        break
                    }
                    areaStart += areaWidth
                }
            }
            // In combined mode every marker is suppressed, and each entry is moved to the touch x,
            // or to the slot center when highlightMatchAreaCenter is set.
            if (highlightData!!.isNotEmpty()) {
                highlightData.forEach {
                    it.shouldDrawMark = false
                    it.xPosition = xPos
                }
            }

            return highlightData
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.renderer.SplitHistogramRenderer", e)
            return null
        }
    }

}
