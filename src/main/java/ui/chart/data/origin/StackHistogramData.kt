/*
 * Stores stacked-bar segments as segmentValues[segment][category] and derives each category's bar
 * geometry from them. valueOf gives a segment's display value, rescaled to a percentage of the
 * category's absolute total when percent is set. rangeOf stacks those values to give a segment's
 * start and end. updateStack sums them into bar tops and bottoms for the base histogram data, so
 * it has to run again after segmentValues or percent change.
 */
package ui.chart.data.origin

import ui.chart.data.ui.LabelData
import ui.chart.enums.LabelStyle
import ui.chart.utils.ColorArray

/**
 * 堆积柱系列：每个类别一根柱子，由若干段组成。正值向上、负值向下各自累加；
 * percent 为 true 时每根柱子按绝对值之和换算为百分比。
 */
class StackHistogramData : HistogramData() {
    // 段名称、段颜色，与 segmentValues 按下标对齐
    var segmentNames: List<String> = emptyList()
    var segmentColors: List<ColorArray> = emptyList()

    // segmentValues[段][类别]
    var segmentValues: List<DoubleArray> = emptyList()
    var percent = false

    /**
     * 第 segment 段在第 index 个类别的显示值（百分比模式下为百分比）
     */
    fun valueOf(segment: Int, index: Int): Double {
        val value = segmentValues.getOrNull(segment)?.getOrNull(index) ?: Double.NaN
        if (!percent || value.isNaN()) return value
        // Uses absolute values, so segments +30 and -10 give a total of 40 and display as 75 and
        // -25; NaN and missing entries count as 0.
        val total = segmentValues.sumOf { v -> v.getOrNull(index)?.takeIf { !it.isNaN() }?.let { Math.abs(it) } ?: 0.0 }
        // A category whose segments are all zero or missing shows 0 rather than dividing by zero.
        return if (total == 0.0) 0.0 else value / total * 100
    }

    /**
     * 第 segment 段在第 index 个类别的起止值（堆积后）
     */
    fun rangeOf(segment: Int, index: Int): Pair<Double, Double> {
        var positive = 0.0
        var negative = 0.0
        // Positive and negative values stack separately: for values 3, -2, 4 the second segment
        // spans 0 to -2 and the third spans 3 to 7.
        for (s in 0..segment) {
            val value = valueOf(s, index)
            if (value.isNaN()) continue
            if (s == segment) {
                return if (value >= 0) Pair(positive, positive + value) else Pair(negative, negative + value)
            }
            if (value >= 0) positive += value else negative += value
        }
        // Reached only when the requested segment's value is NaN or missing, or segment is
        // negative.
        return Pair(Double.NaN, Double.NaN)
    }

    /**
     * 由各段数据算出柱顶（正向总和）和柱底（负向总和），供坐标轴和位置换算使用
     */
    fun updateStack() {
        // The category count is the longest segment array; shorter segments count as missing
        // beyond their end.
        val count = segmentValues.maxOfOrNull { it.size } ?: 0
        val tops = DoubleArray(count)
        val bottoms = MutableList(count) { 0.0 }
        for (i in 0 until count) {
            for (s in segmentValues.indices) {
                val value = valueOf(s, i)
                if (value.isNaN()) continue
                if (value >= 0) tops[i] += value else bottoms[i] += value
            }
        }
        setYData(tops)
        // Tops become the y data and bottoms the start points, so segments 3, -2, 4 give top 7 and
        // bottom -2.
        setStartPoints(bottoms)
    }

    override fun getLabelData(): MutableList<LabelData>? {
        // With no label the legend is empty; otherwise there is one entry per segment name, and a
        // missing colour falls back to ColorArray(0).
        if (getLabel()!!.isEmpty()) return mutableListOf()
        return segmentNames.mapIndexed { i, name ->
            LabelData(name, segmentColors.getOrElse(i) { ColorArray(0) }, LabelStyle.Rect, getDrawEnable())
        }.toMutableList()
    }
}
