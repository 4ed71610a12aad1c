package com.belravel.common.android.fragment;

import android.support.v4.app.Fragment;

import com.belravel.common.android.analytics.AnalyticsManager;

/**
 * The base of the app's fragments: a page view per visit, and screen-view hooks that the
 * fragments that report to the trackers fill in.
 */
public class YinzSupportFragment extends Fragment
{
	private String pageViewKey;

	@Override
	public void onResume()
	{
		super.onResume();
		String major = getAnalyticsMajorString();
		if (major != null)
			pageViewKey = AnalyticsManager.startPageView(major, getAnalyticsMinorString(), null, null);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		if (pageViewKey != null)
			AnalyticsManager.endPageView(pageViewKey);
		pageViewKey = null;
	}

	public void trackScreenViewForAppCenter(Object data)
	{
	}

	public void trackScreenViewForFirebase(Object data)
	{
	}

	public int getAnalyticsMajorResource()
	{
		return 0;
	}

	/** The page view's resource major; fragments without one record no page view. */
	public String getAnalyticsMajorString()
	{
		return getAnalyticsMajorResource() == 0 || getContext() == null ? null : getString(getAnalyticsMajorResource());
	}

	public String getAnalyticsMinorString()
	{
		return null;
	}
}
