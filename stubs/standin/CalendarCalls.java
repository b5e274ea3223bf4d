/*
 * Stand-in for the scheduling server: not the real server, only what the web tier needs to run
 * against (see StandInServer).
 */
package standin;

import com.zalmelin.beans.XmlMessage;
import com.zalmelin.beans.XmlMessageElement;
import com.zalmelin.beans.settings.CalendarSettings;
import com.zalmelin.errors.AdeException;
import com.zalmelin.errors.InvalidDate;
import com.zalmelin.errors.ProjectNotFoundException;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.jdom.Element;

/**
 * Remote calls of the project calendar, served from the calendar stored in the project:
 * {@code <calendar><weeks first last number><week name date/>..</weeks><days ..><day name
 * offset/>..</days><slots granularity ..><slot name date/>..</slots></calendar>}, the form
 * CalendarBean, CalendarData, Piano and PlanningManager read. Week dates (dd/MM/yyyy) and slot
 * times (HH:mm:ss) are UTC, as those beans parse them, so the dates computed here are the ones
 * they compute. Week, day and slot numbers are counted from 0 at the first one in use
 * ({@code first}, counted from 1 over the listed ones).
 */
public final class CalendarCalls {
	private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

	private final Store store;

	public CalendarCalls(final Store store) {
		this.store = store;
	}

	// ------------------------------------------------------------------ the calendar XML

	/**
	 * Returns the calendar of the project, each week, day and slot with an id: its position in
	 * its list, counted from 1 (the numbering of first and last). The time zone is not used: the
	 * calendar is given as stored.
	 */
	public XmlMessage getCalendar(final String identifier, final int projectId, final TimeZone timeZone)
			throws ProjectNotFoundException {
		synchronized (store) {
			final Element calendar = calendar(identifier, projectId);
			final Element reply = Store.copy(calendar);
			for (final String list : new String[] { "weeks", "days", "slots" }) {
				reply.addChild(numbered(calendar.getChild(list)));
			}
			return new XmlMessageElement(reply);
		}
	}

	/** Returns the weeks of the calendar: {@code <weeks ..><week id name date/>..</weeks>}. */
	public XmlMessage getWeekNames(final String identifier, final int projectId) throws ProjectNotFoundException {
		synchronized (store) {
			return new XmlMessageElement(numbered(calendar(identifier, projectId).getChild("weeks")));
		}
	}

	/** Returns the days of the calendar: {@code <days ..><day id name offset/>..</days>}. */
	public XmlMessage getDayNames(final String identifier, final int projectId) throws ProjectNotFoundException {
		synchronized (store) {
			return new XmlMessageElement(numbered(calendar(identifier, projectId).getChild("days")));
		}
	}

	/** Returns the slots of a day: {@code <slots ..><slot id name date/>..</slots>}. */
	public XmlMessage getDayHours(final String identifier, final int projectId) throws ProjectNotFoundException {
		synchronized (store) {
			return new XmlMessageElement(numbered(calendar(identifier, projectId).getChild("slots")));
		}
	}

	/**
	 * Returns the months that the weeks in use cover, in order:
	 * {@code <months><month name month year/>..</months>}, month counted from 0 (January).
	 */
	public XmlMessage getMonthNames(final String identifier, final int projectId) throws ProjectNotFoundException {
		synchronized (store) {
			final Records.Grid grid = grid(identifier, projectId);
			final Element months = new Element("months");
			if (grid.nbWeeks > 0 && grid.nbDays > 0) {
				final Calendar day = utcCalendar(grid.dayStart(0, 0));
				final long end = grid.dayStart(grid.nbWeeks - 1, grid.nbDays - 1);
				final SimpleDateFormat name = new SimpleDateFormat("MMMM", Locale.ENGLISH);
				name.setTimeZone(UTC);
				int last = -1;
				while (day.getTimeInMillis() <= end) {
					final int month = day.get(Calendar.YEAR) * 12 + day.get(Calendar.MONTH);
					if (month != last) {
						final Element element = new Element("month");
						element.addAttribute("name", name.format(day.getTime()));
						element.addAttribute("month", day.get(Calendar.MONTH));
						element.addAttribute("year", day.get(Calendar.YEAR));
						months.addChild(element);
						last = month;
					}
					day.add(Calendar.DATE, 1);
				}
			}
			return new XmlMessageElement(months);
		}
	}

	// ------------------------------------------------------------------ dates

