/*
 * Reads a standings node's children by element name into one list per table kind, and each child
 * is parsed by its own StandingsGroup subclass. The lists start empty, so a kind with no elements
 * stays an empty list rather than null. Within a list, items follow the order getChildrenWithName
 * returns.
 */
package com.belravel.nba.mobile.standings.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * A standings document: its League, Division, Conference, Playoff and Competition tables.
 */
public class StandingsData
{
	public ArrayList<League> leagues = new ArrayList<League>();
	public ArrayList<Division> divisions = new ArrayList<Division>();
	public ArrayList<Conference> conferences = new ArrayList<Conference>();
	public ArrayList<Playoff> playoffs = new ArrayList<Playoff>();
	public ArrayList<Competition> competitions = new ArrayList<Competition>();

	public StandingsData(Node node)
	{
		for (Node child : node.getChildrenWithName("League"))
			leagues.add(new League(child));
		for (Node child : node.getChildrenWithName("Division"))
			divisions.add(new Division(child));
		for (Node child : node.getChildrenWithName("Conference"))
			conferences.add(new Conference(child));
		for (Node child : node.getChildrenWithName("Playoff"))
			playoffs.add(new Playoff(child));
		for (Node child : node.getChildrenWithName("Competition"))
			competitions.add(new Competition(child));
	}
}
