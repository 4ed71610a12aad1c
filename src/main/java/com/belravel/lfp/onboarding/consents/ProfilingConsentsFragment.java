/*
 * Shows the profiling consent's title and text from the terms-and-conditions config, then moves
 * the onboarding on to push notifications. The config comes from the arguments, or from
 * TermsConditionsConfigSingleton when there are none. getProfilingConsent looks the consent up in
 * it each time it is needed. The host activity is cast to LFPOnboardingFlow on attach, told this
 * screen's state on attach and on every resume, and asked for the next state by either button.
 * Accepting reports the opt-in to GDPRManager and DSPManager before moving on.
 */
package com.belravel.lfp.onboarding.consents;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belravel.common.android.util.KeyValuePair;
import com.belravel.lfp.onboarding.LFPOnboardingState;
import com.belravel.lfp.onboarding.data.Consents;
import com.belravel.lfp.onboarding.data.TermsConditionsConfigData;
import com.belravel.lfp.onboarding.data.TermsConditionsConfigSingleton;
import com.belravel.lfp.onboarding.listener.LFPOnboardingFlow;
import com.belravel.lfp.ovi.R;
import com.belravel.nba.mobile.accounts.DSPManager;
import com.belravel.nba.mobile.accounts.GDPRManager;

import java.util.ArrayList;

/**
 * Asks for the profiling consent (id "PROFILING" in the config): accept sends it, skip sends
 * nothing; both move on to push notifications.
 */
public class ProfilingConsentsFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_CONFIG = "terms and conditions config argument for fragment";
    private static final String PROFILING = "PROFILING";
    private LFPOnboardingFlow mOnboardingFlow;
    private TermsConditionsConfigData termsConditionsConfigData;

    public static ProfilingConsentsFragment newInstance(TermsConditionsConfigData termsConditionsConfigData) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_CONFIG, termsConditionsConfigData);
        ProfilingConsentsFragment fragment = new ProfilingConsentsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the singleton's config is used, which is null until one has been set.
        // A null config leaves the texts as in the layout and makes accept send nothing.
        termsConditionsConfigData = args != null ? args.getParcelable(ARG_CONFIG)
                : TermsConditionsConfigSingleton.INSTANCE.getConfig();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws a ClassCastException unless the host activity implements LFPOnboardingFlow.
        mOnboardingFlow = (LFPOnboardingFlow) getActivity();
        mOnboardingFlow.setState(LFPOnboardingState.PROFILING_CONSENTS_LANDING);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so that a late click does not call a detached host; onClick checks for
        // null.
        mOnboardingFlow = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recorded again here because onAttach does not run when this screen returns from the back
        // stack, so the host's state names this screen whenever it is resumed.
        mOnboardingFlow.setState(LFPOnboardingState.PROFILING_CONSENTS_LANDING);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lfp_profiling_consents_fragment, container, false);
        Consents consent = getProfilingConsent();
        // Without a profiling consent, the title and text keep the layout's own content.
        if (consent != null) {
            ((TextView) view.findViewById(R.id.lfp_profiling_consents_title)).setText(consent.getConsentTitle());
            ((TextView) view.findViewById(R.id.lfp_profiling_consents_text)).setText(consent.getText());
        }
        view.findViewById(R.id.lfp_profiling_consents_accept_button).setOnClickListener(this);
        view.findViewById(R.id.lfp_profiling_consents_skip_button).setOnClickListener(this);
        return view;
    }

    /**
     * The first config consent with id "PROFILING", or null.
     */
    public Consents getProfilingConsent() {
        if (termsConditionsConfigData != null) {
            for (Consents consentObj : termsConditionsConfigData.getConsents()) {
                if (PROFILING.equals(consentObj.getId())) {
                    return consentObj;
                }
            }
        }
        return null;
    }

    @Override
    public void onClick(View clickedView) {
        // Only accept sends the consent. Skip, or any other clicked view, goes straight to the
        // next step.
        if (clickedView.getId() == R.id.lfp_profiling_consents_accept_button) {
            acceptConsent();
        }
        if (mOnboardingFlow != null) {
            mOnboardingFlow.onNextOnboardingState(LFPOnboardingState.PUSH_NOTIFICATION_LANDING);
        }
    }

    public void acceptConsent() {
        Consents consent = getProfilingConsent();
        if (consent != null) {
            ArrayList<KeyValuePair> legalConsents = new ArrayList<>();
            // The value is the string "true", not a boolean. GDPRManager gets the consent's
            // profile field as key, along with the config's version and last update date;
            // DSPManager gets the consent id as key.
            legalConsents.add(new KeyValuePair<>(consent.getProfileField(), "true"));
            ArrayList<KeyValuePair> legalConsentsId = new ArrayList<>();
            legalConsentsId.add(new KeyValuePair<>(consent.getId(), "true"));
            GDPRManager.acceptConsents(legalConsents, termsConditionsConfigData.getVersion(), termsConditionsConfigData.getLastUpdatedDate());
            DSPManager.updateConsents(legalConsentsId);
        }
    }
}
