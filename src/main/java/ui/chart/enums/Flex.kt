package ui.chart.enums

/**
 * x 轴文字的排布：SPACE_BETWEEN 首尾贴边，SPACE_AROUND 每个文字居中于自己的格子，CENTER 居中于刻度
 */
enum class Flex {
    SPACE_BETWEEN, SPACE_AROUND, CENTER
}
