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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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
 * Use the {@link FluzoConsentsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FluzoConsentsFragment extends Fragment implements View.OnClickListener {
    /**
     * Same key string as ConsentLandingFragment. Each fragment reads only its own arguments
     * bundle, so the strings do not collide.
     */
    private static final String ARG_CONFIG = "terms and conditions config argument for fragment";
    private LFPOnboardingFlow mOnboardingFlow;
    private TermsConditionsConfigData termsConditionsConfigData;
    @BindView(R.id.lfp_fluzo_consents_title)
    TextView mFluzoConsentsTitle;
    @BindView(R.id.lfp_fluzo_consents_text)
    TextView mFluzoConsentsText;
    @BindView(R.id.lfp_fluzo_consents_skip_button)
    TextView mFluzoSkipButton;
    @BindView(R.id.lfp_fluzo_consents_accept_button)
    TextView mFluzoAcceptButton;

    private Context mContext;
    private Unbinder unbinder;
    public static final String TAG = "FluzoConsentsFragment";

    /**
     * Required constructor
     */
    public FluzoConsentsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // Arguments exist only for newInstance fragments. createFragment instances fall back
            // to the singleton config.
            termsConditionsConfigData = args.getParcelable(ARG_CONFIG);
        } else {
            termsConditionsConfigData = TermsConditionsConfigSingleton.INSTANCE.getConfig();
        }

    }

    /**
     * Creates an instance of Fragment without parameters
     *
     * @return A new instance of fragment FluzoConsentsFragment.
     */
    public static FluzoConsentsFragment createFragment() {
        return new FluzoConsentsFragment();
    }

    /**
     * Creates an instance of Fragment with parameters
     *
     * @return A new instance of fragment FluzoConsentsFragment.
     */
    public static FluzoConsentsFragment newInstance(TermsConditionsConfigData termsConditionsConfigData) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_CONFIG, termsConditionsConfigData);
        FluzoConsentsFragment fragment = new FluzoConsentsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement LFPOnboardingFlow, or this cast throws at attach time.
        mOnboardingFlow = (LFPOnboardingFlow) getActivity();
        this.mContext = context;
        mOnboardingFlow.setState(LFPOnboardingState.FLUZO_CONSENTS_LANDING);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach. getNextPage checks for null, so late clicks do nothing.
        mOnboardingFlow = null;
    }

    @Override
    public void onResume(){
        super.onResume();
        // The state is reapplied on every resume, so returning to this screen reports it again.
        mOnboardingFlow.setState(LFPOnboardingState.FLUZO_CONSENTS_LANDING);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lfp_fluzo_consents_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Shows null when no "FLUZO" consent exists. TextView displays null as empty text.
        mFluzoConsentsText.setText(getFluzoConsent());
        mFluzoAcceptButton.setOnClickListener(this);
        mFluzoSkipButton.setOnClickListener(this);

        return view;

    }

    /**
     * Method to get the FLUZO consent text from Config.
     * @return consent text, or null if there is none.
     */
    public String getFluzoConsent(){
        // The first config consent whose id is exactly "FLUZO" wins. The match is case-sensitive.
        if(termsConditionsConfigData != null) {
            for (Consents consentObj : termsConditionsConfigData.getConsents()) {
                if (consentObj.getId().equals("FLUZO")) {
                    return consentObj.getText();
                }
            }
        }
        return null;
    }

    /**
     * Method to handle View.OnClick events
     * @param clickedView , View that is clicked on the screen,
     */
    @Override
    public void onClick(View clickedView) {
        // The accept button sends the consent, and any other click (skip) sends it as declined.
        if (clickedView.getId() == R.id.lfp_fluzo_consents_accept_button) {
            acceptConsent();
        } else {
            skipConsent();
        }
        getNextPage();
    }

    /**
     * Method to get to the next page in the flow
     */
    public void getNextPage() {
        // Unlike the other consent screens, this one advances without calling completeGDPR.
        if (mOnboardingFlow != null) {
            mOnboardingFlow.onNextOnboardingState(LFPOnboardingState.PUSH_NOTIFICATION_LANDING);
        }

    }

    /**
     * Method to call accept api for sending backend a list of accepted legal consents
     */
    public void acceptConsent() {
        // Every config entry with id "FLUZO" is added as its profile field set to "true". Both
        // managers receive this same profile-field list. With no config, nothing is sent.
        ArrayList<KeyValuePair> fluzoConsent = new ArrayList<>();
        if(termsConditionsConfigData != null) {
            for (Consents consentObj : termsConditionsConfigData.getConsents()) {
                if (consentObj.getId().equals("FLUZO")) {
                    fluzoConsent.add(new KeyValuePair(consentObj.getProfileField(), "true"));
                }
            }
            GDPRManager.acceptConsents(fluzoConsent, termsConditionsConfigData.getVersion(), termsConditionsConfigData.getLastUpdatedDate());
            DSPManager.updateConsents(fluzoConsent);
        }
    }

    /**
     * Method to call GDPR api for sending the FLUZO consent as declined
     */
    public void skipConsent() {
        // Same selection as acceptConsent, but with "false", sent through GDPRManager only.
        ArrayList<KeyValuePair> remainingLegalConsents = new ArrayList<>();
        if(termsConditionsConfigData != null) {
            for (Consents consentObj : termsConditionsConfigData.getConsents()) {
                if (consentObj.getId().equals("FLUZO")) {
                    remainingLegalConsents.add(new KeyValuePair(consentObj.getProfileField(), "false"));
                }
            }
            GDPRManager.acceptConsents(remainingLegalConsents, termsConditionsConfigData.getVersion(), termsConditionsConfigData.getLastUpdatedDate());
        }
    }

}
