/*
 * Exercises both onboarding configs against the stub feed server: which pages they keep, how
 * viewing marks them, and how a bad server URL is handled. The legacy test filters pages and walks
 * viewed state. The modern test reads pages and styles and shows that a stored viewed version
 * decides whether pages show. The last test resets the legacy singleton and turns its I/O into
 * immediate work so that any crash is caught.
 */
package com.belravel.common.android.onboarding;

import com.belravel.common.android.onboarding.modern.ModernOnboardingManager;
import com.belravel.lfp.ovi.TestSupport;
import com.belravel.lfp.stubs.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnboardingConfigsTest
{
	@Test
	public void legacyConfigKeepsThisPlatformsPagesUntilViewed()
	{
		FeedServer server = TestSupport.startServer();
		Context context = RuntimeEnvironment.getApplication();
		// The predicate opts in only LOCATION actions.
		LegacyOnboardingConfig.init(context, true, server.getBaseUrl() + "legacy",
				action -> action == OnboardingPage.PageActionType.LOCATION, null);
		LegacyOnboardingConfig config = LegacyOnboardingConfig.getInstance();
		// Loading is waited for, since pages appear only after the feed is read.
		TestSupport.waitUntil(config::hasOnBoardingPagesToShow);

		// ios_rating is for another platform, tablet_tour for another form factor; location is opted in
		assertEquals(2, config.getNumberOfPages());
		assertEquals("welcome", config.getPage(0).id);
		// getPage with a string finds the page by its action type name, here PUSH.
		assertEquals("push", config.getPage("PUSH").id);
		assertTrue(config.hasPage(OnboardingPage.PageActionType.LOCATION));
		config.viewedPage(context, "welcome");
		// Once welcome is marked viewed, the first unviewed page is push.
		assertEquals("push", config.getFirstNonViewedPage(context).id);
		config.markAllAsViewed(context);
		assertFalse(config.hasOnBoardingPagesToShow());
		// After markAllAsViewed, nothing is left to show and there is no first unviewed page.
		assertNull(config.getFirstNonViewedPage(context));
	}

	@Test
	public void modernConfigShowsUntilItsVersionIsViewedAndANewerOneShowsAgain()
	{
		FeedServer server = TestSupport.startServer();
		Context context = RuntimeEnvironment.getApplication();
		ModernOnboardingManager.init(context, server.getBaseUrl() + "modern");
		// Waits for both pages of the modern feed to be loaded.
		TestSupport.waitUntil(() -> ModernOnboardingManager.getInstance().getTotalPages() == 2);
		ModernOnboardingManager manager = ModernOnboardingManager.getInstance();
		assertTrue(manager.hasOnBoardingPagesToShow());
		assertEquals("Welcome", manager.getFirstPage().getTitle());
		assertEquals("#0D47A1", manager.getPrimaryStyle().getBackgroundColor());
		assertEquals("LIGHT", manager.getStyleForPage(manager.getPage("push")).getId());
		// The push page's first button has PRIMARY as its unselected style.
		assertEquals("PRIMARY", manager.getUnselectedStyleForButton(manager.getPage("push").getButtons().get(0)).getId());
		assertTrue(manager.hasPage(OnboardingPage.PageActionType.PUSH));
		assertFalse(manager.hasPage(OnboardingPage.PageActionType.LOCATION));

		manager.viewedVersion(context);
		// After the version is marked viewed and reloaded, no pages are shown; the assertions use
		// the instance fetched before reloading.
		ModernOnboardingManager.reloadConfig(context);
		assertFalse(manager.hasOnBoardingPagesToShow());
		context.getSharedPreferences("ModernOnboardingSharedPrefs", Context.MODE_PRIVATE).edit()
				.putFloat("ModernOnboardingConfig.VIEWED_VERSION", 1.5f).apply();
		ModernOnboardingManager.reloadConfig(context);
		assertTrue(manager.hasOnBoardingPagesToShow());
	}

	@Test
	public void legacyConfigFromAServerUrlWithoutSchemeLoadsNoPagesAndDoesNotCrash() throws Exception
	{
		// The singleton is cleared so that init builds a fresh instance for this test.
		Field instance = LegacyOnboardingConfig.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		Thread main = Thread.currentThread();
		Thread.UncaughtExceptionHandler handler = main.getUncaughtExceptionHandler();
		List<Throwable> crashes = new ArrayList<>();
		// Uncaught exceptions on the main thread are collected instead of failing the runner, so a
		// crash shows up as a list entry.
		main.setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
		// Work scheduled on Rx's IO scheduler runs at once on the calling thread, so the load
		// happens inside init.
		RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
		try
		{
			// A URL without a scheme is passed on purpose.
			LegacyOnboardingConfig.init(RuntimeEnvironment.getApplication(), true, "localhost/legacy", action -> false, null);
			// Runs anything the load posted to the main looper before the checks.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(Collections.emptyList(), crashes);
			assertFalse(LegacyOnboardingConfig.getInstance().hasOnBoardingPagesToShow());
		}
		finally
		{
			// Restores the Rx hook, the handler and an empty singleton, so later tests are not
			// affected.
			RxJavaHooks.setOnIOScheduler(null);
			main.setUncaughtExceptionHandler(handler);
			instance.set(null, null);
		}
	}
}
