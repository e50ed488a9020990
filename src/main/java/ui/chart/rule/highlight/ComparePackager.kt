/*
 * Builds tooltip lines for a set of highlights. It writes one line for the x value, taken from the
 * first entry, and then one line per entry with its owner, y value and unit.
 */
package ui.chart.rule.highlight

import ui.chart.data.ui.HighlightData

/**
 * 默认的高亮文字：首行为 x 指示符和 x 值，其后每个系列一行“名称:值单位”，便于对比
 */
class ComparePackager : HighlightContentPackager {

    override fun packHighlightContent(highlightData: List<HighlightData>): List<String>? {
        // An empty input yields an empty list, so the tooltip is skipped.
        val first = highlightData.firstOrNull() ?: return emptyList()
        val lines = mutableListOf<String>()
        // Without an x indicator the line is just the x value, or an empty string when that is
        // null.
        lines.add(if (first.xIndicator.isNullOrEmpty()) first.xValue ?: "" else "${first.xIndicator}:${first.xValue}")
        highlightData.forEach { lines.add("${it.indicatorOwner}:${it.yValue}${it.unit ?: ""}") }
        return lines
    }
}
