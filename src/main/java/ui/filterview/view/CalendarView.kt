/*
 * Shows a calendar in a filter panel for picking one date for a FilterItem. setData takes the
 * value format and selectable range from the item, then marks its current option on the calendar.
 * A tap stores the date and enables OK, which passes it to OptionUtil and calls the positive
 * callback. Once set, the title view shows the viewed month and toggles the year view, and the
 * host's confirm button becomes a clear action.
 */
package ui.filterview.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import util.CalendarUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.selmetix.log.log1.LogHelper
import com.selmetix.view.calendarview.Calendar
import app.common.CollectionUtils
import app.common.DateHelper
import app.common.DateUtils
import app.common.ServerClock
import databinding.CalendarViewBinding
import app.ui.NumberParser
import app.strings.ColorRes2 as ColorIds
import app.resource.DrawableIds
import app.resource.StringIds
import java.util.Date
import ui.filterview.data.FilterItem
import ui.filterview.utils.OptionUtil

class CalendarView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null) :
    AbstractChoiceView(context, attr),
    com.selmetix.view.calendarview.CalendarView.OnCalendarSelectListener, com.selmetix.view.calendarview.CalendarView.OnMonthChangeListener,
    com.selmetix.view.calendarview.CalendarView.OnYearViewChangeListener, com.selmetix.view.calendarview.CalendarView.OnCalendarInterceptListener {
    /**
     * Inflating with this as parent attaches the layout to this view, and init reads it, so
     * inflation happens at construction.
     */
    val binding by lazy {
        CalendarViewBinding.inflate(LayoutInflater.from(context), this)
    }

    init {
        orientation = VERTICAL
        binding.calendarView.let {
            it.setOnCalendarSelectListener(this)
            it.setOnMonthChangeListener(this)
            it.setOnYearViewChangeListener(this)
            it.setOnCalendarInterceptListener(this)
        }
        binding.btnOk.setOnClickListener {
            onPositive()
        }
    }

    /**
     * 将filter中已选的值设置为日历组件的选中日期，值为空时按start偏移当天生成
     */
    private fun initSelectedDate() {
        val filter = filter ?: return
        // Only the first selected option is used. An empty value is first written back into the
        // option as the current date shifted by start days in the filter's dateFormat, then parsed
        // with destValueFormat.
        val option = OptionUtil.getSelectedOptions(filter)?.firstOrNull()
        if (option != null) {
            try {
                if (TextUtils.isEmpty(option.value)) {
                    option.value = DateHelper.formatAddDays(Date(), filter.dateFormat, NumberParser.parseInt(option.start))
                }
                binding.calendarView.setSelectCalendar(com.selmetix.view.calendarview.Calendar().also {
                    it.time = TimeUtils.string2Date(
                        option.value,
                        destValueFormat
                    )
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 520dp, converted to pixels for the display density.
     */
    override fun getMinHeight() = SizeUtils.dp2px(520F)

    /**
     * Returning true blocks the date, and OptionUtil decides this from the current filter.
     */
    override fun onCalendarIntercept(calendar: Calendar?): Boolean {
        return OptionUtil.interceptCalendar(filter, calendar)
    }

    override fun onCalendarInterceptClick(calendar: Calendar?, isClick: Boolean) {
        LogHelper.d("filter", "拦截${calendar?.year}-${calendar?.month}-${calendar?.day}")
    }

    override fun onCalendarOutOfRange(calendar: Calendar?) {
    }

    /**
     * Pattern used to parse the option's value. It stays yyyy-MM-dd unless setData finds a
     * non-empty dateFormat.
     */
    var destValueFormat = "yyyy-MM-dd"
    var selected: Calendar? = null
    /**
     * Keeps the picked date for onPositive, and OK is enabled only while a date is selected.
     */
    override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
        this.selected = calendar
        if (calendar == null) {
            binding.btnOk.isEnabled = false
        } else {
            binding.btnOk.isEnabled = true
        }
    }

    override fun onMonthChange(year: Int, month: Int) {
        // Does nothing until setTitleView has supplied a title.
        mTitleView?.run {
            text = CalendarUtils.getMonthTitle(this@CalendarView.context, year, month)
        }

    }

    fun onPositive() {
        // The date is written into the filter before the callback runs, so the callback sees the
        // new value.
        OptionUtil.setSelectedValue(filter, selected)
        mOnPositiveCallback?.onPositive()
    }

    override fun onYearViewChange(isClose: Boolean) {
        // Clearing the selected state keeps the title's triangle in step when the year view
        // closes.
        if (isClose) {
            mTitleView?.isSelected = false
        }
    }

    /**
     * Restores the filter's stored choice rather than emptying the selection.
     */
    override fun resetSelected() {
        initSelectedDate()
    }

    /**
     * Here the host's confirm button only clears the calendar, and the commit goes through btnOk.
     */
    override fun setConfirmButton(btnConfirm: TextView) {
        btnConfirm.text = context.getString(StringIds.wui_clean)
        btnConfirm.setOnClickListener {
            binding.calendarView.clearSelected()
        }
        btnConfirm.visibility = View.VISIBLE
    }

    override fun setData(filter: FilterItem) {
        super.setData(filter)
        if (!TextUtils.isEmpty(filter.dateFormat)) {
            destValueFormat = filter.dateFormat
        }

        try {
            // With a whitelist, its first and last entries become the range bounds.
            if (CollectionUtils.isCollectionNotEmpty(filter.dateWhitelist)) {
                val start = filter.dateWhitelist?.first()
                val end = filter.dateWhitelist?.last()
                binding.calendarView.setRange(CalendarUtils.string2Calendar(start), CalendarUtils.string2Calendar(end))
            } else if (StringUtils.isEmpty(filter.dateRange).not() && filter.dateRange.contains("~")) {
                // Expects "start~end". Anything that does not split into exactly two parts leaves
                // both empty, so "a~b~c" gives start 19800101 and an empty end.
                val dc = filter.dateRange.split("~")
                val rangeStart: String
                val rangeEnd: String
                if (dc.size == 2) {
                    rangeStart = dc[0]
                    rangeEnd = dc[1]
                } else {
                    rangeStart = ""
                    rangeEnd = ""
                }

                var start = rangeStart
                var end = rangeEnd
                if (StringUtils.isEmpty(rangeStart)) {
                    start = "19800101"
                }
                // These end keywords are worked out from the server clock's date in yyyyMMdd, and
                // any other end is used as written. For example, "~today" spans from 19800101 to
                // the server's today.
                when (end) {
                    "yesterday" -> {
                        val today = ServerClock.getInstance().formatNowWith("yyyyMMdd")
                        end = DateUtils.getInstance().shiftCompactDate(today, 1)
                    }
                    "today" -> {
                        end = ServerClock.getInstance().formatNowWith("yyyyMMdd")
                    }
                    "tomorrow" -> {
                        val today = ServerClock.getInstance().formatNowWith("yyyyMMdd")
                        end = DateUtils.getInstance().shiftCompactDate(today, -1)
                    }
                }
                binding.calendarView.setRange(
                    CalendarUtils.string2Calendar(start),
                    CalendarUtils.string2Calendar(end)
                )
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs even when setting the range failed. It must follow the destValueFormat update
        // because the value is parsed with it.
        initSelectedDate()
    }

    var mTitleView: TextView? = null
    override fun setTitleView(titleView: TextView) {
        mTitleView = titleView
        // Tints the triangle with a colour state list so it follows the title's selected state,
        // and places it after the text.
        val drawable = ContextCompat.getDrawable(context, DrawableIds.wui_dropdown_triangle_selector)
        drawable?.run {
            setTintList(ContextCompat.getColorStateList(context, ColorIds.wui_blue_text_color_selector))
            titleView.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                drawable,
                null
            )
        }
        // Each tap flips the selected state and opens or closes the year view to match.
        titleView.setOnClickListener { v ->
            v.isSelected = !v.isSelected
            binding.calendarView.switchYearView(v.isSelected)
        }
        // Fills in the title straight away from the calendar's current day.
        binding.calendarView.currentDay?.run {
            onMonthChange(year, month)
        }
    }

}
