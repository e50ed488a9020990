/*
 * Settings for grouped bars sharing an x cell. splitBarWidth divides the cell's inner width among
 * splitCount bars, and barWidth chooses between fixed width, a percentage and that split width.
 * SplitEvenlyConverter uses the same padding and gap arithmetic to place the bar centers.
 */
package ui.chart.config

import com.blankj.utilcode.util.SizeUtils
import ui.chart.utils.ColorArray

/**
 * 分组柱状图：每个 x 格子里并排 splitCount 根柱子，本系列在第 splitIndex 根
 */
open class SplitHistogramConfig(themePrimaryColor: ColorArray) : HistogramConfig(themePrimaryColor) {

    var splitCount = 1
    var splitIndex = 0

    // 格子两侧留白占格子宽度的比例
    var groupPaddingPercent = 0.3f

    // 同组柱子之间的间隙（像素）
    var spiltGap = SizeUtils.dp2px(2f).toFloat()

    // 高亮时整格一起匹配（触点落在格子里即高亮该格）
    var shouldCombineData = true

    // 合并高亮时高亮线画在格子中心
    var highlightMatchAreaCenter = true

    /**
     * 按分组计算的单根柱宽
     */
    fun splitBarWidth(columnWidth: Float): Float {
        // Example: column 100, padding 0.3 gives group 70. With count 3 and gap 2, each bar is (70
        // - 4) / 3 = 22. The width never drops below 1px, and a count of 0 or less is treated as
        // 1.
        val count = splitCount.coerceAtLeast(1)
        val group = columnWidth * (1 - groupPaddingPercent)
        return ((group - spiltGap * (count - 1)) / count).coerceAtLeast(1f)
    }

    /**
     * 实际绘制的柱宽：固定宽度优先，其次单柱时的宽度比例
     */
    fun barWidth(columnWidth: Float): Float {
        // A fixed width wins. widthPercent applies only to a single bar per cell, and otherwise
        // the split width is used.
        if (fixedWidth > 0) return fixedWidth.toFloat()
        if (widthPercent > 0f && splitCount <= 1) return columnWidth * widthPercent
        return splitBarWidth(columnWidth)
    }
}
