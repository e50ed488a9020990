/*
 * Converts between a Date and a tick count that advances 10,000 per millisecond, counted from
 * OFFSET milliseconds before the Unix epoch. An extra 8 hours (28,800,000 ms) is added on the way
 * to ticks and taken off on the way back.
 */
package com.selmetix.sky.protocol.model;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

import app.common.DateUtils;

public class DateTicks implements Serializable{
	private static final long serialVersionUID = 1L;
	public static final long OFFSET = 62135596800000L;
	private Date date;
	private long ticks;
	
	public DateTicks(long ticks){
		this.ticks = ticks;
		setTicks(ticks);
	}
	
	public DateTicks(Date date){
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
		// Example: new Date(0) gives (62135596800000 + 28800000) × 10000 = 621356256000000000
		// ticks. The stored date keeps its milliseconds.
		diff += 62135596800000L+28800000L;
		diff = diff*10000;
		ticks = diff;
	}

	public void setTicks(long ticks) {
		this.ticks = ticks;
		// Integer division drops everything below a second. For example, 621356256012345678 ticks
		// gives 62135625601000 ms, which becomes new Date(1000).
		long tempticks = (ticks/10000000)*1000;
		date = new Date(tempticks-62135596800000L-28800000L);
	}

	
	
	
}
