/*
 * Drives the multiple-booking wizard against rooms 122 to 124, logged in as admin unless a test
 * also logs in a viewer. Each test gives compute a request of parameters and reads back the type,
 * duration and reservations, which describe turns into strings. Regular bookings use typeResa,
 * firstChecked, lastChecked and day; consecutive ones use a start and end week, day and slot. Slot
 * 0 is 08:00 and a day has ten slots, so the room's 09:00 to 11:00 booking covers slots 1 and 2.
 */
package com.zalmelin.beans;

import static com.zalmelin.WebDoubles.request;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalmelin.StandInTestBase;
import com.zalmelin.WebDoubles;
import com.zalmelin.beans.settings.GridSettings;
import com.zalmelin.collections.MyHashTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jdom.Element;
import org.junit.Test;

/**
 * The booking wizard for several bookings: WizardBookingResaMultiple with CalendarBean
 * computes regular and consecutive bookings from the request parameters and writes its tables of
 * free slots. Room A101 (122) is taken on the Mondays of weeks 0 and 1 from 09:00 to 11:00.
 */
public class WizardBookingResaMultipleTest extends StandInTestBase {

	/**
	 * JUnit 4 builds a new instance for each test, so each test gets its own login, calendar and
	 * wizard.
	 */
	private final AdeApi api = logIn(new AdeApi(), "admin", "admin", 3);
	private final CalendarBean calendar = new CalendarBean();
	private final WizardBookingResaMultiple wizard = new WizardBookingResaMultiple();

	public WizardBookingResaMultipleTest() {
		// The calendar reuses the admin login's session instead of logging in on its own.
		calendar.setSessionId(api.getSessionId());
		wizard.setCalendar(calendar);
		wizard.setSubjectRequest("Rooms wanted");
	}

	private static List<String> describe(final List<WizardBookingResa> resas) {
		final List<String> list = new ArrayList<String>();
		for (final WizardBookingResa resa : resas) {
			// An unplaced reservation still has its date, so this suffix is what separates a
			// conflicting slot from a placed one in the assertions.
			list.add(resa.getFormatedDate() + (resa.isPlaced() ? "" : " (not placed)"));
		}
		return list;
	}

	@Test
	public void regularBookingsAreTestedOnEachDayOfEachWeek() throws Exception {
		final Element room = new Element("resource");
		room.addAttribute("id", 122);
		wizard.setParticipantList(new Element[] { room });
		final int activities = api.getActivities(null, 1).getChildren().size();

		// Slots 2 to 3 (10:00 to 12:00) on days 0 and 2 (Monday, Wednesday) of two weeks from week
		// 0: 2 days × 2 weeks give the 4 repetitions, and the two slots give duration 2.0.
		assertTrue(wizard.compute(api, calendar, null, new ArrayList<MapResourceBooking>(), request("typeResa", "3",
			"firstChecked", "2", "lastChecked", "3", "weekStart", "0", "nbWeeksSelection", "2", "day", "0", "day", "2")));
		assertEquals(WizardBookingResaMultiple.REGULIERE, wizard.getType());
		assertEquals("2.0", wizard.getDuration());
		assertEquals(4, wizard.getRepetitions());
		// Both Mondays overlap the 09:00 to 11:00 booking of room 122 and stay unplaced, while
		// both Wednesdays are free.
		assertEquals(Arrays.asList("02/09/2024 10:00 - 12:00 (not placed)", "04/09/2024 10:00 - 12:00",
			"09/09/2024 10:00 - 12:00 (not placed)", "11/09/2024 10:00 - 12:00"), describe(wizard.getReservations()));
		// the activity made to test the placements is removed
		assertEquals(activities, api.getActivities(null, 1).getChildren().size());
	}

	/** Levels of the slots of week 1, Monday. */
	private static GridSettings monday(final String level) {
		final GridSettings grid = new GridSettings();
		for (int slot = 0; slot < 10; slot++) {
			grid.addPeriodLevel(1, 0, slot, 1, level);
		}
		return grid;
	}

