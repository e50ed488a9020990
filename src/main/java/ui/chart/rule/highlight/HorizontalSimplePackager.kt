/*
 * Builds the tooltip lines for a horizontal bar chart: the first item's category, then one value
 * line per highlighted item.
 */
package ui.chart.rule.highlight

import ui.chart.data.ui.HighlightData

/**
 * 横向柱状图的高亮文字：类别一行，其后每个系列一行“名称:值单位”
 */
class HorizontalSimplePackager : HighlightContentPackager {

    override fun packHighlightContent(highlightData: List<HighlightData>): List<String>? {
        // Empty input gives no lines. A missing category gives an empty first line.
        val first = highlightData.firstOrNull() ?: return emptyList()
        val lines = mutableListOf(first.xValue ?: "")
        highlightData.forEach {
            val owner = it.indicatorOwner ?: ""
            lines.add(if (owner.isEmpty()) "${it.yValue}${it.unit ?: ""}" else "$owner:${it.yValue}${it.unit ?: ""}")
        }
        return lines
    }
}
