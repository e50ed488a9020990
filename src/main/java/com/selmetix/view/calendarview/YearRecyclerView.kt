/*
 * Shows a picker that switches between a grid of years and a flat year-and-month grid, both built
 * from the start and end years of a CalendarDelegate. setup must run first: it stores the
 * delegate, computes the year count and installs the span lookup, and both adapters read the
 * delegate with !!. Tapping a year builds the month adapter and scrolls to that year's block.
 * Tapping a block header goes back to the year grid, and tapping a month passes the year and month
 * to the listener.
 */
package com.selmetix.view.calendarview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.strings.ColorRes2
import resource.DimenRes
import app.resource.DrawableIds
import com.blankj.utilcode.util.SizeUtils
import decoration.SpacingDecoration
import ui.wui.adapter.RecyclerBaseAdapter

/**
 * [年份列表View]
 *
 */
class YearRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    /**
     * Vertical padding for every cell in both adapters; month headers use it as top and right
     * padding.
     */
    val dp18: Int = SizeUtils.dp2px(18f)

    /**
     * 控制器
     */
    private var delegate: CalendarDelegate? = null

    /**
     * 选择月份的监听
     */
    private var onMonthSelectedListener: OnMonthSelectedListener? = null

    /**
     * 年总数量
     */
    var mYearCount: Int = 0

    /**
     * 年月 显示或处理
     * [0:年，1:月]
     */
    var mViewType: Int = 0

    /**
     * 记录当前选中的年月
     */
    var mSelectedYear = 0
        set(value) {
            field = value
        }
    var mSelectedMonth = 0
        set(value) {
            field = value
        }

    /**
     * 定位项
     */
    fun selectYearMonth(year: Int, month: Int) {
        mSelectedYear = year
        mSelectedMonth = month
        val delegate = delegate ?: return
        if (mViewType == 0) {
            val layoutManager = layoutManager as GridLayoutManager
            val offset = SizeUtils.dp2px(249f)
            layoutManager.scrollToPositionWithOffset(year - delegate.startYear(), offset)
        } else {
            scrollToPosition((year - delegate.startYear()) * 13)
        }
    }

    /**
     * Creates a new adapter on every call, sized from mYearCount as it is at that moment, so setup
     * must already have computed the count.
     */
    fun setupAdapter(viewType: Int) {
        mViewType = viewType
        val adapter = if (viewType == 0) {
            YearAdapter(context).apply { this.yearCount = this@YearRecyclerView.mYearCount }
        } else {
            // Each year takes 13 cells: one header followed by twelve months.
            MonthGridAdapter(context).apply { this.cellCount = mYearCount * 13 }
        }
        setAdapter(adapter)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun notifyDataSetChanged() {
        val calendarDelegate = delegate
        if (calendarDelegate != null) {
            // Counts both end years, so 2000 to 2010 gives 11; setupAdapter reads this count.
            mYearCount = calendarDelegate.endYear() - calendarDelegate.startYear() + 1
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * 设置日期变更时的监听
     */
    fun setOnMonthSelectedListener(monthSelectedListener: OnMonthSelectedListener) {
        onMonthSelectedListener = monthSelectedListener
    }

    fun setup(calendarDelegate: CalendarDelegate) {
        delegate = calendarDelegate
        // Counts both end years, so start 2000 and end 2000 still gives one year.
        this.mYearCount = calendarDelegate.endYear() - calendarDelegate.startYear() + 1
        (layoutManager as? GridLayoutManager)?.spanSizeLookup = object :
            GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (mViewType == 0) {
                    1
                } else {
                    // Positions 0, 13, 26 and so on are year headers that span four columns; every
                    // other cell spans one.
                    if (position % 13 == 0) 4 else 1
                }
            }
        }
        addItemDecoration(SpacingDecoration.create())
    }

    interface OnMonthSelectedListener {
        fun onMonthSelected(year: Int, month: Int)
    }

    inner class YearAdapter(context: Context) :
        RecyclerBaseAdapter<Int, YearAdapter.YearViewHolder>(context) {

        var yearCount: Int = 0

        inner class YearViewHolder(val yearView: TextView) :
            ViewHolder(yearView)

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(viewHolder: YearViewHolder, i: Int) {
            /**
             * Throws if setup has not supplied a delegate.
             */
            val cDelegate = delegate!!
            val year: Int = i + cDelegate.startYear()
            viewHolder.yearView.text = "$year"
            /**
             * The selected flag drives the selector background and the text color state list.
             */
            viewHolder.yearView.isSelected = mSelectedYear == year
            /**
             * Switches to month mode, then scrolls to this year's header and records month 0.
             */
            viewHolder.yearView.setOnClickListener { view ->
                setupAdapter(1)
                selectYearMonth(year, 0)
            }
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): YearViewHolder {
            val textView = TextView(context).apply {
                setPadding(0, dp18, 0, dp18)
                gravity = Gravity.CENTER
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimension(DimenRes.import_content_font_size)
                )
                setBackgroundResource(DrawableIds.wui_filter_option_bg_selector)
                setTextColor(
                    ContextCompat.getColorStateList(
                        context,
                        ColorRes2.wui_filter_button_option_text_color
                    )
                )
            }
            return YearViewHolder(textView)
        }

        override fun getItemCount(): Int = yearCount

    }


    inner class MonthGridAdapter(context: Context) :
        RecyclerBaseAdapter<Int, MonthGridAdapter.GridViewHolder>(context) {

        var cellCount: Int = 0

        /**
         * Uses the same every-13th rule as the span lookup, so headers and full-width spans stay
         * aligned.
         */
        override fun getItemViewType(position: Int): Int = if (position % 13 == 0) 0 else 1

        inner class GridViewHolder(val textView: TextView) : ViewHolder(textView)

        override fun onBindViewHolder(viewHolder: GridViewHolder, position: Int) {
            /**
             * Each block of 13 positions is one year; for example, position 27 with start year
             * 2000 gives year 2002 and month 1.
             */
            val real = position / 13
            val cDelegate = delegate!!
            val year: Int = real + cDelegate.startYear()
            /**
             * The remainder is 0 only for headers, so month cells show 1 through 12.
             */
            val month: Int = position % 13 + 0
            if (getItemViewType(position) == 0) {
                viewHolder.textView.text = "$year"
                viewHolder.textView.setOnClickListener { _ ->
                    setupAdapter(0)
                    selectYearMonth(year, 0)
                }
            } else {
                viewHolder.textView.text = "$month"
                viewHolder.textView.setOnClickListener { _ ->
                    onMonthSelectedListener?.onMonthSelected(year, month)
                }
            }
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, type: Int): GridViewHolder {
            val textView: TextView
            if (type == 0) {
                textView = TextView(context).apply {
                    // Headers get top and right padding only, with no centering and no selector
                    // background, unlike month cells.
                    setPadding(0, dp18, dp18, 0)
                    setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        context.resources.getDimension(DimenRes.import_content_font_size)
                    )
                }
            } else {
                textView = TextView(context).apply {
                    setPadding(0, dp18, 0, dp18)
                    setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        context.resources.getDimension(DimenRes.import_content_font_size)
                    )
                    gravity = Gravity.CENTER
                    setBackgroundResource(DrawableIds.wui_filter_option_bg_selector)
                }
            }
            return GridViewHolder(textView)
        }

        override fun getItemCount(): Int {
            return cellCount
        }
    }
}
