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

import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.KeyValuePair;
import com.belravel.common.android.util.RxBus;
import com.belravel.lfp.appcenter.events.AppCenterInteractionEvent;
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
 * Use the {@link ConsentLandingFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ConsentLandingFragment extends Fragment implements View.OnClickListener {
    /**
     * Bundle key shared by newInstance and onCreate. Any change must be made in both places.
     */
    private static final String ARG_CONFIG = "terms and conditions config argument for fragment";
    private LFPOnboardingFlow mOnboardingFlow;
    @BindView(R.id.lfp_consents_landing_title)
    TextView mConsentsLandingTitle;
    @BindView(R.id.lfp_consents_landing_text)
    TextView mConsentsLandingText;
    @BindView(R.id.lfp_consents_landing_skip_button)
    TextView mConsentsLandingSkipButton;
    @BindView(R.id.lfp_consents_landing_accept_button)
    TextView mConsentsLandingAcceptButton;

    private TermsConditionsConfigData termsConditionsConfigData;
    private Consents selectedConsent;
    private Context mContext;
    private Unbinder unbinder;
    /**
     * This is static, so every instance shares it. Each onCreate overwrites it with the device's
     * current opt-ins, and getConsent reads that latest snapshot.
     */
    private static ArrayList<KeyValuePair> legalConsentOptins;
    public static final String TAG = "ConsentLandingFragment";

    /**
     * Required constructor
     */
    public ConsentLandingFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments exist only when the fragment was built by newInstance, and then the config
        // comes from the bundle. This holds even if a null config was passed in: the singleton is
        // read only for createFragment instances, which have no arguments.
        Bundle args = getArguments();
        if (args != null) {
            termsConditionsConfigData = args.getParcelable(ARG_CONFIG);
        } else {
            termsConditionsConfigData = TermsConditionsConfigSingleton.INSTANCE.getConfig();
        }

        legalConsentOptins = GDPRManager.getDeviceConsentOptins();

    }

    /**
     * Creates an instance of Fragment without parameters
     *
     * @return A new instance of fragment ConsentLandingFragment.
     */
    public static ConsentLandingFragment createFragment() {
        return new ConsentLandingFragment();
    }

    /**
     * Creates an instance of Fragment with parameters
     *
     * @return A new instance of fragment ConsentLandingFragment.
     */
    public static ConsentLandingFragment newInstance(TermsConditionsConfigData termsConditionsConfigData) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_CONFIG, termsConditionsConfigData);
        ConsentLandingFragment fragment = new ConsentLandingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement LFPOnboardingFlow. Otherwise this cast throws
        // ClassCastException at attach time.
        mOnboardingFlow = (LFPOnboardingFlow) getActivity();
        this.mContext = context;
        // The state is set here and again in onResume, so the flow reports this screen each time
        // it comes back to the front.
        mOnboardingFlow.setState(LFPOnboardingState.CONSENTS_LANDING);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach. getNextPage checks for null, so clicks that arrive after detach do
        // not advance the flow.
        mOnboardingFlow = null;
    }

    @Override
    public void onResume(){
     super.onResume();
     mOnboardingFlow.setState(LFPOnboardingState.CONSENTS_LANDING);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lfp_consents_landing_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);

        // getConsent keeps the previous selection when nothing matches, which on a first view is
        // none: then the layout's texts stay.
        selectedConsent = getConsent();
        if (selectedConsent != null) {
            mConsentsLandingTitle.setText(selectedConsent.getConsentTitle());
            mConsentsLandingText.setText(selectedConsent.getText());
        }
        mConsentsLandingAcceptButton.setOnClickListener(this);
        mConsentsLandingSkipButton.setOnClickListener(this);

        return view;

    }

    /**
     * Method to get from Config the legal consent the device has not opted in to yet.
     * @return consent object.
     */
    public Consents getConsent(){
        // Scans config consents in order against device opt-ins whose value is exactly "" or
        // "false". The last match wins. Example: config [A, B] with opt-ins {A:"", B:"false"}
        // selects B.
        if(termsConditionsConfigData != null) {
            for (Consents consentObj : termsConditionsConfigData.getConsents()) {
                // With no recorded opt-ins, nothing matches and the current selection is returned
                // unchanged.
                if (legalConsentOptins != null) {
                    for (KeyValuePair consent : legalConsentOptins) {
                        if ((consent.getValue().equals("") || consent.getValue().equals("false")) && consent.getKey().equals(consentObj.getProfileField())) {
                            selectedConsent = consentObj;
                        }
                    }
                }

            }
        }
        return selectedConsent;
    }

    /**
     * Method to handle View.OnClick events
     * @param view , View that is clicked on the screen,
     */
    @Override
    public void onClick(View view) {
        // Accept sends the consent before logging the event. Skip sends it as declined, then logs
        // the event.
        switch (view.getId()) {
            case R.id.lfp_consents_landing_accept_button:
                acceptConsent();
                trackInteractionEvent("Accept");
                break;

            case R.id.lfp_consents_landing_skip_button:
                skipConsent();
                trackInteractionEvent("Dismiss");
                break;
        }
        // Runs after every click, whatever the id, so both buttons move on to the next page.
        getNextPage();
    }

    /**
     * Posts to the named tracking bus under the "Onboarding_Customize" event, with the button's
     * action as the interaction name.
     */
    private void trackInteractionEvent(String interactionName) {
        DLog.v("AppCenter", "Logging Interaction Event Onboarding_Customize for action : "+interactionName);
        RxBus.getNamedInstance("APP_CENTER_TRACKING_BUS")
                .post(new AppCenterInteractionEvent(
                        "Onboarding_Customize",  interactionName));
    }

    /**
     * Method to get to the next page in the flow
     */
    public void getNextPage() {
        if (mOnboardingFlow != null) {
            // GDPR is marked complete before the flow moves to the push notification screen.
            mOnboardingFlow.completeGDPR();
            mOnboardingFlow.onNextOnboardingState(LFPOnboardingState.PUSH_NOTIFICATION_LANDING);
        }

    }

    /**
     * Method to call accept api for sending backend a list of accepted legal consents
     */
    public void acceptConsent() {
        // Sends every config entry whose profile field equals the selected consent's, all as
        // "true". GDPRManager gets profile-field keys plus the config version and date. DSPManager
        // gets consent ids. With no config or no selected consent, nothing is sent.
        ArrayList<KeyValuePair> legalConsents = new ArrayList<>();
        ArrayList<KeyValuePair> legalConsentsId = new ArrayList<>();
        if(termsConditionsConfigData != null && selectedConsent != null) {
            for (Consents consentObj : termsConditionsConfigData.getConsents()) {
                if (consentObj.getProfileField().equals(selectedConsent.getProfileField())) {
                    legalConsents.add(new KeyValuePair(consentObj.getProfileField(), "true"));
                    legalConsentsId.add(new KeyValuePair(consentObj.getId(), "true"));
                }
            }
            GDPRManager.acceptConsents(legalConsents, termsConditionsConfigData.getVersion(), termsConditionsConfigData.getLastUpdatedDate());
            DSPManager.updateConsents(legalConsentsId);
        }
    }

    /**
     * Method to call GDPR api for sending the selected legal consent as declined
     */
    public void skipConsent() {
        // Builds the same profile-field selection as acceptConsent, but with "false", and sends it
        // through GDPRManager only.
        ArrayList<KeyValuePair> remainingLegalConsents = new ArrayList<>();
        if(termsConditionsConfigData != null && selectedConsent != null) {
            for (Consents consentObj : termsConditionsConfigData.getConsents()) {
                if (consentObj.getProfileField().equals(selectedConsent.getProfileField())) {
                    remainingLegalConsents.add(new KeyValuePair(consentObj.getProfileField(), "false"));
                }
            }
            GDPRManager.acceptConsents(remainingLegalConsents, termsConditionsConfigData.getVersion(), termsConditionsConfigData.getLastUpdatedDate());
        }
    }

}
