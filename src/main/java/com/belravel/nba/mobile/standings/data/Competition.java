package com.belravel.nba.mobile.standings.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/** A Competition element of a standings document (see StandingsGroup). */
public class Competition extends StandingsGroup
{
	public ArrayList<String[]> comp_teams;

	public Competition(Node node)
	{
		comp_teams = parseTeams(node);
	}
}
