/*
 * Passes the legend list through asReversed, so the last label entry is shown first.
 */
package ui.chart.render

import ui.chart.config.common.LabelConfig
import ui.chart.data.ui.LabelData
import ui.chart.renderer.base.LabelRenderer

/**
 * 倒序显示图例，与倒序绘制的堆积系列保持一致
 */
class ReversedLabelRenderer : LabelRenderer(LabelConfig()) {
    override fun setLabels(labels: List<LabelData>) {
        super.setLabels(labels.asReversed())
    }
}
