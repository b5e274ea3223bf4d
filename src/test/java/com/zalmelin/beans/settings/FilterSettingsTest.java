package com.zalmelin.beans.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.List;

import org.junit.Test;

/**
 * FilterSettings conditions: an OR goes into an AND made before it (the last one, or the one of
 * the index given), and is refused when there is none.
 */
public class FilterSettingsTest {

	@Test
	public void anOrNeedsAnAndMadeBeforeIt() {
		final FilterSettings settings = new FilterSettings();
		// With no AND made yet, both kinds of OR are refused.
		assertThrows(IllegalArgumentException.class, () -> settings.addOr("NAME", false, "=", "A101"));
		assertThrows(IllegalArgumentException.class, () -> settings.addOrCost(4, false, ">", "10"));

		// addAnd returns the number of ANDs made so far.
		assertEquals(1, settings.addAnd());
		assertEquals(2, settings.addAnd());
		// With no index, the OR goes into the last AND made, index 1.
		settings.addOr("NAME", false, "=", "A101");
		settings.addOr(0, 12, true, "<", "3");
		// Index 2 names an AND not yet made.
		assertThrows(IllegalArgumentException.class, () -> settings.addOr(2, "NAME", false, "=", "A102"));

		final List<?> ands = settings.getAllConditions();
		assertEquals(1, ((List<?>) ands.get(0)).size());
		assertEquals(1, ((List<?>) ands.get(1)).size());
	}
}
