package ui.chart.config

import ui.chart.config.common.AxisConfig

/**
 * 自适应坐标轴：x 文字放不下时倾斜或折行，y 文字宽度受限
 */
open class AdaptiveAxisConfig : AxisConfig() {

    // x 文字重叠时倾斜绘制
    var drawXAxisInclined = true

    // x 文字从第几个字符处折成两行，<= 0 不折行
    var breakLinesIndex = -1

    // 左、右 y 轴文字最多占图表宽度的比例，<= 0 不限
    var leftLimitAxisWidth = 0f
    var rightLimitAxisWidth = 0f
}
