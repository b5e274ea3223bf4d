package com.zalmelin.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalmelin.StandInTestBase;
import com.zalmelin.beans.settings.ActivitySettings;
import com.zalmelin.beans.settings.EventSettings;
import com.zalmelin.beans.settings.ResourceSettings;
import com.zalmelin.struct.Affectation;
import com.zalmelin.struct.ResourcesEditorManager;

import org.jdom.Element;
import org.junit.Test;

/**
 * The resource checker through ResourcesBean: the choice of an activity's event is
 * filled with one of its two instructors, the one taken elsewhere at that time being unusable,
 * and the change reaches the stored event on commit; a room's saved counters bound what
 * ResourcesEditorManager lets an activity take of it.
 */
public class ResourcesBeanTest extends StandInTestBase {

	/**
	 * Gives the usable value of the resource in the checker, or -1 when the resource is not
	 * listed.
	 */
	private static int usable(final Element checker, final int resourceId) {
		for (final Element resource : checker.getChild("resources").getChildren("resource")) {
			if (resource.getInt("id") == resourceId) {
				return resource.getInt("usable");
			}
		}
		return -1;
	}

	@Test
	public void aChoiceIsFilledWithAFreeInstructorAndCommitted() throws Exception {
		final AdeApi6 api = logIn("admin", "admin", 3);
		final int bohr = createResource(api, 2, "Niels Bohr");
		final int meitner = createResource(api, 2, "Lise Meitner");
		final ActivitySettings settings = new ActivitySettings();
		settings.setName("Atomic models");
		settings.setDuration("1");
		final int activity = api.createActivity(settings);
		// A choice node holding Bohr; Meitner is added to the same node at 529, so the event needs
		// one of the two.
		final int node = api.addActivityChoosenResource(activity, bohr);
		api.addActivityResource(activity, meitner, node);
		final int event = api.placeEvent(new EventSettings(activity, 1, 1), 3, 4, 0).getInt("id");
		final ActivitySettings busy = new ActivitySettings();
		busy.setName("Meitner seminar");
		busy.setDuration("1");
		busy.setResource(0, meitner, 1);
		// The seminar takes Meitner at the same week, day and slot as the event.
		api.placeEvent(new EventSettings(api.createActivity(busy), 1, 1), 3, 4, 0);

		final ResourcesBean checker = logIn(new ResourcesBean(), "admin", "admin", 3);
		// Each row pairs an event id with a number.
		checker.selectEvents(new int[][] { { event, 1 } });
		assertTrue(checker.isDirectlyByEvents());
		assertFalse(checker.isAllNodesSaturated());
		// Bohr is usable (1) and Meitner is not (0), since the seminar already takes her.
		final Element usable = checker.getUsable("Week 4", 3, 0, 3, 4);
		assertEquals("1 0", usable(usable, bohr) + " " + usable(usable, meitner));
		// once his only unit is used in week 3, Bohr is usable for no event of it
		checker.setQuantity(bohr, 1, 3, 3);
		assertEquals(0, usable(checker.getUsable("Week 4", 3, 0, 3, 4), bohr));

		// Filling the node with Bohr saturates it, and the choice shows up as an affectation.
		checker.addInstructor(new int[] { event }, node, new boolean[] { true }, bohr);
		assertTrue(checker.isAllNodesSaturated());
		assertEquals(bohr, checker.getDescription(true).getChild("affectations").getChild("affectation").getInt("resourceId"));
		// commit writes the choice to the stored event, which now lists Bohr among its resources.
		assertTrue(checker.commit());
		assertTrue(api.getEventById(new EventSettings(event), 0).getChild("resources").getChildren().stream()
			.anyMatch(resource -> bohr == resource.getInt("id")));
	}

	@Test
	public void aRoomWhoseDailyCounterIsUsedUpCanBeGivenNoMore() throws Exception {
		final AdeApi6 api = logIn("admin", "admin", 3);
		final ResourceSettings counted = new ResourceSettings();
		counted.setCategory(3);
		counted.setName("Counted hall");
		counted.setQuantity(2);
		counted.setUseCounter(true);
		// The room has 2 units and a daily counter of 60.
		counted.setCounterDay(60);
		final int room = api.createResource(counted);
		final ActivitySettings busy = new ActivitySettings();
		busy.setName("Hall cleaning");
		busy.setDuration("1");
		busy.setResource(0, room, 1);
		// The one-hour cleaning on the same day uses the whole daily counter.
		api.placeEvent(new EventSettings(api.createActivity(busy), 1, 1), 2, 3, 0);
		final ActivitySettings settings = new ActivitySettings();
		settings.setName("Hall lecture");
		settings.setDuration("1");
		final int activity = api.createActivity(settings);
		api.addActivityChoosenResource(activity, room);
		api.placeEvent(new EventSettings(activity, 1, 1), 2, 3, 2);

		final Affectation affectation = api.getCourseEntitiesAffectation(activity, true, true, false, false);
		final ResourcesEditorManager manager = new ResourcesEditorManager(affectation.getRoot(), affectation.getQuantities(), api);
		// 2 units are free at that hour, but the 60 minutes of the day are used
		assertEquals(0, manager.getMaxQuantityFor(affectation.getRoot().getChildAt(0).getChildAt(0), affectation.getQuantities()[0]));
	}
}
