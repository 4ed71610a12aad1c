/*
 * Checks TermsAndConditionsActivity opened with CallingActivity set to Settings. With the config
 * loaded, it must show the configured title, message blocks and link buttons, and a link click
 * must start WebActivity on a page under the stub server's base URL. With the config cleared,
 * continue must leave the screen open.
 */
package com.belravel.lfp.onboarding.termsandconditions;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.lfp.onboarding.LFPOnboardingActivity;
import com.belravel.lfp.onboarding.LFPOnboardingActivityTest;
import com.belravel.lfp.onboarding.data.TermsConditionsConfigSingleton;
import com.belravel.lfp.ovi.R;
import com.belravel.lfp.ovi.TestSupport;
import com.belravel.lfp.stubs.FeedServer;
import com.belravel.nba.mobile.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TermsAndConditionsActivityTest
{
	@Test
	public void showsTheTermsOfTheConfigAndItsLinksOpenTheirPages()
	{
		FeedServer server = TestSupport.startServer();
		// The app's start loads the config; the onboarding shows once it is there
		LFPOnboardingActivity onboarding = LFPOnboardingActivityTest.start(null);
		Intent intent = new Intent(onboarding, TermsAndConditionsActivity.class).putExtra("CallingActivity", "Settings");
		TermsAndConditionsActivity activity = Robolectric.buildActivity(TermsAndConditionsActivity.class, intent).setup().get();

		assertEquals("Terms and conditions", ((TextView) activity.findViewById(R.id.toc_title)).getText().toString());
		LinearLayout messages = activity.findViewById(R.id.toc_content_text);
		// Six message views, of which child 2 carries the "Your data" text; among the links, child
		// 1 is the cookie policy.
		assertEquals(6, messages.getChildCount());
		assertEquals("Your data", ((TextView) messages.getChildAt(2)).getText().toString());
		LinearLayout links = activity.findViewById(R.id.buttonLayout);
		assertEquals("Cookie policy", ((TextView) links.getChildAt(1)).getText().toString());

		links.getChildAt(1).performClick();
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		// The expected URL is built from the stub server's base URL plus web/cookies.html, so the
		// test holds whatever port the server gets.
		assertEquals(server.getBaseUrl() + "web/cookies.html", web.getStringExtra("Web activity extra url"));
	}

	@Test
	public void continueBeforeTheConfigIsLoadedKeepsTheScreen()
	{
		TestSupport.startServer();
		// As in a new process, before the config is loaded
		TermsConditionsConfigSingleton.INSTANCE.setConfig(null);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TermsAndConditionsActivity.class).putExtra("CallingActivity", "Settings");
		TermsAndConditionsActivity activity = Robolectric.buildActivity(TermsAndConditionsActivity.class, intent).setup().get();

		activity.findViewById(R.id.toc_continue_button).performClick();
		// Idling the main looper runs any work the click posted before isFinishing is read; the
		// activity must still be open.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());
	}
}
