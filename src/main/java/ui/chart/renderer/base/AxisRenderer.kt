/*
 * Builds and draws the x, left-y and right-y axes of a coordinate chart. initInfo must run before
 * render: until axisInfos holds three entries, render returns the area untouched. initInfo gathers
 * non-NaN reference values from all series, splits y values by isLeftData and hands min and max to
 * each configured rule. render then shrinks the area step by step (padding, unit row, y text
 * columns, x text row, half a text height on top). It draws grid, y texts, x axis line and x texts
 * and returns the inner rectangle left for the series. Subclasses switch parts off via the draw*
 * flags and adjust sizes through the open hooks.
 */
package ui.chart.renderer.base

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextPaint
import android.text.TextUtils
import ui.chart.config.common.AxisConfig
import ui.chart.data.origin.CoordinateChartData
import ui.chart.data.origin.HistogramData
import ui.chart.data.ui.AxisInfoEntity
import ui.chart.enums.Alignment
import ui.chart.enums.Flex
import ui.chart.rule.FixedTextAxisRule
import ui.chart.utils.CalculateUtil

/**
 * 坐标轴：initInfo 由全部系列数据按规则得出 x、左 y、右 y 三根轴；render 画出单位、网格线、轴线和刻度文字，
 * 返回留给系列绘制的区域。子类通过 draw* 开关去掉部分线或文字。
 */
open class AxisRenderer(private val config: AxisConfig) {

    // 顺序：x 轴、左 y 轴、右 y 轴
    protected var axisInfos: List<AxisInfoEntity> = emptyList()
    /**
     * Set by initInfo and read by render to decide which side gets a y text column and which axis
     * drives the grid lines.
     */
    protected var hasLeftData = false
    protected var hasRightData = false

    protected open val drawYLines = true
    protected open val drawYTexts = true
    protected open val drawXLine = true
    protected open val drawXTexts = true

    protected val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    // y 文字列的最小宽度（组合图各部分对齐用）和最近一次测得的宽度：[0] 左侧，[1] 右侧
    val minYTextWidths = floatArrayOf(0f, 0f)
    val yTextWidths = floatArrayOf(0f, 0f)

    open fun getConfig(): AxisConfig = config

    open fun initInfo(data: List<CoordinateChartData>): List<AxisInfoEntity> {
        val xs = mutableListOf<Double>()
        val lefts = mutableListOf<Double>()
        val rights = mutableListOf<Double>()
        // count is the longest x reference array across series, taken before NaN filtering, so NaN
        // slots still count as data positions.
        var count = 0
        var histogram = false
        hasLeftData = false
        hasRightData = false
        data.forEach { item ->
            val x = item.getXAxisReference() ?: doubleArrayOf()
            x.filterTo(xs) { !it.isNaN() }
            count = maxOf(count, x.size)
            histogram = histogram || item is HistogramData
            if (item.isLeftData()) {
                hasLeftData = true
                item.getYAxisReference()?.filterTo(lefts) { !it.isNaN() }
            } else {
                hasRightData = true
                item.getYAxisReference()?.filterTo(rights) { !it.isNaN() }
            }
        }
        // With no x values at all, NaN is passed for both bounds and the rule picks its own
        // fallback range.
        val xAxis = config.xAxisRule.buildAxis(xs.minOrNull() ?: Double.NaN, xs.maxOrNull() ?: Double.NaN, config.xSplitCount)
        xAxis.maxDataCount = count
        // 类别轴上的柱子和 SPACE_AROUND 排布都需要每个数据占一格
        if (config.xAxisRule is FixedTextAxisRule && (histogram || config.xAxisTextAlign == Flex.SPACE_AROUND)) {
            // At least one column, so an empty category axis still lays out.
            xAxis.adjustColumnNum = maxOf(count, 1)
        }
        val left = buildY(config.leftAxisRule is FixedTextAxisRule, lefts, config.leftYSplitCount, true)
        val right = buildY(config.rightAxisRule is FixedTextAxisRule, rights, config.rightYSplitCount, false)
        axisInfos = listOf(xAxis, left, right)
        return axisInfos
    }

