/*
 * Saves the series' unstacked y values in rawData on the first stackData call, then replaces y
 * with the running sum. Drawing therefore shows the stack, while rawValue still reports the
 * original values.
 */
package ui.chart.data.origin

/**
 * 堆积面积系列：y 数据累加其下方各系列的值后绘制，高亮仍显示本系列的原值
 */
class StackTrendChartData : TrendOriginData() {
    private var rawData: DoubleArray? = null

    /**
     * 把下方一个系列的值逐项加到本系列上，缺值（NaN）按 0 计
     */
    fun stackData(values: DoubleArray) {
        val y = getYData() ?: return
        // Copied only once, so stacking more series below keeps the first original values.
        if (rawData == null) rawData = y.copyOf()
        val stacked = DoubleArray(y.size) { i ->
            val below = values.getOrNull(i) ?: 0.0
            // A NaN on either side takes the other value, e.g. NaN plus 5 gives 5.
            if (below.isNaN()) y[i] else if (y[i].isNaN()) below else y[i] + below
        }
        setYData(stacked)
    }

    /**
     * 第 index 个点的原值（未累加）
     */
    fun rawValue(index: Int): Double = (rawData ?: getYData())?.getOrNull(index) ?: Double.NaN
}
