/*
 * Disables y lines, y texts and the x axis line, leaving only the x texts.
 */
package ui.chart.renderer

import ui.chart.config.AdaptiveAxisConfig

/**
 * 只画 x 文字，不画任何轴线和 y 文字
 */
class OnlyXAxisTextRenderer(config: AdaptiveAxisConfig) : AdaptiveAxisRenderer(config) {
    override val drawYLines = false
    override val drawYTexts = false
    override val drawXLine = false
}
