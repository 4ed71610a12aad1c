package com.belravel.lfp.ovi;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.nba.mobile.calendar.events.EventsListActivity;
import com.belravel.nba.mobile.util.config.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start: reads its config, sets what every request carries, opens the analytics
 * session, and gives the menu its entries.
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
	}

	@Override
	public List<YinzMenuActivity.Entry> getMenuEntries()
	{
		List<YinzMenuActivity.Entry> entries = new ArrayList<YinzMenuActivity.Entry>();
		entries.add(new YinzMenuActivity.Entry(getString(R.string.menu_events), EventsListActivity.class));
		return entries;
	}

	@Override
	public Intent getOnboardingIntent(Activity activity)
	{
		return null;
	}
}
