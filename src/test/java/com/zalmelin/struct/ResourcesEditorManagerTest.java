package com.zalmelin.struct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.zalmelin.struct.configurations.Configuration;
import com.zalmelin.struct.participants.NodeAndOr;
import com.zalmelin.struct.participants.NodeOr;
import com.zalmelin.struct.participants.NodeOrEntity;
import com.zalmelin.struct.participants.NodeOrList;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Date;

import org.junit.Test;

/**
 * The quantities ResourcesEditorManager computes for an OR node holding one room that offers 2
 * units in each of its 4 slots a day, with counters of 240 minutes a day and 300 a week: what a
 * cell may be raised to, the free quantity over all events and the used quantity over all events;
 * and the order it sorts the nodes in.
 */
public class ResourcesEditorManagerTest {
	private static final long DAY = 24L * 60 * 60 * 1000;

	/** A room whose every day offers the given quantities and whose counters have those limits. */
	private static Entity room(final int[] quantities, final double maxPerDay, final double maxPerWeek) {
		final InvocationHandler handler = (proxy, method, args) -> {
			switch (method.getName()) {
				case "getQuantityAvailable":
					return quantities.clone();
				case "fillCountersManager":
					final CountersManager counters = (CountersManager) args[1];
					counters.setCounterMaxPerDay(maxPerDay);
					counters.setCounterMaxPerWeek(maxPerWeek);
					counters.setCounterMaxPerMonth(100000);
					counters.setCounterMaxPerYear(100000);
					return counters;
				case "getName":
					return "Room A";
				case "getEntityType":
					return 3;
				case "isAGroup":
					return false;
				case "hashCode":
					return System.identityHashCode(proxy);
				case "equals":
					return proxy == args[0];
				default:
					return null;
			}
		};
		return (Entity) Proxy.newProxyInstance(Entity.class.getClassLoader(), new Class<?>[] { Entity.class }, handler);
	}

	private static EtEvent event(final int day) {
		return (EtEvent) Proxy.newProxyInstance(EtEvent.class.getClassLoader(), new Class<?>[] { EtEvent.class },
			(proxy, method, args) -> "getDay".equals(method.getName()) ? Integer.valueOf(day) : null);
	}

	/** An event of the week 36 of 2024 on that day, with the resources given. */
	private static DateQuantity placed(final int absoluteDay, final int slot, final int slots, final boolean unactive,
			final ResourceAffect... affects) {
		return new DateQuantity(event(absoluteDay), false, unactive, false, absoluteDay, slot, slots, slots * 60, affects,
			new CalendarDate(2024, 9, 36, 246 + absoluteDay), null);
	}

	private static Settings settings() {
		return new Settings(new Date[] { new Date(19968 * DAY) }, new int[] { 0, 1, 2, 3, 4 });
	}

	@Test
	public void maximaFreeAndUsedQuantitiesFollowSlotsAndCounters() throws Exception {
		final Entity room = room(new int[] { 2, 2, 2, 2 }, 240, 300);
		final NodeAndOr root = NodeAndOr.getNewRoot();
		final NodeOr or = new NodeOr(10, 1, false);
		final NodeOrEntity leaf = new NodeOrEntity(11, room, 501, 1, 1.0, "planner", false, false);
		leaf.setEditable(true);
		or.add(leaf);
		root.add(or);
		final DateQuantity monday = placed(0, 0, 2, false, new ResourceAffect(11, 1, room));
		final DateQuantity tuesday = placed(1, 1, 1, false);
		final ResourcesEditorManager manager = new ResourcesEditorManager(root, new DateQuantity[] { tuesday, monday }, settings());

		// Monday: 2 units a slot fit twice more (counters: 240 of 240 minutes free, 2 events of
		// 120 minutes); the cell may be raised to what it holds plus that
		assertEquals(3, manager.getMaxQuantityFor(leaf, monday));
		assertEquals(2, manager.getMaxQuantityFor(leaf, tuesday));

		manager.setCurrentQuantity(tuesday, leaf, 2, false);
		// Tuesday's slot is now full; Monday is bounded by the week counter: 300 - 120 = 180
		// minutes left, one more event of 120 minutes
		assertEquals(2, manager.getMaxQuantityFor(leaf, tuesday));
		assertEquals(2, manager.getMaxQuantityFor(leaf, monday));
		assertEquals(0, manager.getGlobalFreeFor(leaf, false));
		// every event uses the room, with different quantities: minus the smallest
		assertEquals(-1, manager.getGlobalUsedFor(leaf));
		assertEquals(3, manager.getQuantity(tuesday, or) + manager.getQuantity(monday, or));

		manager.setCurrentQuantity(tuesday, leaf, 0, false);
		// some events use it and some not: 0; the slot and the counters are given back
		assertEquals(0, manager.getGlobalUsedFor(leaf));
		assertEquals(2, manager.getMaxQuantityFor(leaf, tuesday));
	}

	@Test
	public void anUnactiveEventOfTheSameDayTakesNothingFromTheFreeQuantity() throws Exception {
		final Entity room = room(new int[] { 2, 2, 2, 2 }, 100000, 100000);
		final NodeAndOr root = NodeAndOr.getNewRoot();
		final NodeOr or = new NodeOr(10, 1, false);
		final NodeOrEntity leaf = new NodeOrEntity(11, room, 501, 1, 1.0, "planner", false, false);
		or.add(leaf);
		root.add(or);
		final DateQuantity active = placed(0, 0, 1, false);
		final DateQuantity unactive = placed(0, 0, 1, true);
		final ResourcesEditorManager manager = new ResourcesEditorManager(root, new DateQuantity[] { active, unactive }, settings());

		// the active event alone takes a unit of the 2: both fit
		assertEquals(2, manager.getGlobalFreeFor(leaf, false));
	}

	@Test
	public void theSortPutsEntitiesBeforeListsWhateverTheirOrder() throws Exception {
		for (final boolean listFirst : new boolean[] { true, false }) {
			final NodeAndOr root = NodeAndOr.getNewRoot();
			final NodeOr or = new NodeOr(10, 1, false);
			final NodeOrEntity leaf = new NodeOrEntity(11, room(new int[] { 2 }, 240, 300), 501, 1, 1.0, "planner", false, false);
			final NodeOrList list = new NodeOrList(12, new Configuration(40, "Rooms", 0, "<list/>", false), 1, 1.0, "planner",
				false, false);
			or.add(listFirst ? list : leaf);
			or.add(listFirst ? leaf : list);
			root.add(or);
			new ResourcesEditorManager(root, new DateQuantity[0], settings());
			assertSame(leaf, or.getChildAt(0));
		}
	}
}
