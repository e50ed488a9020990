/*
 * Date helpers for the calendar view. Plain year, month and day fields are filled directly, while
 * weekday checks and day stepping go through java.util.Calendar, so month and year rollovers come
 * from the JDK. Months are 1-based here and shifted to the JDK's 0-based months where needed.
 */
package util

import android.content.Context
import app.ui.LanguageChecker
import com.selmetix.view.calendarview.Calendar
import com.selmetix.view.calendarview.CalendarDelegate

/**
 * 日历组件用到的日期计算
 */
object CalendarUtils {

    fun dipToPx(context: Context, dpValue: Float): Int {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, and adding 0.5 gives 28.
        return (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * Month page at position, counted from minYearMonth of minYear. For example, minYear 2020 and
     * minYearMonth 11 put position 2 on January 2021.
     */
    fun positionToCalendar(position: Int, delegate: CalendarDelegate?): Calendar {
        val calendar = Calendar()
        // Without a delegate, counting starts at January of year 0.
        val minYear = delegate?.minYear() ?: 0
        val minYearMonth = delegate?.minYearMonth() ?: 1
        // The position counts months from the start month: month 11 of 2020 with position 14 gives
        // 24, which is January 2022.
        calendar.year = (minYearMonth - 1 + position) / 12 + minYear
        calendar.month = (minYearMonth - 1 + position) % 12 + 1
        calendar.day = 1
        return calendar
    }

    /**
     * "2024年3月", or "Mar 2024" in English.
     */
    fun getMonthTitle(context: Context, year: Int, month: Int): String {
        return if (LanguageChecker.isEnglish()) {
            // month is 1-based, so 3 picks Mar.
            String.format("%s %d", MONTHS_EN[month - 1], year)
        } else {
            "${year}年${month}月"
        }
    }

    fun getMonthDaysCount(year: Int, month: Int): Int {
        val calendar = java.util.Calendar.getInstance()
        // clear() drops the current time fields, so only the date that is set counts. For example,
        // February 2024 gives 29.
        calendar.clear()
        calendar.set(year, month - 1, 1)
        return calendar.getActualMaximum(java.util.Calendar.DAY_OF_MONTH)
    }

    /**
     * Empty cells before the first day in a week starting on Sunday, 0 to 6.
     */
    fun getMonthViewStartDiff(year: Int, month: Int): Int {
        val calendar = java.util.Calendar.getInstance()
        calendar.clear()
        calendar.set(year, month - 1, 1)
        // DAY_OF_WEEK is 1 for Sunday. March 2024 starts on a Friday (6), which gives 5.
        return calendar.get(java.util.Calendar.DAY_OF_WEEK) - 1
    }

    fun isWeekend(calendar: Calendar): Boolean {
        val week = toJavaCalendar(calendar).get(java.util.Calendar.DAY_OF_WEEK)
        return week == java.util.Calendar.SATURDAY || week == java.util.Calendar.SUNDAY
    }

    fun nextDay(calendar: Calendar?): Calendar = addDays(calendar, 1)

    fun previousDay(calendar: Calendar?): Calendar = addDays(calendar, -1)

    /**
     * Reads "yyyyMMdd" or "yyyy-MM-dd"; null for anything else.
     */
    fun string2Calendar(date: String?): Calendar? {
        // Dashes are removed wherever they are, so "2024-03-05" becomes 20240305 and reads as
        // 2024, 3, 5.
        val compact = date?.replace("-", "") ?: return null
        if (compact.length != 8 || !compact.all { it.isDigit() }) return null
        val calendar = Calendar()
        calendar.year = compact.substring(0, 4).toInt()
        calendar.month = compact.substring(4, 6).toInt()
        calendar.day = compact.substring(6, 8).toInt()
        return calendar
    }

    private fun addDays(calendar: Calendar?, days: Int): Calendar {
        // A null calendar throws here. add carries over, so December 31 plus one day is January 1
        // of the next year.
        val javaCalendar = toJavaCalendar(calendar!!)
        javaCalendar.add(java.util.Calendar.DAY_OF_MONTH, days)
        return Calendar().also { it.time = javaCalendar.time }
    }

    private fun toJavaCalendar(calendar: Calendar): java.util.Calendar {
        return java.util.Calendar.getInstance().also { it.time = calendar.time }
    }

    private val MONTHS_EN = arrayOf("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec")
}
