/*
 * Checks the menu activity: on setup it starts onboarding, it lists its entries, and clicking an
 * entry starts the matching activity.
 */
package com.belravel.common.android.ui.menu;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.lfp.onboarding.LFPOnboardingActivity;
import com.belravel.lfp.onboarding.termsandconditions.TermsAndConditionsActivity;
import com.belravel.lfp.ovi.R;
import com.belravel.nba.mobile.calendar.events.EventsListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YinzMenuActivityTest
{
	@Test
	public void listsTheEntriesAndOpensOne()
	{
		YinzMenuActivity menu = Robolectric.buildActivity(YinzMenuActivity.class).setup().get();
		// getNextStartedActivity removes intents in order, so the onboarding intent from setup is
		// consumed before the click results are read.
		assertEquals(LFPOnboardingActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		ListView list = menu.findViewById(R.id.yinz_menu_activity_list);
		// Creates the list's child views so the first row's text can be read.
		shadowOf(list).populateItems();
		assertEquals("Events", ((TextView) list.getChildAt(0)).getText().toString());

		shadowOf(list).performItemClick(0);
		Intent started = shadowOf(menu).getNextStartedActivity();
		assertEquals(EventsListActivity.class.getName(), started.getComponent().getClassName());

		// Entry 8 is the terms screen.
		assertEquals("Terms and conditions", list.getAdapter().getItem(8));
		shadowOf(list).performItemClick(8);
		started = shadowOf(menu).getNextStartedActivity();
		assertEquals(TermsAndConditionsActivity.class.getName(), started.getComponent().getClassName());
		// The terms activity is told which activity opened it through the CallingActivity extra.
		assertEquals("YinzMenuActivity", started.getStringExtra("CallingActivity"));
	}
}
