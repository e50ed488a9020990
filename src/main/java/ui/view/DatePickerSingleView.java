/*
 * A compound view that inflates a layout with year, month and day wheels plus confirm, reset and
 * close controls, and turns the selected wheel positions into a formatted date string. init wires
 * the wheels: a change on the year or month wheel rebuilds the day wheel through setDayNumc and
 * setDayWheel so its length matches that month, and a day change sets isDayChanged, which decides
 * which day is kept on later rebuilds. A year wheel position is the year minus 1949, and month and
 * day positions are the value minus one. Callers place the wheels with setStartWheelDate or
 * setWheelDate, and confirm hands getStartDate to the select listener unless the future-date limit
 * blocks it.
 */
package ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmetix.log.log1.Logger;

import app.strings.ViewIds;
import app.strings.LayoutRes2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.format.NumberFormatUtils;

import app.common.ConvertUtils2;
import app.common.DateUtils;
import app.common.ServerClock;
import app.common.DateHelper;
import app.common.ToastHelper;

import ui.WheelViewEx;
import ui.adapter.NumericPickerAdapter;
import ui.data.Language;
import ui.listener.OnPickerChangedListenerEx;
import ui.listener.TouchEventListener;

/**
 * 时间选择器（年月日公用年份）
 *
 */
public class DatePickerSingleView extends LinearLayout implements TouchEventListener ,WheelViewEx.OnPickerScrollListener,View.OnTouchListener,View.OnClickListener{

	/** 时间样式yyyyMMdd */
	private static final String DATEFORMAT = "yyyyMMdd";

    //私有变量----------------------------------------------------------
    private Context                         _context;
    /**
     * Year wheel whose item index is the year minus 1949, because its adapter starts at 1949;
     * every setCurrentItem on it in this class subtracts 1949.
     */
    private WheelViewEx                     yearView;
    private WheelViewEx                     monthView;
    /**
     * Day wheel whose adapter is replaced on every setDayWheel call, so its item count follows the
     * selected month.
     */
    private WheelViewEx                     dayView;
    // the calendar date format
    private SimpleDateFormat                df;
    // the current date
    private Date                            date;
    // the current calendar
    private Calendar                        ctime;
    // choice listener
    private OnDateSelectListener            listener;
    // the year numeric wheel adapter
    private NumericPickerAdapter numericWheelAdapterS  = new NumericPickerAdapter(1949, getCurrentYear() + 100);
    // Gregorian calendar cutover year
    private static int                      gregorianCutoverYear = 1582;
    private TextView titleView;
    private View btnLayout;
    private ImageView closeBtn;
    private Button confirmButton;
    private Button resetButton;
    /**
     * When true, confirm refuses a date for which daysBetween against today is negative;
     * setNeedLimit can switch the check off.
     */
    private boolean needLimit=true;
    /**
     * Date the reset button restores when no reset listener is set; both setStartWheelDate and
     * setWheelDate overwrite it.
     */
    private int originalYear;
    private int originalMonth;
    private int originalDay;
    /**
     * Filled only while all three are still 0, which in practice is the first setStartWheelDate
     * call, and used by reset once a reset listener is registered.
     */
    private int resetYear;
    private int resetMonth;
    private int resetDay;
    private OnResetListener onResetListener;
    /**
     * Set by the day wheel's change listener; setDayWheel uses it to choose between keeping the
     * shown day and using the construction-time day.
     */
    private boolean isDayChanged=false;
    /**
     * Pattern used by getStartDate for the string passed to onDateSelect; defaults to yyyyMMdd.
     */
    private String dateFormat=DATEFORMAT;
    private SingleDatePickerCloseListener singleDatePickerCloseListener;
    /**
     * Called after a confirm that passes the future-date check, while the other listener is called
     * by the close button.
     */
    private SingleDatePickerCloseListener singleDatePickerConfirmListener;
	
