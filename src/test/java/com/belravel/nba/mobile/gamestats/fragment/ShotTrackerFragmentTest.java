/*
 * Checks the shot tracker screen for game 301, opened as an entry of the menu activity: its court
 * of shot icons and its stats table follow the team and period buttons. The test starts the stub
 * server, opens the fragment, and waits once for the first load. It then clicks buttons, and each
 * click drains the main looper so the assertions see the redrawn views. The helpers read the views
 * back as strings, so a whole court or table row compares in one assertion.
 */
package com.belravel.nba.mobile.gamestats.fragment;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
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
public class ShotTrackerFragmentTest
{
	/**
	 * Set by the test before any helper runs; every helper reads its views through it.
	 */
	private YinzMenuActivity host;

	/** The shots on the court, as their icons describe them. */
	private List<String> court()
	{
		ViewGroup court = host.findViewById(R.id.st_shot_court);
		List<String> shots = new ArrayList<String>();
		for (int i = 0; i < court.getChildCount(); i++)
			shots.add(court.getChildAt(i).getContentDescription().toString());
		return shots;
	}

	/** A row of the table: its kind, made-attempted and share made. */
	private String tableRow(int row)
	{
		// Rows are counted from 0 by child index; the tests read rows 1 to 3 only.
		ViewGroup cells = (ViewGroup) ((ViewGroup) host.findViewById(R.id.st_stat_table)).getChildAt(row);
		// The three cells are joined with single spaces, giving for example "2PT 1-2 50%".
		return ((TextView) cells.getChildAt(0)).getText() + " " + ((TextView) cells.getChildAt(1)).getText() + " " + ((TextView) cells.getChildAt(2)).getText();
	}

	private void click(int id)
	{
		host.findViewById(id).performClick();
		// Work the click posts runs now, so the views match the click before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void showsTheChosenTeamsShotsInTheChosenPeriod()
	{
		TestSupport.startServer();
		host = Robolectric.buildActivity(YinzMenuActivity.class).setup().get();
		host.openEntry(new YinzMenuActivity.Entry("Shots", () -> ShotTrackerFragment.newInstance("301")));
		// The court may not exist until the fragment is attached, so the null check comes first; 3
		// is the number of home shots in the default period.
		TestSupport.waitUntil(() -> host.findViewById(R.id.st_shot_court) != null && court().size() == 3);
		assertEquals(Arrays.asList("A. Vidal, Made", "D. Moreno, Made", "A. Vidal, Missed"), court());
		assertEquals("2PT 1-2 50%", tableRow(1));
		assertEquals("3PT 1-1 100%", tableRow(2));
		// The total's share is rounded: 2 made of 3 is 66.7%, shown as 67%.
		assertEquals("TOTAL 2-3 67%", tableRow(3));
		assertEquals("Oviedo", ((TextView) host.findViewById(R.id.st_button_team_home)).getText().toString());

		click(R.id.st_button_team_away);
		assertEquals(Arrays.asList("P. Costa, Missed", "R. Blanco, Made"), court());
		assertEquals("3PT 0-1 0%", tableRow(2));
		assertEquals(View.GONE, host.findViewById(R.id.flow_preview_text).getVisibility());

		click(R.id.st_button_2nd);
		assertEquals(0, court().size());
		// With no attempts the share is "-" rather than a percentage.
		assertEquals("TOTAL 0-0 -", tableRow(3));
		// The preview text shows for this period without shots, having been hidden while the court
		// had shots.
		assertEquals(View.VISIBLE, host.findViewById(R.id.flow_preview_text).getVisibility());

		click(R.id.st_button_4th);
		assertEquals(Arrays.asList("P. Costa, Made"), court());
		// The team choice outlasts period changes: the away team chosen earlier was still applied
		// in the 4th, and now the home team stays chosen for overtime.
		click(R.id.st_button_team_home);
		click(R.id.st_button_ot);
		assertEquals(Arrays.asList("A. Vidal, Made"), court());
	}
}
