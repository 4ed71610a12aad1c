/*
 * Order matters here: the OS, the app version and the device id go into
 * ConnectionFactory.DEFAULT_PARAMETERS before the GDPR, DSP and push managers are set up. Those
 * managers only build their URLs in init, and their later requests carry these parameters. Tracker
 * wiring lives in the static trackers subscription, which is rebuilt as a whole on each call. The
 * onboarding's permissions event leads to a location request, and the answer to it starts the
 * geofence service. getOnboardingIntent starts the consent and push-tag loads before the
 * onboarding screen opens.
 */
package com.belravel.lfp.ovi;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import androidx.work.Configuration;

import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.RxBus;
import com.belravel.lfp.appcenter.AppCenterTrackingManager;
import com.belravel.lfp.appcenter.events.AppCenterAdImpressionEvent;
import com.belravel.lfp.appcenter.events.AppCenterInteractionEvent;
import com.belravel.lfp.appcenter.events.AppCenterNavigationEvent;
import com.belravel.lfp.appcenter.events.AppCenterScreenViewEvent;
import com.belravel.lfp.appcenter.events.AppCenterVideoEvent;
import com.belravel.lfp.firebase.FirebaseTrackingManager;
import com.belravel.lfp.firebase.events.FirebaseScreenViewEvent;
import com.belravel.lfp.fixtures.LFPFixtureActivity;
import com.belravel.lfp.fixtures.resources.LFPResourcesCompetitionFragment;
import com.belravel.lfp.onboarding.LFPOnboardingActivity;
import com.belravel.lfp.onboarding.listener.OnboardingPermissionsEventBus;
import com.belravel.lfp.onboarding.personalizations.OnboardingNotificationsActivity;
import com.belravel.lfp.onboarding.termsandconditions.TermsAndConditionsActivity;
import com.belravel.nba.mobile.accounts.DSPManager;
import com.belravel.nba.mobile.accounts.GDPRManager;
import com.belravel.nba.mobile.accounts.YCLoginActivity;
import com.belravel.nba.mobile.accounts.register.YCRegisterAccountActivity;
import com.belravel.nba.mobile.c2dm.BetterC2DMManager;
import com.belravel.nba.mobile.calendar.events.EventsListActivity;
import com.belravel.nba.mobile.geofence.GeofenceManager;
import com.belravel.nba.mobile.geofence.YCGeofenceService;
import com.belravel.nba.mobile.home.HomeFragment;
import com.belravel.nba.mobile.injury.InjuryFragment;
import com.belravel.nba.mobile.injury.InjuryReportType;
import com.belravel.nba.mobile.live.cameras.FencedCameraSelectionActivity;
import com.belravel.nba.mobile.util.config.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import rx.subscriptions.CompositeSubscription;

/**
 * The app's start: reads its config, sets what every request carries, opens the analytics
 * session, starts the trackers and subscribes them to the tracking buses, and gives the menu its
 * entries. Once location may be used, it starts the location-based alerts.
 */
public class OviApplication extends Application implements YinzMenuActivity.MenuProvider, Configuration.Provider
{
	@Override
	public void onCreate()
	{
		super.onCreate();
		Config.load(this);
		ConnectionFactory.DEFAULT_PARAMETERS.put("os", "Android");
		try {
			// Reads the app's own versionName. If the lookup fails, the error is logged and
			// requests go out without app_version.
			ConnectionFactory.DEFAULT_PARAMETERS.put("app_version", getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			DLog.e("Own package not found", e);
		}
		// This install's id, which the consents and push services keep their state under
		SharedPreferences device = getSharedPreferences("device", MODE_PRIVATE);
		// The id is made only on the first launch and reused after that. apply() writes to disk
		// later, but the in-memory preferences already hold the new value, so the read on the next
		// line gets it.
		if (!device.contains("device_id"))
			device.edit().putString("device_id", UUID.randomUUID().toString()).apply();
		// BetterC2DMManager.optIn checks this entry and answers REGISTRATION_ERROR_DEVICE_ID when
		// it is null.
		ConnectionFactory.DEFAULT_PARAMETERS.put("device_id", device.getString("device_id", null));
		// The three init calls only build the managers' URLs from resources. They must run before
		// loadConsents or loadTagData, which use those URLs.
		GDPRManager.init(this);
		DSPManager.init(this);
		BetterC2DMManager.init(this);
		AnalyticsManager.startSession();
		AppCenterTrackingManager.initializeAppCenter(this, getString(R.string.app_center_client_id));
		FirebaseTrackingManager.initializeFirebaseAnalytics(this);
		// Runs after both trackers are initialised, so the first event posted on a bus reaches a
		// ready tracker.
		subscribeTrackers();
	}

	/**
	 * Holds every bus registration, so they can all be dropped together.
	 */
	private static CompositeSubscription trackers;

	/**
	 * Hands what the screens post on the tracking buses to the trackers, and the onboarding's end
	 * to the permission request.
	 */
	private static void subscribeTrackers()
	{
		// Unsubscribes the earlier registrations before making new ones. A repeat call then leaves
		// one handler per event type instead of adding a second.
		if (trackers != null)
			trackers.unsubscribe();
		trackers = new CompositeSubscription();
		// The five App Center event types share one named bus. Firebase screen views come on their
		// own bus, and the onboarding event comes on the default bus.
		RxBus appCenter = RxBus.getNamedInstance("APP_CENTER_TRACKING_BUS");
		trackers.add(appCenter.register(AppCenterScreenViewEvent.class, AppCenterTrackingManager::trackScreenViewEvent));
		trackers.add(appCenter.register(AppCenterNavigationEvent.class, AppCenterTrackingManager::trackNavigationEvent));
		trackers.add(appCenter.register(AppCenterInteractionEvent.class, AppCenterTrackingManager::trackInteractionEvent));
		trackers.add(appCenter.register(AppCenterVideoEvent.class, AppCenterTrackingManager::trackVideoEvent));
		trackers.add(appCenter.register(AppCenterAdImpressionEvent.class, AppCenterTrackingManager::trackAdImpressionEvent));
		trackers.add(RxBus.getNamedInstance("FIREBASE_TRACKING_BUS")
				.register(FirebaseScreenViewEvent.class, FirebaseTrackingManager::trackScreenViewEvent));
		trackers.add(RxBus.getInstance().register(OnboardingPermissionsEventBus.class, OviApplication::requestPermissions));
	}

	/**
	 * Once the onboarding is over, the launcher asks for the location that the geofences need.
	 */
	private static void requestPermissions(OnboardingPermissionsEventBus event)
	{
		// With no root activity, nothing is requested, and this event does not lead on to the
		// geofences.
		Activity launcher = NavigationManager.getRootActivity();
		// The request code is 0. The answer ignores the code and the arrays and rereads the
		// current permission state instead.
		if (launcher != null)
			ActivityCompat.requestPermissions(launcher,
					new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION }, 0);
	}

