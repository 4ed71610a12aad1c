package com.belravel.nba.mobile.standings.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/** A Playoff element of a standings document (see StandingsGroup). */
public class Playoff extends StandingsGroup
{
	public ArrayList<String[]> playoff_teams;

	public Playoff(Node node)
	{
		playoff_teams = parseTeams(node);
	}
}
