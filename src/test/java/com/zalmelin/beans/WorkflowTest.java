/*
 * Walks one resource request through its states between two logins: admin, who receives it, and a
 * fresh user from newUser, who asks for a room on an activity admin creates. The request helper
 * returns the message id that every later call takes. Admin reads, accepts or rejects the request,
 * and the asker reads the outcome or relaunches it. Each test makes its own user and activity, and
 * filters on state and activity keep older messages out of the assertions.
 */
package com.zalmelin.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.zalmelin.StandInTestBase;
import com.zalmelin.beans.filters.FiltersWorkflow;
import com.zalmelin.beans.settings.ActivitySettings;
import com.zalmelin.beans.settings.UserSettings;
import com.zalmelin.errors.WorkflowRejected;

import java.util.ArrayList;
import java.util.Arrays;

import org.jdom.Element;
import org.junit.Test;

/**
 * Workflow messages: a resource requested on an activity through
 * addActivityRequestResource is a message that the managers of the resource receive; accepting
 * it gives the resource to the activity, rejecting it does not, and both sides' unread flags
 * follow.
 */
public class WorkflowTest extends StandInTestBase {

	/** Creates a user (access level READ, so not a manager) and logs in as that user. */
	private static AdeApi6 newUser(final AdeApi6 admin) throws Exception {
		final UserSettings settings = new UserSettings();
		// The nanoTime suffix gives each call a different name, so repeated runs do not collide
		// with a user made before.
		settings.setName("asker" + System.nanoTime());
		settings.setPassword("pw");
		admin.createUser(settings);
		return logIn(settings.getName(), "pw", 3);
	}

	private static int newActivity(final AdeApi6 admin, final String name) throws Exception {
		final ActivitySettings settings = new ActivitySettings();
		settings.setName(name);
		settings.setDuration("1");
		return admin.createActivity(settings);
	}

	private static int request(final AdeApi6 asker, final int activity, final int resource) throws Exception {
		// Returns the id of the message the request creates; the first test checks it against the
		// sent list.
		return asker.addActivityRequestResource(activity, resource, "Please", "", false, false, null, null, false, 0);
	}

	private static Element resource(final Element resources, final int id) {
		for (final Element resource : resources.getChildren("resource")) {
			if (resource.getInt("id") == id) {
				return resource;
			}
		}
		// null when the activity lacks the resource, which the rejection test relies on.
		return null;
	}

	@Test
	public void aRequestReachesTheManagersWhoAcceptIt() throws Exception {
		final AdeApi6 admin = logIn("admin", "admin", 3);
		// Marks every message admin already holds as read, so the unread flag starts false and
		// turns true only through this test's request.
		for (final Element message : admin.getReceivedWorkflow(new FiltersWorkflow(), 0).getChildren()) {
			admin.readWorkflow(message.getInt("id"));
		}
		assertFalse(admin.hasReceivedWorkflowUnread());
		final AdeApi6 asker = newUser(admin);
		final int activity = newActivity(admin, "Requested W1");

		final int request = request(asker, activity, 123);
		final Element sent = asker.getSentWorkflow(new FiltersWorkflow(), 0).getChild("message");
		assertEquals(request, sent.getInt("id"));
		// Resource 123 shows up by name, A102, under orRequest and its and child.
		assertEquals("pending Requested W1 A102", sent.getString("state") + " " + sent.getString("name") + " "
			+ sent.getChild("resources").getChild("orRequest").getChild("and").getString("name"));
		assertFalse(asker.hasSentWorkflowUnread());
		assertTrue(admin.hasReceivedWorkflowUnread());
		// The request reaches admin as a recipient; the asker who sent it is not one.
		assertTrue(admin.isWorkflowRecipients(request));
		assertFalse(asker.isWorkflowRecipients(request));
		final FiltersWorkflow pending = new FiltersWorkflow();
		pending.addFilterState(FiltersWorkflow.PENDING);
		pending.addFilterActivities(Arrays.asList(activity));
		// Filtering on the pending state and this activity singles out the new message.
		assertFalse(admin.getReceivedWorkflow(pending, 0).getChild("message").getBoolean("hasRead"));

		admin.readWorkflow(request);
		assertFalse(admin.hasReceivedWorkflowUnread());
		// Accepting imposes 123 on the activity and takes the message out of the pending list. It
		// also sets the asker's sent-unread flag until readWorkflowSender clears it.
		assertTrue(admin.acceptWorkflow(request, null));
		assertEquals("true", resource(admin.getActivityResources(activity), 123).getString("imposed"));
		assertNull(admin.getReceivedWorkflow(pending, 0).getChild("message"));
		assertTrue(asker.hasSentWorkflowUnread());
		assertEquals("accepted", asker.getWorkflowById(request, 0).getString("state"));
		asker.readWorkflowSender(request);
		assertFalse(asker.hasSentWorkflowUnread());
	}

	@Test
	public void aRejectedRequestGivesNothingAndCannotBeAccepted() throws Exception {
		final AdeApi6 admin = logIn("admin", "admin", 3);
		final AdeApi6 asker = newUser(admin);
		final int activity = newActivity(admin, "Requested W2");
		final int request = request(asker, activity, 124);

		assertTrue(admin.rejectWorkflow(request, "The hall is closed"));
		final Element rejected = asker.getWorkflowById(request, 0);
		assertEquals("rejected The hall is closed", rejected.getString("state") + " " + rejected.getString("rejectMessage"));
		assertTrue(asker.hasSentWorkflowUnread());
		// Once rejected, accepting throws WorkflowRejected, and 124 never reaches the activity.
		assertThrows(WorkflowRejected.class, () -> admin.acceptWorkflow(request, null));
		assertNull(resource(admin.getActivityResources(activity), 124));

		// Relaunching returns the request to pending with the new text, which the state and
		// activity filter then finds.
		asker.relaunchWorkflow(request, "Please again");
		final FiltersWorkflow states = new FiltersWorkflow();
		states.addFilterStates(new ArrayList<String>(Arrays.asList(FiltersWorkflow.PENDING)));
		states.addFilterActivities(Arrays.asList(activity));
		assertEquals("Please again", admin.getReceivedWorkflow(states, 0).getChild("message").getString("message"));
	}
}
