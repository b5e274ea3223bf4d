/*
 * Checks that availability grids written for two rooms and two activities come back from
 * AvailabilitiesManager, singly and merged. AdeApi6 and AdeBean share one session, so grids
 * written through the first are loaded through the second. Each load names a kind (PARTICIPANT or
 * ACTIVITY) and a force flag, and the test reads only the first slots of one Friday. The finally
 * block writes all-maximal grids back, so later tests see untouched availabilities.
 */
package com.zalmelin.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalmelin.StandInTestBase;
import com.zalmelin.beans.settings.EventSettings;
import com.zalmelin.beans.settings.GridSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jdom.Element;
import org.junit.Test;

/**
 * Availabilities: grids written through AdeApi6 are read back by AvailabilitiesManager,
 * which merges those of a group's members by its table of levels and marks as partial the slots
 * where several activities differ.
 */
public class AvailabilitiesManagerTest extends StandInTestBase {
	/**
	 * These level strings are compared verbatim with what getAvailabilities returns, so they must
	 * match the manager's own values exactly.
	 */
	private static final String NA = "not_available";
	private static final String VACATION = "vacation_slot";
	private static final String MINIMAL = "minimal_priority";
	private static final String MEDIUM = "medium_priority";
	private static final String MAXIMAL = "maximal_priority";

	/**
	 * Gives the bean the shared session, admin credentials and project 3, then returns it so
	 * creation and login fit in one expression.
	 */
	private static <T extends SessionBean> T logIn(final T bean, final String session) {
		bean.setSessionId(session);
		bean.setLogin("admin");
		bean.setPassword("admin");
		bean.setProjectId(3);
		return bean;
	}

	/**
	 * Wraps each id in an "element" node with an "id" attribute, keeping the given order; no ids
	 * give an empty list.
	 */
	private static ArrayList<Element> elements(final int... ids) {
		final ArrayList<Element> elements = new ArrayList<Element>();
		for (final int id : ids) {
			final Element element = new Element("element");
			element.addAttribute("id", id);
			elements.add(element);
		}
		return elements;
	}

	/** Levels of the first slots of week 3, day 4 (a Friday without events), then maximal. */
	private static GridSettings friday(final String... levels) {
		final GridSettings grid = new GridSettings();
		for (int slot = 0; slot < 10; slot++) {
			// Every one of slots 0 to 9 gets length 1, and slots past the given levels are padded
			// with MAXIMAL. For example, friday(NA, MINIMAL, MEDIUM) yields NA, MINIMAL, MEDIUM
			// and then seven MAXIMAL, while friday() yields ten MAXIMAL.
			grid.addPeriodLevel(3, 4, slot, 1, slot < levels.length ? levels[slot] : MAXIMAL);
		}
		return grid;
	}

	private static List<String> friday(final AvailabilitiesManager manager, final int slots) {
		// Keeps the first slots of the array as a fixed-size list view, which can be compared with
		// Arrays.asList; asking for more slots than the array holds throws.
		return Arrays.asList(manager.getAvailabilities(3, 4)).subList(0, slots);
	}

	@Test
	public void mergesTheGridsOfAResourceOfAGroupAndOfActivities() throws Exception {
		final String session = newSessionId();
		final AdeApi6 api = logIn(new AdeApi6(), session);
		final AdeBean bean = logIn(new AdeBean(), session);
		// The calendar is fetched once and reused by every load below.
		final Element calendar = bean.getCalendar();
		final AvailabilitiesManager manager = new AvailabilitiesManager();
		try {
			// rooms 122 and 123 are the members of folder 121
			api.setResourceAvailabilities(122, friday(NA, NA, VACATION, MINIMAL, MEDIUM), false);
			api.setResourceAvailabilities(123, friday(MAXIMAL, NA, NA, MEDIUM, MAXIMAL), false);
			api.setActivityAvailabilities(302, friday(NA, MINIMAL, MEDIUM), false);
			api.setActivityAvailabilities(303, friday(NA, MAXIMAL, MEDIUM), false);

			manager.loadAvailabilities(bean, elements(122), AvailabilitiesManager.PARTICIPANT, calendar, true);
			// Only five levels were written, so the sixth slot is the MAXIMAL padding.
			assertEquals(Arrays.asList(NA, NA, VACATION, MINIMAL, MEDIUM, MAXIMAL), friday(manager, 6));

			manager.loadAvailabilities(bean, elements(121), AvailabilitiesManager.PARTICIPANT, calendar, true);
			// Expected per-slot merge of rooms 122 and 123: NA with MAXIMAL gives PARTIAL_MAXIMAL,
			// VACATION with NA gives NA, MINIMAL with MEDIUM gives MEDIUM, and MEDIUM with MAXIMAL
			// gives MAXIMAL.
			assertEquals(Arrays.asList(AvailabilitiesManager.PARTIAL_MAXIMAL, NA, NA, MEDIUM, MAXIMAL, MAXIMAL),
				friday(manager, 6));

			manager.loadAvailabilities(bean, elements(302), AvailabilitiesManager.ACTIVITY, calendar, true);
			assertEquals(Arrays.asList(NA, MINIMAL, MEDIUM, MAXIMAL), friday(manager, 4));

			manager.loadAvailabilities(bean, elements(302, 303), AvailabilitiesManager.ACTIVITY, calendar, true);
			// Only slot 1 differs between the activities (MINIMAL against MAXIMAL), so only it
			// turns PARTIAL; NA and MEDIUM agree and stay as they are.
			assertEquals(Arrays.asList(NA, AvailabilitiesManager.PARTIAL, MEDIUM, MAXIMAL), friday(manager, 4));

			// back to one activity without forcing: its own grid, not the merged one
			manager.loadAvailabilities(bean, elements(302), AvailabilitiesManager.ACTIVITY, calendar, false);
			assertEquals(Arrays.asList(NA, MINIMAL, MEDIUM, MAXIMAL), friday(manager, 4));
		} finally {
			// Empty level lists pad every slot with MAXIMAL, which resets all four grids even when
			// an assertion above has failed.
			api.setResourceAvailabilities(122, friday(), false);
			api.setResourceAvailabilities(123, friday(), false);
			api.setActivityAvailabilities(302, friday(), false);
			api.setActivityAvailabilities(303, friday(), false);
		}
	}

	@Test
	public void defaultGridsWithTheirEventsAndThePlacesOfAnEvent() throws Exception {
		final AdeApi6 api = logIn(new AdeApi6(), newSessionId());
		// the rooms' default grid over Wednesday of week 0, where event 403 takes room 123 at slot 4
		final Element rooms = api.getDefaultAvailabilities(Arrays.asList(3), Arrays.asList(0), Arrays.asList(2), true)
			.getChild("default");
		assertEquals("room", rooms.getString("name"));
		assertEquals(10, rooms.getChildren("slot").size());
		// Slot 4 carries event 403 as a number; an empty slot such as 5 reads back as an empty
		// string.
		assertEquals(403, rooms.getChildren("slot").get(4).getInt("eventId"));
		assertEquals("", rooms.getChildren("slot").get(5).getString("eventId"));

		final Element places = api.getEventAvailabilities(new EventSettings(403), 0, 2, 0, 0);
		boolean whereItStands = false;
		for (final Element place : places.getChildren("availability")) {
			// The OR accumulates, so one matching entry anywhere in the list is enough and the
			// order of entries does not matter.
			whereItStands |= 0 == place.getInt("week") && 2 == place.getInt("day") && 4 == place.getInt("slot");
		}
		assertTrue(whereItStands);
	}
}
