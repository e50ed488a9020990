/*
 * Carries the display data of one trend series: the names of the owner and of the x and y
 * indicators, a list of points, a float-keyed map of point details and a left-side flag. Each
 * property is read and written through try/catch accessors that log any Throwable to Logger. Reads
 * fall back to null or false, and the nullable setters use !!, so a null assignment is logged and
 * ignored.
 */
package ui.chart.data.ui

import com.selmetix.log.log1.Logger
import ui.chart.data.PointF

/**
 * 趋势图UI数据类
 * 用于保存趋势图的UI相关数据
 */
class TrendUIData {
    /**
     * 指标所属对象
     */
    var indicatorOwner: String? = ""
        get() {
            return try {
                field

            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.data.ui.TrendUIData", e)
                null
            }
        }
        set(value) {
            try {
                field = value!!
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.data.ui.TrendUIData", e)
            }
        }

    /**
     * 指标点数据
     */
    var pointDataMap: HashMap<Float, PointInfo>? = HashMap()
        get() {
            // Keys are boxed Floats, so a lookup needs exactly the same float value; 0.0f and
            // -0.0f are distinct keys, and the map starts empty.
            return try {
                field

            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.data.ui.TrendUIData", e)
                null
            }
        }
        set(value) {
            try {
                field = value!!
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.data.ui.TrendUIData", e)
            }
        }

    /**
     * x轴的指标值
     */
    var xIndicator: String? = ""
        get() {
            return try {
                field

            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.data.ui.TrendUIData", e)
                null
            }
        }
        set(value) {
            try {
                field = value!!
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.data.ui.TrendUIData", e)
            }
        }

    /**
     * y轴的指标值
     */
    var yIndicator: String? = ""

        get() {
            return try {
                field

            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.data.ui.TrendUIData", e)
                null
            }
        }
        set(value) {
            try {
                field = value!!
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.data.ui.TrendUIData", e)
            }
        }

    /**
     * 指标点列表
     */
    var points: List<PointF>? = ArrayList()

        get() {
            // Exposed as a read-only List although it starts as an ArrayList; through this type,
            // callers can only replace the whole list, not add to it.
            return try {
                field

            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.data.ui.TrendUIData", e)
                null
            }
        }
        set(value) {
            try {
                field = value!!
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.data.ui.TrendUIData", e)
            }
        }

    /**
     * 是否为左侧数据
     */
    var isLeftData: Boolean = true

        get() {
            // Defaults to true, but the getter's error fallback is false.
            return try {
                field

            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.data.ui.TrendUIData", e)
                false
            }
        }
        set(value) {
            try {
                field = value
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.data.ui.TrendUIData", e)
            }
        }

    /**
     * As a data class, its equals, hashCode and copy use all three fields, so two entries with the
     * same y position, x text and y value compare equal.
     */
    data class PointInfo(
            val yPosition: Float,
            val xValue: String,
            val yValue: Double
    )
}
