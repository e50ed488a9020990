package ui.chart.data

/**
 * 坐标轴配置（xAxis / yLAxis / yRAxis）
 */
class WChartAxisItem {
    var name = ""
    var nameEn = ""

    // 数据表中该轴取值的列
    var key = ""

    // 运行时指定的单位，优先于图表已有单位和 defaultUnit
    var unit = ""

    // XML 中按语言配置的单位
    var defaultUnit = ""

    var type: WChartAxisType? = null

    // 刻度（文字）个数，<= 0 用默认值
    var spiltNumber = 0

    // 刻度文字的小数位数
    var precision = 0

    // y 轴是否以 0 为基准
    var preferZero = false

    var drawAxisLines = true

    // x 文字折行位置，<= 0 不折行
    var breakLinesIndex = 0

    // 单位为 % 时把 % 加在每个刻度文字后
    var forceAppendPercent = true

    // 是否是右侧 y 轴
    var isRightY = false

    // 轴上的文字（类别轴由数据表填入）
    var axisTexts: Array<String> = arrayOf()
}
