/*
 * Lets the user pick a date range for one filter item, either by tapping a preset in the quick
 * list or by choosing start and end on the calendar. setData applies the value pattern, shows or
 * hides the calendar and sets its bounds, then resetSelected fills the quick list and restores the
 * checked option's range. Calendar callbacks write the chosen dates into the start and end texts
 * and toggle the confirm button. onPositive reads those texts, converts them, checks a matching or
 * custom option, and invokes the positive callback. The two text fields are the state that the
 * callbacks and onPositive share.
 */
package ui.filterview.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.selmetix.log.log1.LogHelper
import com.selmetix.log.log1.Logger
import com.selmetix.view.SimpleListView
import com.selmetix.view.calendarview.Calendar
import com.selmetix.view.calendarview.CalendarView
import util.CalendarUtils
import app.strings.ColorRes2 as ColorRes
import resource.DimenRes
import app.resource.StringIds
import app.common.CollectionUtils
import app.common.DateUtils
import app.common.ServerClock
import app.common.StringDecryptor
import databinding.FilterCalendarRangeBinding
import ui.filterview.data.FilterItem
import ui.filterview.data.Option
import ui.filterview.utils.OptionUtil

/**
 * 用于日期区间筛选
 */
class CalendarRangeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        AbstractChoiceView(context, attrs),
        CalendarView.OnCalendarRangeSelectListener, CalendarView.OnMonthChangeListener,
        CalendarView.OnYearViewChangeListener {

    /**
     * Inflated lazily with this view as parent; the first getBinding call, from init, performs the
     * inflation, and every later call returns the same instance.
     */
    private val bindingLazy = lazy {
        FilterCalendarRangeBinding.inflate(LayoutInflater.from(context), this)
    }
    fun getBinding(): FilterCalendarRangeBinding {
        return bindingLazy.value }

    /**
     * Padding applied on all four sides of each quick-option label.
     */
    private val dp16: Int = SizeUtils.dp2px(16f)
    /**
     * onSizeChanged recalculates this so that a few options share the row; onCreateItemView reads
     * it for labels created afterwards.
     */
    private var itemMinWidth: Int = SizeUtils.dp2px(59f)

    /**
     * Set by setTitleView and stays null until then, so month-title and year-view updates are
     * skipped before that.
     */
    var mTitleView: TextView? = null

    /**
     * 是否可自定义选择日期
     */
    var selectableDate = true

    /**
     * Pattern of option startDate/endDate values; setData replaces it with a non-empty
     * filter.dateFormat. The displayed texts are always yyyy-MM-dd, so onPositive converts them
     * when this differs.
     */
    var destValueFormat = "yyyy-MM-dd" // 设置值的日期格式
    init {
        orientation = VERTICAL
        getBinding().let {
            // This view receives range picks, month changes and year-view open/close events from
            // the calendar.
            it.calendarView.setOnCalendarRangeSelectListener(this)
            it.calendarView.setOnMonthChangeListener(this)
            it.calendarView.setOnYearViewChangeListener(this)

            // onCalendarRangeSelect enables this button only once an end date has been picked.
            it.confirmButton.setOnClickListener {
                try {
                    onPositive()
                } catch (e: Throwable) {
                    Logger.getInstance().tryCatchLog("ui.filterview.view.CalendarRangeView", e)
                }
            }
            // Each Option becomes a selectable label; tapping one loads its range into the
            // calendar rather than committing it.
            it.listView.setAdapter(object : SimpleListView.Adapter<Option, TextView>() {

                override fun onCreateItemView(context: Context): TextView {
                    val textView = TextView(context)
                    // A selector color list, so the label color follows isSelected.
                    textView.setTextColor(
                        ContextCompat.getColorStateList(
                            context,
                            ColorRes.wui_filter_calendar_label_selector
                        )
                    )
                    textView.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        context.resources.getDimension(DimenRes.import_content_font_size)
                    )
                    textView.gravity = Gravity.CENTER
                    // Reads the current itemMinWidth, so labels created after onSizeChanged get
                    // the recomputed width.
                    textView.minWidth = itemMinWidth
                    textView.setPadding(dp16, dp16, dp16, dp16)
                    return textView
                }

                override fun onBindView(view: TextView, item: Option, position: Int) {
                    try {
                        view.text = item.text
                        // A checked option shows a highlighted label.
                        view.isSelected = item.checked
                    } catch (e: Throwable) {
                        Logger.getInstance().tryCatchLog("ui.filterview.view.CalendarRangeView\$2", e)
                    }
                }

                override fun onItemClick(view: View, data: Option, position: Int) {
                    try {
                        val calendar = Calendar()
                        // Option dates are parsed with destValueFormat, the same pattern that
                        // onPositive writes them in.
                        calendar.setTime(TimeUtils.string2Date(data.startDate, destValueFormat))
                        val calendar1 = Calendar()
                        calendar1.setTime(TimeUtils.string2Date(data.endDate, destValueFormat))
                        getBinding().calendarView.setSelectRange(calendar, calendar1)

                        // onCalendarRangeSelect deselects every label, so this highlight lasts
                        // only until the next calendar pick.
                        view.isSelected = true
                    } catch (e: Throwable) {
                        Logger.getInstance().tryCatchLog("ui.filterview.view.CalendarRangeView\$2", e)
                    }
                }
            })
        }

    }


    /**
     * The tall height is used only when setData left the calendar visible; with presets alone a
     * short sheet is enough.
     */
    override fun getMinHeight(): Int {
        return if (selectableDate) {
            SizeUtils.dp2px(520f)
        } else {
            SizeUtils.dp2px(200f)
        }
    }

    /**
     * isEnd false marks a fresh start and clears the end text; isEnd true completes the range. Any
     * calendar pick first deselects all quick labels.
     */
    override fun onCalendarRangeSelect(calendar: Calendar?, isEnd: Boolean) {
        try {
            getBinding().let { viewBinding ->
                viewBinding.listView.itemViewList?.forEach {
                    it.isSelected = false
                }

                // 日期为空时清空对应的文字并禁用确认按钮
                if (calendar == null) {
                    if (isEnd) {
                        viewBinding.endDateText.text = ""
                    } else {
                        viewBinding.startDateText.text = ""
                    }
                    // A range missing either end cannot be confirmed.
                    viewBinding.confirmButton.isEnabled = false
                    return
                }

                // Zero-padded to yyyy-MM-dd, so month 3 and day 9 become "03" and "09"; onPositive
                // parses these texts with that pattern.
                val dateString = String.format("%04d-%02d-%02d", calendar.year, calendar.month, calendar.day)
                if (isEnd) {
                    viewBinding.endDateText.text = dateString
                    viewBinding.startDateText.isSelected = false
                    viewBinding.endDateText.isSelected = true
                    viewBinding.confirmButton.isEnabled = true

                } else {
                    viewBinding.startDateText.text = dateString
                    viewBinding.endDateText.text = ""
                    viewBinding.startDateText.isSelected = true
                    viewBinding.endDateText.isSelected = false
                    // With only a start chosen, confirm stays disabled until an end arrives.
                    viewBinding.confirmButton.isEnabled = false
                }
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.view.CalendarRangeView", e)
        }
    }

    override fun onCalendarSelectOutOfRange(calendar: Calendar?) {
    }

    override fun onMonthChange(year: Int, month: Int) {
        try {
            // Keeps the title in step with the month the calendar shows.
            mTitleView?.text = CalendarUtils.getMonthTitle(getContext(), year, month)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.view.CalendarRangeView", e)
        }
    }

    /**
     * 点击确定按钮
     */
    fun onPositive() {
        try {
            // The texts filled by onCalendarRangeSelect are the only input here and are always in
            // yyyy-MM-dd form.
            var startDate  = getBinding().startDateText.text.toString()
            if (TextUtils.isEmpty(startDate.trim())) {
                ToastUtils.showShort(StringIds.wui_tip_select_start_date)
                return
            }

            var endDate = getBinding().endDateText.text.toString()
            if (TextUtils.isEmpty(endDate.trim())) {
                // An empty end falls back to DateUtils' today value.
                endDate = DateUtils.getInstance().today()
            }

            // Converts both ends into destValueFormat so they compare equal with option values;
            // with yyyyMMdd, for example, the dashes are dropped.
            if (destValueFormat != "yyyy-MM-dd") {
                startDate = TimeUtils.date2String(TimeUtils.string2Date(startDate, "yyyy-MM-dd"), destValueFormat)
                endDate = TimeUtils.date2String(TimeUtils.string2Date(endDate, "yyyy-MM-dd"), destValueFormat)
            }

            // The same list held by filter, so an option appended to filter.options below is also
            // in options.
            val options = filter?.options

            if (options != null) {
                // 寻找startDate endDate 相同的item
                val option = options.firstOrNull {
                    (it.startDate == startDate || (it.startDate == "" && startDate == "19800101")) && it.endDate == endDate
                }

                if (option != null) {
                    // Makes this option the single checked one among options.
                    OptionUtil.handleSingleChoice(option, options)
                } else {
                    // 1. 没有相同option, 使用自定义option
                    var customOption = options.asSequence().firstOrNull { it.custom }

                    // 没有自定义option, 新建option
                    if (customOption == null) {
                        // When the list has no custom option, a new one is appended to
                        // filter.options so that handleSingleChoice below can check it.
                        customOption = Option(
                            StringDecryptor.decrypt(StringIds.wind_date_custom), "", true, "Custom")
                        CollectionUtils.addItem(filter?.options, customOption)
                    }
                    customOption.startDate = startDate
                    customOption.endDate = endDate
                    customOption.valueText = ""
                    // The custom option now carries the picked range and becomes the only checked
                    // option.
                    OptionUtil.handleSingleChoice(customOption, options)
                }
            }


            // Runs even when the filter has no options, in which case nothing is marked.
            mOnPositiveCallback?.onPositive()
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.view.CalendarRangeView", e)
        }
    }

    override fun onSelectOutOfRange(calendar: Calendar?, isOutOfMinRange: Boolean) {
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        try {
            val count = getBinding().listView.count
            // With 1 to 4 options, each label gets an even share of the width minus 24dp. For
            // example, w 1080px with 24dp = 72px at density 3 and count 4 gives 252px. Five or
            // more options keep the previous width.
            if (count != 0 && count < 5) {
                itemMinWidth = (w - SizeUtils.dp2px(24f))/count
                // Posted so that existing label views are updated after this callback returns.
                post {
                    try {
                        getBinding().listView.itemViewList?.forEach {
                            if (it is TextView) {
                                it.minWidth = itemMinWidth
                            }
                        }
                    } catch (e: Throwable) {
                        Logger.getInstance().tryCatchLog("ui.filterview.view.CalendarRangeView", e)
                    }
                }
            }
            LogHelper.d(
                "CalendarRangeView",
                "onSizeChanged.w = $w, itemMinWidth = $itemMinWidth"
            )
            super.onSizeChanged(w, h, oldw, oldh)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.view.CalendarRangeView", e)
        }
    }

    override fun onYearViewChange(isClose: Boolean) {
        try {
            // Only closing resets the title; opening is driven by the title click in setTitleView.
            if (isClose) {
                mTitleView?.isSelected = false
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.view.CalendarRangeView", e)
        }
    }

    /**
     * Rebuilds the quick list, then restores the calendar to the checked option's range; setData
     * calls this after configuring the calendar.
     */
    override fun resetSelected() {
        try {
            initQuickSelection(filter?.options)
            initSelectedText()
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.view.CalendarRangeView", e)
        }
    }

    private fun initQuickSelection(options: List<Option>?) {
        try {
            if (options != null) {
                // The custom option is left out of the list and can be reached only through the
                // calendar.
                val list = options.filter { !it.custom }
                getBinding().listView.setData(list)
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.view.CalendarRangeView", e)
        }
    }

    /**
     * 初始化选择的日期文字
     */
    private fun initSelectedText() {
        try {
            // Only the first selected option's range is restored.
            val list = OptionUtil.getSelectedOptions(filter)
            if (!list.isNullOrEmpty()) {
                val option = list[0]
                try {
                    val calendar = Calendar()
                    calendar.setTime(TimeUtils.string2Date(option.startDate, destValueFormat))
                    val calendar1 = Calendar()
                    calendar1.setTime(TimeUtils.string2Date(option.endDate, destValueFormat))
                    getBinding().calendarView.setSelectRange(calendar, calendar1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The start field is highlighted as the active end of the range.
            getBinding().startDateText.isSelected = true
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.view.CalendarRangeView", e)
        }
    }

    /**
     * 设置清除按钮
     *
     * @param btnConfirm 确定按钮
     */
    override fun setConfirmButton(btnConfirm: TextView) {
        try {
            // The supplied button becomes a clear button that empties the calendar selection.
            btnConfirm.text = context.getString(StringIds.wui_clean)
            btnConfirm.setOnClickListener {
                try {
                    getBinding().calendarView.clearSelectRange()
                } catch (e: Throwable) {
                    Logger.getInstance().tryCatchLog("ui.filterview.view.CalendarRangeView", e)
                }
            }
            btnConfirm.visibility = View.VISIBLE
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.view.CalendarRangeView", e)
        }
    }

    /**
     * @param filter 筛选项
     */
    override fun setData(filter: FilterItem) {
        try {
            super.setData(filter)

            // An empty dateFormat keeps the current pattern.
            if (!TextUtils.isEmpty(filter.dateFormat)) {
                destValueFormat = filter.dateFormat
            }

            val collection = filter.options?.filter { it.custom }
            // The calendar is shown only when the filter has a custom option to receive a picked
            // range.
            selectableDate = CollectionUtils.isCollectionNotEmpty(collection)
            if (!selectableDate) {
                getBinding().calendarView.visibility = GONE
            } else {
                getBinding().calendarView.visibility = VISIBLE
                // dateRange is read as "start~end"; anything that does not split into exactly two
                // parts gives an empty start and end. An empty start becomes "19800101", which
                // onPositive also matches against options with an empty startDate.
                if (!StringUtils.isEmpty(filter.dateRange) && filter.dateRange.contains("~")) {
                    val arr = filter.dateRange.split("~")
                    var start = if (arr.size == 2) {
                        arr[0]
                    } else {
                        ""
                    }
                    val end = if (arr.size == 2) {
                        arr[1]
                    } else {
                        ""
                    }
                    if (StringUtils.isEmpty(start)) {
                        start = "19800101"
                    }
                    // The keywords resolve to a yyyyMMdd date from the server clock; "yesterday"
                    // and "tomorrow" pass 1 and -1 to shiftCompactDate. Any other value is used
                    // unchanged.
                    val endNew = when (end) {
                        "yesterday" -> {
                            val compact = ServerClock.getInstance().formatNowWith("yyyyMMdd")
                            val tDate = DateUtils.getInstance().shiftCompactDate(compact, 1)
                            tDate
                        }
                        "tomorrow" -> {
                            val compact = ServerClock.getInstance().formatNowWith("yyyyMMdd")
                            val tDate = DateUtils.getInstance().shiftCompactDate(compact, -1)
                            tDate
                        }
                        "today" -> {
                            ServerClock.getInstance().formatNowWith("yyyyMMdd")
                        }
                        else -> {
                            end
                        }
                    }
                    // Limits the dates the calendar lets the user select.
                    getBinding().calendarView.setRange(
                        CalendarUtils.string2Calendar(start),
                        CalendarUtils.string2Calendar(endNew)
                    )
                }

            }
            // Runs whether or not the calendar is shown, so the quick list is always populated.
            resetSelected()
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.view.CalendarRangeView", e)
        }
    }

    /**
     * 设置标题view
     *
     * @param titleView 标题TextView
     */
    override fun setTitleView(titleView: TextView) {
        try {
            mTitleView = titleView
            // Each click flips the title's selected state and opens or closes the year view to
            // match; onYearViewChange clears the state when the year view closes.
            mTitleView?.setOnClickListener {
                try {
                    it.isSelected = !it.isSelected
                    getBinding().calendarView.switchYearView(it.isSelected)
                } catch (e: Throwable) {
                    Logger.getInstance().tryCatchLog("ui.filterview.view.CalendarRangeView", e)
                }
            }

            // Fills the title for the current day's month right away, before any month change has
            // been reported.
            val currentDay = getBinding().calendarView.currentDay
            currentDay?.let {
                onMonthChange(it.year, it.month)
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.view.CalendarRangeView", e)
        }
    }
}
