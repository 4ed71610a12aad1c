/*
 * Checks how addQueryParameters appends a map of parameters to a URL.
 */
package com.belravel.common.android.network;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class ConnectionFactoryTest
{
	@Test
	public void addQueryParametersStartsOrExtendsTheQueryAndEncodes()
	{
		// LinkedHashMap keeps insertion order, so the expected strings are deterministic.
		Map<String, String> parameters = new LinkedHashMap<String, String>();
		parameters.put("compId", "2");
		parameters.put("name", "a b&c");
		parameters.put("skipped", null);
		// The null value is skipped, the space becomes '+' and '&' becomes %26.
		assertEquals("http://h/p?compId=2&name=a+b%26c", ConnectionFactory.addQueryParameters("http://h/p", parameters));
		// An existing query is extended with '&' instead of a second '?'.
		assertEquals("http://h/p?x=1&compId=2&name=a+b%26c", ConnectionFactory.addQueryParameters("http://h/p?x=1", parameters));
		// An empty map leaves the URL unchanged, with no '?' added.
		assertEquals("http://h/p", ConnectionFactory.addQueryParameters("http://h/p", new LinkedHashMap<String, String>()));
	}
}
