/*
 * Checks how AuthTicketInfo turns a relative expiry string into relative and absolute values in
 * seconds and milliseconds. An unparseable string leaves them at zero.
 */
package com.belravel.nba.mobile.accounts.data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AuthTicketInfoTest
{
	@Test
	public void absoluteExpiryFromRelativeMillisecondsAndSeconds()
	{
		long now = System.currentTimeMillis();
		// The three-argument form reads "90000" as milliseconds: 90000 / 1000 = 90 s, and the
		// absolute time is now + 90000 within a 5 s margin.
		AuthTicketInfo millis = new AuthTicketInfo("t", "90000", false);
		assertEquals(90, millis.expiration_rel_secs);
		assertTrue(Math.abs(millis.expiration_abs_millis - now - 90000) < 5000);
		assertEquals(millis.expiration_abs_millis / 1000, millis.expiration_abs_secs);

		// With these flags the same kind of string is read as seconds: 3600 s gives 3,600,000 ms.
		AuthTicketInfo seconds = new AuthTicketInfo("t", "3600", false, true, false);
		assertEquals(3600000, seconds.expiration_rel_millis);
		assertTrue(Math.abs(seconds.expiration_abs_secs - now / 1000 - 3600) < 5);
		assertEquals(seconds.expiration_abs_secs * 1000, seconds.expiration_abs_millis);

		// "soon" cannot be parsed, so both the relative and the absolute millisecond values are 0.
		AuthTicketInfo unreadable = new AuthTicketInfo("t", "soon", false);
		assertEquals(0, unreadable.expiration_rel_millis);
		assertEquals(0, unreadable.expiration_abs_millis);
	}
}
