/*
 * Pie or ring chart view. setData stores the series, treats the first one with items as the shown
 * series, and precomputes a legend row per item. onDraw stacks the regions: the title takes its
 * space first, then the legend takes up to half of what remains at the bottom, and the arc
 * renderer draws in the padded leftover. A ring also gets centered text. When no series has items,
 * the no-data renderer fills the whole view instead.
 */
package ui.chart.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import com.blankj.utilcode.util.SizeUtils
import ui.chart.api.WindChart
import ui.chart.config.common.IConfig
import ui.chart.config.common.LabelConfig
import ui.chart.config.common.NoDataConfig
import ui.chart.config.common.TitleConfig
import ui.chart.data.origin.PieChartData
import ui.chart.data.ui.PieLabelData
import ui.chart.renderer.base.NoDataRenderer
import ui.chart.renderer.base.TitleRenderer
import ui.chart.utils.ColorArray
import ui.chart.utils.NumberFormatUtil
import ui.chart.utils.ThemeSubscriber

/**
 * 饼图/环形图：标题在上，图例（名称、占比、数值）在下，中间画扇区；环形图中心写 centerConfig 的两行文字
 */
open class PieChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    Chart<PieChartData>(context, attrs) {

    /**
     * These configs are public for callers to adjust. titleRenderer is built with this same
     * titleConfig, so title edits apply on the next draw.
     */
    val titleConfig = TitleConfig()
    val labelConfig = PieLabelConfig()
    val centerConfig = PieCenterConfig()

    private val titleRenderer = TitleRenderer(titleConfig)
    private val noDataRenderer = NoDataRenderer(NoDataConfig())
    /**
     * Holds every series passed to setData; only the first with items is drawn.
     */
    private val pieData = mutableListOf<PieChartData>()
    /**
     * Rebuilt on each setData; renderLabels writes drawArea only for rows that fit during that
     * draw.
     */
    val labels = mutableListOf<PieLabelData>()

    private val markerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    init {
        ThemeSubscriber.registerRef(this)
    }

    fun setNoDataMessage(message: String) {
        // Changes the message the no-data renderer draws but does not call invalidate, so it shows
        // at the next redraw.
        noDataRenderer.getConfig().content = message
    }

    override fun setData(data: List<out PieChartData>) {
        pieData.clear()
        pieData.addAll(data)
        labels.clear()
        shownData()?.let { shown ->
            shown.getItems().forEachIndexed { i, item ->
                val percent = item.percent
                // A null or NaN percent shows as "--", otherwise formatNum with 2 decimals plus
                // "%". The marker color is the renderer's color for index i, or 0 when there is no
                // renderer.
                labels.add(PieLabelData(item.name,
                        if (percent == null || percent.isNaN()) "--" else NumberFormatUtil.formatNum(percent, 2) + "%",
                        item.value, ColorArray(shown.getRenderer()?.colorOf(i) ?: 0), rawPercent = percent,
                        hasChildren = item.children.isNotEmpty()))
            }
        }
        invalidate()
    }

    /**
     * Empty series before the first non-empty one are skipped, so an empty list or all-empty
     * series both count as no data.
     */
    private fun shownData(): PieChartData? = pieData.firstOrNull { it.getItems().isNotEmpty() }