	/**
	 * 选择事件回调函数
	 * 
	 */
	public interface OnDateSelectListener {
		/**
		 * Receives the string built by getStartDate, in the pattern currently held in dateFormat.
		 */
		public void onDateSelect(String date);
	}
	
	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param attrs
	 */
	public DatePickerSingleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context is stored before init because init takes the layout inflater from it.
		this._context = context;
		this.init();
	}
	
	
	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public DatePickerSingleView(Context context) {
		super(context);
		this._context = context;
		this.init();
	}

	/**
	 * 获取当前年份
	 * @return
	 */
	private int getCurrentYear(){
		// Stays 0 if formatting or parsing throws, and callers then get 0 as the year.
		int current_year=0;
		try {
			Date d = Calendar.getInstance().getTime();
			SimpleDateFormat df = new SimpleDateFormat("yyyy", Locale.getDefault());
			String fulldate = df.format(d);
			current_year=ConvertUtils2.parseIntOr(fulldate,0);
		}catch (Throwable e){
			Logger.getInstance().tryCatchLog(DatePickerSingleView.class.getName(),e);
		}
		return current_year;
	}

	/**
	 * Formats the server clock's current GMT time as yyyyMMdd and shifts it by totalMonth months;
	 * returns null if either step throws.
	 */
	private static String getDate(int totalMonth){
		String date=null;
		try {
			String nowDate= ServerClock.getInstance().formatNowGmt(DATEFORMAT);
			try {
				date = NumberFormatUtils.addMonths(totalMonth,nowDate,DATEFORMAT);
			}catch (Exception e){
				e.printStackTrace();
				Logger.getInstance().saveThrowableLog(DatePickerSingleView.class.getName(),e);
			}
		}catch (Throwable e){
			Logger.getInstance().tryCatchLog(DatePickerSingleView.class.getName(),e);
		}
		return date;
	}

	/**
	 * 开始加载
	 */
	private void init() {
	    try {
            LayoutInflater mInflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with this as root attaches the layout to this view, which is why the
            // following findViewById calls find the buttons and wheels.
            mInflater.inflate(LayoutRes2.layout_single_datepicker, this);
            // 加载标题
            titleView = (TextView) findViewById(ViewIds.title_view);
            btnLayout = (View) findViewById(ViewIds.btn_layout);
            confirmButton = (Button) findViewById(ViewIds.confirm_date_id);
			resetButton = (Button) findViewById(ViewIds.reset_date_id);
			closeBtn = (ImageView) findViewById(ViewIds.btn_close);
			confirmButton.setOnClickListener(this);
			resetButton.setOnClickListener(this);
			closeBtn.setOnClickListener(this);

            yearView = (WheelViewEx) findViewById(ViewIds.year_id);
            // Each wheel shows three rows at a time.
            yearView.setVisibleItems(3);
            yearView.addScrollingListener(this);
            monthView = (WheelViewEx) findViewById(ViewIds.month_id);
            monthView.setVisibleItems(3);
            monthView.addScrollingListener(this);
            dayView = (WheelViewEx) findViewById(ViewIds.day_id);
            dayView.setVisibleItems(3);
            dayView.addScrollingListener(this);
            // set current time
            ctime = Calendar.getInstance();
            date = ctime.getTime();
            df = new SimpleDateFormat("yyyy", Locale.getDefault());
            yearView.setAdapter(numericWheelAdapterS);
            yearView.setLabel(Language.YEAR);
            // Example: in 2025 the year reads 2025 and the wheel moves to item 76.
            yearView.setCurrentItem(ConvertUtils2.parseIntOr(df.format(date),0) - 1949);
            // month
            NumericPickerAdapter numericWheelAdapterM = new NumericPickerAdapter(1, 12, "%02d");
            monthView.setAdapter(numericWheelAdapterM);
            monthView.setLabel(Language.MONTH);
            // Month and day wheels wrap around, while the year wheel does not.
            monthView.setCyclic(true);
            df = new SimpleDateFormat("MM", Locale.getDefault());
            monthView.setCurrentItem(ConvertUtils2.parseIntOr(df.format(date),0) - 1);
            // day
            dayView.setLabel(Language.DAY);
            dayView.setCyclic(true);
            // Builds the first day adapter for today's year and month; isDayChanged is still
            // false, so today's day of month is selected.
            setDayNumc(dayView, ConvertUtils2.parseIntOr(yearView.getAdapter().getItem(yearView.getCurrentItem()), 0), ConvertUtils2.parseIntOr(monthView.getAdapter().getItem(monthView.getCurrentItem()), 0));
            // setting listeners
            yearView.addChangingListener(new OnPickerChangedListenerEx() {
                @Override
                public void onChanged(WheelViewEx wheel, int oldValue, int newValue) {
                    try {
                        // set date
                        setDayNumc(dayView, ConvertUtils2.parseIntOr(yearView.getAdapter().getItem(yearView.getCurrentItem()), 0), ConvertUtils2.parseIntOr(monthView.getAdapter().getItem(monthView.getCurrentItem()), 0));
                    }catch (Throwable t){
                        Logger.getInstance().tryCatchLog("ui.view.DatePickerSingleView$1",t);
                    }
                }
            });
            monthView.addChangingListener(new OnPickerChangedListenerEx() {
                @Override
                public void onChanged(WheelViewEx wheel, int oldValue, int newValue) {
                    try {
                        // set date
                        setDayNumc(dayView, ConvertUtils2.parseIntOr(yearView.getAdapter().getItem(yearView.getCurrentItem()), 0), ConvertUtils2.parseIntOr(monthView.getAdapter().getItem(monthView.getCurrentItem()), 0));

                    }catch (Throwable t){
                        Logger.getInstance().tryCatchLog("ui.view.DatePickerSingleView$2",t);
                    }
                }
            });
            dayView.addChangingListener(new OnPickerChangedListenerEx() {
                @Override
                public void onChanged(WheelViewEx wheel, int oldValue, int newValue) {
                    try {
                        // remember that the day was picked by hand
                        isDayChanged=true;
                    }catch (Throwable t){
                        Logger.getInstance().tryCatchLog("ui.view.DatePickerSingleView$3",t);
                    }
                }
            });
        }catch (Throwable e){
	        Logger.getInstance().tryCatchLog(DatePickerSingleView.class.getName(),e);
        }
	}

	/**
	 * 1582年之前被4整除即为闰年；1582年之后被4整除且不被100整除，或被400整除，为闰年
	 * 
	 * @param year
	 * @return
	 */
	private boolean isLeapYear(int year) {
	    boolean flag=false;
	    try {
            // From 1582 on, Gregorian rules apply: 2000 and 2024 are leap years, 1900 is not;
            // earlier years only need to be divisible by 4, so 1500 counts as leap.
            if (year >= gregorianCutoverYear) // 1582公元
                flag= ((year % 4 == 0) && ((year % 100 != 0) || (year % 400 == 0)));
            else
                flag=year % 4 == 0;
        }catch (Throwable t){
	        Logger.getInstance().tryCatchLog(DatePickerSingleView.class.getName(),t);
        }
        return flag;
	}

	/**
	 * 设置月份天数
	 * 
	 * @param view
	 *            要设置的wheelView组件
	 * @param year
	 *            选择的年份
	 * @param month
	 *            选择的月份
	 */
	private void setDayNumc(WheelViewEx view, int year, int month) {
	    try {
            // A month outside 1 to 12, such as 0 after a failed parse, matches no case and leaves
            // the day wheel unchanged.
            switch (month) {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    setDayWheel(view, 31, isLeapYear(year));
                    break;
                case 2:
                    // Only this case can gain a day, since setDayWheel adds the leap day only when
                    // num is 28; the leap flag passed for other months has no effect.
                    setDayWheel(view, 28, isLeapYear(year));
                    break;
                case 4:
                case 6:
                case 9:
                case 11:
                    setDayWheel(view, 30, isLeapYear(year));
                    break;
            }

        }catch (Throwable e){
	        Logger.getInstance().tryCatchLog(DatePickerSingleView.class.getName(),e);
        }
	}

	/**
	 * 根据年份和月份确定天数
	 * 
	 * @param view
	 *            要设置的wheelView组件
	 * @param num
	 *            天数
	 * @param flag
	 *            是否是闰年
	 */
	private void setDayWheel(WheelViewEx view, int num, boolean flag) {
	    try {
            int nMaxDays = num;
            if (flag && num == 28)
                nMaxDays++;
            try {
                int nCuByMonth = view.getCurrentItem();
                // Clamps the old index to the new month: the 31st (index 30) moved to a 29-day
                // February becomes index 28, the 29th.
                if(nCuByMonth>nMaxDays-1){
                    nCuByMonth=nMaxDays-1;
                }
                // /修正点击天 切换月份时 天数切换为和原来相同
                view.setAdapter(new NumericPickerAdapter(1, nMaxDays, "%02d"));
                DateFormat myDateFormat = new SimpleDateFormat("dd", Locale.getDefault());
                // Until the user moves the day wheel, the day follows the day of the month of the
                // construction-time date, clamped to the month length. After that, the clamped
                // hand-picked day is kept. The
                // flag is never cleared in this class.
                if(isDayChanged) {
                    // Item nCuByMonth holds day nCuByMonth + 1, so subtracting one selects that
                    // same index in the new adapter.
                    view.setCurrentItem(ConvertUtils2.parseIntOr(view.getAdapter().getItem(nCuByMonth), 0) - 1);
                }else{
                    // Example: if the view was built on the 31st and the month is switched to
                    // April, min(31, 30) - 1 gives index 29, the 30th.
                    view.setCurrentItem(Math.min(ConvertUtils2.parseIntOr(myDateFormat.format(date),0), nMaxDays) - 1);
                }
            } catch (Throwable t) {
                Logger.getInstance().tryCatchLog(DatePickerSingleView.class.getName(),t);
            }
        }catch (Throwable t){
	        Logger.getInstance().tryCatchLog(DatePickerSingleView.class.getName(),t);
        }
	}

	public String getDateFormat() {
	    String result=null;
	    try {
            result=dateFormat;
        }catch (Throwable t){
	        Logger.getInstance().tryCatchLog(DatePickerSingleView.class.getName(),t);
        }
		return result;
	}

	/**
	 * 从当前控件中获取年月日
	 * 
	 */
	public String getStartDate() {
	    String dateS=null;
	    try {
            // Reads the displayed item strings; month and day come from "%02d" adapters, such as
            // "03" and "05".
            String tYear = yearView.getAdapter().getItem(yearView.getCurrentItem());
            String tMonth = monthView.getAdapter().getItem(monthView.getCurrentItem());
            String tDay = dayView.getAdapter().getItem(dayView.getCurrentItem());
            SimpleDateFormat dateFormat = new SimpleDateFormat(this.dateFormat);
            dateFormat.setTimeZone(TimeZone.getDefault());
            // The calendar starts from the current time, so hour and minute keep their present
            // values and appear only if the pattern includes them.
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, ConvertUtils2.parseInt(tYear));
            cal.set(Calendar.MONTH, ConvertUtils2.parseInt(tMonth) - 1);
            cal.set(Calendar.DATE, ConvertUtils2.parseInt(tDay));
            // Example: year "2024", month "03", day "05" with the default pattern gives
            // "20240305".
            dateS=dateFormat.format(cal.getTime());
        }catch (Throwable t){
	        Logger.getInstance().tryCatchLog(DatePickerSingleView.class.getName(),t);
        }
        return dateS;
    }

    public void hideTitleAndBtn(){
	    try {
            // Null checks allow this to be called even if init failed before these views were
            // found.
            if (titleView != null) titleView.setVisibility(View.GONE);
            if (btnLayout != null) btnLayout.setVisibility(View.GONE);
        }catch (Throwable t){
	        Logger.getInstance().tryCatchLog(DatePickerSingleView.class.getName(),t);
        }
    }

    @Override
    public void onClick(View v) {
	    try {
            if(v.getId()==ViewIds.confirm_date_id){
                String startDate = getStartDate();
                // Both conditions must hold to block: with needLimit false any date is passed on,
                // and a blocked confirm calls neither listener.
                if(DateUtils.getInstance().daysBetween(startDate, DateHelper.todayCompact())<0 && needLimit){
                    ToastHelper.showTextDuration("不可选择未来日期",0);
                }else {
                    if (listener != null) {
                        listener.onDateSelect(startDate);
                    }
                    if(singleDatePickerConfirmListener!=null) {
                        singleDatePickerConfirmListener.close();
                    }
                }
            }else if(v.getId()==ViewIds.reset_date_id){
                // Without a reset listener the wheels return to the last date given to
                // setStartWheelDate or setWheelDate; with one they return to the first start date
                // captured in resetYear, resetMonth and resetDay.
                if(onResetListener==null){
                    yearView.setCurrentItem(originalYear-1949);
                    monthView.setCurrentItem(originalMonth-1);
                    dayView.setCurrentItem(originalDay-1);
                }else{
                    yearView.setCurrentItem(resetYear-1949);
                    monthView.setCurrentItem(resetMonth-1);
                    dayView.setCurrentItem(resetDay-1);
                }
            }else if(v.getId()==ViewIds.btn_close){
                if(singleDatePickerCloseListener!=null) {
                    singleDatePickerCloseListener.close();
                }
            }
        }catch (Throwable t){
	        Logger.getInstance().tryCatchLog(DatePickerSingleView.class.getName(),t);
        }
    }

    /**
     * No action on scroll start or finish; day recalculation is driven by the changing listeners
     * registered in init.
     */
    @Override
    public void onScrollingStarted(WheelViewEx wheel) {

    }

    @Override
    public void onScrollingFinished(WheelViewEx wheel) {

    }

    public interface OnResetListener{
        public void onReset();
    }

    public void setDateFormat(String dateFormat) {
	    try {
           this.dateFormat=dateFormat;
        }catch (Throwable t){
	        Logger.getInstance().tryCatchLog(DatePickerSingleView.class.getName(),t);
        }
    }

    @Override
    public void touchEvent(View v, MotionEvent event) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
	    // Returning true reports every touch as consumed to whichever view this listener is
	    // attached to.
	    return true;
	}

    public void setDatePickerCloseListener(SingleDatePickerCloseListener singleDatePickerCloseListener){
	    try {
            this.singleDatePickerCloseListener=singleDatePickerCloseListener;
        }catch (Throwable t){
	        Logger.getInstance().tryCatchLog(DatePickerSingleView.class.getName(),t);
        }
    }

    public void setNeedLimit(boolean needLimit){
	    try {
            this.needLimit=needLimit;
        }catch (Throwable t){
	        Logger.getInstance().tryCatchLog(DatePickerSingleView.class.getName(),t);
        }
    }

    public void setOnDateSelectListener(OnDateSelectListener listener) {
	    try {
            this.listener=listener;
        }catch (Throwable t){
	        Logger.getInstance().tryCatchLog(DatePickerSingleView.class.getName(),t);
        }
    }

    public void setResetListener(OnResetListener resetListener) {
	    try {
            this.onResetListener=resetListener;
        }catch (Throwable t){
	        Logger.getInstance().tryCatchLog(DatePickerSingleView.class.getName(),t);
        }
    }

    public void setSingleDatePickerConfirmListener(SingleDatePickerCloseListener singleDatePickerConfirmListener){
	    try {
            this.singleDatePickerConfirmListener=singleDatePickerConfirmListener;
        }catch (Throwable t){
	        Logger.getInstance().tryCatchLog(DatePickerSingleView.class.getName(),t);
        }
    }

    /**
     * Sets the wheels and records the date for reset, and records it as the reset date too on the
     * first call.
     */
    public void setStartWheelDate(int startYear,int startMonth,int startDay){
	    try {
            originalYear=startYear;
            originalMonth=startMonth;
            originalDay=startDay;
            yearView.setCurrentItem(startYear-1949);
            monthView.setCurrentItem(startMonth-1);
            // The day index is applied last, after any day-adapter rebuild triggered by moving the
            // year or month wheel.
            dayView.setCurrentItem(startDay-1);
            if(resetYear==0 && resetMonth==0 && resetDay==0) {
                resetYear = startYear;
                resetMonth = startMonth;
                resetDay = startDay;
            }
        }catch (Throwable t){
	        Logger.getInstance().tryCatchLog(DatePickerSingleView.class.getName(),t);
        }
    }

    /**
     * Same wheel placement as setStartWheelDate, but it only updates the original date and never
     * touches the reset date.
     */
    public void setWheelDate(int switchYear,
			int switchMonth,int switchDay){
	    try {
            yearView.setCurrentItem(switchYear-1949);
            monthView.setCurrentItem(switchMonth-1);
            dayView.setCurrentItem(switchDay-1);
            originalYear = switchYear;
            originalMonth = switchMonth;
            originalDay = switchDay;
        }catch (Throwable t){
	        Logger.getInstance().tryCatchLog(DatePickerSingleView.class.getName(),t);
        }
    }

    public void showTitleAndBtn(){
	    try {
            if (titleView != null) titleView.setVisibility(View.VISIBLE);
            if (btnLayout != null) btnLayout.setVisibility(View.VISIBLE);
        }catch (Throwable th){
	        Logger.getInstance().tryCatchLog(DatePickerSingleView.class.getName(),th);
        }
    }

    /**
     * Used for both the close button and the post-confirm callback.
     */
    public interface SingleDatePickerCloseListener{
		 void close();
	}
}
