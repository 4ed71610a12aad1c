package com.belravel.lfp.stubs;

import com.google.gson.Gson;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * STAND-IN for the geo server that the app's location service reports to (its
 * geoloc_reporting_url), which can't be had here. It holds the fences of the geofence config feed
 * (stubs/feeds/Geofences/Config.xml) and answers a report (query lat and lon) from the distance
 * between the device and each fence's nearest edge: the fences within WATCH_RADIUS are the ones to
 * watch; updates are high-resolution within HIGH_RESOLUTION_RADIUS of a fence, the next one due
 * when the nearest fence could be reached at SPEED, or after moving half the way there; the
 * service may stay in the foreground with its notification only while a fence is watched, and
 * hands the fences to Play services' geofencing otherwise.
 */
public class GeoEndpoints implements FeedServer.Endpoint
{
	private static final double WATCH_RADIUS = 2000;
	private static final double HIGH_RESOLUTION_RADIUS = 500;
	/** Metres per second. */
	private static final double SPEED = 30;
	private static final double MAX_DELAY = 3600;
	private static final double MIN_DISTANCE_FILTER = 10;
	private static final double EARTH_RADIUS = 6371000;

	/** The regions (latitude, longitude, radius) of each fence, by fence id. */
	private final Map<String, List<double[]>> fences = new TreeMap<String, List<double[]>>();

	GeoEndpoints()
	{
		try {
			NodeList regions = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new File("stubs/feeds/Geofences/Config.xml")).getElementsByTagName("Region");
			for (int i = 0; i < regions.getLength(); i++)
			{
				Element region = (Element) regions.item(i);
				String fence = child((Element) region.getParentNode(), "Id");
				if (!fences.containsKey(fence))
					fences.put(fence, new ArrayList<double[]>());
				fences.get(fence).add(new double[] { Double.parseDouble(child(region, "Latitude")),
						Double.parseDouble(child(region, "Longitude")), Double.parseDouble(child(region, "Radius")) });
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String child(Element element, String name)
	{
		for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling())
			if (name.equals(node.getNodeName()))
				return node.getTextContent().trim();
		return null;
	}

	@Override
	public MockResponse handle(RecordedRequest request)
	{
		HttpUrl url = request.getRequestUrl();
		if (url.queryParameter("lat") == null || url.queryParameter("lon") == null)
			return new MockResponse().setResponseCode(400);
		double latitude = Double.parseDouble(url.queryParameter("lat"));
		double longitude = Double.parseDouble(url.queryParameter("lon"));
		double nearest = Double.MAX_VALUE;
		List<Map<String, String>> watched = new ArrayList<Map<String, String>>();
		for (Map.Entry<String, List<double[]>> fence : fences.entrySet())
		{
			double distance = Double.MAX_VALUE;
			for (double[] region : fence.getValue())
				distance = Math.min(distance, Math.max(0, distanceBetween(latitude, longitude, region[0], region[1]) - region[2]));
			if (distance <= WATCH_RADIUS)
				watched.add(Collections.singletonMap("id", fence.getKey()));
			nearest = Math.min(nearest, distance);
		}
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("enableHighResolutionUpdates", nearest <= HIGH_RESOLUTION_RADIUS);
		answer.put("delayBeforeNextUpdate", (long) Math.min(MAX_DELAY, nearest / SPEED));
		answer.put("distanceFilter", (long) Math.max(MIN_DISTANCE_FILTER, Math.min(nearest, MAX_DELAY * SPEED) / 2));
		answer.put("geofences", watched);
		answer.put("allowPersistentNotification", !watched.isEmpty());
		return new MockResponse().setHeader("Content-Type", "application/json").setBody(new Gson().toJson(answer));
	}

	/** Metres between two points on the earth (haversine). */
	private static double distanceBetween(double latitude1, double longitude1, double latitude2, double longitude2)
	{
		double dLatitude = Math.toRadians(latitude2 - latitude1);
		double dLongitude = Math.toRadians(longitude2 - longitude1);
		double a = Math.pow(Math.sin(dLatitude / 2), 2)
				+ Math.cos(Math.toRadians(latitude1)) * Math.cos(Math.toRadians(latitude2)) * Math.pow(Math.sin(dLongitude / 2), 2);
		return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a));
	}
}
