/*
 * Holds the drawing settings for an XY line chart: the line colour, the colours for comment text,
 * comment stroke and comment background, and the paints used for the highlight line and for
 * comments. It extends HighlightConfig, so it also carries the highlight flags and the content
 * packager. Every property is a plain stored value with a logging setter, so fields can be set in
 * any order.
 */
package ui.chart.config

import android.graphics.Color

import com.blankj.utilcode.util.SizeUtils
import com.selmetix.log.log1.Logger

import ui.chart.component.ChartPaint
import ui.chart.config.common.HighlightConfig

class XYLineConfig : HighlightConfig() {

    // 线的颜色
    var lineColor = Color.parseColor("#FF5F5F5F")
        set(value) {
            // Every setter here wraps the assignment in try/catch, so any Throwable is logged
            // under this class's tag instead of reaching the caller, and the old value stays in
            // place.
            try {
                field = value
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.XYLineConfig", e)
            }
        }


    // 批注文本颜色
    var commentTextColor = Color.WHITE
        set(value) {
            try {
                field = value
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.XYLineConfig", e)
            }
        }

    // 批注线颜色
    var commentStokeColor = Color.parseColor("#FF464B51")
        set(value) {
            try {
                field = value
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.XYLineConfig", e)
            }
        }


    // 批注颜色
    var commentBgColor = Color.parseColor("#D82C3033")
        set(value) {
            try {
                field = value
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.XYLineConfig", e)
            }
        }

    /**
     * The highlight stroke width goes through dp2px, so it stays at 1dp whatever the screen
     * density.
     */
    var highlightPaint = ChartPaint().apply {
        strokeWidth = SizeUtils.dp2px(1f).toFloat()
        isAntiAlias = true
    }
        set(value) {
            try {
                field = value
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.XYLineConfig", e)
            }
        }

    var commentPaint = ChartPaint().apply {
        textSize = DEFAULT_TEXT_SIZE
        // This stroke width of 1 is in raw pixels and is not converted from dp, unlike the
        // highlight paint above.
        strokeWidth = 1f
        isAntiAlias = true
    }
        set(value) {
            try {
                field = value
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.XYLineConfig", e)
            }
        }

}
