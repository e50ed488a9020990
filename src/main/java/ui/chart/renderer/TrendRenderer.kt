/*
 * Base renderer for trend charts that keeps the converted point list in trendUIData and answers
 * highlight queries from it. onConvertData fills trendUIData through LinearTrendConverter,
 * subclasses draw it, checkDrawingCache reports whether there is anything to draw, and reset
 * discards it. Highlighting works in two steps: getCandidateHighlightPoint lists the points' x
 * positions, and then matchHighlightPoint or onHighlight looks up such an x in pointDataMap to get
 * the point's values. Every method catches any Throwable, logs it through Logger and returns null,
 * false or leaves state unchanged.
 */
package ui.chart.renderer

import android.graphics.RectF

import com.selmetix.log.log1.Logger

import app.common.CollectionUtils

import ui.chart.config.TrendConfig
import ui.chart.config.common.IConfig
import ui.chart.converter.LinearTrendConverter
import ui.chart.data.ui.AxisInfoEntity
import ui.chart.data.ui.HighlightData
import ui.chart.data.ui.TrendUIData
import ui.chart.renderer.base.CoordinateChartRenderer
import ui.chart.utils.ColorArray
import ui.chart.utils.NumberFormatUtil

/**
 *  Render line chart
 */
abstract class TrendRenderer(private val config: TrendConfig) : CoordinateChartRenderer() {
    /**
     * Draw point list
     */
    var trendUIData = TrendUIData()
    /**
     * onHighlight reuses this list: it clears it, refills it and returns this same instance, so a
     * caller holding an earlier result sees it change.
     */
    val highlights: MutableList<HighlightData> = mutableListOf()

    /**
     * This throws if a subclass's getTrendConfig returns null.
     */
    override fun getChartConfig(): IConfig = getTrendConfig()!!

    open fun getTrendConfig(): TrendConfig? = config

    private fun getUnit(unitList: List<String>): String? {
        kotlin.runCatching {
            // Left-axis data takes the first unit and other data the second. A missing entry
            // becomes an empty string, and null is returned only after a logged exception.
            val unit = if (trendUIData.isLeftData) CollectionUtils.getOrNull(unitList, 0) else CollectionUtils.getOrNull(unitList, 1)
            return unit ?: ""
        }.onFailure {
            Logger.getInstance().tryCatchLog("ui.chart.renderer.TrendRenderer", it)
        }
        return null
    }

    override fun getColorList(): IntArray? {
        return try {
            intArrayOf(getTrendConfig()!!.primaryColor)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.renderer.TrendRenderer", e)
            null
        }
    }

    override fun getThemeColorList(): Array<ColorArray>? {
        return try {
            arrayOf(getTrendConfig()!!.themePrimaryColor)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.renderer.TrendRenderer", e)
            null
        }
    }

    override fun checkDrawingCache(): Boolean {
        return try {
            // This is false when there are no points, and also when points is null, because that
            // exception is caught.
            trendUIData.points!!.isNotEmpty()
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.renderer.TrendRenderer", e)
            false
        }
    }

    override fun onConvertData(data: Any, xAxis: AxisInfoEntity, yAxis: AxisInfoEntity, area: RectF) {
        try {
            val lineConverter = LinearTrendConverter()
            // A null result keeps the previous trendUIData.
            lineConverter.convert(data, xAxis, yAxis, area)?.let {
                trendUIData = it
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.renderer.TrendRenderer", e)
        }
    }

    open fun getCandidateHighlightPoint(touchX: Float, touchY: Float): FloatArray? {
        return try {
            val candidate = mutableListOf<Float>()
            // With highlighting turned off the result is an empty array, not null.
            if (getTrendConfig()!!.shouldShowOnHighlight) {
                trendUIData.points!!.forEach {
                    candidate.add(it.x)
                }
            }
            candidate.toFloatArray()
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.renderer.TrendRenderer", e)
            null
        }
    }

    override fun onHighlight(highlightX: Float, highlightY: Float, unitList: List<String>): MutableList<HighlightData>? {
        try {
            // The Float key must match exactly, with no search for the nearest point. A miss
            // returns a new empty list and leaves highlights untouched.
            val pointInfo = trendUIData.pointDataMap!![highlightX]
            if (pointInfo == null) {
                return mutableListOf<HighlightData>()
            }
            highlights.clear()
            // The single entry holds the primary color, the given x with the point's y position, x
            // and y values formatted to the configured precisions, the indicator texts with the
            // unit, and whether to draw a mark.
            highlights.add(HighlightData(getTrendConfig()!!.primaryColor)
                    .position(highlightX, pointInfo.yPosition)!!
                    .values(NumberFormatUtil.formatNum(pointInfo.xValue, getTrendConfig()!!.highlightXValuePrecision),
                            NumberFormatUtil.formatNum(pointInfo.yValue, getTrendConfig()!!.highlightYValuePrecision))!!
                    .displayInfo(trendUIData.indicatorOwner!!, trendUIData.xIndicator!!, trendUIData.yIndicator!!, getUnit(unitList)!!)!!
                    .shouldDrawMark(getTrendConfig()!!.shouldDrawMarkOnHighlight)!!)
            return highlights
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.renderer.TrendRenderer", e)
            return null
        }
    }


    open fun matchHighlightPoint(matchX: Float, matchY: Float): Boolean {
        return try {
            // matchY is not used; a hit only needs matchX to be a key in the map while
            // highlighting is on.
            val pointInfo = trendUIData.pointDataMap!![matchX]
            if (pointInfo != null && getTrendConfig()!!.shouldShowOnHighlight) {
                true
            } else {
                false
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.renderer.TrendRenderer", e)
            false
        }
    }

    open fun onClickLabel(): Boolean {
        return try {
            getTrendConfig()!!.couldLabelClick
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.renderer.TrendRenderer", e)
            false
        }
    }

    override fun reset() {
        try {
            // The data is replaced rather than cleared, so checkDrawingCache returns false until
            // the next conversion.
            trendUIData = TrendUIData()
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.renderer.TrendRenderer", e)
        }
    }

}
