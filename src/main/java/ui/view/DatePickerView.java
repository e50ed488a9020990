/*
 * Shows a date range picker built from six scrolling wheels: a year, month and day wheel for the
 * start date and another three for the end date. At construction the wheels open on the current
 * year and month. A change of a year or month wheel rebuilds its day wheel to the right month
 * length through setDayNumc and setDayWheel. The confirm button runs check(), which parses both
 * dates from the wheels' concatenated item text and then either shows an alert or passes the two
 * strings to the OnDateSelectListener and then the close listener. Callers set an initial range
 * with setStartWheelDate and setEndWheelDate, and the reset button returns the wheels to that
 * range.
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

import com.selmetix.log.log1.Logger;

import app.strings.ViewIds;
import app.strings.LayoutRes2;
import app.strings.StringIds;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.format.NumberFormatUtils;

import app.common.AppResources;
import app.common.ConvertUtils2;
import app.common.ServerClock;

import ui.WheelViewEx;
import ui.adapter.NumericPickerAdapter;
import ui.data.Language;
import ui.listener.OnPickerChangedListenerEx;
import ui.listener.TouchEventListener;
import ui.wui.dialog.WAlertDialog;

/**
 * Most methods wrap their body in a catch of Throwable that logs through Logger and falls back to
 * a default result (null, 0, false or no change), so errors appear in the log rather than reaching
 * the caller.
 */
