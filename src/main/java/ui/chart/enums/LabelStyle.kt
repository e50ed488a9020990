/*
 * Two legend marker shapes: a rectangle or a circle.
 */
package ui.chart.enums

/**
 * 图例标记的样式：矩形或圆点
 */
enum class LabelStyle {
    Rect, CIRCLE
}
