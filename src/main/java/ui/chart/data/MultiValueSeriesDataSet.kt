/*
 * Stores chart series in which each category holds either a set of named values or a
 * max/middle/min triple. The inherited category and x lists grow in step with mValues through the
 * pair overloads, or with the three range lists through the triple overloads. The addAll variants
 * split their inputs by index and call add. Every method locks on the instance, and the nested add
 * calls re-enter the same lock.
 */
package ui.chart.data

import app.common.CollectionUtils

class MultiValueSeriesDataSet : WChartSeriesDataSet() {
    /**
     * Keeps every raw series passed to the pair addAll overloads, and a repeated key replaces the
     * earlier list.
     */
    val mRawValuesMap = mutableMapOf<String, List<Double>>()
    val mValues = mutableListOf<List<Pair<String, Double?>>>()
    val mMinValues = mutableListOf<Double>()
    val mMiddleValues = mutableListOf<Double>()
    val mMaxValues = mutableListOf<Double>()

    @Synchronized
    fun add(category: String, valueX: Double, pair: List<Pair<String, Double?>>?) {
        // A null list adds nothing, so the category, x and mValues lists stay the same length.
        if (pair != null) {
            mCategories.add(category)
            mXValue.add(valueX)
            mValues.add(pair)
        }
    }

    @Synchronized
    fun addAll(categoryList: List<String>, valueList: Map<String, List<Double>>) {
        mRawValuesMap.putAll(valueList)

        categoryList.onEachIndexed { index, s ->
            val value = mutableListOf<Pair<String, Double?>>()
            // Builds one pair per series in map iteration order: for {a:[1,2], b:[3,4]}, index 1
            // yields [(a,2),(b,4)].
            for ((k,v) in valueList) {
                val pair = Pair(k, CollectionUtils.getItem(v, index))
                value.add(pair)
            }
            add(s, value)
        }
    }

    @Synchronized
    fun add(category: String, pair: List<Pair<String, Double?>>?) {
        if (pair != null) {
            mCategories.add(category)
            // x is the list size before the add, which gives 0, 1, 2 and so on.
            mXValue.add(mXValue.size.toDouble())
            mValues.add(pair)
        }
    }

    @Synchronized
    fun addAll(categoryList: List<String>, valueXList: List<Double>, valueList: Map<String, List<Double>>) {
        mRawValuesMap.putAll(valueList)
        categoryList.onEachIndexed { index, s ->
            val value = mutableListOf<Pair<String, Double?>>()
            for ((k,v) in valueList) {
                val pair = Pair(k, CollectionUtils.getItem(v, index))
                value.add(pair)
            }
            add(s, CollectionUtils.getItem(valueXList, index), value)
        }
    }

    @Synchronized
    fun add(category: String, maxValue: Double?, minValue: Double?, middleValue: Double?) {
        mCategories.add(category)
        mXValue.add(mXValue.size.toDouble())
        // Null becomes NaN so that the three range lists stay index-aligned with the categories,
        // while mValues is not touched.
        if (maxValue == null) {
            mMaxValues.add(Float.NaN.toDouble())
        } else {
            mMaxValues.add(maxValue)
        }
        if (middleValue == null) {
            mMiddleValues.add(Float.NaN.toDouble())
        } else {
            mMiddleValues.add(middleValue)
        }
        if (minValue == null) {
            mMinValues.add(Float.NaN.toDouble())
        } else {
            mMinValues.add(minValue)
        }
    }

    @Synchronized
    fun addAll(categoryList: List<String>, maxValueList: List<Double>, minValueList: List<Double>, middleValueList: List<Double>) {
        categoryList.onEachIndexed { index, s ->
            add(s,
                CollectionUtils.getItem(maxValueList, index),
                CollectionUtils.getItem(minValueList, index),
                CollectionUtils.getItem(middleValueList, index))
        }
    }

}
