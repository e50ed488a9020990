/*
 * Holds the settings for axis lines: a dash flag, a data offset, the colour kept both as a
 * ColorArray and as an Int, stroke width, X and Y positions, and three paints. The solid and
 * dashed stroke paints are built lazily on first request, using the colour and width current at
 * that moment. The text paint is built eagerly in init with the main text colour and a 12 dp size.
 * Setting primaryColor replaces themePrimaryColor, so the two stay in step only through that
 * setter. Accessors log any Throwable and fall back to 0, 0F, false or null.
 */
package ui.chart.config.common

import android.graphics.DashPathEffect
import android.graphics.Paint

import com.blankj.utilcode.util.SizeUtils
import com.selmetix.log.log1.Logger

import ui.chart.api.WindChart
import ui.chart.component.ChartPaint
import ui.chart.enums.Location
import ui.chart.utils.ColorArray

/**
 * 坐标轴的线配置
 */
class MarkLineConfig(themePrimaryColor: ColorArray) : IConfig() {

    /**
     * 是否是虚线
     */
    var dashLine: Boolean = false
        get() {
            try {
                return field
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.MarkLineConfig", e)
                return false
            }

        }
        set(value) {
            try {
                field = value
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.MarkLineConfig", e)
            }

        }
    /**
     * 坐标轴的数据偏移项
     */
    var offsetParam: Int = 0
        get() {
            // offsetParam is stored as given, 0 by default, with no range check.
            try {
                return field
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.MarkLineConfig", e)
                return 0
            }

        }
        set(value) {
            try {
                field = value
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.MarkLineConfig", e)
            }

        }
    /**
     * 线条的颜色
     */
    var themePrimaryColor: ColorArray? = themePrimaryColor
        get() {
            try {
                return field
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.MarkLineConfig", e)
                return null
            }

        }
        set(value) {
            try {
                // A null colour is rejected by !!, logged, and the previous ColorArray is kept.
                field = value!!
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.MarkLineConfig", e)
            }

        }
    /**
     * 线条主色
     */
    var primaryColor: Int = themePrimaryColor.get()
        get() {
            // primaryColor starts from get() on the constructor argument, because inside the
            // initializer the parameter name hides the property of the same name.
            try {
                return field
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.MarkLineConfig", e)
                return 0
            }

        }
        set(value) {
            try {
                field = value
                // Wraps the Int in a new ColorArray so that paints built after this use it;
                // assigning themePrimaryColor directly does not update this Int.
                themePrimaryColor = ColorArray(value)
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.MarkLineConfig", e)
            }

        }
    /**
     * 线条默认宽度
     */
    var lineWidth: Float = SizeUtils.dp2px(1f).toFloat()
        get() {
            // Stroke width is 1 dp in pixels by default. It is read only when a lazy paint is
            // first built, so it must be set before getLinePaint or getDashPaint is called.
            try {
                return field
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.MarkLineConfig", e)
                return 0F
            }

        }
        set(value) {
            try {
                field = value
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.MarkLineConfig", e)
            }

        }
    /**
     * X轴方向显示的位置
     */
    var xLocation: Location? = Location.TOP
        get() {
            // Positions default to TOP for the X direction and RIGHT for the Y direction; null
            // assignments are logged and ignored.
            try {
                return field
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.MarkLineConfig", e)
                return null
            }

        }
        set(value) {
            try {
                field = value!!
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.MarkLineConfig", e)
            }

        }
    /**
     * Y轴方向显示的位置
     */
    var yLocation: Location? = Location.RIGHT
        get() {
            try {
                return field
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.MarkLineConfig", e)
                return null
            }

        }
        set(value) {
            try {
                field = value!!
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.MarkLineConfig", e)
            }

        }
    /**
     * 坐标轴线条的画笔
     */
    private val linePaintLazy: Lazy<ChartPaint?> = lazy {
        try {
            val paint = ChartPaint()
            paint.style = Paint.Style.STROKE
            // this.themePrimaryColor names the property, not the constructor parameter, so a
            // colour set before the first getLinePaint call is used.
            paint.setThemeColors(this.themePrimaryColor)
            paint.strokeWidth = lineWidth
            return@lazy paint
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.config.common.MarkLineConfig\$linePaint\$2", e)
            // A null result is cached by lazy, so later calls keep returning null.
            return@lazy null
        }
    }

    fun getLinePaint(): ChartPaint? {
        try {
            return linePaintLazy.value
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.config.common.MarkLineConfig", e)
            return null
        }

    }

    /**
     * 坐标轴虚线条的画笔
     */
    private val dashPaintLazy: Lazy<ChartPaint?> = lazy {
        try {
            val paint = ChartPaint()
            paint.style = Paint.Style.STROKE
            paint.setThemeColors(this.themePrimaryColor)
            paint.strokeWidth = lineWidth
            // Intervals alternate drawn and skipped lengths in pixels, 6 on and 6 off repeating.
            // The phase of 2 shifts the start, so the line opens with a 4 px dash and then a 6 px
            // gap.
            paint.pathEffect = DashPathEffect(floatArrayOf(6F, 6F, 6F, 6F), 2F)
            return@lazy paint
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.config.common.MarkLineConfig\$dashPaint\$2", e)
            return@lazy null
        }
    }

    fun getDashPaint(): ChartPaint? {
        try {
            return dashPaintLazy.value
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.config.common.MarkLineConfig", e)
            return null
        }

    }
    /**
     * 文本绘制的Paint
     */
    var textPaint: ChartPaint? = null
        get() {
            try {
                return field
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.MarkLineConfig", e)
                return null
            }

        }
        set(value) {
            try {
                // Setting null throws at !!, is logged, and leaves the current paint in place.
                field = value!!
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.MarkLineConfig", e)
            }

        }

    init {
        // Built eagerly for every instance: fill style, anti-aliasing, the main text colour from
        // WindChart.res, and a 12 dp text size converted to pixels.
        val paint = ChartPaint()
        paint.style = Paint.Style.FILL
        paint.setThemeColors(WindChart.res.provideMainTextColor())
        paint.textSize = SizeUtils.dp2px(12f).toFloat()
        paint.isAntiAlias = true
        this.textPaint = paint
    }
}
