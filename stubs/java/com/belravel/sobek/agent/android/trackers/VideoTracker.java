package com.belravel.sobek.agent.android.trackers;

import android.media.MediaPlayer;
import android.util.Log;
import android.widget.VideoView;

import java.util.concurrent.TimeUnit;

/**
 * STAND-IN for the sobek agent's video tracker (see SobekAgent): it logs the stream tracked and
 * the player's events instead of reporting them.
 */
public class VideoTracker
{
	private static final String TAG = "Sobek";

	public VideoTrackerCallbacks startTracking(VideoView videoView, final String url, int interval, TimeUnit unit)
	{
		Log.v(TAG, "Tracking " + url + " every " + interval + " " + unit);
		return new VideoTrackerCallbacks() {
			public void onPrepared(MediaPlayer player) {
				Log.v(TAG, "Prepared " + url);
			}

			public void onError(int what, int extra) {
				Log.v(TAG, "Error " + what + "/" + extra + " on " + url);
			}

			public void onCompletion() {
				Log.v(TAG, "Completed " + url);
			}
		};
	}

	public void stopTracking()
	{
		Log.v(TAG, "Tracking stopped");
	}
}
