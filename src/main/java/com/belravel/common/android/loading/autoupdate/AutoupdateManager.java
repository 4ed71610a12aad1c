/*
 * Calls autoupdate on a registered activity repeatedly, spaced AUTOUPDATE_PERIOD milliseconds
 * apart, through a posted Handler callback. startUpdating stores the handler and activity in
 * shared static fields and posts the first callback. Each run calls autoupdate and then reposts,
 * while stopUpdating removes the pending callback and clears both fields.
 */
package com.belravel.common.android.loading.autoupdate;

import android.os.Handler;

public class AutoupdateManager
{
	public final static String PREFERENCES_FILE_NAME = "Autoupdate manager preferences file name";
	public final static String PREFERENCE_AUTOREFRESH_PERIOD = "Autoupdate manager preference autorefresh period";
	
	public static long DEFAULT_PERIOD = 30000;
	
	public interface AutoupdatingActivity
	{
		boolean shouldAutoupdate();
		void autoupdate();
	}
	
	public static long AUTOUPDATE_PERIOD;
	
	private static Handler handler;
	private static AutoupdatingActivity activity;
    /**
     * True while a callback is queued, so at most one is pending.
     */
    private static boolean isPosting;
	
	private static final Runnable runnable = new Runnable()
	{
		public void run()
		{
			dispatchUpdate();
		}
	};

	private static void dispatchUpdate()
	{
		// The posted callback has run, so a new one may be scheduled
		isPosting = false;
		if (activity != null)
			activity.autoupdate();
		postCallback();
	}

	public static void startUpdating(AutoupdatingActivity activity, Handler handler)
	{
		AutoupdateManager.handler = handler;
		AutoupdateManager.activity = activity;
		postCallback();
	}

	public static void stopUpdating()
	{
		if (handler != null)
        {
			handler.removeCallbacks(runnable);
            isPosting = false;
        }
		
		handler = null;
		activity = null;
	}

	private static void postCallback()
    {
		if ( (handler == null) || (activity == null) )
			return;
		// A false shouldAutoupdate ends the cycle until startUpdating runs again.
		if ( (activity.shouldAutoupdate()) && (!isPosting) )
        {
            // A period of zero or below posts nothing.
            if (AUTOUPDATE_PERIOD <= 0) return;
			handler.postDelayed(runnable, AUTOUPDATE_PERIOD);
            isPosting = true;
        }
	}
}