    /**
     * For a category y axis, the number of texts becomes both maxDataCount and the column count,
     * so tickY puts each text at a row center instead of on a grid line; a rule with no texts
     * still gets one row.
     */
    private fun buildY(category: Boolean, values: List<Double>, count: Int, left: Boolean): AxisInfoEntity {
        val rule = if (left) config.leftAxisRule else config.rightAxisRule
        val axis = rule.buildAxis(values.minOrNull() ?: Double.NaN, values.maxOrNull() ?: Double.NaN, count)
        if (category) {
            axis.maxDataCount = axis.axisText?.size ?: 0
            axis.adjustColumnNum = maxOf(axis.maxDataCount, 1)
        }
        return axis
    }

    open fun render(canvas: Canvas, area: RectF): RectF {
        // Before initInfo has run, axisInfos is empty and nothing is drawn.
        if (axisInfos.size < 3) return area
        val xAxis = axisInfos[0]
        val leftAxis = axisInfos[1]
        val rightAxis = axisInfos[2]
        val linePaint = config.axisPaint
        linePaint.applyThemeColor()
        config.unitPaint.applyThemeColor()
        textPaint.textSize = config.axisTextSize
        textPaint.color = config.unitPaint.color
        val fm = textPaint.fontMetrics
        val textHeight = fm.descent - fm.ascent
        // rect starts as the padded area and is narrowed by each step below. The order matters: x
        // text positions are computed only after the y text columns have been removed.
        val rect = RectF(area.left + config.paddingLeft, area.top + config.paddingTop,
                area.right - config.paddingRight, area.bottom - config.paddingBottom)

        // 单位：左单位靠左、右单位靠右，画在最上方
        val units = config.unitList
        if (units.any { it.isNotEmpty() }) {
            val unitPaint = config.unitPaint
            unitPaint.textAlign = Paint.Align.LEFT
            units.getOrNull(0)?.let { canvas.drawText(it, rect.left, rect.top - unitPaint.fontMetrics.ascent, unitPaint) }
            unitPaint.textAlign = Paint.Align.RIGHT
            units.getOrNull(1)?.let { canvas.drawText(it, rect.right, rect.top - unitPaint.fontMetrics.ascent, unitPaint) }
            // The unit row plus unitMargin is taken off the top only when at least one unit string
            // is non-empty.
            rect.top += unitPaint.fontMetrics.descent - unitPaint.fontMetrics.ascent + config.unitMargin
        }

        // Y texts are measured only for a side that has series; the truncation limit comes from
        // maxYTextWidth given the full area width.
        val leftTexts = if (drawYTexts && hasLeftData) limitTexts(leftAxis.axisText, area.width(), true) else emptyList()
        val rightTexts = if (drawYTexts && hasRightData) limitTexts(rightAxis.axisText, area.width(), false) else emptyList()
        yTextWidths[0] = leftTexts.maxOfOrNull { textPaint.measureText(it) } ?: 0f
        yTextWidths[1] = rightTexts.maxOfOrNull { textPaint.measureText(it) } ?: 0f
        // Example: left texts measuring 30 px with minYTextWidths[0] at 45 give a 45 px column
        // plus yAxisTextMargin, so parts of a combined chart line up.
        val leftWidth = maxOf(yTextWidths[0], minYTextWidths[0])
        val rightWidth = maxOf(yTextWidths[1], minYTextWidths[1])
        if (leftWidth > 0) rect.left += leftWidth + config.yAxisTextMargin
        if (rightWidth > 0) rect.right -= rightWidth + config.yAxisTextMargin

        val xTexts = if (drawXTexts && config.drawXAxis) xAxis.axisText?.toList() ?: emptyList() else emptyList()
        // Positions are measured against the already narrowed rect, the same one used when
        // drawing, so overrides see the final spacing.
        val xTextHeight = if (xTexts.isEmpty()) 0f else measureXTextHeight(xTexts, xTextPositions(xAxis, xTexts.size, rect), textHeight)
        rect.bottom -= xTextHeight
        // 顶部刻度文字的上半部分留在区域内
        if (leftTexts.isNotEmpty() || rightTexts.isNotEmpty()) rect.top += textHeight / 2
        // A collapsed plot area is returned without drawing anything.
        if (rect.height() <= 0 || rect.width() <= 0) return rect

        // 网格线与 y 刻度文字
        val gridAxis = if (hasLeftData || !hasRightData) leftAxis else rightAxis
        // Category y axes get no horizontal grid lines; the dash effect is cleared afterwards so
        // the x axis line is drawn solid.
        if (drawYLines && gridAxis.adjustColumnNum <= 0) {
            val ticks = gridAxis.axisText?.size ?: 0
            linePaint.pathEffect = config.dashPathEffect
            for (i in 0 until ticks) {
                val y = tickY(gridAxis, i, ticks, rect)
                canvas.drawLine(rect.left, y, rect.right, y, linePaint)
            }
            linePaint.pathEffect = null
        }
        // Each text column shares rect's top and bottom, so tickY places labels level with the
        // grid lines.
        drawYAxisTexts(canvas, leftAxis, leftTexts, RectF(area.left + config.paddingLeft, rect.top, rect.left - config.yAxisTextMargin, rect.bottom))
        drawYAxisTexts(canvas, rightAxis, rightTexts, RectF(rect.right + config.yAxisTextMargin, rect.top, area.right - config.paddingRight, rect.bottom))

        // x 轴线与 x 刻度文字
        if (drawXLine && config.drawXAxis) {
            canvas.drawLine(rect.left, rect.bottom, rect.right, rect.bottom, linePaint)
        }
        if (xTexts.isNotEmpty()) {
            val positions = xTextPositions(xAxis, xTexts.size, rect)
            // Baseline is the axis line plus xAxisTextMargin minus ascent, so the text top sits
            // one margin below the line.
            drawXAxisTexts(canvas, xTexts, positions, rect, area, rect.bottom + config.xAxisTextMargin - fm.ascent)
        }
        return rect
    }

