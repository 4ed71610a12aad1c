package com.belravel.nba.mobile.util.urlresolver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.live.cameras.FencedCameraSelectionActivity;
import com.belravel.nba.mobile.web.WebActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the app's screens from yc://feature/NAME/?parameters links; each feature the app has is
 * one entry of the map below. Links to features the app hasn't are ignored.
 */
public class YCUrlResolver implements URLResolver
{
	/**
	 * Builds the intent for one feature from the context and the parsed link, which carries the
	 * query parameters the feature reads.
	 */
	private interface Feature
	{
		Intent intent(Context context, Uri link);
	}

	private static final YCUrlResolver instance = new YCUrlResolver();
	private final Map<String, Feature> features = new HashMap<String, Feature>();

	private YCUrlResolver()
	{
		// yc://feature/WEB/?url=...&title=...
		features.put("WEB", (context, link) -> new Intent(context, WebActivity.class)
				.putExtra(WebActivity.EXTRA_URL, link.getQueryParameter("url"))
				.putExtra(WebActivity.EXTRA_TITLE, link.getQueryParameter("title")));
		features.put("LIVE_CAMERAS", (context, link) -> new Intent(context, FencedCameraSelectionActivity.class));
		// yc://feature/DOC_VIEWER/?url=...: the device's viewer opens the document
		features.put("DOC_VIEWER", (context, link) -> new Intent(Intent.ACTION_VIEW, Uri.parse(link.getQueryParameter("url"))));
	}

	public static YCUrlResolver get()
	{
		return instance;
	}

	public void resolveUrl(YCUrl url, Activity activity)
	{
		resolveUrl(url, activity, LaunchType.PUSH_TOP);
	}

	@Override
	public void resolveUrl(YCUrl url, Context context, LaunchType launchType)
	{
		Uri link = Uri.parse(url.url);
		Feature feature = url.isYCLink() && "feature".equals(link.getHost()) && !link.getPathSegments().isEmpty()
				? features.get(link.getPathSegments().get(0)) : null;
		if (feature == null)
		{
			DLog.v("No screen for " + url.url);
			return;
		}
		// The intent is started on the given context; launchType is not consulted here.
		context.startActivity(feature.intent(context, link));
	}
}
