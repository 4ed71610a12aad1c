package com.belravel.lfp.stubs;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * STAND-IN for the consents services the app calls (the GDPR opt-ins and the DSP), which can't be
 * had here. Per device (query parameter device_id) and path, a POST stores the fields of its form
 * body, each replacing the field's earlier value, and a GET answers the stored fields as one JSON
 * object.
 */
public class ConsentsEndpoints implements FeedServer.Endpoint, FeedServer.Resettable
{
	private final Map<String, Map<String, String>> stored = new HashMap<String, Map<String, String>>();

	static void register(FeedServer server)
	{
		ConsentsEndpoints endpoints = new ConsentsEndpoints();
		server.addEndpoint("GET", "/GDPR/Consents", endpoints);
		server.addEndpoint("POST", "/GDPR/Consents", endpoints);
		server.addEndpoint("POST", "/DSP/Consents", endpoints);
		server.addEndpoint("POST", "/DSP/Policy", endpoints);
	}

	@Override
	public synchronized MockResponse handle(RecordedRequest request)
	{
		String device = request.getRequestUrl().queryParameter("device_id");
		if (device == null)
			return new MockResponse().setResponseCode(400);
		String key = request.getRequestUrl().encodedPath() + " " + device;
		Map<String, String> fields = stored.get(key);
		if (fields == null)
			stored.put(key, fields = new LinkedHashMap<String, String>());
		if ("POST".equals(request.getMethod()))
		{
			fields.putAll(formFields(request.getBody().readUtf8()));
			return new MockResponse();
		}
		return new MockResponse().setHeader("Content-Type", "application/json").setBody(new Gson().toJson(fields));
	}

	/** The fields of a form-encoded body, in order. */
	static Map<String, String> formFields(String body)
	{
		Map<String, String> fields = new LinkedHashMap<String, String>();
		try {
			for (String pair : body.split("&"))
				if (pair.contains("="))
					fields.put(URLDecoder.decode(pair.substring(0, pair.indexOf('=')), "UTF-8"),
							URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return fields;
	}

	@Override
	public synchronized void reset()
	{
		stored.clear();
	}
}
