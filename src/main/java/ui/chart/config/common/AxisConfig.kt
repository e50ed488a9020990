/*
 * Gathers the settings for chart axes: the rules for the x axis and for the left and right y axes,
 * the axis and unit paints, how many parts each axis is split into, the text alignments and
 * margins, the unit suffixes and the padding. It extends IConfig, and its init block fills
 * IConfig's four padding fields. Defaults in dp are turned into pixels through SizeUtils.dp2px
 * when each instance is built. Theme colours and the dash style come from WindChart.res at that
 * same moment. Each setter stores its value, and only the two y split counts check it.
 */
package ui.chart.config.common

import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PathEffect

import com.blankj.utilcode.util.SizeUtils
import com.selmetix.log.log1.Logger

import ui.chart.api.WindChart
import ui.chart.component.ChartPaint
import ui.chart.enums.Alignment
import ui.chart.enums.Flex
import ui.chart.rule.EvenSplitAxisRule
import ui.chart.rule.FixedTextAxisRule
import ui.chart.rule.IAxisRule

open class AxisConfig : IConfig() {

    /**
     * Each instance builds its own rule objects, so an x rule made from an empty list and the two
     * even-split y rules are never shared between configs unless a caller assigns the same object
     * to both.
     */
    var xAxisRule: IAxisRule = FixedTextAxisRule(ArrayList())
        set(value) {
            // The assignment sits in try/catch, so a Throwable is logged under this class's tag
            // and not thrown, and the previous rule stays in place.
            try { field = value } catch (e: Throwable) { Logger.getInstance().tryCatchLog("ui.chart.config.common.AxisConfig", e) }
        }

    // 左坐标轴规则
    var leftAxisRule: IAxisRule = EvenSplitAxisRule()
        set(value) {
            try { field = value } catch (e: Throwable) { Logger.getInstance().tryCatchLog("ui.chart.config.common.AxisConfig", e) }
        }

    // 右坐标系规则
    var rightAxisRule: IAxisRule = EvenSplitAxisRule()
        set(value) {
            try { field = value } catch (e: Throwable) { Logger.getInstance().tryCatchLog("ui.chart.config.common.AxisConfig", e) }
        }

    // 左侧是否需要缩进
    var shouldLeftPadding = false
        set(value) {
            try { field = value } catch (e: Throwable) { Logger.getInstance().tryCatchLog("ui.chart.config.common.AxisConfig", e) }
        }


    var drawXAxis = true
        set(value) {
            try { field = value } catch (e: Throwable) { Logger.getInstance().tryCatchLog("ui.chart.config.common.AxisConfig", e) }
        }

    // 坐标轴画笔
    var axisPaint: ChartPaint = ChartPaint().apply {
        // The paint is set up once, when the instance is built: text size, a stroke 0.5dp wide
        // converted to pixels, stroke style, and the theme line colour read from WindChart.res at
        // that moment.
        textSize = DEFAULT_TEXT_SIZE
        strokeWidth = SizeUtils.dp2px(0.5f).toFloat()
        style = Paint.Style.STROKE
        setThemeColors(WindChart.res.provideLineColor())
        isAntiAlias = true
    }
        set(value) {
            try {
                field = value
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.AxisConfig", e)
            }
        }

    // 单位画笔
    var unitPaint: ChartPaint = ChartPaint().apply {
        textSize = DEFAULT_TEXT_SIZE
        // The unit text colour is also read from WindChart.res only when the instance is built, so
        // later theme changes need a new paint.
        setThemeColors(WindChart.res.provideUnitTextColor())
        isAntiAlias = true
    }
        set(value) {
            try {
                field = value
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.AxisConfig", e)
            }
        }

    // 文字的大小
    var axisTextSize = SizeUtils.dp2px(12f).toFloat()
        set(value) {
            // This value is separate from axisPaint.textSize, so changing one does not change the
            // other.
            try {
                field = value
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.AxisConfig", e)
            }
        }


    // x 坐标轴需要被切割的个数
    var xSplitCount = -1
        set(value) {
            // The default of -1 is stored as it is, and this setter accepts any value, including
            // zero and negative numbers.
            try {
                field = value
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.AxisConfig", e)
            }
        }

    // y 坐标轴需要被切割的个数
    var leftYSplitCount = 6
        set(value) {
            try {
                // A count of 1 or less becomes 6, so setting 0 or 1 gives 6, while setting 4 keeps
                // 4. The initializer above does not go through this setter.
                field = if (value<=1) 6 else value
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.AxisConfig", e)
            }
        }

    /**
     * This count follows the same rule as the left count but is stored apart from it, so the two
     * axes can be split differently.
     */
    var rightYSplitCount = 6
        set(value) {
            try {
                field = if (value<=1) 6 else value
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.AxisConfig", e)
            }
        }

    /**
     * When the style flag from WindChart.res is on, lines are dashed with 10px drawn and 5px
     * skipped, repeating, with the pattern shifted by a phase of 1. Otherwise the value is null.
     */
    var dashPathEffect: PathEffect? = if (WindChart.res.enableA1B1Style()) DashPathEffect(floatArrayOf(10f,5f,10f,5f), 1f) else null
        set(value) {
            try {
                field = value
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.AxisConfig", e)
            }
        }

    // 刻度上带有单位的表,如@, %
    var unitList: MutableList<String> = mutableListOf()
        set(value) {
            // The list is stored by reference, so later changes to the caller's list also show up
            // here.
            try {
                field = value
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.AxisConfig", e)
            }
        }

    // 带单位数组间的距离
    var unitMargin = SizeUtils.dp2px(6f).toFloat()
        set(value) {
            try {
                field = value
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.AxisConfig", e)
            }
        }

    // 数组值是否有单位存在时强制对齐,如: ["1@", "12@", "1234@", "12345@"]
    var unitForceAlign = true
        set(value) {
            try {
                field = value
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.AxisConfig", e)
            }
        }


    // y 坐标轴文字的Align
    var yAxisTextAlign: Alignment = Alignment.CENTER
        set(value) {
            try {
                field = value
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.AxisConfig", e)
            }
        }

    // x 坐标轴文字Align
    var xAxisTextAlign: Flex = Flex.SPACE_BETWEEN
        set(value) {
            try {
                field = value
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.AxisConfig", e)
            }
        }


    // x坐标轴水平偏移
    var xAxisTextMargin = SizeUtils.dp2px(6f).toFloat()

        set(value) {
            try {
                field = value
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.AxisConfig", e)
            }
        }


    // y坐标轴水平偏移
    var yAxisTextMargin = SizeUtils.dp2px(6f).toFloat()
        set(value) {
            try {
                field = value
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.AxisConfig", e)
            }
        }


    // 额外的padding
    var extraPadding = SizeUtils.dp2px(20f).toFloat()
        set(value) {
            try {
                field = value
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.AxisConfig", e)
            }
        }


    /**
     * Kotlin runs this block after the IConfig constructor and after every property initializer
     * above, so these paddings replace any padding set while the superclass was being built.
     */
    init {
        // 设置内边距
        paddingLeft = SizeUtils.dp2px(12f).toFloat()
        paddingRight = SizeUtils.dp2px(12f).toFloat()
        paddingBottom = SizeUtils.dp2px(8f).toFloat()
        paddingTop = SizeUtils.dp2px(8f).toFloat()
    }

}
