package ui.chart.data

/**
 * 系列数据集基类：类别（x 轴文字）与对应的 x 值，按下标对齐
 */
open class WChartSeriesDataSet {
    val mCategories: MutableList<String> = mutableListOf()
    val mXValue: MutableList<Double> = mutableListOf()
}
