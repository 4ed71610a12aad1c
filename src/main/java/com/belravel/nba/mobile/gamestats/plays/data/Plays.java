package com.belravel.nba.mobile.gamestats.plays.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * One period's plays, from a Plays element: its Period ("1" to "4", "OT", "OT2") and its Play
 * children in order.
 */
public class Plays extends ArrayList<Play>
{
	public Plays(Node node)
	{
		String period = node.getAttributeWithName("Period");
		for (Node play : node.getChildrenWithName("Play"))
			add(new Play(play, period));
	}
}
