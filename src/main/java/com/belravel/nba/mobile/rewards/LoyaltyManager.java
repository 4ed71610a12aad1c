/*
 * Reports a user action to the loyalty server. reportAction builds the URL and the action, title
 * and id parameters on the calling thread, then POSTs them on a new thread. A reply other than 200
 * is only logged.
 */
package com.belravel.nba.mobile.rewards;

import android.content.Context;

import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.util.DLog;
import com.belravel.lfp.ovi.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The loyalty programme: what the user does that earns rewards is reported to the loyalty
 * server (base_url + LOYALTY_PATH_ACTIONS), in the background.
 */
public class LoyaltyManager
{
	public enum UserActionType { PLAY_VIDEO, LIVE_MEDIA, LIVE_ANGLE, WATCH_REPLAY }

	/**
	 * One action to report; its fields are held until reportAction turns them into parameters.
	 */
	public static class UserAction
	{
		final UserActionType type;
		final String title;
		final String id;

		public UserAction(UserActionType type, String title, String id)
		{
			this.type = type;
			this.title = title;
			this.id = id;
		}
	}

	public static void reportAction(Context context, UserAction action)
	{
		final String url = context.getString(R.string.base_url) + context.getString(R.string.LOYALTY_PATH_ACTIONS);
		final Map<String, String> parameters = new HashMap<String, String>();
		// The constant's name is sent, e.g. "PLAY_VIDEO".
		parameters.put("action", action.type.name());
		parameters.put("title", action.title);
		parameters.put("id", action.id);
		// One new thread per call, with no retry, so a failed report is dropped after the log
		// line.
		new Thread() {
			@Override
			public void run() {
				Connection connection = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.POST, parameters,
						null, null, true, true, true, 30000, 30000);
				if (connection.code != 200)
					DLog.v("Loyalty", "Action not reported: " + connection.code);
			}
		}.start();
	}
}
