/*
 * Same tick arithmetic as DateTicks, with one difference: setTicks adds 8 hours back through a
 * Calendar after subtracting them. Because of that, ticks made by setDate do not map back to the
 * same date. setDate(new Date(0)) yields ticks that setTicks turns into a date 8 hours later.
 */
package com.selmetix.sky.protocol.model;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import app.common.DateUtils;

public class DateTicksConvert implements Serializable {
    private static final long serialVersionUID = 1L;
    //0时区 62135596800000L
    public static final long OFFSET = 62135596800000L;
    private Date date;
    private long ticks;

    public DateTicksConvert(long ticks) {
        this.ticks = ticks;
        setTicks(ticks);
    }

    public DateTicksConvert(Date date) {
        setDate(date);
    }


    public Date getDate() {
        return date;
    }

    public long getTicks() {
        return ticks;
    }


    public void setDate(Date date) {
        this.date = date;
        long diff = date.getTime();
        try {
            DateUtils.getInstance().getDateFormat("yyyy-MM-dd HH:mm:ss").parse("1970-01-01 00:00:00");
            DateUtils.getInstance().getDateFormat("yyyy-MM-dd HH:mm:ss").parse("0001-01-03 00:00:00");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Adds the offset plus 8 hours in milliseconds, then scales by 10,000 per millisecond.
        diff += 62135596800000L + 28800000L;
        diff = diff * 10000;
        ticks = diff;
    }

    public void setTicks(long ticks) {
        this.ticks = ticks;
        // Truncates to whole seconds before the offsets are removed.
        long tempticks = (ticks / 10000000) * 1000;
        date = new Date(tempticks-62135596800000L-28800000L);
        // Cancels the 8-hour subtraction above. The net shift from ticks to date is therefore only
        // OFFSET.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.HOUR_OF_DAY, 8);
        date = calendar.getTime();
    }


}
