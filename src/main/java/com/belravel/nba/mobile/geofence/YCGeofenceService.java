/*
 * Runs as a foreground service that reports device locations to a remote endpoint and adjusts
 * geofences and its own location tracking from each reply. onCreate sets up prefs, restores the
 * last stored reply and requests high-accuracy updates through LocationReceiver's pending intent.
 * Location results then arrive as start commands, and processLocation sends them over HTTP off the
 * main thread. Only a reply that differs from the previous one passes added and removed fence ids
 * to GeofenceManager, then either rebuilds the location request or hands over to native geofencing
 * and stops. The static prefs and lastResponse are set in onCreate and are saved and cleared in
 * onDestroy.
 */
package com.belravel.nba.mobile.geofence;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.lfp.ovi.R;
import com.belravel.nba.mobile.geofence.model.GeofenceConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

/**
 * This Service communicates with the GT-Server using request/response messages aiming to report current user's location
 * and to receive geofence updates as necessary.
 * This class also holds and saves to [Shared Preferences] the latest server response and hands changed geofences
 * over to {@link GeofenceManager}.
 * To follow device's location updates the Service registers a Pending Intent which is handled by {@link LocationReceiver}.
 */
public class YCGeofenceService extends Service {

    /**
     * Interval of the first location request in seconds; 7 becomes 7000 ms in
     * buildInitialLocationRequest.
     */
    private static final long INITIAL_UPDATE_FREQ_SECS = 7;
    /**
     * Floor in seconds for both intervals. It is the fastest interval of the first request and the
     * lower bound for server delays, so a reply delay of 2 becomes 5 s, which is 5000 ms.
     */
    private static final long MAX_UPDATE_FREQ_SECS = 5;
    /**
     * Preference key under which the last acted-on reply is kept as JSON between service
     * instances.
     */
    private static final String KEY_LAST_RESPONSE = "prefkey4";
    private static final int NOTIFICATION_ID = 2;
    /**
     * Shared by createNotificationChannel and buildForegroundNotification; on API 26 and later the
     * notification is posted to the channel with this id, so the two must match.
     */
    public static final String NOTIF_CHANNEL_ID = "1";
    public static final String PREF_LOGS = "PREF_YC_GEO_LOGS";

    public static final String TAG = "YCGeoPushService";

    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Pending HTTP call for the most recent location; unsubscribed when a newer location arrives
     * and in onDestroy.
     */
    private Subscription mSubscription;
    private static Gson gson = new Gson();
    /**
     * Static fields outlive a single service instance: onCreate assigns them and onDestroy sets
     * them to null, so code using them may only run while the service is alive.
     */
    private static SharedPreferences prefs;
    /**
     * Last reply that was acted on, compared with each new reply to detect changes; null means
     * nothing is known yet, so the next reply always counts as a change.
     */
    private static ConfigUpdateResponse lastResponse;


    @SuppressLint("CommitPrefEdits")
    @Override
    public void onCreate() {
        super.onCreate();
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        // Must be assigned before restoreState, which reads the stored reply from these prefs.
        prefs = getSharedPreferences(PREF_LOGS, MODE_PRIVATE);

        createNotificationChannel();
        restoreState();

        // Tracking starts before any reply is known; this request is replaced once a reply with
        // allowForeground arrives.
        startLocationUpdates(buildInitialLocationRequest());
        Log.d(TAG, "Location tracking service started");

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start, including each location delivery, so the foreground notification is
        // posted again with the same id each time.
        startForeground(NOTIFICATION_ID, buildForegroundNotification());

        // Intents without a location result yield null here, so a plain start only posts the
        // notification.
        LocationResult result = LocationResult.extractResult(intent);
        if (result != null && result.getLastLocation() != null) {
            processLocation(result.getLastLocation());
        }

        // Not sticky: if the process is killed, the service is not recreated until another start
        // command arrives.
        return START_NOT_STICKY;
    }


    /**
     * Low priority, so the persistent notification stays unobtrusive.
     */
    private Notification buildForegroundNotification() {
        return new NotificationCompat.Builder(this, NOTIF_CHANNEL_ID)
                .setSmallIcon(R.drawable.app_icon)
                .setContentTitle("Location-Based Alerts")
                .setContentText("This service delivers alerts based on your location.")
                .setCategory(Notification.CATEGORY_SERVICE)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .build();
    }


