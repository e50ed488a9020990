/*
 * Builds date strings: today's date as compact yyyyMMdd digits, and a date shifted by a number of
 * days, formatted through the per-thread formats of DateUtils.
 */
package app.common;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateHelper {
    public static String todayCompact() {
        Calendar today = Calendar.getInstance();
        int y = today.get(1);
        int m = today.get(2);
        int d = today.get(5);
        // Calendar field 2 is the zero-based month, hence the +1. Single digits are zero-padded,
        // so March 5 gives 0305.
        String month = (m + 1) > 9 ? "" + (m + 1) : "0" + (m + 1);
        String day = d > 9 ? "" + d : "0" + d;
        return y + month + day;
    }

    public static String formatAddDays(Date date, String pattern, int days) {
        DateFormat df = DateUtils.getInstance().getDateFormat(pattern);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(5, days);
        return df.format(cal.getTime());
    }
}
