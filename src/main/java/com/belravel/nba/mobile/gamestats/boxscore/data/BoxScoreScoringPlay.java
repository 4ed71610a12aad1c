package com.belravel.nba.mobile.gamestats.boxscore.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * One scoring play, from a Play element: IsHome, Description (the scorer) and Time.
 */
public class BoxScoreScoringPlay implements Serializable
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
