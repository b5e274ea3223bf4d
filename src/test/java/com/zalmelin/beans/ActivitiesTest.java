package com.zalmelin.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.zalmelin.StandInTestBase;
import com.zalmelin.beans.filters.FiltersActivities;
import com.zalmelin.beans.settings.ActivitySettings;
import com.zalmelin.beans.settings.FolderSettings;
import com.zalmelin.beans.settings.LinkSettings;
import com.zalmelin.errors.NotFoundException;
import com.zalmelin.errors.WrongValue;

import java.util.Arrays;

import org.jdom.Element;
import org.junit.Test;

/**
 * Activities, their folders, resources and links through AdeApi6 (job J5): an activity is made
 * in a new folder with an imposed resource, gets a choice, a request and a link, and is removed.
 */
public class ActivitiesTest extends StandInTestBase {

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
		inChemistry.addFilterFolders(Arrays.asList(folder));
		final Element[] found = api.getActivities(inChemistry, 9).getChildrenArray();
		assertEquals(1, found.length);
		assertEquals("Titration 2 " + folder, found[0].getString("name") + " " + found[0].getString("duration") + " "
			+ found[0].getInt("folderId"));
		assertEquals(curie, found[0].getChild("resources").getChild("resource").getInt("id"));

		final int node = api.addActivityChoosenResource(activity, pasteur);
		api.addActivityResource(activity, lavoisier, node);
		assertEquals(2, choice(api.getActivityById(activity, 0), node).getChildren("and").size());

		final int request = api.addActivityRequestResource(activity, lavoisier, "Please", "", false, false, null, null, false, 0);
		assertEquals("request", choice(api.getActivityById(activity, 0), request).getString("kind"));
		api.removeActivityRequestNode(activity, request);
		assertEquals(null, choice(api.getActivityById(activity, 0), request));

		final LinkSettings before = new LinkSettings();
		before.setName("Titration before Algebra");
		before.setSequence(1, 2, 1, 2, 3);
		before.setActivities(Arrays.asList(activity, 302));
		final int link = api.createLink(before);
		api.removeLinkActivity(link, 302);
		assertEquals("sequence " + activity, api.getLinkById(link).getString("type") + " "
			+ api.getLinkById(link).getChild("activities").getChild("activity").getInt("id"));

		final ActivitySettings unnamed = new ActivitySettings();
		unnamed.setName("");
		assertThrows(WrongValue.class, () -> api.createActivity(unnamed));

		api.removeActivity(activity);
		assertThrows(NotFoundException.class, () -> api.getActivityById(activity, 0));
		assertEquals(0, api.getLinkById(link).getChild("activities").getChildren().size());
	}
}
