/*
 * One pie slice with a nullable percent and value, and a child list that starts empty.
 */
package ui.chart.data.origin

/**
 * 饼图的一项：名称、占比（百分数）、显示值，children 为下一级（外环）
 */
class PieItem(val name: String, val percent: Double?, val value: String?) {
    val children: List<PieItem> = mutableListOf()
}
