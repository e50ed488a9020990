/*
 * Describes one highlighted chart point: its screen position, color, axis value strings, indicator
 * labels, unit and extra payloads. The builder-style methods assign fields and return the same
 * instance so calls can be chained, but each returns null if its body throws, so a chain needs
 * safe calls. Property accessors run inside runCatching, log failures through Logger and return a
 * default. equals and hashCode look only at position, the two value strings and indicatorOwner, so
 * points that differ only in color, unit, indicators or extras compare equal.
 */
package ui.chart.data.ui

import com.selmetix.log.log1.Logger

import java.util.ArrayList

import ui.chart.api.WindChart

/**
 * @param color 图的颜色
 * @property xPosition 高亮点的x坐标
 * @property yPosition 高亮点的y坐标
 * @property extraContents 额外的文本内容
 * @property shouldDrawMark 决定该点集合是否应该绘制标线
 * @property xValue 简单的表示x轴的数字值
 * @property xIndicator 表示x轴数字的指示符，用于描述数字
 * @property yValue 简单的表示y轴的数字值
 * @property yIndicator 表示y轴数字的指示符，用于描述数字
 * @property unit 表示单位的字符串
 * @property extraMap 额外的信息
 * @property chartHeight 参照物的高度
 */
open class HighlightData(color: Int) {

    /**
     * Points built without a color get color 0.
     */
    constructor() : this(0)

    /**
     * 高亮点的x坐标
     */
    var xPosition: Float = -1f
        get() = kotlin.runCatching {
            return@runCatching field
        }.onFailure {
            Logger.getInstance().tryCatchLog(this.javaClass.name, it)
        }.getOrElse {
            // A failed read reports 0f rather than the -1f initial value.
            return@getOrElse 0f
        }
        set(value) = kotlin.runCatching {
            field = value
        }.onFailure {
            Logger.getInstance().tryCatchLog(this.javaClass.name, it)
        }.getOrElse {
            return@getOrElse
        }

    /**
     * 高亮点的y坐标
     */
    var yPosition: Float = -1f
        get() = kotlin.runCatching {
            return@runCatching field
        }.onFailure {
            Logger.getInstance().tryCatchLog(this.javaClass.name, it)
        }.getOrElse {
            return@getOrElse 0f
        }
        set(value) = kotlin.runCatching {
            field = value
        }.onFailure {
            Logger.getInstance().tryCatchLog(this.javaClass.name, it)
        }.getOrElse {
            return@getOrElse
        }

