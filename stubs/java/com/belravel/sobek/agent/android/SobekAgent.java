package com.belravel.sobek.agent.android;

import com.belravel.sobek.agent.android.trackers.VideoTracker;

/**
 * STAND-IN for the maker's sobek agent (video-tracking analytics), which can't be had here: it
 * hands out one video tracker that logs what it is told.
 */
public class SobekAgent
{
	private final VideoTracker videoTracker = new VideoTracker();

	public VideoTracker getVideoTracker()
	{
		return videoTracker;
	}
}
