package com.belravel.nba.mobile.gamestats.boxscore.data;

import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One game, from a Game element: its State (PREVIEW, CURRENT or FINAL), the texts the feed
 * formats (Competition, Round, Date, Time, OverviewDate, OverviewDateNoDow, Tv, GameState, Clock,
 * Venue, CompetitionDarkUrl), HomeTeam and AwayTeam, the headline buttons (HeadlineButtons) and
 * the goals of each period (ScoringPeriods/Period/Play). Missing texts are empty. The match centre
 * hands it to its tabs in their arguments.
 */
public class BoxScoreData implements Serializable
{
	public enum BoxState { PREVIEW, CURRENT, FINAL }

	public static class Team implements Serializable
	{
		public String logoId;
		public String name;
		public String score;
		public String triCode;

		public Team(Node node)
		{
			logoId = text(node, "LogoId");
			name = text(node, "Name");
			score = text(node, "Score");
			triCode = text(node, "TriCode");
		}
	}

	/** A button of the headline card: its title, icon and the link it opens. */
	public static class HeadlineButton implements Serializable
	{
		public String title;
		public String ImageURL;
		public String linkType;
		public YCUrl ycUrl;

		HeadlineButton(Node node)
		{
			title = text(node, "Title");
			ImageURL = text(node, "ImageURL");
			linkType = text(node, "LinkType");
			ycUrl = new YCUrl(text(node, "Url"));
		}
	}

	public BoxState box_state;
	public String competitionName;
	public String competitionDarkUrl;
	public String roundName;
	public String date_formatted;
	public String time_formatted;
	public String date_formatted_game_overview_card;
	public String date_formatted_game_overview_card_no_dow;
	public String tv;
	public String game_state;
	public String clock;
	public String venue;
	public Team homeTeam;
	public Team awayTeam;
	/** Whether the feed gives the headline buttons. */
	public boolean hasXmlButtonSupport;
	public List<HeadlineButton> headlineButtons = new ArrayList<HeadlineButton>();
	public List<BoxScoreScoringPeriod> scoringPeriods = new ArrayList<BoxScoreScoringPeriod>();

	public BoxScoreData(Node node)
	{
		try {
			box_state = BoxState.valueOf(text(node, "State").toUpperCase(Locale.US));
		} catch (IllegalArgumentException e) {
			box_state = BoxState.PREVIEW;
		}
		competitionName = text(node, "Competition");
		competitionDarkUrl = text(node, "CompetitionDarkUrl");
		roundName = text(node, "Round");
		date_formatted = text(node, "Date");
		time_formatted = text(node, "Time");
		date_formatted_game_overview_card = text(node, "OverviewDate");
		date_formatted_game_overview_card_no_dow = text(node, "OverviewDateNoDow");
		tv = text(node, "Tv");
		game_state = text(node, "GameState");
		clock = text(node, "Clock");
		venue = text(node, "Venue");
		homeTeam = new Team(node.getChildWithName("HomeTeam"));
		awayTeam = new Team(node.getChildWithName("AwayTeam"));
		Node buttons = node.getChildWithName("HeadlineButtons");
		hasXmlButtonSupport = buttons != null;
		if (buttons != null)
			for (Node button : buttons.getChildrenWithName("HeadlineButton"))
				headlineButtons.add(new HeadlineButton(button));
		Node periods = node.getChildWithName("ScoringPeriods");
		if (periods != null)
			for (Node period : periods.getChildrenWithName("Period"))
				scoringPeriods.add(new BoxScoreScoringPeriod(period));
	}

	static String text(Node node, String attribute)
	{
		String value = node.getAttributeWithName(attribute);
		return value == null ? "" : value;
	}
}
