/*
 * A vertical layout with a week bar on top and, below it, a month list and a year grid that take
 * turns in the same space. Taps on days come from the month list through the delegate's inner
 * listener into onDayClick. There the range check runs first, then the intercept listener, then a
 * single or range selection is made and the list redraws. The public setters write straight into
 * the shared delegate, and scrollToMonth turns a year and a month into a list position measured
 * from the start of the range.
 */
package com.selmetix.view.calendarview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * 日历：星期栏 + 按月纵向滚动的日期列表，点月份标题切换到年份/月份网格。
 * 设置了区间选择监听时按起止日期选择，否则单选；可选范围由 setRange 限定，拦截监听可屏蔽某些日期。
 */
class CalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /**
     * onCalendarOutOfRange is called for a tap outside the range in single mode, and clearSelected
     * reports a null calendar to onCalendarSelect.
     */
    interface OnCalendarSelectListener {
        fun onCalendarOutOfRange(calendar: Calendar?)

        fun onCalendarSelect(calendar: Calendar?, isClick: Boolean)
    }

    /**
     * onCalendarRangeSelect gets isEnd false for the start and true for the end. A null calendar
     * there means that end was cleared.
     */
    interface OnCalendarRangeSelectListener {
        fun onCalendarSelectOutOfRange(calendar: Calendar?)

        fun onSelectOutOfRange(calendar: Calendar?, isOutOfMinRange: Boolean)

        fun onCalendarRangeSelect(calendar: Calendar?, isEnd: Boolean)
    }

    /**
     * onCalendarIntercept decides whether a day is blocked. A tap on a blocked day goes to
     * onCalendarInterceptClick with isClick true, and nothing is selected.
     */
    interface OnCalendarInterceptListener {
        fun onCalendarIntercept(calendar: Calendar?): Boolean

        fun onCalendarInterceptClick(calendar: Calendar?, isClick: Boolean)
    }

    interface OnMonthChangeListener {
        fun onMonthChange(year: Int, month: Int)
    }

    /**
     * isClose is true when the month list comes back, and false when the year grid opens.
     */
    interface OnYearViewChangeListener {
        fun onYearViewChange(isClose: Boolean)
    }

    /**
     * Told of every date the month list selects; isClick is true for a tap on a day.
     */
    interface OnInnerDateSelectedListener {
        fun onDateSelected(calendar: Calendar, isClick: Boolean)
    }

    /**
     * The child views below all share this delegate.
     */
    private val delegate = CalendarDelegate(context)
    private val weekBar = WeekBar(context)
    private val monthView = MonthRecyclerView(context)
    private val yearView = YearRecyclerView(context)
    private var yearViewChangeListener: OnYearViewChangeListener? = null

    /** 今天 */
    val currentDay: Calendar?
        get() = delegate.currentDay()

    /**
     * The week bar stays on top, and a FrameLayout with weight 1 takes the remaining height.
     * Inside it the month list and the year grid are stacked, and only one of them is visible at a
     * time.
     */
    init {
        orientation = VERTICAL
        weekBar.setup(delegate)
        addView(weekBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        val pages = FrameLayout(context)
        addView(pages, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        monthView.layoutManager = LinearLayoutManager(context)
        monthView.setup(delegate)
        // Tapping a month title opens the year grid; the year and month passed in are not used.
        monthView.onShowYearViewListener = object : MonthRecyclerView.OnYearSelectListener {
            override fun onYearSelect(year: Int, month: Int) {
                switchYearView(true)
            }
        }
        pages.addView(monthView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        yearView.layoutManager = GridLayoutManager(context, 4)
        yearView.setup(delegate)
        // Choosing a month in the grid scrolls the list to it before the list is shown again.
        yearView.setOnMonthSelectedListener(object : YearRecyclerView.OnMonthSelectedListener {
            override fun onMonthSelected(year: Int, month: Int) {
                scrollToMonth(year, month)
                switchYearView(false)
            }
        })
        yearView.visibility = GONE
        pages.addView(yearView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        // Non-click selections move only the year grid's highlighted year and month. Taps go
        // through the range and intercept checks in onDayClick.
        delegate.innerCalendarSelectListener = object : OnInnerDateSelectedListener {
            override fun onDateSelected(calendar: Calendar, isClick: Boolean) {
                if (isClick) {
                    onDayClick(calendar)
                } else {
                    yearView.mSelectedYear = calendar.year
                    yearView.mSelectedMonth = calendar.month
                }
            }
        }
        // The list starts at today's month; scrollToMonth clamps it into the range and does
        // nothing while the adapter is empty.
        scrollToMonth(delegate.currentDay().year, delegate.currentDay().month)
    }

    fun setOnCalendarSelectListener(listener: OnCalendarSelectListener) {
        delegate.calendarSelectListener = listener
    }

    /**
     * Switches the calendar to picking a start and an end date.
     */
    fun setOnCalendarRangeSelectListener(listener: OnCalendarRangeSelectListener) {
        delegate.rangeSelectListener = listener
        // Single or range mode is chosen by setting this listener, not by a separate switch.
        delegate.rangeMode = true
    }

    fun setOnCalendarInterceptListener(listener: OnCalendarInterceptListener) {
        delegate.interceptListener = listener
    }

    fun setOnMonthChangeListener(listener: OnMonthChangeListener) {
        delegate.monthChangeListener = listener
    }

    fun setOnYearViewChangeListener(listener: OnYearViewChangeListener) {
        yearViewChangeListener = listener
    }

    /**
     * Only days from start to end can be picked, and only their months are shown. A null end keeps
     * the calendar open to the future.
     */
    fun setRange(start: Calendar?, end: Calendar?) {
        // A null start leaves everything unchanged, so an end cannot be set on its own.
        val min = start ?: return
        // A missing end becomes Dec 31 of the current last year, so the pages still reach that
        // year. maxDay is cleared right after, so days beyond it are not refused.
        val max = end ?: Calendar().also {
            it.year = delegate.maxYear()
            it.month = 12
            it.day = 31
        }
        delegate.setRange(min, max)
        if (end == null) delegate.maxDay = null
        // The page counts depend on the range, so both adapters are rebuilt.
        monthView.notifyDataSetChanged()
        yearView.notifyDataSetChanged()
        // Today is shown unless it lies after max. With max 20200630 and a later today, the list
        // opens at June 2020; a today before min is clamped to the first page.
        val target = if (delegate.currentDay().compareTo(max) > 0) max else delegate.currentDay()
        scrollToMonth(target.year, target.month)
    }

    /**
     * Selects calendar as the single date and reports it as not clicked.
     */
    fun setSelectCalendar(calendar: Calendar) {
        monthView.selectDate(calendar.year, calendar.month, calendar.day, true)
    }

    fun clearSelected() {
        delegate.selectedCalendar = null
        // A null calendar tells the listener the selection was cleared.
        delegate.calendarSelectListener?.onCalendarSelect(null, false)
        monthView.updateSelectedCalendar()
    }

    /**
     * Selects start..end and reports the start, then the end.
     */
    fun setSelectRange(start: Calendar, end: Calendar) {
        delegate.selectStartCalendar = start
        delegate.selectEndCalendar = end
        // Start and end are taken as given, with no range or order check, and reported start
        // first.
        delegate.rangeSelectListener?.onCalendarRangeSelect(start, false)
        delegate.rangeSelectListener?.onCalendarRangeSelect(end, true)
        scrollToMonth(start.year, start.month)
        monthView.updateSelectedCalendar()
    }

    fun clearSelectRange() {
        delegate.selectStartCalendar = null
        delegate.selectEndCalendar = null
        delegate.rangeSelectListener?.onCalendarRangeSelect(null, false)
        delegate.rangeSelectListener?.onCalendarRangeSelect(null, true)
        monthView.updateSelectedCalendar()
    }

    /**
     * true shows the year grid in place of the month list, false goes back to the months.
     */
    fun switchYearView(show: Boolean) {
        if (show) {
            // The current item can be below zero when no item is shown, so it is raised to the
            // first page before being turned back into a year and month.
            val shown = util.CalendarUtils.positionToCalendar(monthView.getCurrentItem().coerceAtLeast(0), delegate)
            yearView.setupAdapter(0)
            yearView.visibility = VISIBLE
            monthView.visibility = GONE
            yearView.selectYearMonth(shown.year, shown.month)
        } else {
            yearView.visibility = GONE
            monthView.visibility = VISIBLE
        }
        // The listener gets true when going back to the months.
        yearViewChangeListener?.onYearViewChange(!show)
    }

    private fun scrollToMonth(year: Int, month: Int) {
        // Without an adapter or items there is nothing to scroll to.
        val count = monthView.adapter?.itemCount ?: 0
        if (count == 0) return
        // For a range starting January 1980, March 2024 gives (2024 - 1980) * 12 + 3 - 1 = 530.
        // The index is then clamped into the list.
        val index = (year - delegate.minYear()) * 12 + month - delegate.minYearMonth()
        monthView.scrollToPosition(index.coerceIn(0, count - 1))
    }

    /**
     * A day outside the range or one the intercept listener blocks is only reported. Otherwise a
     * range pick starts anew after a full range or before the start, else it ends the range.
     */
    private fun onDayClick(calendar: Calendar) {
        // Out-of-range days are rejected before the intercept listener is asked, so that listener
        // never sees them.
        if (!delegate.isInRange(calendar)) {
            if (delegate.rangeMode) {
                delegate.rangeSelectListener?.onCalendarSelectOutOfRange(calendar)
            } else {
                delegate.calendarSelectListener?.onCalendarOutOfRange(calendar)
            }
            return
        }
        if (delegate.isIntercepted(calendar)) {
            delegate.interceptListener?.onCalendarInterceptClick(calendar, true)
            return
        }
        if (delegate.rangeMode) {
            val start = delegate.selectStartCalendar
            // A new start is taken when there is no start yet, when a full range is already set,
            // or when the day is before the start; the end is then cleared. With start 20240310, a
            // tap on 20240305 restarts the range, while 20240310 itself or 20240315 ends it.
            if (start == null || delegate.selectEndCalendar != null || calendar.compareTo(start) < 0) {
                delegate.selectStartCalendar = calendar
                delegate.selectEndCalendar = null
                delegate.rangeSelectListener?.onCalendarRangeSelect(calendar, false)
            } else {
                delegate.selectEndCalendar = calendar
                delegate.rangeSelectListener?.onCalendarRangeSelect(calendar, true)
            }
        } else {
            // In single mode the year grid's highlight follows the tapped day.
            delegate.selectedCalendar = calendar
            yearView.mSelectedYear = calendar.year
            yearView.mSelectedMonth = calendar.month
            delegate.calendarSelectListener?.onCalendarSelect(calendar, true)
        }
        // The list redraws after every accepted tap.
        monthView.updateSelectedCalendar()
    }
}
