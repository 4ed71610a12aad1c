/*
 * Shows a terms-and-conditions screen built from a TermsConditionsConfigData, which onCreate takes
 * from the fragment arguments or, failing that, from the shared config singleton. onCreateView
 * binds the views and fills in the titles, the consent list backed by TermsAndConditionsAdapter,
 * the policy body (title/text pairs or one HTML page) and one link button per configured URL. The
 * adapter reports checkbox changes through onCheckBoxClick, which rechecks that every required
 * consent is selected and then enables or dims the continue button. Pressing continue records
 * policy acceptance and consent choices with DSPManager and GDPRManager, then advances the
 * onboarding host if there is one. Click handlers swap visibility between the policy panel and the
 * consents panel.
 */
package com.belravel.lfp.onboarding.termsandconditions;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belravel.common.android.util.KeyValuePair;
import com.belravel.common.android.util.RxBus;
import com.belravel.lfp.appcenter.AppCenterTrackingManager;
import com.belravel.lfp.appcenter.events.AppCenterScreenViewEvent;
import com.belravel.lfp.firebase.FirebaseTrackingManager;
import com.belravel.lfp.firebase.events.FirebaseScreenViewEvent;
import com.belravel.lfp.onboarding.LFPOnboardingState;
import com.belravel.lfp.onboarding.data.Consents;
import com.belravel.lfp.onboarding.data.Messages;
import com.belravel.lfp.onboarding.data.TermsConditionsConfigData;
import com.belravel.lfp.onboarding.data.TermsConditionsConfigSingleton;
import com.belravel.lfp.onboarding.data.Url;
import com.belravel.lfp.onboarding.listener.LFPOnboardingFlow;
import com.belravel.lfp.ovi.R;
import com.belravel.nba.mobile.accounts.DSPManager;
import com.belravel.nba.mobile.accounts.GDPRManager;
import com.belravel.nba.mobile.web.WebActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself with the adapter as the checkbox listener, so each consent toggle lands in
 * onCheckBoxClick.
 */
public class LFPClubTermsAndConditionsFragment extends Fragment implements TermsAndConditionsAdapter.onButtonStateChangedListener {

    public static final String TAG = "LFPClubTermsAndConditionsFragment";
    /**
     * Bundle key for the parcelable config; newInstance writes it and onCreate reads it back.
     */
    private static final String ARG_CONFIG = "terms and conditions config argument for TermsandConsitionsFragment";

    @BindView(R.id.toc_title)
    TextView mPageTitleView;

    @BindView(R.id.toc_content_view)
    LinearLayout mTermsConditionsLayout;

    @BindView(R.id.toc_content_html_text)
    WebView mTermsConditionsHtmlContentView;

    @BindView(R.id.toc_content_text)
    LinearLayout mTermsConditionsContentView;

    @BindView(R.id.consents_content_view)
    LinearLayout mConsentsLayout;

    @BindView(R.id.consents_list)
    RecyclerView mConsentsRecyclerView;

    @BindView(R.id.toc_continue_button)
    TextView mContinueButton;

    @BindView(R.id.buttonLayout)
    LinearLayout mButtonLayout;

    @BindView(R.id.toc_more_button)
    ImageView mTermsConditionsMoreButton;

    @BindView(R.id.read_more_layout)
    LinearLayout mReadMoreLayout;

    @BindView(R.id.consents_more_button)
    ImageView mConsentsMoreButton;

    @BindView(R.id.consents_title)
    TextView mConsentsTitle;

    @BindView(R.id.consents_content_text)
    TextView mConsentsContentTitle;

    private TermsConditionsConfigData termsConditionsConfigData;
    /**
     * configUrl and configMessage are overwritten on every loop pass in setupButtons and
     * styleContent, and keep only the last item afterwards.
     */
    private Url configUrl;
    private List<Url> configUrlList;
    private List<Messages> messageList;
    private Messages configMessage;
    private TermsAndConditionsAdapter mConsentAdapter;
    private Context mContext;
    private Unbinder unbinder;
    /**
     * Both lists are refreshed from the adapter on each call to acceptRequiredConsents.
     */
    private List<Consents> selectedConsents;
    private List<Consents> requiredConsents;

