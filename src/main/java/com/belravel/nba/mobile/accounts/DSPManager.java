package com.belravel.nba.mobile.accounts;

import android.content.Context;

import com.belravel.common.android.util.KeyValuePair;
import com.belravel.lfp.ovi.R;

import java.util.ArrayList;

/**
 * Sends the device's consents (keyed by consent id) and its acceptance of the policy (version and
 * date) to the DSP service.
 */
public class DSPManager {
    private static String consentsUrl;
    private static String policyUrl;

    public static void init(Context context) {
        String baseUrl = context.getString(R.string.base_url);
        consentsUrl = baseUrl + context.getString(R.string.DSP_PATH_CONSENTS);
        policyUrl = baseUrl + context.getString(R.string.DSP_PATH_POLICY);
    }

    public static void updateConsents(ArrayList<KeyValuePair> consents) {
        GDPRManager.post(consentsUrl, consents, null);
    }

    public static void acceptPolicy(ArrayList<KeyValuePair> policy) {
        GDPRManager.post(policyUrl, policy, null);
    }
}
