package com.belravel.lfp.onboarding.consents;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.belravel.lfp.onboarding.termsandconditions.TermsAndConditionsAdapter;
import com.belravel.lfp.ovi.R;
import com.belravel.nba.mobile.accounts.DSPManager;
import com.belravel.nba.mobile.accounts.GDPRManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Use the {@link OptionalConsentsLandingFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class OptionalConsentsLandingFragment extends Fragment implements TermsAndConditionsAdapter.onButtonStateChangedListener, View.OnClickListener {
    /**
     * Bundle key for this fragment's config. It differs from the key the other consent fragments
     * use.
     */
    private static final String ARG_CONFIG = "terms and conditions config argument for OptionalConsentsLandingFragment";
    private LFPOnboardingFlow mOnboardingFlow;
    @BindView(R.id.lfp_optional_consents_title)
    TextView mConsentsLandingTitle;
    @BindView(R.id.lfp_skip_button)
    TextView mSkipButton;
    @BindView(R.id.lfp_continue_button)
    TextView mContinueButton;
    @BindView(R.id.lfp_optional_consents_list)
    RecyclerView mConsentsList;
    private TermsAndConditionsAdapter mConsentAdapter;
    private TermsConditionsConfigData termsConditionsConfigData;
    private Context mContext;
    private Unbinder unbinder;
    /**
     * selectedConsents is refreshed by each consentsSelected call. optionalConsents is rebuilt by
     * each getOptionalConsents call.
     */
    private List<Consents> selectedConsents , optionalConsents;
    /**
     * Static and shared across instances. onCreate replaces it with the device's current opt-ins
     * before the list is built.
     */
    private static ArrayList<KeyValuePair> legalConsentOptins;
    public static final String TAG = "OptionalConsentsLandingFragment";
    /**
     * Required constructor
     */
    public OptionalConsentsLandingFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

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
     * @return A new instance of fragment OptionalConsentsLandingFragment.
     */
    public static OptionalConsentsLandingFragment createFragment() {
        return new OptionalConsentsLandingFragment();
    }

    /**
     * Creates an instance of Fragment with parameters
     *
     * @return A new instance of fragment OptionalConsentsLandingFragment.
     */
    public static OptionalConsentsLandingFragment newInstance(TermsConditionsConfigData termsConditionsConfigData) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_CONFIG, termsConditionsConfigData);
        OptionalConsentsLandingFragment fragment = new OptionalConsentsLandingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement LFPOnboardingFlow, or this cast throws.
        mOnboardingFlow = (LFPOnboardingFlow) getActivity();
        this.mContext = context;
        mOnboardingFlow.setState(LFPOnboardingState.ALL_CONSENTS_LANDING);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mOnboardingFlow = null;
    }

    @Override
    public void onResume(){
        super.onResume();
        // The state is reapplied on resume, so the flow reports this screen whenever it returns.
        mOnboardingFlow.setState(LFPOnboardingState.ALL_CONSENTS_LANDING);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lfp_optional_consents_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The adapter exists only when a config is present. Without it nothing counts as
        // selected, so setButtonState below leaves Continue disabled.
        if(termsConditionsConfigData != null) {
            mConsentsList.setLayoutManager(new LinearLayoutManager(getActivity().getBaseContext()));
            mConsentAdapter = new TermsAndConditionsAdapter(getOptionalConsents(), getActivity().getBaseContext(), this);
            mConsentsList.setAdapter(mConsentAdapter);
            mConsentAdapter.notifyDataSetChanged();
        }

        mContinueButton.setOnClickListener(this);
        mSkipButton.setOnClickListener(this);
        // Sets the initial Continue state before any checkbox is touched. With nothing
        // preselected, it starts disabled.
        setButtonState();
        return view;
    }

    /**
     *  onCheckBoxClick -  interface method implementation of onButtonStateChangedListener to handle continue button state.
     */
    @Override
    public void onCheckBoxClick(boolean isChecked) {

        // Called by the adapter on each checkbox toggle, so Continue tracks the current selection.
        setButtonState();

    }

    /**
     * Method to set the continue button state.
     */
    public void setButtonState(){
        if(consentsSelected()){
            // Alpha runs 0–255. 255 is fully opaque, and 25 is about 10% (25/255 ≈ 0.098), dimming
            // the disabled button.
            mContinueButton.getBackground().setAlpha(255);//opacity part
            mContinueButton.setEnabled(true);
        } else{
            mContinueButton.getBackground().setAlpha(25);//opacity part
            mContinueButton.setEnabled(false);
        }
    }

    /**
     * Indicates and maintains the selected consents info to continue further.
     * @return true if atleat one option selected.
     */
    public boolean consentsSelected(){
        // Side effect: this stores the adapter's current selection (none without an adapter) in
        // selectedConsents.
        selectedConsents = mConsentAdapter != null ? mConsentAdapter.getSelectedConsents() : new ArrayList<Consents>();
        if(selectedConsents.size() > 0){
            return true;
        }else
        return false;
    }

    /**
     * Method to get the optional consents the device has not opted in to yet.
     * @return consent list.
     */
    public List<Consents> getOptionalConsents(){
         // Builds a new list in config order. It holds each config consent whose profile field has
         // a device opt-in of exactly "" or "false". Example: config [A, B, C] with {A:"true",
         // B:"", C:"false"} gives [B, C]. A key recorded twice adds its consent twice.
         optionalConsents = new ArrayList<>();
        if(termsConditionsConfigData != null) {
            for (Consents consentObj : termsConditionsConfigData.getConsents()) {
                if (legalConsentOptins != null) {
                    for (KeyValuePair consent : legalConsentOptins) {
                        if ((consent.getValue().equals("") || consent.getValue().equals("false")) && consent.getKey().equals(consentObj.getProfileField())) {
                            optionalConsents.add(consentObj);
                        }
                    }
                }

            }
        }
        return optionalConsents;
    }

    /**
     * Method to handle View.OnClick events
     * @param clickedView , View that is clicked on the screen,
     */
    @Override
    public void onClick(View clickedView) {
        // Only Continue sends consents, and it can be clicked only while at least one is selected.
        // Skip proceeds without sending anything.
        if (clickedView.getId() == R.id.lfp_continue_button) {
            acceptAndProceed();
        }
        getNextPage();
    }

    /**
     * Method to get to the next page in the flow
     */
    public void getNextPage() {
        if (mOnboardingFlow != null) {
            // GDPR is marked complete before the flow moves to push notifications.
            mOnboardingFlow.completeGDPR();
            mOnboardingFlow.onNextOnboardingState(LFPOnboardingState.PUSH_NOTIFICATION_LANDING);
        }

    }

    /**
     * Method to call accept api for sending backend a list of accepted legal consents
     */
    public void acceptAndProceed() {
        if(termsConditionsConfigData != null) {
            // GDPRManager receives the adapter's opt-in list with the config version and date.
            // DSPManager receives the adapter's id list. With no config, nothing is sent.
            GDPRManager.acceptConsents(mConsentAdapter.getLegalConsentOptins(), termsConditionsConfigData.getVersion(), termsConditionsConfigData.getLastUpdatedDate());
            DSPManager.updateConsents(mConsentAdapter.getLegalConsentIdOptins());
        }
    }

}
