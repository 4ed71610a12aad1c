/*
 * Thin wrappers over android.util.Log that write under the tag DLog unless a tag is given;
 * String.valueOf turns a null message into "null".
 */
package com.belravel.common.android.util;

import android.util.Log;

/**
 * The app's log.
 */
public class DLog
{
	private static final String TAG = "DLog";

	public static void v(String message)
	{
		Log.v(TAG, String.valueOf(message));
	}

	public static void v(String tag, String message)
	{
		Log.v(tag, String.valueOf(message));
	}

	public static void e(String message, Exception e)
	{
		Log.e(TAG, String.valueOf(message), e);
	}
}
