/*
 * Lazily builds one OkHttpClient with 30-second connect and read timeouts and returns that same
 * instance on every later call. The getter is synchronized so that two first calls cannot each
 * build a client.
 */
package com.belravel.common.android.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The one OkHttp client the app shares.
 */
public class OkConnectionFactory
{
	private static OkHttpClient client;

	public static synchronized OkHttpClient getOkHttpClient()
	{
		if (client == null)
			client = new OkHttpClient.Builder()
					.connectTimeout(30, TimeUnit.SECONDS)
					.readTimeout(30, TimeUnit.SECONDS)
					.build();
		return client;
	}
}
