package com.belravel.lfp.ovi;

import android.os.Looper;

import com.belravel.lfp.stubs.FeedServer;
import com.belravel.nba.mobile.c2dm.BetterC2DMManager;
import com.belravel.nba.mobile.c2dm.NotificationTags;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the stub server, and waiting for work the app does off the main thread.
 */
public class TestSupport
{
	public static FeedServer startServer()
	{
		try {
			return FeedServer.start(RuntimeEnvironment.getApplication());
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	public static void waitUntil(Callable<Boolean> condition)
	{
		try {
			for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10))
			{
				shadowOf(Looper.getMainLooper()).idle();
				if (condition.call())
					return;
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		throw new AssertionError("Timed out waiting");
	}

	/** Loads the push tags with this device's settings and waits until they have replaced the last ones. */
	public static void loadPushTags()
	{
		NotificationTags before = BetterC2DMManager.getTagData();
		BetterC2DMManager.loadTagData();
		waitUntil(() -> BetterC2DMManager.getTagData() != before);
	}
}
