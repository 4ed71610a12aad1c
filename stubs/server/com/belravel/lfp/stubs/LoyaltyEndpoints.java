package com.belravel.lfp.stubs;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * STAND-IN for the loyalty server's action endpoint (see FeedServer): POST /Loyalty/Actions with
 * the parameters action, title and id records the action; the answer counts the actions
 * recorded.
 */
public class LoyaltyEndpoints implements FeedServer.Endpoint, FeedServer.Resettable
{
	private final List<String> actions = new ArrayList<String>();

	@Override
	public synchronized MockResponse handle(RecordedRequest request)
	{
		HttpUrl url = request.getRequestUrl();
		String action = url.queryParameter("action");
		if (action == null)
			return new MockResponse().setResponseCode(400);
		actions.add(action + " " + url.queryParameter("id"));
		return new MockResponse().setHeader("Content-Type", "application/json")
				.setBody("{\"status\":\"success\",\"actions\":" + actions.size() + "}");
	}

	@Override
	public synchronized void reset()
	{
		actions.clear();
	}
}
