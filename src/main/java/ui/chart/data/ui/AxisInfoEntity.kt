/*
 * Holds the value range, data count, column adjustment and label texts of one chart axis, and
 * reports whether any of them has been set. Every getter and setter wraps its work in runCatching,
 * logs any throwable through Logger and falls back to a default instead of throwing. isInit reads
 * all four properties through those getters, so its answer reflects their current values.
 */
package ui.chart.data.ui

import com.selmetix.log.log1.Logger

open class AxisInfoEntity {

    var minValue: Double = 0.0
        get() = kotlin.runCatching {
            return@runCatching field
        }.onFailure {
            Logger.getInstance().tryCatchLog(this.javaClass.name, it)
        }.getOrElse {
            // A failed read yields 0.0 rather than propagating the error, so callers always get a
            // number.
            return@getOrElse 0.0
        }
        set(value) = kotlin.runCatching {
            field = value
        }.onFailure {
            Logger.getInstance().tryCatchLog(this.javaClass.name, it)
        }.getOrElse {
            return@getOrElse
        }

    var maxValue: Double = 0.0
        get() = kotlin.runCatching {
            return@runCatching field
        }.onFailure {
            Logger.getInstance().tryCatchLog(this.javaClass.name, it)
        }.getOrElse {
            return@getOrElse 0.0
        }
        set(value) = kotlin.runCatching {
            field = value
        }.onFailure {
            Logger.getInstance().tryCatchLog(this.javaClass.name, it)
        }.getOrElse {
            return@getOrElse
        }

    var maxDataCount: Int = 0
        get() = kotlin.runCatching {
            return@runCatching field
        }.onFailure {
            Logger.getInstance().tryCatchLog(this.javaClass.name, it)
        }.getOrElse {
            return@getOrElse 0
        }
        set(value) = kotlin.runCatching {
            field = value
        }.onFailure {
            Logger.getInstance().tryCatchLog(this.javaClass.name, it)
        }.getOrElse {
            return@getOrElse
        }

    /**
     * 小于0表示尚未设置
     */
    var adjustColumnNum: Int = -1
        get() = kotlin.runCatching {
            return@runCatching field
        }.onFailure {
            Logger.getInstance().tryCatchLog(this.javaClass.name, it)
        }.getOrElse {
            // This fallback returns 0 rather than the initial -1, and isInit would treat 0 as set.
            return@getOrElse 0
        }
        set(value) = kotlin.runCatching {
            field = value
        }.onFailure {
            Logger.getInstance().tryCatchLog(this.javaClass.name, it)
        }.getOrElse {
            return@getOrElse
        }

    /**
     * Starts as an empty array but may be set to null; isInit counts null as size 0, the same as
     * empty.
     */
    var axisText: Array<String>? = arrayOf()
        get() = kotlin.runCatching {
            return@runCatching field
        }.onFailure {
            Logger.getInstance().tryCatchLog(this.javaClass.name, it)
        }.getOrElse {
            return@getOrElse null
        }
        set(value) = kotlin.runCatching {
            field = value
        }.onFailure {
            Logger.getInstance().tryCatchLog(this.javaClass.name, it)
        }.getOrElse {
            return@getOrElse
        }

    fun isInit(): Boolean = kotlin.runCatching {
        // True once any field leaves its unset state. Equal min and max count as unset whatever
        // the value: min = max = 3.0, count 0, adjustColumnNum -1 and no texts gives false, and
        // then setting adjustColumnNum to 0 gives true.
        return@runCatching !(minValue == maxValue && maxDataCount == 0 && adjustColumnNum < 0 && (axisText?.size ?: 0) == 0)
    }.onFailure {
        Logger.getInstance().tryCatchLog(this.javaClass.name, it)
    }.getOrElse {
        return@getOrElse false
    }
}
