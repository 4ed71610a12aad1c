/*
 * Tests the events list, which fills from the feed server with four entries. Each row shows month,
 * day, date and time, and a row opens either WebActivity or EventDetailActivity depending on its
 * entry. A separate test shows that the static openTweet starts TweetActivity with the tweet's
 * user and text.
 */
package com.belravel.nba.mobile.calendar.events;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.lfp.ovi.R;
import com.belravel.lfp.ovi.TestSupport;
import com.belravel.lfp.stubs.FeedServer;
import com.belravel.nba.mobile.twitter.data.Tweet;
import com.belravel.nba.mobile.twitter.tweet.TweetActivity;
import com.belravel.nba.mobile.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventsListActivityTest
{
	@Test
	public void listsTheFeedsEventsAndOpensEach()
	{
		FeedServer server = TestSupport.startServer();
		final EventsListActivity activity = Robolectric.buildActivity(EventsListActivity.class).setup().get();
		final ListView list = activity.findViewById(R.id.list);
		// The adapter count is polled because the feed arrives after setup. Four is the number of
		// events the server provides.
		TestSupport.waitUntil(() -> list.getAdapter().getCount() == 4);
		// Robolectric does not lay out ListView rows by itself, and populateItems creates the
		// child views that getChildAt reads.
		shadowOf(list).populateItems();
		assertEquals("Open training session", ((TextView) list.getChildAt(0).findViewById(R.id.event_item_title)).getText().toString());
		assertEquals("JAN", ((TextView) list.getChildAt(0).findViewById(R.id.month)).getText().toString());
		assertEquals("9", ((TextView) list.getChildAt(0).findViewById(R.id.day)).getText().toString());
		assertEquals("Saturday, January 9", ((TextView) list.getChildAt(0).findViewById(R.id.event_item_date)).getText().toString());
		assertEquals("11:00 AM", ((TextView) list.getChildAt(0).findViewById(R.id.event_item_time)).getText().toString());
		// The second entry has no time, so its time view is empty rather than hidden.
		assertEquals("", ((TextView) list.getChildAt(1).findViewById(R.id.event_item_time)).getText().toString());

		// Row 1 opens its page in WebActivity with both URL and title extras; row 2 opens the
		// detail screen with id "3".
		shadowOf(list).performItemClick(1);
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(server.getBaseUrl() + "web/tour.html", web.getStringExtra("Web activity extra url"));
		assertEquals("Stadium tour", web.getStringExtra("Web activity extra title"));

		shadowOf(list).performItemClick(2);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("3", detail.getStringExtra(EventDetailActivity.EXTRA_ID));
	}

	@Test
	public void openTweetShowsTheTweet()
	{
		// The activity is only created, not set up, because openTweet just needs a context to
		// start the next activity; no server is needed.
		EventsListActivity activity = Robolectric.buildActivity(EventsListActivity.class).get();
		// openTweet is passed null as its third argument.
		EventsListActivity.openTweet(activity, new Tweet("@club", "Kick-off at eight"), null);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Robolectric does not launch the recorded intent, so the test builds TweetActivity from
		// it to check what is shown.
		TweetActivity tweet = Robolectric.buildActivity(TweetActivity.class, intent).setup().get();
		assertEquals("@club", ((TextView) tweet.findViewById(R.id.tweet_user)).getText().toString());
		assertEquals("Kick-off at eight", ((TextView) tweet.findViewById(R.id.tweet_text)).getText().toString());
	}
}
