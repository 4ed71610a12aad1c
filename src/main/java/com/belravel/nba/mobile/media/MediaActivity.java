/*
 * Static helpers that open a MediaItem. They first record it as read in the preferences that
 * IsItemReadTask checks, optionally add a league query parameter to its URL, then start
 * CustomVideoPlayerActivity with a one-angle list for a video, or WebActivity for every other
 * type.
 */
package com.belravel.nba.mobile.media;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.nba.mobile.home.recycler.IsItemReadTask;
import com.belravel.nba.mobile.live.cameras.data.CustomCameraAngle;
import com.belravel.nba.mobile.video.CustomVideoPlayerActivity;
import com.belravel.nba.mobile.web.WebActivity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Opens media items: a video in the video player, anything else on its page.
 */
public class MediaActivity
{
	public static void playMediaItem(Context context, MediaItem item, String analyticsMajor)
	{
		// With no league, the item's URL is used unchanged.
		playMediaItem(context, item, analyticsMajor, null);
	}

	/**
	 * @param analyticsMajor the player's analytics resource major ("VOD" for videos on demand)
	 * @param league sent as the league parameter of the item's URL, when not null
	 */
	public static void playMediaItem(Context context, MediaItem item, String analyticsMajor, String league)
	{
		// The key is the item id, or its groupId when the id is empty; when both are empty nothing
		// is recorded. IsItemReadTask only checks that the key exists, so the stored true is never
		// read.
		String readKey = TextUtils.isEmpty(item.id) ? item.groupId : item.id;
		if (!TextUtils.isEmpty(readKey))
			context.getSharedPreferences(IsItemReadTask.READ_ITEMS_PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(readKey, true).apply();
		// With a league, ConnectionFactory adds league=<value> to the item's URL as a query
		// parameter.
		String url = league == null ? item.url : ConnectionFactory.addQueryParameters(item.url, Collections.singletonMap("league", league));
		Intent intent;
		if (item.type == MediaItem.Type.VIDEO)
		{
			// A single non-Turner angle at index 0, so the player has nothing to swipe to.
			ArrayList<CustomCameraAngle> angles = new ArrayList<CustomCameraAngle>();
			angles.add(new CustomCameraAngle(url, item.title, false));
			// Videos report the caller's analytics major with the item id as minor; web pages use
			// the item's own resource major and minor instead.
			intent = new Intent(context, CustomVideoPlayerActivity.class)
					.putParcelableArrayListExtra(CustomVideoPlayerActivity.EXTRA_MEDIA_DATA, angles)
					.putExtra(CustomVideoPlayerActivity.EXTRA_MEDIA_INDEX, 0)
					.putExtra(CustomVideoPlayerActivity.EXTRA_IS_LIVE, item.live_now)
					.putExtra(CustomVideoPlayerActivity.EXTRA_ANALYTICS_MAJOR_RES, analyticsMajor)
					.putExtra(CustomVideoPlayerActivity.EXTRA_ANALYTICS_MINOR_RES, item.id)
					.putExtra(CustomVideoPlayerActivity.EXTRA_ANALYTICS_VIDEO_TITLE, item.title);
		}
		else
			intent = new Intent(context, WebActivity.class)
					.putExtra(WebActivity.EXTRA_URL, url)
					.putExtra(WebActivity.EXTRA_TITLE, item.title)
					.putExtra(WebActivity.EXTRA_ANALYTICS_MAJOR, item.getResourceMajor())
					.putExtra(WebActivity.EXTRA_ANALYTICS_MINOR, item.getResourceMinor());
		context.startActivity(intent);
	}
}
