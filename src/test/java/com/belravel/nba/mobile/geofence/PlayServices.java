package com.belravel.nba.mobile.geofence;

import android.app.PendingIntent;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Play services' location side for the tests, which has no app under Robolectric: the clients'
 * shadows record what the app asks of them. robolectric.properties sets them for every test.
 */
public class PlayServices
{
	/** The location requests made, oldest first. */
	public static final List<LocationRequest> locationRequests = new ArrayList<>();
	/** The geofencing calls: "add <request ids> trigger <initial trigger>", "remove <request ids>", "remove all". */
	public static final List<String> geofencing = new ArrayList<>();
	/** The geofences added, by request id. */
	public static final Map<String, Geofence> geofences = new HashMap<>();

	public static void reset()
	{
		locationRequests.clear();
		geofencing.clear();
		geofences.clear();
	}

	@Implements(value = FusedLocationProviderClient.class, isInAndroidSdk = false)
	public static class ShadowFusedLocationProviderClient
	{
		@Implementation
		protected Task<Void> requestLocationUpdates(LocationRequest request, PendingIntent intent)
		{
			locationRequests.add(request);
			return Tasks.forResult(null);
		}

		@Implementation
		protected Task<Void> removeLocationUpdates(PendingIntent intent)
		{
			return Tasks.forResult(null);
		}
	}

	@Implements(value = GeofencingClient.class, isInAndroidSdk = false)
	public static class ShadowGeofencingClient
	{
		@Implementation
		protected Task<Void> addGeofences(GeofencingRequest request, PendingIntent intent)
		{
			List<String> ids = new ArrayList<>();
			for (Geofence geofence : request.getGeofences())
			{
				ids.add(geofence.getRequestId());
				geofences.put(geofence.getRequestId(), geofence);
			}
			geofencing.add("add " + String.join(",", ids) + " trigger " + request.getInitialTrigger());
			return Tasks.forResult(null);
		}

		@Implementation
		protected Task<Void> removeGeofences(List<String> ids)
		{
			geofencing.add("remove " + String.join(",", ids));
			return Tasks.forResult(null);
		}

		@Implementation
		protected Task<Void> removeGeofences(PendingIntent intent)
		{
			geofencing.add("remove all");
			return Tasks.forResult(null);
		}
	}
}
