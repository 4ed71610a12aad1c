package com.belravel.nba.mobile.schedule.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The games of one GameSection element (a round or a month), in feed order.
 */
public class GameSection extends ArrayList<ScheduleGame>
{
	public GameSection(Node node)
	{
		for (Node game : node.getChildrenWithName("Game"))
			add(new ScheduleGame(game));
	}
}
