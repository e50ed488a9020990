/*
 * Lays a month out as a seven-column grid that starts after the offset from getMonthViewStartDiff,
 * measures to the rows needed, and draws each day from the selection state held here and on the
 * delegate. initMonth must set a year first: with year 0 the view has no height, draws nothing and
 * ignores taps. setSelectedCalendar does not invalidate, so a redraw must be requested separately.
 */
package com.selmetix.view.calendarview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import app.skin.SkinManager
import app.strings.ColorRes2
import util.CalendarUtils

/**
 * 一个月的日期网格（周日在前）：画出今天、选中日期或选中区间以及不可选的日期，点击某天交给 CalendarView 处理
 */
open class BaseMonthView(context: Context) : View(context) {

    protected var delegate: CalendarDelegate? = null
    private var year = 0
    private var month = 0
    private var selected: Calendar? = null
    private val itemHeight = CalendarUtils.dipToPx(context, 44f)

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = CalendarUtils.dipToPx(context, 15f).toFloat()
    }
    private val selectPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = SELECTED_COLOR }
    private val textColor = SkinManager.getThemedColor(
        context.resources,
        ColorRes2.wind_neutral_normal_text_color_black,
        ColorRes2.wind_neutral_normal_text_color_white
    )

    fun setup(delegate: CalendarDelegate?) {
        this.delegate = delegate
    }

    fun initMonth(year: Int, month: Int) {
        this.year = year
        this.month = month
        requestLayout()
        invalidate()
    }

    fun setSelectedCalendar(calendar: Calendar?) {
        selected = calendar
    }

    private fun rowCount(): Int {
        if (year == 0) return 0
        val cells = CalendarUtils.getMonthViewStartDiff(year, month) + CalendarUtils.getMonthDaysCount(year, month)
        // Ceiling division: an offset of 3 and 31 days give 34 cells and (34 + 6) / 7 = 5 rows.
        return (cells + 6) / 7
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), rowCount() * itemHeight)
    }

    /**
     * Each day is a new Calendar, and == on it calls equals, so matching against the selection and
     * today depends on Calendar's equality.
     */
    private fun dayAt(day: Int) = Calendar().also {
        it.year = year
        it.month = month
        it.day = day
    }

    override fun onDraw(canvas: Canvas) {
        val delegate = delegate ?: return
        if (year == 0) return
        val diff = CalendarUtils.getMonthViewStartDiff(year, month)
        val itemWidth = width / 7f
        val start = delegate.selectStartCalendar
        val end = delegate.selectEndCalendar
        for (day in 1..CalendarUtils.getMonthDaysCount(year, month)) {
            val calendar = dayAt(day)
            // With an offset of 3, day 1 is cell 3 (row 0, column 3) and day 5 is cell 7 (row 1,
            // column 0).
            val cell = diff + day - 1
            val cx = (cell % 7 + 0.5f) * itemWidth
            val cy = (cell / 7 + 0.5f) * itemHeight
            val isSelected = if (delegate.rangeMode) {
                calendar == start || calendar == end
            } else {
                calendar == selected
            }
            // Only days strictly between both endpoints get the band; the endpoints themselves get
            // circles.
            val inRange = delegate.rangeMode && start != null && end != null &&
                    calendar.compareTo(start) > 0 && calendar.compareTo(end) < 0
            if (isSelected) {
                // The paint is shared, so its alpha is set on each branch.
                selectPaint.alpha = 255
                canvas.drawCircle(cx, cy, itemHeight * 0.4f, selectPaint)
            } else if (inRange) {
                selectPaint.alpha = 40
                canvas.drawRect(cx - itemWidth / 2, cy - itemHeight * 0.4f, cx + itemWidth / 2, cy + itemHeight * 0.4f, selectPaint)
            }
            // Order matters: a selected day is white even when disabled, and a disabled today is
            // grey.
            textPaint.color = when {
                isSelected -> 0xFFFFFFFF.toInt()
                !delegate.isInRange(calendar) || delegate.isIntercepted(calendar) -> DISABLED_COLOR
                calendar == delegate.currentDay() -> SELECTED_COLOR
                else -> textColor
            }
            // Subtracting half of ascent plus descent centres the glyphs vertically on cy.
            canvas.drawText(day.toString(), cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && year != 0 && width > 0 &&
            event.x >= 0 && event.x < width && event.y >= 0 && event.y < height) {
            // With width 700 and row height 132, a tap at (250, 150) hits row 1, column 2, cell 9;
            // with offset 3 that is day 7.
            val cell = (event.y / itemHeight).toInt() * 7 + (event.x / (width / 7f)).toInt()
            val day = cell - CalendarUtils.getMonthViewStartDiff(year, month) + 1
            if (day in 1..CalendarUtils.getMonthDaysCount(year, month)) {
                val calendar = dayAt(day)
                calendar.isCurrentDay = calendar == delegate?.currentDay()
                delegate?.innerCalendarSelectListener?.onDateSelected(calendar, true)
            }
        }
        // Consuming every event, ACTION_DOWN included, is what lets the view receive the later
        // ACTION_UP.
        return true
    }

    companion object {
        private const val SELECTED_COLOR = 0xFF2F6FE4.toInt()
        private const val DISABLED_COLOR = 0xFFBBBBBB.toInt()
    }
}
