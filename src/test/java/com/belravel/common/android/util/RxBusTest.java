/*
 * Checks RxBus delivery by type and by bus instance, and that nothing arrives after unsubscribing.
 */
package com.belravel.common.android.util;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class RxBusTest
{
	@Test
	public void aNamedBusDeliversToItsRegisteredTypeOnly()
	{
		final List<String> received = new ArrayList<String>();
		RxBus bus = RxBus.getNamedInstance("TEST_BUS");
		// The same name always returns the same bus.
		assertSame(bus, RxBus.getNamedInstance("TEST_BUS"));
		Subscription subscription = bus.register(String.class, new Action1<String>() {
			public void call(String event) {
				received.add(event);
			}
		});

		bus.post("seen");
		// An Integer does not reach a String subscriber.
		bus.post(42);
		RxBus.getNamedInstance("OTHER_BUS").post("other bus");
		// Posts to another named bus and to the default bus do not reach this subscriber.
		RxBus.getInstance().post("default bus");
		subscription.unsubscribe();
		bus.post("after unsubscribing");

		// Only "seen" arrives. Checking right after posting needs delivery to be finished before
		// post returns.
		assertEquals(1, received.size());
		assertEquals("seen", received.get(0));
	}
}
