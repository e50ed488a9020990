/*
 * Delegates to the wrapped rule and appends the unit to every tick text. The range is left
 * unchanged, and null texts stay null.
 */
package ui.chart.rule

import ui.chart.data.ui.AxisInfoEntity

/**
 * 在另一规则的每个刻度文字后加上单位，例如 "20" -> "20%"
 */
class UnitAxisRule(val unit: String, val rule: IAxisRule) : IAxisRule {

    override fun buildAxis(min: Double, max: Double, count: Int): AxisInfoEntity {
        val axis = rule.buildAxis(min, max, count)
        axis.axisText = axis.axisText?.map { it + unit }?.toTypedArray()
        return axis
    }
}
