/*
 * Shows a page in a WebView with JavaScript on. The URL, an optional title and two analytics
 * strings come from the launching intent's extras, and YCUrlResolver's WEB feature fills the URL
 * and title.
 */
package com.belravel.nba.mobile.web;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belravel.common.android.activity.YinzActivity;
import com.belravel.lfp.ovi.R;

/**
 * Shows a web page in the app: the URL and title come from its extras.
 */
public class WebActivity extends YinzActivity
{
	public static final String EXTRA_URL = "Web activity extra url";
	public static final String EXTRA_TITLE = "Web activity extra title";
	public static final String EXTRA_ANALYTICS_MAJOR = "Web activity extra analytics major res";
	public static final String EXTRA_ANALYTICS_MINOR = "Web activity extra analytics minor res";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_activity);
		String title = getIntent().getStringExtra(EXTRA_TITLE);
		// Without a title extra the activity keeps its default title.
		if (title != null)
			setTitle(title);
		WebView web = findViewById(R.id.web_activity_web);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// another app.
		web.setWebViewClient(new WebViewClient());
		web.getSettings().setJavaScriptEnabled(true);
		web.loadUrl(getIntent().getStringExtra(EXTRA_URL));
	}

	/**
	 * Both analytics names come straight from the extras and are null when the launcher left them
	 * out.
	 */
	@Override
	public String getAnalyticsMajorString()
	{
		return getIntent().getStringExtra(EXTRA_ANALYTICS_MAJOR);
	}

	@Override
	public String getAnalyticsMinorString()
	{
		return getIntent().getStringExtra(EXTRA_ANALYTICS_MINOR);
	}
}
