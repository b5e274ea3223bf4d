/*
 * Exports iCalendar data from a copy of project 3 that each test gets fresh and removes
 * afterwards, so exports leave project 3 unchanged. The export helper calls ICalGenerator.start
 * with a request double built from name and value pairs, the response double and the logged-in
 * beans, checks the count of events it returns and reads the written calendar back with ical4j.
 * Other tests cover the date parameters, the refusals and the counter of waiting exports; the last
 * goes through the ical servlet over HTTP.
 */
package com.zalmelin.calgenerator;

import static com.zalmelin.WebDoubles.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zalmelin.WebAppTestBase;
import com.zalmelin.beans.AdeApi6;
import com.zalmelin.beans.CalendarBean;
import com.zalmelin.errors.NotFoundException;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.servlet.http.HttpServletResponse;

import net.fortuna.ical4j.data.CalendarBuilder;
import net.fortuna.ical4j.model.Calendar;
import net.fortuna.ical4j.model.Component;
import net.fortuna.ical4j.model.component.VEvent;
import net.fortuna.ical4j.model.property.Sequence;
import net.fortuna.ical4j.model.property.Version;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The iCalendar export through the server: ICalGenerator.start on the events of a copy
 * of project 3, its date parameters, its refusals, and the "ical" servlet of the web application.
 */
public class ICalGeneratorTest extends WebAppTestBase {
	private AdeApi6 api;
	private CalendarBean calendar;
	private int copy;

	@Before
	public void openACopyOfTheDemoProject() throws Exception {
		final String session = newSessionId();
		api = new AdeApi6();
		api.setSessionId(session);
		api.setLogin("admin");
		api.setPassword("admin");
		// duplicateProject returns the copy's id, which then becomes the project the api works on.
		copy = api.duplicateProject(3);
		api.setProjectId(copy);
		calendar = new CalendarBean();
		calendar.setSessionId(session);
	}

	@After
	public void removeTheCopy() throws Exception {
		api.removeProject(copy);
	}

	/**
	 * parameters alternate names and values; expected is the count start must return, and the
	 * events come back in the calendar's order.
	 */
	private List<VEvent> export(final HttpDoubles.Response response, final int expected, final List<Integer> resources,
			final String... parameters) throws Exception {
		assertEquals(expected, new ICalGenerator().start(request(parameters), response.proxy, api, calendar, resources));
		final List<VEvent> events = new ArrayList<VEvent>();
		for (final Object event : response.calendar().getComponents(Component.VEVENT)) {
			events.add((VEvent) event);
		}
		return events;
	}

	@Test
	public void exportsTheEventsOfAResourceAndOfTheSetItBelongsTo() throws Exception {
		final HttpDoubles.Response response = new HttpDoubles.Response();
		// Alice Martin (103): her tutorial, and the lectures of Group A (102), a set that lists her
		final List<VEvent> events = export(response, 3, Arrays.asList(103), "firstDate", "2024-09-02", "lastDate",
			"2024-09-09", "calType", "ical");
		assertEquals("text/calendar; charset=UTF-8", response.headers.get("Content-Type"));
		assertEquals("inline; filename=ADECal.ics", response.headers.get("Content-disposition"));
		final Calendar ical = response.calendar();
		assertEquals(Version.VERSION_2_0, ical.getProperty("VERSION"));
		assertEquals("PUBLISH", ical.getProperty("METHOD").getValue());

		final VEvent algebra = events.get(0);
		assertEquals("Algebra", algebra.getSummary().getValue());
		// Monday 2 September 2024, slots 09:00 to 11:00 of the calendar, in Paris summer time
		assertEquals("20240902T070000Z", algebra.getStartDate().getValue());
		assertEquals("20240902T090000Z", algebra.getEndDate().getValue());
		assertEquals("A101", algebra.getLocation().getValue());
		// the template's lines, then the update date of the event (written in the default zone)
		final Date updated = utc("08/26/2024 09:30");
		assertEquals("Algebra\nGroup A\nPaul Lemaire\n\n\nUpdated on " + new SimpleDateFormat("dd/MM/yyyy HH:mm").format(updated),
			algebra.getDescription().getValue());
		// UID: calendar name, activity, session and repetition in hex, spaces left out
		assertEquals("ADE60" + "44656d6f32303234" + "2d333032" + "2d31" + "2d31", algebra.getUid().getValue());
		// LAST-MODIFIED holds the same update time in UTC, 26 August 2024 09:30.
		assertEquals("20240826T093000Z", algebra.getLastModified().getValue());
		// SEQUENCE: yyDDD * 10000 + minutes of the day of the update, in the default zone
		final int minutes = Integer.parseInt(new SimpleDateFormat("HH").format(updated)) * 60
			+ Integer.parseInt(new SimpleDateFormat("mm").format(updated));
		assertEquals(Integer.parseInt(new SimpleDateFormat("yyDDD").format(updated)) * 10000 + minutes,
			((Sequence) algebra.getProperty("SEQUENCE")).getSequenceNo());

		assertEquals("Geometry", events.get(1).getSummary().getValue());
		assertEquals("A102", events.get(1).getLocation().getValue());
		assertTrue(events.get(1).getDescription().getValue().startsWith("Geometry\nAlice Martin\nAnne Garnier\n"));
		// The third event starts a week after Algebra at the same time and carries a different
		// UID.
		assertEquals("20240909T070000Z", events.get(2).getStartDate().getValue());
		assertFalse(algebra.getUid().equals(events.get(2).getUid()));
	}