	/**
	 * The answer to the location request (on every start, once the onboarding is over): with
	 * either location, the geofence config is loaded, then the service that reports the location
	 * starts.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		// Either location permission is enough. With neither granted, nothing happens and the
		// geofence service stays stopped.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
				|| ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
			GeofenceManager.loadConfig(this, () -> ContextCompat.startForegroundService(this, new Intent(this, YCGeofenceService.class)));
	}

	/** WorkManager starts on demand with this configuration: no manifest merging adds its initializer here. */
	@Override
	public Configuration getWorkManagerConfiguration()
	{
		// A plain builder, with no custom executor or worker factory.
		return new Configuration.Builder().build();
	}

	@Override
	public List<YinzMenuActivity.Entry> getMenuEntries()
	{
		// Each call builds a new list, and the menu shows the entries in the order they are added.
		List<YinzMenuActivity.Entry> entries = new ArrayList<YinzMenuActivity.Entry>();
		entries.add(new YinzMenuActivity.Entry(getString(R.string.menu_events), EventsListActivity.class));
		// Takes a way to create a HomeFragment instead of an activity class.
		entries.add(new YinzMenuActivity.Entry(getString(R.string.menu_home), HomeFragment::new));
		entries.add(new YinzMenuActivity.Entry(getString(R.string.menu_live_cameras), FencedCameraSelectionActivity.class));
		entries.add(new YinzMenuActivity.Entry(getString(R.string.menu_sign_in), YCLoginActivity.class));
		entries.add(new YinzMenuActivity.Entry(getString(R.string.menu_register), YCRegisterAccountActivity.class));
		entries.add(new YinzMenuActivity.Entry(getString(R.string.menu_fixtures), LFPFixtureActivity.class));
		// The club's league, opened on its fixtures tab
		entries.add(new YinzMenuActivity.Entry(getString(R.string.menu_competition), () -> LFPResourcesCompetitionFragment.newInstance(
				"compId", "1", getString(R.string.menu_competition), LFPFixtureActivity.MajorType.FILTER_SCHEDULE.name())));
		entries.add(new YinzMenuActivity.Entry(getString(R.string.menu_notifications), OnboardingNotificationsActivity.class));
		YinzMenuActivity.Entry terms = new YinzMenuActivity.Entry(getString(R.string.terms_conditions_title), TermsAndConditionsActivity.class);
		// The terms screen receives "YinzMenuActivity", the simple class name, under
		// CallingActivity.
		terms.extras.putString("CallingActivity", YinzMenuActivity.class.getSimpleName());
		entries.add(terms);
		// A lambda, so each use creates a new league InjuryFragment.
		entries.add(new YinzMenuActivity.Entry(getString(R.string.menu_injury_report), () -> InjuryFragment.createFragment(InjuryReportType.LEAGUE, null, true)));
		return entries;
	}

	@Override
	public Intent getOnboardingIntent(Activity activity)
	{
		// What the onboarding's screens show: the consents and the push categories
		GDPRManager.loadConsents();
		// On failure the last tags are kept; before the first success getTagData returns null.
		BetterC2DMManager.loadTagData();
		return LFPOnboardingActivity.createIntent(activity);
	}
}
