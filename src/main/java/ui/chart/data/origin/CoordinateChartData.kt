/*
 * Holds the data for one series in a coordinate chart: owner, label, x labels with their numeric
 * positions, y values with their axis side, a renderer and a draw flag. originSign, rowData,
 * columnData and enableDraw return the same instance, so a series can be built as one call chain.
 * getLabelData turns the label, the renderer's first theme color and the draw flag into legend
 * entries. The get…AxisReference methods expose the arrays for axis work, and subclasses can
 * override them. Every method logs any Throwable and returns null or false in place of a result.
 */
package ui.chart.data.origin

import com.selmetix.log.log1.Logger
import ui.chart.api.WindChart
import ui.chart.data.ui.LabelData
import ui.chart.enums.LabelStyle
import ui.chart.renderer.EmptyChartRenderer
import ui.chart.renderer.base.CoordinateChartRenderer
import ui.chart.utils.ColorBundle

/**
 * 坐标系数据
 * [owner] 该线代表的对象
 * [label] 标签名称
 * [xDataName] X轴名称
 * [xRawData] X轴数据
 * [xData] X轴数据映射
 * [yDataName] Y轴名称
 * [yData] Y轴数据
 * [drawEnable] 绘制标志
 * [isLeftData] 对应坐标系
 */
abstract class CoordinateChartData {
    /**
     * label defaults to owner through originSign. An empty label suppresses the legend entry in
     * getLabelData.
     */
    private var owner = ""
    private var label = ""
    private var xDataName = ""
    private var xRawData: List<String> = mutableListOf()
    /**
     * Numeric x positions that line up index by index with xRawData; nothing here checks that the
     * two have the same length.
     */
    private var xData = doubleArrayOf()
    private var yDataName = ""
    private var yData = doubleArrayOf()
    /**
     * Starts as an EmptyChartRenderer, so getRenderer() is non-null unless setRenderer is
     * overridden or replaced.
     */
    private var renderer: CoordinateChartRenderer = EmptyChartRenderer()
    /**
     * Records which coordinate system the y data belongs to; it defaults to true and is set by
     * columnData or setLeftData.
     */
    private var isLeftData = true
    private var drawEnable = true

    /**
     * 授命
     */
    fun originSign(owner: String, label: String = owner): CoordinateChartData? {
        // Calling originSign("A") sets both owner and label to "A". Calling originSign("A", "")
        // keeps the owner but hides the legend entry.
        try {
            this.owner = owner
            this.label = label
            return this
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.data.origin.CoordinateChartData", e)
            return null
        }
    }

    /**
     * 指定渲染器
     */
    fun renderBy(renderer: CoordinateChartRenderer) {
        // Goes through the open setRenderer, so a subclass override also applies to renderBy.
        try {
            setRenderer(renderer)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.data.origin.CoordinateChartData", e)
        }
    }

    /**
     * 定义行数据（X轴标签）
     * 行数据的值默认分布
     */
    fun rowData(dataName: String, rawData: List<String>, quantifyData: DoubleArray = getQuantifyData(rawData.size)!!): CoordinateChartData? {
        // The default quantifyData is computed when rowData is called, from rawData.size. Three
        // labels give x positions [0.0, 1.0, 2.0]. A caller-supplied array is stored as it is,
        // with no length check against rawData.
        try {
            this.xDataName = dataName
            this.xRawData = rawData
            this.xData = quantifyData

            return this
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.data.origin.CoordinateChartData", e)
            return null
        }
    }

    /**
     * 定义列数据（Y轴数据）
     */
    fun columnData(dataName: String, rawData: DoubleArray, isLeft: Boolean = true): CoordinateChartData? {
        // The array is stored by reference, so later changes to rawData by the caller show through
        // getYData and getYAxisReference.
        try {
            this.yDataName = dataName
            this.yData = rawData
            this.isLeftData = isLeft
            return this
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.data.origin.CoordinateChartData", e)
            return null
        }
    }

