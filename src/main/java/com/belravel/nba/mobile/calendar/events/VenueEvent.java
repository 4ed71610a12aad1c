/*
 * Builds one venue event from its node: Event parses the date first, then the attributes and the
 * display strings derived from that date are added.
 */
package com.belravel.nba.mobile.calendar.events;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.calendar.data.Event;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * One event at the venue: its Date child (see Event), and attributes Id, Title, Url, DetailType
 * (WEB opens Url, NATIVE the event's detail screen) and ShowTime.
 */
public class VenueEvent extends Event
{
	public enum DetailType { NATIVE, WEB }

	public String id;
	public String title;
	public String url;
	public DetailType detail_type;
	public boolean show_time;
	public String month_short;
	public String day;
	public String date_formatted;
	public String time_formatted;

	public VenueEvent(Node node) throws ParseException
	{
		super(node);
		// A node whose date did not parse leaves date_cal null; throwing ParseException with the
		// event's Id and offset 0 stops construction before date_cal.getTime() is reached below.
		if (date_cal == null)
			throw new ParseException("Event without a date: " + node.getAttributeWithName("Id"), 0);
		id = node.getAttributeWithName("Id");
		title = node.getAttributeWithName("Title");
		url = node.getAttributeWithName("Url");
		// Only WEB, in any letter case, chooses WEB; a missing or unknown value gives NATIVE.
		detail_type = "WEB".equalsIgnoreCase(node.getAttributeWithName("DetailType")) ? DetailType.WEB : DetailType.NATIVE;
		show_time = node.getBooleanAttributeWithName("ShowTime");
		// The US locale fixes English names: MMM gives a short month upper-cased such as MAR, d
		// gives the day without a leading zero, and EEEE, MMMM d gives the full weekday and month.
		month_short = new SimpleDateFormat("MMM", Locale.US).format(date_cal.getTime()).toUpperCase(Locale.US);
		day = new SimpleDateFormat("d", Locale.US).format(date_cal.getTime());
		date_formatted = new SimpleDateFormat("EEEE, MMMM d", Locale.US).format(date_cal.getTime());
		time_formatted = time;
	}
}
