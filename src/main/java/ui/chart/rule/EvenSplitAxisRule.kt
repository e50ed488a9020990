/*
 * Builds a numeric axis with evenly spaced ticks. Invalid input is normalized, zero is added when
 * required, and a degenerate range is widened. It searches for a step small enough to fit the data
 * within count - 1 segments, then anchors the ticks at a step multiple. Subclasses change the
 * behavior by forcing zero into the range or aligning from the top.
 */
package ui.chart.rule

import ui.chart.data.ui.AxisInfoEntity
import ui.chart.utils.NumberFormatUtil
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.max
import kotlin.math.pow

/**
 * 均分规则：找出能在 count 个刻度内容纳数据的最小“整齐”步长（1、2、2.5、5 乘 10 的幂，且不小于 minStep），
 * 从不大于最小值的步长整数倍开始。例如 3..27 分 4 个刻度得到 0、10、20、30。
 */
open class EvenSplitAxisRule(val minStep: Float = 0f, val precision: Int = 0) : IAxisRule {

    // 范围是否必须包含 0
    protected open val includeZero = false

    // 多出的格子放在底部（负数轴用），默认放在顶部
    protected open val alignTop = false

    override fun buildAxis(min: Double, max: Double, count: Int): AxisInfoEntity {
        var low = min
        var high = max
        // NaN bounds or min greater than max are treated as the range 0..0.
        if (low.isNaN() || high.isNaN() || low > high) {
            low = 0.0
            high = 0.0
        }
        if (includeZero) {
            low = minOf(low, 0.0)
            high = maxOf(high, 0.0)
        }
        if (high == low) {
            // 只有一个值时在其上方留一格
            if (high == 0.0) high = 1.0 else if (high > 0) low = minOf(low, 0.0) else high = 0.0
        }
        val segments = max(count - 1, 1)
        var step = niceStep(max((high - low) / segments, minStep.toDouble()))
        // The step is bumped to the next nice value while the ticks spanned exceed the segments.
        // Example: 3..27 with count 4 gives raw step 8, rounded to 10, spanning ceil(2.7) -
        // floor(0.3) = 3 segments, so it fits.
        while (ceil(high / step - EPS) - floor(low / step + EPS) > segments) {
            step = niceStep(step * 1.0001)
        }
        // With alignTop the ticks are counted down from the step multiple at or above the maximum,
        // so spare space lands at the bottom.
        val start = if (alignTop) ceil(high / step - EPS) * step - step * segments else floor(low / step + EPS) * step
        // Example: step 2.5 needs 1 decimal, so texts show at least one digit after the point.
        val digits = max(precision, decimalsOf(step))
        return AxisInfoEntity().apply {
            minValue = start
            maxValue = start + step * segments
            axisText = Array(segments + 1) { NumberFormatUtil.formatNum(start + step * it + 0.0, digits) }
        }
    }

    companion object {
        private const val EPS = 1e-9

        /**
         * 不小于 raw 的最小整齐步长
         */
        @JvmStatic
        fun niceStep(raw: Double): Double {
            // Non-positive, NaN or infinite input yields a step of 1.
            if (raw <= 0 || raw.isNaN() || raw.isInfinite()) return 1.0
            val base = 10.0.pow(floor(log10(raw)))
            for (m in doubleArrayOf(1.0, 2.0, 2.5, 5.0, 10.0)) {
                if (m * base >= raw * (1 - EPS)) return m * base
            }
            return 10 * base
        }

        private fun decimalsOf(step: Double): Int {
            var digits = 0
            var value = step
            // Decimals are counted by multiplying by 10 until the value is whole, capped at 6
            // digits.
            while (digits < 6 && Math.abs(value - Math.rint(value)) > 1e-6) {
                value *= 10
                digits++
            }
            return digits
        }
    }
}
