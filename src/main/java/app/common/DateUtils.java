/*
 * Date and time helpers on a singleton that keeps per-thread caches of SimpleDateFormat and
 * TimeZone objects, keyed by pattern or zone id; SimpleDateFormat is not thread-safe, so each
 * thread gets its own. Most methods format or parse through getDateFormat. The tick methods
 * convert between a count of 10,000 ticks per millisecond, offset by a fixed constant, and dates
 * rendered in GMT. A zone that a tick method sets on a cached format stays until the next
 * getDateFormat call on that thread resets it.
 */
package app.common;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    public static DateUtils instance;
    public ThreadLocal<HashMap<String, SimpleDateFormat>> dateFormats = new ThreadLocal();
    public ThreadLocal<HashMap<String, TimeZone>> timeZones = new ThreadLocal();

    public static synchronized DateUtils getInstance() {
        if (instance == null) {
            instance = new DateUtils();
        }
        return instance;
    }

    /**
     * Scales epoch milliseconds by 10,000 and adds the same constant that the ticksTo methods
     * subtract, so ticksToPattern(toTicks(ms), p) formats the instant ms in GMT.
     */
    public long toTicks(long uxdate) {
        return 621355968000000000L + 10000 * uxdate;
    }

    /**
     * Both strings are cut to ten characters only when both are longer. The dashed or compact
     * pattern is chosen from smdate alone. The millisecond difference becomes whole days truncated
     * toward zero, so 2024-01-01 to 2024-01-31 gives 30 and the reverse gives -30. Unparsable
     * input returns 0.
     */
    public int daysBetween(String smdate, String bdate) {
        if (smdate.length() > 10 && bdate.length() > 10) {
            smdate = smdate.substring(0, 10);
            bdate = bdate.substring(0, 10);
        }
        DateFormat format;
        if (smdate.contains("-")) {
            format = getDateFormat("yyyy-MM-dd");
        } else {
            format = getDateFormat("yyyyMMdd");
        }
        Calendar cal = new GregorianCalendar();
        Calendar cal2 = new GregorianCalendar();
        try {
            cal.setTime(format.parse(smdate));
            cal2.setTime(format.parse(bdate));
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        long time1 = cal.getTimeInMillis();
        long time2 = cal2.getTimeInMillis();
        return (int) (((time2 - time1) / 1000) / 3600 / 24);
    }

    public String formatDate(Date date, String format) {
        if (date == null || format == null || format.length() == 0) {
            return "";
        }
        DateFormat df = getDateFormat(format);
        return df.format(date);
    }

    /**
     * The days value is subtracted, so ("20240301", 1) gives "20240229". Input that is null or not
     * exactly eight characters, or any exception while shifting, returns an empty string.
     */
    public String shiftCompactDate(String yyyyMMdd, int days) {
        if (yyyyMMdd == null || yyyyMMdd.length() != 8) {
            return "";
        }
        try {
            DateFormat format = getDateFormat("yyyyMMdd");
            Calendar calendar = Calendar.getInstance();
            // Calendar months are zero-based, so the two-digit month is reduced by one.
            calendar.set(ConvertUtils2.parseInt(yyyyMMdd.substring(0, 4)), ConvertUtils2.parseInt(yyyyMMdd.substring(4, 6)) - 1, ConvertUtils2.parseInt(yyyyMMdd.substring(6, 8)));
            calendar.add(5, -days);
            Date date = calendar.getTime();
            return format.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Shifts today by serialDate, less a fixed constant, less the day span TimeUtils reports
     * between today and 2000-01-01 (the deprecated Date constructor adds 1900 to the year). The
     * result is formatted as yyyy-MM-dd, and a year of 2079 is shown as "--".
     */
    public String serialToDateString(int serialDate) {
        Date oriDate = new Date(100, 0, 1);
        Date today = new Date();
        int timeSpan = (int) TimeUtils.getTimeSpan(today, oriDate, TimeConstants.DAY);
        Date tdate = TimeUtils.getDate(today, serialDate - 36526 - timeSpan, TimeConstants.DAY);
        String daten = TimeUtils.date2String(tdate, "yyyy-MM-dd");
        if (daten.substring(0, daten.indexOf("-")).equals("2079")) {
            daten = "--";
        }
        return daten;
    }

    public String today() {
        return formatNow("yyyy-MM-dd");
    }

    public String formatNow(String format) {
        Calendar today = Calendar.getInstance();
        return getDateFormat(format).format(today.getTime());
    }

    public String nowDateTime() {
        return formatNow("yyyy-MM-dd HH:mm:ss");
    }

    public String nowTime() {
        return formatNow("HHmmss");
    }

    public String addMonths(String param, String pattern, int mcount) {
        // The same cached format parses and formats, so the output keeps the input's pattern.
        SimpleDateFormat dateFormat = getDateFormat(pattern);
        Date date = null;
        try {
            date = dateFormat.parse(param);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Month ends clamp: "2024-01-31" plus 1 gives "2024-02-29".
        // An unparsable param returns null.
        calendar.add(Calendar.MONTH, mcount);
        date = calendar.getTime();
        return dateFormat.format(date);
    }

    /**
     * Adds months to the current date rendered in dateformat; the round trip through a string
     * drops any fields the pattern lacks.
     */
    public String addMonthsFromDate(String dateformat, int mCount) {
        return addMonths(getInstance().formatNow(dateformat), dateformat, mCount);
    }

    /**
     * Lazily creates this thread's map and the format for the pattern. On every call it resets the
     * zone to the current default, undoing a GMT zone set earlier on this thread by a tick method.
     */
    public SimpleDateFormat getDateFormat(String format) {
        HashMap<String, SimpleDateFormat> map = dateFormats.get();
        if (map == null) {
            map = new HashMap();
            dateFormats.set(map);
        }
        SimpleDateFormat dateFormat = map.get(format);
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat(format, Locale.getDefault());
            map.put(format, dateFormat);
        }
        TimeZone localTz = TimeZone.getDefault();
        dateFormat.setTimeZone(localTz);
        return dateFormat;
    }

    /**
     * An unknown id is cached as whatever TimeZone.getTimeZone returns for it, which is GMT.
     */
    public TimeZone getTimeZone(String zone) {
        HashMap<String, TimeZone> map = timeZones.get();
        if (map == null) {
            map = new HashMap();
            timeZones.set(map);
        }
        TimeZone timeZone = map.get(zone);
        if (timeZone == null) {
            timeZone = TimeZone.getTimeZone(zone);
            map.put(zone, timeZone);
        }
        return timeZone;
    }

    /**
     * Converts ticks back to epoch milliseconds and formats the date part in GMT, so toTicks(0)
     * gives "19700101".
     */
    public String ticksToCompactDate(long ticks) {
        long t = (ticks - 621355968000000000L) / 10000;
        TimeZone gmtZone = getTimeZone("GMT");
        DateFormat gmtDateFormat = getDateFormat("yyyyMMdd");
        gmtDateFormat.setTimeZone(gmtZone);
        return gmtDateFormat.format(new Date(t));
    }

    public String ticksToGmtString(long ticks, String pattern) {
        long t = (ticks - 621355968000000000L) / 10000;
        TimeZone gmtZone = getTimeZone("GMT");
        DateFormat gmtDateFormat = getDateFormat(pattern);
        gmtDateFormat.setTimeZone(gmtZone);
        return gmtDateFormat.format(new Date(t));
    }

    /**
     * Takes the time of day from the milliseconds modulo 86,400 seconds with no zone applied, and
     * pads each part to two digits; 45,296,000 ms past midnight gives "123456".
     */
    public String ticksToTime(long ticks) {
        long msec = (ticks - 621355968000000000L) / 10000;
        long totalSeconds = (msec / 1000) % 86400;
        int hour = (int) (totalSeconds / 3600);
        int minute = (int) ((totalSeconds % 3600) / 60);
        int sec = (int) ((totalSeconds % 3600) % 60);
        return "" + (hour < 10 ? "0" + hour : Integer.valueOf(hour))
                + (minute < 10 ? "0" + minute : Integer.valueOf(minute))
                + (sec < 10 ? "0" + sec : Integer.valueOf(sec));
    }

    /**
     * The same conversion as ticksToGmtString.
     */
    public String ticksToPattern(long ticks, String pattern) {
        long t = (ticks - 621355968000000000L) / 10000;
        TimeZone gmtZone = getTimeZone("GMT");
        DateFormat gmtDateFormat = getDateFormat(pattern);
        gmtDateFormat.setTimeZone(gmtZone);
        return gmtDateFormat.format(new Date(t));
    }
}
