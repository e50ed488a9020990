package ui.chart.rule

/**
 * 以 0 为基准的均分规则：范围总包含 0，且 0 一定是一个刻度。例如 -3..8 分 6 个刻度得到 -5、0、5 ... 20。
 */
open class AroundZeroAxisRule(precision: Int = 0) : EvenSplitAxisRule(0f, precision) {
    override val includeZero = true
}
