/*
 * Checks that AutoupdateManager calls autoupdate once per period on a handler's looper, stops when
 * told, and never runs for an activity that declines. Time is advanced by idling Robolectric's
 * main looper.
 */
package com.belravel.common.android.loading.autoupdate;

import android.os.Handler;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AutoupdateManagerTest
{
	/**
	 * Test activity: should is the fixed answer to shouldAutoupdate, and updates counts autoupdate
	 * calls.
	 */
	static class CountingActivity implements AutoupdateManager.AutoupdatingActivity
	{
		final boolean should;
		int updates;

		CountingActivity(boolean should)
		{
			this.should = should;
		}

		public boolean shouldAutoupdate()
		{
			return should;
		}

		public void autoupdate()
		{
			updates++;
		}
	}

	/**
	 * AutoupdateManager's state is static, so each test starts and ends stopped with a zero
	 * period.
	 */
	@Before
	@After
	public void reset()
	{
		AutoupdateManager.stopUpdating();
		AutoupdateManager.AUTOUPDATE_PERIOD = 0;
	}

	@Test
	public void updatesOncePerPeriodUntilStopped()
	{
		AutoupdateManager.AUTOUPDATE_PERIOD = 1000;
		CountingActivity activity = new CountingActivity(true);
		AutoupdateManager.startUpdating(activity, new Handler(Looper.getMainLooper()));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
		assertEquals(0, activity.updates);
		// The first update fires exactly at 1000 ms, not before.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals(1, activity.updates);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		// Two more periods, ending at 2000 and 3000 ms, make 3 updates in all.
		assertEquals(3, activity.updates);

		AutoupdateManager.stopUpdating();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
		// After stopUpdating, 5000 ms more add no updates.
		assertEquals(3, activity.updates);
	}

	@Test
	public void nothingRunsWhenTheActivityDeclines()
	{
		AutoupdateManager.AUTOUPDATE_PERIOD = 1000;
		CountingActivity activity = new CountingActivity(false);
		AutoupdateManager.startUpdating(activity, new Handler(Looper.getMainLooper()));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
		// shouldAutoupdate returning false means no update over five periods.
		assertEquals(0, activity.updates);
	}
}
