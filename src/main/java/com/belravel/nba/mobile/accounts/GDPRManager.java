package com.belravel.nba.mobile.accounts;

import android.content.Context;
import android.util.Pair;

import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.KeyValuePair;
import com.belravel.common.android.util.RxBus;
import com.belravel.lfp.onboarding.LFPOnboardingActivity;
import com.belravel.lfp.onboarding.data.TermsConditionsConfigData;
import com.belravel.lfp.onboarding.data.TermsConditionsConfigSingleton;
import com.belravel.lfp.onboarding.listener.TermsandConsentsAvailableEvent;
import com.belravel.lfp.ovi.R;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The device's GDPR consents: loads the terms-and-conditions config (into
 * TermsConditionsConfigSingleton) and the opt-ins the consents service keeps for this device,
 * keyed by profile field, and sends the ones accepted. Requests carry the app's default
 * parameters, the device id among them.
 */
public class GDPRManager {
    private static final int TIMEOUT = 30000;
    private static String configUrl;
    private static String consentsUrl;
    private static ArrayList<KeyValuePair> deviceConsentOptins;

    public static void init(Context context) {
        String baseUrl = context.getString(R.string.base_url);
        configUrl = baseUrl + context.getString(R.string.GDPR_PATH_CONFIG);
        consentsUrl = baseUrl + context.getString(R.string.GDPR_PATH_CONSENTS);
    }

    /**
     * Loads the config and the device's opt-ins off the main thread, then posts
     * TermsandConsentsAvailableEvent on the main thread. On failure the opt-ins stay null and
     * LFPOnboardingActivity.onNetworkFailure is set.
     */
    public static void loadConsents() {
        deviceConsentOptins = null;
        LFPOnboardingActivity.onNetworkFailure = false;
        Observable.fromCallable(() -> {
            TermsConditionsConfigData config = TermsConditionsConfigData.fromJson(get(configUrl));
            Map<String, String> optins = new Gson().fromJson(get(consentsUrl), LinkedHashMap.class);
            ArrayList<KeyValuePair> pairs = new ArrayList<>();
            for (Map.Entry<String, String> optin : optins.entrySet())
                pairs.add(new KeyValuePair<>(optin.getKey(), optin.getValue()));
            return Pair.create(config, pairs);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(loaded -> {
            TermsConditionsConfigSingleton.INSTANCE.setConfig(loaded.first);
            deviceConsentOptins = loaded.second;
            RxBus.getInstance().post(new TermsandConsentsAvailableEvent());
        }, error -> {
            DLog.e("GDPR consents not loaded", new Exception(error));
            LFPOnboardingActivity.onNetworkFailure = true;
            RxBus.getInstance().post(new TermsandConsentsAvailableEvent());
        });
    }

    /** The device's opt-ins, keyed by profile field; null until loaded. */
    public static ArrayList<KeyValuePair> getDeviceConsentOptins() {
        return deviceConsentOptins;
    }

    /**
     * Stores the opt-ins (profile field to "true" or "false") with the policy version and date they
     * were given for, here and on the consents service.
     */
    public static void acceptConsents(ArrayList<KeyValuePair> optins, String version, String date) {
        if (deviceConsentOptins != null) {
            for (KeyValuePair optin : optins) {
                for (int i = deviceConsentOptins.size() - 1; i >= 0; i--)
                    if (deviceConsentOptins.get(i).getKey().equals(optin.getKey()))
                        deviceConsentOptins.remove(i);
                deviceConsentOptins.add(optin);
            }
        }
        Map<String, String> query = new HashMap<>();
        query.put("Version", version);
        query.put("AcceptanceDate", date);
        post(consentsUrl, optins, query);
    }

    private static String get(String url) throws IOException {
        Connection connection = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.GET, null, null, null, true, true, true, TIMEOUT, TIMEOUT);
        if (connection.code != 200)
            throw new IOException(url + " answered " + connection.code);
        return new String(connection.data, StandardCharsets.UTF_8);
    }

    /**
     * Posts the pairs as a form off the main thread; a failure is logged.
     */
    static void post(final String url, List<KeyValuePair> pairs, final Map<String, String> query) {
        final StringBuilder body = new StringBuilder();
        try {
            for (KeyValuePair pair : pairs)
                body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(String.valueOf(pair.getKey()), "UTF-8"))
                        .append('=').append(URLEncoder.encode(String.valueOf(pair.getValue()), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        Observable.fromCallable(() -> ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.POST, query, null, body.toString(), true, true, true, TIMEOUT, TIMEOUT))
                .subscribeOn(Schedulers.io())
                .subscribe(connection -> {
                    if (connection.code != 200)
                        DLog.v("GDPR", url + " answered " + connection.code);
                }, error -> DLog.e("GDPR request failed: " + url, new Exception(error)));
    }
}
