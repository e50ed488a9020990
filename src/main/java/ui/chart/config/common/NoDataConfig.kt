/*
 * Applies the hint text colour and a 16 sp size in pixels after TextConfig's own initialization.
 */
package ui.chart.config.common

import com.blankj.utilcode.util.SizeUtils

import ui.chart.api.WindChart

/**
 * 无数据时的占位文本配置
 */
class NoDataConfig : TextConfig() {
    init {
        this.textColor = WindChart.res.provideHintTextColor()
        this.textSize = SizeUtils.sp2px(16f).toFloat()
    }
}
