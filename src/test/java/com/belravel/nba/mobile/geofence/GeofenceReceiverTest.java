package com.belravel.nba.mobile.geofence;

import android.app.Application;
import android.content.Intent;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.lfp.ovi.TestSupport;
import com.belravel.lfp.stubs.FeedServer;
import com.belravel.nba.mobile.c2dm.BetterC2DMManager;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.location.Geofence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GeofenceReceiverTest
{
	/** Hands the app a transition of a registered region as Play services does, through GeofenceReceiver. */
	static void transition(int transition, String regionId) throws Exception
	{
		Application app = RuntimeEnvironment.getApplication();
		ArrayList<byte[]> geofences = new ArrayList<>(Collections.singletonList(
				SafeParcelableSerializer.serializeToBytes((SafeParcelable) PlayServices.geofences.get(regionId))));
		GeofenceReceiver.getPendingIntent(app).send(app, 0, new Intent()
				.putExtra("com.google.android.location.intent.extra.transition", transition)
				.putExtra("com.google.android.location.intent.extra.geofence_list", geofences));
	}

	/**
	 * WorkManager for this test's app, as the app gives it (one that an earlier test started keeps
	 * that test's app). The app's process is named after its package, as on a device: WorkManager
	 * runs work there only.
	 */
	static void startWorkManager(Application app)
	{
		app.getApplicationInfo().processName = app.getPackageName();
		Configuration configuration = ((Configuration.Provider) app).getWorkManagerConfiguration();
		WorkManagerImpl.setDelegate(new WorkManagerImpl(app, configuration, new WorkManagerTaskExecutor(configuration.getTaskExecutor())));
	}

	/** The device's geofence tags on the push service, as its tags feed gives them. */
	static String tagsOnServer(FeedServer server)
	{
		Connection connection = ConnectionFactory.getConnection(server.getBaseUrl() + "Push/Tags", ConnectionFactory.RequestMethod.GET,
				null, null, null, true, true, true, 5000, 5000);
		return NodeFactory.nodeFromBytes(connection.data).getAttributeWithName("GeofenceTags");
	}

	@Test
	public void enteringAFenceAddsItsTagsAndLeavingRemovesThem() throws Exception
	{
		FeedServer server = TestSupport.startServer();
		PlayServices.reset();
		Application app = RuntimeEnvironment.getApplication();
		startWorkManager(app);
		GeofenceManager.loadConfig(app, () -> GeofenceManager.registerNativeFences(app, GeofenceManager.getCurrentConfig(app)));
		TestSupport.waitUntil(() -> PlayServices.geofences.containsKey("stadium-north"));

		transition(Geofence.GEOFENCE_TRANSITION_ENTER, "stadium-north");
		TestSupport.waitUntil(() -> "at_stadium,welcome_stadium".equals(tagsOnServer(server)));
		transition(Geofence.GEOFENCE_TRANSITION_EXIT, "stadium-north");
		TestSupport.waitUntil(() -> "".equals(tagsOnServer(server)));
		// The next start reloads the config, which keeps what triggered: the welcome triggers once only
		boolean[] reloaded = new boolean[1];
		GeofenceManager.loadConfig(app, () -> reloaded[0] = true);
		TestSupport.waitUntil(() -> reloaded[0]);
		transition(Geofence.GEOFENCE_TRANSITION_ENTER, "stadium-south");
		TestSupport.waitUntil(() -> "at_stadium".equals(tagsOnServer(server)));
	}

	@Test
	public void tagsThatFailedToSyncAreSyncedByTheRetry()
	{
		FeedServer server = TestSupport.startServer();
		Application app = RuntimeEnvironment.getApplication();
		server.forceStatus("/Push/GeofenceTags", 503);
		assertTrue(BetterC2DMManager.addMultipleGeofenceTags(app, Collections.singletonList("at_fanzone")));
		assertFalse(BetterC2DMManager.submitSync(app, false));
		server.reset();
		// The worker's retry adds the same tag again: it is still to be synced
		assertTrue(BetterC2DMManager.addMultipleGeofenceTags(app, Collections.singletonList("at_fanzone")));
		assertTrue(BetterC2DMManager.submitSync(app, false));
		assertFalse(BetterC2DMManager.addMultipleGeofenceTags(app, Collections.singletonList("at_fanzone")));
	}
}
