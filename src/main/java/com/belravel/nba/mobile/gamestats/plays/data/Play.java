package com.belravel.nba.mobile.gamestats.plays.data;

import com.belravel.common.android.xml.Node;

/**
 * One play, from a Play element: Description, Clock, Score (after the play), Scoring ("true" when
 * it scored), Team ("home" or "away"; none for a play of neither side) and ThumbUrl (the player's
 * thumbnail), in the period of its Plays.
 */
public class Play
{
	public enum PlayType { NEUTRAL, HOME, AWAY }

	public String period;
	public String description;
	public String clock;
	public String score;
	public String thumb_url;
	public boolean scoring;
	public PlayType type;

	public Play(Node node, String period)
	{
		this.period = period;
		description = node.getAttributeWithName("Description");
		clock = node.getAttributeWithName("Clock");
		score = node.getAttributeWithName("Score");
		thumb_url = node.getAttributeWithName("ThumbUrl");
		scoring = node.getBooleanAttributeWithName("Scoring");
		String team = node.getAttributeWithName("Team");
		type = "home".equalsIgnoreCase(team) ? PlayType.HOME : "away".equalsIgnoreCase(team) ? PlayType.AWAY : PlayType.NEUTRAL;
	}
}
