/*
 * Makes log entries through real API calls, reads them back with getLogs and getLogById, and
 * renders their messages with SessionLogDataParser in English. The first two tests check the HTML
 * for a rejected request's workflow and for a changed resource and activity. The third checks
 * which fields the parser offers for trainee, instructor and classroom, depending on the user and
 * the modules property. It also renders a hand-built activity element. Each parser is built from a
 * session id, so the user of that session decides the rights applied.
 */
package com.zalmelin.struct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalmelin.StandInTestBase;
import com.zalmelin.beans.AdeApi6;
import com.zalmelin.beans.SessionLogDataParser;
import com.zalmelin.beans.filters.FiltersLogs;
import com.zalmelin.beans.settings.ActivitySettings;
import com.zalmelin.beans.settings.EventSettings;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.jdom.Element;
import org.junit.Test;

/**
 * LogDataParser renders the history kept in the log as HTML, with the fields that the
 * ActivityTab and Category configuration files, the modules and the rights of the user let it
 * show. It is run through SessionLogDataParser, the parser of the web pages: the English texts
 * of config/Keywords.properties, links to index.jsp, dates from the project's calendar and the
 * rights of the logged-in user.
 */
public class LogDataParserTest extends StandInTestBase {

	@Test
	public void theHistoryOfARejectedRequestIsRendered() throws Exception {
		final AdeApi6 admin = logIn("admin", "admin", 3);
		final ActivitySettings settings = new ActivitySettings();
		settings.setName("Parsed P1");
		settings.setDuration("1");
		final int activity = admin.createActivity(settings);
		admin.placeEvent(new EventSettings(-1, activity, 1, 1), 0, 1, 2);
		final AdeApi6 viewer = logIn("viewer", "viewer", 3);
		// viewer asks for resource 123 on the activity, and the returned request id is the object
		// the workflow log is filtered on.
		final int request = viewer.addActivityRequestResource(activity, 123, "Room please", "", false, false, null, null,
			false, 0);
		// admin's rejection of that request writes the workflow entry read below.
		admin.rejectWorkflow(request, "No");

		final FiltersLogs filters = new FiltersLogs();
		filters.addFilterActionId(FiltersLogs.WORKFLOW);
		filters.addFilterObjectId(request);
		final int log = admin.getLogs(filters).getChild("log").getInt("id");
		final Element history = admin.getLogById(log, 0).getChild("message");

		// Rendered with viewer's session. In the expected text, resource 123 is linked by id and
		// shown by its name A102, and the ampersand of the link's query string is escaped as
		// &amp;.
		final String html = new SessionLogDataParser(viewer.getSessionId(), Locale.ENGLISH).getDataWorkflow(history,
			new Date(), 0);
		assertEquals("Name : Parsed P1<br><br><b>Resources</b><br>Request of 1 classroom among "
			+ "1 <a href=\"index.jsp?resource=123&amp;week=0\">A102</a><br><br><hr>Date : 03/09/2024 10:00<br>", html);
	}

	@Test
	public void theHistoryOfAChangedActivityAndResourceIsRendered() throws Exception {
		final AdeApi6 admin = logIn("admin", "admin", 3);
		final int hall = createResource(admin, 3, "Logged hall");
		final ActivitySettings settings = new ActivitySettings();
		settings.setName("Logged L1");
		settings.setDuration("1");
		settings.setResource(0, hall, 1);
		final int activity = admin.createActivity(settings);
		final ActivitySettings renamed = new ActivitySettings();
		renamed.setName("Logged L2");
		admin.updateActivity(activity, renamed);
		// This profile change gives the resource the entry that renders as "Profile : Read only".
		admin.setResourceProfile(hall, 64);

		final FiltersLogs filters = new FiltersLogs();
		filters.addFilterObjectIds(Arrays.asList(activity, hall));
		final Element[] logs = admin.getLogs(filters).getChildrenArray();
		// Four entries cover the activity and the resource. logs[0] is taken as the resource entry
		// and logs[1] as the renamed activity, so the test depends on the order getLogs returns.
		assertEquals(4, logs.length);
		final SessionLogDataParser parser = new SessionLogDataParser(admin.getSessionId(), Locale.ENGLISH);
		final String resource = parser.getDataCategories(admin.getLogById(logs[0].getInt("id"), 0).getChild("resource"),
			new Date(), parser.getResourceVisibleFields());
		assertTrue(resource, resource.startsWith("Name : Logged hall<br>")
			&& resource.contains("Profile : Read only"));
		final String html = parser.getData(admin.getLogById(logs[1].getInt("id"), 0).getChild("activity"), new Date(),
			parser.getActivityVisibleFields());
		// The activity entry shows the later name L2 together with the imposed hall, linked by the
		// id it was created with.
		assertTrue(html, html.startsWith("Name : Logged L2<br>")
			&& html.contains("Imposed : 1 <a href=\"index.jsp?resource=" + hall + "&amp;week=0\">Logged hall</a>"));
	}

