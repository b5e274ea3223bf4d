package com.zalmelin.struct;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The limits CountersManager keeps: what is free is the maximum less what is used, for the day,
 * week, month and year of each date; a total at or below zero is replaced, not summed.
 */
public class CountersManagerTest {

	@Test
	public void freeCountersAreTheLimitsLessWhatEachLevelUsed() {
		final CountersManager counters = new CountersManager();
		counters.setCounterMaxPerDay(480);
		counters.setCounterMaxPerWeek(600);
		// Both dates fall in week 36, so their amounts add up in the same week.
		final CalendarDate monday = new CalendarDate(2024, 9, 36, 246);
		final CalendarDate tuesday = new CalendarDate(2024, 9, 36, 247);

		counters.addToCountersUsed(monday, 120);
		counters.addToCountersUsed(monday, 240);
		counters.addToCountersUsed(tuesday, 300);
		// Monday: 480 - (120 + 240) = 120. Tuesday: 480 - 300 = 180.
		assertEquals(120, counters.getCounterFreePerDay(246), 0);
		assertEquals(180, counters.getCounterFreePerDay(247), 0);
		// the week sums both days and is overdrawn
		assertEquals(-60, counters.getCounterFreePerWeek(36), 0);
		assertEquals(360, counters.getMaxCounterFor(CountersManager.DAY), 0);
		assertEquals(0, counters.getMaxCounterFor(CountersManager.DAY | CountersManager.WEEK), 0);

		// a total brought below zero is replaced by the next amount
		counters.addToCountersUsed(tuesday, -400);
		// 300 - 400 = -100.
		assertEquals(-100, counters.getCounterUsedPerDay(247), 0);
		counters.addToCountersUsed(tuesday, 50);
		assertEquals(50, counters.getCounterUsedPerDay(247), 0);
		// The week stayed above zero: 660 - 400 = 260, so the 50 is added, giving 310.
		assertEquals(310, counters.getCounterUsedPerWeek(36), 0);
	}
}