    /**
     * 获取标签扩展数据
     */
    open fun getLabelData(): MutableList<LabelData>? {
        try {
            // An empty label yields an empty list. Otherwise exactly one LabelData is built, from
            // the label, the color ColorBundle.takeColorCyclically returns for index 0 of the
            // renderer's theme colors, a style and drawEnable.
            return if (label.isEmpty()) {
                mutableListOf()
            } else {
                // When WindChart.res.enableA1B1Style() is true the entry uses LabelStyle.CIRCLE;
                // otherwise it uses LabelStyle.Rect. The other arguments are the same in both
                // branches.
                if (WindChart.res.enableA1B1Style()) {
                    mutableListOf(
                            LabelData(label, ColorBundle.takeColorCyclically(getRenderer()!!.getThemeColorList(), 0), LabelStyle.CIRCLE, drawEnable)
                    )
                } else {
                    mutableListOf(
                            LabelData(label, ColorBundle.takeColorCyclically(getRenderer()!!.getThemeColorList(), 0), LabelStyle.Rect, drawEnable)
                    )
                }
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.data.origin.CoordinateChartData", e)
            return null
        }
    }

    open fun setRenderer(renderer: CoordinateChartRenderer) {
        try {
            this.renderer = renderer
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.data.origin.CoordinateChartData", e)
        }
    }

    open fun getRenderer(): CoordinateChartRenderer? {
        try {
            return renderer
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.data.origin.CoordinateChartData", e)
            return null
        }
    }


    /**
     * 是否启用标记
     */
    open fun enableDraw(enable: Boolean): CoordinateChartData? {
        // Only drawEnable changes; it also sets the visible flag that getLabelData passes on.
        try {
            drawEnable = enable
            return this
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.data.origin.CoordinateChartData", e)
            return null
        }
    }


    /**
     * 定量化行数据
     */
    fun getQuantifyData(size: Int): DoubleArray? {
        try {
            // Produces evenly spaced positions 0.0 to size-1; size 0 gives an empty array. A
            // negative size makes DoubleArray throw, which is logged, and null is returned.
            return DoubleArray(size) {
                it.toDouble()
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.data.origin.CoordinateChartData", e)
            return null
        }
    }

    /**
     * Returns the numeric xData, not the text labels; getRawXAxisReference supplies those.
     */
    open fun getXAxisReference(): DoubleArray? {
        try {
            return xData
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.data.origin.CoordinateChartData", e)
            return null
        }
    }

    open fun getRawXAxisReference(): List<String>? {
        try {
            return xRawData
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.data.origin.CoordinateChartData", e)
            return null
        }
    }

    /**
     * The base class returns yData unchanged; HistogramData overrides this to append its start
     * points.
     */
    open fun getYAxisReference(): DoubleArray? {
        try {
            return yData
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.data.origin.CoordinateChartData", e)
            return null
        }
    }


    /**
     * Get And Set
     */
    fun getOwner(): String? {
        // The accessors below read or replace the fields directly, with no copying; getters return
        // null only if the body throws.
        try {
            return owner
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.data.origin.CoordinateChartData", e)
            return null
        }
    }

    fun setOwner(owner: String) {
        try {
            this.owner = owner
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.data.origin.CoordinateChartData", e)
        }
    }

    fun getLabel(): String? {
        try {
            return label
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.data.origin.CoordinateChartData", e)
            return null
        }
    }

    fun setLabel(label: String) {
        try {
            this.label = label
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.data.origin.CoordinateChartData", e)
        }
    }

    fun getXDataName(): String? {
        try {
            return xDataName
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.data.origin.CoordinateChartData", e)
            return null
        }
    }

    fun setXDataName(xDataName: String) {
        try {
            this.xDataName = xDataName
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.data.origin.CoordinateChartData", e)
        }
    }

    fun getXRawData(): List<String>? {
        try {
            return xRawData
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.data.origin.CoordinateChartData", e)
            return null
        }
    }

    fun setXRawData(xRawData: List<String>) {
        try {
            this.xRawData = xRawData
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.data.origin.CoordinateChartData", e)
        }
    }

    fun getXData(): DoubleArray? {
        try {
            return xData
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.data.origin.CoordinateChartData", e)
            return null
        }
    }

    fun setXData(xData: DoubleArray) {
        try {
            this.xData = xData
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.data.origin.CoordinateChartData", e)
        }
    }

    fun getYDataName(): String? {
        try {
            return yDataName
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.data.origin.CoordinateChartData", e)
            return null
        }
    }

    fun setYDataName(yDataName: String) {
        try {
            this.yDataName = yDataName
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.data.origin.CoordinateChartData", e)
        }
    }

    fun getYData(): DoubleArray? {
        try {
            return yData
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.data.origin.CoordinateChartData", e)
            return null
        }
    }

    fun setYData(yData: DoubleArray) {
        try {
            this.yData = yData
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.data.origin.CoordinateChartData", e)
        }
    }

    /**
     * If reading the flag throws, false is returned, which reads as not drawn.
     */
    fun getDrawEnable(): Boolean {
        try {
            return drawEnable
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.data.origin.CoordinateChartData", e)
            return false
        }
    }

    fun setDrawEnable(drawEnable: Boolean) {
        try {
            this.drawEnable = drawEnable
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.data.origin.CoordinateChartData", e)
        }
    }

    /**
     * False is also the fallback when an exception is caught, so the fallback reports the series
     * as not left.
     */
    fun isLeftData(): Boolean {
        try {
            return isLeftData
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.data.origin.CoordinateChartData", e)
            return false
        }
    }

    fun setLeftData(isLeftData: Boolean) {
        try {
            this.isLeftData = isLeftData
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.data.origin.CoordinateChartData", e)
        }
    }
}
