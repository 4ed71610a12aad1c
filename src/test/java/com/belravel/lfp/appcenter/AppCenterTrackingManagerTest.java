/*
 * Checks that events posted on the APP_CENTER_TRACKING_BUS reach App Center's Analytics.trackEvent
 * with the expected event names and properties. A Robolectric shadow records each call instead of
 * sending it. The first test checks a screen view's keys, including the fixed UserType and
 * ClientId values and a key left out for a null argument. The second checks that navigation and
 * interaction events carry only their own keys and arrive in posting order.
 */
package com.belravel.lfp.appcenter;

import com.belravel.common.android.util.RxBus;
import com.belravel.lfp.appcenter.events.AppCenterInteractionEvent;
import com.belravel.lfp.appcenter.events.AppCenterNavigationEvent;
import com.belravel.lfp.appcenter.events.AppCenterScreenViewEvent;
import com.microsoft.appcenter.analytics.Analytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The SDK's package must be instrumented for Robolectric to apply the shadow to Analytics.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppCenterTrackingManagerTest.ShadowAnalytics.class, instrumentedPackages = "com.microsoft.appcenter.analytics")
public class AppCenterTrackingManagerTest
{
	/** Takes the SDK's trackEvent calls instead of the SDK. */
	@Implements(Analytics.class)
	public static class ShadowAnalytics
	{
		/**
		 * Static, so calls from every test collect here; clear() empties both lists before each
		 * test.
		 */
		static final List<String> names = new ArrayList<String>();
		static final List<Map<String, String>> properties = new ArrayList<Map<String, String>>();

		/**
		 * Replaces the SDK method: it records the event name and properties in matching positions.
		 */
		@Implementation
		protected static void trackEvent(String name, Map<String, String> eventProperties)
		{
			names.add(name);
			properties.add(eventProperties);
		}
	}

	@Before
	public void clear()
	{
		ShadowAnalytics.names.clear();
		ShadowAnalytics.properties.clear();
	}

	@Test
	public void aScreenViewPostedOnItsBusReachesTheSdk()
	{
		RxBus.getNamedInstance("APP_CENTER_TRACKING_BUS").post(new AppCenterScreenViewEvent("Fixtures_Stats", "J10", null, "LaLiga", "RMA-FCB"));
		// Exactly one call is recorded right after posting, so delivery to the SDK has finished
		// before post returns.
		assertEquals(1, ShadowAnalytics.names.size());
		assertEquals("Mdp.Apps.Android.ScreenView", ShadowAnalytics.names.get(0));
		Map<String, String> sent = ShadowAnalytics.properties.get(0);
		assertEquals("Fixtures_Stats", sent.get("Mdp.ScreenName"));
		assertEquals("J10", sent.get("Mdp.Jornada"));
		assertEquals("LaLiga", sent.get("Mdp.Competicion"));
		assertEquals("RMA-FCB", sent.get("Mdp.Partido"));
		// The event's one null argument adds no key, and Temporada is the key absent.
		assertFalse(sent.containsKey("Mdp.Temporada"));
		// UserType and ClientId are added even though the event does not carry them.
		assertEquals("Guest", sent.get("Mdp.UserType"));
		assertEquals("LFP_OVI_ANDROID", sent.get("Mdp.ClientId"));
	}

	@Test
	public void navigationAndInteractionEventsCarryTheirOwnProperties()
	{
		RxBus bus = RxBus.getNamedInstance("APP_CENTER_TRACKING_BUS");
		bus.post(new AppCenterNavigationEvent("Button", "From_Media", "GoTo_News", null, "Derby won"));
		bus.post(new AppCenterInteractionEvent("BuyTickets", "Home_News", "LaLiga", "J10", null, "RMA-FCB"));
		// Calls are recorded in posting order, navigation first.
		assertEquals("Mdp.Apps.Android.Navigation", ShadowAnalytics.names.get(0));
		Map<String, String> navigation = ShadowAnalytics.properties.get(0);
		assertEquals("Button", navigation.get("Mdp.TriggeredBy"));
		assertEquals("From_Media", navigation.get("Mdp.FromView"));
		assertEquals("GoTo_News", navigation.get("Mdp.ToView"));
		// A navigation event has no Action key.
		assertFalse(navigation.containsKey("Mdp.Action"));
		assertEquals("Mdp.Apps.Android.Interaction", ShadowAnalytics.names.get(1));
		Map<String, String> interaction = ShadowAnalytics.properties.get(1);
		assertEquals("BuyTickets", interaction.get("Mdp.Action"));
		assertEquals("Home_News", interaction.get("Mdp.Label"));
		assertEquals("J10", interaction.get("Mdp.Jornada"));
		// An interaction event has no TriggeredBy key; each event type fills only its own keys.
		assertFalse(interaction.containsKey("Mdp.TriggeredBy"));
	}
}
