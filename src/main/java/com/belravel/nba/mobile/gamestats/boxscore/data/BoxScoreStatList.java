package com.belravel.nba.mobile.gamestats.boxscore.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * A section of compared stats (Stat children); ClientIsLeft tells whether the club is the home
 * (left) side.
 */
public class BoxScoreStatList
{
	public boolean clientIsLeft;
	public List<BoxScoreStat> stats = new ArrayList<BoxScoreStat>();

	public BoxScoreStatList(Node node)
	{
		clientIsLeft = node.getBooleanAttributeWithName("ClientIsLeft");
		for (Node stat : node.getChildrenWithName("Stat"))
			stats.add(new BoxScoreStat(stat));
	}
}
