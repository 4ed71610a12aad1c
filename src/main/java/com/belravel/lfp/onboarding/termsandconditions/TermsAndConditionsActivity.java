/*
 * Hosts the terms fragment in its own screen. onCreate reads the "CallingActivity" extra, then
 * populateViews inflates the layout and places a fragment built from the singleton config into the
 * fragment container. The fragment advances onboarding only when its host implements
 * LFPOnboardingFlow.
 */
package com.belravel.lfp.onboarding.termsandconditions;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.belravel.common.android.activity.YinzActivity;
import com.belravel.lfp.onboarding.data.TermsConditionsConfigData;
import com.belravel.lfp.onboarding.data.TermsConditionsConfigSingleton;
import com.belravel.lfp.ovi.R;

public class TermsAndConditionsActivity extends YinzActivity {
    public static final String TAG = "TermsAndConditionsActivity";

    private String launchKeyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching Intent must carry extras, because getExtras returns null otherwise and
        // this line throws.
        launchKeyword = getIntent().getExtras().getString("CallingActivity");
        populateViews(TermsConditionsConfigSingleton.INSTANCE.getConfig());
    }

    /**
     * Passes the config through newInstance's arguments rather than the singleton fallback, and
     * replace swaps out any fragment already in the container.
     */
    protected void populateViews(TermsConditionsConfigData termsConditionsConfigData) {
        setContentView(R.layout.terms_conditions_activity);
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        LFPClubTermsAndConditionsFragment conditionsFragment = LFPClubTermsAndConditionsFragment.newInstance(termsConditionsConfigData);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, conditionsFragment);
        fragmentTransaction.commit();
    }
}
