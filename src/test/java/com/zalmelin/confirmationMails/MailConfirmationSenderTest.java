package com.zalmelin.confirmationMails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalmelin.StandInTestBase;
import com.zalmelin.beans.AdeApi;
import com.zalmelin.beans.AdeApi6;
import com.zalmelin.beans.CalendarBean;
import com.zalmelin.beans.CustomAction;
import com.zalmelin.beans.filters.FiltersEvents;
import com.zalmelin.beans.settings.CalendarSettings;
import com.zalmelin.beans.settings.EventSettings;
import com.zalmelin.beans.settings.ProjectSettings;

import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import org.jdom.Element;
import org.junit.After;
import org.junit.Test;

/**
 * Booking confirmation mails with the shipped ConfirmationMails, CategoryBooking and
 * Mails configuration and mail templates: the first pass (after the booking), the second pass
 * (before the event), the confirmation page's confirm(request), and main on project 3. Bookings
 * are imported with creation dates in the past into a project whose calendar runs around today.
 */
public class MailConfirmationSenderTest extends StandInTestBase {
	private static final long DAY = 24L * 60 * 60 * 1000;
	/** Resource ids in the imported data: booking, waiting, confirmed (category5), a room. */
	private static final int BOOKING = 1, WAITING = 2, CONFIRMED = 3, ROOM = 4;
	/** Today and the Monday three weeks before, in days since 1970-01-01 (a Thursday), UTC. */
	private static final long TODAY = Math.floorDiv(System.currentTimeMillis(), DAY);
	private static final long MONDAY = TODAY - 21 - Math.floorMod(TODAY - 21 + 3, 7);

	private final AdeApi6 api = new AdeApi6();
	private final Map<Integer, Integer> ids = new HashMap<Integer, Integer>();
	private int newProject = -1;

	@Test
	public void bookingsPastTheFirstDelayAreMailedAndTheUnconfirmedRemoved() throws Exception {
		newProject();
		final Element data = bookings();
		booking(data, 11, -2, event(21, 10, 0));
		booking(data, 12, -5, event(22, 10, 2, WAITING), event(23, 10, 4, CONFIRMED));
		final String mail = runThePass(data);

		assertEquals(Arrays.asList(id(BOOKING), id(ROOM), id(WAITING)), resources(21));
		assertTrue(mail, mail.contains("To: admin@localhost"));
		assertTrue(mail, mail.contains("Votre r\u00e9servation doit \u00eatre confirm\u00e9e"));
		assertTrue(mail, mail.contains("http://localhost:8080/custom/modules/confirmation/confirmation.jsp?projectId="
			+ api.getProjectId() + "&eventId=" + id(21) + "&key="
			+ MailConfirmationSender.confirmationKey(api.getProjectId(), id(21))));
		assertEquals(Arrays.asList(id(21), id(23)), events());
	}

	@Test
	public void eachEventOfAMailedBookingGetsItsOwnStatus() throws Exception {
		newProject();
		final Element data = bookings();
		// event 24 takes place within the auto validation delay: not mailed, confirmed
		booking(data, 11, -2, event(21, 10, 0), event(24, 1, 2));
		runThePass(data);

		assertEquals(Arrays.asList(id(BOOKING), id(ROOM), id(WAITING)), resources(21));
		assertEquals(Arrays.asList(id(BOOKING), id(ROOM), id(CONFIRMED)), resources(24));
	}

	@Test
	public void eventsSoonAreMailedAgainAndTheUnconfirmedRemoved() throws Exception {
		newProject();
		final Element data = bookings();
		booking(data, 11, 0, event(21, 7, 0));
		booking(data, 12, 0, event(22, 5, 0, WAITING), event(23, 5, 2, CONFIRMED));
		final String mail = runThePass(data);

		assertEquals(Arrays.asList(id(BOOKING), id(ROOM), id(WAITING)), resources(21));
		assertTrue(mail, mail.contains("n'est pas encore confirm\u00e9e"));
		assertEquals(Arrays.asList(id(21), id(23)), events());
	}

