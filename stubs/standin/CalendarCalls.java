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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.jdom.Element;

/**
 * Remote calls of the project calendar (job J3), served from the calendar stored in the project:
 * {@code <calendar><weeks first last number><week name date/>..</weeks><days ..><day name
 * offset/>..</days><slots granularity ..><slot name date/>..</slots></calendar>}, the form
 * CalendarBean, CalendarData, Piano and PlanningManager read. Week dates (dd/MM/yyyy) and slot
 * times (HH:mm:ss) are UTC, as those beans parse them, so the dates computed here are the ones
 * they compute. Week, day and slot numbers are counted from 0 at the first one in use
 * ({@code first}, counted from 1 over the listed ones).
 */
public final class CalendarCalls {
	private static final TimeZone UTC = TimeZone.getTimeZone("UTC");
	private static final long DAY = 24L * 60 * 60 * 1000;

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
			final Grid grid = new Grid(calendar(identifier, projectId));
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
			final Grid grid = new Grid(calendar(identifier, projectId));
			if (!grid.contains(week, day, slot)) {
				throw new InvalidDate("No slot " + slot + " of day " + day + " of week " + week);
			}
			return new Date(grid.dayStart(week, day) + grid.slotTimes[grid.firstSlot - 1 + slot]);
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
			return new XmlMessageElement(new Grid(calendar(identifier, projectId)).position(date));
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
			return new XmlMessageElement(new Grid(calendar(identifier, projectId)).position(new Date()));
		}
	}

	/**
	 * Returns the number of the slot in use whose time the time of day of the date is in (from its
	 * start up to the start of the next one, the granularity for the last), or -1.
	 */
	public int getCurrentSlot(final String identifier, final int projectId, final Date date) throws ProjectNotFoundException {
		synchronized (store) {
			return new Grid(calendar(identifier, projectId)).slot(date.getTime() - startOfDay(date.getTime()));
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
			final Grid grid = new Grid(calendar(identifier, projectId));
			if (date < 0 || grid.nbDays <= 0 || !grid.containsDay(date / grid.nbDays, date % grid.nbDays)) {
				throw new InvalidDate("No day " + date);
			}
			return format("dd/MM/yyyy", grid.dayStart(date / grid.nbDays, date % grid.nbDays));
		}
	}

	/** Returns the dates of the first slot and of the last slot in use of the calendar. */
	public Date[] getICalLimitDates(final String identifier, final int projectId) throws ProjectNotFoundException {
		synchronized (store) {
			final Grid grid = new Grid(calendar(identifier, projectId));
			final int lastWeek = grid.nbWeeks - 1;
			final int lastDay = grid.nbDays - 1;
			return new Date[] {
				new Date(grid.dayStart(0, 0) + grid.slotTimes[grid.firstSlot - 1]),
				new Date(grid.dayStart(lastWeek, lastDay) + grid.slotTimes[grid.firstSlot - 1 + grid.nbSlots - 1]) };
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
			week.addAttribute("date", format("dd/MM/yyyy", weekDates[i].getTime()));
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
			slot.addAttribute("date", format("HH:mm:ss", times[i].getTime()));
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

	/** The calendar read into numbers: week starts, day offsets and slot times in milliseconds. */
	private static final class Grid {
		final int firstWeek, firstDay, firstSlot;
		final int nbWeeks, nbDays, nbSlots;
		final int granularity;
		final long[] weekStarts;
		final int[] dayOffsets;
		final long[] slotTimes;
		final Element calendar;

		Grid(final Element calendar) {
			this.calendar = calendar;
			final Element weeks = calendar.getChild("weeks");
			final Element days = calendar.getChild("days");
			final Element slots = calendar.getChild("slots");
			firstWeek = weeks.getInt("first");
			firstDay = days.getInt("first");
			firstSlot = slots.getInt("first");
			nbWeeks = weeks.getInt("number");
			nbDays = days.getInt("number");
			nbSlots = slots.getInt("number");
			granularity = slots.getInt("granularity");
			final List<Element> weekList = weeks.getChildren();
			weekStarts = new long[weekList.size()];
			for (int i = 0; i < weekStarts.length; i++) {
				weekStarts[i] = parse("dd/MM/yyyy", weekList.get(i).getString("date"));
			}
			final List<Element> dayList = days.getChildren();
			dayOffsets = new int[dayList.size()];
			for (int i = 0; i < dayOffsets.length; i++) {
				dayOffsets[i] = dayList.get(i).getInt("offset");
			}
			final List<Element> slotList = slots.getChildren();
			slotTimes = new long[slotList.size()];
			for (int i = 0; i < slotTimes.length; i++) {
				slotTimes[i] = parse("HH:mm:ss", slotList.get(i).getString("date"));
			}
		}

		boolean contains(final int week, final int day, final int slot) {
			return week >= 0 && week < nbWeeks && day >= 0 && day < nbDays && slot >= 0 && slot < nbSlots;
		}

		/** Midnight UTC of a day in use: the week's date plus the day's offset minus one. */
		long dayStart(final int week, final int day) {
			return weekStarts[firstWeek - 1 + week] + (dayOffsets[firstDay - 1 + day] - 1) * DAY;
		}

		boolean containsDay(final int week, final int day) {
			return week >= 0 && week < nbWeeks && day >= 0 && day < nbDays;
		}

		/**
		 * Returns the slot in use that a time of day is in: from its start up to the next listed
		 * slot (the granularity after the last one listed), or -1.
		 */
		int slot(final long timeOfDay) {
			for (int s = nbSlots - 1; s >= 0; s--) {
				final long start = slotTimes[firstSlot - 1 + s];
				if (timeOfDay >= start) {
					final long end = firstSlot + s < slotTimes.length ? slotTimes[firstSlot + s] : start + granularity * 60000L;
					return timeOfDay < end ? s : -1;
				}
			}
			return -1;
		}

		/** The week in use whose seven days hold the date, the day in use of that date, the slot. */
		Element position(final Date date) {
			final long day = startOfDay(date.getTime());
			int week = -1;
			for (int w = 0; w < nbWeeks && -1 == week; w++) {
				final long start = weekStarts[firstWeek - 1 + w];
				if (day >= start && day < start + 7 * DAY) {
					week = w;
				}
			}
			int dayOfWeek = -1;
			for (int d = 0; -1 != week && d < nbDays && -1 == dayOfWeek; d++) {
				if (dayStart(week, d) == day) {
					dayOfWeek = d;
				}
			}
			final int slot = -1 == dayOfWeek ? -1 : slot(date.getTime() - day);
			final Element reply = new Element("date");
			reply.addChild(part("week", week, firstWeek));
			reply.addChild(part("day", dayOfWeek, firstDay));
			reply.addChild(part("slot", slot, firstSlot));
			return reply;
		}

		private Element part(final String name, final int number, final int first) {
			final Element part = new Element(name);
			part.addAttribute("id", number);
			if (-1 != number) {
				final Element listed = calendar.getChild(name + "s").getChildren().get(first - 1 + number);
				part.addAttribute("name", listed.getString("name"));
			}
			return part;
		}
	}

	private static long startOfDay(final long time) {
		return Math.floorDiv(time, DAY) * DAY;
	}

	private static Calendar utcCalendar(final long time) {
		final Calendar calendar = Calendar.getInstance(UTC);
		calendar.setTimeInMillis(time);
		return calendar;
	}

	private static String format(final String pattern, final long time) {
		final SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setTimeZone(UTC);
		return format.format(new Date(time));
	}

	private static long parse(final String pattern, final String text) {
		final SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setTimeZone(UTC);
		try {
			return format.parse(text).getTime();
		} catch (final ParseException e) {
			throw new IllegalStateException("Invalid date " + text + " in the stored calendar", e);
		}
	}
}
