/*
 * Checks the fragment form of the play-by-play screen for game 301, hosted in the menu activity.
 * It shows the same default list as the activity, follows the period and filter buttons, and its
 * related media button starts the video player. The list here is a RecyclerView, which has no rows
 * as children until it is measured and laid out by hand. Only after that can
 * PlayByPlayActivityTest.shown read the rows.
 */
package com.belravel.nba.mobile.gamestats.plays;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.lfp.ovi.R;
import com.belravel.lfp.ovi.TestSupport;
import com.belravel.nba.mobile.video.CustomVideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayByPlayFragmentTest
{
	@Test
	public void showsTheGamesPlaysByPeriodAndItsRelatedMedia()
	{
		TestSupport.startServer();
		YinzMenuActivity host = Robolectric.buildActivity(YinzMenuActivity.class).setup().get();
		host.openEntry(new YinzMenuActivity.Entry("Plays", () -> PlayByPlayFragment.newInstance("301")));
		// Runs the fragment's pending work so its views exist before they are looked up.
		shadowOf(Looper.getMainLooper()).idle();
		final RecyclerView list = host.findViewById(R.id.play_by_play_activity_list);
		TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 3);
		// An exact 480 by 2000 size gives room for every row to be bound as a child.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 2000);
		assertEquals(Arrays.asList("P. Costa three pointer", "Timeout Oviedo", "A. Vidal dunk"), PlayByPlayActivityTest.shown(list));
		assertTrue(host.findViewById(R.id.play_by_play_activity_button_4th).isSelected());
		assertTrue(host.findViewById(R.id.play_by_play_activity_button_ot).isEnabled());
		// Only one overtime button is enabled: the game has plays in one overtime period only.
		assertFalse(host.findViewById(R.id.play_by_play_activity_button_ot_2).isEnabled());

		host.findViewById(R.id.play_by_play_activity_button_scoring_plays).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		host.findViewById(R.id.play_by_play_activity_button_2nd).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Laying out again rebinds the rows to the new period and filter; without it the children
		// still show the earlier plays.
		list.layout(0, 0, 480, 2000);
		assertEquals(Arrays.asList("D. Moreno three pointer"), PlayByPlayActivityTest.shown(list));

		host.findViewById(R.id.related_media_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// getNextStartedActivity takes the started intent off the host's queue, so it can be read
		// once only.
		Intent video = shadowOf(host).getNextStartedActivity();
		assertEquals(CustomVideoPlayerActivity.class.getName(), video.getComponent().getClassName());
	}
}
