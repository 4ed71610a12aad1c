/*
 * Copies a Tweet's author and text into a Serializable holder so it can travel as an intent extra
 * to TweetActivity.
 */
package com.belravel.nba.mobile.twitter.tweet;

import com.belravel.nba.mobile.twitter.data.Tweet;

import java.io.Serializable;

/**
 * A tweet as TweetActivity receives it.
 */
public class TweetData implements Serializable
{
	private static final long serialVersionUID = 1L;

	public final String user;
	public final String text;

	public TweetData(Tweet tweet)
	{
		user = tweet.user;
		text = tweet.text;
	}
}
