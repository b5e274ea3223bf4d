package com.zalmelin.beans;

import static org.junit.Assert.assertEquals;

import com.zalmelin.StandInTestBase;
import com.zalmelin.beans.settings.ActivitySettings;
import com.zalmelin.beans.settings.EventSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The stages of the inscriptions module bound as "Inscriptions", through AdeInscriptions: a
 * stage is an activity with its events as bookings, found among all stages and by its
 * instructor and the characteristic its resources have.
 */
public class AdeInscriptionsTest extends StandInTestBase {

	/** Returns the bookings (event ids) of the stage, or null when it is not listed. */
	private static List<Integer> bookings(final List<?> stages, final int stageId) {
		// Each stage is a list with its bookings at index 0 and its activity id at index 1.
		for (final Object o : stages) {
			final List<?> stage = (List<?>) o;
			// equals compares the ids by value; == on boxed Integers would hold only for cached
			// small values.
			if (Integer.valueOf(stageId).equals(stage.get(1))) {
				final List<Integer> events = new ArrayList<Integer>();
				for (final Object booking : (List<?>) stage.get(0)) {
					events.add(((XmlMessage) booking).getRoot().getInt("id"));
				}
				return events;
			}
		}
		return null;
	}

	@Test
	public void aStageIsListedWithItsBookings() throws Exception {
		// AdeBean and AdeApi6 log in on two separate web sessions.
		final AdeBean ade = logIn(new AdeBean(), "admin", "admin", 3);
		final AdeApi6 api = logIn("admin", "admin", 3);
		final int instructor = createResource(api, 2, "Stage coach");
		api.setResourceCharacteristic(instructor, 192, 1);
		final ActivitySettings settings = new ActivitySettings();
		settings.setName("Summer stage");
		settings.setDuration("1");
		settings.setResource(0, instructor, 1);
		final int pupil = createResource(api, 1, "Stage pupil");
		settings.setResource(0, pupil, 1);
		final int stage = api.createActivity(settings);
		final int event = api.placeEvent(new EventSettings(stage, 1, 1), 3, 2, 6).getInt("id");

		final AdeInscriptions inscriptions = new AdeInscriptions();
		inscriptions.setAdeBean(ade);
		assertEquals(Arrays.asList(event), bookings(inscriptions.getAllStages(), stage));
		final List<?> byInstructor = inscriptions.getStages(null, 192, 192, null, new ArrayList<Integer>(Arrays.asList(instructor)), 0);
		// Only the new stage has this new instructor, so exactly one stage is found.
		assertEquals(1, byInstructor.size());
		assertEquals(Arrays.asList(event), bookings(byInstructor, stage));
		final List<?> byPupil = inscriptions.getStages(null, 192, 192, new ArrayList<Integer>(Arrays.asList(pupil)), null, 0);
		assertEquals(Arrays.asList(event), bookings(byPupil, stage));
	}
}