public class DatePickerView extends LinearLayout implements TouchEventListener,
        WheelViewEx.OnPickerScrollListener, View.OnTouchListener,
        View.OnClickListener {

    /**
     * The start wheels are yearView, monthView and dayView, and the end wheels carry the end
     * prefix; both sets are wired the same way in init and read the same way in getStartDate and
     * getEndDate.
     */
    private WheelViewEx yearView, monthView, dayView, endyearView, endmonthView, enddayView;
    /**
     * Year wheels span 1949 to 2100, so a year maps to item index year - 1949 throughout the
     * class; for example, 2024 is index 75 and 2100 is index 151.
     */
    private NumericPickerAdapter numericWheelAdapterS = new NumericPickerAdapter(1949, 2100);
    private NumericPickerAdapter numericWheelAdapterE = new NumericPickerAdapter(1949, 2100);

    private View bottomLayout;
    private Button confirmButton, resetButton;
    private OnDateSelectListener listener;
    /**
     * Instant captured in init; until a day wheel is scrolled, setDayWheel uses its day of month
     * as the default day selection.
     */
    private Date date;
    /**
     * Reused in init to format date, first as its year and then as its month.
     */
    private SimpleDateFormat df;
    private Calendar ctime;
    private Context _context;
    private ImageView closeBtn;
    /**
     * Last values passed to setStartWheelDate and setEndWheelDate, as calendar numbers with months
     * 1 to 12; the reset button moves the wheels back to them.
     */
    private int originalStartYear, originalStartMonth, originalStartDay,
            originalEndYear, originalEndMonth, originalEndDay;

    /**
     * When true, check() also rejects a range whose start or end lies after the current time.
     */
    private boolean needLimit = true;
    /**
     * One flag serves both day wheels: either day wheel's change listener sets it, and reset
     * clears it. While it is false, a rebuilt day wheel jumps to today's day, and once it is true
     * both wheels keep their own selection.
     */
    private boolean isDayChanged = false;
    private int defResetMonth = -60;
    private final static String dateFormat = "yyyyMMdd";
    /**
     * Parses the strings from getStartDate and getEndDate in check(), using the default locale and
     * time zone, so each parsed date is midnight local time.
     */
    SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);

    private DatePickerCloseListener datePickerCloseListener;
    /**
     * Called after a successful confirm and when the close button is tapped.
     */
    public interface DatePickerCloseListener{
    	public void close();
    }

    public interface OnDateSelectListener {
        /**
         * Called with the start date and then the end date, each as the concatenated wheel text
         * that getStartDate and getEndDate return.
         */
        public void onDateSelect(String originalDate,String nowDate);
    }
    
    public interface OnDateSelectStrListener {
    	public void onDateSelect(String typeSub, String originalDate,
    			String nowDate);
    }
    
    public DatePickerView(Context context) {
        super(context);
        _context = context;
        init();
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        _context = context;
        init();
    }

    /**
     * Sets up the start wheels and then the end wheels in the same order: year adapter and
     * position, month adapter and position, the day wheel, then the change listeners. The adapters
     * must be in place before setDayNumc runs, because it reads the selected year and month back
     * from them. Any failure is logged and leaves the view partly built.
     */
    private void init() {
	    try {
	        LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        inflater.inflate(LayoutRes2.date_picker_view_layout, this);
	        bottomLayout = this.findViewById(ViewIds.date_pick_bottom_layout);
	        
	          confirmButton = (Button) this.findViewById(ViewIds.confirm_date_id);   
	          resetButton = (Button) this.findViewById(ViewIds.reset_date_id);   
	          closeBtn = (ImageView) this.findViewById(ViewIds.btn_close);  
	        confirmButton.setOnClickListener(this);
	        resetButton.setOnClickListener(this);
	        closeBtn.setOnClickListener(this);
	
	        yearView = (WheelViewEx) this.findViewById(ViewIds.year_id);
	        yearView.setVisibleItems(3);
	        yearView.addScrollingListener(this);
	
	        monthView = (WheelViewEx) this.findViewById(ViewIds.month_id);
	        monthView.setVisibleItems(3);
	        monthView.addScrollingListener(this);
	
	        dayView = (WheelViewEx) this.findViewById(ViewIds.day_id);
	        dayView.setVisibleItems(3);
	        dayView.addScrollingListener(this);
	        
	        endyearView = (WheelViewEx) this.findViewById(ViewIds.end_year_id);
	        endyearView.setVisibleItems(3);
	        endyearView.addScrollingListener(this);
	        
	        endmonthView = (WheelViewEx) this.findViewById(ViewIds.end_month_id);
	        endmonthView.setVisibleItems(3);
	        endmonthView.addScrollingListener(this);
	        
	        enddayView = (WheelViewEx) this.findViewById(ViewIds.end_day_id);
	        enddayView.setVisibleItems(3);
	        enddayView.addScrollingListener(this);
	
	        ctime = Calendar.getInstance();
	
	        date = ctime.getTime();
	
	        df = new SimpleDateFormat("yyyy", Locale.getDefault());
	
	          yearView.setAdapter(numericWheelAdapterS);   
	          yearView.setLabel(Language.YEAR);   
	          // Formats the current year from date and subtracts 1949 to get the index, so 2024
	          // becomes index 75.
	          yearView.setCurrentItem((ConvertUtils2.parseIntOr((df.format(date)), 0)) - 1949);   
	          monthView.setAdapter(new NumericPickerAdapter(1, 12, "%02d"));   
	          monthView.setLabel(Language.MONTH);   
	          monthView.setCyclic(true);   
	
	        df = new SimpleDateFormat("MM", Locale.getDefault());
	        // Months 1 to 12 sit at indices 0 to 11, so March becomes index 2.
	        monthView.setCurrentItem(ConvertUtils2.parseIntOr((df.format(date)), 0) - 1);
	
	          dayView.setLabel(Language.DAY);   
	          dayView.setCyclic(true);   
	          // The day wheel gets its adapter here through setDayNumc, sized for the selected
	          // year and month.
	          setDayNumc(dayView, ConvertUtils2.parseIntOr(yearView.getAdapter() .getItem(yearView.getCurrentItem()), 0), ConvertUtils2.parseIntOr(monthView.getAdapter()  .getItem(monthView.getCurrentItem()), 0));   
	          // A year change can move February between 28 and 29 days, so the day wheel is
	          // rebuilt.
	          yearView.addChangingListener(new OnPickerChangedListenerEx() {
	
	            public void onChanged(WheelViewEx wheel, int oldValue, int newValue) {
	            	try {
	            		setDayNumc(dayView, ConvertUtils2.parseIntOr(yearView.getAdapter()
	                            .getItem(yearView.getCurrentItem()), 0), ConvertUtils2.parseIntOr(monthView.getAdapter()
	                            .getItem(monthView.getCurrentItem()), 0));
	            	}catch(Throwable t) {
	            		Logger.getInstance().tryCatchLog(getClass().getName(), t);
	            	}
	            }
	        });
	
	        // A new month changes the month length, so the day wheel is rebuilt with the same
	        // helper.
	        monthView.addChangingListener(new OnPickerChangedListenerEx() {
	
	            public void onChanged(WheelViewEx wheel, int oldValue, int newValue) {
	            	try {
	            		setDayNumc(dayView, ConvertUtils2.parseIntOr(yearView.getAdapter()
	                            .getItem(yearView.getCurrentItem()), 0), ConvertUtils2.parseIntOr(monthView.getAdapter()
	                            .getItem(monthView.getCurrentItem()), 0));
	            	}catch(Throwable t) {
	        			Logger.getInstance().tryCatchLog(getClass().getName(), t);
	        		}
	            }
	        });
	
	        dayView.addChangingListener(new OnPickerChangedListenerEx() {
	
	            public void onChanged(WheelViewEx wheel, int oldValue, int newValue) {
	            	try {
	            		// Makes later rebuilds in setDayWheel keep the chosen day instead of
	            		// returning to today's.
	            		isDayChanged = true;
	            	}catch(Throwable t) {
	            		Logger.getInstance().tryCatchLog(getClass().getName(), t);
	        		}
	            }
	        });
	
	
	        // The end wheels repeat the start setup against a freshly read current time, which is
	        // stored again in date.
	        ctime = Calendar.getInstance();
	
	        date = ctime.getTime();
	
	        df = new SimpleDateFormat("yyyy", Locale.getDefault());
	
	        endyearView.setAdapter(numericWheelAdapterE);
	        endyearView.setLabel(Language.YEAR);
	        endyearView.setCurrentItem((ConvertUtils2.parseIntOr((df.format(date)), 0)) - 1949);
	        endmonthView.setAdapter(new NumericPickerAdapter(1, 12, "%02d"));
	        endmonthView.setLabel(Language.MONTH);
	        endmonthView.setCyclic(true);
	
	        df = new SimpleDateFormat("MM", Locale.getDefault());
	        endmonthView.setCurrentItem(ConvertUtils2.parseIntOr((df.format(date)), 0) - 1);
	
	        enddayView.setLabel(Language.DAY);
	        enddayView.setCyclic(true);
	          setDayNumc(enddayView, ConvertUtils2.parseIntOr(endyearView.getAdapter() .getItem(endyearView.getCurrentItem()), 0), ConvertUtils2.parseIntOr(endmonthView.getAdapter()  .getItem(endmonthView.getCurrentItem()), 0));   
	        // These listeners rebuild enddayView from the end year and month, in the same way as
	        // the start listeners.
	        endyearView.addChangingListener(new OnPickerChangedListenerEx() {
	
	            public void onChanged(WheelViewEx wheel, int oldValue, int newValue) {
	            	try {
	            		setDayNumc(enddayView, ConvertUtils2.parseIntOr(endyearView.getAdapter()
	                            .getItem(endyearView.getCurrentItem()), 0), ConvertUtils2.parseIntOr(endmonthView.getAdapter()
	                            .getItem(endmonthView.getCurrentItem()), 0));
	            	}catch(Throwable t) {
	            		Logger.getInstance().tryCatchLog(getClass().getName(), t);
	        		}
	            }
	        });
	
	        endmonthView.addChangingListener(new OnPickerChangedListenerEx() {
	
	            public void onChanged(WheelViewEx wheel, int oldValue, int newValue) {
	            	try {
	            		setDayNumc(enddayView, ConvertUtils2.parseIntOr(endyearView.getAdapter()
	                            .getItem(endyearView.getCurrentItem()), 0), ConvertUtils2.parseIntOr(endmonthView.getAdapter()
	                            .getItem(endmonthView.getCurrentItem()), 0));
	            	}catch(Throwable t) {
	            		Logger.getInstance().tryCatchLog(getClass().getName(), t);
	        		}
	            }
	        });
	
	        enddayView.addChangingListener(new OnPickerChangedListenerEx() {
	
	            public void onChanged(WheelViewEx wheel, int oldValue, int newValue) {
	            	try {
	            		// Uses the same flag as the start day wheel.
	            		isDayChanged = true;
	            	}catch(Throwable t) {
	            		Logger.getInstance().tryCatchLog(getClass().getName(), t);
	        		}
	            }
	        });
    	}catch(Throwable t) {
    		Logger.getInstance().tryCatchLog(DatePickerView.class.getName(), t);
		}
    }

    /**
     * Only years at or above this use the century rule, which covers every year the wheels offer.
     */
    private static int gregorianCutoverYear = 1582;

    // Gregorian rule from the cutover year on, Julian rule before it
    private boolean isLeapYear(int year) {
	    try {
	        if (year >= gregorianCutoverYear) {
	            // For example, 1900 is divisible by 100 but not by 400, so it is not a leap year;
	            // 2000 is divisible by 400, so it is.
	            return ((year % 4 == 0) && ((year % 100 != 0) || (year % 400 == 0)));
	        } else {
	            return (year % 4 == 0);
	        }
    	}catch(Throwable t) {
    		Logger.getInstance().tryCatchLog(DatePickerView.class.getName(), t);
		}
    	return false;
    }

    /**
     * Maps a 1-based month to its length and passes it to setDayWheel. The empty case labels fall
     * through, so 1, 3, 5, 7, 8, 10 and 12 share the 31-day branch and 4, 6, 9 and 11 share the
     * 30-day one. A month outside 1 to 12, such as the 0 that parseIntOr returns for unreadable
     * text, matches no case and leaves the wheel unchanged.
     */
    private void setDayNumc(WheelViewEx day, int year, int month) {
	    try {
	        switch (month) {
	            case 1:
	                ;    
	            case 3:
	                ;   
	            case 5:
	                ;    
	            case 7:
	                ;   
	            case 8:
	                ;    
	            case 10:
	                ;
	            case 12:
	                setDayWheel(day, 31, isLeapYear(year));    
	                return;    
	            case 2:
	                setDayWheel(day, 28, isLeapYear(year));
	                return;    
	            case 4:
	                ;    
	            case 6:
	                ;    
	            case 9:
	                ;    
	            case 11:
	                setDayWheel(day, 30, isLeapYear(year)); 
	        }
    	}catch(Throwable t) {
    		Logger.getInstance().tryCatchLog(DatePickerView.class.getName(), t);
		}
    }

    private void setDayWheel(WheelViewEx day, int maxday, boolean isLeapYear) {
	    try {
	        // Only February's 28 becomes 29; for the 30- and 31-day lengths the leap flag has no
	        // effect.
	        if (isLeapYear && maxday == 28) ++maxday;
	        int index = day.getCurrentItem();
	        // keep the selected day, clamped to the last day of the month
	        int current = index <= maxday - 1 ? day.getCurrentItem() : maxday - 1;
	
	          // The new adapter starts numbering at 1, so index i shows day i + 1.
	          day.setAdapter(new NumericPickerAdapter(1, maxday, "%02d"));   
	
	        DateFormat dayt = new SimpleDateFormat("dd", Locale.getDefault());
	        // Before any day change the selection follows today's day of month, clamped to
	        // the last day of the month, so the 31st lands on the 30th of a 30-day month.
	        if (isDayChanged) {
	            // The item at index current is day current + 1, so this selects index current
	            // again. For example, day 31 (index 30) followed by a switch to April clamps
	            // current to 29 and selects the 30th.
	            day.setCurrentItem(ConvertUtils2.parseIntOr(day.getAdapter().getItem(current), 0) - 1);
	        } else {
	            // For example, on the 29th with February of a non-leap year, min(29, 28) selects
	            // the 28th.
	            day.setCurrentItem(Math.min(ConvertUtils2.parseIntOr((dayt.format(date)), 0), maxday) - 1);
	        }
    	}catch(Throwable t) {
    		Logger.getInstance().tryCatchLog(DatePickerView.class.getName(), t);
		}
    }

    public void touchEvent(View view, MotionEvent event) {

    }

    public void onScrollingStarted(WheelViewEx wheel) {

    }

    public void onScrollingFinished(WheelViewEx wheel) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true reports every touch as consumed to any view that has this registered as
        // its touch listener.
        return true;
    }

    
	/**
	 * Formats the server clock's current time as yyyyMMdd and shifts it by mrange months through
	 * NumberFormatUtils.addMonths. If that call throws, the error is logged and null is returned,
	 * and any other failure also gives null.
	 */
	public static String getDate(int mrange)  {
	    try {
	        ServerClock st = ServerClock.getInstance();
	        String endDate = st.formatNowGmt(dateFormat);
	        String startDate = null;
	        try {
	            startDate = NumberFormatUtils.addMonths(mrange, endDate, dateFormat);
	        } catch (Exception e) {
	            e.printStackTrace();
	            Logger.getInstance().saveThrowableLog(DatePickerView.class.getName(), e);
	        }
	        return startDate;
	    } catch (Throwable t) {
	        Logger.getInstance().tryCatchLog(DatePickerView.class.getName(), t);
	        return null;
	    }
    }

    /**
     * Created on first use by showAlert and reused after that.
     */
    private WAlertDialog alertView;

    /**
     * The first call builds the dialog with the title and message; later calls only replace its
     * text before showing it again.
     */
    private void showAlert(String title, String msg) {
	    try {
	        if (alertView == null) {
	            alertView = new WAlertDialog(_context, title, msg, null);
	        } else {
	            alertView.setTitle(title);
	            alertView.setMessage(msg);
	        }
	        alertView.show();
    	}catch(Throwable t) {
    		Logger.getInstance().tryCatchLog(DatePickerView.class.getName(), t);
		}
    }

    // 0: start after end, 1: beyond today while limited, -1: accepted
    public int  check() {
	    try {
	        try {
	            Date d1 = sdf.parse(getStartDate());
	            Date d2 = sdf.parse(getEndDate());
	            Date now = new Date();
	            // A start after the end gives 0 before needLimit is looked at.
	            if (d1.getTime() > d2.getTime()) {
	                return 0;
	            }
	            if(needLimit) {
    	            // For example, an end date of today parses to midnight today, which is not
    	            // after now, so it passes; tomorrow parses to a later midnight and gives 1.
    	            if (d2.getTime() > now.getTime() || d1.getTime() > now.getTime()) {
    	                return 1;
    	            }
	            }
	        } catch (ParseException e) {
	            // A ParseException is only logged, and the method then goes on to return -1.
	            e.printStackTrace();
	            Logger.getInstance().saveThrowableLog(getClass().getName(), e);
	        }
	    } catch (Throwable t) {
	        Logger.getInstance().tryCatchLog(DatePickerView.class.getName(), t);
	        return 0;
	    }
	    return -1;
    }

    public String getEndDate() {
	    String endDate = null;
	    try {
	        // Joins year, month and day item text with no separator; with the two-digit month and
	        // day formats this gives a string such as 20240305.
	        endDate = endyearView.getAdapter().getItem(endyearView.getCurrentItem()) + "" + endmonthView.getAdapter().getItem(endmonthView.getCurrentItem()) + "" + enddayView.getAdapter().getItem(enddayView.getCurrentItem());
	    } catch (Throwable t) {
	        Logger.getInstance().tryCatchLog(DatePickerView.class.getName(), t);
	    }
	    return endDate;
    }

    public String getStartDate() {
	    String range = null;
	    try {
	        // Same concatenation as getEndDate, over the start wheels.
	        range = yearView.getAdapter().getItem(yearView.getCurrentItem()) + "" + monthView.getAdapter().getItem(monthView.getCurrentItem()) + "" + dayView.getAdapter().getItem(dayView.getCurrentItem());
	    } catch (Throwable t) {
	        Logger.getInstance().tryCatchLog(DatePickerView.class.getName(), t);
	    }
	    return range;
    }

    public void hideBottom() {
	    try {
	        // The null check covers an init that failed before this view was found.
	        if (bottomLayout != null)
	            bottomLayout.setVisibility(View.GONE);
    	}catch(Throwable t) {
    		Logger.getInstance().tryCatchLog(DatePickerView.class.getName(), t);
		}
    }

    @Override
    public void onClick(View v) {
    	try {
	        // Dispatches on the clicked view's id: confirm validates with check(), reset restores
	        // the stored dates, and close only notifies the close listener.
	        if (v.getId() == ViewIds.confirm_date_id) {
	            int check = check();
	            // Results 0 and 1 show an alert and leave the picker open; any other result
	            // delivers the dates and then closes.
	            if (check == 0) {
	                showAlert(AppResources.getString(StringIds.tips), AppResources
	                        .getString(StringIds.date_error));
	            } else if (check == 1){
	                showAlert(AppResources.getString(StringIds.tips), AppResources
	                        .getString(StringIds.over_max_date));
	            } else {
	                if (listener != null)
	                    listener.onDateSelect(getStartDate(),getEndDate());
	                if(datePickerCloseListener!=null)
                        datePickerCloseListener.close();
	            }
	        } else if (v.getId() == ViewIds.reset_date_id) {
	            // Year and month wheels move before the day wheels, so any day-wheel rebuild
	            // triggered by their change listeners happens before the day is set.
	            yearView.setCurrentItem(originalStartYear - 1949);
	            endyearView.setCurrentItem(originalEndYear - 1949);
	            monthView.setCurrentItem(originalStartMonth - 1);
	            endmonthView.setCurrentItem(originalEndMonth - 1);
	            dayView.setCurrentItem(originalStartDay - 1);
	            enddayView.setCurrentItem(originalEndDay - 1);
	            // Cleared so that later year or month changes select today's day again instead of
	            // keeping the current selection.
	            isDayChanged = false;
	        }else if(v.getId() == ViewIds.btn_close) {
	            if(datePickerCloseListener!=null)
	                datePickerCloseListener.close();
	        }
    	}catch(Throwable t) {
    		Logger.getInstance().tryCatchLog(DatePickerView.class.getName(), t);
		}
    }

    public void setOnDateSelectListener(OnDateSelectListener listener) {
    	try {
	    	this.listener = listener;
    	}catch(Throwable t) {
    		Logger.getInstance().tryCatchLog(DatePickerView.class.getName(), t);
		}    	
    }
    
    public void setDefResetMonth(int defResetMonth) {
    	try {
    		this.defResetMonth = defResetMonth;
    	}catch(Throwable t) {
    		Logger.getInstance().tryCatchLog(DatePickerView.class.getName(), t);
		}
    }
    
    /**
     * Only check() reads this; false allows dates after today.
     */
    public void setNeedLimit(boolean needLimit) {
    	try {
    		this.needLimit = needLimit;
    	}catch(Throwable t) {
    		Logger.getInstance().tryCatchLog(DatePickerView.class.getName(), t);
		}
    }

    public void setDatePickerCloseListener(DatePickerCloseListener datePickerCloseListener) {
    	try {
	        this.datePickerCloseListener = datePickerCloseListener;
    	}catch(Throwable t) {
    		Logger.getInstance().tryCatchLog(DatePickerView.class.getName(), t);
		}
    }
    
    /**
     * Takes calendar numbers (month 1 to 12) and stores them for reset before moving the wheels;
     * for example, 2023, 5, 17 selects indices 74, 4 and 16.
     */
    public void setStartWheelDate(int year, int month, int day) {
    	try {
	        originalStartYear = year;
	        originalStartMonth = month;
	        originalStartDay = day;
	        yearView.setCurrentItem(originalStartYear - 1949);
	        monthView.setCurrentItem(originalStartMonth - 1);
	        dayView.setCurrentItem(originalStartDay - 1);
    	}catch(Throwable t) {
    		Logger.getInstance().tryCatchLog(DatePickerView.class.getName(), t);
		}
    }

    /**
     * Same as setStartWheelDate, but for the end wheels and the end reset values.
     */
    public void setEndWheelDate(int year, int month, int day) {
    	try {
	        originalEndYear = year;
	        originalEndMonth = month;
	        originalEndDay = day;
	        endyearView.setCurrentItem(originalEndYear - 1949);
	        endmonthView.setCurrentItem(originalEndMonth - 1);
	        enddayView.setCurrentItem(originalEndDay - 1);
    	}catch(Throwable t) {
    		Logger.getInstance().tryCatchLog(DatePickerView.class.getName(), t);
		}
    }
}
