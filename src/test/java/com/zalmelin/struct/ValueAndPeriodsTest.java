/*
 * Checks that stringDatesToPeriods turns ";"-separated "start,end" text into periods in text
 * order, keeps -1 as an open end and gives an empty list for empty text.
 */
package com.zalmelin.struct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/**
 * ValueAndPeriods.stringDatesToPeriods: "start,end" periods separated by ";", -1 for an open
 * bound, an empty text for none.
 */
public class ValueAndPeriodsTest {

	@Test
	public void periodsAreReadInTheOrderOfTheText() {
		// The spaces around the second start are dropped, as the next checks show.
		final List<Period> periods = ValueAndPeriods.stringDatesToPeriods("01/09/2020,30/06/2021; 01/09/2021 ,-1");
		assertEquals(2, periods.size());
		assertEquals("01/09/2020 30/06/2021", periods.get(0).getStart() + " " + periods.get(0).getEnd());
		assertEquals("01/09/2021 -1", periods.get(1).getStart() + " " + periods.get(1).getEnd());
		assertTrue(periods.get(1).isEndAfter("31/12/2030"));

		assertTrue(ValueAndPeriods.stringDatesToPeriods("").isEmpty());
	}
}
