/*
 * Builds a calendar event's date fields from either an XML node or a calendar, and supplies
 * EventDate, a plain year/month/day value used to compare and group events. The node constructor
 * fills the text, numeric, time and timestamp strings and then derives date_cal and date from one
 * of them. The calendar constructor goes the other way and formats the strings from the calendar.
 * The three shared formatters belong to the class, so every Event uses the same instances with the
 * default locale and time zone.
 */
package com.belravel.nba.mobile.calendar.data;

import com.belravel.common.android.util.DateFormatter;
import com.belravel.common.android.xml.Node;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class Event {

	
	private static SimpleDateFormat DATE_FORMATTER = new SimpleDateFormat("yyyy-MM-dd");
	private static SimpleDateFormat DATE_FORMATTER_TEXT = new SimpleDateFormat("MMMM dd, yyyy");
	private static SimpleDateFormat DATE_FORMATTER_TIME = new SimpleDateFormat("h:mm a");
	
	public String text_date;
	public EventDate date;
	public GregorianCalendar date_cal;
	public String numeric_date;
	public String time;
	public String timestamp;
	
	public Event(Node node)
	{
		Node date = node.getChildWithName("Date");
		this.text_date = date.getAttributeWithName("Text");
		this.numeric_date = date.getAttributeWithName("Numeric");
		this.time = date.getAttributeWithName("Time");
		this.timestamp = date.getAttributeWithName("Timestamp");

		// A non-empty Numeric value wins and is read as yyyy-MM-dd; only when it is null or empty
		// is the ISO 8601 Timestamp used. If either parse fails, the stack trace is printed and
		// date_cal and date stay null.
		if (numeric_date != null && !"".equals(numeric_date))
		{
			try {
				Date converted_date = DATE_FORMATTER.parse(this.numeric_date);
				this.date_cal = new GregorianCalendar();
				this.date_cal.setTime(converted_date);
				this.date = new EventDate(this.date_cal);

			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		else
		{
			try {
				Date converted_date = DateFormatter.parseIso8601(timestamp);
				this.date_cal = new GregorianCalendar();
				this.date_cal.setTime(converted_date);
				this.date = new EventDate(this.date_cal);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * timestamp is left null here; the text, numeric and time strings are all formatted from the
	 * same calendar instant.
	 */
	public Event(GregorianCalendar cal)
	{
		this.date_cal = cal;
		date = new EventDate(cal);
		this.text_date = DATE_FORMATTER_TEXT.format(date_cal.getTime());
		this.numeric_date = DATE_FORMATTER.format(date_cal.getTime());
		this.time = DATE_FORMATTER_TIME.format(date_cal.getTime());
	}
	
	/**
	 * Month comes from Calendar.MONTH, so it is zero-based (January is 0), while day is the day of
	 * the month.
	 */
	public static class EventDate implements Comparable<EventDate>
	{
		public int year;
		public int month;
		public int day;
	
		public EventDate(GregorianCalendar cal)
		{
			this(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
		}
		
		public EventDate(int year, int month, int day)
		{
			this.year = year;
			this.month = month;
			this.day = day;
		}
		
		@Override
		public boolean equals(Object obj) 
		{
			if (!(obj instanceof EventDate))
				return false;
			
			EventDate other = (EventDate)obj;
			
			return (other.year == year && other.month == month && other.day == day);
		}
		
		@Override
		public int hashCode()
		{
			// Integer.hashCode returns the value itself, so the hash is year*1000 XOR month*100
			// XOR day; for year 7, month 3 and day 9 that is 7000 ^ 300 ^ 9. Equal dates always
			// get equal hashes, which matches equals.
			return Integer.valueOf(year * 1000).hashCode() ^ Integer.valueOf(month * 100).hashCode() ^ Integer.valueOf(day).hashCode();
		}

		@Override
		public int compareTo(EventDate obj) 
		{
			// Ordering is by year, then month, then day, so the result matches equals: 0 only when
			// all three fields agree.
			if (!(obj instanceof EventDate))
				return 0;
			else if (year < obj.year)
				return -1;
			else if (year > obj.year)
				return 1;
			else if (month < obj.month)
				return -1;
			else if (month > obj.month)
				return 1;
			else if (day < obj.day)
				return -1;
			else if (day > obj.day)
				return 1;
			else
				return 0;
		}
		
		/**
		 * Ignores the day, so two dates in the same month of the same year match.
		 */
		public boolean monthEquals(EventDate obj)
		{
			return (obj.year == year) && (obj.month == month);
		}
	}
}
