/*
 * Holds histogram layout data: the points used to group bars, the start point of each bar, and a
 * TrendUIData in baseData. The lists are read through nullable getters and replaced whole through
 * set methods. Every accessor wraps its work in runCatching and logs failures through Logger.
 */
package ui.chart.data.ui

import com.selmetix.log.log1.Logger

import java.util.ArrayList

class HistogramUIData {
    //用来分组的点
    private var middlePointList: List<Float> = ArrayList()

    val middlePoints: List<Float>?
        get() = kotlin.runCatching {
            // The getter returns null only if the read throws, because the backing list itself is
            // never null.
            return@runCatching middlePointList
        }.onFailure {
            Logger.getInstance().tryCatchLog(this.javaClass.name, it)
        }.getOrElse {
            return@getOrElse null
        }

    fun setMiddlePoints(points: List<Float>) = kotlin.runCatching {
        // Replaces the reference with the caller's list without copying it.
        middlePointList = points
    }.onFailure {
        Logger.getInstance().tryCatchLog(this.javaClass.name, it)
    }.getOrElse {
        return@getOrElse
    }

    //每一个柱子的开始点
    private var startPointList: List<Float> = ArrayList()

    val startPoints: List<Float>?
        get() = kotlin.runCatching {
            return@runCatching startPointList
        }.onFailure {
            Logger.getInstance().tryCatchLog(this.javaClass.name, it)
        }.getOrElse {
            return@getOrElse null
        }

    fun setStartPoints(points: List<Float>) = kotlin.runCatching {
        startPointList = points
    }.onFailure {
        Logger.getInstance().tryCatchLog(this.javaClass.name, it)
    }.getOrElse {
        return@getOrElse
    }

    /**
     * Each instance starts with its own new TrendUIData, and it may be set to null.
     */
    var baseData: TrendUIData? = TrendUIData()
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
}
