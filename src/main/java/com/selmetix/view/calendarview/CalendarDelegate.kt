/*
 * Holds the state that every part of the calendar reads and writes: the page range, the selectable
 * range, today, the current selection and the listeners. CalendarView creates one delegate and
 * passes it to the week bar, the month list and the year grid, so a change here is seen by all of
 * them. The month list reports days back through innerCalendarSelectListener.
 */
package com.selmetix.view.calendarview

import android.content.Context
import android.graphics.Color
import util.CalendarUtils

/**
 * 日历组件的配置与状态：可显示的年月范围、可选日期范围、选中日期与监听，由 CalendarView 创建并交给各子视图
 */
class CalendarDelegate(private val context: Context) {

    /**
     * Today is fixed when the delegate is built, so a delegate that outlives midnight keeps the
     * earlier day as today.
     */
    private val today = Calendar().also {
        it.time = java.util.Date()
        it.isCurrentDay = true
    }

    /**
     * By default the pages run from January 1980 to December of ten years after today's year; a
     * today in year N gives a last year of N + 10.
     */
    private var minYear = 1980
    private var minYearMonth = 1
    private var maxYear = today.year + 10
    private var maxYearMonth = 12

    /** 可选的第一天与最后一天，为空时不限 */
    var minDay: Calendar? = null
    /**
     * isInRange treats a null end of the range as unlimited on that side.
     */
    var maxDay: Calendar? = null

    /** 单选模式下选中的日期 */
    var selectedCalendar: Calendar? = null
    var targetCalendar: Calendar? = null

    /** 区间模式下选中的起止日期 */
    var rangeMode = false
    var selectStartCalendar: Calendar? = null
    var selectEndCalendar: Calendar? = null

    var monthChangeListener: CalendarView.OnMonthChangeListener? = null
    var calendarSelectListener: CalendarView.OnCalendarSelectListener? = null
    var rangeSelectListener: CalendarView.OnCalendarRangeSelectListener? = null
    var interceptListener: CalendarView.OnCalendarInterceptListener? = null
    /**
     * CalendarView sets this listener, and the month list uses it to hand selected days back to
     * it.
     */
    var innerCalendarSelectListener: CalendarView.OnInnerDateSelectedListener? = null

    fun minYear() = minYear

    fun minYearMonth() = minYearMonth

    fun maxYear() = maxYear

    fun maxYearMonth() = maxYearMonth

    /** 年份列表的范围与月份范围相同 */
    fun startYear() = minYear

    fun endYear() = maxYear

    fun currentDay(): Calendar = today

    fun monthViewClass(): Class<*> = BaseMonthView::class.java

    fun weekBarHeight() = CalendarUtils.dipToPx(context, 40f)

    fun weekTextSize() = CalendarUtils.dipToPx(context, 12f)

    fun weekTextColor() = Color.GRAY

    fun weekBackground() = Color.TRANSPARENT

    fun calendarPaddingLeft() = 0

    fun calendarPaddingRight() = 0

    /**
     * Keeps the today flag of the selected day in step with the date.
     */
    fun refreshSelectedCalendar() {
        // equals compares only year, month and day, so a separate instance holding today's date
        // still gets the flag.
        selectedCalendar?.let { it.isCurrentDay = it == today }
    }

    /**
     * Limits the pages to the months from min to max and the selectable days to min..max.
     */
    fun setRange(min: Calendar, max: Calendar) {
        // The page bounds come from the months of min and max; CalendarView may clear maxDay
        // afterwards to keep later days selectable.
        minDay = min
        maxDay = max
        minYear = min.year
        minYearMonth = min.month
        maxYear = max.year
        maxYearMonth = max.month
    }

    fun isInRange(calendar: Calendar): Boolean {
        // Both ends are inclusive and compare as yyyymmdd numbers: 20240305 against a min of
        // 20240301 gives 4, which is in range.
        return (minDay?.let { calendar.compareTo(it) >= 0 } ?: true) &&
                (maxDay?.let { calendar.compareTo(it) <= 0 } ?: true)
    }

    fun isIntercepted(calendar: Calendar): Boolean {
        // When no listener is set, no day is intercepted.
        return interceptListener?.onCalendarIntercept(calendar) == true
    }
}
