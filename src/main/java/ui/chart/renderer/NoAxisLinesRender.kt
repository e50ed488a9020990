/*
 * Turns off the y grid lines and the x axis line but keeps the texts.
 */
package ui.chart.renderer

import ui.chart.config.AdaptiveAxisConfig

/**
 * 只画刻度文字，不画网格线和轴线
 */
class NoAxisLinesRender(config: AdaptiveAxisConfig) : AdaptiveAxisRenderer(config) {
    override val drawYLines = false
    override val drawXLine = false
}
