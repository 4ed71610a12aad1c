/*
 * Checks GeofenceConfig as parsed from the stub feed that the app loads. Fences are grouped by id
 * with their regions, actions and states, and each trigger is counted against its action's limit
 * and expiry. Each test parses a fresh config, so triggers marked in one test never reach the
 * other.
 */
package com.belravel.nba.mobile.geofence.model;

import com.belravel.common.android.xml.NodeFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GeofenceConfigTest
{
	/** The geofence config feed the app loads. */
	private static GeofenceConfig feed() throws Exception
	{
		// The path is relative to the working directory, so the test must run from the module's
		// root.
		return new GeofenceConfig(NodeFactory.nodeFromBytes(Files.readAllBytes(Paths.get("stubs/feeds/Geofences/Config.xml"))));
	}

	@Test
	public void parsesFencesWithTheirRegionsActionsAndStates() throws Exception
	{
		GeofenceConfig config = feed();
		List<String> ids = config.getAllGeofenceIds();
		// The order of the ids is not asserted; sorting makes the comparison independent of it.
		Collections.sort(ids);
		assertEquals(Arrays.asList("fanzone", "museum", "stadium"), ids);
		assertEquals("stadium", config.getGeofenceForRegionId("stadium-south").id);
		// Lookups go by region id only: a fence's own id finds nothing.
		assertNull(config.getGeofenceForRegionId("stadium"));
		// The three fences have four regions in all, stadium-north and stadium-south among them,
		// and each region gives one Android geofence.
		assertEquals(4, config.toAndroidGeofences().size());
		// A fence's actions in order of start
		List<YCGeofenceAction> actions = config.getActionsForRegionId("stadium-north");
		assertEquals("[welcome_stadium, matchday_offer]", actions.toString());
		// The stadium's longest duration is its first action's end minus its start, in
		// milliseconds.
		assertEquals(actions.get(0).end.getTime() - actions.get(0).start.getTime(), config.getLongestDurationForGeofenceId("stadium"));
		assertEquals("at_fanzone", config.getStatesForRegionId("fanzone-plaza").get(0).id);
		assertEquals(3, config.getAllStates().size());
	}

	@Test
	public void actionsTriggerUpToTheirLimitUntilTheyExpire() throws Exception
	{
		GeofenceConfig config = feed();
		// The stadium's welcome triggers once; its offer, unlimited, has expired
		YCGeofenceAction welcome = config.getActionsForGeofenceId("stadium").get(0);
		assertTrue(config.getActionsForGeofenceId("stadium").get(1).hasExpired());
		assertFalse(welcome.hasExpired());
		assertTrue(config.hasUnexpiredActionTriggersForFence("stadium"));
		// Marking the welcome returns true; with it at its limit of one and the offer expired, the
		// stadium has no triggers left.
		assertTrue(config.markActionTriggered(welcome));
		assertFalse(config.hasUnexpiredActionTriggersForFence("stadium"));

		// The fan zone's quiz three times, after which the fence no longer triggers on registering
		YCGeofenceAction quiz = config.getActionsForGeofenceId("fanzone").get(0);
		// 1 means the fence fires on registering while triggers remain; it becomes 0 once they run
		// out.
		assertEquals(1, config.getInitialTriggerForFenceId("fanzone"));
		for (int i = 0; i < 3; i++)
		{
			assertTrue(config.hasUnexpiredActionTriggersForFence("fanzone"));
			// The loop does not check this return value; the check before each mark shows a
			// trigger was still left.
			config.markActionTriggered(quiz);
		}
		assertFalse(config.hasUnexpiredActionTriggersForFence("fanzone"));
		assertEquals(0, config.getInitialTriggerForFenceId("fanzone"));

		// The museum's tour has no limit
		for (int i = 0; i < 5; i++)
			config.markActionTriggered(config.getActionsForGeofenceId("museum").get(0));
		// An action without a limit keeps the fence triggering after five marks.
		assertTrue(config.hasUnexpiredActionTriggersForFence("museum"));
	}
}
