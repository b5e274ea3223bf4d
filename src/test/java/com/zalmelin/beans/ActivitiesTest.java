/*
 * Checks activity handling through one AdeApi6 session per test, which builds on state left by its
 * earlier steps, so the order of calls inside each test matters. The first test creates resources,
 * makes an activity in a new folder with an imposed resource, reads it back through a folder
 * filter and by id, adds a choice, a request and a link, then removes it. The second test places
 * one event and reads the activity's affectation, which must share one entity between the resource
 * tree and the event. Results come back as jdom Elements, searched by the choice helper.
 */
package com.zalmelin.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.zalmelin.StandInTestBase;
import com.zalmelin.beans.filters.FiltersActivities;
import com.zalmelin.beans.settings.ActivitySettings;
import com.zalmelin.beans.settings.EventSettings;
import com.zalmelin.beans.settings.FolderSettings;
import com.zalmelin.beans.settings.LinkSettings;
import com.zalmelin.errors.NotFoundException;
import com.zalmelin.errors.WrongValue;
import com.zalmelin.struct.Affectation;
import com.zalmelin.struct.DateQuantity;
import com.zalmelin.struct.participants.NodeAndOr;

import java.util.Arrays;

import org.jdom.Element;
import org.junit.Test;

/**
 * Activities, their folders, resources and links through AdeApi6: an activity is made
 * in a new folder with an imposed resource, gets a choice, a request and a link, and is removed.
 */
public class ActivitiesTest extends StandInTestBase {

	/**
	 * Returns the first "or" node under the activity's resources whose id matches, or null when
	 * none does; the request step relies on that null to show a removed node is gone.
	 */
	private static Element choice(final Element activity, final int id) {
		for (final Element or : activity.getChild("resources").getChildren("or")) {
			if (or.getInt("id") == id) {
				return or;
			}
		}
		return null;
	}

	@Test
	public void anActivityIsMadeGivenResourcesLinkedAndRemoved() throws Exception {
		final AdeApi6 api = logIn("admin", "admin", 3);
		final int curie = createResource(api, 2, "Marie Curie");
		final int pasteur = createResource(api, 2, "Louis Pasteur");
		final int lavoisier = createResource(api, 2, "Antoine Lavoisier");

		final FolderSettings chemistry = new FolderSettings();
		chemistry.setName("Chemistry");
		final int folder = api.createFolder(chemistry);
		final ActivitySettings settings = new ActivitySettings();
		settings.setName("Titration");
		settings.setType("Lab");
		settings.setDuration("2");
		settings.setFolderId(folder);
		settings.setResource(0, curie, 1);
		final int activity = api.createActivity(settings);

		final FiltersActivities inChemistry = new FiltersActivities();
		// Only the new folder is filtered on, so exactly one activity is expected even though
		// project 3 already holds others, such as activity 302.
		inChemistry.addFilterFolders(Arrays.asList(folder));
		final Element[] found = api.getActivities(inChemistry, 9).getChildrenArray();
		assertEquals(1, found.length);
		// Name, duration and folder are joined into one string so a single assertion checks all
		// three against the settings.
		assertEquals("Titration 2 " + folder, found[0].getString("name") + " " + found[0].getString("duration") + " "
			+ found[0].getInt("folderId"));
		assertEquals(curie, found[0].getChild("resources").getChild("resource").getInt("id"));

		// The returned id names the new choice node; adding Lavoisier under that same node makes
		// it hold two "and" entries, Pasteur and Lavoisier.
		final int node = api.addActivityChoosenResource(activity, pasteur);
		api.addActivityResource(activity, lavoisier, node);
		assertEquals(2, choice(api.getActivityById(activity, 0), node).getChildren("and").size());

		// The request gets its own node id, whose kind reads "request"; after removal the choice
		// helper no longer finds that id.
		final int request = api.addActivityRequestResource(activity, lavoisier, "Please", "", false, false, null, null, false, 0);
		assertEquals("request", choice(api.getActivityById(activity, 0), request).getString("kind"));
		api.removeActivityRequestNode(activity, request);
		assertEquals(null, choice(api.getActivityById(activity, 0), request));

		final LinkSettings before = new LinkSettings();
		before.setName("Titration before Algebra");
		before.setSequence(1, 2, 1, 2, 3);
		// The link joins the new activity with activity 302 of project 3; removing 302 leaves the
		// new activity as its only member.
		before.setActivities(Arrays.asList(activity, 302));
		final int link = api.createLink(before);
		assertTrue(api.checkActionLink(link, "LINK_EDIT"));
		api.removeLinkActivity(link, 302);
		assertEquals("sequence " + activity, api.getLinkById(link).getString("type") + " "
			+ api.getLinkById(link).getChild("activities").getChild("activity").getInt("id"));

		final ActivitySettings unnamed = new ActivitySettings();
		unnamed.setName("");
		// An empty name is refused with WrongValue rather than creating an activity.
		assertThrows(WrongValue.class, () -> api.createActivity(unnamed));

		// Removing the activity makes lookups by id fail with NotFoundException, while the link
		// survives with an empty activity list.
		api.removeActivity(activity);
		assertThrows(NotFoundException.class, () -> api.getActivityById(activity, 0));
		assertEquals(0, api.getLinkById(link).getChild("activities").getChildren().size());
	}

	@Test
	public void theAffectationOfAnActivityHoldsItsImposedResourceAndItsEvents() throws Exception {
		final AdeApi6 api = logIn("admin", "admin", 3);
		final int hall = createResource(api, 3, "Faraday hall");
		final ActivitySettings settings = new ActivitySettings();
		settings.setName("Electrolysis");
		settings.setDuration("1");
		settings.setResource(0, hall, 1);
		final int activity = api.createActivity(settings);
		api.placeEvent(new EventSettings(activity, 1, 1), 2, 3, 0);

		final Affectation affectation = api.getCourseEntitiesAffectation(activity, true, true, false, false);
		// The first child of the affectation root is the hall's leaf, and its text is the resource
		// name.
		final NodeAndOr leaf = affectation.getRoot().getChildAt(0);
		assertEquals("Faraday hall", leaf.toString());
		assertEquals(1, affectation.getQuantities().length);
		final DateQuantity event = affectation.getQuantities()[0];
		assertEquals(3, event.getEvent().getDay());
		// assertSame requires the event's resource and the tree leaf to be the very same entity
		// object, not equal copies.
		assertSame(leaf.getEntity(), event.getResourceAffect()[0].getEntity());
		// the hall is taken by the event in the first slot of that day only
		final int[] free = leaf.getEntity().getQuantityAvailable(2, 3);
		assertEquals("0 1", free[0] + " " + free[1]);
	}
}
