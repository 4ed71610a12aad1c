package com.belravel.nba.mobile.geofence;

import android.content.Context;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.lfp.ovi.R;
import com.belravel.nba.mobile.geofence.model.CircularRegion;
import com.belravel.nba.mobile.geofence.model.GeofenceConfig;
import com.belravel.nba.mobile.geofence.model.YCGeofence;
import com.belravel.nba.mobile.geofence.model.YCGeofenceAction;
import com.belravel.nba.mobile.geofence.model.YCGeofenceState;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The geofences behind the location-based alerts. It keeps the current GeofenceConfig, loaded from
 * the geofence config feed, in the app's files together with the fences entered and the actions
 * triggered, so that they outlive the process; registers fences with Play services' geofencing,
 * whose transitions come back through GeofenceReceiver; and turns transitions into push tags that
 * PushTagSyncWorker syncs. Entering a fence adds the tags of its states and of its ENTER actions
 * that may still trigger (an action's id is its tag); leaving it removes its tags.
 */
public class GeofenceManager {

    private static final String TAG = "GEOFENCEMANAGER";
    private static final String CONFIG_FILE = "geofence_config";
    private static final String PUSH_TAG_SYNC = "geofence push tag sync";
    private static final int TIMEOUT = 30000;

    /**
     * Loads the config feed off the main thread and makes it the current config, keeping the
     * fences entered and the actions' trigger counts of the one before; then runs next on the main
     * thread. A failure keeps the current one and does not run next.
     */
    public static void loadConfig(final Context context, final Runnable next) {
        final String url = context.getString(R.string.base_url) + context.getString(R.string.GEOFENCE_PATH_CONFIG);
        Observable.fromCallable(() -> {
            Connection connection = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.GET, null, null, null, true, true, true, TIMEOUT, TIMEOUT);
            if (connection.code != 200)
                throw new IOException(url + " answered " + connection.code);
            return new GeofenceConfig(NodeFactory.nodeFromBytes(connection.data));
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(config -> {
            GeofenceConfig previous = getCurrentConfig(context);
            if (previous != null) {
                config.setEnteredGeofences(previous.getEnteredGeofences());
                for (List<YCGeofenceAction> actions : previous.getAllActions()) {
                    for (YCGeofenceAction action : actions) {
                        List<YCGeofenceAction> loaded = config.getActionsForGeofenceId(action.geofenceId);
                        if (loaded.contains(action)) {
                            loaded.get(loaded.indexOf(action)).timesTriggered = action.timesTriggered;
                            loaded.get(loaded.indexOf(action)).lastTriggerTime = action.lastTriggerTime;
                        }
                    }
                }
            }
            saveConfig(context, config);
            next.run();
        }, error -> DLog.e("Geofence config not loaded", new Exception(error)));
    }

    /**
     * The config last loaded, with what happened since; null before one was loaded.
     */
    public static GeofenceConfig getCurrentConfig(Context context) {
        try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(CONFIG_FILE))) {
            return (GeofenceConfig) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            DLog.v(TAG, "No geofence config stored: " + e);
            return null;
        }
    }

    private static void saveConfig(Context context, GeofenceConfig config) {
        try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(CONFIG_FILE, Context.MODE_PRIVATE))) {
            out.writeObject(config);
        } catch (IOException e) {
            DLog.e("Geofence config not stored", e);
        }
    }

    /**
     * Hands all of the config's fences to Play services' geofencing, in place of those registered
     * before.
     */
    public static void registerNativeFences(Context context, GeofenceConfig config) {
        if (config == null)
            return;
        GeofencingClient client = LocationServices.getGeofencingClient(context);
        client.removeGeofences(GeofenceReceiver.getPendingIntent(context));
        for (YCGeofence fence : config.getAllGeofences()) {
            register(context, client, config, fence);
        }
    }

    /**
     * A fence is watched until its longest action ends; it triggers at once when the device is
     * already inside and one of its ENTER actions never triggered.
     */
    private static void register(Context context, GeofencingClient client, GeofenceConfig config, YCGeofence fence) {
        DLog.v(TAG, "Registering geofence " + fence);
        client.addGeofences(new GeofencingRequest.Builder()
                .setInitialTrigger(config.getInitialTriggerForFenceId(fence.id))
                .addGeofences(fence.toAndroidGeofences(config.getLongestDurationForGeofenceId(fence.id)))
                .build(), GeofenceReceiver.getPendingIntent(context));
    }

    /**
     * Registers the fences the geo server added to the ones watched around the device and drops
     * those it removed; a dropped fence the device is in counts as left.
     */
    public static void processGeofences(Context context, Set<String> add, Set<String> remove) {
        GeofenceConfig config = getCurrentConfig(context);
        if (config == null)
            return;
        GeofencingClient client = LocationServices.getGeofencingClient(context);
        List<String> removedRegions = new ArrayList<>();
        List<String> removedTags = new ArrayList<>();
        for (String id : remove) {
            YCGeofence fence = config.getGeofenceForId(id);
            if (fence != null) {
                for (CircularRegion region : fence.regions) {
                    removedRegions.add(region.id);
                }
                leave(config, fence, removedTags);
            }
        }
        if (!removedRegions.isEmpty())
            client.removeGeofences(removedRegions);
        for (String id : add) {
            if (config.hasGeofenceWithId(id))
                register(context, client, config, config.getGeofenceForId(id));
        }
        saveAndSyncTags(context, config, new ArrayList<String>(), removedTags);
    }

    /**
     * Handles the fences a Play services transition names by their region ids.
     */
    public static void processGeofenceRegions(Context context, GeofencingEvent event) {
        GeofenceConfig config = getCurrentConfig(context);
        if (config == null || event.getTriggeringGeofences() == null)
            return;
        List<String> addedTags = new ArrayList<>();
        List<String> removedTags = new ArrayList<>();
        for (Geofence geofence : event.getTriggeringGeofences()) {
            YCGeofence fence = config.getGeofenceForRegionId(geofence.getRequestId());
            DLog.v(TAG, "Transition " + event.getGeofenceTransition() + " of region " + geofence.getRequestId());
            if (fence == null)
                continue;
            if (event.getGeofenceTransition() == Geofence.GEOFENCE_TRANSITION_ENTER)
                enter(config, fence, addedTags);
            else if (event.getGeofenceTransition() == Geofence.GEOFENCE_TRANSITION_EXIT)
                leave(config, fence, removedTags);
        }
        saveAndSyncTags(context, config, addedTags, removedTags);
    }

    private static void enter(GeofenceConfig config, YCGeofence fence, List<String> tags) {
        if (!config.markEnterGeofence(fence))
            return;
        addStateTags(config, fence, tags);
        for (YCGeofenceAction action : config.getActionsForGeofenceByType(fence.id, YCGeofenceAction.Type.ENTER)) {
            if ((action.maxTriggerCount < 0 || action.timesTriggered < action.maxTriggerCount) && !action.hasExpired()
                    && config.markActionTriggered(action))
                tags.add(action.id);
        }
    }

    private static void leave(GeofenceConfig config, YCGeofence fence, List<String> tags) {
        if (!config.markExitGeofence(fence))
            return;
        addStateTags(config, fence, tags);
        for (YCGeofenceAction action : config.getActionsForGeofenceId(fence.id)) {
            tags.add(action.id);
        }
    }

    private static void addStateTags(GeofenceConfig config, YCGeofence fence, List<String> tags) {
        if (config.hasStatesForGeofenceId(fence.id)) {
            for (YCGeofenceState state : config.getStatesForGeofenceId(fence.id)) {
                tags.add(state.id);
            }
        }
    }

    /**
     * Stores what happened and, when tags changed, queues their sync after the ones queued before.
     */
    private static void saveAndSyncTags(Context context, GeofenceConfig config, List<String> addedTags, List<String> removedTags) {
        saveConfig(context, config);
        if (addedTags.isEmpty() && removedTags.isEmpty())
            return;
        WorkManager.getInstance(context).enqueueUniqueWork(PUSH_TAG_SYNC, ExistingWorkPolicy.APPEND_OR_REPLACE,
                new OneTimeWorkRequest.Builder(PushTagSyncWorker.class)
                        .setInputData(PushTagSyncWorker.dataFromPushTags(addedTags, removedTags))
                        .build());
    }
}