    /**
     * 图的颜色
     */
    var color: Int = color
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
     * indicator的拥有者
     */
    var indicatorOwner: String? = ""
        get() = kotlin.runCatching {
            // Starts as an empty string and is replaced by displayInfo; it takes part in equals
            // and hashCode.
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

    /**
     * This null is only the first value: the init block below runs after this initializer, in
     * declaration order, and overwrites it.
     */
    var xIndicator: String? = null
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

    var yIndicator: String? = ""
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

    var xValue: String? = ""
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

    var yValue: String? = ""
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

    /**
     * Runs on every construction, after the properties above it and before those below it. Unlike
     * the accessors, it is not wrapped in runCatching, so an exception from the resource lookup
     * leaves the constructor.
     */
    init {
        val date = WindChart.res.provideTextResource("date")
        // A missing resource leaves an empty label rather than null.
        xIndicator = date ?: ""
    }

    /**
     * 额外的文本内容
     */
    @Deprecated("建议使用extraMap携带额外信息，避免协议约定模糊")
    var extraContents: List<Any>? = ArrayList()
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

    /**
     * 决定该点集合是否应该绘制标线
     */
    var shouldDrawMark: Boolean = true
        get() = kotlin.runCatching {
            return@runCatching field
        }.onFailure {
            Logger.getInstance().tryCatchLog(this.javaClass.name, it)
        }.getOrElse {
            return@getOrElse false
        }
        set(value) = kotlin.runCatching {
            field = value
        }.onFailure {
            Logger.getInstance().tryCatchLog(this.javaClass.name, it)
        }.getOrElse {
            return@getOrElse
        }

    var unit: String? = ""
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

    /**
     * 参照物的高度
     */
    @Deprecated("建议使用extraMap携带与图形相关的信息")
    var chartHeight: Float = 0f
        get() = kotlin.runCatching {
            return@runCatching field
        }.onFailure {
            Logger.getInstance().tryCatchLog(this.javaClass.name, it)
        }.getOrElse {
            return@getOrElse 0f
        }
        set(value) = kotlin.runCatching {
            field = value
        }.onFailure {
            Logger.getInstance().tryCatchLog(this.javaClass.name, it)
        }.getOrElse {
            return@getOrElse
        }

    /**
     * 额外的信息
     */
    var extraMap: Map<String, Any>? = null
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
    /**
     * 设置指示符的拥有者、x轴和y轴的指示符以及单位
     */
    open fun displayInfo(
        owner: String,
        xIndicator: String,
        yIndicator: String,
        unit: String
    ): HighlightData? = kotlin.runCatching {
        // Overwrites all four fields, including the label the init block put into xIndicator.
        indicatorOwner = owner
        this.xIndicator = xIndicator
        this.yIndicator = yIndicator
        this.unit = unit
        return@runCatching this
    }.onFailure {
        Logger.getInstance().tryCatchLog(this.javaClass.name, it)
    }.getOrElse {
        return@getOrElse null
    }

    /**
     * The is check admits subclasses, so a subclass instance can equal a plain HighlightData with
     * the same five fields. Positions compare as Float values, so -0f equals 0f and NaN never
     * equals itself.
     */
    override fun equals(other: Any?): Boolean = kotlin.runCatching {
        if (other != null) {
            return@runCatching (other is HighlightData
                    && this.xPosition == other.xPosition
                    && this.yPosition == other.yPosition
                    && this.xValue == other.xValue
                    && this.yValue == other.yValue
                    && indicatorOwner == other.indicatorOwner)
        }

        return@runCatching false
    }.onFailure {
        Logger.getInstance().tryCatchLog(this.javaClass.name, it)
    }.getOrElse {
        return@getOrElse false
    }

    /**
     * Hashes the same fields that equals compares. Adding 0f folds -0f into 0f, since equals
     * treats them as the same position.
     */
    override fun hashCode(): Int = kotlin.runCatching {
        var result = (xPosition + 0f).hashCode()
        result = 31 * result + (yPosition + 0f).hashCode()
        // A null string adds 0, the same as an empty string; that only gives them the same hash,
        // since equals still tells them apart.
        result = 31 * result + (xValue?.hashCode() ?: 0)
        result = 31 * result + (yValue?.hashCode() ?: 0)
        result = 31 * result + (indicatorOwner?.hashCode() ?: 0)
        return@runCatching result
    }.onFailure {
        Logger.getInstance().tryCatchLog(this.javaClass.name, it)
    }.getOrElse {
        return@getOrElse 0
    }

    /**
     * 设置额外的文本内容
     */
    fun extras(extras: List<Any>): HighlightData? = kotlin.runCatching {
        // Overload selected by the argument's static type: a List goes to extraContents, a Map to
        // extraMap.
        extraContents = extras
        return@runCatching this
    }.onFailure {
        Logger.getInstance().tryCatchLog(this.javaClass.name, it)
    }.getOrElse {
        return@getOrElse null
    }

    /**
     * 高亮点在画面上的坐标位置
     * @see xPosition
     * @see yPosition
     */
    open fun position(x: Float, y: Float): HighlightData? = kotlin.runCatching {
        // Sets both coordinates together and returns this for chaining, or null on failure.
        xPosition = x
        yPosition = y
        return@runCatching this
    }.onFailure {
        Logger.getInstance().tryCatchLog(this.javaClass.name, it)
    }.getOrElse {
        return@getOrElse null
    }

    /**
     * 设置是否应该绘制标线
     * @see shouldDrawMark
     */
    open fun shouldDrawMark(shouldDraw: Boolean): HighlightData? = kotlin.runCatching {
        // Shares its name with the property but returns the instance, so it can sit inside a
        // builder chain.
        shouldDrawMark = shouldDraw
        return@runCatching this
    }.onFailure {
        Logger.getInstance().tryCatchLog(this.javaClass.name, it)
    }.getOrElse {
        return@getOrElse null
    }

    /**
     * 设置x轴和y轴的原始值
     */
    fun values(x: String, y: String): HighlightData? = kotlin.runCatching {
        // These strings take part in equals and hashCode, so changing them after the object is
        // placed in a hash set or used as a map key breaks later lookups.
        xValue = x
        yValue = y
        return@runCatching this
    }.onFailure {
        Logger.getInstance().tryCatchLog(this.javaClass.name, it)
    }.getOrElse {
        return@getOrElse null
    }

    /**
     * 设置额外的信息
     */
    fun extras(extras: Map<String, Any>): HighlightData? = kotlin.runCatching {
        // Stores the caller's map as given; the deprecation notes on extraContents and chartHeight
        // point callers here instead.
        extraMap = extras
        return@runCatching this
    }.onFailure {
        Logger.getInstance().tryCatchLog(this.javaClass.name, it)
    }.getOrElse {
        return@getOrElse null
    }
}
