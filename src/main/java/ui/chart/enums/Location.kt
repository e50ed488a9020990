/*
 * Four sides used for placing legends, titles and marker-line text.
 */
package ui.chart.enums

/**
 * 位置：图例、标题、标线文字
 */
enum class Location {
    LEFT, TOP, RIGHT, BOTTOM
}
