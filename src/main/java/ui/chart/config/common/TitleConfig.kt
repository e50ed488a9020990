/*
 * Holds the text settings for a chart title: a bold flag, a gravity and a location, with 12dp
 * padding on every side by default.
 */
package ui.chart.config.common

import android.graphics.Paint
import android.graphics.Typeface
import android.view.Gravity
import com.blankj.utilcode.util.SizeUtils
import ui.chart.api.WindChart
import ui.chart.enums.Location

open class TitleConfig : TextConfig() {
    var titleGravity = 0
    var isBold = false
    var titleLocation : Location

    /**
     * The defaults are 12dp on each inherited padding, left gravity and top location.
     */
    init {
        val padding = SizeUtils.dp2px(12f).toFloat()
        paddingTop = padding
        paddingBottom = padding
        paddingLeft = padding
        paddingRight = padding
        titleGravity = Gravity.LEFT
        titleLocation = Location.TOP
    }

    override fun preparePaint() : Paint {
        textPaint.textSize = textSize
        textPaint.setTypeface(if (isBold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)
        // The color is read from the theme's title color on each call, so textColor is not used
        // here.
        textPaint.setThemeColors(WindChart.res.provideTitleTextColor())
        return textPaint
    }
}
