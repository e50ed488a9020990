/*
 * Holds the legend layout settings: column count, alignment, marker size and radius, spacing
 * between items, rows and text, position, and two text colours, plus a lazily built text paint.
 * Defaults are pixel values derived from dp at construction. The init block then overrides the
 * inherited paddings to 8 dp top and bottom and 12 dp left and right. Every accessor logs any
 * Throwable through Logger and falls back to 0, 0F or null. The text paint is made on the first
 * getLabelTextPaint call from the colour set at that moment, so colour changes must come before
 * that call to reach it.
 */
package ui.chart.config.common

import android.graphics.Paint
import android.view.Gravity

import com.blankj.utilcode.util.SizeUtils
import com.selmetix.log.log1.Logger

import ui.chart.api.WindChart
import ui.chart.component.ChartPaint
import ui.chart.enums.Location
import ui.chart.utils.ColorArray

/**
 * 图例配置项
 */
open class LabelConfig : IConfig() {

    /**
     * 标签的列数
     */
    var labelColumnNum: Int = 4
        get() {
            try {
                return field
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.LabelConfig", e)
                return 0
            }

        }
        set(value) {
            try {
                // Defaults to 4 columns; values are stored as given with no range check, so 0 or
                // negative counts pass through.
                field = value
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.LabelConfig", e)
            }

        }

    /**
     * 对齐方式
     */
    var labelAlignType: Int = Gravity.CENTER
        get() {
            try {
                return field
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.LabelConfig", e)
                return 0
            }

        }
        set(value) {
            try {
                field = value
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.LabelConfig", e)
            }

        }

    /**
     * 标签的高度
     */
    var labelHeight: Float = SizeUtils.dp2px(2f).toFloat()
        get() {
            // labelHeight is 2 dp as whole pixels: SizeUtils.dp2px rounds, so at density 3.0 this
            // reads 6, and at 1.5 it reads 3.
            try {
                return field
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.LabelConfig", e)
                return 0F
            }

        }
        set(value) {
            try {
                field = value
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.LabelConfig", e)
            }

        }

    /**
     * 标签的宽度
     */
    var labelWidth: Float = SizeUtils.dp2px(10f).toFloat()
        get() {
            try {
                return field
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.LabelConfig", e)
                return 0F
            }

        }
        set(value) {
            try {
                field = value
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.LabelConfig", e)
            }

        }

    /**
     * 标签的半径
     */
    var labelRadius: Float = SizeUtils.dp2px(3f).toFloat()
        get() {
            try {
                return field
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.LabelConfig", e)
                return 0F
            }

        }
        set(value) {
            try {
                field = value
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.LabelConfig", e)
            }

        }

    /**
     * 标签之间的边距
     */
    var labelMargin: Float = SizeUtils.dp2px(12f).toFloat()
        get() {
            try {
                return field
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.LabelConfig", e)
                return 0F
            }

        }
        set(value) {
            try {
                field = value
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.LabelConfig", e)
            }

        }

    /**
     * 标签行与行的边距
     */
    var labelRowMargin: Float = SizeUtils.dp2px(6f).toFloat()
        get() {
            try {
                return field
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.LabelConfig", e)
                return 0F
            }

        }
        set(value) {
            try {
                field = value
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.LabelConfig", e)
            }

        }

    /**
     * 标签文案离边框的边距
     */
    var labelTextMargin: Float = SizeUtils.dp2px(4f).toFloat()
        get() {
            try {
                return field
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.LabelConfig", e)
                return 0F
            }

        }
        set(value) {
            try {
                field = value
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.LabelConfig", e)
            }

        }

    /**
     * 图例显示的位置
     */
    var location: Location? = Location.BOTTOM
        get() {
            try {
                return field
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.LabelConfig", e)
                return null
            }

        }
        set(value) {
            try {
                // The !! rejects null: assigning null throws inside the try, the error is logged,
                // and the previous location stays in place.
                field = value!!
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.LabelConfig", e)
            }

        }

    /**
     * 文本颜色
     */
    var labelTextColor: ColorArray? = WindChart.res.provideTitleTextColor()
        get() {
            // The default comes from WindChart.res.provideTitleTextColor(), evaluated once per
            // instance while the object is built.
            try {
                return field
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.LabelConfig", e)
                return null
            }

        }
        set(value) {
            try {
                // This is also the source of the text paint's colours, but only if it is set
                // before the first getLabelTextPaint call; a null assignment is logged and
                // ignored.
                field = value!!
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.LabelConfig", e)
            }

        }

    /**
     * 标题文本颜色
     */
    var labelTitleColor: ColorArray? = WindChart.res.provideHintTextColor()
        get() {
            // The title colour defaults to the hint text colour from WindChart.res; reads fall
            // back to null only on failure.
            try {
                return field
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.LabelConfig", e)
                return null
            }

        }
        set(value) {
            try {
                field = value!!
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.LabelConfig", e)
            }

        }

    /**
     * 标签的画笔
     */
    private val labelTextPaintLazy: Lazy<ChartPaint?> = lazy {
        // Runs once, on first access through getLabelTextPaint. The paint uses the inherited
        // DEFAULT_TEXT_SIZE, not labelHeight or labelWidth, with a 1 dp stroke, fill style and
        // anti-aliasing.
        try {
            val paint = ChartPaint()
            paint.textSize = DEFAULT_TEXT_SIZE
            paint.strokeWidth = SizeUtils.dp2px(1f).toFloat()
            paint.style = Paint.Style.FILL
            paint.isAntiAlias = true
            // labelTextColor is read here at creation time; later changes to it do not reach the
            // cached paint.
            paint.setThemeColors(labelTextColor)
            return@lazy paint
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.config.common.LabelConfig\$labelTextPaint\$2", e)
            // Returning null completes the lazy normally, so null is cached and every later
            // getLabelTextPaint call also returns null.
            return@lazy null
        }
    }

    fun getLabelTextPaint(): ChartPaint? {
        try {
            // The first call builds the paint; later calls return the same instance, so changes
            // made to it are shared by all users of this config.
            return labelTextPaintLazy.value
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.config.common.LabelConfig", e)
            return null
        }

    }

    /**
     * Runs after all the property initializers above, including IConfig's, so these values replace
     * the zero paddings.
     */
    init {
        paddingTop = SizeUtils.dp2px(8f).toFloat()
        // Copies the value once; changing paddingTop later does not move paddingBottom, and the
        // same holds for right and left.
        paddingBottom = paddingTop
        paddingLeft = SizeUtils.dp2px(12f).toFloat()
        paddingRight = paddingLeft
    }
}
