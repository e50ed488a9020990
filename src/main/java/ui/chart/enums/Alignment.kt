/*
 * Three alignment choices for axis text within its area.
 */
package ui.chart.enums

/**
 * 坐标轴文字在其所占区域内的对齐方式
 */
enum class Alignment {
    START, CENTER, END
}
