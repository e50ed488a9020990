package ui.chart.renderer

import ui.chart.config.AdaptiveAxisConfig

/**
 * 只画 x 轴（轴线与文字），不画 y 网格线和 y 文字
 */
class OnlyXAxisRenderer(config: AdaptiveAxisConfig) : AdaptiveAxisRenderer(config) {
    override val drawYLines = false
    override val drawYTexts = false
}
