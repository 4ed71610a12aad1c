package com.belravel.nba.mobile.standings.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/** A Division element of a standings document (see StandingsGroup). */
public class Division extends StandingsGroup
{
	public ArrayList<String[]> teams;

	public Division(Node node)
	{
		teams = parseTeams(node);
	}
}
