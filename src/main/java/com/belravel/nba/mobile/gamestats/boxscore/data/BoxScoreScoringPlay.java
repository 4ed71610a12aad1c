package com.belravel.nba.mobile.gamestats.boxscore.data;

import com.belravel.common.android.xml.Node;

/**
 * One scoring play, from a Play element: IsHome, Description (the scorer) and Time.
 */
public class BoxScoreScoringPlay
{
	public boolean isHome;
	public String description;
	public String time;

	public BoxScoreScoringPlay(Node node)
	{
		isHome = node.getBooleanAttributeWithName("IsHome");
		description = BoxScoreData.text(node, "Description");
		time = BoxScoreData.text(node, "Time");
	}
}
