package com.belravel.nba.mobile.schedule.data;

import com.belravel.common.android.xml.Node;

/**
 * One fixture: its date and time, the two teams and, once played, their scores.
 */
public class ScheduleGame
{
	public String id;
	public String date;
	public String time;
	public String homeTeam;
	public String awayTeam;
	public String homeScore;
	public String awayScore;

	public ScheduleGame(Node node)
	{
		id = node.getAttributeWithName("Id");
		date = node.getAttributeWithName("Date");
		time = node.getAttributeWithName("Time");
		homeTeam = node.getAttributeWithName("HomeTeam");
		awayTeam = node.getAttributeWithName("AwayTeam");
		homeScore = node.getAttributeWithName("HomeScore");
		awayScore = node.getAttributeWithName("AwayScore");
	}
}
