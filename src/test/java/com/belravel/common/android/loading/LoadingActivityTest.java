/*
 * Checks that a failed load of the events list shows an error dialog and leaves the screen open
 * and empty.
 */
package com.belravel.common.android.loading;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.lfp.ovi.R;
import com.belravel.lfp.ovi.TestSupport;
import com.belravel.nba.mobile.calendar.events.EventsListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest
{
	@Test
	public void aServerErrorIsReportedAndTheScreenStays()
	{
		// The stub server answers /Events/List with status 500, so the activity's load fails.
		TestSupport.startServer().forceStatus("/Events/List", 500);
		EventsListActivity activity = Robolectric.buildActivity(EventsListActivity.class).setup().get();
		// Waits until Robolectric has recorded a dialog rather than checking right after setup.
		TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.loading_error_message),
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		// The error must not close the activity.
		assertFalse(activity.isFinishing());
		// The list stays empty because no events arrived.
		assertEquals(0, ((ListView) activity.findViewById(R.id.list)).getAdapter().getCount());
	}
}
