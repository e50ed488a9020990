/*
 * Holds one chart series as index-aligned lists and appends to them one point at a time or from
 * parallel lists. Categories and x values live in mCategories and mXValue, which come from
 * WChartSeriesDataSet; this class adds values, extra values and tags. Each add overload appends
 * one entry to the lists it touches, turning a null value into NaN and a null tag into an empty
 * string. The addAll overloads walk the category list and call the matching add once per category.
 * Every mutator is synchronized on the instance, and any Throwable is logged instead of being
 * thrown.
 */
package ui.chart.data

import com.selmetix.log.log1.Logger
import app.common.CollectionUtils

/**
 * Index i of mCategories, mXValue and mValues describes one point; mExtraValues and mTags line up
 * with them only when every point is added through the overloads that take extraValue and tag.
 */
open class ValueSeriesDataSet : WChartSeriesDataSet() {

    //数值集
    private val mValues: MutableList<Double?> = mutableListOf()

    //额外值集
    private val mExtraValues: MutableList<Double?> = mutableListOf()

    //标签集
    private val mTags: MutableList<String> = mutableListOf()

    /**
     * X轴始终由数据个数量化得来
     * 自定义类别和数值
     */
    @Synchronized
    fun add(category: String, value: Double?) {
        try {
            mCategories.add(category)
            // The x value is the list size before the append, so points get 0.0, 1.0, 2.0 and so
            // on. For example, add("a", 5.0) and then add("b", null) on an empty set give x [0.0,
            // 1.0] and values [5.0, NaN].
            mXValue.add(mXValue.size.toDouble())
            // A null value is stored as Double.NaN, so the list keeps one slot per category.
            if (value == null) {
                mValues.add(Double.NaN)
            } else {
                mValues.add(value)
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.data.ValueSeriesDataSet", e)
        }
    }

    /**
     * 自定义数值和额外数值
     * 自定义类别和数值
     * 自定义标签
     */
    @Synchronized
    fun add(category: String, value: Double?, extraValue: Double?, tag: String?) {
        try {
            mCategories.add(category)
            // The x index is derived exactly as in the two-argument add, so both overloads can be
            // mixed without gaps in x.
            mXValue.add(mXValue.size.toDouble())
            if (value == null) {
                mValues.add(Double.NaN)
            } else {
                mValues.add(value)
            }
            if (extraValue == null) {
                mExtraValues.add(Double.NaN)
            } else {
                mExtraValues.add(extraValue)
            }
            // A missing tag becomes an empty string, which keeps mTags the same length as the
            // value lists.
            if (tag == null) {
                mTags.add("")
            } else {
                mTags.add(tag)
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.data.ValueSeriesDataSet", e)
        }
    }


    /**
     * 自定义X轴，不根据数据长度量化X轴了
     * 自定义类别和数值
     */
    @Synchronized
    fun add(category: String, valueX: Double, value: Double?) {
        try {
            mCategories.add(category)
            // When value is null, the x value is also stored as NaN and the given valueX is
            // dropped. For example, add("c", 3.5, null) appends x NaN and value NaN.
            if (value == null) {
                mXValue.add(Double.NaN)
            } else {
                mXValue.add(valueX)
            }
            if (value == null) {
                mValues.add(Double.NaN)
            } else {
                mValues.add(value)
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.data.ValueSeriesDataSet", e)
        }
    }


    /**
     * 自定义X轴，不根据数据长度量化X轴了
     * 自定义类别，数值和额外数值
     * 自定义标签集合
     */
    @Synchronized
    fun add(
        category: String,
        valueX: Double,
        value: Double?,
        extraValue: Double?,
        tag: String?
    ) {
        try {
            mCategories.add(category)
            // As in the three-argument add, a null value makes both x and value NaN, while
            // extraValue and tag are still handled on their own.
            if (value == null) {
                mXValue.add(Double.NaN)
            } else {
                mXValue.add(valueX)
            }
            if (value == null) {
                mValues.add(Double.NaN)
            } else {
                mValues.add(value)
            }
            if (extraValue == null) {
                mExtraValues.add(Double.NaN)
            } else {
                mExtraValues.add(extraValue)
            }
            if (tag == null) {
                mTags.add("")
            } else {
                mTags.add(tag)
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.data.ValueSeriesDataSet", e)
        }
    }


    /**
     * 自定义类别和数值集合
     */
    @Synchronized
    fun addAll(categoryList: List<String>, valueList: List<Double?>) {
        try {
            // The category list sets the number of points, and i supplies the same index for
            // valueList through CollectionUtils.getItem.
            var i = 0
            categoryList.forEach {
                // add is also synchronized on this instance; JVM monitors are reentrant, so
                // calling it while holding the lock does not block.
                add(it, CollectionUtils.getItem(valueList, i))
                i++
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.data.ValueSeriesDataSet", e)
        }
    }

    /**
     * 自定义类别，X轴，数值集合
     */
    @Synchronized
    fun addAll(
        categoryList: List<String>,
        valueXList: List<Double>,
        valueList: List<Double?>,
    ) {
        try {
            var i = 0
            categoryList.forEach {
                // Each category is paired with the x and value at the same index, so the lists are
                // meant to be parallel.
                add(it, CollectionUtils.getItem(valueXList, i), CollectionUtils.getItem(valueList, i))
                i++
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.data.ValueSeriesDataSet", e)
        }
    }


    /**
     * 自定义类别，X轴，数值，额外值和标签集合
     */
    @Synchronized
    fun addAll(
        categoryList: List<String>,
        valueXList: List<Double>,
        valueList: List<Double?>,
        extraValueList: List<Double?>,
        tagList: List<String>,
    ) {
        try {
            var i = 0
            categoryList.forEach {
                // This call routes through the five-argument add, so a null value still turns x
                // into NaN, and a null extra value or tag is replaced.
                add(
                    it,
                    CollectionUtils.getItem(valueXList, i),
                    CollectionUtils.getItem(valueList, i),
                    CollectionUtils.getItem(extraValueList, i),
                    CollectionUtils.getItem(tagList, i)
                )
                i++
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.data.ValueSeriesDataSet", e)
        }
    }

    /**
     * Returns the backing list itself rather than a snapshot, and reads are not synchronized.
     * Callers see later appends and can change the series directly.
     */
    fun getMValues(): MutableList<Double?>? {
        try {
            return mValues
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.data.ValueSeriesDataSet", e)
            return null
        }
    }

    fun getMExtraValues(): MutableList<Double?>? {
        try {
            return mExtraValues
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.data.ValueSeriesDataSet", e)
            return null
        }
    }

    /**
     * Returns the live tag list, which is empty-string padded for null tags but holds no entry for
     * points added through the overloads without a tag.
     */
    fun getMTags(): MutableList<String>? {
        try {
            return mTags
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.data.ValueSeriesDataSet", e)
            return null
        }
    }
}
