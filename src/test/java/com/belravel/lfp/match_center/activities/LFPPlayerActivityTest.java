/*
 * Drives LFPPlayerActivity in Robolectric against the stub feed server from TestSupport, opening
 * it with a player id in the "extra player id" extra. The header and the media list load
 * asynchronously and separately. Each test therefore waits with TestSupport.waitUntil before
 * asserting on them. The first test also clicks a media card and checks the video player intent
 * that the click starts.
 */
package com.belravel.lfp.match_center.activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belravel.lfp.ovi.R;
import com.belravel.lfp.ovi.TestSupport;
import com.belravel.nba.mobile.video.CustomVideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LFPPlayerActivityTest {

    /**
     * Reads a view's text by id; the cast throws ClassCastException if the id names a view that is
     * not a TextView.
     */
    private static String text(LFPPlayerActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePlayerAndTheirMediaAndPlaysAVideo() {
        TestSupport.startServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LFPPlayerActivity.class).putExtra("extra player id", "9");
        final LFPPlayerActivity activity = Robolectric.buildActivity(LFPPlayerActivity.class, intent).setup().get();
        // The name stays empty until the player feed arrives, so a non-empty name marks the first
        // load as done.
        TestSupport.waitUntil(() -> text(activity, R.id.lfp_player_name).length() > 0);
        assertEquals("M. Ruiz", text(activity, R.id.lfp_player_name));
        assertEquals("9", text(activity, R.id.lfp_player_number));
        assertEquals("Forward", text(activity, R.id.lfp_player_position));
        ViewGroup stats = activity.findViewById(R.id.lfp_player_stats);
        // The stats container holds two rows and only the second row's value is checked: 11 for
        // player 9 here, 6 for player 1 below.
        assertEquals(2, stats.getChildCount());
        assertEquals("11", ((TextView) stats.getChildAt(1).findViewById(R.id.lfp_stat_value)).getText().toString());

        final RecyclerView media = activity.findViewById(R.id.lfp_player_media);
        // Media arrives after the header, so the list is waited on again. The count of 4 is read
        // from the adapter, not from the laid-out children, which can be fewer.
        TestSupport.waitUntil(() -> media.getChildCount() > 0);
        assertEquals(4, media.getAdapter().getItemCount());
        assertEquals("Ruiz: all his goals", ((TextView) media.getChildAt(0).findViewById(R.id.lfp_player_media_card_title)).getText().toString());
        media.getChildAt(0).performClick();
        // The video activity is not launched; its intent is read back from the shadow and must
        // carry VOD as the analytics major resource extra.
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomVideoPlayerActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("VOD", video.getStringExtra(CustomVideoPlayerActivity.EXTRA_ANALYTICS_MAJOR_RES));
    }

    @Test
    public void aPlayerWithoutAPhotoStillShowsTheirStats() {
        TestSupport.startServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LFPPlayerActivity.class).putExtra("extra player id", "1");
        final LFPPlayerActivity activity = Robolectric.buildActivity(LFPPlayerActivity.class, intent).setup().get();
        TestSupport.waitUntil(() -> text(activity, R.id.lfp_player_name).length() > 0);
        ViewGroup stats = activity.findViewById(R.id.lfp_player_stats);
        // The second stats row is read as in the first test, here for player 1, whose value is 6.
        assertEquals("6", ((TextView) stats.getChildAt(1).findViewById(R.id.lfp_stat_value)).getText().toString());
    }
}
