/*
 * Clamps the range to at most zero on both ends, then with alignTop builds ticks downward from 0,
 * so 0 is the top tick and extra span goes to the bottom.
 */
package ui.chart.rule

/**
 * 负数轴：以 0 为顶向下均分
 */
class NegativeZeroAxisRule(precision: Int = 0) : AroundZeroAxisRule(precision) {
    override val alignTop = true

    override fun buildAxis(min: Double, max: Double, count: Int) = super.buildAxis(minOf(min, 0.0), 0.0, count)
}
