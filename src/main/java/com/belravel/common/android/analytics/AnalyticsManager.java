package com.belravel.common.android.analytics;

import com.belravel.common.android.util.DLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The app's own analytics: a session, the page views open in it, and the actions recorded.
 * Each is logged as it is recorded.
 */
public class AnalyticsManager
{
	private static final String TAG = "Analytics";

	/** The device's advertising id, once the host has given one. */
	public static String advertisingId;

	private static String sessionId;
	private static final Map<String, String[]> openPageViews = new LinkedHashMap<String, String[]>();
	private static final List<String[]> actions = new ArrayList<String[]>();

	public static synchronized void startSession()
	{
		sessionId = UUID.randomUUID().toString();
		openPageViews.clear();
		DLog.v(TAG, "Session " + sessionId);
	}

	public static synchronized boolean hasCurrentSession()
	{
		return sessionId != null;
	}

	/**
	 * Opens a page view and returns the key that ends it.
	 */
	public static synchronized String startPageView(String resourceMajor, String resourceMinor, String gan, String urlId)
	{
		String key = UUID.randomUUID().toString();
		openPageViews.put(key, new String[] { resourceMajor, resourceMinor, gan, urlId });
		DLog.v(TAG, "Page view " + key + ": " + resourceMajor + " " + resourceMinor + " " + gan + " " + urlId);
		return key;
	}

	public static synchronized void endPageView(String key)
	{
		if (openPageViews.remove(key) != null)
			DLog.v(TAG, "Page view ended " + key);
	}

	public static synchronized void registerAction(String typeMajor, String typeMinor, String resourceMajor, String resourceMinor)
	{
		actions.add(new String[] { typeMajor, typeMinor, resourceMajor, resourceMinor });
		DLog.v(TAG, "Action " + typeMajor + " " + typeMinor + " " + resourceMajor + " " + resourceMinor);
	}

	public static void registerMediaItemClickEvent(String resourceMajor, String resourceMinor, String mediaId, String groupId)
	{
		registerAction("MEDIA_CLICK", mediaId, resourceMajor, resourceMinor);
	}

	public static void registerPlayerCardView(String resourceMajor, String gameId, String playerId)
	{
		registerAction("PLAYER_CARD_VIEW", playerId, resourceMajor, gameId);
	}

	/** The page views open now, by key: resource major, minor, GAN string and URL id. */
	public static synchronized Map<String, String[]> getOpenPageViews()
	{
		return Collections.unmodifiableMap(new LinkedHashMap<String, String[]>(openPageViews));
	}

	/** The actions recorded: type major, type minor, resource major and minor. */
	public static synchronized List<String[]> getActions()
	{
		return Collections.unmodifiableList(new ArrayList<String[]>(actions));
	}
}
