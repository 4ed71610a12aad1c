/*
 * Tests the push settings screen, OnboardingNotificationsActivity, against the stub server's push
 * endpoints. Its table_list_frame holds a master switch at row 0, then one switch per category.
 * BetterC2DMManager's tag data is the app's copy of the categories, and tagsOnServer reloads it
 * through TestSupport.loadPushTags to read what the server holds. Every switch change becomes a
 * request, so the tests wait on the tag data or on switch states before asserting.
 */
package com.belravel.lfp.onboarding.personalizations;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.lfp.ovi.R;
import com.belravel.lfp.ovi.TestSupport;
import com.belravel.lfp.stubs.FeedServer;
import com.belravel.nba.mobile.c2dm.BetterC2DMManager;
import com.belravel.nba.mobile.c2dm.NotificationTag;
import com.belravel.nba.mobile.c2dm.NotificationTags;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnboardingNotificationsActivityTest
{
	/** The tags with this device's settings, as the push service has them now. */
	private static Map<String, Boolean> tagsOnServer()
	{
		TestSupport.loadPushTags();
		Map<String, Boolean> enabled = new HashMap<>();
		// Keyed by tag_id; if two tags shared an id, the later one's setting would win.
		for (NotificationTag tag : BetterC2DMManager.getTagData())
			enabled.put(tag.tag_id, tag.enabled);
		return enabled;
	}

	/** The category updates the push service was sent. */
	private static long tagUpdates(FeedServer server)
	{
		// Counts only POSTs to /Push/Tags, ignoring registration and reads, so a test can tell how
		// many category updates were attempted.
		return server.getRequests().stream().filter(request -> "POST".equals(request.getMethod())
				&& "/Push/Tags".equals(request.getRequestUrl().encodedPath())).count();
	}

	private static SwitchCompat switchOf(LinearLayout rows, int row)
	{
		return (SwitchCompat) rows.getChildAt(row).findViewById(R.id.setting_switch_button);
	}

	@Test
	public void registersTheDeviceAndSendsItsCategories()
	{
		TestSupport.startServer();
		NotificationTags before = BetterC2DMManager.getTagData();
		YinzMenuActivity menu = Robolectric.buildActivity(YinzMenuActivity.class).setup().get();
		// The launcher's start triggers a tag load. The wait compares by reference, so any new
		// list object ends it.
		TestSupport.waitUntil(() -> BetterC2DMManager.getTagData() != before);
		// The onboarding intent the launcher starts is consumed here, so that the next started
		// intent is the one from the Notifications entry.
		shadowOf(menu).getNextStartedActivity();
		ListView entries = menu.findViewById(R.id.yinz_menu_activity_list);
		// populateItems lays out the ListView so item clicks work; the loop then clicks every
		// entry titled Notifications.
		shadowOf(entries).populateItems();
		for (int i = 0; i < entries.getCount(); i++)
			if ("Notifications".equals(entries.getItemAtPosition(i)))
				shadowOf(entries).performItemClick(i);
		Intent intent = shadowOf(menu).getNextStartedActivity();
		OnboardingNotificationsActivity activity = Robolectric.buildActivity(OnboardingNotificationsActivity.class, intent).setup().get();

		LinearLayout rows = activity.findViewById(R.id.table_list_frame);
		// Eight rows: the master switch at 0, then category index i at row i + 1. So get(1) is row
		// 2 and get(6) is row 7, tickets.
		assertEquals(8, rows.getChildCount());
		assertEquals("Enable Notifications", ((TextView) rows.getChildAt(0).findViewById(R.id.setting_label)).getText().toString());
		assertEquals("Tickets and offers", ((TextView) rows.getChildAt(7).findViewById(R.id.setting_label)).getText().toString());
		assertTrue(switchOf(rows, 0).isChecked());
		// Registered at once; then each category gets its default
		TestSupport.waitUntil(() -> BetterC2DMManager.getTagData().get(1).enabled);
		Map<String, Boolean> onServer = tagsOnServer();
		assertTrue(BetterC2DMManager.HAS_OPTED_IN);
		// Defaults after registration: kickoff and news are on, final and tickets are off.
		assertTrue(onServer.get("kickoff") && onServer.get("news"));
		assertFalse(onServer.get("final") || onServer.get("tickets"));
		assertTrue(switchOf(rows, 2).isChecked());
		assertFalse(switchOf(rows, 7).isChecked());

		switchOf(rows, 7).performClick();
		TestSupport.waitUntil(() -> BetterC2DMManager.getTagData().get(6).enabled);
		assertTrue(tagsOnServer().get("tickets"));

		// Turning the master switch off must clear every category on the server and the opted-in
		// flag.
		switchOf(rows, 0).performClick();
		TestSupport.waitUntil(() -> !switchOf(rows, 2).isChecked());
		assertFalse(tagsOnServer().containsValue(true));
		assertFalse(BetterC2DMManager.HAS_OPTED_IN);
	}

	@Test
	public void aFailedUpdateKeepsTheOtherCategoriesAndIsNotSentAgain()
	{
		FeedServer server = TestSupport.startServer();
		TestSupport.loadPushTags();
		OnboardingNotificationsActivity activity = Robolectric.buildActivity(OnboardingNotificationsActivity.class).setup().get();
		LinearLayout rows = activity.findViewById(R.id.table_list_frame);
		TestSupport.waitUntil(() -> BetterC2DMManager.getTagData().get(1).enabled);
		switchOf(rows, 7).performClick();
		TestSupport.waitUntil(() -> BetterC2DMManager.getTagData().get(6).enabled);

		// From here every /Push/Tags update fails with 500. The failed change to row 4 must revert
		// its switch, leave tickets on, and be sent exactly once, not retried.
		server.forceStatus("/Push/Tags", 500);
		long sent = tagUpdates(server);
		switchOf(rows, 4).performClick();
		TestSupport.waitUntil(() -> !switchOf(rows, 4).isChecked());
		assertTrue("tickets stays on", switchOf(rows, 7).isChecked());
		assertEquals(sent + 1, tagUpdates(server));
	}

	@Test
	public void aFailedOptInBeforeAnyCategoriesAreLoadedShowsTheError()
	{
		FeedServer server = TestSupport.startServer();
		// As in a new process, before the tags are loaded
		ReflectionHelpers.setStaticField(BetterC2DMManager.class, "tagData", null);
		server.forceStatus("/Push/Register", 500);
		OnboardingNotificationsActivity activity = Robolectric.buildActivity(OnboardingNotificationsActivity.class).setup().get();
		TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
		assertFalse(BetterC2DMManager.HAS_OPTED_IN);
		assertEquals(0, ((LinearLayout) activity.findViewById(R.id.table_list_frame)).getChildCount());
	}
}
