/*
 * A category axis rule: the range is the data's own min and max, and the tick texts are exactly
 * the given list, whatever count is passed.
 */
package ui.chart.rule

import ui.chart.data.ui.AxisInfoEntity

/**
 * 固定文字的类别轴：范围取数据本身，刻度文字就是给定的文字
 */
class FixedTextAxisRule(val texts: List<String>) : IAxisRule {

    override fun buildAxis(min: Double, max: Double, count: Int): AxisInfoEntity {
        return AxisInfoEntity().apply {
            // NaN bounds, as when there is no data, fall back to 0.
            minValue = if (min.isNaN()) 0.0 else min
            maxValue = if (max.isNaN()) 0.0 else max
            axisText = texts.toTypedArray()
        }
    }

    companion object {
        /**
         * 从 texts 中等距取 count 个（含首尾），例如 12 个月取 4 个得到第 1、5、8、12 个
         */
        @JvmStatic
        fun getInstanceFromTexts(texts: List<String>, count: Int): FixedTextAxisRule {
            // When count is at most 1 only the first text is kept; when all texts fit, the list is
            // used as is.
            if (count <= 1 || texts.size <= count) return FixedTextAxisRule(texts.take(maxOf(count, 1)))
            // Example: 5 texts picked 3 at a time give indices 0, 2 and 4.
            val picked = (0 until count).map { texts[Math.round(it * (texts.size - 1).toDouble() / (count - 1)).toInt()] }
            return FixedTextAxisRule(picked)
        }
    }
}
