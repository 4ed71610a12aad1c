package com.belravel.nba.mobile.c2dm;

import android.content.Context;

import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.lfp.ovi.R;

import java.util.Arrays;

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
    private static NotificationTags tagData;

    public static void init(Context context) {
        String baseUrl = context.getString(R.string.base_url);
        registerUrl = baseUrl + context.getString(R.string.PUSH_PATH_REGISTER);
        tagsUrl = baseUrl + context.getString(R.string.PUSH_PATH_TAGS);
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

    private static Connection request(String url, ConnectionFactory.RequestMethod method, String body) throws Exception {
        Connection connection = ConnectionFactory.getConnection(url, method, null, null, body, true, true, true, TIMEOUT, TIMEOUT);
        if (connection.code != 200)
            throw new Exception(url + " answered " + connection.code);
        return connection;
    }
}
