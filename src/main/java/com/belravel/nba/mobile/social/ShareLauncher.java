/*
 * Builds a plain-text send intent from an event's title and ticket link, launches it through the
 * system chooser under REQUEST_SHARE, and logs a SHARE action only when that request returns
 * RESULT_OK. setShareData must run before share, since subject and text start null. The owning
 * activity has to forward its onActivityResult calls here, or the analytics step never runs.
 */
package com.belravel.nba.mobile.social;

import android.app.Activity;
import android.content.Intent;

import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.nba.mobile.calendar.events.EventDetailData;

/**
 * Shares a screen's content through the apps that take text, and records the share.
 */
public class ShareLauncher
{
	/**
	 * Request code that ties the chooser's result back to onActivityResult; it has to differ from
	 * any other request code the activity uses.
	 */
	public static final int REQUEST_SHARE = 4201;

	private final Activity activity;
	private final String analyticsMajor;
	private final String analyticsMinor;
	private String subject;
	private String text;

	public ShareLauncher(Activity activity, String analyticsMajor, String analyticsMinor)
	{
		this.activity = activity;
		this.analyticsMajor = analyticsMajor;
		this.analyticsMinor = analyticsMinor;
	}

	public void setShareData(EventDetailData data)
	{
		subject = data.title;
		// With no ticket link the text is the title alone; otherwise it is the title, a space and
		// the link, so "Game 7" with ticketUrl "tix/7" gives "Game 7 tix/7".
		text = data.ticketUrl == null ? data.title : data.title + " " + data.ticketUrl;
	}

	public String getSubject()
	{
		return subject;
	}

	public void share()
	{
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, subject);
		send.putExtra(Intent.EXTRA_TEXT, text);
		// The chooser's own title is the subject, the same string the analytics call later
		// records.
		activity.startActivityForResult(Intent.createChooser(send, subject), REQUEST_SHARE);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Other request codes and cancelled shares are ignored, and the subject logged is whatever
		// is current when the result arrives.
		if (requestCode == REQUEST_SHARE && resultCode == Activity.RESULT_OK)
			AnalyticsManager.registerAction("SHARE", subject, analyticsMajor, analyticsMinor);
	}
}
