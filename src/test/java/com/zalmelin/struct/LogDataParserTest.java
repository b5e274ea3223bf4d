package com.zalmelin.struct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalmelin.StandInTestBase;
import com.zalmelin.beans.AdeApi6;
import com.zalmelin.beans.filters.FiltersLogs;
import com.zalmelin.beans.settings.ActivitySettings;
import com.zalmelin.beans.settings.EventSettings;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import org.jdom.Element;
import org.junit.Test;

/**
 * LogDataParser renders the history kept in the log as HTML, with the fields that the
 * ActivityTab and Category configuration files, the modules and the rights of the user let it
 * show. It is run through the smallest subclass a caller writes: keywords shown as their keys
 * (but the date and hour patterns), every resource present, dates from the weeks of the calendar.
 */
public class LogDataParserTest extends StandInTestBase {

	/** A caller's parser: keys for labels, links in a tags, rights held by the user. */
	private static final class Parser extends LogDataParser {
		private final Collection<String> rights;

		Parser(final Collection<String> rights) {
			this.rights = rights;
		}

		@Override
		public String getLink(final int code, final String name) {
			return "<a href=\"resource?id=" + code + "\">" + name + "</a>";
		}

		@Override
		public String get(final String key) {
			return "DatePattern".equals(key) ? "dd/MM/yyyy" : "HourPattern".equals(key) ? "HH:mm" : key;
		}

		@Override
		public int[] checkLoggedResource(final int uid, final Date date) {
			return new int[] { 3, uid };
		}

		@Override
		public Date getDate(final int week, final int day, final int slot) {
			final GregorianCalendar date = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
			date.clear();
			date.set(2024, 8, 2 + 7 * week + day, 8 + slot, 0);
			return date.getTime();
		}

		@Override
		public boolean hasPermission(final String visible) {
			return "true".equals(visible) || rights.contains(visible);
		}
	}

	@Test
	public void theHistoryOfARejectedRequestIsRendered() throws Exception {
		final AdeApi6 admin = logIn("admin", "admin", 3);
		final ActivitySettings settings = new ActivitySettings();
		settings.setName("Parsed P1");
		settings.setDuration("1");
		final int activity = admin.createActivity(settings);
		admin.placeEvent(new EventSettings(-1, activity, 1, 1), 0, 1, 2);
		final AdeApi6 viewer = logIn("viewer", "viewer", 3);
		final int request = viewer.addActivityRequestResource(activity, 123, "Room please", "", false, false, null, null,
			false, 0);
		admin.rejectWorkflow(request, "No");

		final FiltersLogs filters = new FiltersLogs();
		filters.addFilterActionId(FiltersLogs.WORKFLOW);
		filters.addFilterObjectId(request);
		final int log = admin.getLogs(filters).getChild("log").getInt("id");
		final Element history = admin.getLogById(log, 0).getChild("message");

		final String html = new Parser(Collections.<String> emptyList()).getDataWorkflow(history, new Date(), 0);
		assertEquals("LabelName : Parsed P1<br><br><b>type.Participants</b><br>LabelrequestOf 1 type.Category3 Labelamong "
			+ "1 <a href=\"resource?id=123\">A102</a><br><br><hr>Date : 03/09/2024 10:00<br>", html);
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
		admin.setResourceProfile(hall, 64);

		final FiltersLogs filters = new FiltersLogs();
		filters.addFilterObjectIds(Arrays.asList(activity, hall));
		final Element[] logs = admin.getLogs(filters).getChildrenArray();
		assertEquals(4, logs.length);
		final Parser parser = new Parser(Arrays.asList("PROJECTS_MODIFY_RIGHTS"));
		final String resource = parser.getDataCategories(admin.getLogById(logs[0].getInt("id"), 0).getChild("resource"),
			new Date(), parser.getResourceVisibleFields());
		assertTrue(resource, resource.startsWith("LabelName : Logged hall<br>")
			&& resource.contains("type.Profile : Read only"));
		final String html = parser.getData(admin.getLogById(logs[1].getInt("id"), 0).getChild("activity"), new Date(),
			parser.getActivityVisibleFields());
		assertTrue(html, html.startsWith("LabelName : Logged L2<br>")
			&& html.contains("Labelimpose : 1 <a href=\"resource?id=" + hall + "\">Logged hall</a>"));
	}

	@Test
	public void theConfigurationFilesModulesAndRightsChooseTheFields() throws Exception {
		final List<String> trainee = new Parser(Collections.<String> emptyList()).getResourceVisibleFields().get("trainee")
			.get("fields");
		assertEquals(Arrays.asList("NAME", "CODE_RESOURCE", "TYPE_RESOURCE", "EMAIL", "NUMBER", "INFO_RESOURCE", "ADDRESS1",
			"ADDRESS2", "ZIPCODE", "CITY", "COUNTRY", "TELEPHONE", "COST", "CARAC", "OPTIMIZE_QUALITY", "COUNTERS",
			"TAB_SETMEMBERS", "TAB_SETMEMBERSHIPS"), trainee);
		final Parser manager = new Parser(Arrays.asList("PROJECTS_MODIFY_RIGHTS"));
		assertTrue(manager.getResourceVisibleFields().get("instructor").get("fields").contains("TAB_SECURITY"));
		System.setProperty("modules", "sites");
		try {
			assertTrue(new Parser(Collections.<String> emptyList()).getResourceVisibleFields().get("classroom")
				.get("fields").contains("SETUPTIME"));
		} finally {
			System.clearProperty("modules");
		}

		final Element activity = new Element("activity");
		activity.addAttribute("name", "Algebra <I>");
		activity.addAttribute("duration", "2");
		final Element resources = new Element("resources");
		final Element imposed = new Element("and");
		imposed.addAttribute("id", 112);
		imposed.addAttribute("quantity", 1);
		imposed.addAttribute("name", "Paul Lemaire");
		resources.addChild(imposed);
		activity.addChild(resources);
		final Element rights = new Element("rights");
		rights.addAttribute("profileName", "Planners");
		activity.addChild(rights);
		final String html = manager.getData(activity, new Date(), manager.getActivityVisibleFields());
		assertTrue(html, html.startsWith("LabelName : Algebra &lt;I&gt;<br>"));
		assertTrue(html, html.contains("LabelDuration : 2<br>"));
		assertTrue(html, html.contains("<b>type.Participants</b><br>Labelimpose : 1 <a href=\"resource?id=112\">Paul Lemaire</a>"));
		assertTrue(html, html.endsWith("<br>type.Profile : Planners<br>"));
		assertFalse(new Parser(Collections.<String> emptyList()).getData(activity, new Date(),
			new Parser(Collections.<String> emptyList()).getActivityVisibleFields()).contains("type.Profile"));
	}
}
