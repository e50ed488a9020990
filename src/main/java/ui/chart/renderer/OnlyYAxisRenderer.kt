package ui.chart.renderer

import ui.chart.config.AdaptiveAxisConfig

/**
 * 画 y 轴（网格线与文字）和 x 文字，不画 x 轴线
 */
class OnlyYAxisRenderer(config: AdaptiveAxisConfig) : AdaptiveAxisRenderer(config) {
    override val drawXLine = false
}
