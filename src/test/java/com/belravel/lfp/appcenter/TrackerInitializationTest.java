/*
 * Checks that the AppCenter and Firebase trackers report themselves uninitialized until their
 * initialize calls run, and uninitialized again once Config.APP_ID is changed afterwards.
 */
package com.belravel.lfp.appcenter;

import android.app.Application;

import com.belravel.lfp.firebase.FirebaseTrackingManager;
import com.belravel.nba.mobile.util.config.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Runs on a plain Application, in a sandbox of its own (its instrumented package), so that the
 * trackers start here uninitialized.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class, instrumentedPackages = "com.belravel.lfp.appcenter")
public class TrackerInitializationTest
{
	@Test
	public void trackersAreInitializedOnlyOnceStartedAndOnlyForThisApp()
	{
		Application application = RuntimeEnvironment.getApplication();
		Config.load(application);
		// Both flags start false because the class's Robolectric config runs this test in a
		// sandbox of its own, so no earlier test has touched the trackers' static state.
		assertFalse(AppCenterTrackingManager.isIsInitialized());
		assertFalse(FirebaseTrackingManager.isIsInitialized());

		AppCenterTrackingManager.initializeAppCenter(application, "client");
		FirebaseTrackingManager.initializeFirebaseAnalytics(application);
		assertTrue(AppCenterTrackingManager.isIsInitialized());
		assertTrue(FirebaseTrackingManager.isIsInitialized());

		// The test expects isIsInitialized on both trackers to turn false once APP_ID is
		// reassigned, without any call that tears them down.
		Config.APP_ID = "FA";
		assertFalse(AppCenterTrackingManager.isIsInitialized());
		assertFalse(FirebaseTrackingManager.isIsInitialized());
	}
}
