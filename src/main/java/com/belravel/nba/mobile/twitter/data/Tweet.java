package com.belravel.nba.mobile.twitter.data;

/**
 * One tweet: who wrote it and what it says.
 */
public class Tweet
{
	public final String user;
	public final String text;

	public Tweet(String user, String text)
	{
		this.user = user;
		this.text = text;
	}
}
