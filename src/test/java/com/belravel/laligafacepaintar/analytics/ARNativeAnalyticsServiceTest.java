/*
 * Drives the AR analytics service with its own intents and checks the page-view and action records
 * kept by AnalyticsManager.
 */
package com.belravel.laligafacepaintar.analytics;

import android.content.Context;
import android.preference.PreferenceManager;

import com.belravel.common.android.analytics.AnalyticsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ARNativeAnalyticsServiceTest
{
	@Test
	public void startCustomAndEndIntentsOpenRecordAndCloseAPageView()
	{
		Context context = RuntimeEnvironment.getApplication();
		ARNativeAnalyticsService service = Robolectric.setupService(ARNativeAnalyticsService.class);

		// Start ids 1 to 3 are passed in turn, as the system would for successive commands.
		service.onStartCommand(ARNativeAnalyticsService.getIntentForStartPageView(context, "AR", "facepaint"), 0, 1);
		// Starting a page view stores its key in the default shared preferences.
		String key = PreferenceManager.getDefaultSharedPreferences(context).getString(ARNativeAnalyticsService.KEY_KEY, null);
		// The open page view stores section, name, the path built from them with a trailing slash,
		// and null.
		assertArrayEquals(new String[] { "AR", "facepaint", "AR/facepaint/", null }, AnalyticsManager.getOpenPageViews().get(key));

		service.onStartCommand(ARNativeAnalyticsService.getIntentForTrackCustomWithResource(context, "SHARE", "photo", "AR", "facepaint"), 0, 2);
		List<String[]> actions = AnalyticsManager.getActions();
		// The custom event is recorded as action, label, section, name, in that order.
		assertArrayEquals(new String[] { "SHARE", "photo", "AR", "facepaint" }, actions.get(actions.size() - 1));

		service.onStartCommand(ARNativeAnalyticsService.getIntentForEndPageView(context), 0, 3);
		// Ending the page view closes it, but the stored key stays in preferences.
		assertFalse(AnalyticsManager.getOpenPageViews().containsKey(key));
		assertEquals(key, PreferenceManager.getDefaultSharedPreferences(context).getString(ARNativeAnalyticsService.KEY_KEY, null));
	}
}
