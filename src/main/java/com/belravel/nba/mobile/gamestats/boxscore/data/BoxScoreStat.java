package com.belravel.nba.mobile.gamestats.boxscore.data;

import com.belravel.common.android.xml.Node;

/**
 * One compared stat: how it is drawn (Type: StatHeader, Text, PercentCircle, FullBar), its name,
 * the texts shown for each side and, for the graphs, the numbers behind them.
 */
public class BoxScoreStat
{
	public String type;
	public String name;
	public String home;
	public String away;
	public String homeMax;
	public String homeValue;
	public String awayValue;

	public BoxScoreStat(Node node)
	{
		type = node.getAttributeWithName("Type");
		name = node.getAttributeWithName("Name");
		home = node.getAttributeWithName("Home");
		away = node.getAttributeWithName("Away");
		homeMax = node.getAttributeWithName("HomeMax");
		homeValue = node.getAttributeWithName("HomeValue");
		awayValue = node.getAttributeWithName("AwayValue");
	}
}
