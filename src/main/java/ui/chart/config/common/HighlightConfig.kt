/*
 * Holds the long-press highlight settings: the packager that turns a highlighted point into
 * content, and flags for whether the highlight shows, whether comment text is drawn, and whether
 * vertical scroll is intercepted. Chart configs such as XYLineConfig inherit it.
 */
package ui.chart.config.common

import com.selmetix.log.log1.Logger

import ui.chart.rule.highlight.ComparePackager
import ui.chart.rule.highlight.HighlightContentPackager

// 长按高亮, 高亮文字解析器
open class HighlightConfig : IConfig() {

    // 高亮内容解析器
    var highlightPackager: HighlightContentPackager = ComparePackager()
        set(value) {
            // A Throwable raised during the assignment is logged under this class's tag and not
            // rethrown, so the old packager stays.
            try {
                field = value
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.HighlightConfig", e)
            }
        }

    // 是否能高亮展示
    var shouldShowHighlight = true
        set(value) {
            // Every flag defaults to true, so a new config shows the highlight, draws the comment
            // and intercepts Y scrolling until a caller turns these off.
            try {
                field = value
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.HighlightConfig", e)
            }
        }


    // 是否需要绘制文字
    var shouldDrawComment = true
        set(value) {
            try {
                field = value
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.HighlightConfig", e)
            }
        }

    // 拦截 Y 的滚动事件
    var interceptYScroll = true
        set(value) {
            try {
                field = value
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.chart.config.common.HighlightConfig", e)
            }
        }
}
