/*
 * Places and manipulates events of two activities that share one new room. A lecture is placed at
 * week 3, day 4, slot 0 for two slots, and a seminar on the same room is then tested against slots
 * 1 and 2. The lecture is moved, resized, read back through a resource filter, locked and removed
 * only by the forcing overload. Two smaller tests place an event through AdeBean, and place and
 * remove a lunch for a new instructor.
 */
package com.zalmelin.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.zalmelin.StandInTestBase;
import com.zalmelin.beans.filters.FiltersEvents;
import com.zalmelin.beans.settings.ActivitySettings;
import com.zalmelin.beans.settings.EventSettings;
import com.zalmelin.errors.ConflictException;
import com.zalmelin.errors.NoAccesException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jdom.Element;
import org.junit.Test;

/**
 * Events through AdeApi6: an event of an activity is placed, testPlaceEvent and
 * placeEvent refuse another activity's event that needs its room at that time, it is moved,
 * resized, locked and, forced, removed to the trash; a resource's lunch is placed and removed.
 */
public class EventsTest extends StandInTestBase {

	/**
	 * Names the activity, gives it duration "1" and passes each resource to setResource with 0 and
	 * 1 as the other arguments; every caller here passes one resource.
	 */
	private static int create(final AdeApi6 api, final ActivitySettings settings, final String name, final int... resources)
			throws Exception {
		settings.setName(name);
		settings.setDuration("1");
		for (final int resource : resources) {
			settings.setResource(0, resource, 1);
		}
		return api.createActivity(settings);
	}

	@Test
	public void anEventIsPlacedClashesAreRefusedAndItIsMovedResizedAndRemoved() throws Exception {
		final AdeApi6 api = logIn("admin", "admin", 3);
		final int room = createResource(api, 3, "E1");
		final int lecture = create(api, new ActivitySettings(), "Lecture E", room);
		final int seminar = create(api, new ActivitySettings(), "Seminar E", room);

		// Slot 0 maps to 08:00, and a length of 2 gives a two-hour event ending at 10:00.
		final Element placed = api.placeEvent(new EventSettings(-1, lecture, 1, 1), 3, 4, 0, 2);
		final int event = placed.getInt("id");
		assertEquals("27/09/2024 08:00 10:00", placed.getString("date") + " " + placed.getString("startHour") + " "
			+ placed.getString("endHour"));

		final EventSettings other = new EventSettings(-1, seminar, 1, 1);
		assertFalse(api.testPlaceEvent(other, 3, 4, 1));
		// The lecture holds slots 0 and 1, so the seminar clashes at slot 1 but fits at slot 2.
		assertTrue(api.testPlaceEvent(other, 3, 4, 2));
		// Where testPlaceEvent only answers false, placeEvent throws ConflictException.
		assertThrows(ConflictException.class, () -> api.placeEvent(other, 3, 4, 1, 1));

		api.moveGroupEvents(new EventSettings(event), new ArrayList<EventSettings>(), 3, 3, 4);
		// Once the lecture has moved to day 3, slot 4, the seminar fits at day 4, slot 1 again.
		assertTrue(api.testPlaceEvent(other, 3, 4, 1));
		api.resizeEvent(new EventSettings(event), 3);
		final FiltersEvents ofRoom = new FiltersEvents();
		ofRoom.addFilterResource(room);
		final Element moved = api.getEvents(ofRoom, 8).getChild("event");
		// One hour per slot from 08:00 puts slot 4 at 12:00, and resizing to 3 ends the event at
		// 15:00.
		assertEquals("3 4 3 12:00 15:00", moved.getInt("day") + " " + moved.getInt("slot") + " " + moved.getInt("duration")
			+ " " + moved.getString("startHour") + " " + moved.getString("endHour"));

		api.lockEventDate(new EventSettings(event));
		final List<EventSettings> events = Arrays.asList(new EventSettings(event));
		// A locked date makes the plain removal fail with NoAccesException; the overload called
		// with true goes through.
		assertThrows(NoAccesException.class, () -> api.removeEvents(events));
		api.removeEvents(events, 0, true);
		assertEquals(0, api.getEvents(ofRoom, 8).getChildren().size());
		// The removed event is not gone: it is found in the activity's trash under the same id.
		assertEquals(event, api.getTrashEventsOfActivity(lecture).getChild("event").getInt("id"));
	}

	@Test
	public void adeBeanPlacesAnEventOfTheActivityGivenByIds() throws Exception {
		final AdeApi6 api = logIn("admin", "admin", 3);
		final int lecture = create(api, new ActivitySettings(), "Lecture B", createResource(api, 3, "E2"));
		final AdeBean bean = new AdeBean();
		bean.setSessionId(api.getSessionId());
		final Element placed = bean.placeEvent(lecture, 1, 1, -1, 2, 3, 0);
		// AdeBean needs only the session id of the api to act on the same project.
		assertEquals(lecture, placed.getInt("activityId"));
	}

	@Test
	public void aLunchIsPlacedForAnInstructorReadBackAndRemoved() throws Exception {
		final AdeApi6 api = logIn("admin", "admin", 3);
		final int instructor = createResource(api, 2, "Lunching instructor");
		final EventSettings settings = new EventSettings();
		settings.setSession(instructor);
		api.placeLunch(settings, 1, 3, 4, 1);
		final Element lunch = api.getLunchTimes(instructor).getChild("lunch");
		// The lunch reads back with the week, day, slot and length it was placed with.
		assertEquals("1 3 4 1", lunch.getInt("week") + " " + lunch.getInt("day") + " " + lunch.getInt("slot") + " "
			+ lunch.getInt("duration"));
		// Removal takes only the week and day; afterwards the instructor has no lunch child at
		// all.
		api.removeLunch(instructor, 1, 3);
		assertEquals(null, api.getLunchTimes(instructor).getChild("lunch"));
	}
}
