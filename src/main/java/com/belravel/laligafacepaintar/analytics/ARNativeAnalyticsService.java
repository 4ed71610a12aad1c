/*
 * Runs analytics calls in an Android started service, with each request arriving as an Intent that
 * carries a mode and string extras. The static getIntentFor… methods build those intents, and
 * onStartCommand reads the mode and dispatches to a private helper that calls AnalyticsManager.
 * Starting a page view stores the key that AnalyticsManager.startPageView returns in the default
 * SharedPreferences under KEY_KEY. Ending a page view reads that key back, so a start request must
 * come before its end request or endPageView receives null.
 */
package com.belravel.laligafacepaintar.analytics;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.util.config.BaseConfig;

public class ARNativeAnalyticsService extends Service {

    /**
     * Values stored under KEY_MODE; onStartCommand acts only on these four, and any other value,
     * including the default 0, makes it do nothing.
     */
    public static final int MODE_START_PAGE_VIEW = 1;
    public static final int MODE_TRACK_CUSTOM = 2;
    public static final int MODE_TRACK_CUSTOM_WITH_RESOURCE = 3;
    public static final int MODE_END_PAGE_VIEW = 4;

    public static final String KEY_MODE = "ar_key_mode";
    public static final String KEY_RESOURCE_MAJOR = "ar_resource_major";
    public static final String KEY_RESOURCE_MINOR = "ar_resource_minor";
    public static final String KEY_TYPE_MINOR = "ar_type_minor";
    public static final String KEY_TYPE_MAJOR = "ar_type_major";
    /**
     * Unlike the other keys, this one names a SharedPreferences entry rather than an intent extra;
     * it holds the key of the page view that is currently open.
     */
    public static final String KEY_KEY = "ar_key";

    public static final String TAG = "ARNativeAnalyticsService";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // An intent without a mode extra is ignored, but the service still returns
        // START_NOT_STICKY.
        if (intent.hasExtra(KEY_MODE)) {
            int mode = intent.getIntExtra(KEY_MODE, 0);

            switch (mode) {
                case MODE_START_PAGE_VIEW:
                    Log.d(TAG, "MODE_START_PAGE_VIEW");
                    String resourceMajor = intent.getStringExtra(KEY_RESOURCE_MAJOR);
                    String resourceMinor = intent.getStringExtra(KEY_RESOURCE_MINOR);
                    analyticsStartPageView(resourceMajor, resourceMinor);
                    break;

                case MODE_TRACK_CUSTOM:
                    Log.d(TAG, "MODE_TRACK_CUSTOM");
                    String typeMajor = intent.getStringExtra(KEY_TYPE_MAJOR);
                    String typeMinor = intent.getStringExtra(KEY_TYPE_MINOR);
                    analyticsTrackCustom(typeMajor, typeMinor);
                    break;

                case MODE_TRACK_CUSTOM_WITH_RESOURCE:
                    Log.d(TAG, "MODE_TRACK_CUSTOM_WITH_RESOURCE");
                    typeMajor = intent.getStringExtra(KEY_TYPE_MAJOR);
                    typeMinor = intent.getStringExtra(KEY_TYPE_MINOR);
                    resourceMajor = intent.getStringExtra(KEY_RESOURCE_MAJOR);
                    resourceMinor = intent.getStringExtra(KEY_RESOURCE_MINOR);
                    analyticsTrackCustomWithResource(typeMajor, typeMinor, resourceMajor, resourceMinor);
                    break;

                case MODE_END_PAGE_VIEW:
                    Log.d(TAG, "MODE_END_PAGE_VIEW");
                    // Reads the key saved by the most recent start request; this is null if no
                    // start request has been handled on this device's preferences.
                    String key = PreferenceManager.getDefaultSharedPreferences(this)
                            .getString(KEY_KEY, null);
                    analyticsEndPageView(key);
                    break;
            }
        }

