package com.belravel.common.android.network;

import com.belravel.common.android.util.DLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Builds the app's requests: the parameters and headers every request carries, query strings,
 * and the device's last location for the geo server.
 */
public class ConnectionFactory
{
	public enum RequestMethod { GET, POST, PUT, DELETE }

	/** Sent as query parameters with every feed request; the Application fills them at start. */
	public static final Map<String, String> DEFAULT_PARAMETERS = new HashMap<String, String>();
	/** Sent as headers with every feed request. */
	public static final Map<String, String> DEFAULT_HEADERS = new HashMap<String, String>();

	private static final Map<String, String> geoParameters = new HashMap<String, String>();

	public static void setLocationParameters(double latitude, double longitude, float accuracy)
	{
		synchronized (geoParameters)
		{
			geoParameters.put("lat", String.valueOf(latitude));
			geoParameters.put("lon", String.valueOf(longitude));
			geoParameters.put("accuracy", String.valueOf(accuracy));
		}
	}

	/** The last location set, as query parameters; empty until one is set. */
	public static Map<String, String> getGeoParameters()
	{
		synchronized (geoParameters)
		{
			return new HashMap<String, String>(geoParameters);
		}
	}

	/**
	 * Appends the parameters to the URL's query, encoded, after any query it already has.
	 */
	public static String addQueryParameters(String url, Map<String, String> parameters)
	{
		StringBuilder builder = new StringBuilder(url);
		boolean first = !url.contains("?");
		for (Map.Entry<String, String> parameter : parameters.entrySet())
		{
			if (parameter.getKey() == null || parameter.getValue() == null)
				continue;
			builder.append(first ? '?' : '&').append(encode(parameter.getKey())).append('=').append(encode(parameter.getValue()));
			first = false;
		}
		return builder.toString();
	}

	private static String encode(String value)
	{
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * OkHttp headers from the map, leaving out entries with a null name or value.
	 */
	public static Headers validHeadersFrom(Map<String, String> headers)
	{
		Headers.Builder builder = new Headers.Builder();
		for (Map.Entry<String, String> header : headers.entrySet())
			if (header.getKey() != null && header.getValue() != null)
				builder.add(header.getKey(), header.getValue());
		return builder.build();
	}

	/**
	 * Runs one request and waits for its answer.
	 *
	 * @param parameters query parameters added to the URL, or null
	 * @param headers headers sent with it, or null
	 * @param body the body of a POST or PUT, or null
	 * @param addDefaultParameters whether DEFAULT_PARAMETERS go into the query too
	 * @param addDefaultHeaders whether DEFAULT_HEADERS are sent too
	 * @param followRedirects whether redirects are followed
	 */
	public static Connection getConnection(String url, RequestMethod method, Map<String, String> parameters,
			Map<String, String> headers, String body, boolean addDefaultParameters, boolean addDefaultHeaders,
			boolean followRedirects, int connectTimeout, int readTimeout)
	{
		Map<String, String> query = new HashMap<String, String>();
		if (addDefaultParameters)
			query.putAll(DEFAULT_PARAMETERS);
		if (parameters != null)
			query.putAll(parameters);
		Map<String, String> allHeaders = new HashMap<String, String>();
		if (addDefaultHeaders)
			allHeaders.putAll(DEFAULT_HEADERS);
		if (headers != null)
			allHeaders.putAll(headers);

		RequestBody requestBody = null;
		if (method == RequestMethod.POST || method == RequestMethod.PUT)
			requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), body == null ? "" : body);

		Connection connection = new Connection();
		try {
			Request request = new Request.Builder()
					.url(addQueryParameters(url, query))
					.headers(validHeadersFrom(allHeaders))
					.method(method.name(), requestBody)
					.build();
			Response response = OkConnectionFactory.getOkHttpClient().newBuilder()
					.followRedirects(followRedirects)
					.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
					.readTimeout(readTimeout, TimeUnit.MILLISECONDS)
					.build()
					.newCall(request).execute();
			connection.code = response.code();
			connection.data = response.body() == null ? null : response.body().bytes();
			response.close();
		} catch (IOException | IllegalArgumentException e) {
			DLog.e("Request failed: " + url, e);
		}
		return connection;
	}
}
