/*
 * Robolectric tests open the injury report through the menu activity, against the stub feed
 * server, and check its rows. These are team headers, player rows with their injury and per-day
 * status, a no-players row and an updated row, plus the order a day header sorts a team's players
 * into. players reads the adapter's InjuryRow items rather than views, so order checks still hold
 * after a sort rebuilds the rows. A team-only report is checked as rows in a LinearLayout, with
 * the list hidden.
 */
package com.belravel.nba.mobile.injury;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.lfp.match_center.activities.LFPPlayerActivity;
import com.belravel.lfp.ovi.R;
import com.belravel.lfp.ovi.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InjuryFragmentTest
{
	private YinzMenuActivity host;

	/**
	 * The server is started before the activity is built, so the report's feed request is served.
	 */
	private void start()
	{
		TestSupport.startServer();
		host = Robolectric.buildActivity(YinzMenuActivity.class).setup().get();
	}

	/** Opens the menu's injury report and returns its list, laid out. */
	private ListView openReport()
	{
		start();
		for (YinzMenuActivity.Entry entry : ((YinzMenuActivity.MenuProvider) host.getApplication()).getMenuEntries())
			if (entry.title.equals("Injury report"))
				host.openEntry(entry);
		// Seven items are expected: Oviedo header, three players, Gijon header, the no-players row
		// and the updated row.
		TestSupport.waitUntil(() -> host.findViewById(R.id.list) != null && ((ListView) host.findViewById(R.id.list)).getCount() == 7);
		ListView list = host.findViewById(R.id.list);
		// populateItems makes the ListView create its child views, so getChildAt(i) returns row i.
		shadowOf(list).populateItems();
		return list;
	}

	private static String text(View row, int id)
	{
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static List<String> players(ListView list)
	{
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++)
		{
			InjuryRow row = (InjuryRow) list.getItemAtPosition(i);
			// Rows that are not players are recorded by their type's name, such as HEADER,
			// NO_PLAYERS or UPDATED.
			names.add(row.type == InjuryRow.Type.PLAYER ? row.player.name : row.type.name());
		}
		return names;
	}

	@Test
	public void showsEachTeamsPlayersWithTheirDaysAndOpensAPlayer()
	{
		ListView list = openReport();
		assertEquals("Oviedo", text(list.getChildAt(0), R.id.injury_team));
		View ruiz = list.getChildAt(1);
		assertEquals("#9 M. Ruiz", text(ruiz, R.id.injury_player_name));
		assertEquals("Hamstring - QUEST", text(ruiz, R.id.injury_player_injury));
		assertEquals("DNP LTD LTD", text(ruiz, R.id.injury_player_wed) + " " + text(ruiz, R.id.injury_player_thu) + " " + text(ruiz, R.id.injury_player_fri));
		assertEquals("?", text(list.getChildAt(2), R.id.injury_player_fri));
		assertEquals("FULL", text(list.getChildAt(3), R.id.injury_player_thu));
		assertEquals("Gijon", text(list.getChildAt(4), R.id.injury_team));
		assertEquals("No injured players", text(list.getChildAt(5), R.id.injury_row_text));
		assertEquals("Updated Friday 22 January, 14:00", text(list.getChildAt(6), R.id.injury_row_text));

		// Row 1 is M. Ruiz; clicking it opens the player screen with that player's id "9" as a
		// string extra.
		shadowOf(list).performItemClick(1);
		Intent player = shadowOf(host).getNextStartedActivity();
		assertEquals(LFPPlayerActivity.class.getName(), player.getComponent().getClassName());
		assertEquals("9", player.getStringExtra("extra player id"));
	}

	@Test
	public void aDayHeaderSortsItsTeamOneWayThenTheOther()
	{
		ListView list = openReport();
		View header = list.getChildAt(0);
		// The first click on the Thursday header sorts the first team's players and shows the
		// descending arrow. The second team's rows and the trailing rows stay in place.
		header.findViewById(R.id.injury_row_header_thu).performClick();
		assertEquals(Arrays.asList("HEADER", "L. Benedetti", "M. Ruiz", "J. Aalto", "HEADER", "NO_PLAYERS", "UPDATED"), players(list));
		assertEquals(View.VISIBLE, header.findViewById(R.id.desc_image_thu).getVisibility());

		// The sort rebuilds the rows, so the children are populated again and the header is
		// fetched anew before its second click.
		shadowOf(list).populateItems();
		header = list.getChildAt(0);
		header.findViewById(R.id.injury_row_header_thu).performClick();
		// A second click on the same header reverses the order and switches from the descending
		// arrow to the ascending one.
		assertEquals(Arrays.asList("HEADER", "J. Aalto", "M. Ruiz", "L. Benedetti", "HEADER", "NO_PLAYERS", "UPDATED"), players(list));
		assertEquals(View.VISIBLE, header.findViewById(R.id.asc_image_thu).getVisibility());
		assertEquals(View.GONE, header.findViewById(R.id.desc_image_thu).getVisibility());
	}

	@Test
	public void aTeamsReportShowsItsRowsInPlace()
	{
		start();
		// Opens a team report for "ovi" directly, through an entry built here, instead of one from
		// the menu.
		host.openEntry(new YinzMenuActivity.Entry("Team", () -> InjuryFragment.createFragment(InjuryReportType.TEAM, "ovi", false)));
		// Three rows are expected: the team header, its one player and the updated row.
		TestSupport.waitUntil(() -> host.findViewById(R.id.layout) != null && ((ViewGroup) host.findViewById(R.id.layout)).getChildCount() == 3);
		LinearLayout rows = host.findViewById(R.id.layout);
		// In this mode the rows go into the layout, and the list is hidden.
		assertEquals(View.GONE, host.findViewById(R.id.list).getVisibility());
		assertEquals("Oviedo", text(rows.getChildAt(0), R.id.injury_team));
		assertEquals("#10 L. Benedetti", text(rows.getChildAt(1), R.id.injury_player_name));
		assertEquals("Updated Friday 22 January, 14:00", text(rows.getChildAt(2), R.id.injury_row_text));
	}
}
