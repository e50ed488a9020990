/*
 * Cycles through a list of themed colours by index, with a fixed default palette for series that
 * bring no colours.
 */
package ui.chart.utils

import android.graphics.Color

/**
 * 一组主题色，按序号循环取用
 */
class ColorBundle(vararg val colors: ColorArray) {

    /**
     * Copies the colours into an array for the cyclic lookup.
     */
    fun take(index: Int): ColorArray = takeColorCyclically(arrayOf(*colors), index)

    companion object {
        // 系列未配置颜色时使用的默认色板
        @JvmField
        val DEFAULT_PALETTE = ColorBundle(
            ColorArray(Color.parseColor("#FF3A7EE8")), ColorArray(Color.parseColor("#FFE8A23A")),
            ColorArray(Color.parseColor("#FF2FB6A0")), ColorArray(Color.parseColor("#FFE0564B")),
            ColorArray(Color.parseColor("#FF8C6AE0")), ColorArray(Color.parseColor("#FF5FB8E8")),
            ColorArray(Color.parseColor("#FFB0C447")), ColorArray(Color.parseColor("#FFE57EB5"))
        )

        /**
         * 下标超出时从头循环，例如 3 个颜色取第 4 个得到第 1 个；没有颜色时给透明色
         */
        @JvmStatic
        fun takeColorCyclically(colors: Array<ColorArray>?, index: Int): ColorArray {
            if (colors.isNullOrEmpty()) return ColorArray(Color.TRANSPARENT)
            // floorMod keeps negative indexes in range too: index -1 with 3 colours gives the last
            // one.
            return colors[Math.floorMod(index, colors.size)]
        }
    }
}
