package com.belravel.sobek.agent.android.trackers;

import android.media.MediaPlayer;

/**
 * STAND-IN for the sobek agent's video tracker callbacks (see SobekAgent): what the player
 * tells the tracker.
 */
public interface VideoTrackerCallbacks
{
	void onPrepared(MediaPlayer player);

	void onError(int what, int extra);

	void onCompletion();
}