	@Test
	public void confirmPutsTheConfirmationResourceAndShowsTheConfirmationTemplate() throws Exception {
		logIn(api, "root", "", 3);
		importData(bookingOfProject3(0, 3, 3, 7));
		final Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("projectId", "3");
		parameters.put("eventId", String.valueOf(id(21)));
		// without the key of the mailed link, nothing is confirmed
		assertNull(new MailConfirmationSender().confirm(request(parameters)));
		parameters.put("key", MailConfirmationSender.confirmationKey(3, id(21) + 1));
		assertNull(new MailConfirmationSender().confirm(request(parameters)));
		assertEquals(Arrays.asList(145, 146), resources(21));

		parameters.put("key", MailConfirmationSender.confirmationKey(3, id(21)));
		final String html = new MailConfirmationSender().confirm(request(parameters));

		assertEquals("<html><body><p>Votre r\u00e9servation \u00ab Booking 11 \u00bb du 26/09/2024 de 15:00 \u00e0 17:00"
			+ " est confirm\u00e9e.</p></body></html>", html);
		assertEquals(Arrays.asList(145, 147), resources(21));
	}

	@Test
	public void mainRunsThePassOnProject3() throws Exception {
		logIn(api, "root", "", 3);
		importData(bookingOfProject3(-5, 2, 1, 0));
		final List<LogRecord> errors = new ArrayList<LogRecord>();
		final Logger logger = Logger.getLogger("com.zalmelin.confirmationMails.MailConfirmationSender");
		final Handler handler = new Handler() {
			@Override
			public void publish(final LogRecord record) {
				if (record.getLevel().intValue() >= Level.SEVERE.intValue()) {
					errors.add(record);
				}
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		};
		logger.addHandler(handler);
		try {
			MailConfirmationSender.main(new String[0]);
		} finally {
			logger.removeHandler(handler);
		}

		assertTrue(String.valueOf(errors.isEmpty() ? "" : errors.get(0).getThrown()), errors.isEmpty());
		final FiltersEvents filters = new FiltersEvents();
		filters.addFilterActivities(Arrays.asList(id(11)));
		assertFalse(api.getEvents(filters, 8).hasChildren());
	}

	@After
	public void removeNewProject() throws Exception {
		if (-1 != newProject) {
			api.removeProject(newProject);
		}
	}

	// ------------------------------------------------------------------ data

	/** A new project whose calendar runs 8 weeks from the Monday three weeks ago, every day 8-18 UTC. */
	private void newProject() throws Exception {
		logIn(api, "root", "", 3);
		newProject = api.createProject(new ProjectSettings("Confirmation " + System.nanoTime()));
		api.setProjectId(newProject);
		final CalendarSettings calendar = new CalendarSettings();
		calendar.setDates(new Date(MONDAY * DAY), 8, Calendar.MONDAY);
		calendar.setDaysWeek(0, 6);
		calendar.setDayHours(8, 18);
		api.setCalendar(calendar);
	}

	/**
	 * A booking of project 3 (booking resource 145) made that many days from now, with one event
	 * waiting for confirmation (146) at that week, day and slot.
	 */
	private Element bookingOfProject3(final int createdInDays, final int week, final int day, final int slot) {
		final Element event = event(21, 0, slot);
		event.addAttribute("week", week);
		event.addAttribute("day", day);
		event.addAttribute("resources", "145,146");
		final Element data = new Element("project");
		booking(data, 11, createdInDays, event).addAttribute("resources", "145");
		return data;
	}

	/** The resources of the imported data: booking, waiting and confirmed in category5, a room. */
	private static Element bookings() {
		final Element data = new Element("project");
		final Element category5 = new Element("category");
		category5.addAttribute("type", 5);
		category5.addAttribute("name", "category5");
		category5.addChild(resource(BOOKING, "Booking", "BOOKING"));
		category5.addChild(resource(WAITING, "Waiting confirmation", "WAITING"));
		category5.addChild(resource(CONFIRMED, "Confirmed", "CONFIRMED"));
		final Element room = new Element("category");
		room.addAttribute("type", 3);
		room.addAttribute("name", "room");
		room.addChild(resource(ROOM, "Meeting room", ""));
		final Element resources = new Element("resources");
		resources.addChild(category5);
		resources.addChild(room);
		data.addChild(resources);
		return data;
	}

	private static Element resource(final int id, final String name, final String code) {
		final Element resource = new Element("resource");
		resource.addAttribute("id", id);
		resource.addAttribute("name", name);
		resource.addAttribute("code", code);
		return resource;
	}

	/** Adds a booking made that many days from now (owner admin) with its events; returns it. */
	private static Element booking(final Element data, final int id, final int createdInDays, final Element... events) {
		final SimpleDateFormat stamp = new SimpleDateFormat("MM/dd/yyyy HH:mm");
		stamp.setTimeZone(TimeZone.getTimeZone("UTC"));
		final Element activity = new Element("activity");
		activity.addAttribute("id", id);
		activity.addAttribute("name", "Booking " + id);
		activity.addAttribute("duration", 2);
		activity.addAttribute("ownerId", 1);
		activity.addAttribute("resources", BOOKING + "," + ROOM);
		activity.addAttribute("creation", stamp.format(new Date(System.currentTimeMillis() + createdInDays * DAY)));
		child(data, "activities").addChild(activity);
		for (final Element event : events) {
			event.addAttribute("activityId", id);
			child(data, "events").addChild(event);
		}
		return activity;
	}

	/** An event that many days from today at that slot, taking the booking, the room and more. */
	private Element event(final int id, final int inDays, final int slot, final int... more) {
		final long day = TODAY + inDays - MONDAY;
		final Element event = new Element("event");
		event.addAttribute("id", id);
		event.addAttribute("session", 1);
		event.addAttribute("repetition", 1 + slot);
		event.addAttribute("week", (int) (day / 7));
		event.addAttribute("day", (int) (day % 7));
		event.addAttribute("slot", slot);
		event.addAttribute("duration", 2);
		final StringBuilder resources = new StringBuilder(BOOKING + "," + ROOM);
		for (final int id2 : more) {
			resources.append(',').append(id2);
		}
		event.addAttribute("resources", resources.toString());
		return event;
	}

	private static Element child(final Element parent, final String name) {
		Element child = parent.getChild(name);
		if (null == child) {
			child = new Element(name);
			parent.addChild(child);
		}
		return child;
	}

	/** Imports the data into the project and notes the new id of each imported id. */
	private void importData(final Element data) throws Exception {
		for (final Element added : api.importData(data).getChildrenArray()) {
			ids.put(added.getInt("importedId"), added.getInt("id"));
		}
	}

	private int id(final int importedId) {
		return ids.containsKey(importedId) ? ids.get(importedId) : importedId;
	}

	// ------------------------------------------------------------------ runs and results

	/** Imports the data, runs the pass through CustomAction.start and returns the new mail of event 21. */
	private String runThePass(final Element data) throws Exception {
		importData(data);
		final long start = System.currentTimeMillis() - 1000;
		final AdeApi adeApi = new AdeApi();
		adeApi.setSessionId(api.getSessionId());
		final CalendarBean calendar = new CalendarBean();
		calendar.setSessionId(api.getSessionId());
		final CustomAction action = new MailConfirmationSender();
		action.start(adeApi, null, calendar, -1, -1L, new HashMap<String, String>(), new ArrayList<String>());
		return newMail(start, "eventId=" + id(21));
	}

	private List<Integer> resources(final int importedEvent) throws Exception {
		final List<Integer> resources = new ArrayList<Integer>();
		for (final Element resource : api.getEventById(new EventSettings(id(importedEvent)), 8).getChild("resources")
				.getChildrenArray()) {
			resources.add(resource.getInt("id"));
		}
		return resources;
	}

	/** The ids of the events of the project. */
	private List<Integer> events() throws Exception {
		final List<Integer> events = new ArrayList<Integer>();
		for (final Element event : api.getEvents(null, 8).getChildrenArray()) {
			events.add(event.getInt("id"));
		}
		return events;
	}

	/** A request double answering getParameter from the map. */
	private static HttpServletRequest request(final Map<String, String> parameters) {
		return (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
			new Class<?>[] { HttpServletRequest.class }, (proxy, method, args) -> {
				if ("getParameter".equals(method.getName())) {
					return parameters.get(args[0]);
				}
				throw new UnsupportedOperationException(method.getName());
			});
	}
}
