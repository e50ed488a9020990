/*
 * Lays legend entries out in a grid of labelColumnNum columns at the bottom of the area, or at the
 * top when location is TOP. Each entry is a circle or rectangle marker followed by ellipsized
 * text. Disabled entries are drawn at reduced alpha. The cell of each entry is stored in its
 * drawArea, and the area minus the legend block is returned for the rest of the chart.
 */
package ui.chart.renderer.base

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextPaint
import android.text.TextUtils
import android.view.Gravity
import ui.chart.config.common.LabelConfig
import ui.chart.data.ui.LabelData
import ui.chart.enums.LabelStyle
import ui.chart.enums.Location

/**
 * 图例：按 labelColumnNum 列排成若干行，画在区域底部（或顶部），返回剩余区域。
 * 不可用的系列（isEnabled 为 false）以半透明显示。
 */
open class LabelRenderer(private val config: LabelConfig) {

    val labels: MutableList<LabelData> = mutableListOf()

    private val markerPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    open fun getConfig(): LabelConfig = config

    /**
     * The contents are replaced while the same list instance is kept.
     */
    open fun setLabels(labels: List<LabelData>) {
        this.labels.clear()
        this.labels.addAll(labels)
    }

    open fun render(canvas: Canvas, area: RectF): RectF {
        val paint = config.getLabelTextPaint()
        if (!config.enabled || labels.isEmpty() || paint == null) return area
        paint.setThemeColors(config.labelTextColor)
        // At least one column, so the row and column arithmetic never divides by zero.
        val columns = config.labelColumnNum.coerceAtLeast(1)
        val fm = paint.fontMetrics
        // A row is as tall as the largest of text height, circle diameter and labelHeight.
        val rowHeight = maxOf(fm.descent - fm.ascent, config.labelRadius * 2, config.labelHeight)
        // Ceiling division: 7 labels in 3 columns make 3 rows.
        val rows = (labels.size + columns - 1) / columns
        val blockHeight = config.paddingTop + rows * rowHeight + (rows - 1) * config.labelRowMargin + config.paddingBottom
        val top = if (config.location == Location.TOP) area.top else area.bottom - blockHeight
        val left = area.left + config.paddingLeft
        val width = area.width() - config.paddingLeft - config.paddingRight
        val columnWidth = width / columns
        // Only CENTER_HORIZONTAL changes the layout; every other horizontal gravity starts rows at
        // the left edge.
        val centered = (config.labelAlignType and Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL
        // Text is drawn with a copy of the paint, so the per-entry alpha does not leak into the
        // config's paint.
        val textPaint = TextPaint(paint)
        labels.forEachIndexed { i, label ->
            val row = i / columns
            val column = i % columns
            val inRow = minOf(columns, labels.size - row * columns)
            // A short last row is centered as a whole: with 3 columns and 7 labels the last row
            // holds 1 entry, offset by (width - columnWidth) / 2.
            val rowStart = if (centered) left + (width - inRow * columnWidth) / 2 else left
            val x = rowStart + column * columnWidth
            val rowTop = top + config.paddingTop + row * (rowHeight + config.labelRowMargin)
            val centerY = rowTop + rowHeight / 2
            // Disabled entries use alpha 77 of 255.
            val alpha = if (label.isEnabled) 255 else 77
            markerPaint.color = label.themeColor?.get() ?: label.color
            markerPaint.alpha = alpha
            val markerWidth = if (label.labelStyle == LabelStyle.CIRCLE) {
                canvas.drawCircle(x + config.labelRadius, centerY, config.labelRadius, markerPaint)
                config.labelRadius * 2
            } else {
                canvas.drawRect(x, centerY - config.labelHeight / 2, x + config.labelWidth, centerY + config.labelHeight / 2, markerPaint)
                config.labelWidth
            }
            val textX = x + markerWidth + config.labelTextMargin
            // Text space leaves half of labelMargin as a gap to the next cell; a negative result
            // is clamped to zero before ellipsizing.
            val textWidth = columnWidth - markerWidth - config.labelTextMargin - config.labelMargin / 2
            textPaint.color = paint.color
            textPaint.alpha = alpha
            val text = TextUtils.ellipsize(label.labelText ?: "", textPaint, maxOf(textWidth, 0f), TextUtils.TruncateAt.END)
            canvas.drawText(text, 0, text.length, textX, centerY - (fm.ascent + fm.descent) / 2, textPaint)
            label.drawArea = RectF(x, rowTop, x + columnWidth, rowTop + rowHeight)
        }
        // The legend block is cut off the top or bottom to match where it was drawn.
        return if (config.location == Location.TOP) {
            RectF(area.left, top + blockHeight, area.right, area.bottom)
        } else {
            RectF(area.left, area.top, area.right, top)
        }
    }
}
