/*
 * Checks that posting a screen-view event on the bus named FIREBASE_TRACKING_BUS produces exactly
 * one line under the FirebaseAnalytics log tag.
 */
package com.belravel.lfp.firebase;

import com.belravel.common.android.util.RxBus;
import com.belravel.lfp.firebase.events.FirebaseScreenViewEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FirebaseTrackingManagerTest
{
	@Test
	public void aScreenViewPostedOnItsBusIsLoggedWithOneKeyPerField()
	{
		RxBus.getNamedInstance("FIREBASE_TRACKING_BUS").post(new FirebaseScreenViewEvent("Fixtures_Standings", "LaLiga", null, "Fixtures"));
		List<ShadowLog.LogItem> logged = ShadowLog.getLogsForTag("FirebaseAnalytics");
		// The log is read right after post, with no wait, so the test expects the bus to deliver
		// the event and log it synchronously.
		assertEquals(1, logged.size());
		// The expected line has no key for the null third argument, and its keys are in
		// alphabetical order: competicion, contentGroup, screenName.
		assertEquals("event openScreen competicion=LaLiga contentGroup=Fixtures screenName=Fixtures_Standings", logged.get(0).msg);
	}
}
