/*
 * Replaces bar extents and direction, so every bar grows from the area edge chosen by
 * drawFromLeftToRight.
 */
package ui.chart.renderer

import android.graphics.RectF
import ui.chart.config.TextHistogramConfig
import ui.chart.data.ui.AxisInfoEntity
import kotlin.math.abs

/**
 * 按绝对值画的横向柱：柱子都从区域一侧开始，长度与 |值| / 最大 |值| 成正比（留出 20% 给文字），
 * 正负只体现在颜色上
 */
class PositiveHorizontalHisRenderer(private val config: TextHistogramConfig) : TextHorizontalHisRenderer(config) {

    override fun barExtent(value: Double, values: DoubleArray, xAxis: AxisInfoEntity, area: RectF): Pair<Float, Float> {
        val maxAbs = values.filter { !it.isNaN() }.maxOfOrNull { abs(it) } ?: 0.0
        // Values -50 and 25 on a 200 px area give lengths 160 and 80; all-zero or all-NaN values
        // give zero-length bars.
        val length = if (maxAbs == 0.0) 0f else (abs(value) / maxAbs * area.width() * 0.8).toFloat()
        return if (config.drawFromLeftToRight) Pair(area.left, area.left + length) else Pair(area.right - length, area.right)
    }

    override fun growsRight(index: Int): Boolean = config.drawFromLeftToRight
}
