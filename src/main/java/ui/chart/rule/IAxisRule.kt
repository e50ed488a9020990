/*
 * Contract for turning a data range and tick count into an axis range with tick texts.
 */
package ui.chart.rule

import ui.chart.data.ui.AxisInfoEntity

/**
 * 坐标轴规则：由数据的最小、最大值和刻度个数得出坐标轴的范围与刻度文字。
 * 刻度文字均匀分布在 minValue（底部/左侧）到 maxValue（顶部/右侧）之间。
 */
interface IAxisRule {
    fun buildAxis(min: Double, max: Double, count: Int): AxisInfoEntity
}
