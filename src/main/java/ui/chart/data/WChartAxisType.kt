package ui.chart.data

/**
 * 坐标轴类型：DATE 按类别（日期等文字）分格，NUMBER 按数值均分
 */
enum class WChartAxisType {
    DATE, NUMBER
}
