/*
 * Abstract base for the chart configuration classes, holding the enabled flag, four padding values
 * and two default text values that every subclass inherits. Each accessor reads or writes its
 * backing field inside a try block. Any Throwable is passed to Logger.getInstance().tryCatchLog
 * with this class's name as tag, and a getter then returns a fallback of 0, 0F or false instead of
 * throwing. LabelConfig replaces the paddings in its own init block, which runs after these
 * initializers.
 */
package ui.chart.config.common

import com.blankj.utilcode.util.SizeUtils
import com.selmetix.log.log1.Logger

abstract class IConfig {

    /**
     * Computed once per instance while the object is built: SizeUtils.dp2px turns 12 dp into whole
     * pixels for the current display density, for example 36 at density 3.0, and the Int is
     * widened to Float.
     */
    val DEFAULT_TEXT_SIZE: Float = SizeUtils.dp2px(12f).toFloat()
        get() {
            try {
                return field
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.IConfig", e)
                return 0F
            }

        }

    val DEFAULT_TEXT_COLOR: Int = -0x776f65
        get() {
            try {
                return field
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.IConfig", e)
                return 0
            }

        }

    /**
     * Defaults to true; a failed read reports false, which looks the same as disabled to any
     * caller.
     */
    var enabled: Boolean = true
        get() {
            try {
                return field
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.IConfig", e)
                return false
            }

        }
        set(value) {
            try {
                field = value
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.IConfig", e)
            }

        }

    /**
     * Paddings are raw pixel values that start at 0; subclasses can overwrite them with dp-based
     * values during construction.
     */
    var paddingLeft: Float = 0.0f
        get() {
            try {
                return field
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.IConfig", e)
                return 0F
            }

        }
        set(value) {
            try {
                field = value
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.IConfig", e)
            }

        }

    var paddingRight: Float = 0.0f
        get() {
            try {
                return field
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.IConfig", e)
                return 0F
            }

        }
        set(value) {
            try {
                field = value
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.IConfig", e)
            }

        }

    var paddingTop: Float = 0.0f
        get() {
            try {
                return field
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.IConfig", e)
                return 0F
            }

        }
        set(value) {
            try {
                field = value
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.IConfig", e)
            }

        }

    var paddingBottom: Float = 0.0f
        get() {
            try {
                return field
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.IConfig", e)
                return 0F
            }

        }
        set(value) {
            try {
                field = value
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.IConfig", e)
            }

        }
}
