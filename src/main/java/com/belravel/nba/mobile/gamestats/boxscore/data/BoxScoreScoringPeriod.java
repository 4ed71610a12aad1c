package com.belravel.nba.mobile.gamestats.boxscore.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The scoring plays of one period, from a Period element's Play children.
 */
public class BoxScoreScoringPeriod extends ArrayList<BoxScoreScoringPlay>
{
	public BoxScoreScoringPeriod(Node node)
	{
		for (Node play : node.getChildrenWithName("Play"))
			add(new BoxScoreScoringPlay(play));
	}
}
