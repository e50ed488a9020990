/*
 * Lays out one horizontal bar per value and draws it with a value text. onConvertData splits the
 * area into equal rows, asks barExtent for each bar's start and end x, and fills a new
 * TextHorizontalHisUIData. It replaces uiData only when done, and renderChart and onHighlight read
 * those rows later. growsRight decides which end of a bar gets the text and the highlight.
 * barExtent and growsRight are open, so subclasses can change the bar geometry.
 */
package ui.chart.renderer

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.blankj.utilcode.util.SizeUtils
import ui.chart.api.WindChart
import ui.chart.config.TextHistogramConfig
import ui.chart.config.common.IConfig
import ui.chart.data.origin.HorizontalHisData
import ui.chart.data.ui.AxisInfoEntity
import ui.chart.data.ui.HighlightData
import ui.chart.data.ui.TextHorizontalHisUIData
import ui.chart.renderer.base.CoordinateChartRenderer
import ui.chart.utils.CalculateUtil
import ui.chart.utils.ColorArray
import ui.chart.utils.NumberFormatUtil

/**
 * 横向柱状图：每行一根柱子，从 0 画到数值（drawFromLeftToRight 为 false 时左右镜像），柱尾写数值文字
 */
open class TextHorizontalHisRenderer(private val config: TextHistogramConfig) : CoordinateChartRenderer() {
    /**
     * Replaced as a whole on each conversion; colour pickers receive it together with a row index.
     */
    var uiData = TextHorizontalHisUIData()
    /**
     * The series owner name shown in highlights.
     */
    private var owner = ""
    private val textGap = SizeUtils.dp2px(4f).toFloat()

    override fun getChartConfig(): IConfig = config

    override fun getColorList(): IntArray? = intArrayOf(config.primaryColor)

    override fun getThemeColorList(): Array<ColorArray>? = arrayOf(config.themePrimaryColor)

    override fun onConvertData(data: Any, xAxis: AxisInfoEntity, yAxis: AxisInfoEntity, area: RectF) {
        val origin = data as? HorizontalHisData ?: return
        val values = origin.getXData() ?: return
        owner = origin.getOwner() ?: ""
        val ui = TextHorizontalHisUIData()
        // maxOf prevents a division by zero for an empty series.
        val rowHeight = area.height() / maxOf(values.size, 1)
        // For example, 300 px for 5 values gives 60 px rows, and widthPercent 0.5 gives 30 px
        // bars, capped at maxWidth.
        val barHeight = minOf(rowHeight * config.widthPercent, config.maxWidth.toFloat())
        values.forEachIndexed { i, value ->
            val centerY = area.top + (i + 0.5f) * rowHeight
            // A NaN value is laid out as a zero-length bar but keeps its row, its NaN value and an
            // empty text.
            val (start, end) = barExtent(if (value.isNaN()) 0.0 else value, values, xAxis, area)
            ui.rects.add(RectF(minOf(start, end), centerY - barHeight / 2, maxOf(start, end), centerY + barHeight / 2))
            ui.values.add(value)
            // textPackager may wrap the formatted number; a null result becomes an empty text.
            ui.texts.add(if (value.isNaN()) "" else config.textPackager(NumberFormatUtil.formatNum(value, config.textPrecision)) ?: "")
            ui.categories.add(origin.yRawData.getOrElse(i) { "" })
        }
        uiData = ui
    }

    /**
     * 柱子的起止 x：从 0 所在位置到数值所在位置
     */
    protected open fun barExtent(value: Double, values: DoubleArray, xAxis: AxisInfoEntity, area: RectF): Pair<Float, Float> {
        val zero = CalculateUtil.transformXAxis(xAxis, 0.0, area)
        val end = CalculateUtil.transformXAxis(xAxis, value, area)
        // Mirrors positions measured from area.left onto area.right: for an area from 0 to 200,
        // zero at 50 and the value at 150, the bar runs from 150 to 50.
        return if (config.drawFromLeftToRight) Pair(zero, end) else Pair(area.right - (zero - area.left), area.right - (end - area.left))
    }

    override fun renderChart(canvas: Canvas, area: RectF) {
        val paint = config.barPaint
        val textPaint = config.textPaint
        textPaint.setThemeColors(WindChart.res.provideMainTextColor())
        val fm = textPaint.fontMetrics
        uiData.rects.forEachIndexed { i, rect ->
            val picked = config.colorPicker?.pickColor(uiData, i) ?: 0
            // A picked colour of 0 means none was picked, so the primary colour is used.
            paint.color = if (picked != 0) picked else config.primaryColor
            canvas.drawRect(rect, paint)
            val text = uiData.texts[i]
            // Rows with empty text, such as NaN values, draw only the bar.
            if (text.isEmpty()) return@forEachIndexed
            val growsRight = growsRight(i)
            val textWidth = textPaint.measureText(text)
            // 柱尾外放不下时写在柱子内侧末端
            val inside = if (growsRight) rect.right + textGap + textWidth > area.right else rect.left - textGap - textWidth < area.left
            // 文字在柱子右侧外或左侧内时左对齐
            val alignLeft = growsRight != inside
            val x = when {
                // textAlignEnd pins every text to the far edge, whatever the bar's length.
                config.textAlignEnd -> if (config.drawFromLeftToRight) area.right else area.left
                // A right-growing bar ending at 180 in a 200 px area with 30 px text has the text
                // placed inside at 176, right-aligned.
                growsRight -> if (inside) rect.right - textGap else rect.right + textGap
                else -> if (inside) rect.left + textGap else rect.left - textGap
            }
            textPaint.textAlign = when {
                config.textAlignEnd -> if (config.drawFromLeftToRight) Paint.Align.RIGHT else Paint.Align.LEFT
                alignLeft -> Paint.Align.LEFT
                else -> Paint.Align.RIGHT
            }
            // Subtracting half of ascent plus descent centres the text vertically on the bar.
            canvas.drawText(text, x, rect.centerY() - (fm.ascent + fm.descent) / 2, textPaint)
        }
    }

    /**
     * 长按：取触点所在的行
     */
    override fun onHighlight(highlightX: Float, highlightY: Float, unitList: List<String>): MutableList<HighlightData>? {
        val rows = uiData.rects.size
        // A series that is not enabled for drawing gives no highlight.
        if (rows == 0 || !drawEnable) return mutableListOf()
        val rowHeight = lastArea.height() / rows
        // The row comes from the touch's y alone; touches above or below the rows return nothing.
        val index = ((highlightY - lastArea.top) / rowHeight).toInt()
        if (index !in 0 until rows) return mutableListOf()
        val rect = uiData.rects[index]
        val growsRight = growsRight(index)
        val highlight = HighlightData(paintColor(index))
        // The highlight sits at the bar's outer end, on the same side that growsRight picks for
        // the text.
        highlight.position(if (growsRight) rect.right else rect.left, rect.centerY())
        highlight.values(uiData.categories[index], uiData.texts[index])
        highlight.displayInfo(owner, "", owner, "")
        highlight.shouldDrawMark(false)
        return mutableListOf(highlight)
    }

    /**
     * 柱子是否向右伸出（决定文字和高亮点在柱子哪一端）
     */
    protected open fun growsRight(index: Int): Boolean = (uiData.values[index] >= 0) == config.drawFromLeftToRight

    /**
     * Uses the same colour choice as renderChart, so the highlight matches the bar.
     */
    private fun paintColor(index: Int): Int {
        val picked = config.colorPicker?.pickColor(uiData, index) ?: 0
        return if (picked != 0) picked else config.primaryColor
    }
}
