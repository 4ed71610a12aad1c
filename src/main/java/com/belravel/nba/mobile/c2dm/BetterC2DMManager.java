package com.belravel.nba.mobile.c2dm;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.lfp.ovi.R;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The device's push registration and its categories (tags) on the push service. Requests carry
 * the app's default parameters, the device id among them; listeners are answered on the main
 * thread. The delivery of the messages is the push service's own.
 */
public class BetterC2DMManager {

    public enum C2DMCode {
        REGISTRATION_SUCCESS, UNREGISTRATION_SUCCESS, REGISTRATION_ERROR_GENERAL, UNREGISTRATION_ERROR_GENERAL, REGISTRATION_ERROR_DEVICE_ID
    }

    public interface RegistrationListener {
        void onRegistrationSuccess(C2DMCode code);

        void onRegistrationError(C2DMCode code);

        void onSettingsUpdateSuccess();

        void onSettingsUpdateError();
    }

    private static final int TIMEOUT = 30000;

    /**
     * The last opt-in asked for (back to the one before if it fails), or the registration the
     * tags last loaded told.
     */
    public static boolean HAS_OPTED_IN = false;

    private static String registerUrl;
    private static String tagsUrl;
    private static String geofenceTagsUrl;
    private static NotificationTags tagData;

    public static void init(Context context) {
        String baseUrl = context.getString(R.string.base_url);
        registerUrl = baseUrl + context.getString(R.string.PUSH_PATH_REGISTER);
        tagsUrl = baseUrl + context.getString(R.string.PUSH_PATH_TAGS);
        geofenceTagsUrl = baseUrl + context.getString(R.string.PUSH_PATH_GEOFENCE_TAGS);
    }

    /**
     * Loads the tags with this device's settings off the main thread; a failure leaves the last
     * ones.
     */
    public static void loadTagData() {
        Observable.fromCallable(() -> NodeFactory.nodeFromBytes(request(tagsUrl, ConnectionFactory.RequestMethod.GET, null).data))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(node -> {
                    HAS_OPTED_IN = node.getBooleanAttributeWithName("Registered");
                    tagData = new NotificationTags(node);
                }, error -> DLog.e("Push tags not loaded", new Exception(error)));
    }

    /** The tags last loaded, or null. */
    public static NotificationTags getTagData() {
        return tagData;
    }

    public static void optIn(final boolean optIn, final RegistrationListener listener) {
        if (ConnectionFactory.DEFAULT_PARAMETERS.get("device_id") == null) {
            listener.onRegistrationError(C2DMCode.REGISTRATION_ERROR_DEVICE_ID);
            return;
        }
        final boolean previous = HAS_OPTED_IN;
        HAS_OPTED_IN = optIn;
        Observable.fromCallable(() -> request(registerUrl, ConnectionFactory.RequestMethod.POST, "opt_in=" + optIn))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(connection -> listener.onRegistrationSuccess(optIn ? C2DMCode.REGISTRATION_SUCCESS : C2DMCode.UNREGISTRATION_SUCCESS), error -> {
                    HAS_OPTED_IN = previous;
                    listener.onRegistrationError(optIn ? C2DMCode.REGISTRATION_ERROR_GENERAL : C2DMCode.UNREGISTRATION_ERROR_GENERAL);
                });
    }

    public static void updateSetting(String tag, boolean value, RegistrationListener listener) {
        updateSetting(new String[] { tag }, new boolean[] { value }, listener);
    }

    /**
     * Sets each tag to its value for this device; the tags loaded follow once the service accepts.
     */
    public static void updateSetting(final String[] tags, final boolean[] values, final RegistrationListener listener) {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < tags.length; i++)
            body.append(i == 0 ? "" : "&").append(tags[i]).append('=').append(values[i]);
        Observable.fromCallable(() -> request(tagsUrl, ConnectionFactory.RequestMethod.POST, body.toString()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(connection -> {
                    if (tagData != null)
                        for (NotificationTag tag : tagData) {
                            int index = Arrays.asList(tags).indexOf(tag.tag_id);
                            if (index >= 0)
                                tag.enabled = values[index];
                        }
                    listener.onSettingsUpdateSuccess();
                }, error -> listener.onSettingsUpdateError());
    }

    /** Preferences (and their key) holding the push tags of the geofences the device is in. */
    private static final String GEOFENCE_TAGS = "geofence push tags";
    private static final String SYNCED_GEOFENCE_TAGS = "synced geofence push tags";

    /**
     * Adds push tags of the geofences the device is in; they are kept until removed.
     *
     * @return whether the device's geofence tags now differ from the ones the push service has
     */
    public static boolean addMultipleGeofenceTags(Context context, List<String> tags) {
        return changeGeofenceTags(context, tags, true);
    }

    public static boolean removeMultipleGeofenceTags(Context context, List<String> tags) {
        return changeGeofenceTags(context, tags, false);
    }

    private static synchronized boolean changeGeofenceTags(Context context, List<String> tags, boolean add) {
        SharedPreferences prefs = context.getSharedPreferences(GEOFENCE_TAGS, Context.MODE_PRIVATE);
        Set<String> geofenceTags = new HashSet<>(prefs.getStringSet(GEOFENCE_TAGS, Collections.<String>emptySet()));
        if (add)
            geofenceTags.addAll(tags);
        else
            geofenceTags.removeAll(tags);
        prefs.edit().putStringSet(GEOFENCE_TAGS, geofenceTags).commit();
        return !geofenceTags.equals(prefs.getStringSet(SYNCED_GEOFENCE_TAGS, Collections.<String>emptySet()));
    }

    /**
     * Sends the device's geofence tags to the push service and waits for its answer; unless forced,
     * only when they differ from the ones it has.
     *
     * @return whether the push service has them
     */
    public static synchronized boolean submitSync(Context context, boolean force) {
        SharedPreferences prefs = context.getSharedPreferences(GEOFENCE_TAGS, Context.MODE_PRIVATE);
        Set<String> geofenceTags = prefs.getStringSet(GEOFENCE_TAGS, Collections.<String>emptySet());
        if (!force && geofenceTags.equals(prefs.getStringSet(SYNCED_GEOFENCE_TAGS, Collections.<String>emptySet())))
            return true;
        try {
            request(geofenceTagsUrl, ConnectionFactory.RequestMethod.POST, "tags=" + URLEncoder.encode(TextUtils.join(",", new TreeSet<>(geofenceTags)), "UTF-8"));
            prefs.edit().putStringSet(SYNCED_GEOFENCE_TAGS, geofenceTags).commit();
            return true;
        } catch (Exception e) {
            DLog.e("Geofence tags not synced", e);
            return false;
        }
    }

    private static Connection request(String url, ConnectionFactory.RequestMethod method, String body) throws Exception {
        Connection connection = ConnectionFactory.getConnection(url, method, null, null, body, true, true, true, TIMEOUT, TIMEOUT);
        if (connection.code != 200)
            throw new Exception(url + " answered " + connection.code);
        return connection;
    }
}
