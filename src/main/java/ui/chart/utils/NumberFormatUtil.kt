/*
 * Formats chart numbers to a fixed number of decimals and passes through text that is not a
 * number.
 */
package ui.chart.utils

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 图表数字格式化：保留 precision 位小数（四舍五入），NaN 显示为 "--"
 */
object NumberFormatUtil {

    @JvmStatic
    fun formatNum(value: Double, precision: Int): String {
        // Infinity also shows as "--". A negative precision is treated as 0.
        if (value.isNaN() || value.isInfinite()) return "--"
        return BigDecimal.valueOf(value).setScale(precision.coerceAtLeast(0), RoundingMode.HALF_UP).toPlainString()
    }

    /**
     * 能解析为数字的文字按精度格式化，其余文字（如日期）原样返回
     */
    @JvmStatic
    fun formatNum(value: String?, precision: Int): String {
        if (value == null) return ""
        // Example: " 2.345 " at precision 2 gives "2.35".
        val number = value.trim().toDoubleOrNull() ?: return value
        return formatNum(number, precision)
    }
}
