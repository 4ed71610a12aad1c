package com.belravel.nba.mobile.calendar.events;

import com.belravel.common.android.util.DateFormatter;
import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

/**
 * One event's detail: an EventDetail element with attributes Id, Title, Timestamp (ISO 8601),
 * TicketUrl and ImageUrl, and an Info child.
 */
public class EventDetailData implements Serializable
{
	private static final long serialVersionUID = 1L;

	public String id;
	public String title;
	public String info;
	public String ticketUrl;
	public String imageUrl;
	public Date date;

	public EventDetailData(Node node)
	{
		id = node.getAttributeWithName("Id");
		title = node.getAttributeWithName("Title");
		ticketUrl = node.getAttributeWithName("TicketUrl");
		imageUrl = node.getAttributeWithName("ImageUrl");
		info = node.getTextForChild("Info");
		try {
			date = DateFormatter.parseIso8601(node.getAttributeWithName("Timestamp"));
		} catch (ParseException e) {
			date = null;
		}
	}
}
