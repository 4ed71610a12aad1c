/*
 * Parses a team stats node into four parts: its Id attribute (empty when absent), the LogoUrl of
 * its Competition child, one NamedValueStatArray per Stats child holding that group's NamedStat
 * name/value pairs, and one BoxScoreStatList per Section child. Each nested class reads one
 * element. Both lists start empty and stay empty when there are no such children.
 */
package com.belravel.nba.mobile.statistics.team.data;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreStatList;

import java.util.ArrayList;
import java.util.List;

/**
 * A team stats document: the team's id, its competition's logo, the named values of each Stats
 * child (NamedStat Name/Value) and the compared stats of each Section child.
 */
public class TeamData
{
	public String id;
	public LFPCompetition lfpCompetition;
	public List<NamedValueStatArray> stats = new ArrayList<NamedValueStatArray>();
	public List<BoxScoreStatList> statsSections = new ArrayList<BoxScoreStatList>();

	public TeamData(Node node)
	{
		id = node.getAttributeWithName("Id");
		// A missing Id becomes "" so callers can compare or concatenate it without a null check.
		if (id == null)
			id = "";
		// A missing Competition child is handled inside LFPCompetition, which keeps logoUrl empty
		// for a null node or one without LogoUrl.
		lfpCompetition = new LFPCompetition(node.getChildWithName("Competition"));
		for (Node group : node.getChildrenWithName("Stats"))
			stats.add(new NamedValueStatArray(group));
		for (Node section : node.getChildrenWithName("Section"))
			statsSections.add(new BoxScoreStatList(section));
	}

	public static class LFPCompetition
	{
		public String logoUrl = "";

		LFPCompetition(Node node)
		{
			if (node != null && node.hasAttributeWithName("LogoUrl"))
				logoUrl = node.getAttributeWithName("LogoUrl");
		}
	}

	/**
	 * The group is itself the list of its pairs, so callers index it directly in document order.
	 */
	public static class NamedValueStatArray extends ArrayList<NamedValueStat>
	{
		NamedValueStatArray(Node node)
		{
			for (Node stat : node.getChildrenWithName("NamedStat"))
				add(new NamedValueStat(stat));
		}
	}

	public static class NamedValueStat
	{
		public String statName;
		public String statValue;

		NamedValueStat(Node node)
		{
			statName = node.getAttributeWithName("Name");
			statValue = node.getAttributeWithName("Value");
		}
	}
}
