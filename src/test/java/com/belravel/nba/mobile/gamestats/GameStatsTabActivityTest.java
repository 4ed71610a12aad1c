/*
 * Tests GameStatsTabActivity, the match centre, for feed games 101 (finished), 103 (not started)
 * and 301 (with plays). open builds the activity and waits until the tab pager has an adapter. tab
 * then selects a page and polls the fragment manager until a fragment of the requested type has a
 * view holding at least the given number of children. Checks read texts, drawable resource ids and
 * started intents, and navigation events are collected from a named RxBus. setUp subscribes before
 * each test and tearDown unsubscribes, so events from one test do not reach another's list.
 */
package com.belravel.nba.mobile.gamestats;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.belravel.common.android.util.RxBus;
import com.belravel.lfp.appcenter.events.AppCenterNavigationEvent;
import com.belravel.lfp.fixtures.LFPFixtureActivity;
import com.belravel.lfp.match_center.activities.LFPPlayerActivity;
import com.belravel.lfp.match_center.fragments.LFPCommentaryFragment;
import com.belravel.lfp.match_center.fragments.LFPLineUpFragment;
import com.belravel.lfp.match_center.fragments.LFPTeamsListFragment;
import com.belravel.lfp.ovi.R;
import com.belravel.lfp.ovi.TestSupport;
import com.belravel.lfp.stubs.FeedServer;
import com.belravel.nba.mobile.gamestats.fragment.OverViewTabFragment;
import com.belravel.nba.mobile.gamestats.fragment.ShotTrackerFragment;
import com.belravel.nba.mobile.gamestats.fragment.WebGameTabsFragment;
import com.belravel.nba.mobile.gamestats.plays.PlayByPlayActivity;
import com.belravel.nba.mobile.gamestats.plays.PlayByPlayFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class GameStatsTabActivityTest {

    /**
     * The server is kept so tests can build expected URLs from its base URL.
     */
    private FeedServer server;
    /**
     * Filled by the bus subscription as events are posted. The tests read the first entry's source
     * label, or expect the list to stay empty.
     */
    private final List<AppCenterNavigationEvent> navigations = new ArrayList<>();
    private Subscription subscription;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        subscription = RxBus.getNamedInstance("APP_CENTER_TRACKING_BUS").register(AppCenterNavigationEvent.class, navigations::add);
    }

    @After
    public void tearDown() {
        // The bus is fetched by name, so without this the subscription could keep adding events
        // after its test ends.
        subscription.unsubscribe();
    }

    private static GameStatsTabActivity open(Intent intent) {
        final GameStatsTabActivity activity = Robolectric.buildActivity(GameStatsTabActivity.class, intent).setup().get();
        // The adapter is set only once the game has loaded, so a non-null adapter marks the screen
        // as ready.
        TestSupport.waitUntil(() -> ((ViewPager) activity.findViewById(R.id.tab_segmented_pager)).getAdapter() != null);
        return activity;
    }

    private static GameStatsTabActivity open(String gameId) {
        return open(new Intent(RuntimeEnvironment.getApplication(), GameStatsTabActivity.class)
                .putExtra(GameStatsTabActivity.EXTRA_GAME_ID, gameId));
    }

    /** Shows the tab, and returns its fragment's view once the view holds what is waited for. */
    private static View tab(GameStatsTabActivity activity, int position, Class<? extends Fragment> type, int id, int count) {
        ((ViewPager) activity.findViewById(R.id.tab_segmented_pager)).setCurrentItem(position);
        // A one-element array holds the result because the lambda cannot assign a local variable.
        final View[] found = new View[1];
        TestSupport.waitUntil(() -> {
            // Every fragment is scanned on each poll, and the last matching fragment with a view
            // wins.
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
                if (type.isInstance(fragment) && fragment.getView() != null)
                    found[0] = fragment.getView();
            // An id of 0 means the fragment's own view is counted. A ViewGroup counts its
            // children; any other view counts as 1. So tab(..., R.id.vertical_away_lineup, 4)
            // waits for four away rows, and a count of 0 only needs the view to exist.
            View counted = found[0] == null ? null : id == 0 ? found[0] : found[0].findViewById(id);
            return counted != null && (counted instanceof ViewGroup ? ((ViewGroup) counted).getChildCount() : 1) >= count;
        });
        return found[0];
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int resource(View view, int id) {
        // An id of 0 means the view itself is the ImageView. getCreatedFromResId returns the
        // resource id the drawable was loaded from, so it can be compared with R.drawable values.
        return shadowOf(((ImageView) (id == 0 ? view : view.findViewById(id))).getDrawable()).getCreatedFromResId();
    }

    private static ViewGroup child(View group, int id, int index) {
        // Same lookup as icon, cast to ViewGroup for rows whose children are read.
        return (ViewGroup) icon(group, id, index);
    }

    private static View icon(View group, int id, int index) {
        return ((ViewGroup) group.findViewById(id)).getChildAt(index);
    }

    private static Dialog shownDialog() {
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Consumes the next recorded intent, so each call checks exactly one click.
     */
    private static void assertOpensPlayer(GameStatsTabActivity activity, String playerId) {
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(LFPPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(playerId, player.getStringExtra("extra player id"));
    }

    @Test
    public void aFixtureRowOpensTheMatchCentreWithItsTabs() {
        // Starts from the fixtures list filtered by "1", so the match centre is reached through a
        // row click rather than a built intent.
        Intent league = new Intent(RuntimeEnvironment.getApplication(), LFPFixtureActivity.class)
                .putExtra(LFPFixtureActivity.ACTIVITY_FILTER_ID, "1");
        final LFPFixtureActivity fixtures = Robolectric.buildActivity(LFPFixtureActivity.class, league).setup().get();
        final RecyclerView[] rows = new RecyclerView[1];
        // The recycler view and its rows appear only after loading, so both are looked up inside
        // the poll.
        TestSupport.waitUntil(() -> {
            rows[0] = (RecyclerView) fixtures.findViewById(R.id.lfp_fixtures_recycler_view);
            return rows[0] != null && rows[0].getChildCount() > 0;
        });
        rows[0].getChildAt(0).performClick();
        Intent game = shadowOf(fixtures).getNextStartedActivity();
        // The first fixture row carries game id 101.
        assertEquals("101", game.getStringExtra(GameStatsTabActivity.EXTRA_GAME_ID));

        GameStatsTabActivity activity = open(game);
        assertEquals("Ovi FC 3 - 1 Riverside United", activity.getTitle().toString());
        TabLayout tabs = activity.findViewById(R.id.tab_segmented_tabs);
        // Finished game 101 has five tabs; not-started game 103 has three.
        assertEquals(5, tabs.getTabCount());
        assertEquals("Line-up", tabs.getTabAt(1).getText().toString());
        assertEquals("Report", tabs.getTabAt(4).getText().toString());
        // Game 101 puts no button in the action bar, unlike game 301.
        assertEquals(0, ((ViewGroup) activity.getSupportActionBar().getCustomView()).getChildCount());
        View overview = tab(activity, 0, OverViewTabFragment.class, 0, 1);
        assertEquals("League · Matchday 1", text(overview, R.id.game_overview_competition));
        assertEquals("3 - 1", text(overview, R.id.game_overview_score));
        assertEquals("Full time", text(overview, R.id.game_overview_state));
        assertEquals("Sat 16 Aug", text(overview, R.id.game_overview_date));
        assertEquals("Estadio Carlos Tartiere", text(overview, R.id.game_overview_venue));
    }

    @Test
    public void theLineUpShowsBothFormationsTheBenchAndCoachesAndAPlayersPopUp() {
        GameStatsTabActivity activity = open("101");
        // The away line-up is the last one filled, so the wait is on its four rows; home is then
        // checked for four as well.
        View lineUp = tab(activity, 1, LFPLineUpFragment.class, R.id.vertical_away_lineup, 4);
        assertEquals(4, ((ViewGroup) lineUp.findViewById(R.id.vertical_home_lineup)).getChildCount());
        // Row 0 of the home side holds its goalkeeper, and the text in playerNumberLFP is the
        // player's name.
        assertEquals("J. Aalto", text(child(lineUp, R.id.vertical_home_lineup, 0), R.id.playerNumberLFP));
        // The away side runs from its forwards to its goalkeeper, each row reversed
        ViewGroup awayForwards = child(lineUp, R.id.vertical_away_lineup, 0);
        assertEquals("T. Bell", text(awayForwards.getChildAt(0), R.id.playerNumberLFP));
        assertEquals("C. Moss", text(child(lineUp, R.id.vertical_away_lineup, 3), R.id.playerNumberLFP));
        View price = child(lineUp, R.id.vertical_away_lineup, 2).getChildAt(2);
        // A second yellow card is shown on the player's card indicator.
        assertEquals(R.drawable.icon_secondyellow, resource(price, R.id.lfp_player_card_indicator));
        View ibarra = child(lineUp, R.id.vertical_home_lineup, 2).getChildAt(0);
        assertEquals(View.VISIBLE, ibarra.findViewById(R.id.lfp_player_sub_indicator).getVisibility());
        // The substitution indicator is visible and uses the subbed-off icon.
        assertEquals(R.drawable.icon_subbed_off, resource(ibarra, R.id.lfp_player_sub_indicator));
        View ruiz = child(lineUp, R.id.vertical_home_lineup, 3).getChildAt(0);
        assertEquals(View.VISIBLE, ruiz.findViewById(R.id.lfp_player_goal_indicator).getVisibility());
        assertEquals(View.INVISIBLE, ruiz.findViewById(R.id.lfp_player_assist_indicator).getVisibility());
        // The home banner colour is read from its ColorDrawable as an ARGB integer.
        assertEquals(0xFF0B3D91, ((ColorDrawable) lineUp.findViewById(R.id.lfp_lineup_home_team_banner).getBackground()).getColor());

        assertEquals("Bench", text(lineUp, R.id.lfp_subs_header));
        // Each bench entry shows the subbed-on icon and its event icons in its own container.
        View prieto = child(lineUp, R.id.lfp_team_home_subs_container, 0);
        assertEquals("I. Prieto", text(prieto, R.id.lfp_home_sub_name));
        assertEquals(R.drawable.icon_subbed_on, resource(prieto, R.id.lfp_home_sub_subbedin_icon));
        // Icons in the container are ImageViews themselves, hence id 0.
        assertEquals(R.drawable.icon_goal, resource(icon(prieto, R.id.lfp_home_sub_icons_container, 0), 0));
        View knox = child(lineUp, R.id.lfp_team_away_subs_container, 0);
        assertEquals(R.drawable.icon_yellowcard, resource(icon(knox, R.id.lfp_away_sub_icons_container, 0), 0));
        assertEquals("Managers", text(lineUp, R.id.lfp_lineup_coach_section_header));
        assertEquals("R. Gale", text(lineUp.findViewById(R.id.lfp_team_coach_away), R.id.lfp_coach_name));
        // A coach opens the player activity, with id "c1".
        lineUp.findViewById(R.id.lfp_team_coach_home).performClick();
        assertOpensPlayer(activity, "c1");

        // Tapping a player's thumbnail raises a stats dialog, not a new activity.
        ruiz.findViewById(R.id.lfp_player_thumb_container).performClick();
        Dialog popUp = shownDialog();
        assertEquals("M. Ruiz", text(popUp.getWindow().getDecorView(), R.id.lfp_player_dialog_name));
        assertEquals("Match stats", text(popUp.getWindow().getDecorView(), R.id.lfp_player_dialog_stats_text));
        // Index 1 of the stat container is the shots row, with value 5.
        View shots = child(popUp.getWindow().getDecorView(), R.id.lfp_player_dialog_stat_container, 1);
        assertEquals("Shots", text(shots, R.id.lfp_player_dialog_stat_name));
        assertEquals("5", text(shots, R.id.lfp_player_dialog_stat_value));
        ((View) popUp.findViewById(R.id.lfp_player_dialog_bio_container).getParent().getParent()).performClick();
        assertOpensPlayer(activity, "9");
        // Opening a player from the line-up of game 101 posts one event whose source is the
        // post-match line-up.
        assertEquals("From_Match-Center_PostMatch_LineUp", navigations.get(0).getFrom());
    }

    @Test
    public void beforeTheGameTheOverviewHasTheKickOffAnUnannouncedSideIsUnavailableAndAPlayerOpensUntracked() {
        // Before kick-off the title has no score, and the score view shows the kick-off time
        // "18:30".
        GameStatsTabActivity activity = open("103");
        assertEquals("Ovi FC - Hill Rovers", activity.getTitle().toString());
        assertEquals(3, ((TabLayout) activity.findViewById(R.id.tab_segmented_tabs)).getTabCount());
        assertEquals("18:30", text(tab(activity, 0, OverViewTabFragment.class, 0, 1), R.id.game_overview_score));

        // The wait is on the home side because the away side stays empty and shows its "not out
        // yet" notice.
        View lineUp = tab(activity, 1, LFPLineUpFragment.class, R.id.vertical_home_lineup, 4);
        assertEquals(View.GONE, lineUp.findViewById(R.id.home_lineup_unavailable).getVisibility());
        assertEquals(View.VISIBLE, lineUp.findViewById(R.id.away_lineup_unavailable).getVisibility());
        assertEquals("The line-up is not out yet", text(lineUp, R.id.away_lineup_unavailable));
        assertEquals(0, ((ViewGroup) lineUp.findViewById(R.id.vertical_away_lineup)).getChildCount());

        child(lineUp, R.id.vertical_home_lineup, 0).findViewById(R.id.lfp_player_thumb_container).performClick();
        Dialog popUp = shownDialog();
        // Before the game the dialog shows season stats, not match stats.
        assertEquals("Season stats", text(popUp.getWindow().getDecorView(), R.id.lfp_player_dialog_stats_text));
        ((View) popUp.findViewById(R.id.lfp_player_dialog_bio_container).getParent().getParent()).performClick();
        assertOpensPlayer(activity, "1");
        // For this game, opening a player posts no navigation event.
        assertTrue(navigations.isEmpty());
    }

    @Test
    public void theSquadsListBothTeamsBySectionAndAPlayerOpensTheirProfile() {
        GameStatsTabActivity activity = open("101");
        // The wait is for five laid-out children in the away list before reading both lists.
        View squads = tab(activity, 2, LFPTeamsListFragment.class, R.id.lfp_teams_list_away, 5);
        RecyclerView home = squads.findViewById(R.id.lfp_teams_list_home);
        // Seven home items mix section headers with players: a header at position 0, another at 3,
        // and M. Ruiz at 4.
        assertEquals(7, home.getAdapter().getItemCount());
        assertEquals("Ovi FC", text(squads, R.id.lfp_teams_list_home_name));
        assertEquals("Goalkeepers", ((TextView) home.getChildAt(0)).getText().toString());
        assertEquals("Outfield", ((TextView) home.getChildAt(3)).getText().toString());
        assertEquals("M. Ruiz", text(home.getChildAt(4), R.id.lfp_teams_list_player_name));
        assertEquals("9", text(home.getChildAt(4), R.id.lfp_teams_list_player_number));
        RecyclerView away = squads.findViewById(R.id.lfp_teams_list_away);
        away.getChildAt(4).performClick();
        // Opening from the squad list posts a pre-match squad event, even for game 101.
        assertOpensPlayer(activity, "r14");
        assertEquals("From_Match-Center_PreMatch_Squad", navigations.get(0).getFrom());
    }

    @Test
    public void theCommentaryShowsPeriodAndEventRowsWithTheirIcons() {
        GameStatsTabActivity activity = open("101");
        // The commentary fragment's view is itself the RecyclerView, hence id 0 with five laid-out
        // rows.
        RecyclerView commentary = (RecyclerView) tab(activity, 3, LFPCommentaryFragment.class, 0, 5);
        // There are ten items, newest first: full time at 0, the 88' goal at 1, and the start of
        // the second half at 4.
        assertEquals(10, commentary.getAdapter().getItemCount());
        View fullTime = commentary.getChildAt(0);
        assertEquals("Full time", text(fullTime, R.id.lfp_commentary_endperiod_title_text));
        assertEquals("3", text(fullTime, R.id.lfp_commentary_endperiod_home_score));
        assertEquals("1", text(fullTime, R.id.lfp_commentary_endperiod_away_score));
        View goal = commentary.getChildAt(1);
        assertEquals("88'", text(goal, R.id.lfp_commentary_time));
        assertEquals("Goal! I. Prieto taps in at the far post.", text(goal, R.id.lfp_commentary_event_text));
        // The event icon is set after binding, so the test waits for the drawable.
        TestSupport.waitUntil(() -> ((ImageView) goal.findViewById(R.id.lfp_commentary_event_icon)).getDrawable() != null);
        assertEquals("The second half is under way.", text(commentary.getChildAt(4), R.id.lfp_commentary_startperiod_title_text));
    }

    @Test
    public void theWebTabLoadsItsPageDialsPhoneLinksOpensDocumentsAndShowsAlertLinks() {
        GameStatsTabActivity activity = open("101");
        // A count of 0 only waits for the WebView to exist.
        WebView web = (WebView) tab(activity, 4, WebGameTabsFragment.class, 0, 0);
        assertEquals(server.getBaseUrl() + "web/match/101.html", shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();

        // A true return means the WebView does not load the link. A tel: link starts ACTION_DIAL
        // with the same data string.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:+34985000000"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+34985000000", dial.getDataString());

        // A PDF link is handed to ACTION_VIEW instead of being loaded in the tab.
        assertTrue(client.shouldOverrideUrlLoading(web, server.getBaseUrl() + "web/match/101.pdf"));
        Intent document = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, document.getAction());
        assertEquals(server.getBaseUrl() + "web/match/101.pdf", document.getDataString());

        // The yc action link is parsed into title and message, with %20 decoded to spaces. Its
        // js_callback is kept for when the alert is confirmed.
        assertTrue(client.shouldOverrideUrlLoading(web,
                "yc://action/JS_ALERT?title=Season%20tickets&message=Renewals%20open&js_callback=renewalsSeen()"));
        AlertDialog alert = (AlertDialog) shownDialog();
        assertEquals("Season tickets", text(alert.getWindow().getDecorView(), R.id.alertTitle));
        assertEquals("Renewals open", text(alert.getWindow().getDecorView(), android.R.id.message));
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the looper runs the callback posted by the button, which loads the callback as a
        // javascript: URL.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:renewalsSeen()", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aGameWithPlaysHasItsPlaysAndShotsTabsAndATitleBarButtonToItsPlayByPlay() {
        GameStatsTabActivity activity = open("301");
        assertEquals("Plays", ((TabLayout) activity.findViewById(R.id.tab_segmented_tabs)).getTabAt(2).getText().toString());
        // The return value is unused: the wait itself is the check, because tab throws if the
        // plays list never gets a row.
        tab(activity, 2, PlayByPlayFragment.class, R.id.play_by_play_activity_list, 1);
        tab(activity, 3, ShotTrackerFragment.class, 0, 0);
        ((ViewGroup) activity.getSupportActionBar().getCustomView()).getChildAt(0).performClick();
        Intent plays = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayByPlayActivity.class.getName(), plays.getComponent().getClassName());
        assertEquals("301", plays.getStringExtra(PlayByPlayActivity.EXTRA_GAME_ID));
    }

    @Test
    public void theWebTabOpensAnAppLinkInItsApp() {
        GameStatsTabActivity activity = open("101");
        WebView web = (WebView) tab(activity, 4, WebGameTabsFragment.class, 0, 0);
        // A market: link is also handed off through ACTION_VIEW.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "market://details?id=com.example.tickets"));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.tickets", store.getDataString());
    }

    @Test
    public void theWebTabKeepsThePageItWasLedToWhenTheScreenComesBack() {
        // The controller is kept to drive the lifecycle by hand.
        ActivityController<GameStatsTabActivity> controller = Robolectric.buildActivity(GameStatsTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GameStatsTabActivity.class).putExtra(GameStatsTabActivity.EXTRA_GAME_ID, "101")).setup();
        TestSupport.waitUntil(() -> ((ViewPager) controller.get().findViewById(R.id.tab_segmented_pager)).getAdapter() != null);
        WebView web = (WebView) tab(controller.get(), 4, WebGameTabsFragment.class, 0, 0);
        // The tab is led away from its match page to another page.
        web.loadUrl(server.getBaseUrl() + "web/match/102.html");
        // Pausing, stopping and resuming without recreating must not reload the original match
        // page, so the last loaded URL stays at 102.
        controller.pause().stop().restart().start().resume();
        assertEquals(server.getBaseUrl() + "web/match/102.html", shadowOf(web).getLastLoadedUrl());
    }
}
