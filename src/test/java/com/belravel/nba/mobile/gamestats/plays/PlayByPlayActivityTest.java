/*
 * Checks the play-by-play activity against the stub server's games 301 and 302. The period and
 * filter buttons choose which plays the list shows, and an NCAA game hides the later periods. Each
 * test starts the activity through open, with the extras the match centre gives it, and waits
 * until the list has rows. shown reads back the rows' descriptions and also serves
 * PlayByPlayFragmentTest, whose list is a RecyclerView. After each click the same list is read
 * again, so each assertion sees the state the clicks so far have left.
 */
package com.belravel.nba.mobile.gamestats.plays;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.lfp.ovi.R;
import com.belravel.lfp.ovi.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayByPlayActivityTest
{
	/**
	 * Set by open; button reads through it, so open must run first in each test.
	 */
	private PlayByPlayActivity activity;

	/** Starts the screen as the match centre does, and waits for its plays. */
	private ListView open(String gameId, boolean ncaa)
	{
		TestSupport.startServer();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayByPlayActivity.class)
				.putExtra(PlayByPlayActivity.EXTRA_GAME_ID, gameId)
				.putExtra(PlayByPlayActivity.EXTRA_IS_NCAA_BASKETBALL, ncaa);
		activity = Robolectric.buildActivity(PlayByPlayActivity.class, intent).setup().get();
		final ListView list = activity.findViewById(R.id.play_by_play_activity_list);
		// Plays load asynchronously; a count above zero means the first load has reached the
		// adapter.
		TestSupport.waitUntil(() -> list.getAdapter().getCount() > 0);
		return list;
	}

	/** The descriptions of the rows shown. */
	static List<String> shown(View list)
	{
		// Robolectric does not lay out a ListView's rows by itself; populateItems creates its
		// child views from the adapter. Other lists must be laid out by the caller beforehand.
		if (list instanceof ListView)
			shadowOf((ListView) list).populateItems();
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < ((android.view.ViewGroup) list).getChildCount(); i++)
			texts.add(((TextView) ((android.view.ViewGroup) list).getChildAt(i).findViewById(R.id.pbp_list_item_description)).getText().toString());
		return texts;
	}

	private View button(int id)
	{
		return activity.findViewById(id);
	}

	@Test
	public void opensOnTheDefaultPeriodWithTheTeamsLogosAndThumbnails()
	{
		final ListView list = open("301", false);
		// The title is the home team and score, then the away score and team, with "(OT)" for this
		// game.
		assertEquals("Oviedo 86 - 84 Gijon (OT)", activity.getTitle().toString());
		assertEquals("Oviedo", ((TextView) activity.findViewById(R.id.pbp_activity_home_label)).getText().toString());
		assertEquals(Arrays.asList("P. Costa three pointer", "Timeout Oviedo", "A. Vidal dunk"), shown(list));
		// A period button and a filter button are selected together: the default is the 4th period
		// with all plays.
		assertTrue(button(R.id.play_by_play_activity_button_4th).isSelected() && button(R.id.play_by_play_activity_button_all_plays).isSelected());
		// Game 301 has overtime plays, as the overtime clicks below show, so its button is
		// enabled.
		assertTrue(button(R.id.play_by_play_activity_button_ot).isEnabled());

		// Child 2 is the third row, "A. Vidal dunk"; its thumbnail and the home logo load
		// asynchronously, hence the wait.
		final ImageView thumb = (ImageView) list.getChildAt(2).findViewById(R.id.pbp_home_list_item_headshot_thumb);
		TestSupport.waitUntil(() -> thumb.getDrawable() != null && thumb.getVisibility() == View.VISIBLE
				&& ((ImageView) activity.findViewById(R.id.pbp_activity_home_logo)).getDrawable() != null);
	}

	@Test
	public void scoringShowsOnlyTheScoringPlaysOfEachPeriod()
	{
		ListView list = open("301", false);
		// The filter keeps the period: scoring plays of the 4th drop the timeout from its three
		// rows.
		button(R.id.play_by_play_activity_button_scoring_plays).performClick();
		assertEquals(Arrays.asList("P. Costa three pointer", "A. Vidal dunk"), shown(list));
		button(R.id.play_by_play_activity_button_1st).performClick();
		assertEquals(Arrays.asList("A. Vidal layup", "R. Blanco jump shot"), shown(list));
		button(R.id.play_by_play_activity_button_3rd).performClick();
		// A period with no plays for the filter shows one "No plays" row instead of an empty list.
		assertEquals(Arrays.asList("No plays"), shown(list));
		button(R.id.play_by_play_activity_button_ot).performClick();
		assertEquals(Arrays.asList("A. Vidal free throws"), shown(list));
		// Switching back to all plays keeps overtime chosen, so the foul returns beside the free
		// throws.
		button(R.id.play_by_play_activity_button_all_plays).performClick();
		assertEquals(Arrays.asList("R. Blanco foul", "A. Vidal free throws"), shown(list));
	}

	@Test
	public void ncaaHidesThe3rdAnd4thAndOvertimeIsOffWithoutOvertimePlays()
	{
		// Game 302, opened as an NCAA game, shows its first play without the 4th being chosen.
		ListView list = open("302", true);
		assertEquals(Arrays.asList("A. Vidal steal"), shown(list));
		// The 3rd and 4th buttons are hidden, while the overtime button stays visible but is
		// disabled for a game without overtime plays.
		assertEquals(View.GONE, button(R.id.play_by_play_activity_button_3rd).getVisibility());
		assertEquals(View.GONE, button(R.id.play_by_play_activity_button_4th).getVisibility());
		assertEquals(View.VISIBLE, button(R.id.play_by_play_activity_button_ot).getVisibility());
		assertFalse(button(R.id.play_by_play_activity_button_ot).isEnabled());
	}
}
