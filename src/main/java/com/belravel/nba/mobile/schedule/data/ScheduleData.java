package com.belravel.nba.mobile.schedule.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A competition's schedule document: its game sections, whether it has standings and season
 * stats, the club's team (attribute Team), the buttons of each filter resource (Resources/Resource,
 * keyed by Type) and the tabs of the competition pager (Tabs/Button).
 */
public class ScheduleData extends ArrayList<GameSection>
{
	public boolean hasStandings;
	public boolean hasSeasonStats;
	public String team;
	public Map<String, FixtureResource> resources = new HashMap<String, FixtureResource>();
	public ArrayList<FixtureResource.Btn> tabsList = new ArrayList<FixtureResource.Btn>();

	public ScheduleData(Node node)
	{
		hasStandings = node.getBooleanAttributeWithName("HasStandings");
		hasSeasonStats = node.getBooleanAttributeWithName("HasSeasonStats");
		team = node.getAttributeWithName("Team");
		for (Node section : node.getChildrenWithName("GameSection"))
			add(new GameSection(section));
		Node resourcesNode = node.getChildWithName("Resources");
		if (resourcesNode != null)
			for (Node resource : resourcesNode.getChildrenWithName("Resource"))
				resources.put(resource.getAttributeWithName("Type"), new FixtureResource(resource));
		Node tabsNode = node.getChildWithName("Tabs");
		if (tabsNode != null)
			tabsList = new FixtureResource(tabsNode).buttons;
	}

	public static class FixtureResource
	{
		public ArrayList<Btn> buttons = new ArrayList<Btn>();

		public FixtureResource(Node node)
		{
			for (Node button : node.getChildrenWithName("Button"))
				buttons.add(new Btn(button));
		}

		public static class Btn
		{
			public String Type;
			public String Title;

			public Btn(Node node)
			{
				Type = node.getAttributeWithName("Type");
				Title = node.getAttributeWithName("Title");
			}
		}
	}
}
