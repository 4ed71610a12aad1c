package com.belravel.nba.mobile.gamestats.shottracker;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;

import java.util.ArrayList;
import java.util.List;

/**
 * A game's shots, from a ShotTracker element: HomeTeam, AwayTeam and a Shot per shot taken, with
 * its Team ("home" or "away"), Period ("1" to "4"; any other counts as overtime, "OT"), where it
 * was taken (X and Y, fractions of the court's width and height), Made ("true" when it scored),
 * Points (2 or 3) and Player.
 */
public class ShotTrackerData
{
	public static class Shot
	{
		public boolean home;
		public String period;
		public float x;
		public float y;
		public boolean made;
		public int points;
		public String player;

		Shot(Node node)
		{
			home = "home".equalsIgnoreCase(node.getAttributeWithName("Team"));
			period = node.getAttributeWithName("Period");
			if (!period.matches("[1-4]"))
				period = "OT";
			x = Float.parseFloat(node.getAttributeWithName("X"));
			y = Float.parseFloat(node.getAttributeWithName("Y"));
			made = node.getBooleanAttributeWithName("Made");
			points = node.getIntAttributeWithName("Points", 2);
			player = node.getAttributeWithName("Player");
		}
	}

	public BoxScoreData.Team homeTeam;
	public BoxScoreData.Team awayTeam;
	private final List<Shot> shots = new ArrayList<Shot>();

	public ShotTrackerData(Node node)
	{
		homeTeam = new BoxScoreData.Team(node.getChildWithName("HomeTeam"));
		awayTeam = new BoxScoreData.Team(node.getChildWithName("AwayTeam"));
		for (Node shot : node.getChildrenWithName("Shot"))
			shots.add(new Shot(shot));
	}

	/** The home or the away team's shots in this period. */
	public List<Shot> shots(boolean home, String period)
	{
		List<Shot> found = new ArrayList<Shot>();
		for (Shot shot : shots)
			if (shot.home == home && shot.period.equals(period))
				found.add(shot);
		return found;
	}
}
