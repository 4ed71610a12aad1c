/*
 * Checks how SSOErrorResponse maps the ErrorCode of an XML error body. Three codes map to their
 * own enum values; any other code gives UNKNOWN but keeps the Title and Content from UserMessage;
 * a null node gives UNKNOWN with a default title.
 */
package com.belravel.nba.mobile.accounts.api.base;

import com.belravel.common.android.xml.NodeFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SSOErrorResponseTest
{
	@Test
	public void mapsEachErrorCodeAndFallsBackToUnknown()
	{
		assertEquals(SSOErrorResponse.APIErrorCode.NO_YC_ACCOUNT, error("ACCOUNT_NOT_FOUND").errorCode);
		assertEquals(SSOErrorResponse.APIErrorCode.INVALID_CREDS, error("INVALID_CREDENTIALS").errorCode);
		assertEquals(SSOErrorResponse.APIErrorCode.LOOKUP_FAILED, error("LOOKUP_FAILED").errorCode);
		SSOErrorResponse other = error("ACCOUNT_EXISTS");
		assertEquals(SSOErrorResponse.APIErrorCode.UNKNOWN, other.errorCode);
		assertEquals("Failed", other.errorTitle);
		assertEquals("Try again.", other.errorMessage);

		// With no node and status 0 there is nothing to parse, so the default title is expected.
		SSOErrorResponse none = new SSOErrorResponse(null, 0);
		assertEquals(SSOErrorResponse.APIErrorCode.UNKNOWN, none.errorCode);
		assertEquals("Unknown Error Occurred", none.errorTitle);
	}

	private static SSOErrorResponse error(String code)
	{
		// Each call wraps only the code in a fixed Error document and passes status 401.
		String xml = "<Error><ErrorCode>" + code + "</ErrorCode><UserMessage><Title>Failed</Title><Content>Try again.</Content></UserMessage></Error>";
		return new SSOErrorResponse(NodeFactory.nodeFromBytes(xml.getBytes(StandardCharsets.UTF_8)), 401);
	}
}
