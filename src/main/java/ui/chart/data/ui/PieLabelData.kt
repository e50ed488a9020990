/*
 * Extends the base label with the extra texts and numbers shown for one pie slice: percent and
 * value strings, a nesting level, a has-children flag and a raw percentage. The constructor always
 * passes LabelStyle.Rect up to the base class, although labelStyle can still be reassigned later.
 * Each added property uses the same logged try/catch accessors as the base class. Because equals
 * and hashCode are inherited, none of the added fields affect equality.
 */
package ui.chart.data.ui

import com.selmetix.log.log1.Logger
import ui.chart.enums.LabelStyle
import ui.chart.utils.ColorArray

/**
 * 饼图标签数据类
 *
 * @property percent 百分比文字
 * @property value 数值文字
 * @property level 层级
 * @property hasChildren 是否有子级数据
 */
class PieLabelData(
        labelText: String,                 // 标签文字
        // 百分比文字
        percent: String,
        value: String?,                 // 数值文字
        themeColor: ColorArray,                 // 标签颜色
        isEnabled: Boolean = true,         // 是否启用
        level: Int = 0,                    // 层级
        hasChildren: Boolean = false,      // 是否有子级
        rawPercent: Double? = 0.0
) : LabelData(
        labelText = labelText,
        themeColor,
        labelStyle = LabelStyle.Rect,  // 饼图标签默认使用矩形样式
        isEnabled = isEnabled
) {
    var percent: String? = percent
        get() {
            return try {
                field

            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.data.ui.PieLabelData", e)
                null
            }
        }
        set(value) {
            try {
                // Null is refused through !!: the exception is logged and the old percent stays.
                field = value!!
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.data.ui.PieLabelData", e)
            }
        }
    var value: String? = value
        get() {
            return try {
                field

            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.data.ui.PieLabelData", e)
                null
            }
        }
        set(value) {
            try {
                // Unlike percent, this setter has no !!, so null is stored as-is, matching the
                // nullable value constructor argument.
                field = value
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.data.ui.PieLabelData", e)
            }
        }



    /**
     * 层级
     */
    var level: Int = level
        get() {
            // level defaults to 0 and is stored without any range check; hasChildren below is set
            // on its own, and nothing here ties the two together.
            return try {
                field

            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.data.ui.PieLabelData", e)
                0
            }
        }
        set(value) {
            try {
                field = value
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.data.ui.PieLabelData", e)
            }
        }



    /**
     * 是否有下一级数据
     */
    var hasChildren: Boolean = hasChildren
        get() {
            return try {
                field

            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.data.ui.PieLabelData", e)
                false
            }
        }
        set(value) {
            try {
                field = value
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.data.ui.PieLabelData", e)
            }
        }


    /**
     * 百分比数值
     */
    var rawPercent: Double? = rawPercent
        get() {
            // Defaults to 0.0 rather than null, yet null can be stored later; it is kept apart
            // from the percent string, which is not derived from it here.
            return try {
                field

            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.data.ui.PieLabelData", e)
                null
            }
        }
        set(value) {
            try {
                field = value
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.data.ui.PieLabelData", e)
            }
        }


}
