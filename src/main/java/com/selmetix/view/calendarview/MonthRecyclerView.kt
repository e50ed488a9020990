/*
 * A RecyclerView that shows one item per month, covering every month from the delegate's minimum
 * year-month to its maximum. setup must run first. It stores the delegate, sets the item count and
 * adapter, and adds a scroll listener that reports the first visible month once scrolling stops.
 * Every month view the adapter creates is kept in monthList, so a selection change can be pushed
 * to all of them. selectDate writes the chosen day into the delegate, jumps to that month and
 * notifies the selection listeners.
 */
package com.selmetix.view.calendarview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.strings.LayoutRes2 as LayoutIds
import app.resources.ViewIds
import util.CalendarUtils
import ui.wui.adapter.RecyclerBaseAdapter

class MonthRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    private var delegate: CalendarDelegate?=null
    val monthList = ArrayList<BaseMonthView>()
    private var monthCount =0
    private var selectingByCode=false
    var onShowYearViewListener:OnYearSelectListener?=null
    private fun setupAdapter(){
        // months from the first month of the min year to the last month of the max year, inclusive
        delegate?.let {
            // For example, a range from month 3 of year Y to month 2 of year Y+1 gives 1*12-3+1+2
            // = 12 items.
            monthCount=(it.maxYear()-it.minYear())*12-it.minYearMonth()+1+it.maxYearMonth()
        }
        adapter = MonthAdapter(context)
        addOnScrollListener(object :OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if(newState==SCROLL_STATE_IDLE){
                    val layoutManager=recyclerView.layoutManager as LinearLayoutManager
                    val pos=layoutManager.findFirstVisibleItemPosition()
                    // findFirstVisibleItemPosition returns -1 when no item is visible, and then no
                    // month change is reported.
                    if(pos!=-1){
                        val calendar=CalendarUtils.positionToCalendar(pos,delegate)
                        delegate?.monthChangeListener?.onMonthChange(calendar.year,calendar.month)
                    }
                }
            }
        })
    }

    fun updateSelectedCalendar() {
        monthList.forEach {
            // The !! throws if this is called before setup has set the delegate.
            it.setSelectedCalendar(delegate!!.selectedCalendar)
            it.invalidate()
        }
    }

    fun getCurrentItem():Int{
        val layoutManager=layoutManager as LinearLayoutManager
        return  layoutManager.findFirstVisibleItemPosition()
    }

    fun notifyDataSetChanged(){
        delegate?.let {
            // The same formula as in setupAdapter runs again before the notify, so getItemCount
            // matches a changed year range.
            monthCount=(it.maxYear()-it.minYear())*12-it.minYearMonth()+1+it.maxYearMonth()
        }
        adapter?.notifyDataSetChanged()
    }

    override fun scrollToPosition(position: Int) {
        // Reports the target month right away, so a jump made in code reaches the month-change
        // listener just as a user scroll does.
        super.scrollToPosition(position)
        val calendar=CalendarUtils.positionToCalendar(position,delegate)
        delegate?.monthChangeListener?.onMonthChange(calendar.year, calendar.month)
    }

    fun setup(delegate:CalendarDelegate){
        this.delegate=delegate
        setupAdapter()
    }

    fun selectDate(year:Int,month:Int,day:Int,invokeListener:Boolean){
        delegate?.let {
            selectingByCode=true
            val calendar=Calendar()
            calendar.year=year
            calendar.month=month
            calendar.day=day
            calendar.isCurrentDay=calendar==it.currentDay()
            it.targetCalendar=calendar
            it.selectedCalendar=calendar
            it.refreshSelectedCalendar()
            // This is the inverse of the mapping in onBindViewHolder. With minYearMonth 3, month 5
            // of the minimum year gives 0*12+5-3 = 2.
            val index = (calendar.year - it.minYear()) * 12 + calendar.month - it.minYearMonth()
            if (getCurrentItem() == index) {
                selectingByCode = false
            }
            scrollToPosition(index)
            // Redraws the attached month view tagged with this index, if there is one.
            findViewWithTag<BaseMonthView>(index)?.let { view ->
                view.setSelectedCalendar(it.targetCalendar)
                view.invalidate()
            }
            if (invokeListener) {
                it.calendarSelectListener?.onCalendarSelect(calendar, false)
            }
            // The inner listener is always told, whether or not invokeListener is set.
            it.innerCalendarSelectListener?.onDateSelected(calendar, false)
            updateSelectedCalendar()
        }
    }

    inner class MonthAdapter(context:Context):RecyclerBaseAdapter<String,MonthAdapter.MonthViewHolder>(context){
        inner class MonthViewHolder(itemView: View):ViewHolder(itemView){
            val titleView: TextView=itemView.findViewById(ViewIds.tv_month)
            val monthView: BaseMonthView=itemView.findViewById(ViewIds.mv_month)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthViewHolder {
            val itemView=LayoutInflater.from(context).inflate(LayoutIds.wui_cv_item_month_view,parent,false)
            delegate?.let {
                try {
                    // monthViewClass must have a public constructor taking only a Context. Any
                    // reflection failure is printed and no month view is added.
                    val constructor=it.monthViewClass().getConstructor(Context::class.java)
                    constructor.newInstance(context).let { view ->
                        (view as BaseMonthView).setup(delegate)
                        view.setId(ViewIds.mv_month)
                        // monthList grows by one view for each holder created.
                        monthList.add(view)
                        (itemView as ViewGroup).addView(view)
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }

            return MonthViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: MonthViewHolder, position: Int) {
            delegate?.let {
                // Position 0 is the delegate's minimum month. For example, with minYearMonth 3 and
                // position 10: year = (3+10-1)/12 + minYear = minYear+1, and month = (10+3-1)%12+1
                // = 1.
                val year=(it.minYearMonth()+ position-1)/12+ it.minYear()
                val month=(position +it.minYearMonth()-1)%12+1
                holder.monthView.initMonth(year,month)
                holder.titleView.text=CalendarUtils.getMonthTitle(context,year, month)
                holder.titleView.setOnClickListener {
                    onShowYearViewListener?.onYearSelect(year,month)
                }
            }
        }

        override fun getItemCount(): Int {
            // This stays 0 until setup or notifyDataSetChanged computes it from a delegate.
            return monthCount
        }
    }

    interface OnYearSelectListener{
        fun onYearSelect(year: Int, month: Int)
    }
}
