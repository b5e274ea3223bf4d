/*
 * Checks how AdeApi6 keeps dynamic lists, filters and search configurations apart. Two dynamic
 * lists, one resource filter and one resource search are created, all with names starting "Kept
 * apart". A name filter then lists each kind only through its own getter. An update and a removal
 * are checked against what each getter returns afterward.
 */
package com.zalmelin.beans;

import static org.junit.Assert.assertEquals;

import com.zalmelin.StandInTestBase;
import com.zalmelin.beans.filters.FiltersConfiguration;
import com.zalmelin.beans.settings.FilterSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jdom.Element;
import org.junit.Test;

/**
 * Filters, dynamic lists and configurations through AdeApi6: getDynamicList carries
 * over only the filter types it names (an ids filter is dropped), an update applies only what
 * the FilterSettings changed, and configurations are told apart by their type.
 */
public class FiltersAndListsTest extends StandInTestBase {

	/**
	 * Collects the id of each "filter" child in document order, so lists can be compared with
	 * expected id lists.
	 */
	private static List<Integer> ids(final Element filters) {
		final List<Integer> ids = new ArrayList<Integer>();
		for (final Element filter : filters.getChildren("filter")) {
			ids.add(filter.getInt("id"));
		}
		return ids;
	}

	private static FilterSettings settings(final String name, final String type) {
		final FilterSettings settings = new FilterSettings();
		settings.setFilterName(name);
		settings.setFilterType(type);
		return settings;
	}

	@Test
	public void dynamicListsFiltersAndConfigurationsAreKeptApart() throws Exception {
		final AdeApi6 api = logIn("admin", "admin", 3);

		final FilterSettings rooms = settings("Kept apart rooms", FilterSettings.FILTER_RESOURCE);
		rooms.addAnd();
		rooms.addOr("NAME", false, "LIKE", "A1");
		// One AND group holding two OR conditions; this is stored as nbAnd 1 and nbOr 2.
		rooms.addOr("NAME", false, "LIKE", "Lecture");
		final int roomList = api.createDynamicList("not used", rooms);
		final int trainees = api.createDynamicList("not used", settings("Kept apart trainees", FilterSettings.FILTER_RESOURCE));
		final int filter = api.createFilter(settings("Kept apart filter", FilterSettings.FILTER_RESOURCE));
		final int search = api.createFilter(settings("Kept apart search", FilterSettings.SEARCH_RESOURCE));

		final FiltersConfiguration byName = new FiltersConfiguration();
		byName.addFilterName("Kept apart");
		byName.addFilterIds(Arrays.asList(trainees));
		// The ids filter names only trainees, yet both lists come back: getDynamicList applies the
		// name filter and drops the ids filter.
		assertEquals(Arrays.asList(roomList, trainees), ids(api.getDynamicList(byName, 0)));

		api.updateDynamicList(roomList, settings("Kept apart rooms renamed", FilterSettings.FILTER_RESOURCE));
		final Element stored = api.getDynamicListById(roomList, 0);
		// The update only renamed the list, so its one AND and two OR conditions are kept.
		assertEquals("Kept apart rooms renamed 1 2", stored.getString("name") + " " + stored.getInt("nbAnd") + " " + stored.getInt("nbOr"));

		final FiltersConfiguration all = new FiltersConfiguration();
		all.addFilterName("Kept apart");
		assertEquals(Arrays.asList(filter), ids(api.getFilterResourcesConfiguration(all)));
		// Both configurations match the same name but differ in type, so each getter returns only
		// its own.
		assertEquals(Arrays.asList(search), ids(api.getSearchResourcesConfiguration(all)));
		api.removeFilter(search);
		// After the search is removed, nothing of that name is left among the search
		// configurations.
		assertEquals(0, ids(api.getSearchConfigurations(all)).size());
	}
}
