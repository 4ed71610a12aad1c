/*
 * Robolectric tests drive the Home screen through the app's menu activity, against a feed server
 * that TestSupport starts, and read the cards of its laid-out RecyclerView. They click those cards
 * and check each intent the click starts, taken from the shadow of the latest menu activity.
 * openHome builds a new menu activity on every call, so a test can call server.serveInstead to
 * swap the Home feed and then call openHome again to see the swapped feed. The last test binds the
 * non-game-day view holder directly to stub feed files read from disk, without any list.
 */
package com.belravel.nba.mobile.home;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.RxBus;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.lfp.home.LFPHeadlineNonGameDayViewholder;
import com.belravel.lfp.appcenter.events.AppCenterInteractionEvent;
import com.belravel.lfp.ovi.R;
import com.belravel.lfp.ovi.TestSupport;
import com.belravel.lfp.stubs.FeedServer;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.live.cameras.FencedCameraSelectionActivity;
import com.belravel.nba.mobile.video.CustomVideoPlayerActivity;
import com.belravel.nba.mobile.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest
{
	/**
	 * Holds the activity from the latest openHome call. Started intents are read from it, so after
	 * a second openHome the first activity's intents are no longer examined.
	 */
	private YinzMenuActivity menu;

	/** Opens the menu's Home entry and returns its list, laid out. */
	private RecyclerView openHome()
	{
		menu = Robolectric.buildActivity(YinzMenuActivity.class).setup().get();
		// Draining this intent first means that later getNextStartedActivity calls return the
		// intents started by clicks.
		shadowOf(menu).getNextStartedActivity(); // the onboarding, started first
		for (YinzMenuActivity.Entry entry : ((YinzMenuActivity.MenuProvider) menu.getApplication()).getMenuEntries())
			if (entry.title.equals("Home"))
				menu.openEntry(entry);
		// Idling runs the main-looper work posted when the entry opens. The adapter can still
		// arrive later, once the feed has loaded, so it is waited for next.
		shadowOf(Looper.getMainLooper()).idle();
		final RecyclerView list = menu.findViewById(R.id.home_list);
		TestSupport.waitUntil(() -> list.getAdapter() != null);
		// A RecyclerView only attaches children once it is measured and laid out. This exact 480
		// by 4000 size is tall enough that every card the tests index is attached, so
		// getChildAt(i) matches the feed's item i.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		return list;
	}

	/**
	 * Expects id to name a TextView inside parent; a missing id throws NullPointerException.
	 */
	private static String text(View parent, int id)
	{
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * Only VISIBLE counts as shown; INVISIBLE and GONE both give false.
	 */
	private static boolean shown(View parent, int id)
	{
		return parent.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void showsTheGameDayCardAndTheMediaCardsThatOpenTheirItems()
	{
		// The server must be running before openHome so that the Home feed request reaches it.
		FeedServer server = TestSupport.startServer();
		RecyclerView list = openHome();
		assertEquals(5, list.getChildCount());
		View headline = list.getChildAt(0);
		assertEquals("Oviedo", text(headline, R.id.lfp_gameday_headline_home_team_name));
		assertEquals("Sunday, 24 January", text(headline, R.id.lfp_gameday_headline_pre_date));
		assertEquals("Estadio Municipal", text(headline, R.id.lfp_gameday_headline_pre_venue));
		assertTrue(!shown(headline, R.id.lfp_gameday_headline_home_team_score) && !shown(headline, R.id.lfp_gameday_headline_game_state));
		ViewGroup buttons = headline.findViewById(R.id.lfp_gameday_headline_fancy_buttons_container);
		// Child 1 of the buttons container is the live cameras button; the tickets test clicks
		// child 0.
		assertEquals("Live cameras", text(buttons.getChildAt(1), R.id.lfp_instadium_headline_button_text));

		View video = list.getChildAt(1);
		assertEquals("Goals of the week", text(video, R.id.media_card_title));
		assertEquals("Jan 18, 2027", text(video, R.id.media_card_date));
		assertTrue(shown(video, R.id.media_card_type_indicator) && shown(video, R.id.card_view_media_share_button));
		assertTrue(!shown(list.getChildAt(2), R.id.card_view_media_share_button));
		assertTrue(shown(list.getChildAt(4), R.id.media_card_live_active));
		// Binding card m2 must already have recorded a MEDIA_CARD_VIEW action, before anything is
		// clicked.
		assertTrue(AnalyticsManager.getActions().stream().anyMatch(a -> a[0].equals("MEDIA_CARD_VIEW") && "m2".equals(a[1])));

		video.findViewById(R.id.card_view_media_share_button).performClick();
		// The share button starts a chooser. The intent it wraps, in EXTRA_INTENT, carries the
		// item's web page URL as EXTRA_TEXT.
		Intent share = shadowOf(menu).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(server.getBaseUrl() + "web/media/m1.html", share.getStringExtra(Intent.EXTRA_TEXT));

		video.performClick();
		Intent player = shadowOf(menu).getNextStartedActivity();
		// The started intent is fed into a real player activity, so the test checks the video path
		// that the player itself sets.
		CustomVideoPlayerActivity playing = Robolectric.buildActivity(CustomVideoPlayerActivity.class, player).setup().get();
		assertEquals(server.getBaseUrl() + "video/goals.mp4",
				shadowOf((android.widget.VideoView) playing.findViewById(R.id.video_player_video)).getVideoPath());

		list.getChildAt(2).performClick();
		Intent page = shadowOf(menu).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(server.getBaseUrl() + "web/media/m2.html", page.getStringExtra(WebActivity.EXTRA_URL));
		// No intent is checked here; the click only marks the gallery as seen for the checks that
		// follow.
		list.getChildAt(3).performClick(); // a gallery known by its group alone

		// The new activity rebinds the list. Cards 1 and 3 were clicked above, so their read
		// overlays must appear, and they are polled because the seen state may load
		// asynchronously.
		RecyclerView again = openHome();
		final View seen = again.getChildAt(1), gallery = again.getChildAt(3);
		TestSupport.waitUntil(() -> shown(seen, R.id.media_card_read_overlay) && shown(gallery, R.id.media_card_read_overlay));
		// Card 4 was never clicked, so even in a third fresh list it has no overlay.
		assertTrue(!shown(openHome().getChildAt(4), R.id.media_card_read_overlay));
	}

	@Test
	public void headlineCardFollowsTheGameAndWhereTheUserIs()
	{
		FeedServer server = TestSupport.startServer();
		// From here on, requests for /Home are answered with the /Home/Live feed, so the headline
		// binds as a live game.
		server.serveInstead("/Home", "/Home/Live");
		View live = openHome().getChildAt(0);
		assertEquals("2", text(live, R.id.lfp_gameday_headline_home_team_score));
		assertEquals("Second half", text(live, R.id.lfp_gameday_headline_game_state));
		assertTrue(!shown(live, R.id.lfp_gameday_headline_pre_date));
		ViewGroup homeScorers = live.findViewById(R.id.lfp_gameday_headline_home_team_goalscorers_container);
		assertEquals(2, homeScorers.getChildCount());
		// Child 1 is the second home scorer; the container holds two.
		assertEquals("Rubio 55'", text(homeScorers.getChildAt(1), R.id.lfp_scoring_player_description));
		ViewGroup awayScorers = live.findViewById(R.id.lfp_gameday_headline_away_team_goalscorers_container);
		assertEquals("Castro 30'", text(awayScorers.getChildAt(0), R.id.lfp_scoring_player_description));

		server.serveInstead("/Home", "/Home/Final");
		// A finished game binds the non-game-day cell, so its ids are the nongame_cell ones.
		View past = openHome().getChildAt(0);
		assertEquals("3", text(past, R.id.lfp_nongame_cell_away_team_score));
		assertEquals("Full time", text(past, R.id.lfp_nongame_cell_gamestate));
		assertTrue(shown(past, R.id.lfp_nongame_cell_date) && !shown(past, R.id.lfp_nongame_cell_time));

		server.serveInstead("/Home", "/Home/InStadium");
		View inStadium = openHome().getChildAt(0);
		assertEquals("Estadio Municipal", text(inStadium, R.id.lfp_instadium_venue));
		assertEquals("FIRST HALF", text(inStadium, R.id.lfp_nongame_cell_tv));
		assertEquals("12'", text(inStadium, R.id.lfp_nongame_cell_gamestate));
		ViewGroup buttons = inStadium.findViewById(R.id.lfp_instadium_buttons_container);
		buttons.getChildAt(0).performClick();
		// Child 0 of the in-stadium buttons opens the fenced camera list.
		assertEquals(FencedCameraSelectionActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void ticketsButtonPostsItsEventAndOpensItsPage()
	{
		FeedServer server = TestSupport.startServer();
		final List<AppCenterInteractionEvent> events = new ArrayList<AppCenterInteractionEvent>();
		// Subscribing before the screen opens means that every event posted by a click lands in
		// events.
		RxBus.getNamedInstance("APP_CENTER_TRACKING_BUS").register(AppCenterInteractionEvent.class, events::add);
		ViewGroup buttons = (ViewGroup) openHome().getChildAt(0).findViewById(R.id.lfp_gameday_headline_fancy_buttons_container);

		buttons.getChildAt(0).performClick();
		Intent tickets = shadowOf(menu).getNextStartedActivity();
		assertEquals(server.getBaseUrl() + "web/tickets/1.html", tickets.getStringExtra(WebActivity.EXTRA_URL));
		assertEquals("Tickets", tickets.getStringExtra(WebActivity.EXTRA_TITLE));
		// Exactly one event, so the tickets click posts once.
		assertEquals(1, events.size());
		assertEquals("BuyTickets", events.get(0).getAction());
		assertEquals("OVI-GIJ", events.get(0).getPartido());

		buttons.getChildAt(1).performClick();
		assertEquals(FencedCameraSelectionActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		// Still one event: the cameras button starts its activity without posting an event.
		assertEquals(1, events.size());
	}

	@Test
	public void aHeadlineCellBoundToAPreviewAndThenToAFinalGameShowsTheScores() throws IOException
	{
		// Inflated with no parent, the cell is bound straight through its holder, with no
		// RecyclerView involved.
		View cell = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.lfp_headline_nongameday_cell, null);
		LFPHeadlineNonGameDayViewholder holder = new LFPHeadlineNonGameDayViewholder(cell);
		holder.bind(game("Home.xml"));
		// Binding the preview first checks that a holder that is reused still shows both scores
		// once it is bound to the final game.
		holder.bind(game("Home/Final.xml"));
		assertTrue(shown(cell, R.id.lfp_nongame_cell_home_team_score) && shown(cell, R.id.lfp_nongame_cell_away_team_score));
	}

	private static BoxScoreData game(String feed) throws IOException
	{
		// Reads the stub feed from stubs/feeds, relative to the working directory, parses it, and
		// uses its Game child as the box score.
		return new BoxScoreData(NodeFactory.nodeFromBytes(Files.readAllBytes(Paths.get("stubs/feeds", feed))).getChildWithName("Game"));
	}
}