	@Test
	public void aResourceTheUserMayNotAssociateIsCheckedAgainstItsAvailabilities() throws Exception {
		final AdeApi6 admin = new AdeApi6();
		admin.setSessionId(api.getSessionId());
		final AdeApi viewer = logIn(new AdeApi(), "viewer", "viewer", 3);
		final Element room = new Element("resource");
		room.addAttribute("id", 123);
		wizard.setParticipantList(new Element[] { room });
		// Only the Monday of week 1 becomes unavailable for room 123, so only 09/09 fails to
		// place. The finally block sets that Monday to maximal_priority again so the change does
		// not outlive the test.
		admin.setResourceAvailabilities(123, monday("not_available"), false);
		try {
			// The boolean result is not checked here; only the reservations are.
			wizard.compute(viewer, calendar, null, new ArrayList<MapResourceBooking>(), request("typeResa", "3",
				"firstChecked", "2", "lastChecked", "3", "weekStart", "0", "nbWeeksSelection", "2", "day", "0", "day", "1"));
		} finally {
			admin.setResourceAvailabilities(123, monday("maximal_priority"), false);
		}
		assertEquals(Arrays.asList("02/09/2024 10:00 - 12:00", "03/09/2024 10:00 - 12:00",
			"09/09/2024 10:00 - 12:00 (not placed)", "10/09/2024 10:00 - 12:00"), describe(wizard.getReservations()));
	}

	@Test
	public void consecutiveBookingsFollowTheFreeRunsOfTheResource() throws Exception {
		final AdeList room = new AdeList(new int[] { 122 });
		// All of Monday of week 0, slots 0 to 9, is split into the free runs of room 122: slot 0
		// alone, then slots 3 to 9. This gives duration 1+7 and the two reservations.
		assertTrue(wizard.compute(api, calendar, room, new ArrayList<MapResourceBooking>(), request("weekStart", "0",
			"dayStart", "0", "slotStart", "0", "weekEnd", "0", "dayEnd", "0", "slotEnd", "9")));
		assertEquals(WizardBookingResaMultiple.CONSECUTIVE, wizard.getType());
		assertEquals(0, wizard.getError());
		assertEquals("1+7", wizard.getDuration());
		assertEquals(Arrays.asList("02/09/2024 08:00 - 09:00", "02/09/2024 11:00 - 18:00"), describe(wizard.getReservations()));

		// an end before the start is refused with error 1
		assertFalse(wizard.compute(api, calendar, room, new ArrayList<MapResourceBooking>(), request("weekStart", "1",
			"dayStart", "0", "slotStart", "0", "weekEnd", "0", "dayEnd", "0", "slotEnd", "9")));
		assertEquals(1, wizard.getError());
	}

	@Test
	public void consecutiveBookingsWithAGroupStopWhereTheGroupIsTaken() throws Exception {
		final MapResourceBooking group = new MapResourceBooking();
		group.addResourceId(122);
		// the lecture hall is free all Monday, the group's room A101 is taken from 09:00 to 11:00
		assertTrue(wizard.compute(api, calendar, new AdeList(new int[] { 124 }),
			new ArrayList<MapResourceBooking>(Arrays.asList(group)), request("weekStart", "0", "dayStart", "0",
			"slotStart", "0", "weekEnd", "0", "dayEnd", "0", "slotEnd", "9")));
		assertEquals(Arrays.asList("02/09/2024 08:00 - 09:00", "02/09/2024 11:00 - 18:00"), describe(wizard.getReservations()));
	}

	@Test
	public void theTablesShowTheSlotsFreeEveryWeek() throws Exception {
		// Builds, for room 122, weeks 0 and 1, days 0 to 4 and ten slots a day, the tables that
		// writeLineResource and computeAll then write out.
		wizard.getMultipleWeeksByDayWithChosen(api, new MyHashTable(), 122, new AdeList(), 0,
			new AdeList(new int[] { 0, 1 }), new AdeList(new int[] { 0, 1, 2, 3, 4 }), 2, 10, false);

		final WebDoubles.StringJspWriter days = new WebDoubles.StringJspWriter();
		wizard.writeLineResource(days, 122, 2, 5, 10, true, true, request());
		// Splitting with limit -1 keeps trailing empty strings, so length minus one counts every
		// occurrence, even one at the very end. Five are expected, one for each day 0 to 4.
		assertEquals(5, days.toString().split("class=\"maximalpriority\"", -1).length - 1);

		final WebDoubles.StringJspWriter slots = new WebDoubles.StringJspWriter();
		wizard.setNbSlots(10);
		// With a two-slot duration on day 0, each slot gets a code: -1 taken, 1 where two free
		// slots start, 0 free but too short. Slot 9 is 0 as well, because a two-slot booking there
		// would pass the tenth slot.
		assertTrue(wizard.computeAll(slots, 2, new AdeList(new int[] { 0 }), 10, true, 5));
		// Monday: 08:00 free alone (too short for two slots), 09:00 and 10:00 taken, then free
		assertArrayEquals(new int[] { 0, -1, -1, 1, 1, 1, 1, 1, 1, 0 }, wizard.getCodeSelectionColor());
		// One cell per slot.
		assertEquals(10, slots.toString().split("<td", -1).length - 1);
	}
}