    /**
     * Category axis: row centers, e.g. height 300 with 3 columns gives bottom - 50, - 150, - 250.
     * Otherwise ticks are spread evenly bottom to top: 5 ticks over 300 px fall every 75 px with
     * index 0 at the bottom. A lone tick sits on the bottom.
     */
    private fun tickY(axis: AxisInfoEntity, index: Int, count: Int, rect: RectF): Float {
        if (axis.adjustColumnNum > 0) {
            val row = rect.height() / axis.adjustColumnNum
            return rect.bottom - (index + 0.5f) * row
        }
        return if (count <= 1) rect.bottom else rect.bottom - index * rect.height() / (count - 1)
    }

    private fun drawYAxisTexts(canvas: Canvas, axis: AxisInfoEntity, texts: List<String>, column: RectF) {
        if (texts.isEmpty()) return
        val x = when (config.yAxisTextAlign) {
            Alignment.START -> column.left
            Alignment.END -> column.right
            else -> column.centerX()
        }
        textPaint.textAlign = when (config.yAxisTextAlign) {
            Alignment.START -> Paint.Align.LEFT
            Alignment.END -> Paint.Align.RIGHT
            else -> Paint.Align.CENTER
        }
        val fm = textPaint.fontMetrics
        // 刻度间距放不下文字时隔几个画一个
        val spacing = if (texts.size > 1) Math.abs(tickY(axis, 0, texts.size, column) - tickY(axis, 1, texts.size, column)) else Float.MAX_VALUE
        val step = maxOf(1, Math.ceil(((fm.descent - fm.ascent) / spacing).toDouble()).toInt())
        for (i in texts.indices step step) {
            val y = tickY(axis, i, texts.size, column)
            // Shifting the baseline by half of ascent + descent centers the text vertically on its
            // tick.
            canvas.drawText(texts[i], x, y - (fm.ascent + fm.descent) / 2, textPaint)
        }
    }

