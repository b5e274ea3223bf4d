package com.zalmelin.beans.settings;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * CalendarSettings.setGranularity: multiples of 5 minutes up to 60 are taken and rebuild the
 * slots of the day; other values leave the granularity and the slots as they were.
 */
public class CalendarSettingsTest {

	@Test
	public void granularityIsAMultipleOfFiveUpToSixtyAndRebuildsTheSlots() {
		final CalendarSettings settings = new CalendarSettings();
		settings.setGranularity(15);
		assertEquals(15, settings.getGranularity());
		// 15 minutes over a whole day gives 24 * 60 / 15 = 96 slots.
		assertEquals(96, settings.getSlotNames().length);
		assertEquals("00:15", settings.getSlotNames()[1]);
		// Slot times are milliseconds from midnight: slot 1 is 15 * 60 * 1000 = 900000.
		assertEquals(15 * 60 * 1000L, settings.getSlotTimes()[1].getTime());

		// 7 is not a multiple of 5 and 90 is over 60, so both are ignored.
		settings.setGranularity(7);
		settings.setGranularity(90);
		assertEquals(15, settings.getGranularity());
		assertEquals(96, settings.getSlotNames().length);

		settings.setGranularity(60);
		settings.setDayHours(8, 18);
		// setDayHours keeps all 24 hourly slots and only sets the first and last.
		assertEquals(24, settings.getSlotTimes().length);
		assertEquals(8, settings.getFirstSlot());
		assertEquals(18, settings.getLastSlot());
	}
}
