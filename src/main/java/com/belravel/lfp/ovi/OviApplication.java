package com.belravel.lfp.ovi;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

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
import com.belravel.nba.mobile.accounts.YCLoginActivity;
import com.belravel.nba.mobile.accounts.register.YCRegisterAccountActivity;
import com.belravel.nba.mobile.calendar.events.EventsListActivity;
import com.belravel.nba.mobile.home.HomeFragment;
import com.belravel.nba.mobile.live.cameras.FencedCameraSelectionActivity;
import com.belravel.nba.mobile.util.config.Config;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * The app's start: reads its config, sets what every request carries, opens the analytics
 * session, starts the trackers and subscribes them to the tracking buses, and gives the menu its
 * entries.
 */
public class OviApplication extends Application implements YinzMenuActivity.MenuProvider
{
	@Override
	public void onCreate()
	{
		super.onCreate();
		Config.load(this);
		ConnectionFactory.DEFAULT_PARAMETERS.put("os", "Android");
		try {
			ConnectionFactory.DEFAULT_PARAMETERS.put("app_version", getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			DLog.e("Own package not found", e);
		}
		AnalyticsManager.startSession();
		AppCenterTrackingManager.initializeAppCenter(this, getString(R.string.app_center_client_id));
		FirebaseTrackingManager.initializeFirebaseAnalytics(this);
		subscribeTrackers();
	}

	private static CompositeSubscription trackers;

	/**
	 * Hands what the screens post on the tracking buses to the trackers.
	 */
	private static void subscribeTrackers()
	{
		if (trackers != null)
			trackers.unsubscribe();
		trackers = new CompositeSubscription();
		RxBus appCenter = RxBus.getNamedInstance("APP_CENTER_TRACKING_BUS");
		trackers.add(appCenter.register(AppCenterScreenViewEvent.class, AppCenterTrackingManager::trackScreenViewEvent));
		trackers.add(appCenter.register(AppCenterNavigationEvent.class, AppCenterTrackingManager::trackNavigationEvent));
		trackers.add(appCenter.register(AppCenterInteractionEvent.class, AppCenterTrackingManager::trackInteractionEvent));
		trackers.add(appCenter.register(AppCenterVideoEvent.class, AppCenterTrackingManager::trackVideoEvent));
		trackers.add(appCenter.register(AppCenterAdImpressionEvent.class, AppCenterTrackingManager::trackAdImpressionEvent));
		trackers.add(RxBus.getNamedInstance("FIREBASE_TRACKING_BUS")
				.register(FirebaseScreenViewEvent.class, FirebaseTrackingManager::trackScreenViewEvent));
	}

	@Override
	public List<YinzMenuActivity.Entry> getMenuEntries()
	{
		List<YinzMenuActivity.Entry> entries = new ArrayList<YinzMenuActivity.Entry>();
		entries.add(new YinzMenuActivity.Entry(getString(R.string.menu_events), EventsListActivity.class));
		entries.add(new YinzMenuActivity.Entry(getString(R.string.menu_home), HomeFragment::new));
		entries.add(new YinzMenuActivity.Entry(getString(R.string.menu_live_cameras), FencedCameraSelectionActivity.class));
		entries.add(new YinzMenuActivity.Entry(getString(R.string.menu_sign_in), YCLoginActivity.class));
		entries.add(new YinzMenuActivity.Entry(getString(R.string.menu_register), YCRegisterAccountActivity.class));
		entries.add(new YinzMenuActivity.Entry(getString(R.string.menu_fixtures), LFPFixtureActivity.class));
		// The club's league, opened on its fixtures tab
		entries.add(new YinzMenuActivity.Entry(getString(R.string.menu_competition), () -> LFPResourcesCompetitionFragment.newInstance(
				"compId", "1", getString(R.string.menu_competition), LFPFixtureActivity.MajorType.FILTER_SCHEDULE.name())));
		return entries;
	}

	@Override
	public Intent getOnboardingIntent(Activity activity)
	{
		return null;
	}
}