	/**
	 * Returns the date of a slot: the week's date plus the day's offset, at the slot's time.
	 *
	 * @throws InvalidDate if the week, day or slot is not in use in the calendar
	 */
	public Date getDate(final String identifier, final int projectId, final int week, final int day, final int slot)
			throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Records.Grid grid = grid(identifier, projectId);
			if (!grid.contains(week, day, slot, 1)) {
				throw new InvalidDate("No slot " + slot + " of day " + day + " of week " + week);
			}
			return new Date(grid.slotStart(week, day, slot));
		}
	}

	/**
	 * Returns where a date falls in the calendar:
	 * {@code <date><week id name/><day id name/><slot id name/></date>}, each id the number of
	 * the week, day or slot in use, or -1 (and no name) when the date is in none.
	 */
	public XmlMessage getDate(final String identifier, final int projectId, final Date date)
			throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			return new XmlMessageElement(grid(identifier, projectId).dateReply(date));
		}
	}

	/** As {@link #getDate(String, int, Date)}: the stored fields are all given either way. */
	public XmlMessage getDate(final String identifier, final int projectId, final Date date, final boolean withDetails)
			throws ProjectNotFoundException, AdeException {
		return getDate(identifier, projectId, date);
	}

	/** Returns where the present time falls in the calendar, in the form of getDate(Date). */
	public XmlMessage getCurrentDate(final String identifier, final int projectId) throws ProjectNotFoundException {
		synchronized (store) {
			return new XmlMessageElement(grid(identifier, projectId).dateReply(new Date()));
		}
	}

	/**
	 * Returns the number of the slot in use whose time the time of day of the date is in (from its
	 * start up to the start of the next one, the granularity for the last), or -1.
	 */
	public int getCurrentSlot(final String identifier, final int projectId, final Date date) throws ProjectNotFoundException {
		synchronized (store) {
			return grid(identifier, projectId).slot(date.getTime() - Records.startOfDay(date.getTime()));
		}
	}

	/**
	 * Returns the date, as dd/MM/yyyy, of a day counted over the whole calendar: day number
	 * {@code date} is day {@code date % days in use} of week {@code date / days in use}.
	 *
	 * @throws InvalidDate if that day is not in the calendar
	 */
	public String getDayDate(final String identifier, final int projectId, final int date)
			throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Records.Grid grid = grid(identifier, projectId);
			if (date < 0 || grid.nbDays <= 0 || !grid.containsDay(date / grid.nbDays, date % grid.nbDays)) {
				throw new InvalidDate("No day " + date);
			}
			return Records.format("dd/MM/yyyy", grid.dayStart(date / grid.nbDays, date % grid.nbDays));
		}
	}

	/** Returns the dates of the first slot and of the last slot in use of the calendar. */
	public Date[] getICalLimitDates(final String identifier, final int projectId) throws ProjectNotFoundException {
		synchronized (store) {
			final Records.Grid grid = grid(identifier, projectId);
			final int lastWeek = grid.nbWeeks - 1;
			final int lastDay = grid.nbDays - 1;
			return new Date[] {
				new Date(grid.slotStart(0, 0, 0)),
				new Date(grid.slotStart(lastWeek, lastDay, grid.nbSlots - 1)) };
		}
	}

	// ------------------------------------------------------------------ writing

	/** Replaces the calendar of the project by the one of the settings. */
	public void setCalendar(final String identifier, final int projectId, final CalendarSettings settings)
			throws ProjectNotFoundException {
		synchronized (store) {
			final List<Element> children = store.project(identifier, projectId).getChildren();
			for (int i = 0; i < children.size(); i++) {
				if ("calendar".equals(children.get(i).getName())) {
					children.set(i, calendarElement(settings));
					return;
				}
			}
			children.add(0, calendarElement(settings));
		}
	}

	/**
	 * Returns the stored form of a calendar of settings: every week, day and slot they name, the
	 * ones in use (their begin and end indices, from 0) as first and last counted from 1, day
	 * offsets counted from 1 (the week's date) where the settings count them from 0.
	 */
	static Element calendarElement(final CalendarSettings settings) {
		final Element calendar = new Element("calendar");
		final Element weeks = range("weeks", settings.getFirstWeek(), settings.getLastWeek());
		final Date[] weekDates = settings.getWeekDates();
		for (int i = 0; i < weekDates.length; i++) {
			final Element week = new Element("week");
			week.addAttribute("name", settings.getWeekNames()[i]);
			week.addAttribute("date", Records.format("dd/MM/yyyy", weekDates[i].getTime()));
			weeks.addChild(week);
		}
		final Element days = range("days", settings.getFirstDay(), settings.getLastDay());
		final int[] offsets = settings.getDayOffset();
		for (int i = 0; i < offsets.length; i++) {
			final Element day = new Element("day");
			day.addAttribute("name", settings.getDayNames()[i]);
			day.addAttribute("offset", offsets[i] + 1);
			days.addChild(day);
		}
		final Element slots = new Element("slots");
		slots.addAttribute("granularity", settings.getGranularity());
		copyRange(range("slots", settings.getFirstSlot(), settings.getLastSlot()), slots);
		final Date[] times = settings.getSlotTimes();
		for (int i = 0; i < times.length; i++) {
			final Element slot = new Element("slot");
			slot.addAttribute("name", settings.getSlotNames()[i]);
			slot.addAttribute("date", Records.format("HH:mm:ss", times[i].getTime()));
			slots.addChild(slot);
		}
		calendar.addChild(weeks);
		calendar.addChild(days);
		calendar.addChild(slots);
		return calendar;
	}

	private static Element range(final String name, final int begin, final int end) {
		final Element element = new Element(name);
		element.addAttribute("first", begin + 1);
		element.addAttribute("last", end + 1);
		element.addAttribute("number", end - begin + 1);
		return element;
	}

	private static void copyRange(final Element from, final Element to) {
		for (final String attribute : new String[] { "first", "last", "number" }) {
			to.addAttribute(attribute, from.getString(attribute));
		}
	}

	// ------------------------------------------------------------------ helpers

	private Element calendar(final String identifier, final int projectId) throws ProjectNotFoundException {
		return store.project(identifier, projectId).getChild("calendar");
	}

	/** Returns a copy of a list of the calendar with id = position from 1 on each child. */
	private static Element numbered(final Element list) {
		final Element copy = Store.copy(list);
		int id = 0;
		for (final Element child : list.getChildren()) {
			final Element numbered = Store.copy(child);
			numbered.addAttribute("id", ++id);
			copy.addChild(numbered);
		}
		return copy;
	}

	/** Returns the calendar of the project read into numbers. */
	private Records.Grid grid(final String identifier, final int projectId) throws ProjectNotFoundException {
		return new Records.Grid(store.project(identifier, projectId));
	}

	private static Calendar utcCalendar(final long time) {
		final Calendar calendar = Calendar.getInstance(UTC);
		calendar.setTimeInMillis(time);
		return calendar;
	}
}
