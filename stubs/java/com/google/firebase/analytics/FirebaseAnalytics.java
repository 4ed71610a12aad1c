package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.TreeSet;

/**
 * STAND-IN for Firebase Analytics, which is not served here: it takes the calls the app makes
 * and logs each (tag "FirebaseAnalytics"); nothing is sent anywhere.
 */
public final class FirebaseAnalytics
{
	private static final String TAG = "FirebaseAnalytics";
	private static FirebaseAnalytics instance;

	public static synchronized FirebaseAnalytics getInstance(Context context)
	{
		if (instance == null)
			instance = new FirebaseAnalytics();
		return instance;
	}

	/** Logs "event NAME key=value ..." with the bundle's keys in order. */
	public void logEvent(String name, Bundle parameters)
	{
		StringBuilder line = new StringBuilder("event ").append(name);
		for (String key : new TreeSet<String>(parameters.keySet()))
			line.append(' ').append(key).append('=').append(parameters.get(key));
		Log.i(TAG, line.toString());
	}

	public void setUserProperty(String name, String value)
	{
		Log.i(TAG, "user property " + name + "=" + value);
	}
}
