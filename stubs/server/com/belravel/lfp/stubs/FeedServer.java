package com.belravel.lfp.stubs;

import android.content.Context;

import com.belravel.lfp.ovi.R;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * STAND-IN for the club's content server, which can't be had here: a small HTTP server (on
 * okhttp's MockWebServer) listening where the app's base_url setting points, on this machine.
 * A GET is answered with the document under stubs/feeds/ at the request's path (path.xml,
 * path.json or the path itself); a query parameter k=v picks the variant path@k=v first if it
 * exists. "${BASE_URL}" in a document stands for the server's own address. The write endpoints
 * the app calls are added by the stand-ins beside this class and keep their state in memory.
 */
public class FeedServer extends Dispatcher
{
	/** Handles one method and path; the stand-ins of the write endpoints implement it. */
	public interface Endpoint
	{
		MockResponse handle(RecordedRequest request);
	}

	private static FeedServer instance;
	/** Held so that the level set on it stays: java.util.logging keeps loggers weakly. */
	private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());

	private final MockWebServer server = new MockWebServer();
	private final File root = new File("stubs/feeds");
	private final String baseUrl;
	private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
	private final Map<String, Integer> forcedStatus = new HashMap<String, Integer>();
	private final Map<String, String> documentsInstead = new HashMap<String, String>();
	private final List<RecordedRequest> requests = new ArrayList<RecordedRequest>();

	private FeedServer(String baseUrl)
	{
		this.baseUrl = baseUrl;
	}

	/**
	 * Starts the server at the app's base_url, once per process, and returns it.
	 */
	public static synchronized FeedServer start(Context context) throws IOException
	{
		if (instance == null)
		{
			SERVER_LOG.setLevel(Level.WARNING);
			String baseUrl = context.getString(R.string.base_url);
			URI uri = URI.create(baseUrl);
			FeedServer feedServer = new FeedServer(baseUrl);
			feedServer.server.setDispatcher(feedServer);
			ConsentsEndpoints.register(feedServer);
			PushEndpoints.register(feedServer);
			feedServer.addEndpoint("POST", "/Loyalty/Actions", new LoyaltyEndpoints());
			SSOEndpoints.addTo(feedServer);
			feedServer.addEndpoint("GET", "/Geo/Report", new GeoEndpoints());
			feedServer.server.start(InetAddress.getByName(uri.getHost()), uri.getPort());
			instance = feedServer;
		}
		instance.reset();
		return instance;
	}

	/** Forgets the requests seen, forced statuses and what the endpoints keep. */
	public synchronized void reset()
	{
		requests.clear();
		forcedStatus.clear();
		documentsInstead.clear();
		for (Endpoint endpoint : endpoints.values())
			if (endpoint instanceof Resettable)
				((Resettable) endpoint).reset();
	}

	/** What an endpoint that keeps state implements so that each test starts afresh. */
	public interface Resettable
	{
		void reset();
	}

	public synchronized void addEndpoint(String method, String path, Endpoint endpoint)
	{
		endpoints.put(method + " " + path, endpoint);
	}

	/** Answers every request for this path with the status, and no body. */
	public synchronized void forceStatus(String path, int code)
	{
		forcedStatus.put(path, code);
	}

	/** Answers GETs for this path with the document at the other path, until the next reset. */
	public synchronized void serveInstead(String path, String documentPath)
	{
		documentsInstead.put(path, documentPath);
	}

	/** The requests answered since the last reset, oldest first. */
	public synchronized List<RecordedRequest> getRequests()
	{
		return new ArrayList<RecordedRequest>(requests);
	}

	public String getBaseUrl()
	{
		return baseUrl;
	}

	@Override
	public MockResponse dispatch(RecordedRequest request)
	{
		HttpUrl url = request.getRequestUrl();
		String path = url.encodedPath();
		Endpoint endpoint;
		synchronized (this)
		{
			requests.add(request);
			Integer status = forcedStatus.get(path);
			if (status != null)
				return new MockResponse().setResponseCode(status);
			endpoint = endpoints.get(request.getMethod() + " " + path);
			if (documentsInstead.containsKey(path))
				path = documentsInstead.get(path);
		}
		if (endpoint != null)
			return endpoint.handle(request);
		if (!"GET".equals(request.getMethod()))
			return new MockResponse().setResponseCode(405);
		try {
			for (String name : url.queryParameterNames())
			{
				MockResponse variant = document(path + "@" + name + "=" + url.queryParameter(name));
				if (variant != null)
					return variant;
			}
			MockResponse document = document(path);
			return document != null ? document : new MockResponse().setResponseCode(404);
		} catch (IOException e) {
			return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
		}
	}

	private MockResponse document(String path) throws IOException
	{
		for (String extension : new String[] { ".xml", ".json", "" })
		{
			File file = new File(root, path + extension);
			if (file.isFile())
				return respond(file);
		}
		return null;
	}

	private MockResponse respond(File file) throws IOException
	{
		String name = file.getName();
		byte[] bytes = Files.readAllBytes(file.toPath());
		String type = name.endsWith(".xml") ? "application/xml" : name.endsWith(".json") ? "application/json"
				: name.endsWith(".html") ? "text/html" : name.endsWith(".png") ? "image/png"
				: name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
		MockResponse response = new MockResponse().setHeader("Content-Type", type);
		if (type.startsWith("image") || type.startsWith("video") || type.endsWith("octet-stream"))
			return response.setBody(new okio.Buffer().write(bytes));
		return response.setBody(new String(bytes, StandardCharsets.UTF_8).replace("${BASE_URL}", baseUrl));
	}
}
