/*
 * Exercises the onboarding in Robolectric: the launcher YinzMenuActivity starts
 * LFPOnboardingActivity, whose frame shows one screen fragment at a time. Tests seed the stub
 * consents service through GDPRManager with storeOptins and may mark the onboarding as
 * acknowledged. They then assert which screen the stored opt-ins lead to: terms, the single
 * consent prompt, the optional list, or the push screen tagged PUSH_NOTIFICATION_LANDING, which
 * leads on to FAV_PLAYER_LANDING. Loads are asynchronous, so every step waits with
 * TestSupport.waitUntil, and storedOptins reads back what the app saved.
 */
package com.belravel.lfp.onboarding;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.KeyValuePair;
import com.belravel.common.android.util.RxBus;
import com.belravel.lfp.onboarding.consents.ConsentLandingFragment;
import com.belravel.lfp.onboarding.consents.OptionalConsentsLandingFragment;
import com.belravel.lfp.onboarding.listener.OnboardingPermissionsEventBus;
import com.belravel.lfp.onboarding.termsandconditions.LFPClubTermsAndConditionsFragment;
import com.belravel.lfp.ovi.R;
import com.belravel.lfp.ovi.TestSupport;
import com.belravel.lfp.stubs.FeedServer;
import com.belravel.nba.mobile.accounts.GDPRManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LFPOnboardingActivityTest
{
	/** Starts the app from its launcher and the onboarding it starts; waits for its first screen. */
	public static LFPOnboardingActivity start(YinzMenuActivity[] launcherOut)
	{
		// Setting up the launcher makes it start the onboarding. Robolectric does not launch that
		// activity, so its intent is taken from the shadow and built by hand.
		YinzMenuActivity launcher = Robolectric.buildActivity(YinzMenuActivity.class).setup().get();
		// launcherOut is an optional one-slot array. Each call overwrites slot 0 with the new
		// launcher, so callers can inspect the latest launcher, for example its permission
		// request.
		if (launcherOut != null)
			launcherOut[0] = launcher;
		Intent intent = shadowOf(launcher).getNextStartedActivity();
		assertEquals(LFPOnboardingActivity.class.getName(), intent.getComponent().getClassName());
		final LFPOnboardingActivity activity = Robolectric.buildActivity(LFPOnboardingActivity.class, intent).setup().get();
		// The onboarding may finish at once instead of showing a screen, so either outcome ends
		// the wait.
		TestSupport.waitUntil(() -> activity.isFinishing() || screen(activity) != null);
		return activity;
	}

	static Fragment screen(LFPOnboardingActivity activity)
	{
		// Returns null until a fragment is attached to the frame, which is why the waits check it
		// before reading tags.
		return activity.getSupportFragmentManager().findFragmentById(R.id.onboarding_activity_frame);
	}

	/** Stores the device's opt-ins on the consents service, through the app. */
	private static void storeOptins(FeedServer server, String... fieldsAndValues)
	{
		ArrayList<KeyValuePair> optins = new ArrayList<>();
		// Arguments are read as field/value pairs, so
		// ("terms_accepted","true","marketing_optin","false") gives two pairs. An odd count throws
		// ArrayIndexOutOfBoundsException on the last field.
		for (int i = 0; i < fieldsAndValues.length; i += 2)
			optins.add(new KeyValuePair<>(fieldsAndValues[i], fieldsAndValues[i + 1]));
		// The request count is taken first, so the wait ends only when the accept call has reached
		// the server, not on earlier traffic.
		int before = server.getRequests().size();
		GDPRManager.acceptConsents(optins, "2.1", "2024-05-01");
		TestSupport.waitUntil(() -> server.getRequests().size() > before);
	}

	/** The opt-ins the consents service keeps for this device, as the app loads them. */
	private static Map<String, Object> storedOptins()
	{
		GDPRManager.loadConsents();
		// The wait relies on getDeviceConsentOptins being null until this load completes. Values
		// are kept as the app returns them, which are strings such as "true".
		TestSupport.waitUntil(() -> GDPRManager.getDeviceConsentOptins() != null);
		Map<String, Object> optins = new HashMap<>();
		for (KeyValuePair optin : GDPRManager.getDeviceConsentOptins())
			optins.put((String) optin.getKey(), optin.getValue());
		return optins;
	}

	/** The onboarding was gone through before; no app version is stored, as after an update. */
	private static void acknowledgeOnboarding()
	{
		String acknowledged = "onboarding has been acknowledged";
		// The same string names both the preferences file and the boolean key. commit writes
		// synchronously, so the activity started next sees the flag.
		RuntimeEnvironment.getApplication().getSharedPreferences(acknowledged, Context.MODE_PRIVATE).edit().putBoolean(acknowledged, true).commit();
	}

	private static void click(RecyclerView list, int row)
	{
		// Rows exist only once the list has laid out its loaded data, so the wait is for the child
		// count to exceed the row index.
		TestSupport.waitUntil(() -> list.getChildCount() > row);
		list.getChildAt(row).performClick();
	}

	@Test
	public void firstRunAcceptsTheTermsThenTheNextStartSkipsTheScreens()
	{
		TestSupport.startServer();
		YinzMenuActivity[] launcher = new YinzMenuActivity[1];
		LFPOnboardingActivity activity = start(launcher);
		assertTrue(screen(activity) instanceof LFPClubTermsAndConditionsFragment);
		View view = screen(activity).getView();
		assertEquals("Terms and conditions", ((TextView) view.findViewById(R.id.toc_title)).getText().toString());
		View continueButton = view.findViewById(R.id.toc_continue_button);
		// Continue stays disabled until the required consent is checked, which the clicks below
		// establish.
		assertFalse(continueButton.isEnabled());

		view.findViewById(R.id.toc_more_button).performClick();
		RecyclerView consents = view.findViewById(R.id.consents_list);
		// Row 1 is the marketing opt-in, stored as true below. Profiling is never clicked and is
		// stored as false.
		click(consents, 1);
		assertFalse("an optional consent alone is not enough", continueButton.isEnabled());
		click(consents, 0);
		assertTrue(continueButton.isEnabled());
		continueButton.performClick();
		// The next screen is identified by its fragment tag, because the push landing is checked
		// by tag throughout.
		TestSupport.waitUntil(() -> screen(activity).getTag().equals("PUSH_NOTIFICATION_LANDING"));

		Map<String, Object> stored = storedOptins();
		assertEquals("true", stored.get("terms_accepted"));
		assertEquals("true", stored.get("marketing_optin"));
		assertEquals("false", stored.get("profiling_optin"));

		// On the second start the accepted terms make the onboarding finish at once. The new
		// launcher, written to launcher[0], is then expected to request fine and coarse location.
		LFPOnboardingActivity second = start(launcher);
		assertTrue(second.isFinishing());
		assertArrayEquals(new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION },
				shadowOf(launcher[0]).getLastRequestedPermission().requestedPermissions);
	}

	@Test
	public void requiredButNotAllOptionalConsentsLandOnTheSingleConsentPrompt()
	{
		FeedServer server = TestSupport.startServer();
		// Terms and marketing are accepted but profiling is not, which leads to
		// ConsentLandingFragment. Accepting there stores profiling_optin as true.
		storeOptins(server, "terms_accepted", "true", "marketing_optin", "true", "profiling_optin", "false");
		LFPOnboardingActivity activity = start(null);
		assertTrue(screen(activity) instanceof ConsentLandingFragment);
		View view = screen(activity).getView();
		assertEquals("Content for you", ((TextView) view.findViewById(R.id.lfp_consents_landing_title)).getText().toString());
		view.findViewById(R.id.lfp_consents_landing_accept_button).performClick();
		TestSupport.waitUntil(() -> screen(activity).getTag().equals("PUSH_NOTIFICATION_LANDING"));
		assertEquals("true", storedOptins().get("profiling_optin"));
	}

	@Test
	public void requiredConsentWithNoOptionalOneLandsOnTheOptionalList()
	{
		FeedServer server = TestSupport.startServer();
		// With both optional opt-ins false, the optional list is shown. Its continue button stays
		// disabled until a row is picked, and row 1 sets profiling, so the stored pair becomes
		// false, true.
		storeOptins(server, "terms_accepted", "true", "marketing_optin", "false", "profiling_optin", "false");
		LFPOnboardingActivity all = start(null);
		assertTrue(screen(all) instanceof OptionalConsentsLandingFragment);
		View list = screen(all).getView();
		View continueButton = list.findViewById(R.id.lfp_continue_button);
		assertFalse(continueButton.isEnabled());
		click((RecyclerView) list.findViewById(R.id.lfp_optional_consents_list), 1);
		assertTrue(continueButton.isEnabled());
		continueButton.performClick();
		TestSupport.waitUntil(() -> screen(all).getTag().equals("PUSH_NOTIFICATION_LANDING"));
		Map<String, Object> stored = storedOptins();
		assertEquals(Arrays.asList("false", "true"), Arrays.asList(stored.get("marketing_optin"), stored.get("profiling_optin")));
	}

	/**
	 * The tall screen qualifier is there so that the player list can lay out all 14 rows that the
	 * wait below counts.
	 */
	@Test
	@Config(qualifiers = "w480dp-h1200dp")
	public void theOnboardingEndsThroughPushAndFavouritePlayers()
	{
		FeedServer server = TestSupport.startServer();
		storeOptins(server, "terms_accepted", "true", "marketing_optin", "true", "profiling_optin", "true");
		// The push screen keeps the tags loaded when it is built: they are loaded first, so that
		// the load the app starts with cannot replace them under the screen.
		TestSupport.loadPushTags();
		LFPOnboardingActivity activity = start(null);
		assertEquals("PUSH_NOTIFICATION_LANDING", screen(activity).getTag());
		LinearLayout rows = screen(activity).getView().findViewById(R.id.table_list_frame);
		// The push screen has six rows: row 0 is the master switch and row 2 is the Goals
		// category.
		assertEquals(6, rows.getChildCount());
		assertEquals("Goals", ((TextView) rows.getChildAt(2).findViewById(R.id.setting_label)).getText().toString());
		// Goals turns on asynchronously after the master switch click, so its switch is waited on
		// rather than asserted.
		rows.getChildAt(0).findViewById(R.id.setting_switch_button).performClick();
		final SwitchCompat goals = (SwitchCompat) rows.getChildAt(2).findViewById(R.id.setting_switch_button);
		TestSupport.waitUntil(goals::isChecked);
		screen(activity).getView().findViewById(R.id.continue_button).performClick();
		TestSupport.waitUntil(() -> screen(activity).getTag().equals("FAV_PLAYER_LANDING"));

		// Back from favourites returns to the push screen. A second back there must not leave it;
		// this is checked after idling the main looper, because nothing is awaited.
		activity.onBackPressed();
		TestSupport.waitUntil(() -> screen(activity).getTag().equals("PUSH_NOTIFICATION_LANDING"));
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("PUSH_NOTIFICATION_LANDING", screen(activity).getTag());
		screen(activity).getView().findViewById(R.id.continue_button).performClick();
		TestSupport.waitUntil(() -> screen(activity).getTag().equals("FAV_PLAYER_LANDING"));

		final RecyclerView players = screen(activity).getView().findViewById(R.id.players_list);
		// The 14 rows mix section headers and players: row 0 is the Goalkeepers header and row 3
		// the Defenders header.
		TestSupport.waitUntil(() -> players.getChildCount() == 14);
		assertEquals("Goalkeepers", ((TextView) players.getChildAt(0)).getText().toString());
		assertEquals("Pau Ferrer", ((TextView) players.getChildAt(1).findViewById(R.id.lfp_teams_list_player_name)).getText().toString());
		assertEquals("Defenders", ((TextView) players.getChildAt(3)).getText().toString());
		// Six picks against a limit of five: the sixth, row 8, is refused with the max-selection
		// toast and stays unchecked.
		for (int row : new int[] { 1, 2, 4, 5, 6, 8 })
			players.getChildAt(row).findViewById(R.id.lfp_select_item).performClick();
		assertEquals(activity.getString(R.string.fav_player_max_selection_text), ShadowToast.getTextOfLatestToast());
		assertFalse(((CheckBox) players.getChildAt(8).findViewById(R.id.lfp_select_item)).isChecked());

		screen(activity).getView().findViewById(R.id.continue_button).performClick();
		TestSupport.waitUntil(activity::isFinishing);
		// The saved preference holds the five accepted picks as comma-joined ids.
		assertEquals("101,113,102,104,105", activity.getSharedPreferences("Favorite players", 0).getString("favorite player ids", null));
	}

	@Test
	public void aLandingOnThePushScreenCreatesItOnce()
	{
		FeedServer server = TestSupport.startServer();
		storeOptins(server, "terms_accepted", "true", "marketing_optin", "true", "profiling_optin", "true");
		// Consents are loaded before the activity is built, so they can be ready by the time it
		// creates its first screen.
		GDPRManager.loadConsents();
		ActivityController<LFPOnboardingActivity> controller = Robolectric.buildActivity(LFPOnboardingActivity.class).create();
		final List<Fragment> created = new ArrayList<>();
		// The callbacks are registered after create but before start, and only for this manager's
		// own fragments, because recursive is false. A count of one means the push screen is not
		// added twice.
		controller.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
			@Override
			public void onFragmentCreated(FragmentManager manager, Fragment fragment, Bundle savedInstanceState)
			{
				created.add(fragment);
			}
		}, false);
		LFPOnboardingActivity activity = controller.start().postCreate(null).resume().visible().get();
		TestSupport.waitUntil(() -> screen(activity) != null);
		assertEquals(1, created.size());
	}

	@Test
	public void theSingleConsentPromptIsRestoredBeforeTheOptinsAreLoadedAgain()
	{
		FeedServer server = TestSupport.startServer();
		storeOptins(server, "terms_accepted", "true", "marketing_optin", "true", "profiling_optin", "false");
		GDPRManager.loadConsents();
		// setup runs the whole lifecycle, and the wait confirms the prompt is shown before the
		// state is saved on recreate.
		ActivityController<LFPOnboardingActivity> controller = Robolectric.buildActivity(LFPOnboardingActivity.class).setup();
		TestSupport.waitUntil(() -> screen(controller.get()) instanceof ConsentLandingFragment);
		// As in a new process, whose opt-ins are not loaded yet
		GDPRManager.loadConsents();
		controller.recreate();
		// The prompt must be back right after recreate, without waiting, even though the opt-ins
		// are still loading.
		assertTrue(screen(controller.get()) instanceof ConsentLandingFragment);
		// Lets the reload started above finish before the test ends.
		TestSupport.waitUntil(() -> GDPRManager.getDeviceConsentOptins() != null);
	}

	@Test
	public void requiredConsentWithOneOrNoOptionalOneStillLandsOnAScreen()
	{
		FeedServer server = TestSupport.startServer();
		storeOptins(server, "terms_accepted", "true", "marketing_optin", "false");
		// A single optional opt-in set to false still yields the optional list.
		assertTrue(screen(start(null)) instanceof OptionalConsentsLandingFragment);
		server.reset();
		storeOptins(server, "terms_accepted", "true");
		// With the server reset and only the terms stored, the start goes straight to the push
		// screen.
		assertEquals("PUSH_NOTIFICATION_LANDING", screen(start(null)).getTag());
	}

	@Test
	public void anOnboardingGoneThroughBeforeEndsOnceAfterAnUpdate()
	{
		FeedServer server = TestSupport.startServer();
		storeOptins(server, "terms_accepted", "true", "marketing_optin", "true", "profiling_optin", "true");
		acknowledgeOnboarding();
		List<Object> ends = new ArrayList<>();
		// Collects every OnboardingPermissionsEventBus event on the default RxBus; an acknowledged
		// onboarding with all opt-ins must post exactly one.
		Subscription subscription = RxBus.getInstance().register(OnboardingPermissionsEventBus.class, ends::add);
		LFPOnboardingActivity activity = start(null);
		// Unsubscribing before the assertions keeps later posts from changing the count.
		subscription.unsubscribe();
		assertTrue(activity.isFinishing());
		assertEquals(1, ends.size());
	}

	@Test
	public void anOnboardingClosedBeforeTheConsentsArriveIsNotEndedByThem()
	{
		FeedServer server = TestSupport.startServer();
		storeOptins(server, "terms_accepted", "true", "marketing_optin", "true", "profiling_optin", "true");
		acknowledgeOnboarding();
		List<Object> ends = new ArrayList<>();
		Subscription subscription = RxBus.getInstance().register(OnboardingPermissionsEventBus.class, ends::add);
		GDPRManager.loadConsents();
		// The activity is destroyed before the consents arrive. The wait lets the load complete
		// afterwards, and no end event may be posted by it.
		Robolectric.buildActivity(LFPOnboardingActivity.class).create().destroy();
		TestSupport.waitUntil(() -> GDPRManager.getDeviceConsentOptins() != null);
		subscription.unsubscribe();
		assertEquals(0, ends.size());
	}
}
