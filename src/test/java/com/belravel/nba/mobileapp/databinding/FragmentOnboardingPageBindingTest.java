/*
 * Loads the modern onboarding config from the stub server and binds two of its pages into the
 * generated page binding. It checks the texts, colours and which of the content views, skip
 * button, top image and view are shown. The style is set once, for the first page, and stays in
 * place when the second page is bound.
 */
package com.belravel.nba.mobileapp.databinding;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.belravel.common.android.onboarding.modern.ModernOnboardingManager;
import com.belravel.common.android.onboarding.modern.Page;
import com.belravel.lfp.ovi.TestSupport;
import com.belravel.lfp.stubs.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FragmentOnboardingPageBindingTest
{
	@Test
	public void showsAPageOfTheModernConfigInItsStyle()
	{
		FeedServer server = TestSupport.startServer();
		Context context = RuntimeEnvironment.getApplication();
		// init loads the config asynchronously, so the test polls until two pages are known before
		// using the manager.
		ModernOnboardingManager.init(context, server.getBaseUrl() + "modern");
		TestSupport.waitUntil(() -> ModernOnboardingManager.getInstance().getTotalPages() == 2);
		ModernOnboardingManager manager = ModernOnboardingManager.getInstance();
		FragmentOnboardingPageBinding binding = FragmentOnboardingPageBinding.inflate(LayoutInflater.from(context));

		Page welcome = manager.getFirstPage();
		binding.setPage(welcome);
		binding.setStyle(manager.getStyleForPage(welcome));
		// Applying bindings right away, instead of waiting for a posted rebind, lets the checks
		// follow at once.
		binding.executePendingBindings();
		assertEquals("Welcome", binding.title.getText().toString());
		assertEquals("Skip", binding.skipButton.getText().toString());
		assertEquals(View.VISIBLE, binding.skipButton.getVisibility());
		assertEquals("All of the club in your pocket.", binding.contentViewText.getText().toString());
		assertEquals(View.VISIBLE, binding.contentViewText.getVisibility());
		// For a text page, only the text view is shown, not the HTML one; the push page below
		// shows the reverse.
		assertEquals(View.GONE, binding.contentViewHtml.getVisibility());
		assertEquals(View.GONE, binding.topImage.getVisibility());
		assertEquals(View.GONE, binding.view.getVisibility());
		assertEquals(Color.parseColor("#0D47A1"), ((ColorDrawable) binding.contentBackground.getBackground()).getColor());
		assertEquals(Color.parseColor("#FFFFFF"), binding.contentViewText.getCurrentTextColor());
		assertEquals(Color.parseColor("#BBDEFB"), binding.skipButton.getCurrentTextColor());

		Page push = manager.getPage("push");
		// Only the page changes; the style from the welcome page stays bound.
		binding.setPage(push);
		binding.executePendingBindings();
		assertEquals("Never miss a goal", binding.title.getText().toString());
		assertEquals(View.VISIBLE, binding.contentViewHtml.getVisibility());
		assertEquals(View.GONE, binding.contentViewText.getVisibility());
		assertEquals(View.GONE, binding.skipButton.getVisibility());
		assertEquals(View.VISIBLE, binding.view.getVisibility());
		assertEquals(View.VISIBLE, binding.topImage.getVisibility());
	}
}
