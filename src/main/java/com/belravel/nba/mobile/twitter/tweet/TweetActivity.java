/*
 * Shows a tweet passed as a serialized TweetData extra: onCreate sets the tweet_activity layout,
 * reads the extra under its fixed key, then writes the author and the text into their two
 * TextViews.
 */
package com.belravel.nba.mobile.twitter.tweet;

import android.os.Bundle;
import android.widget.TextView;

import com.belravel.common.android.activity.YinzActivity;
import com.belravel.lfp.ovi.R;

/**
 * Shows one tweet, its author over its text.
 */
public class TweetActivity extends YinzActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tweet_activity);
		// The sender must put a TweetData under exactly this key, because the cast fails for any
		// other Serializable.
		TweetData tweet = (TweetData) getIntent().getSerializableExtra("Tweet activity extra tweet");
		((TextView) findViewById(R.id.tweet_user)).setText(tweet.user);
		((TextView) findViewById(R.id.tweet_text)).setText(tweet.text);
	}
}