    fun isNoData(): Boolean = shownData() == null

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // area shrinks as each part claims space; the title must render before the legend, which
        // takes the bottom of what the title left.
        var area = RectF(0f, 0f, width.toFloat(), height.toFloat())
        val data = shownData()
        if (data == null) {
            noDataRenderer.render(canvas, area)
            return
        }
        area = titleRenderer.render(canvas, area)
        area = renderLabels(canvas, area)
        val renderer = data.getRenderer() ?: return
        // The pie keeps a 12dp margin inside the remaining area and is skipped when that leaves no
        // positive width or height.
        val pad = SizeUtils.dp2px(12f).toFloat()
        val pieArea = RectF(area.left + pad, area.top + pad, area.right - pad, area.bottom - pad)
        if (pieArea.width() <= 0 || pieArea.height() <= 0) return
        renderer.render(canvas, pieArea, data.getItems())
        // Center text is drawn only for rings; a full pie would cover it.
        if (renderer.getConfig().isRing) renderCenter(canvas, pieArea)
    }

    /**
     * 图例：可选的表头行（leftTitle / rightTitle），其后每项一行：色块、名称，右侧占比和数值
     */
    private fun renderLabels(canvas: Canvas, area: RectF): RectF {
        // A disabled or empty legend claims no space, so the pie gets the whole area.
        if (labels.isEmpty() || !labelConfig.enabled) return area
        textPaint.textSize = labelConfig.DEFAULT_TEXT_SIZE
        val fm = textPaint.fontMetrics
        // One row is the text height plus labelRowMargin.
        val rowHeight = fm.descent - fm.ascent + labelConfig.labelRowMargin
        val hasHeader = labelConfig.leftTitle.isNotEmpty() || labelConfig.rightTitle.isNotEmpty()
        val rows = labels.size + if (hasHeader) 1 else 0
        // Capped at half the area. Example: area height 400, ten rows of 30 plus 20 padding gives
        // min(320, 200) = 200, and the loop below stops at the rows that fit.
        val blockHeight = minOf(rows * rowHeight + labelConfig.paddingTop + labelConfig.paddingBottom, area.height() / 2)
        val left = area.left + labelConfig.paddingLeft
        val right = area.right - labelConfig.paddingRight
        // The block starts blockHeight above the area bottom, offset by paddingTop.
        var top = area.bottom - blockHeight + labelConfig.paddingTop
        // Centers the text in a row. It adds half the spare row margin, then subtracts ascent,
        // which is negative, to reach the baseline.
        val baseline = { rowTop: Float -> rowTop + (rowHeight - (fm.descent - fm.ascent)) / 2 - fm.ascent }
        if (hasHeader) {
            // A null color config gives color 0, which is transparent.
            textPaint.color = labelConfig.labelTitleColor?.get() ?: 0
            textPaint.textAlign = Paint.Align.LEFT
            canvas.drawText(labelConfig.leftTitle, left, baseline(top), textPaint)
            textPaint.textAlign = Paint.Align.RIGHT
            canvas.drawText(labelConfig.rightTitle, right, baseline(top), textPaint)
            top += rowHeight
        }
        val textColor = labelConfig.labelTextColor?.get() ?: 0
        for (label in labels) {
            // The 0.5px slack keeps float rounding from dropping the last row that should fit.
            if (top + rowHeight > area.bottom + 0.5f) break
            markerPaint.color = label.themeColor?.get() ?: label.color
            val size = labelConfig.labelRadius * 2
            val centerY = top + rowHeight / 2
            canvas.drawRect(left, centerY - size / 2, left + size, centerY + size / 2, markerPaint)
            textPaint.color = textColor
            // Percent and value are joined with two spaces, and empty parts are dropped.
            val end = listOfNotNull(label.percent, label.value).filter { it.isNotEmpty() }.joinToString("  ")
            textPaint.textAlign = Paint.Align.RIGHT
            canvas.drawText(end, right, baseline(top), textPaint)
            // The name gets whatever width is left between the marker plus margins and the
            // right-aligned text; if negative, it is clamped to 0 before ellipsizing.
            val nameWidth = right - textPaint.measureText(end) - left - size - labelConfig.labelTextMargin * 2
            val name = TextUtils.ellipsize(label.labelText ?: "", textPaint, maxOf(nameWidth, 0f), TextUtils.TruncateAt.END)
            textPaint.textAlign = Paint.Align.LEFT
            canvas.drawText(name, 0, name.length, left + size + labelConfig.labelTextMargin, baseline(top), textPaint)
            // Records the row rectangle that was actually drawn for this label.
            label.drawArea = RectF(left, top, right, top + rowHeight)
            top += rowHeight
        }
        // Gives back only the part above the legend block, even when fewer rows than planned were
        // drawn.
        return RectF(area.left, area.top, area.right, area.bottom - blockHeight)
    }

    private fun renderCenter(canvas: Canvas, area: RectF) {
        val lines = listOf(centerConfig.title, centerConfig.subtitle).filter { it.isNotEmpty() }
        if (lines.isEmpty()) return
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.textSize = centerConfig.textSize
        val fm = textPaint.fontMetrics
        val lineHeight = fm.descent - fm.ascent
        // The first baseline is set so the whole block of lines sits centered on the pie center.
        var baseline = area.centerY() - lineHeight * lines.size / 2 - fm.ascent
        lines.forEachIndexed { i, line ->
            textPaint.color = (if (i == 0) WindChart.res.provideHintTextColor() else WindChart.res.provideMainTextColor()).get()
            canvas.drawText(line, area.centerX(), baseline, textPaint)
            baseline += lineHeight
        }
    }
}

/**
 * 饼图图例配置：表头左右两列的标题
 */
class PieLabelConfig : LabelConfig() {
    /**
     * A header row appears when either title is non-empty; each is drawn at its own edge.
     */
    var leftTitle = ""
    var rightTitle = ""
}

/**
 * 环形图中心文字：title 在上、subtitle 在下
 */
class PieCenterConfig : IConfig() {
    var title = ""
    var subtitle = ""
    /**
     * Center text size in pixels, 13dp by default.
     */
    var textSize = SizeUtils.dp2px(13f).toFloat()
}
