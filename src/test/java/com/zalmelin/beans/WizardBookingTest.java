/*
 * Checks how WizardBooking creates a booking activity, as admin and as a viewer. The wizard helper
 * fills the same data each time: it imposes resource 124 and chooses 121 into list 0. The
 * resources helper reads the created activity back, listing single resource elements as imposed
 * and or groups under their kind. Between tests only the login and the name change. These decide
 * whether resources are imposed, chosen or requested, and whether anything is created.
 */
package com.zalmelin.beans;

import static com.zalmelin.WebDoubles.request;
import static org.junit.Assert.assertEquals;

import com.zalmelin.StandInTestBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jdom.Element;
import org.junit.Test;

/**
 * The booking wizard: WizardBooking with TreeActivity and AdeApi creates the activity of
 * a booking; a resource the user may associate is imposed on it, another one is requested.
 */
public class WizardBookingTest extends StandInTestBase {

	private static WizardBooking wizard(final AdeApi api, final String name) throws Exception {
		final WizardBooking wizard = new WizardBooking();
		wizard.initData(request(), api, new TreeActivity());
		wizard.setSubjectRequest("Room wanted");
		// The name is the only value the tests vary; an empty one makes createResa create nothing.
		wizard.setActivityData(api, "2", 1, name, "Booking", "BK", "00FF00", -1);
		wizard.addImposedResource(124);
		wizard.addchosenResource(0, 121);
		return wizard;
	}

	/** Describes the resources of an activity: "imposed 124", "choose 122,123", "request 124". */
	private static List<String> resources(final AdeApi api, final int activityId) throws Exception {
		final List<String> list = new ArrayList<String>();
		for (final Element resource : api.getActivityResources(activityId).getChildrenArray()) {
			if ("resource".equals(resource.getName())) {
				list.add("imposed " + resource.getString("id"));
			} else if ("or".equals(resource.getName())) {
				final List<String> ids = new ArrayList<String>();
				for (final Element member : resource.getChildrenArray()) {
					ids.add(member.getString("id"));
				}
				list.add(resource.getString("kind") + " " + String.join(",", ids));
			}
		}
		return list;
	}

	@Test
	public void theWizardCreatesTheActivityWithItsResources() throws Exception {
		final AdeApi api = logIn(new AdeApi(), "admin", "admin", 3);
		final WizardBooking wizard = wizard(api, "Seminar");
		final List<String> models = new ArrayList<String>();
		for (final Element model : wizard.getActivityModel(301, null)) {
			models.add(model.getString("name"));
		}
		assertEquals(Arrays.asList("Algebra", "Geometry"), models);
		// Choosing 121 into list 0 comes back as ids 122 and 123, the same ids as the choose group
		// of the created activity.
		assertEquals(Arrays.asList(122, 123), wizard.getchosenListIds(0).getList());
		wizard.setDuration(2.0);
		// 2.0 hours give two one-hour slots.
		assertEquals(2, wizard.getDurationSlot());

		final int id = wizard.createResa();
		assertEquals(Arrays.asList("imposed 124", "choose 122,123"), resources(api, id));
	}

	@Test
	public void resourcesTheUserMayNotAssociateAreRequested() throws Exception {
		// the viewer reads rooms but may not use them
		final AdeApi api = logIn(new AdeApi(), "viewer", "viewer", 3);
		final int id = wizard(api, "Tutoring").createResa();
		// Logged in as the viewer, both the imposed 124 and the chosen group become requests.
		assertEquals(Arrays.asList("request 124", "request 122,123"), resources(api, id));
	}

	@Test
	public void anEmptyNameCreatesNothing() throws Exception {
		final AdeApi api = logIn(new AdeApi(), "admin", "admin", 3);
		final int before = api.getActivities(null, 1).getChildren().size();
		// -1 means nothing was created; the unchanged activity count shows no activity was left
		// behind.
		assertEquals(-1, wizard(api, "").createResa());
		assertEquals(before, api.getActivities(null, 1).getChildren().size());
	}
}
