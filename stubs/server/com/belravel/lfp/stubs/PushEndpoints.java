package com.belravel.lfp.stubs;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * STAND-IN for the push service's registration and category (tag) settings, which can't be had
 * here; sending the messages is not rebuilt. Per device (query parameter device_id): a POST to
 * Push/Register with opt_in=true|false registers or unregisters it; a POST to Push/Tags with
 * tag=true|false fields sets its tags (409 while not registered); a GET of Push/Tags answers the
 * tags feed (stubs/feeds/Push/Tags.xml) marked with the device's registration and enabled tags. A
 * POST to Push/GeofenceTags with tags=a,b,... sets the tags of the geofences the device is in,
 * registered or not, which the tags feed gives in its GeofenceTags attribute.
 */
public class PushEndpoints implements FeedServer.Endpoint, FeedServer.Resettable
{
	private final Set<String> registered = new HashSet<String>();
	private final Map<String, Map<String, String>> tags = new HashMap<String, Map<String, String>>();
	private final Map<String, String> geofenceTags = new HashMap<String, String>();

	static void register(FeedServer server)
	{
		PushEndpoints endpoints = new PushEndpoints();
		server.addEndpoint("POST", "/Push/Register", endpoints);
		server.addEndpoint("POST", "/Push/Tags", endpoints);
		server.addEndpoint("GET", "/Push/Tags", endpoints);
		server.addEndpoint("POST", "/Push/GeofenceTags", endpoints);
	}

	@Override
	public synchronized MockResponse handle(RecordedRequest request)
	{
		String device = request.getRequestUrl().queryParameter("device_id");
		if (device == null)
			return new MockResponse().setResponseCode(400);
		Map<String, String> deviceTags = tags.get(device);
		if (deviceTags == null)
			tags.put(device, deviceTags = new HashMap<String, String>());
		if ("GET".equals(request.getMethod()))
			return tagsFeed(registered.contains(device), deviceTags, geofenceTags.get(device));
		Map<String, String> fields = ConsentsEndpoints.formFields(request.getBody().readUtf8());
		if (request.getRequestUrl().encodedPath().endsWith("/GeofenceTags"))
		{
			geofenceTags.put(device, fields.get("tags"));
			return new MockResponse();
		}
		if (request.getRequestUrl().encodedPath().endsWith("/Register"))
		{
			if (Boolean.parseBoolean(fields.get("opt_in")))
				registered.add(device);
			else
				registered.remove(device);
			return new MockResponse();
		}
		if (!registered.contains(device))
			return new MockResponse().setResponseCode(409);
		deviceTags.putAll(fields);
		return new MockResponse();
	}

	private static MockResponse tagsFeed(boolean registered, Map<String, String> deviceTags, String geofenceTags)
	{
		try {
			String feed = new String(Files.readAllBytes(new File("stubs/feeds/Push/Tags.xml").toPath()), StandardCharsets.UTF_8)
					.replace("<Tags", "<Tags Registered=\"" + registered + "\" GeofenceTags=\"" + (geofenceTags == null ? "" : geofenceTags) + "\"");
			for (Map.Entry<String, String> tag : deviceTags.entrySet())
				feed = feed.replace("Id=\"" + tag.getKey() + "\"", "Id=\"" + tag.getKey() + "\" Enabled=\"" + tag.getValue() + "\"");
			return new MockResponse().setHeader("Content-Type", "application/xml").setBody(feed);
		} catch (IOException e) {
			return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
		}
	}

	@Override
	public synchronized void reset()
	{
		registered.clear();
		tags.clear();
		geofenceTags.clear();
	}
}
