package com.belravel.common.android.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.belravel.common.android.R;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.ui.ProgressSpinner;
import com.belravel.common.android.ui.ViewFormatter;

/**
 * The base of the app's screens: it keeps the navigation stack and a page view per visit, and
 * shows the spinner of layouts that have one.
 */
public class YinzActivity extends AppCompatActivity
{
	protected LayoutInflater inflate;
	protected final ViewFormatter format = new ViewFormatter();
	private final AppCustomizations appCustomizations = new AppCustomizations(this);
	private String pageViewKey;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		inflate = getLayoutInflater();
		NavigationManager.addActivity(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		String major = getAnalyticsMajorString();
		if (major != null)
			pageViewKey = AnalyticsManager.startPageView(major, getAnalyticsMinorString(), null, null);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if (pageViewKey != null)
			AnalyticsManager.endPageView(pageViewKey);
		pageViewKey = null;
	}

	@Override
	protected void onDestroy()
	{
		NavigationManager.removeActivity(this);
		super.onDestroy();
	}

	/** The page view's resource major; screens without one record no page view. */
	public String getAnalyticsMajorString()
	{
		return null;
	}

	public String getAnalyticsMinorString()
	{
		return null;
	}

	public AppCustomizations getAppCustomizations()
	{
		return appCustomizations;
	}

	protected void showSpinner()
	{
		setSpinnerShown(true);
	}

	protected void hideSpinner()
	{
		setSpinnerShown(false);
	}

	/** Shows or hides the spinner; screens override showSpinner and hideSpinner, their fragments call this. */
	public void setSpinnerShown(boolean shown)
	{
		View frame = findViewById(R.id.yinz_menu_activity_spinner_frame);
		ProgressSpinner spinner = findViewById(R.id.yinz_menu_activity_spinner);
		if (frame != null)
			frame.setVisibility(shown ? View.VISIBLE : View.GONE);
		if (spinner != null)
		{
			if (shown)
				spinner.startAnimation();
			else
				spinner.stopAnimation();
		}
	}
}