	@Test
	public void theConfigurationFilesModulesAndRightsChooseTheFields() throws Exception {
		final String viewer = logIn("viewer", "viewer", 3).getSessionId();
		// The trainee field list seen by viewer must match exactly, in this order.
		final List<String> trainee = new SessionLogDataParser(viewer, Locale.ENGLISH).getResourceVisibleFields()
			.get("trainee").get("fields");
		assertEquals(Arrays.asList("NAME", "CODE_RESOURCE", "TYPE_RESOURCE", "EMAIL", "NUMBER", "INFO_RESOURCE", "ADDRESS1",
			"ADDRESS2", "ZIPCODE", "CITY", "COUNTRY", "TELEPHONE", "COST", "CARAC", "OPTIMIZE_QUALITY", "COUNTERS",
			"TAB_SETMEMBERS", "TAB_SETMEMBERSHIPS"), trainee);
		final SessionLogDataParser manager = new SessionLogDataParser(logIn("admin", "admin", 3).getSessionId(),
			Locale.ENGLISH);
		// admin's rights add TAB_SECURITY to the instructor fields.
		assertTrue(manager.getResourceVisibleFields().get("instructor").get("fields").contains("TAB_SECURITY"));
		// Setting modules to sites adds SETUPTIME to the classroom fields; the property is cleared
		// in finally so later tests run without it.
		System.setProperty("modules", "sites");
		try {
			assertTrue(new SessionLogDataParser(viewer, Locale.ENGLISH).getResourceVisibleFields().get("classroom")
				.get("fields").contains("SETUPTIME"));
		} finally {
			System.clearProperty("modules");
		}

		final Element activity = new Element("activity");
		// The angle brackets in the name check that values are HTML-escaped, as the expected
		// "&lt;I&gt;" shows.
		activity.addAttribute("name", "Algebra <I>");
		activity.addAttribute("duration", "2");
		final Element resources = new Element("resources");
		final Element imposed = new Element("and");
		imposed.addAttribute("id", 112);
		imposed.addAttribute("quantity", 1);
		imposed.addAttribute("name", "Paul Lemaire");
		resources.addChild(imposed);
		activity.addChild(resources);
		// The rights element renders as the last line, "Profile : Planners", for admin, and is
		// left out when the same activity is rendered for viewer.
		final Element rights = new Element("rights");
		rights.addAttribute("profileName", "Planners");
		activity.addChild(rights);
		final String html = manager.getData(activity, new Date(), manager.getActivityVisibleFields());
		assertTrue(html, html.startsWith("Name : Algebra &lt;I&gt;<br>"));
		assertTrue(html, html.contains("Duration : 2<br>"));
		assertTrue(html, html.contains("<b>Resources</b><br>Imposed : 1 <a href=\"index.jsp?resource=112&amp;week=0\">"
			+ "Paul Lemaire</a>"));
		assertTrue(html, html.endsWith("<br>Profile : Planners<br>"));
		assertFalse(new SessionLogDataParser(viewer, Locale.ENGLISH).getData(activity, new Date(),
			new SessionLogDataParser(viewer, Locale.ENGLISH).getActivityVisibleFields()).contains("Profile :"));
	}
}
