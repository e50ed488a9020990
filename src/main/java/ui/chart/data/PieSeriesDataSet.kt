/*
 * Stores pie-chart slices as parallel lists indexed by position. Only the five-argument add fills
 * the id and parent-id lists, so mixing overloads leaves those lists shorter than mCategories.
 */
package ui.chart.data

import app.common.CollectionUtils

class PieSeriesDataSet : WChartSeriesDataSet() {

    /**
     * Entries at the same index describe one slice, and nothing enforces equal lengths.
     */
    val mIds = mutableListOf<String>()
    val mParentIds = mutableListOf<String>()
    val mPercents = mutableListOf<Double?>()
    val mValues = mutableListOf<String>()

    @Synchronized
    fun add(id: String, parentId: String, category: String, percent: Double?, value: String) {
        mIds.add(id)
        mParentIds.add(parentId)
        mCategories.add(category)
        mPercents.add(percent)
        mValues.add(value)
    }

    @Synchronized
    fun addAll(categoryList: List<String>, percentList: List<Double>) {
        // Each category takes the percent at its own index through CollectionUtils.getItem.
        categoryList.onEachIndexed { index, s -> add(s, CollectionUtils.getItem(percentList, index)) }
    }

    @Synchronized
    fun addAll(categoryList: List<String>, percentList: List<Double>, valueList: List<String>) {
        categoryList.onEachIndexed { index, s -> add(s, CollectionUtils.getItem(percentList, index), CollectionUtils.getItem(valueList, index)) }
    }

    @Synchronized
    fun add(category: String, percent: Double?, value: String) {
        mCategories.add(category)
        mPercents.add(percent)
        mValues.add(value)

    }

    /**
     * Leaves mValues untouched, so that list can fall behind mCategories.
     */
    @Synchronized
    fun add(category: String, percent: Double?) {
        mCategories.add(category)
        mPercents.add(percent)
    }

    /**
     * Appends each list on its own with no length check, and values may be null.
     */
    @Synchronized
    fun add(ids: List<String>, parentIds: List<String>, categories: List<String>, percents: List<Double>, values: List<String>?){
        CollectionUtils.addAll(mIds, ids)
        CollectionUtils.addAll(mParentIds, parentIds)
        CollectionUtils.addAll(mCategories, categories)
        CollectionUtils.addAll(mPercents, percents)
        CollectionUtils.addAll(mValues, values)
    }

}
