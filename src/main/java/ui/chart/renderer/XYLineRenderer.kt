/*
 * Draws the long-press highlight for an XY line chart. It draws one vertical line at the first
 * highlight's x. Each highlight flagged shouldDrawMark then gets a horizontal mark line with its y
 * text and a dot. Last comes an optional tooltip box whose text lines come from the config's
 * highlightPackager. markPaint and boxPaint are shared across calls and recolored on every draw,
 * and the public markLineConfig decides how the mark line and its label are styled.
 */
package ui.chart.renderer

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.blankj.utilcode.util.SizeUtils
import ui.chart.config.XYLineConfig
import ui.chart.config.common.HighlightConfig
import ui.chart.config.common.MarkLineConfig
import ui.chart.data.ui.HighlightData
import ui.chart.enums.Location
import ui.chart.renderer.base.HighlightRenderer
import ui.chart.utils.ColorArray

/**
 * 高亮：在高亮点处画竖线；需要标线的点再画点标记和水平标线（标线一端写 y 值），并在竖线旁画提示框
 * （文字由 highlightPackager 组织）
 */
open class XYLineRenderer(private val config: XYLineConfig) : HighlightRenderer() {

    private val markPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Sizes are converted from dp once at construction; markRadius is the radius of the dot drawn
     * at each marked point.
     */
    private val markRadius = SizeUtils.dp2px(3f).toFloat()
    /**
     * boxPadding is both the inner padding of the tooltip and, halved, its corner radius.
     */
    private val boxPadding = SizeUtils.dp2px(6f).toFloat()
    private val boxMargin = SizeUtils.dp2px(8f).toFloat()

    // 水平标线：虚线，y 值写在右端
    val markLineConfig = MarkLineConfig(ColorArray(config.lineColor)).apply { dashLine = true }

    override fun getConfig(): HighlightConfig = config

    override fun renderHighlight(canvas: Canvas, area: RectF, highlights: List<HighlightData>) {
        val linePaint = config.highlightPaint
        linePaint.color = config.lineColor
        // All highlights share one vertical line at the first entry's x, so the list must be
        // non-empty, which HighlightRenderer.render checks before calling here.
        val lineX = highlights[0].xPosition
        canvas.drawLine(lineX, area.top, lineX, area.bottom, linePaint)
        highlights.forEach {
            if (it.shouldDrawMark) {
                drawMarkLine(canvas, area, it)
                markPaint.color = it.color
                // The dot is drawn after the mark line so it sits on top of it.
                canvas.drawCircle(it.xPosition, it.yPosition, markRadius, markPaint)
            }
        }
        if (!config.shouldDrawComment) return
        val lines = config.highlightPackager.packHighlightContent(highlights)
        if (lines.isNullOrEmpty()) return
        val textPaint = config.commentPaint
        val fm = textPaint.fontMetrics
        val lineHeight = fm.descent - fm.ascent
        // Example: lines measuring 80 and 120 px with an 18 px padding give a box 120 + 36 = 156
        // px wide.
        val boxWidth = lines.maxOf { textPaint.measureText(it) } + boxPadding * 2
        val boxHeight = lineHeight * lines.size + boxPadding * 2
        // 提示框优先放在竖线右侧，放不下时放左侧
        var left = lineX + boxMargin
        // Example: lineX 900, margin 24, box 156, area.right 1000. 924 + 156 exceeds 1000, so left
        // becomes 900 - 24 - 156 = 720. The next line still pins it to area.left when neither side
        // fits.
        if (left + boxWidth > area.right) left = lineX - boxMargin - boxWidth
        left = maxOf(left, area.left)
        val box = RectF(left, area.top, left + boxWidth, area.top + boxHeight)
        // The same rounded rect is filled first and stroked second, so the border is drawn over
        // the background.
        boxPaint.style = Paint.Style.FILL
        boxPaint.color = config.commentBgColor
        canvas.drawRoundRect(box, boxPadding / 2, boxPadding / 2, boxPaint)
        boxPaint.style = Paint.Style.STROKE
        boxPaint.color = config.commentStokeColor
        canvas.drawRoundRect(box, boxPadding / 2, boxPadding / 2, boxPaint)
        textPaint.color = config.commentTextColor
        textPaint.textAlign = Paint.Align.LEFT
        lines.forEachIndexed { i, line ->
            canvas.drawText(line, box.left + boxPadding, box.top + boxPadding + lineHeight * i - fm.ascent, textPaint)
        }
    }

    private fun drawMarkLine(canvas: Canvas, area: RectF, highlight: HighlightData) {
        // Nothing is drawn when the config yields no paint for the chosen style; the y text is
        // likewise skipped when textPaint is null.
        val paint = (if (markLineConfig.dashLine) markLineConfig.getDashPaint() else markLineConfig.getLinePaint()) ?: return
        val y = highlight.yPosition
        canvas.drawLine(area.left, y, area.right, y, paint)
        val textPaint = markLineConfig.textPaint ?: return
        val right = markLineConfig.yLocation == Location.RIGHT
        textPaint.textAlign = if (right) Paint.Align.RIGHT else Paint.Align.LEFT
        // The label sits just above the line, lifted by the descent plus offsetParam, anchored at
        // the right edge when yLocation is RIGHT and at the left edge otherwise.
        canvas.drawText("${highlight.yValue}${highlight.unit ?: ""}", if (right) area.right else area.left,
                y - textPaint.descent() - markLineConfig.offsetParam, textPaint)
    }
}
