/*
 * Forces the range to run from 0 up to the data maximum, or to 0 when the maximum is negative,
 * before the around-zero split.
 */
package ui.chart.rule

/**
 * 正数轴：从 0 开始向上均分
 */
class PositiveZeroAxisRule(precision: Int = 0) : AroundZeroAxisRule(precision) {

    override fun buildAxis(min: Double, max: Double, count: Int) = super.buildAxis(0.0, maxOf(max, 0.0), count)
}
