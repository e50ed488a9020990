package ui.chart.rule.highlight

import ui.chart.data.ui.HighlightData

/**
 * 把长按高亮到的数据组织成提示框的各行文字。XML 的 tooltip formatter 可指定实现类（需无参构造）。
 */
interface HighlightContentPackager {
    fun packHighlightContent(highlightData: List<HighlightData>): List<String>?
}
