/*
 * Parses the Events element of a response into a list of VenueEvent objects, one for each Event
 * child, in document order. Events that fail to parse are printed and skipped, so the list can be
 * shorter than the number of nodes.
 */
package com.belravel.nba.mobile.calendar.events;

import com.belravel.common.android.xml.Node;

import java.text.ParseException;
import java.util.ArrayList;

/**
 * Parse out the list of events
 *
 */
public class EventsData extends ArrayList<VenueEvent> {

	private static final long serialVersionUID = 1462175853180834296L;
	
	public VenueEvent feature;

	public EventsData(Node node)
	{
		// Capacity is presized to the number of Event children.
		super(node.getChildWithName("Events").countChildrenWithName("Event"));
		
		ArrayList<Node> eventNodes = node.getChildWithName("Events").getChildrenWithName("Event");
		
		for (int ii = 0; ii < eventNodes.size(); ii++)
		{
			try {
				super.add(new VenueEvent(eventNodes.get(ii)));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		
	}
}
