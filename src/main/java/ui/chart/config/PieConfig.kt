/*
 * Pie and ring settings. Slices start at startAngle and run clockwise, separated by sliceGap.
 * Colors cycle through the palette by slice index. ring and pie just switch isRing.
 */
package ui.chart.config

import com.blankj.utilcode.util.SizeUtils
import ui.chart.config.common.IConfig
import ui.chart.utils.ColorBundle

/**
 * 饼图/环形图配置
 */
class PieConfig : IConfig() {

    // 是否画成环形
    var isRing = false

    // 环宽占半径的比例
    var ringWidthPercent = 0.35f

    // 起始角度（度，0 为 3 点钟方向，顺时针）
    var startAngle = -90f

    // 扇区之间的间隙（像素）
    var sliceGap = SizeUtils.dp2px(1f).toFloat()

    // 扇区颜色，按序号循环
    var colors: ColorBundle = ColorBundle.DEFAULT_PALETTE

    fun ring() {
        isRing = true
    }

    fun pie() {
        isRing = false
    }
}