	private static Date utc(final String date) throws Exception {
		final SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.parse(date);
	}

	@Test
	public void readsTheDatesOfTheRequest() throws Exception {
		// Resource 122 is the room whose events show the location A101 in the servlet test.
		final List<Integer> a101 = Collections.singletonList(122);
		// the six day, month and year parameters win over firstDate and lastDate
		final HttpDoubles.Response response = new HttpDoubles.Response();
		final List<VEvent> events = export(response, 1, a101, "firstDate", "2024-09-02", "lastDate", "2024-09-30",
			"startDay", "9", "startMonth", "9", "startYear", "2024", "endDay", "9", "endMonth", "9", "endYear", "2024");
		assertEquals("20240909T070000Z", events.get(0).getStartDate().getValue());
		// Without calType the export is written as version 1.0 with a .vcs file name.
		assertTrue(response.body.toString().contains("\r\nVERSION:1.0;1.0\r\n"));
		assertEquals("inline; filename=ADECal.vcs", response.headers.get("Content-disposition"));
		// nbWeeks replaces lastDate: one week from firstDate
		export(new HttpDoubles.Response(), 1, a101, "firstDate", "2024-09-02", "lastDate", "2024-09-30", "nbWeeks", "1");
		// lastDate 9 September yields two events, one more than a single week from firstDate.
		export(new HttpDoubles.Response(), 2, a101, "firstDate", "2024-09-02", "lastDate", "2024-09-09");
		// without dates: today only
		export(new HttpDoubles.Response(), 0, a101);
	}

	@Test
	public void refusesTooManyResourcesUnknownOnesAndTooManyWaitingExports() throws Exception {
		// Twenty-one resource ids make start return -1 and answer 400 without exporting.
		final List<Integer> many = new ArrayList<Integer>();
		for (int id = 1; id <= 21; id++) {
			many.add(id);
		}
		final HttpDoubles.Response response = new HttpDoubles.Response();
		assertEquals(-1, new ICalGenerator().start(request(), response.proxy, api, calendar, many));
		assertEquals(HttpServletResponse.SC_BAD_REQUEST, response.error);
		try {
			// An unknown resource raises NotFoundException from start itself rather than setting
			// an error code.
			new ICalGenerator().start(request(), response.proxy, api, calendar, Collections.singletonList(999999));
			fail("unknown resource exported");
		} catch (final NotFoundException e) {
			// the servlet answers 403 for it
		}

		// Filling the waiting counter to its maximum makes acquire refuse with 408; the finally
		// block restores the count so later tests can export.
		final int waiting = WaitingICalGenerator.nbWaitingThreads.getAndSet(WaitingICalGenerator.maxWaitingThreads);
		try {
			assertFalse(new WaitingICalGenerator().acquire(response.proxy));
			assertEquals(HttpServletResponse.SC_REQUEST_TIMEOUT, response.error);
		} finally {
			WaitingICalGenerator.nbWaitingThreads.set(waiting);
		}
	}

	@Test
	public void theIcalServletExportsWithTheDefaultLoginOfTheAdeProperties() throws Exception {
		// the default login (viewer) may open project 3 and read rooms, not project 5 nor equipment
		final HttpURLConnection con = get("ical?projectId=3&resources=122&firstDate=2024-09-02&lastDate=2024-09-30&calType=ical");
		assertEquals(200, con.getResponseCode());
		// Spaces are removed and case lowered so only the type and charset are compared.
		assertEquals("text/calendar;charset=utf-8", con.getContentType().replace(" ", "").toLowerCase());
		final Calendar ical;
		try (InputStream in = con.getInputStream()) {
			ical = new CalendarBuilder().build(in);
		}
		assertFalse(ical.getComponents(Component.VEVENT).isEmpty());
		// Every exported event of resource 122 must be in A101.
		for (final Object event : ical.getComponents(Component.VEVENT)) {
			assertEquals("A101", ((VEvent) event).getLocation().getValue());
		}
		assertEquals(403, get("ical?projectId=5&resources=501").getResponseCode());
		assertEquals(403, get("ical?projectId=3&resources=131").getResponseCode());
	}

	/**
	 * Paths are appended to webServerUrl as they are, so they carry no leading slash.
	 */
	private static HttpURLConnection get(final String path) throws Exception {
		return (HttpURLConnection) new URL(webServerUrl + path).openConnection();
	}
}
