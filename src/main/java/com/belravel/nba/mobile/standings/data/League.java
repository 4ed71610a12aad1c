package com.belravel.nba.mobile.standings.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/** A League element of a standings document (see StandingsGroup). */
public class League extends StandingsGroup
{
	public ArrayList<String[]> teams;

	public League(Node node)
	{
		teams = parseTeams(node);
	}
}
