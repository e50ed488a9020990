/*
 * Highlight overlay for the combined trend chart. When it registers with a controller, it installs
 * a packager that turns highlighted points into text lines: one x line taken from the first point,
 * then one y line for each point. The render area is replaced only by non-empty rectangles.
 */
package ui.chart.mutiply

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import app.common.CollectionUtils
import com.selmetix.log.log1.Logger
import ui.chart.combination.HighlightChartMask
import ui.chart.combination.intf.IChartController
import ui.chart.data.ui.HighlightData
import ui.chart.rule.highlight.HighlightContentPackager
import ui.chart.utils.NumberFormatUtil

class MultiplyTrendHighlightChartMask(context: Context, attr: AttributeSet) :
    HighlightChartMask(context, attr) {

    /**
     * Two highlighted series give three strings, e.g. "x:value", then "y1:12.35unit" and
     * "y2:0.50unit", with each y value formatted to 2 digits. An empty list throws when indexing
     * highlightData[0], which is caught, so null is returned.
     */
    private val tradeHighlightPackager = object : HighlightContentPackager {
        override fun packHighlightContent(highlightData: List<HighlightData>): List<String>? {

            try {
                val highlightContents: MutableList<String> = ArrayList()
                CollectionUtils.addItem(
                    highlightContents,
                    highlightData[0].xIndicator + ":" + highlightData[0].xValue
                )
                for (data in highlightData) {
                    CollectionUtils.addItem(
                        highlightContents, data.yIndicator + ":" + NumberFormatUtil.formatNum(
                            data.yValue,
                            2
                        ) + data.unit
                    )
                }

                return highlightContents
            }catch (throwable: Throwable){
                Logger.getInstance().tryCatchLog("ui.chart.mutiply.MultiplyTrendHighlightChartMask\$tradeHighlightPackager\$1",throwable)
            }
            return null
        }

    }

    override fun registerController(controller: IChartController) {
        try {
            super.registerController(controller)
            // Runs only after super.registerController returns without throwing; if it throws, the
            // catch skips this assignment.
            renderer.getConfig().highlightPackager = tradeHighlightPackager
        }catch (throwable: Throwable){
            Logger.getInstance().tryCatchLog("ui.chart.mutiply.MultiplyTrendHighlightChartMask",throwable)
        }
    }

    /***
     * 设置可用区域
     */
    override var partAvailableArea: RectF?
        get() = renderArea
        set(area) {
        try {
            // A null or empty rectangle, one with zero width or height, leaves the previous
            // renderArea unchanged. The getter returns the renderArea object itself.
            if (area != null && !area.isEmpty) {
                renderArea.set(area)
            }
        }catch (throwable: Throwable){
            Logger.getInstance().tryCatchLog("ui.chart.mutiply.MultiplyTrendHighlightChartMask",throwable)
        }
    }
}
