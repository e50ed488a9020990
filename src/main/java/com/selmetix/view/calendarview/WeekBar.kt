/*
 * A row of weekday labels inflated from a layout. setup copies the delegate's text size, text
 * color, background and horizontal padding onto the row and its children. onMeasure forces the
 * row's height to the delegate's week-bar height, or to 40dp before a delegate is set.
 */
package com.selmetix.view.calendarview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.strings.LayoutRes2 as LayoutIds
import util.CalendarUtils

class WeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayoutCompat(context, attrs) {
    private var delegate:CalendarDelegate?=null

    init {
        LayoutInflater.from(context).inflate(LayoutIds.wui_cv_week_bar,this,true)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is EXACTLY this value, whatever height the parent asks for.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(delegate?.weekBarHeight()?:CalendarUtils.dipToPx(context,40f),MeasureSpec.EXACTLY))
    }

    fun setTextColor(color:Int){
        // Every child must be a TextView, or the cast throws.
        for(index in 0 until childCount){
            (getChildAt(index) as TextView).setTextColor(color)
        }
    }

    fun setTextSize(size:Int){
        for(index in 0 until childCount){
            (getChildAt(index) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX,size.toFloat())
        }
    }

    fun setup(delegate: CalendarDelegate){
        this.delegate=delegate
        setTextSize(delegate.weekTextSize())
        setTextColor(delegate.weekTextColor())
        setBackgroundColor(delegate.weekBackground())
        setPadding(delegate.calendarPaddingLeft(),0,delegate.calendarPaddingRight(),0)
    }
}
