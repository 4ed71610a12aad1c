/*
 * Robolectric tests cover the fenced camera list and the video player it opens. play waits for the
 * three angles served by the stub server, clicks one, and builds the player from the intent that
 * click starts. swipe sends a horizontal down, move, up gesture straight to the player's
 * onTouchEvent and returns the intent the player starts for the next angle. The tests check video
 * paths, swipe targets, the error dialog shown when a stream lookup fails, and the loyalty
 * requests and log lines a player produces.
 */
package com.belravel.nba.mobile.live.cameras;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.belravel.lfp.ovi.R;
import com.belravel.lfp.ovi.TestSupport;
import com.belravel.lfp.stubs.FeedServer;
import com.belravel.nba.mobile.video.CustomVideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FencedCameraSelectionActivityTest
{
	/** Lists the cameras and plays the one at this position. */
	private static CustomVideoPlayerActivity play(int position)
	{
		// The caller must start the server first, since the list loads its angles from it.
		FencedCameraSelectionActivity selection = Robolectric.buildActivity(FencedCameraSelectionActivity.class).setup().get();
		final ListView list = selection.findViewById(R.id.list);
		TestSupport.waitUntil(() -> list.getAdapter().getCount() == 3);
		shadowOf(list).performItemClick(position);
		Intent player = shadowOf(selection).getNextStartedActivity();
		return Robolectric.buildActivity(CustomVideoPlayerActivity.class, player).setup().get();
	}

	private static String videoPath(CustomVideoPlayerActivity player)
	{
		VideoView video = player.findViewById(R.id.video_player_video);
		// Gives null when the player's layout has no video view, and otherwise whatever path was
		// set, which may also be null.
		return video == null ? null : shadowOf(video).getVideoPath();
	}

	/** Swipes across the player and returns the start of the player it opens. */
	private static Intent swipe(CustomVideoPlayerActivity player, float fromX, float toX)
	{
		// All three events share the down time, 20 ms apart, at a fixed y of 300, so the gesture
		// is purely horizontal. For a swipe from 100 to 400 the move lands at 250.
		long start = SystemClock.uptimeMillis();
		player.onTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		player.onTouchEvent(MotionEvent.obtain(start, start + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
		player.onTouchEvent(MotionEvent.obtain(start, start + 40, MotionEvent.ACTION_UP, toX, 300, 0));
		return shadowOf(player).getNextStartedActivity();
	}

	@Test
	public void playsTheChosenAngleAndSwipesBetweenAll()
	{
		final FeedServer server = TestSupport.startServer();
		CustomVideoPlayerActivity player = play(0);
		assertEquals(server.getBaseUrl() + "video/main.mp4", videoPath(player));
		assertEquals("Main stand", ((TextView) player.findViewById(R.id.camera_title)).getText().toString());
		// Playing an angle sends a loyalty action request; it is polled because the request goes
		// out asynchronously.
		TestSupport.waitUntil(() -> server.getRequests().stream().anyMatch(r -> r.getPath().startsWith("/Loyalty/Actions?action=LIVE_ANGLE")));

		// A left-to-right swipe on the first of three angles wraps to index 2, the last one.
		Intent onTurner = swipe(player, 100, 400);
		assertEquals(2, onTurner.getIntExtra(CustomVideoPlayerActivity.EXTRA_MEDIA_INDEX, -1));
		// The swiped-from player finishes itself, so only the new player remains.
		assertTrue(player.isFinishing());
		assertEquals(0, swipe(player, 400, 100).getIntExtra(CustomVideoPlayerActivity.EXTRA_MEDIA_INDEX, -1));

		// Angle 2's stream comes from a lookup request, so its path is waited for instead of read
		// at once.
		final CustomVideoPlayerActivity tunnel = Robolectric.buildActivity(CustomVideoPlayerActivity.class, onTurner).setup().get();
		TestSupport.waitUntil(() -> videoPath(tunnel) != null);
		assertEquals(server.getBaseUrl() + "video/tunnel.mp4", videoPath(tunnel));
	}

	@Test
	public void turnerAnglePlaysTheStreamTheLookupGives()
	{
		FeedServer server = TestSupport.startServer();
		final CustomVideoPlayerActivity player = play(2);
		TestSupport.waitUntil(() -> videoPath(player) != null);
		assertEquals(server.getBaseUrl() + "video/tunnel.mp4", videoPath(player));
	}

	@Test
	public void failedTurnerLookupShowsTheErrorAndPlaysNothing()
	{
		// Forcing a 500 on the lookup path makes the angle 2 stream lookup fail.
		TestSupport.startServer().forceStatus("/Turner/tunnel", 500);
		CustomVideoPlayerActivity player = play(2);
		TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog error = ShadowDialog.getLatestDialog();
		assertEquals("There was an error retrieving the video. Please try again later.",
				((TextView) error.findViewById(android.R.id.message)).getText().toString());
		// No video path is set after the failure.
		assertNull(videoPath(player));
	}

	@Test
	public void aSwipeKeepsTheStreamLiveAndTitlesItsAngle()
	{
		final FeedServer server = TestSupport.startServer();
		Intent behindTheGoal = swipe(play(0), 400, 100);
		Robolectric.buildActivity(CustomVideoPlayerActivity.class, behindTheGoal).setup();
		// The player opened by the swipe logs, under the tag "Sobek", that it is tracking the
		// goal.mp4 stream.
		assertTrue(ShadowLog.getLogsForTag("Sobek").stream().anyMatch(log -> log.msg.startsWith("Tracking " + server.getBaseUrl() + "video/goal.mp4")));
		// The loyalty request carries the new angle's title as its title query parameter.
		TestSupport.waitUntil(() -> server.getRequests().stream().anyMatch(r -> r.getPath().startsWith("/Loyalty/Actions")
				&& "Behind the goal".equals(r.getRequestUrl().queryParameter("title"))));
	}

	@Test
	public void aTapShowsOrHidesTheAngleTitleOnce()
	{
		TestSupport.startServer();
		CustomVideoPlayerActivity player = play(0);
		TextView title = player.findViewById(R.id.camera_title);
		int before = title.getVisibility();
		long start = SystemClock.uptimeMillis();
		// Down and up at the same point, 20 ms apart, form a tap rather than a swipe. One tap must
		// flip the title's visibility.
		player.onTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 200, 300, 0));
		player.onTouchEvent(MotionEvent.obtain(start, start + 20, MotionEvent.ACTION_UP, 200, 300, 0));
		assertTrue(title.getVisibility() != before);
	}

	@Test
	public void theVideoPlaysAgainWhenTheUserComesBack()
	{
		FeedServer server = TestSupport.startServer();
		FencedCameraSelectionActivity selection = Robolectric.buildActivity(FencedCameraSelectionActivity.class).setup().get();
		final ListView list = selection.findViewById(R.id.list);
		TestSupport.waitUntil(() -> list.getAdapter().getCount() == 3);
		shadowOf(list).performItemClick(0);
		ActivityController<CustomVideoPlayerActivity> player = Robolectric.buildActivity(CustomVideoPlayerActivity.class,
				shadowOf(selection).getNextStartedActivity()).setup();
		// Pausing through resuming acts out the user leaving and coming back. The shadow video
		// must end in the START state.
		player.pause().stop().restart().start().resume();
		VideoView video = player.get().findViewById(R.id.video_player_video);
		assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
	}
}
