package com.belravel.nba.mobile.standings.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/** A Conference element of a standings document (see StandingsGroup). */
public class Conference extends StandingsGroup
{
	public ArrayList<String[]> conf_teams;

	public Conference(Node node)
	{
		conf_teams = parseTeams(node);
	}
}