    private void startLocationUpdates(@NonNull LocationRequest request) {

        // Below API 23 permissions are granted at install time, so the runtime check runs only on
        // M and later; either fine or coarse permission is enough to continue.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PERMISSION_GRANTED) {
                Log.w(TAG, "Location permissions not given. Quitting");
                // Stopping leads to onDestroy, which saves state and removes any location updates.
                stopSelf();
                return;
            }
        }

        Log.d(TAG, "New location request:" + request.toString());
        // Results go to LocationReceiver's pending intent rather than to a callback on this
        // instance.
        mFusedLocationClient.requestLocationUpdates(request, LocationReceiver.getPendingIntent(this));
    }


    private void processLocation(Location location) {
        Log.d(TAG, "Processing location:" + location.toString());
        // Updates ConnectionFactory before the call is built, since buildLocationReportingUrl
        // takes its geo parameters from ConnectionFactory.
        ConnectionFactory.setLocationParameters(location.getLatitude(), location.getLongitude(), location.getAccuracy());

        // The HTTP call runs on the io scheduler. The reply is handled on the main thread. A reply
        // still pending for an earlier location is no longer handled.
        if (mSubscription != null) mSubscription.unsubscribe();
        mSubscription = sendLocationToServer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(configUpdateResponse -> {
                    if (configUpdateResponse == null) {
                        return; //server failure. keep current state
                    }

                    //anything changed since the previous update?
                    if (lastResponse == null || !lastResponse.equals(configUpdateResponse)) {
                        // processGeoFences diffs against lastResponse, so it must run before
                        // lastResponse is replaced. For example, old {A,B} and new {B,C} register
                        // C and unregister A.
                        processGeoFences(configUpdateResponse.geofences);
                        lastResponse = configUpdateResponse;

                        // A reply with allowPersistentNotification false ends this service in
                        // favour of OS geofences; otherwise location tracking is rebuilt from the
                        // reply's settings.
                        if (!configUpdateResponse.allowForeground) {
                            switchToNativeGeofencing();
                        } else {
                            startLocationUpdates(buildLocationRequestFromResponse(configUpdateResponse));
                        }
                    }
                });
    }


    private Observable<ConfigUpdateResponse> sendLocationToServer() {
        Log.d(TAG, "Sending location to server");
        // fromCallable defers the blocking call until subscription, so it runs on the io scheduler
        // chosen in processLocation.
        return Observable.fromCallable(() -> {
            Request locRequest = new Request.Builder()
                    .url(buildLocationReportingUrl())
                    .headers(buildHeaders())
                    .build();

            // try-with-resources closes the response. A non-success status, a missing body, a
            // network error or malformed JSON all end in null, which the subscriber treats as
            // keeping the current state.
            try (Response response = new OkHttpClient().newCall(locRequest).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    // ConfigUpdateResponse has a no-arg constructor, so fields absent from the
                    // JSON keep their declared defaults; for example, a reply without geofences
                    // yields an empty set.
                    return gson.fromJson(response.body().string(), ConfigUpdateResponse.class);
                }
            } catch (Exception e) {
                Log.w(TAG, "Bad or empty gt-server response");
            }

            return null;
        });
    }


    private Headers buildHeaders() {
        HashMap<String,String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        return ConnectionFactory.validHeadersFrom(headers);
    }


    private String buildLocationReportingUrl() {
        // Copied so that adding geo parameters leaves DEFAULT_PARAMETERS unchanged; a geo
        // parameter with the same key overrides the default.
        Map<String, String> params = new HashMap<>(ConnectionFactory.DEFAULT_PARAMETERS);
        params.putAll(ConnectionFactory.getGeoParameters());
        return ConnectionFactory.addQueryParameters(getString(R.string.geoloc_reporting_url), params);
    }


    private LocationRequest buildInitialLocationRequest() {
        return LocationRequest.create()
                .setInterval(TimeUnit.MILLISECONDS.convert(INITIAL_UPDATE_FREQ_SECS, TimeUnit.SECONDS))
                .setFastestInterval(TimeUnit.MILLISECONDS.convert(MAX_UPDATE_FREQ_SECS, TimeUnit.SECONDS))
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }


    private LocationRequest buildLocationRequestFromResponse(ConfigUpdateResponse response) {
        LocationRequest request = LocationRequest.create();

        // The server delay is in seconds and floored at MAX_UPDATE_FREQ_SECS. A delay of 30 gives
        // 30000 ms, while a delay of 0, or a reply without one, gives 5000 ms.
        long requestedUpdateInterval = Math.max(MAX_UPDATE_FREQ_SECS, response.delayBeforeNextUpdate);
        long requestedFastestInterval = Math.max(MAX_UPDATE_FREQ_SECS, response.delayBeforeNextUpdate);

        // Both branches use the same intervals; the high-resolution one sets no displacement
        // filter.
        if (response.enableHighResolutionUpdates) {
            request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                    .setInterval(TimeUnit.MILLISECONDS.convert(requestedUpdateInterval, TimeUnit.SECONDS))
                    .setFastestInterval(TimeUnit.MILLISECONDS.convert(requestedFastestInterval, TimeUnit.SECONDS));
        } else {
            // Updates come at the server's interval, and only once the device has moved
            // distanceFilter metres.
            request.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            request.setSmallestDisplacement(response.distanceFilter) //triggers updates when user moves this far
                    .setInterval(TimeUnit.MILLISECONDS.convert(requestedUpdateInterval, TimeUnit.SECONDS))
                    .setFastestInterval(TimeUnit.MILLISECONDS.convert(requestedFastestInterval, TimeUnit.SECONDS));
        }

        return request;
    }


    private void processGeoFences(Set<ResponseGeofence> geofences) {
        Log.d(TAG, "Processing newly received geofences");

        // Works on a copy so removeAll leaves the reply's own set intact, since that set becomes
        // lastResponse.
        final Set<ResponseGeofence> fencesToRegister = new HashSet<>(geofences);
        if (lastResponse != null) {
            fencesToRegister.removeAll(lastResponse.geofences);
        }

        // With no previous reply nothing is unregistered and every received fence is registered.
        final Set<ResponseGeofence> fencesToUnregister = new HashSet<>();
        if (lastResponse != null) {
            fencesToUnregister.addAll(lastResponse.geofences);
            fencesToUnregister.removeAll(geofences);
        }

        // Only ids are passed on; ResponseGeofence equality is by id, so the set differences above
        // are differences of ids.
        GeofenceManager.processGeofences(this, toFenceIds(fencesToRegister), toFenceIds(fencesToUnregister));
    }


    private Set<String> toFenceIds(Set<ResponseGeofence> fences) {
        Set<String> ids = new HashSet<>();
        for (ResponseGeofence geofence : fences) {
            ids.add(geofence.getId());
        }
        return ids;
    }


    @Override
    public void onDestroy() {
        Log.d(TAG, "Destroying service");

        // Unsubscribing first keeps a late reply from reaching the handler after lastResponse is
        // cleared below.
        if (mSubscription != null) mSubscription.unsubscribe();
        // Must run before prefs is set to null, because persistState writes through prefs.
        persistState();

        prefs = null;
        lastResponse = null;

        // Stops delivery to LocationReceiver for this service's pending intent.
        mFusedLocationClient.removeLocationUpdates(LocationReceiver.getPendingIntent(this));
        super.onDestroy();
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * The native fences come from GeofenceManager's current config, not from the reply; stopSelf
     * then triggers onDestroy, which removes location updates.
     */
    private void switchToNativeGeofencing() {
        GeofenceConfig config = GeofenceManager.getCurrentConfig(this);
        GeofenceManager.registerNativeFences(this, config);
        stopSelf();
    }


    private void createNotificationChannel() {
        //required starting with API 26
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance matches the notification's low priority.
            NotificationChannel channel = new NotificationChannel(NOTIF_CHANNEL_ID, "GeoPush notification", NotificationManager.IMPORTANCE_LOW);
            channel.setDescription("To support background location tracking service");

            NotificationManager manager = getSystemService(NotificationManager.class);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }
    }


    /**
     * With no stored value the default text is parsed. An unreadable value is caught and
     * lastResponse becomes null, so the next server reply is treated as a change.
     */
    private static void restoreState() {
        try {
            lastResponse = gson.fromJson(prefs.getString(KEY_LAST_RESPONSE, ""), ConfigUpdateResponse.class);
        } catch (JsonIOException | JsonSyntaxException e) {
            Log.w(TAG, "Error reading stored geofences:" + e.getMessage());
            lastResponse = null;
        }
    }

    private void persistState() {
        // A null lastResponse is written as JSON null, which restoreState reads back as null;
        // apply writes in the background.
        prefs.edit()
                .putString(KEY_LAST_RESPONSE, gson.toJson(lastResponse))
                .apply();
    }


    /**
     * Reply body parsed by Gson. equals compares every field, so a change to any setting counts as
     * a new reply in processLocation, not only a change of geofences.
     */
    static class ConfigUpdateResponse {

        boolean enableHighResolutionUpdates;
        long delayBeforeNextUpdate; //seconds
        long distanceFilter; //meters
        Set<ResponseGeofence> geofences = Collections.emptySet();

        @SerializedName("allowPersistentNotification")
        boolean allowForeground;

        @Override
        public boolean equals(Object that) {
            return that instanceof ConfigUpdateResponse &&
                    enableHighResolutionUpdates == ((ConfigUpdateResponse) that).enableHighResolutionUpdates &&
                    delayBeforeNextUpdate == ((ConfigUpdateResponse) that).delayBeforeNextUpdate &&
                    distanceFilter == ((ConfigUpdateResponse) that).distanceFilter &&
                    geofences.equals(((ConfigUpdateResponse) that).geofences) &&
                    allowForeground == ((ConfigUpdateResponse) that).allowForeground;
        }

        @Override
        public int hashCode() {
            // Hashes the same five fields that equals compares.
            return Objects.hash(enableHighResolutionUpdates, delayBeforeNextUpdate, distanceFilter, geofences, allowForeground);
        }

        @Override
        public String toString() {
            // Omits delayBeforeNextUpdate and distanceFilter, so two replies with equal strings
            // can still differ.
            return
                    "enableHighResolutionUpdates:" + enableHighResolutionUpdates + "," +
                    "allowForeground:" + allowForeground + "," +
                    "geofences:" + geofences.toString();
        }
    }

    /**
     * Geofence entry of a reply, identified only by its id; equals and hashCode use only id, so
     * set operations on these compare ids.
     */
    public static class ResponseGeofence {
        String id;

        @Override
        public boolean equals(Object that) {
            return (that instanceof ResponseGeofence && id.equals(((ResponseGeofence) that).id));
        }

        @Override
        public int hashCode() {
            return Objects.hash(id);
        }

        @Override
        @NotNull
        public String toString() {
            return id;
        }

        public String getId() {
            return id;
        }
    }

}
