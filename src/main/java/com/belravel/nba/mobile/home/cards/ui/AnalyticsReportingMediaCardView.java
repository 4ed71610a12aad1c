package com.belravel.nba.mobile.home.cards.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.belravel.common.android.analytics.AnalyticsManager;

/**
 * A media card that records each time it comes on screen, for the item its holder set: the
 * item's analytics resource major and minor, and its id.
 */
public class AnalyticsReportingMediaCardView extends FrameLayout
{
	public String major;
	public String minor;
	public String typeMinor;

	public AnalyticsReportingMediaCardView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		AnalyticsManager.registerAction("MEDIA_CARD_VIEW", typeMinor, major, minor);
	}
}
