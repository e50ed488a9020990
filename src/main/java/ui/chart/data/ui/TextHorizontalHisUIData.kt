/*
 * Four parallel lists filled together per row, so one index addresses the same row in every list.
 */
package ui.chart.data.ui

import android.graphics.RectF

/**
 * 横向柱状图的绘制数据：每行的柱子区域、数值和柱尾文字，按行对齐
 */
class TextHorizontalHisUIData {
    val rects: MutableList<RectF> = mutableListOf()
    val values: MutableList<Double> = mutableListOf()
    val texts: MutableList<String> = mutableListOf()
    val categories: MutableList<String> = mutableListOf()
}
