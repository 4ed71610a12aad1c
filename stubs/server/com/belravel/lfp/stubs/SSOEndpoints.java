package com.belravel.lfp.stubs;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * STAND-IN for the SSO (sign-in) server, which is not rebuilt: the stub server's endpoints for
 * the app's sign-in and registration, keeping the accounts in memory. POST /SSO/Register (a form
 * with the account's e-mail and details) creates the account with a password made for it and
 * tells it in its user message; POST /SSO/Authenticate (e-mail and password) answers with a new
 * ticket valid for an hour, or with an error: ErrorCode and a UserMessage of Title and Content.
 * The SSO config the app reads is the feed document stubs/feeds/SSO/Config.xml.
 */
public class SSOEndpoints implements FeedServer.Endpoint, FeedServer.Resettable
{
	/** Each account's password, by e-mail address. */
	private final Map<String, String> accounts = new HashMap<String, String>();
	private final SecureRandom random = new SecureRandom();

	public static void addTo(FeedServer server)
	{
		SSOEndpoints endpoints = new SSOEndpoints();
		server.addEndpoint("POST", "/SSO/Register", endpoints);
		server.addEndpoint("POST", "/SSO/Authenticate", endpoints);
	}

	@Override
	public synchronized void reset()
	{
		accounts.clear();
	}

	@Override
	public synchronized MockResponse handle(RecordedRequest request)
	{
		HttpUrl form = HttpUrl.parse("http://form/?" + request.getBody().readUtf8());
		String email = form.queryParameter("email");
		if (request.getRequestUrl().encodedPath().equals("/SSO/Register"))
		{
			if (accounts.containsKey(email))
				return error(409, "ACCOUNT_EXISTS", "Registration failed", "There is an account for this e-mail address already.");
			String password = "Pw" + (1000000 + random.nextInt(9000000));
			accounts.put(email, password);
			return answer(200, "<Registration><UserMessage><Title>Account created</Title><Content>Sign in as " + email
					+ " with the password " + password + "</Content></UserMessage></Registration>");
		}
		String password = accounts.get(email);
		if (password == null)
			return error(404, "ACCOUNT_NOT_FOUND", "Sign-in failed", "There is no account for this e-mail address.");
		if (!password.equals(form.queryParameter("password")))
			return error(401, "INVALID_CREDENTIALS", "Sign-in failed", "The e-mail address or the password is wrong.");
		return answer(200, "<AuthTicket><Ticket>" + UUID.randomUUID() + "</Ticket><Expiration>3600000</Expiration></AuthTicket>");
	}

	private static MockResponse error(int status, String code, String title, String content)
	{
		return answer(status, "<Error><ErrorCode>" + code + "</ErrorCode><UserMessage><Title>" + title
				+ "</Title><Content>" + content + "</Content></UserMessage></Error>");
	}

	private static MockResponse answer(int status, String xml)
	{
		return new MockResponse().setResponseCode(status).setHeader("Content-Type", "application/xml").setBody(xml);
	}
}
