/*
 * Walks through each kind of reference data on one admin session: costs, characteristics, two
 * sites with the move between them, and the default moving counters. Each record is created, read
 * back, updated where the API allows and removed. Its absence then shows either in a filtered list
 * or as a NotFoundException.
 */
package com.zalmelin.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.zalmelin.StandInTestBase;
import com.zalmelin.beans.settings.CaracteristicSettings;
import com.zalmelin.beans.settings.CostSettings;
import com.zalmelin.beans.settings.SiteSettings;
import com.zalmelin.errors.NotFoundException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;
import org.junit.Test;

/**
 * Reference data of a project through the beans: costs, characteristics, sites and
 * the moves between sites are created, listed back, updated and removed; the default moving
 * counters are read for a resource of the project.
 */
public class ReferenceDataTest extends StandInTestBase {

	/**
	 * Keeps, in list order, the names of the records whose id is among ids, so records that other
	 * tests leave in the project do not change the result; no match gives an empty list.
	 */
	private static List<String> names(final Element list, final List<Integer> ids) {
		final List<String> names = new ArrayList<String>();
		for (final Element record : list.getChildren()) {
			if (ids.contains(record.getInt("id"))) {
				names.add(record.getString("name"));
			}
		}
		return names;
	}

	@Test
	public void costsCharacteristicsSitesAndMovesAreKeptByTheProject() throws Exception {
		final AdeApi6 api = logIn("admin", "admin", 3);

		final int cost = api.createCost(new CostSettings("Overtime", 52.5));
		// An empty name leaves the stored name as it was while the value becomes 60, as the next
		// line checks.
		api.updateCost(cost, new CostSettings("", 60));
		assertEquals("Overtime 60.0", api.getCostById(cost).getString("name") + " " + api.getCostById(cost).getDouble("value"));
		assertEquals(Arrays.asList("Overtime"), names(api.getCosts(), Arrays.asList(cost)));
		api.removeCost(cost);
		assertEquals(0, names(api.getCosts(), Arrays.asList(cost)).size());

		final CaracteristicSettings level = new CaracteristicSettings();
		level.setName("Level");
		final int characteristic = api.createCaracteristic(level);
		assertEquals(Arrays.asList("Level"), names(api.getCharacteristics(), Arrays.asList(characteristic)));
		api.removeCharacteristic(characteristic);
		assertThrows(NotFoundException.class, () -> api.getCharacteristicById(characteristic));

		final SiteSettings site = new SiteSettings();
		site.setName("North");
		final int north = api.createSite(site);
		// The same settings object is reused; only its name differs for the second site.
		site.setName("South");
		final int south = api.createSite(site);
		site.setName("South gate");
		api.updateSite(south, site);
		assertEquals(Arrays.asList("North", "South gate"), names(api.getSites(), Arrays.asList(north, south)));

		api.addMovingSite(north, south, "Walk", 15, 1, 30);
		api.updateMovingSite(north, south, "Bus", 10, 1, 20);
		assertEquals("Bus 10", api.getMovingSite(north, south).getString("alias") + " " + api.getMovingSite(north, south).getInt("tempus"));
		// Removing both sites also drops the move between them, as the last NotFoundException
		// shows.
		api.removeSites(Arrays.asList(north, south));
		assertEquals(0, names(api.getSites(), Arrays.asList(north, south)).size());
		assertThrows(NotFoundException.class, () -> api.getMovingSite(north, south));

		final Map<Integer, Integer> counters = new HashMap<Integer, Integer>();
		counters.put(1, 30);
		counters.put(2, 45);
		api.setMovingCountersDefault(3, counters);
		// The counter read back for key 2 holds the 45 that was set for that key above.
		final Element counter = api.getMovingCountersDefault(122, 2).getChild("counter");
		assertEquals("2 45", counter.getString("key") + " " + counter.getString("value"));
	}
}
