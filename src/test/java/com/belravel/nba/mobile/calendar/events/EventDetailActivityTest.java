/*
 * Tests the event detail screen, opened with an intent built by createIntent from an event id.
 * open waits until the activity's data field is set, so checks run only after the event has loaded
 * from the feed server. Event "1" shows its title, month and ticket button, and the button starts
 * WebActivity with a ticket URL under the server's base URL. Event "3" has no tickets, so its
 * button is hidden.
 */
package com.belravel.nba.mobile.calendar.events;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventDetailActivityTest
{
	private EventDetailActivity open(String id)
	{
		Intent intent = EventDetailActivity.createIntent(RuntimeEnvironment.getApplication(), id);
		final EventDetailActivity activity = Robolectric.buildActivity(EventDetailActivity.class, intent).setup().get();
		// The data field is filled after setup, so the loop idles the main looper until the event
		// has arrived.
		TestSupport.waitUntil(() -> activity.data != null);
		return activity;
	}

	@Test
	public void showsTheEventAndItsTicketsOpenTheTicketPage()
	{
		FeedServer server = TestSupport.startServer();
		EventDetailActivity activity = open("1");
		assertEquals("Open training session", ((TextView) activity.findViewById(R.id.event_title)).getText().toString());
		assertEquals("JAN", ((TextView) activity.findViewById(R.id.month)).getText().toString());
		// The activity title is set to the event title as well.
		assertEquals("Open training session", activity.getTitle().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.event_buy_tickets_button).getVisibility());

		activity.findViewById(R.id.event_buy_tickets_button).performClick();
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		// The expected URL is the server base plus "web/tickets/1.html", built from the same event
		// id that was opened.
		assertEquals(server.getBaseUrl() + "web/tickets/1.html", web.getStringExtra("Web activity extra url"));
	}

	@Test
	public void anEventWithoutTicketsHidesTheButton()
	{
		TestSupport.startServer();
		EventDetailActivity activity = open("3");
		// Being GONE rather than INVISIBLE, the button takes no layout space.
		assertEquals(View.GONE, activity.findViewById(R.id.event_buy_tickets_button).getVisibility());
	}
}
