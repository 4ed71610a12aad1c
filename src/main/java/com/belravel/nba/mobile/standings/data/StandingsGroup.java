package com.belravel.nba.mobile.standings.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * One standings table of a StandingsData document: its header row (Row Header="true") is the
 * group's first element, and the teams' rows are returned by parseTeams for the
 * subclass to keep under its own name. Each Row holds one Cell child per column; DividerIndex is
 * the number of teams above the table's divider.
 */
public class StandingsGroup extends ArrayList<String[]>
{
	public int dividerIndex;

	protected ArrayList<String[]> parseTeams(Node node)
	{
		dividerIndex = node.getIntAttributeWithName("DividerIndex", -1);
		ArrayList<String[]> teams = new ArrayList<String[]>();
		for (Node row : node.getChildrenWithName("Row"))
		{
			ArrayList<Node> cells = row.getChildrenWithName("Cell");
			String[] texts = new String[cells.size()];
			for (int i = 0; i < texts.length; i++)
				texts[i] = cells.get(i).getText().trim();
			if (row.getBooleanAttributeWithName("Header"))
				add(texts);
			else
				teams.add(texts);
		}
		return teams;
	}
}