        // START_NOT_STICKY tells the system not to recreate the service after it is killed, so a
        // request lost that way is not replayed.
        return START_NOT_STICKY;
    }

    private void analyticsStartPageView(String resourceMajor, String resourceMinor) {

        // The final argument is CURRENT_URL_ID only when BaseConfig.MULTIPLE_URLS is set;
        // otherwise it is null.
        String key = AnalyticsManager.startPageView(
                resourceMajor,
                resourceMinor,
                getAnalyticsGanString(resourceMajor, resourceMinor),
                BaseConfig.MULTIPLE_URLS ? BaseConfig.CURRENT_URL_ID : null);

        // Overwrites any earlier key, so only the latest page view can be ended; apply() writes to
        // disk asynchronously.
        PreferenceManager.getDefaultSharedPreferences(this)
                .edit()
                .putString(KEY_KEY, key)
                .apply();
    }

    private void analyticsTrackCustom(String typeMajor, String typeMinor) {
        // A custom action without a resource is sent as registerAction with both resource values
        // null.
        analyticsTrackCustomWithResource(typeMajor, typeMinor, null, null);
    }

    private void analyticsTrackCustomWithResource(String typeMajor, String typeMinor, String resourceMajor, String resourceMinor) {
        AnalyticsManager.registerAction(typeMajor, typeMinor, resourceMajor, resourceMinor);
    }

    private void analyticsEndPageView(String key) {
        AnalyticsManager.endPageView(key);
    }

    /**
     * Builds the GAN code from the given path segments.
     * This method assumes that <code>resourceMajor</code> and <code>resourceMinor</code> will be included if and
     * only if they are needed and inclusion is desired.
     * Therefore:
     * If <code>resourceMajor</code> is <code>null</code>, then <code>null</code> will be returned.
     * If <code>resourceMinor</code> is not null and not blank, then both <code>resourceMajor</code> and <code>resourceMinor</code>
     * will be used in the GAN string.
     * Will ensure that the returned String ends with a trailing slash. (e.g. '/').
     * @param resourceMajor The Resource Major (e.g. "news" in "mobile/news/123" or "sports/football" in "mobile/sports/football/team/12")
     * @param resourceMinor The Resource Minor (e.g. "team" in "mobile/sports/football/team/12")
     * @return The GAN code, as described above, or null if no GAN code could be determined.
     */
    private String getAnalyticsGanString(String resourceMajor, String resourceMinor)
    {
        String ganCode;
        // A missing or empty minor segment, or a null major, leaves the major segment as the whole
        // code, for example ("news/", "") gives "news/".
        if ((resourceMinor == null) || (resourceMinor.length() <= 0) || resourceMajor == null) {
            ganCode = resourceMajor;
        } else {
            ganCode = resourceMajor;
            // Prevents a doubled slash when the major segment already ends in one, so ("news/",
            // "team") and ("news", "team") both give "news/team".
            if (ganCode.charAt(ganCode.length() - 1) != '/') {
                ganCode += "/";
            }
            ganCode += resourceMinor;
        }
        // A null or empty code returns null; any other code gets a trailing slash, so "news/team"
        // becomes "news/team/".
        if (ganCode != null) {
            if (!ganCode.equals("")) {
                if (ganCode.charAt(ganCode.length() - 1) != '/') {
                    ganCode += "/";
                }
                return ganCode;
            }
        }

        return null;
    }

    /**
     * Builds an explicit intent that targets this service; when the service is started with it,
     * onStartCommand takes the MODE_START_PAGE_VIEW branch.
     */
    public static Intent getIntentForStartPageView(Context context, String resourceMajor, String resourceMinor) {

        Intent callingIntent = new Intent(context, ARNativeAnalyticsService.class);
        callingIntent.putExtra(ARNativeAnalyticsService.KEY_MODE, ARNativeAnalyticsService.MODE_START_PAGE_VIEW);
        callingIntent.putExtra(ARNativeAnalyticsService.KEY_RESOURCE_MAJOR, resourceMajor);
        callingIntent.putExtra(ARNativeAnalyticsService.KEY_RESOURCE_MINOR, resourceMinor);

        return callingIntent;

    }

    public static Intent getIntentForTrackCustom(Context context, String typeMajor, String typeminor) {
        Intent callingIntent = new Intent(context, ARNativeAnalyticsService.class);
        callingIntent.putExtra(ARNativeAnalyticsService.KEY_MODE, ARNativeAnalyticsService.MODE_TRACK_CUSTOM);
        callingIntent.putExtra(ARNativeAnalyticsService.KEY_TYPE_MAJOR, typeMajor);
        callingIntent.putExtra(ARNativeAnalyticsService.KEY_TYPE_MINOR, typeminor);

        return callingIntent;
    }

    public static Intent getIntentForTrackCustomWithResource(Context context, String typeMajor, String typeMinor,
                                                             String resourceMajor, String resourceMinor) {

        Intent callingIntent = new Intent(context, ARNativeAnalyticsService.class);
        callingIntent.putExtra(KEY_MODE, MODE_TRACK_CUSTOM_WITH_RESOURCE);
        callingIntent.putExtra(KEY_TYPE_MAJOR, typeMajor);
        callingIntent.putExtra(KEY_TYPE_MINOR, typeMinor);
        callingIntent.putExtra(KEY_RESOURCE_MAJOR, resourceMajor);
        callingIntent.putExtra(KEY_RESOURCE_MINOR, resourceMinor);

        return callingIntent;
    }

    /**
     * Carries only the mode, because the page-view key is read from SharedPreferences rather than
     * passed in the intent.
     */
    public static Intent getIntentForEndPageView(Context context) {
        Intent callingIntent = new Intent(context, ARNativeAnalyticsService.class);
        callingIntent.putExtra(KEY_MODE, MODE_END_PAGE_VIEW);

        return callingIntent;
    }
}
