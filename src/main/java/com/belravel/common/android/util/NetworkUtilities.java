package com.belravel.common.android.util;

import android.net.Uri;

import java.net.URL;

/**
 * Helpers for the links the app's web views meet.
 */
public class NetworkUtilities
{
	/** The decoded value of the link's query parameter, or null if it has none. */
	public static String getQueryParameterValue(String url, String name)
	{
		return Uri.parse(url).getQueryParameter(name);
	}

	public static String getQueryParameterValue(URL url, String name)
	{
		return getQueryParameterValue(url.toString(), name);
	}
}