    /**
     * y 文字过宽时截断（由子类给出宽度上限）
     */
    private fun limitTexts(texts: Array<String>?, chartWidth: Float, left: Boolean): List<String> {
        val list = texts?.toList() ?: return emptyList()
        val limit = maxYTextWidth(chartWidth, left)
        // A limit of zero or less, the default from maxYTextWidth, leaves the texts unchanged.
        if (limit <= 0f) return list
        return list.map { TextUtils.ellipsize(it, textPaint, limit, TextUtils.TruncateAt.END).toString() }
    }

    protected open fun maxYTextWidth(chartWidth: Float, left: Boolean): Float = 0f

    /**
     * x 文字的中心位置：分格轴且文字与格子一一对应时落在格子中心，否则在首尾之间均分
     */
    protected fun xTextPositions(axis: AxisInfoEntity, count: Int, rect: RectF): List<Float> {
        if (count <= 0) return emptyList()
        // Category x axis: the first position comes from CalculateUtil.transformXAxis at minValue.
        // When texts match the columns one to one, each steps one column width; otherwise they are
        // spread between the first and last column.
        if (axis.adjustColumnNum > 0) {
            val first = CalculateUtil.transformXAxis(axis, axis.minValue, rect)
            if (count == axis.adjustColumnNum || count == 1) {
                return List(count) { first + it * rect.width() / axis.adjustColumnNum }
            }
            val last = CalculateUtil.transformXAxis(axis, axis.minValue + axis.adjustColumnNum - 1, rect)
            return List(count) { first + it * (last - first) / (count - 1) }
        }
        // Value axis: a single text goes to the middle, several are spread edge to edge.
        if (count == 1) return listOf(rect.centerX())
        return List(count) { rect.left + it * rect.width() / (count - 1) }
    }

    /**
     * x 文字所需高度（含与轴线的间距）
     */
    protected open fun measureXTextHeight(texts: List<String>, positions: List<Float>, textHeight: Float): Float {
        return textHeight + config.xAxisTextMargin
    }

    /**
     * 画 x 文字；相邻文字会重叠时隔一个画一个
     */
    protected open fun drawXAxisTexts(canvas: Canvas, texts: List<String>, positions: List<Float>, rect: RectF, area: RectF, baseline: Float) {
        val step = xTextStep(texts, positions)
        for (i in texts.indices step step) {
            drawXText(canvas, texts[i], positions[i], baseline, area, i == 0, i == texts.size - 1)
        }
    }

    protected fun xTextStep(texts: List<String>, positions: List<Float>): Int {
        if (texts.size < 2) return 1
        val widest = texts.maxOf { textPaint.measureText(it) }
        val gap = positions[1] - positions[0]
        // Example: widest text 90 px, gap between the first two positions 40 px, gives step
        // ceil(2.25) = 3, drawing indices 0, 3, 6 and so on. A non-positive gap falls back to 1.
        return if (gap <= 0f) 1 else maxOf(1, Math.ceil((widest / gap).toDouble()).toInt())
    }

    protected fun drawXText(canvas: Canvas, text: String, x: Float, baseline: Float, area: RectF, first: Boolean, last: Boolean) {
        val width = textPaint.measureText(text)
        var start = when {
            config.xAxisTextAlign == Flex.SPACE_BETWEEN && first -> x
            config.xAxisTextAlign == Flex.SPACE_BETWEEN && last -> x - width
            else -> x - width / 2
        }
        // With SPACE_BETWEEN the first text's left edge and the last's right edge sit on their
        // positions; others are centered. Clamping keeps text inside the full area, and when the
        // text is wider than the area the upper bound falls back to area.left.
        start = start.coerceIn(area.left, maxOf(area.left, area.right - width))
        textPaint.textAlign = Paint.Align.LEFT
        canvas.drawText(text, start, baseline, textPaint)
    }
}
