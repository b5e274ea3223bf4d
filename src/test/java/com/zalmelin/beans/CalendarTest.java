/*
 * Checks that the calendar beans and the server compute the same dates, both for project 3 and for
 * a calendar written by setCalendar into a new project. The local logIn only sets session id,
 * credentials and project, so several beans can share one session id and read the same calendar.
 * Dates are built in UTC by the utc helper and compared with the beans' results both ways, slot to
 * date and date to slot. Piano writes its week and day selections as comma-separated parameters of
 * the AdeBean it was loaded with.
 */
package com.zalmelin.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.zalmelin.StandInTestBase;
import com.zalmelin.beans.settings.CalendarSettings;
import com.zalmelin.beans.settings.ProjectSettings;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.jdom.Element;
import org.junit.Test;

/**
 * The project calendar: CalendarBean, CalendarWebApi, AdeBeanEx and the server compute
 * the same dates from the calendar XML; Piano keeps the week and day selection; setCalendar
 * writes a calendar whose dates CalendarBean works out.
 */
public class CalendarTest extends StandInTestBase {

	/**
	 * Makes no server call; the generic type lets a new bean be set up and used in one expression.
	 */
	private static <T extends SessionBean> T logIn(final T bean, final String sessionId, final int projectId) {
		bean.setSessionId(sessionId);
		bean.setLogin("admin");
		bean.setPassword("admin");
		bean.setProjectId(projectId);
		return bean;
	}

	@Test
	public void aCalendarThatFailedToLoadIsLoadedByTheNextCall() throws Exception {
		// Without credentials the first load fails; the same bean must then load once login and
		// password are set, so a failed load is not kept.
		final CalendarBean calendar = new CalendarBean();
		calendar.setSessionId(newSessionId());
		calendar.setProjectId(3);
		// not logged in yet
		assertThrows(Exception.class, calendar::getNbWeeks);
		calendar.setLogin("admin");
		calendar.setPassword("admin");
		assertEquals(4, calendar.getNbWeeks());
	}

	/**
	 * Months are passed from 1, so 1 is subtracted for Calendar; for example utc(2024, 9, 11, 10,
	 * 0) sets month 8, which is 11 September. clear() zeroes seconds and milliseconds so the Dates
	 * compare equal.
	 */
	private static Date utc(final int year, final int month, final int day, final int hour, final int minute) {
		final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		calendar.clear();
		calendar.set(year, month - 1, day, hour, minute);
		return calendar.getTime();
	}

	@Test
	public void theBeansAndTheServerGiveTheSameDatesOfTheProjectCalendar() throws Exception {
		final String session = newSessionId();
		final CalendarBean calendar = logIn(new CalendarBean(), session, 3);
		final AdeBean ade = logIn(new AdeBean(), session, 3);

		// week 1 starts on 09/09/2024; day 2 is Wednesday (offset 3); slot 2 starts at 10:00
		final Date date = utc(2024, 9, 11, 10, 0);
		assertEquals(date, calendar.getDate(1, 2, 2));
		assertEquals("Week 2 Wednesday 10:00",
				calendar.getWeekName(1) + " " + calendar.getDayName(2) + " " + calendar.getSlotName(2));
		assertEquals(date, ade.getDate(1, 2, 2));
		final CalendarWebApi webApi = new CalendarWebApi();
		assertEquals(date, logIn(webApi, webApi.newSessionWebApi(), 3).getDate(1, 2, 2));
		// A time inside slot 2 still maps to slot 2.
		assertEquals(2, calendar.getCurrentSlot(utc(2024, 9, 11, 10, 59)));
		// the last week, from 23 September, ends seven days later
		assertEquals(3, calendar.getWeek(utc(2024, 9, 25, 9, 0)));
		// A date past the end of the last week, 30 September, is expected to give 0.
		assertEquals(0, calendar.getWeek(utc(2024, 10, 1, 9, 0)));
		final Element where = calendar.getDate(date);
		assertEquals("1 2 2", where.getChild("week").getInt("id") + " " + where.getChild("day").getInt("id") + " "
				+ where.getChild("slot").getInt("id"));
		// getDayDate takes a day counted across weeks: with the five days of project 3, week 1 day
		// 2 is 1 * 5 + 2 = 7.
		assertEquals("11/09/2024", logIn(new AdeApi6(), session, 3).getDayDate(1 * 5 + 2));

		// AdeBeanEx gets its calendar from the logged-in AdeBean rather than from a session of its
		// own.
		final AdeBeanEx ex = new AdeBeanEx();
		ex.loadCalendar(ade);
		assertEquals(date, ex.getDate(1, 2, 2));
		assertEquals(3, ex.getWeek(utc(2024, 9, 25, 9, 0)));

		final Piano piano = new Piano();
		piano.loadPiano(ade, false);
		// every day first, no week: today is not in the calendar
		assertEquals("0,1,2,3,4", ade.getParameter("daySelect"));
		assertEquals("", ade.getParameter("weekSelect"));
		assertEquals(5, piano.getDays().size());
		assertEquals(4, piano.getWeeks().size());
		piano.selectWeek(2, true, false);
		piano.selectWeek(4, true, true);
		assertEquals("1,2,3", ade.getParameter("weekSelect"));
		piano.selectDay(3, true, false);
		piano.selectDay(5, false, false);
		assertEquals("2,4", ade.getParameter("daySelect"));
		piano.selectDay(3, false, false);
		assertEquals("4", ade.getParameter("daySelect"));
	}

