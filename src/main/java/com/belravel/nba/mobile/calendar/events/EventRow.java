package com.belravel.nba.mobile.calendar.events;

/**
 * A row of the events list.
 */
public class EventRow
{
	public enum Type { SIMPLE_EVENT, EVENT }

	public final Type type;
	public final VenueEvent event;

	public EventRow(VenueEvent event)
	{
		this.type = Type.SIMPLE_EVENT;
		this.event = event;
	}
}
