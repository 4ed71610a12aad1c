/*
 * Runs the consent part of onboarding when the installed app's versionName differs from the one
 * last stored. It gets the device's consent optins from GDPRManager, either at once or after a
 * TermsandConsentsAvailableEvent on RxBus. It then compares them with the singleton terms config
 * to pick the first screen, and LFPOnboardingNavigation builds and swaps the fragments. setState,
 * onNextOnboardingState, completeGDPR and completeOnboarding are the LFPOnboardingFlow entry
 * points for moving on. Onboarding ends by posting OnboardingPermissionsEventBus and finishing,
 * and once the acknowledged flag is stored, onNextOnboardingState ends it at once.
 */
package com.belravel.lfp.onboarding;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.ui.ProgressSpinner;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.KeyValuePair;
import com.belravel.common.android.util.RxBus;
import com.belravel.lfp.onboarding.data.Consents;
import com.belravel.lfp.onboarding.data.TermsConditionsConfigData;
import com.belravel.lfp.onboarding.data.TermsConditionsConfigSingleton;
import com.belravel.lfp.onboarding.listener.LFPOnboardingFlow;
import com.belravel.lfp.onboarding.listener.OnboardingPermissionsEventBus;
import com.belravel.lfp.onboarding.listener.OnboardingSpinnerActions;
import com.belravel.lfp.onboarding.listener.TermsandConsentsAvailableEvent;
import com.belravel.lfp.ovi.R;
import com.belravel.nba.mobile.accounts.GDPRManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class LFPOnboardingActivity extends YinzActivity implements LFPOnboardingFlow, OnboardingSpinnerActions {

	private static final String TAG = "LFPOnboardingActivity";
    private static final String BUNDLE_ONBOARDING_STATE = "BUNDLE_ONBOARDING_STATE";
	/**
	 * Set from the required consent's optin in setLandingState and never reset there, so once true
	 * it stays true for this activity instance.
	 */
	private boolean requiredConsentValue = false;
	private LFPOnboardingNavigation mOnboardingNavigation;
	private List<String> mRequiredConsentIdList;
	private List<String> mOptionalConsentIdList;
	private List<String> mConsentIdList;
	private TermsConditionsConfigData termsConditionsConfigData;
	/**
	 * Static, so optins fetched for one instance stay visible to later instances; set only in
	 * getDeviceLegalConsents.
	 */
	private static ArrayList<KeyValuePair> legalConsentOptins;
    private LFPOnboardingState mLfpOnboardingState;

    /**
     * When true, getDeviceLegalConsents populates the landing page without waiting for the
     * consents event, even if no optins are available yet.
     */
    public static boolean onNetworkFailure = false;

    //STATE SHARED PREFS
    private static final String ONBOARDING_ACKED = "onboarding has been acknowledged";

	//for storing consent
    private List<Boolean> optionalConsentValue;
    /**
     * Key for the versionName stored by completeGDPR, which showGDPRScreens compares against.
     */
    private static final String PREFERENCE_APP_VERSION = "App Version pref";
    private static final String GDPR_PREFERENCES_FILE_NAME = "GDPR pref file name";

	/**
	 * Non-null only while waiting for a TermsandConsentsAvailableEvent; the handler clears it
	 * after the first event.
	 */
	private Subscription legalConsentSubscription;

	//spinner
	protected ProgressSpinner spinner;
	protected View spinnerFrame;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.lfp_onboarding_activity);
		//set spinner
		spinner = findViewById(R.id.yinz_menu_activity_spinner);
		spinnerFrame = findViewById(R.id.yinz_menu_activity_spinner_frame);

		DLog.v("GDPR", "Onboarding: on create " +  getApplicationVersion());

		// A fresh install has nothing stored, so the installed versionName is compared with an
		// empty string and the screens show. After completeGDPR stores the current versionName,
		// they are skipped until the versionName changes.
		if(showGDPRScreens())
		{
			getDeviceLegalConsents();
		}
		else{
			complete();
		}
	}

	/**
	 * Picks the landing state from the singleton config and the optins, then shows its fragment.
	 * If no state results, nothing is shown. PUSH_NOTIFICATION_LANDING is not shown here:
	 * setLandingState reaches it through onNextOnboardingState, which already shows it.
	 */
	protected void populateLandingPage(boolean addToBackStack) {
		DLog.v("GDPR", "Onboarding: inside populate() " );
		postHideSpinner();
		termsConditionsConfigData = TermsConditionsConfigSingleton.INSTANCE.getConfig();
		// Rebuilt on each call so the fragments it creates get the config read just above.
		mOnboardingNavigation = new LFPOnboardingNavigation(
				R.id.onboarding_activity_frame,true, termsConditionsConfigData,getSupportFragmentManager());
		setLandingState();
		DLog.v("GDPR", "Onboarding: populate() 2 " +  mLfpOnboardingState);

		if (mLfpOnboardingState != null && mLfpOnboardingState != LFPOnboardingState.PUSH_NOTIFICATION_LANDING) {
			DLog.v("LFPOnboarding", "state: " + mLfpOnboardingState);
			// create and show the Fragment requested
			mOnboardingNavigation.animateFragment(addToBackStack, mOnboardingNavigation.createFragment(mLfpOnboardingState), mLfpOnboardingState.toString());
		}

	}

	public static Intent createIntent(Context context) {
		return new Intent(context, LFPOnboardingActivity.class);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	/**
	 * Back does nothing when the current state does not support it. Popping only undoes
	 * transactions added to the back stack, and the first landing fragment is added without one,
	 * so popping on that screen does nothing.
	 */
	@Override
	public void onBackPressed() {
		// no onboarding state set yet
		if(mLfpOnboardingState != null) {
			if (mLfpOnboardingState.supportsBackButton()) {
				getSupportFragmentManager().popBackStackImmediate();
			}
		}
		else{
			super.onBackPressed();
		}
	}


	/**
	 * Maps each optin to a config consent whose profile field equals the optin key and whose id is
	 * in the consent id list. It splits the values into the required flag and the optional list,
	 * then chooses the state. Values go through Boolean.parseBoolean, so anything other than a
	 * case-insensitive "true" counts as opted out.
	 */
	public void setLandingState() {
		// Rebuilt on every call so values from an earlier call don't add up.
		optionalConsentValue = new ArrayList<Boolean>();
		if (termsConditionsConfigData != null) {
			DLog.v("GDPR", "Onboarding: not null t&C");
			mRequiredConsentIdList = termsConditionsConfigData.getRequiredConsentIdList();
			mOptionalConsentIdList = termsConditionsConfigData.getOptionalConsentIdList();
			mConsentIdList = termsConditionsConfigData.getConsentIdList();
		}
		if (legalConsentOptins != null && termsConditionsConfigData != null) {
			DLog.v("GDPR", "Onboarding: not null optins");
			for (KeyValuePair optin : legalConsentOptins) {
				for (Consents consent : termsConditionsConfigData.getConsents()) {
					String consentId = consent.getId();
					// If several required consents match, the last one in iteration order decides
					// requiredConsentValue.
					if (optin.getKey().equals(consent.getProfileField()) && mConsentIdList.contains(consentId)) {
						// required consent optin
						if (mRequiredConsentIdList.contains(consentId))
							requiredConsentValue = Boolean.parseBoolean((String)optin.getValue());
							// optional consents
						else
							optionalConsentValue.add(Boolean.parseBoolean((String)optin.getValue()));
					}
				}
			}

			// Required T&C are accepted
			if (requiredConsentValue) {
				// Checks every ordered pair of distinct optional values, and the last pair that
				// matches a branch sets the state. A (false, true) pair matches no branch. A single
				// value is paired with itself, and no value at all counts as all opted in.
				// Example: [true, false] gives CONSENTS_LANDING from (0,1), while (1,0) matches
				// nothing.
				if (optionalConsentValue.isEmpty())
					onNextOnboardingState(LFPOnboardingState.PUSH_NOTIFICATION_LANDING);
				for (int i = 0; i < optionalConsentValue.size(); i++) {
					for (int j = 0; j < optionalConsentValue.size(); j++) {
						if (i != j || optionalConsentValue.size() == 1) {
							// show push notification if all optional consents are opted in
							if (optionalConsentValue.get(i) && optionalConsentValue.get(j)) {
								// Can be reached for several pairs. After the first call the state
								// already equals PUSH_NOTIFICATION_LANDING, so repeats do nothing.
								// Once onboarding was acknowledged the first call ends it, and the
								// landing stops there.
								onNextOnboardingState(LFPOnboardingState.PUSH_NOTIFICATION_LANDING);
								if (isFinishing())
									return;
								// show optional consents fragment if all consents are not opted in
							} else if (optionalConsentValue.get(i) && !optionalConsentValue.get(j)) {
								mLfpOnboardingState = LFPOnboardingState.CONSENTS_LANDING;
								// Show all consents opted out dialog fragment
							} else if (!optionalConsentValue.get(i) && !optionalConsentValue.get(j)) {
								mLfpOnboardingState = LFPOnboardingState.ALL_CONSENTS_LANDING;
							}
						}
					}
				}

				// Required T&C are not accepted
			} else {
				// The required terms were declined or matched no optin, so the terms screen comes
				// first.
				mLfpOnboardingState = LFPOnboardingState.TERMS_CONDITIONS_LANDING;
			}
		}
		else//Terms and conditions or optins are null so go to push notifications
		{
			// Unlike the other branches, this goes through onNextOnboardingState, so an already
			// acknowledged onboarding finishes here.
			onNextOnboardingState(LFPOnboardingState.PUSH_NOTIFICATION_LANDING);
		}
		DLog.v("GDPR", "Onboarding: setlanding" +  mLfpOnboardingState);
	}

	/**
	 * Moves to newState unless it is already current. A fragment already in the manager under the
	 * state's name is kept rather than created again, and a new one is added to the back stack.
	 * Unlike onNextOnboardingState, it ignores the acknowledged flag.
	 */
	@Override
	public void setState(LFPOnboardingState newState) {

		if (mLfpOnboardingState == newState) {
		} else {
			mLfpOnboardingState = newState;
			
			Fragment inviewFragment = getSupportFragmentManager().findFragmentByTag(mLfpOnboardingState.name());
			if (inviewFragment == null) {
				inviewFragment = mOnboardingNavigation.createFragment(mLfpOnboardingState);
				mOnboardingNavigation.animateFragment(true, inviewFragment, newState.toString());
			}
		}
	}

	@Override
	public void onNextOnboardingState( LFPOnboardingState newState) {

		//see if onboarding already acknowledged
        SharedPreferences pref = getSharedPreferences(ONBOARDING_ACKED, MODE_PRIVATE);
		// Defaults to false when nothing was stored, so a first run shows the screens.
		Boolean acked = pref.getBoolean(ONBOARDING_ACKED,false);

		if(acked)
		{
			completeOnboarding();
		}
		else {

			// From here on, the transition is the same as in setState.
			if (mLfpOnboardingState == newState) {
			} else {
				mLfpOnboardingState = newState;

				Fragment inviewFragment = getSupportFragmentManager().findFragmentByTag(mLfpOnboardingState.name());
				if (inviewFragment == null) {
					inviewFragment = mOnboardingNavigation.createFragment(mLfpOnboardingState);
					mOnboardingNavigation.animateFragment(true, inviewFragment, newState.toString());
				}
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A consents event that arrives later must not reach this dead activity
		if (legalConsentSubscription != null)
			legalConsentSubscription.unsubscribe();
	}


	@Override
	public void completeOnboarding() {
		// The acknowledged flag is written before complete() finishes, so a later
		// onNextOnboardingState call on a new instance ends onboarding at once.
		endOnboarding();
		complete();
	}

	@Override
	public void completeGDPR() {
		// Storing the current versionName makes showGDPRScreens return false on later launches
		// until the versionName changes. This does not finish the activity.
		setApplicationVersionInPrefs( getApplicationVersion());
	}

	public void endOnboarding() {

		SharedPreferences pref = getSharedPreferences(ONBOARDING_ACKED,MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();

		editor.putBoolean(ONBOARDING_ACKED, true);

		// apply writes to disk asynchronously, but the in-memory value is visible to the next
		// getBoolean at once.
		editor.apply();
	}

	public void complete() {
        //post a bus event that requests permissions
		RxBus.getInstance().post(new OnboardingPermissionsEventBus());
		finish();
	}

	//LEGAL CONSENTS

	public void getDeviceLegalConsents() {
		// Stays visible until populateLandingPage hides it.
		postShowSpinner();
		DLog.v("GDPR", "Onboarding: get consents " );
		if (GDPRManager.getDeviceConsentOptins() != null) {
			DLog.v("GDPR", "Onboarding: get consents: not null " );
			legalConsentOptins = GDPRManager.getDeviceConsentOptins();
			populateLandingPage(false);

		} else {
            // The optins are not ready yet, so the page is populated when the consents event
            // arrives. The handler unsubscribes after the first event, so later events are
            // ignored.
            legalConsentSubscription = RxBus.getInstance().register(TermsandConsentsAvailableEvent.class, new Action1<TermsandConsentsAvailableEvent>() {
				@Override
				public void call(TermsandConsentsAvailableEvent legalConsentsEvent) {
					DLog.v("GDPR", "Onboarding: get consents: null " );

					legalConsentOptins = GDPRManager.getDeviceConsentOptins();
					DLog.v("GDPR", "Onboarding: get consents new:" +  String.valueOf(legalConsentOptins) );

					populateLandingPage(false);

					//unsubscribe from event
					if (legalConsentSubscription != null && !legalConsentSubscription.isUnsubscribed()) {
						legalConsentSubscription.unsubscribe();
						legalConsentSubscription = null;
					}
				}
			});
		}

		// Runs after either branch above. With no optins yet, setLandingState sends the flow
		// straight to push notifications.
		if (onNetworkFailure) {
			postHideSpinner();
			populateLandingPage(false);
		}
	}

	//SPINNER METHODS
	protected void showLoadingSpinner() {
		// The views are null when the layout lacks these ids, and then the spinner calls do
		// nothing.
		if(spinnerFrame == null || spinner == null)
		{
			return;
		}
		else {
			spinnerFrame.setVisibility(View.VISIBLE);
			spinner.startAnimation();
		}
	}

	@Override
	public void showSpinner() {
		showLoadingSpinner();
	}

	@Override
	public void hideSpinner() {
		if(spinnerFrame == null || spinner == null)
		{
			return;
		}
		else {
			spinnerFrame.setVisibility(View.GONE);
			spinner.stopAnimation();
		}
	}

	@Override
	public void postShowSpinner() {
		// Posted through runOnUiThread so callers off the UI thread can use it; on the UI thread
		// it runs at once.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showSpinner();
			}
		});
	}

	@Override
	public void postHideSpinner() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				hideSpinner();
			}
		});
	}

	/**
	 * Returns an empty string if the package lookup fails.
	 */
	public String getApplicationVersion(){
		String appVersion = "";
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			appVersion = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			DLog.e("Error getting package name", e);
		}

		return appVersion;
	}

	public String getApplicationVersionFromPrefs() {

		SharedPreferences sharedPreferences = getSharedPreferences(GDPR_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);

		String appVersion = sharedPreferences.getString(PREFERENCE_APP_VERSION, null);

		if (appVersion != null)
		{
			return appVersion;
		} else {
			// An empty string when nothing is stored, so showGDPRScreens treats a first launch as
			// a new version.
			return "";
		}
	}


	public void setApplicationVersionInPrefs (String version) {
		SharedPreferences sharedPreferences = getSharedPreferences(GDPR_PREFERENCES_FILE_NAME,Context.MODE_PRIVATE);
		sharedPreferences.edit().putString(PREFERENCE_APP_VERSION, version).apply();
	}

	public boolean showGDPRScreens () {
		String appInPrefs = getApplicationVersionFromPrefs();
		String appinPackage = getApplicationVersion();
		return !appinPackage.equals(appInPrefs);
	}

	public void showErrorPopup() {
		// The dialog can't be cancelled, so the only way out is its button, which finishes the
		// activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(LFPOnboardingActivity.this);
		builder.setTitle(getResources().getString(R.string.error_dialog_title));
		builder.setMessage(getResources().getString(R.string.error_dialog_text));
		builder.setCancelable(false);

		builder.setPositiveButton(
				getResources().getString(R.string.error_continue_text),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						//let the user quit
						finish();
						dialog.dismiss();
					}
				});

		AlertDialog alert = builder.create();
		alert.show();
	}
}
