/*
 * Common settings for trend series: the theme-aware primary color plus highlight and legend
 * switches. primaryColor is read through themePrimaryColor each time, so it follows theme changes
 * without a reset.
 */
package ui.chart.config

import ui.chart.config.common.IConfig
import ui.chart.utils.ColorArray

/**
 * 趋势类（线、柱）系列的公共配置
 */
open class TrendConfig(var themePrimaryColor: ColorArray) : IConfig() {

    // 系列主色，按当前主题取
    val primaryColor: Int
        get() = themePrimaryColor.get()

    // 长按时是否参与高亮
    var shouldShowOnHighlight = true

    // 高亮文字中 x、y 值的小数位数
    var highlightXValuePrecision = 2
    var highlightYValuePrecision = 2

    // 高亮时是否在点上画标记
    var shouldDrawMarkOnHighlight = true

    // 图例是否可点击
    var couldLabelClick = false
}
