/*
 * Holds the mutable state of one chart text label: its text, theme color, style, enabled flag,
 * resolved color and the rectangle it is drawn in. Every property is read and written inside a
 * try/catch that reports any Throwable to Logger. A failed read falls back to null, false or 0,
 * and a failed write leaves the old value in place. The color is taken from the theme once at
 * construction. equals and hashCode identify a label by a subset of its fields, so subclasses that
 * add fields still compare by this base subset.
 */
package ui.chart.data.ui

import android.graphics.RectF
import com.selmetix.log.log1.Logger
import ui.chart.enums.LabelStyle
import ui.chart.utils.ColorArray
import ui.chart.utils.ColorBundle

/**
 * 文字标签数据基类
 * 用于描述图表中各种类型的标签信息
 *
 * @property labelText 显示的文字内容
 * @property color 标签的颜色
 * @property labelStyle 标签的显示样式
 * @property isEnabled 标签是否可用
 * @property drawArea 标签的绘制区域
 */
open class LabelData(
        labelText: String,
        themeColor: ColorArray,
        labelStyle: LabelStyle,
        isEnabled: Boolean = true
) {
    /**
     * Wraps the single color Int in a ColorArray and delegates to the primary constructor, so both
     * construction paths initialise the same fields.
     */
    @Deprecated("建议使用支持主题适配的构造方式")
    constructor(
            labelText: String,
            color: Int,
            labelStyle: LabelStyle,
            isEnabled: Boolean = true
    ) : this(labelText, ColorArray(color), labelStyle, isEnabled)

    /**
     * 显示的文字内容
     */
    var labelText: String? = labelText
        get() {
            return try {
                field

            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.data.ui.LabelData", e)
                null
            }
        }
        set(value) {
            // Because of the !! a null assignment throws inside the try, is logged, and leaves the
            // previous text in place; the other setters using !! below behave the same way.
            try {
                field = value!!
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.data.ui.LabelData", e)
            }
        }

    /**
     * 主题适配颜色
     */
    var themeColor: ColorArray? = themeColor
        get() {
            return try {
                field

            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.data.ui.LabelData", e)
                null
            }
        }
        set(value) {
            try {
                field = value!!
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.data.ui.LabelData", e)
            }
        }

    /**
     * 标签的显示样式
     */
    var labelStyle: LabelStyle? = labelStyle
        get() {
            return try {
                field

            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.data.ui.LabelData", e)
                null
            }
        }
        set(value) {
            try {
                field = value!!
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.data.ui.LabelData", e)
            }
        }

    /**
     * 标签是否可用
     */
    var isEnabled: Boolean = isEnabled

        get() {
            return try {
                field

            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.data.ui.LabelData", e)
                false
            }
        }
        set(value) {
            try {
                field = value
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.data.ui.LabelData", e)
            }
        }

    /**
     * 标签当前使用的颜色
     */
    var color: Int = themeColor.get()
        get() {
            // The backing value comes from themeColor.get() once, at construction; assigning a new
            // themeColor later does not refresh it, so a caller switching themes must also set
            // color.
            return try {
                field

            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.data.ui.LabelData", e)
                0
            }
        }
        set(value) {
            try {
                field = value
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.data.ui.LabelData", e)
            }
        }



    /**
     * 标签的实际绘制区域
     */
    var drawArea: RectF? = RectF()
        get() {
            // Starts as a new RectF with every edge at 0 until a real area is assigned; equals
            // compares it by its four edge values.
            return try {
                field

            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.data.ui.LabelData", e)
                null
            }
        }
        set(value) {
            try {
                field = value!!
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.data.ui.LabelData", e)
            }
        }

    /**
     * 主题颜色集合
     */
    var themeColorList: ColorBundle? = ColorBundle()
        get() {
            return try {
                field

            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.data.ui.LabelData", e)
                null
            }
        }
        set(value) {
            try {
                field = value!!
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.data.ui.LabelData", e)
            }
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        try {
            // Comparing javaClass rather than using an is check means a PieLabelData never equals
            // a plain LabelData, even with the same text and color.
            if (javaClass != other?.javaClass) return false


            other as LabelData

            // Only labelText, color, drawArea and isEnabled take part; themeColor, labelStyle and
            // themeColorList are ignored, and so are subclass fields unless the subclass overrides
            // equals.
            if (labelText != other.labelText) return false
            if (color != other.color) return false

            if (drawArea != other.drawArea) return false

            return isEnabled == other.isEnabled
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.data.ui.LabelData", e)
            return false
        }
    }

    override fun hashCode(): Int {
        try {
            // Hashes only labelText and color, a subset of the equals fields, so equal labels get
            // equal hashes; for text hash h and color c the result is 16337 + 31*h + c with Int
            // overflow wrapping, and a null text contributes 0.
            var result = 17
            result = 31 * result + labelText.hashCode()
            result = 31 * result + color.hashCode()

            return result
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.data.ui.LabelData", e)
            return 0
        }
    }
}