    /**
     * Null when the host activity is not an onboarding flow, and again after onDetach, so every
     * use is null-checked.
     */
    private LFPOnboardingFlow mOnboardingFlow;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments take priority; a fragment made by createFragment has none and falls back to
        // the singleton as it stands at creation time. This must run before onCreateView, which
        // reads the config.
        if ((getArguments() != null && getArguments().containsKey(ARG_CONFIG))) {
            termsConditionsConfigData = getArguments().getParcelable(ARG_CONFIG);
        } else {
            termsConditionsConfigData = TermsConditionsConfigSingleton.INSTANCE.getConfig();
        }
    }

    /**
     * Builds a fragment with no arguments, so its config comes from TermsConditionsConfigSingleton
     * in onCreate.
     */
    public static LFPClubTermsAndConditionsFragment createFragment() {
        return new LFPClubTermsAndConditionsFragment();
    }

    /**
     * The config is stored in the arguments Bundle, so the fragment restores the same data when it
     * is re-created.
     */
    public static LFPClubTermsAndConditionsFragment newInstance(TermsConditionsConfigData configFile) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_CONFIG, configFile);
        LFPClubTermsAndConditionsFragment fragment = new LFPClubTermsAndConditionsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the onboarding host is an LFPOnboardingFlow; TermsAndConditionsActivity is not.
        mContext = context;
        if (getActivity() instanceof LFPOnboardingFlow) {
            mOnboardingFlow = (LFPOnboardingFlow) getActivity();
            mOnboardingFlow.setState(LFPOnboardingState.TERMS_CONDITIONS_LANDING);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a later continue press cannot call back into an activity that no longer
        // hosts the fragment.
        mOnboardingFlow = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the landing state each time the fragment comes back to the front, for example
        // after returning from WebActivity.
        if (mOnboardingFlow != null)
            mOnboardingFlow.setState(LFPOnboardingState.TERMS_CONDITIONS_LANDING);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every ButterKnife-bound field and removes the click listeners; unbinding twice
        // throws, so this pairs one-to-one with the bind in onCreateView.
        unbinder.unbind();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lfp_club_fragment_toc_setup, container, false);
        unbinder = ButterKnife.bind(this, view);

        // SRC_ATOP keeps the shape's own alpha but paints it in team_secondary; setButtonState
        // later changes the alpha of this same background.
        Drawable continueButtonShape = ContextCompat.getDrawable(mContinueButton.getContext(),R.drawable.onboarding_button_background);
        continueButtonShape.setColorFilter(getResources().getColor(R.color.team_secondary), PorterDuff.Mode.SRC_ATOP);
        mContinueButton.setBackground(continueButtonShape);

        // Without a config the texts, consent list, policy and link buttons stay as the layout
        // defines them, and no adapter is created; tracking and the read-more click are still set
        // up.
        if(termsConditionsConfigData!= null) {
            mContinueButton.setText(termsConditionsConfigData.getAcceptText());
            mConsentsTitle.setText(termsConditionsConfigData.getExpandText());
            // The same expand text goes into both the consents title and the consents content
            // title.
            mConsentsContentTitle.setText(termsConditionsConfigData.getExpandText());
            mPageTitleView.setText(termsConditionsConfigData.getPageTitle());
            mConsentsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getBaseContext()));
            // Stops the list from passing nested scroll events to a parent.
            mConsentsRecyclerView.setNestedScrollingEnabled(false);
            mConsentAdapter = new TermsAndConditionsAdapter(termsConditionsConfigData.getConsents(), getActivity().getBaseContext(), this);
            mConsentsRecyclerView.setAdapter(mConsentAdapter);
            // Must follow setAdapter, because setButtonState reads the adapter's selected and
            // required consents; this sets the button's initial enabled state.
            setButtonState();
            styleContent();
            setupButtons();
        }
        trackScreenViewForAppCenter();
        trackScreenViewForFirebase();
        // Does the same panel switch as termsConditionsMoreButton, but for taps on the read-more
        // row.
        mReadMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTermsConditionsLayout.setVisibility(View.GONE);
                mConsentsLayout.setVisibility(View.VISIBLE);
            }
        });
        return view;
    }

    /**
     * Expects a non-null config. For a list of two URLs it appends two TextViews, each opening
     * WebActivity on its own URL. Visibility is set only inside the loop, so an empty but non-null
     * list leaves the layout's own visibility.
     */
    public void setupButtons(){
        if(termsConditionsConfigData.getUrls()!=null) {
            configUrlList = termsConditionsConfigData.getUrls();
            for (int i = 0; i < configUrlList.size(); i++) {
                configUrl = configUrlList.get(i);
                // Each button keeps its own URL; the shared field changes on every iteration
                final Url buttonUrl = configUrl;
                // Inflated with no parent, so addView supplies default layout parameters instead
                // of the XML root's.
                TextView textView = (TextView) getLayoutInflater().inflate(R.layout.lfp_default_toc_button, null);
                textView.setText(configUrl.getText());
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity().getBaseContext(), WebActivity.class);
                        intent.putExtra(WebActivity.EXTRA_URL, buttonUrl.getUrl());
                        startActivity(intent);
                    }
                });
                mButtonLayout.addView(textView);
                mButtonLayout.setVisibility(View.VISIBLE);
            }
        }else{
            mButtonLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Messages win over fullPolicy; if both are null, neither view's visibility is touched. Each
     * message adds two views, a bold title and a normal body, so three messages yield six
     * TextViews.
     */
    public void styleContent(){
        if(termsConditionsConfigData.getMessages()!=null) {
            mTermsConditionsContentView.setVisibility(View.VISIBLE);
            mTermsConditionsHtmlContentView.setVisibility(View.GONE);
            messageList = termsConditionsConfigData.getMessages();
            for (int i = 0; i < messageList.size(); i++) {
                configMessage = messageList.get(i);
                TextView titleView = (TextView) getLayoutInflater().inflate(R.layout.lfp_text_view, null);
                titleView.setText(configMessage.getTitle());
                titleView.setTypeface(null, Typeface.BOLD);
                titleView.setTextColor(getResources().getColor(R.color.news_link_text));
                mTermsConditionsContentView.addView(titleView);
                TextView textView = (TextView) getLayoutInflater().inflate(R.layout.lfp_text_view, null);
                textView.setText(configMessage.getText());
                textView.setTypeface(null, Typeface.NORMAL);
                textView.setTextColor(getResources().getColor(R.color.news_link_text));
                mTermsConditionsContentView.addView(textView);
            }
        }else if(termsConditionsConfigData.getFullPolicy()!=null){
            mTermsConditionsContentView.setVisibility(View.GONE);
            mTermsConditionsHtmlContentView.setVisibility(View.VISIBLE);
            // With a null base URL and null history URL the HTML string is rendered as given,
            // decoded as UTF-8.
            mTermsConditionsHtmlContentView.loadDataWithBaseURL(null,termsConditionsConfigData.getFullPolicy(), "text/html", "utf-8", null);
            // Fully transparent, so the layout's background shows through the WebView.
            mTermsConditionsHtmlContentView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Order matters: policy acceptance first, then the GDPR and DSP consent updates, and only then
     * onboarding moves on. Without an onboarding host the choices are still recorded, but no
     * navigation happens.
     */
    @OnClick(R.id.toc_continue_button)
    public void continueButton(View view){
        acceptPolicy();
        updateConsents();
        if (mOnboardingFlow != null) {
            mOnboardingFlow.completeGDPR();
            mOnboardingFlow.onNextOnboardingState(LFPOnboardingState.PUSH_NOTIFICATION_LANDING);
        }
    }

    /**
     * Hides the policy panel and shows the consents panel; consentsMoreButton reverses this.
     */
    @OnClick(R.id.toc_more_button)
    public void termsConditionsMoreButton(View view){
        mTermsConditionsLayout.setVisibility(View.GONE);
        mConsentsLayout.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.consents_more_button)
    public void consentsMoreButton(View view){
        mTermsConditionsLayout.setVisibility(View.VISIBLE);
        mConsentsLayout.setVisibility(View.GONE);
    }

    /**
     * containsAll depends on how Consents defines equality. An empty required list always passes,
     * so the button starts enabled when nothing is mandatory.
     */
    public boolean acceptRequiredConsents(){
        selectedConsents = mConsentAdapter.getSelectedConsents();
        requiredConsents = mConsentAdapter.getRequiredConsents();
        if(selectedConsents.containsAll(requiredConsents)){
            return true;
        } else {
            return false;
        }
    }

    public void setButtonState(){
        if(acceptRequiredConsents()){
            mContinueButton.getBackground().setAlpha(255);
            mContinueButton.setEnabled(true);
        } else {
            // An alpha of 25 out of 255 is about 10% opacity, which greys out the tinted
            // background while the button is disabled.
            mContinueButton.getBackground().setAlpha(25);
            mContinueButton.setEnabled(false);
        }
    }

    @Override
    public void onCheckBoxClick(boolean state) {
        setButtonState();
    }

    /**
     * Sends the legal opt-ins with the config's version and last-updated date to GDPRManager, then
     * forwards the matching consent ids to DSPManager.
     */
    public void updateConsents(){
        if( termsConditionsConfigData != null) {
            Log.d("GDPR", "legal_optins" + mConsentAdapter.getLegalConsentOptins());
            GDPRManager.acceptConsents(mConsentAdapter.getLegalConsentOptins(), termsConditionsConfigData.getVersion(), termsConditionsConfigData.getLastUpdatedDate());
            updateDSPConsents();
        }
    }

    public void acceptPolicy(){
        if(termsConditionsConfigData != null) {
            KeyValuePair versionKvp = new KeyValuePair<>("Version", termsConditionsConfigData.getVersion());
            // The acceptance date recorded is the config's last-updated date, not the current
            // time.
            KeyValuePair acceptDateKvp = new KeyValuePair<>("AcceptanceDate", termsConditionsConfigData.getLastUpdatedDate());

            ArrayList<KeyValuePair> pairArrayList = new ArrayList<>();
            pairArrayList.add(versionKvp);
            pairArrayList.add(acceptDateKvp);

            DSPManager.acceptPolicy(pairArrayList);
        }
    }

    public void updateDSPConsents(){
        if (termsConditionsConfigData != null) {
            Log.d("GDPR", "legal_optins" + mConsentAdapter.getLegalConsentIdOptins());
            DSPManager.updateConsents(mConsentAdapter.getLegalConsentIdOptins());
        }
    }

    /**
     * Posts only when the tracker has been initialized; the event carries the same screen name
     * used for the Firebase event below.
     */
    public void trackScreenViewForAppCenter(){
        if(AppCenterTrackingManager.isIsInitialized()) {
            RxBus busInstance = RxBus.getNamedInstance("APP_CENTER_TRACKING_BUS");
            busInstance.post(new AppCenterScreenViewEvent("Onboarding_Terms-And-Conditions"));
        }
    }
    public void trackScreenViewForFirebase(){
        if(FirebaseTrackingManager.isIsInitialized()) {
            RxBus busInstance = RxBus.getNamedInstance("FIREBASE_TRACKING_BUS");
            busInstance.post(new FirebaseScreenViewEvent("Onboarding_Terms-And-Conditions", "Onboarding"));
        }
    }
}
