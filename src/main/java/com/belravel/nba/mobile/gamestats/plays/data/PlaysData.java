package com.belravel.nba.mobile.gamestats.plays.data;

import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;

import java.util.ArrayList;

/**
 * A game's play-by-play, from a PlayByPlay element: Title, DefaultTab (the period shown first),
 * HomeTeam and AwayTeam, a Plays element per period, and the game's related media (a MediaItem
 * child, if any).
 */
public class PlaysData extends ArrayList<Plays>
{
	public String title;
	public String defaultTab;
	public BoxScoreData.Team homeTeam;
	public BoxScoreData.Team awayTeam;
	public MediaItem relatedMedia;

	public PlaysData(Node node)
	{
		title = node.getAttributeWithName("Title");
		defaultTab = node.getAttributeWithName("DefaultTab");
		homeTeam = new BoxScoreData.Team(node.getChildWithName("HomeTeam"));
		awayTeam = new BoxScoreData.Team(node.getChildWithName("AwayTeam"));
		Node media = node.getChildWithName("MediaItem");
		relatedMedia = media == null ? null : new MediaItem(media);
		for (Node plays : node.getChildrenWithName("Plays"))
			add(new Plays(plays));
	}
}