	@Test
	public void calendarBeanWorksOutDatesOfACalendarSetBySettings() throws Exception {
		final AdeApi6 api = logIn(new AdeApi6(), newSessionId(), 3);
		// A new project keeps setCalendar from changing project 3, and the finally block removes
		// it even when an assertion fails.
		final int projectId = api.createProject(new ProjectSettings("Calendar rules"));
		try {
			api.setProjectId(projectId);
			final CalendarSettings settings = new CalendarSettings();
			// With 30-minute slots from 8 to 12 the calendar has (12 - 8) * 60 / 30 + 1 = 9 slots,
			// the last one starting at 12:00; days 0 to 4 give five days.
			settings.setGranularity(30);
			settings.setDates(utc(2024, 9, 30, 0, 0), 4, Calendar.MONDAY);
			settings.setDaysWeek(0, 4);
			settings.setDayHours(8, 12);
			api.setCalendar(settings);

			final CalendarBean calendar = logIn(new CalendarBean(), api.getSessionId(), projectId);
			assertEquals(9, calendar.getNbSlots());
			assertEquals(5, calendar.getNbDays());
			assertEquals(4, calendar.getNbWeeks());
			// a week starting on 30 September: its Wednesday is 2 October; slot 1 is 08:30
			assertEquals(utc(2024, 10, 2, 8, 30), calendar.getDate(0, 2, 1));
			assertEquals("10", calendar.getMonthIndex(0, 2, 1));
			// Week 2 starts 14 October, so day 4 is 18 October, and slot 8 starts at 12:00.
			assertEquals(utc(2024, 10, 18, 12, 0), calendar.getDate(2, 4, 8));
			// 16 October falls between 14 and 20 October, inside week 2.
			assertEquals(2, calendar.getWeek(utc(2024, 10, 16, 9, 0)));
			assertEquals(calendar.getDate(3, 1, 4), logIn(new AdeBean(), api.getSessionId(), projectId).getDate(3, 1, 4));

			// a calendar whose second week holds today: Piano first selects that week
			settings.setDates(new Date(System.currentTimeMillis() - 7 * 24 * 3600 * 1000L), 4);
			api.setCalendar(settings);
			final AdeBean ade = logIn(new AdeBean(), api.getSessionId(), projectId);
			new Piano().loadPiano(ade, false);
			// The calendar started seven days ago, so today lies in week 1, which Piano selects
			// first.
			assertEquals("1", ade.getParameter("weekSelect"));
		} finally {
			api.removeProject(projectId);
		}
	}
}
