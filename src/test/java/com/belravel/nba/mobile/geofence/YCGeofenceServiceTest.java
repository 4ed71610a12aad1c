/*
 * Follows the geofence service from the app's start until it stops itself. Once the onboarding
 * ends and location is granted, the service starts in the foreground and asks Play services for
 * location updates. Each fix from locationFix goes through LocationReceiver into one more
 * startCommand. The service reports the fix to the stub server, then asks for updates again and
 * swaps the fences it watches as the device nears or leaves them. The PlayServices shadows record
 * every call. Assertions index into those lists, so each step relies on the counts the earlier
 * steps left. Helpers of GeofenceReceiverTest supply WorkManager, fence transitions and the
 * server's tags.
 */
package com.belravel.nba.mobile.geofence;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.RxBus;
import com.belravel.lfp.onboarding.listener.OnboardingPermissionsEventBus;
import com.belravel.lfp.ovi.TestSupport;
import com.belravel.lfp.stubs.FeedServer;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YCGeofenceServiceTest
{
	/** Hands the app a location fix as Play services does, through LocationReceiver; the service start it leads to. */
	private static Intent locationFix(double latitude, double longitude) throws Exception
	{
		Application app = RuntimeEnvironment.getApplication();
		Location location = new Location("fused");
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		// The accuracy of 12 comes back in the report as "12.0".
		location.setAccuracy(12);
		LocationReceiver.getPendingIntent(app).send(app, 0, new Intent()
				.putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT", LocationResult.create(Collections.singletonList(location))));
		// The receiver's work runs on the main looper; idling it records the service start before
		// it is read.
		shadowOf(Looper.getMainLooper()).idle();
		// getNextStartedService takes the intent off the queue; the caller hands it to the running
		// service with withIntent.
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(YCGeofenceService.class.getName(), start.getComponent().getClassName());
		return start;
	}

	private static HttpUrl lastReport(FeedServer server)
	{
		List<RecordedRequest> requests = server.getRequests();
		// Searching from the newest request finds the report of the latest fix; earlier reports
		// are skipped.
		for (int i = requests.size() - 1; i >= 0; i--)
			if (requests.get(i).getPath().startsWith("/Geo/Report"))
				return requests.get(i).getRequestUrl();
		throw new AssertionError("no report");
	}

	@Test
	public void startsWithTheAppReportsTheLocationAndFollowsTheAnswers() throws Exception
	{
		FeedServer server = TestSupport.startServer();
		PlayServices.reset();
		Application app = RuntimeEnvironment.getApplication();
		// WorkManager is set up for this test's app before the service starts.
		GeofenceReceiverTest.startWorkManager(app);
		// The onboarding's end has the launcher ask for the location; the user grants it
		YinzMenuActivity launcher = Robolectric.buildActivity(YinzMenuActivity.class).setup().get();
		// Posting the event plays the onboarding's end, after which the launcher asks for its
		// permissions.
		RxBus.getInstance().post(new OnboardingPermissionsEventBus());
		String[] asked = shadowOf(launcher).getLastRequestedPermission().requestedPermissions;
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		// Only the first permission asked is granted and the second is denied; the service still
		// starts.
		launcher.onRequestPermissionsResult(0, asked, new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED });
		TestSupport.waitUntil(() -> shadowOf(app).peekNextStartedService() != null);
		// startCommand takes flags 0 and a start id that rises with each later start: 1 here, then
		// 2, 3 and 4.
		ServiceController<YCGeofenceService> service = Robolectric.buildService(YCGeofenceService.class, shadowOf(app).getNextStartedService())
				.create().startCommand(0, 1);
		assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
		// Before any fix, the first request asks for updates every 7000 ms.
		assertEquals(7000, PlayServices.locationRequests.get(0).getInterval());

		// About 940 m from the stadium: it is watched, and updates follow the distance to it
		service.withIntent(locationFix(40.4100, -3.7000)).startCommand(0, 2);
		// Handling a fix is asynchronous; the second request marks that this fix is handled.
		TestSupport.waitUntil(() -> PlayServices.locationRequests.size() == 2);
		HttpUrl report = lastReport(server);
		assertEquals(Arrays.asList("40.41", "-3.7", "12.0"),
				Arrays.asList(report.queryParameter("lat"), report.queryParameter("lon"), report.queryParameter("accuracy")));
		assertNotNull(report.queryParameter("device_id"));
		LocationRequest request = PlayServices.locationRequests.get(1);
		// Near the stadium the service asks for balanced power, a 468 m smallest displacement and
		// 31 s intervals.
		assertEquals(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY, request.getPriority());
		assertEquals(468f, request.getSmallestDisplacement(), 0);
		assertEquals(31000, request.getFastestInterval());
		assertEquals(31000, request.getInterval());
		// Both stadium regions are added in one call, with initial trigger 1, which is
		// Geofence.GEOFENCE_TRANSITION_ENTER.
		assertEquals(Collections.singletonList("add stadium-north,stadium-south trigger 1"), PlayServices.geofencing);
		// Entering one region adds the stadium's tags, which the next swap of fences removes.
		GeofenceReceiverTest.transition(Geofence.GEOFENCE_TRANSITION_ENTER, "stadium-north");
		TestSupport.waitUntil(() -> "at_stadium,welcome_stadium".equals(GeofenceReceiverTest.tagsOnServer(server)));

		// About 70 m from the fan zone, which takes the stadium's place: high resolution, at most every 5 s
		service.withIntent(locationFix(40.4420, -3.7000)).startCommand(0, 3);
		TestSupport.waitUntil(() -> PlayServices.locationRequests.size() == 3);
		request = PlayServices.locationRequests.get(2);
		assertEquals(LocationRequest.PRIORITY_HIGH_ACCURACY, request.getPriority());
		assertEquals(5000, request.getInterval());
		// Entries 1 and 2 follow the first add: the stadium's regions are removed before the fan
		// zone is added.
		assertEquals(Arrays.asList("remove stadium-north,stadium-south", "add fanzone-plaza trigger 1"), PlayServices.geofencing.subList(1, 3));
		// The device was in the stadium: dropping it leaves it
		TestSupport.waitUntil(() -> "".equals(GeofenceReceiverTest.tagsOnServer(server)));

		// Far from every fence: Play services' geofencing watches them all, and the service stops
		service.withIntent(locationFix(40.3000, -3.7000)).startCommand(0, 4);
		// Away from every fence, the service stops itself; the wait ends only when it has.
		TestSupport.waitUntil(() -> shadowOf(service.get()).isStoppedBySelf());
		// The copy holds every geofencing call made after the fan zone was added.
		List<String> nativeFences = new ArrayList<>(PlayServices.geofencing.subList(3, PlayServices.geofencing.size()));
		assertEquals(Arrays.asList("remove fanzone-plaza", "remove all"), nativeFences.subList(0, 2));
		// Only the two removes are checked in order; the adds are sorted before comparing, so
		// their order is not checked.
		Collections.sort(nativeFences);
		assertEquals(Arrays.asList("add fanzone-plaza trigger 1", "add museum-hall trigger 1", "add stadium-north,stadium-south trigger 1"),
				nativeFences.subList(0, 3));
		// The far fix leads to no new location request: the count stays at 3.
		assertEquals(3, PlayServices.locationRequests.size());
	}
}
