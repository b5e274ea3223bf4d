/*
 * Stand-in for the scheduling server: not the real server, only what the web tier needs to run
 * against (see StandInServer).
 */
package standin;

import com.zalmelin.beans.XmlMessage;
import com.zalmelin.beans.XmlMessageElement;
import com.zalmelin.beans.filters.Filter;
import com.zalmelin.beans.filters.FiltersBooking;
import com.zalmelin.beans.settings.BookingCateringSettings;
import com.zalmelin.beans.settings.BookingParticipantSettings;
import com.zalmelin.beans.settings.BookingSettings;
import com.zalmelin.errors.AdeException;
import com.zalmelin.errors.InvalidDate;
import com.zalmelin.errors.NotFoundException;
import com.zalmelin.errors.ProjectNotFoundException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.jdom.Element;

/**
 * Remote calls of bookings. A booking is stored in the project's {@code <bookings>}
 * element as {@code <booking id rootCourseId title sort service code address city requester owner
 * zipCode comment availabilityId firstDate periodicityGap periodicityGapUnit nbOccurrence limitDate
 * duration>} (dates in epoch milliseconds) with {@code <requestedRoom list id/>},
 * {@code <equipment list id quantity/>}, {@code <participant id email/>},
 * {@code <catering id quantity slot email/>} and one {@code <occurrence date/>} per repetition.
 * Each booking has a root activity in the project's activities (name = title, type = sort,
 * resources = its rooms, equipment and participants) with one event per occurrence that falls at
 * the start of a slot of the calendar, so the booking shows in the timetable like any placed
 * activity.
 */
public final class BookingCalls {
	private static final long DAY = 24L * 60 * 60 * 1000;

	/** Filter codes of FiltersBooking on text fields, each with the stored attribute it reads. */
	private static final Map<Integer, String> TEXT_FILTERS = new HashMap<Integer, String>();

	static {
		final Object[] codes = {
			103, "title", 104, "title", 105, "sort", 106, "sort", 107, "service", 108, "service",
			26, "code", 38, "code", 109, "address", 110, "address", 111, "city", 50, "city",
			112, "requester", 113, "requester", 90, "owner", 114, "owner", 115, "zipCode", 48, "zipCode",
			116, "comment", 117, "comment" };
		for (int i = 0; i < codes.length; i += 2) {
			TEXT_FILTERS.put((Integer) codes[i], (String) codes[i + 1]);
		}
	}

	private final Store store;

	public BookingCalls(final Store store) {
		this.store = store;
	}

	/**
	 * Creates a booking and its root activity; the reply is the stored booking.
	 *
	 * @throws InvalidDate if no date was set in the settings
	 */
	public XmlMessage createBooking(final String identifier, final int projectId, final BookingSettings settings)
			throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element user = store.user(identifier);
			if (!settings.hasPlacementChanged() || null == settings.getFirstDate()) {
				throw new InvalidDate("A booking needs a date");
			}
			final Element booking = new Element("booking");
			booking.addAttribute("id", store.newId());
			final Element activity = new Element("activity");
			activity.addAttribute("id", store.newId());
			activity.addAttribute("ownerId", user.getString("id"));
			booking.addAttribute("rootCourseId", activity.getString("id"));
			applyFields(booking, settings);
			applyPlacement(booking, settings, project);
			applyResources(booking, settings);
			bookings(project).addChild(booking);
			Records.stamp(activity, true);
			Records.child(project, "activities").addChild(activity);
			updateActivity(project, booking, activity, true);
			return new XmlMessageElement(Store.deepCopy(booking));
		}
	}

	/** Lists the bookings of the project that pass every filter (none: all of them). */
	public XmlMessage getBookings(final String identifier, final int projectId, final FiltersBooking filters)
			throws ProjectNotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element reply = new Element("bookings");
			for (final Element booking : bookings(project).getChildren("booking")) {
				if (null == filters || matches(booking, filters.getFilters())) {
					reply.addChild(Store.deepCopy(booking));
				}
			}
			return new XmlMessageElement(reply);
		}
	}

	/**
	 * Returns the booking.
	 *
	 * @throws NotFoundException if the project has no booking with that ticket
	 */
	public XmlMessage getBookingById(final String identifier, final int projectId, final long ticket)
			throws ProjectNotFoundException, NotFoundException {
		synchronized (store) {
			return new XmlMessageElement(Store.deepCopy(booking(store.project(identifier, projectId), ticket)));
		}
	}

	/**
	 * Updates the booking: a text field given non-empty replaces the stored one and a field set to
	 * "" clears it, the dates are replaced when the placement was set, the resources when any was
	 * added.
	 *
	 * @throws NotFoundException if the project has no booking with that ticket
	 */
	public void updateBooking(final String identifier, final int projectId, final long ticket, final BookingSettings settings)
			throws ProjectNotFoundException, NotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element booking = booking(project, ticket);
			applyFields(booking, settings);
			if (settings.hasPlacementChanged() && null != settings.getFirstDate()) {
				applyPlacement(booking, settings, project);
			}
			if (settings.hasResourcesChanged()) {
				applyResources(booking, settings);
			}
			final Element activity = Records.activity(project, booking.getInt("rootCourseId"));
			if (null != activity) {
				Records.stamp(activity, false);
				updateActivity(project, booking, activity, settings.hasPlacementChanged());
			}
		}
	}

	/**
	 * Removes the booking with its root activity and the events of that activity.
	 *
	 * @throws NotFoundException if the project has no booking with that ticket
	 */
	public void removeBooking(final String identifier, final int projectId, final long ticket)
			throws ProjectNotFoundException, NotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element booking = booking(project, ticket);
			bookings(project).getChildren().remove(booking);
			final int activityId = booking.getInt("rootCourseId");
			removeEvents(project, activityId);
			Records.detach(Records.child(project, "activities"), Records.activity(project, activityId));
		}
	}

	/**
	 * Returns the stored user of that name without the password:
	 * {@code <user id name email admin level .../>}.
	 *
	 * @throws NotFoundException if no user has that name
	 */
	public XmlMessage getUserByName(final String identifier, final String name) throws NotFoundException {
		synchronized (store) {
			store.user(identifier);
			final Element stored = store.findUser(name);
			if (null == stored) {
				throw new NotFoundException("user " + name);
			}
			final Element user = new Element("user");
			for (final org.jdom.Attribute attribute : stored.getAttributes()) {
				if (!"password".equals(attribute.getName())) {
					user.addAttribute(attribute.getName(), attribute.getValue());
				}
			}
			return new XmlMessageElement(user);
		}
	}

	// ------------------------------------------------------------------ stored bookings

	private static Element bookings(final Element project) {
		Element bookings = project.getChild("bookings");
		if (null == bookings) {
			bookings = new Element("bookings");
			project.addChild(bookings);
		}
		return bookings;
	}

	private static Element booking(final Element project, final long ticket) throws NotFoundException {
		for (final Element booking : bookings(project).getChildren("booking")) {
			if (booking.getLong("id") == ticket) {
				return booking;
			}
		}
		throw new NotFoundException("booking " + ticket);
	}

	private static void applyFields(final Element booking, final BookingSettings settings) {
		setText(booking, "title", settings.getTitle(), settings.isClearTitle());
		setText(booking, "sort", settings.getSort(), settings.isClearSort());
		setText(booking, "service", settings.getService(), settings.isClearService());
		setText(booking, "code", settings.getCode(), settings.isClearCode());
		setText(booking, "address", settings.getAddress(), settings.isClearAddress());
		setText(booking, "city", settings.getCity(), settings.isClearCity());
		setText(booking, "requester", settings.getRequester(), settings.isClearRequester());
		setText(booking, "owner", settings.getOwner(), settings.isClearOwner());
		setText(booking, "zipCode", settings.getZipCode(), settings.isClearZipCode());
		setText(booking, "comment", settings.getComment(), settings.isClearComment());
		if (-1 != settings.getAvailabilityId() || !booking.hasAttribute("availabilityId")) {
			booking.addAttribute("availabilityId", settings.getAvailabilityId());
		}
	}

	private static void setText(final Element booking, final String name, final String value, final boolean clear) {
		if (!value.isEmpty() || clear || !booking.hasAttribute(name)) {
			booking.addAttribute(name, value);
		}
	}

	/** Stores the dates of the settings and one occurrence per repetition. */
	private void applyPlacement(final Element booking, final BookingSettings settings, final Element project) {
		booking.addAttribute("firstDate", String.valueOf(settings.getFirstDate().getTime()));
		booking.addAttribute("periodicityGap", settings.getPeriodicityGap());
		booking.addAttribute("periodicityGapUnit", String.valueOf(settings.getPeriodicityGapUnit()));
		booking.addAttribute("nbOccurrence", settings.getNbOccurrence());
		booking.addAttribute("limitDate", null == settings.getLimitDate() ? "" : String.valueOf(settings.getLimitDate().getTime()));
		booking.addAttribute("duration", settings.getDuration());
		booking.getChildren().removeAll(booking.getChildren("occurrence"));
		for (final Date date : occurrences(settings, project)) {
			final Element occurrence = new Element("occurrence");
			occurrence.addAttribute("date", String.valueOf(date.getTime()));
			booking.addChild(occurrence);
		}
	}

	/**
	 * The dates of the booking: the first date, then one every gap days or weeks, up to the number
	 * of occurrences, else up to the limit date, else up to the end of the project. A gap below 1
	 * gives the first date only. Days and weeks are counted in UTC, as the calendar's dates are.
	 */
	private static List<Date> occurrences(final BookingSettings settings, final Element project) {
		final List<Date> dates = new ArrayList<Date>();
		final int count = settings.getNbOccurrence();
		final long last = -1 != count ? Long.MAX_VALUE
			: null != settings.getLimitDate() ? settings.getLimitDate().getTime() : projectEnd(project);
		final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		calendar.setTime(settings.getFirstDate());
		final int field = BookingSettings.PeriodicityGapUnit.WEEK == settings.getPeriodicityGapUnit()
			? Calendar.WEEK_OF_YEAR : Calendar.DAY_OF_YEAR;
		while ((-1 == count || dates.size() < count) && calendar.getTimeInMillis() <= last) {
			dates.add(calendar.getTime());
			if (settings.getPeriodicityGap() < 1) {
				break;
			}
			calendar.add(field, settings.getPeriodicityGap());
		}
		return dates;
	}

	/** Returns the end of the last day of the project's calendar. */
	private static long projectEnd(final Element project) {
		final Records.Grid grid = new Records.Grid(project);
		return grid.dayStart(grid.nbWeeks - 1, grid.nbDays - 1) + DAY - 1;
	}

	private void applyResources(final Element booking, final BookingSettings settings) {
		final List<Element> old = new ArrayList<Element>();
		for (final Element child : booking.getChildren()) {
			if (!"occurrence".equals(child.getName())) {
				old.add(child);
			}
		}
		booking.getChildren().removeAll(old);
		for (final Map.Entry<Integer, List<Integer>> list : this.<List<Integer>>byList(settings, "rooms").entrySet()) {
			for (final int id : list.getValue()) {
				final Element room = new Element("requestedRoom");
				room.addAttribute("list", list.getKey());
				room.addAttribute("id", id);
				booking.addChild(room);
			}
		}
		for (final Map.Entry<Integer, Map<Integer, Integer>> list : this.<Map<Integer, Integer>>byList(settings, "equipments").entrySet()) {
			for (final Map.Entry<Integer, Integer> equipment : list.getValue().entrySet()) {
				final Element element = new Element("equipment");
				element.addAttribute("list", list.getKey());
				element.addAttribute("id", equipment.getKey());
				element.addAttribute("quantity", equipment.getValue());
				booking.addChild(element);
			}
		}
		for (final BookingParticipantSettings participant : settings.getParticipants()) {
			final Element element = new Element("participant");
			element.addAttribute("id", participant.getId());
			element.addAttribute("email", participant.getEmail());
			booking.addChild(element);
		}
		for (final BookingCateringSettings catering : settings.getCaterings()) {
			final Element element = new Element("catering");
			element.addAttribute("id", catering.getId());
			element.addAttribute("quantity", catering.getQuantity());
			element.addAttribute("slot", catering.getSlot());
			element.addAttribute("email", catering.getEmail());
			booking.addChild(element);
		}
	}

	/**
	 * Returns the rooms or equipment of the settings keyed by list index: BookingSettings gives
	 * them only per index, for the lists of a booking configuration the stand-in does not have.
	 */
	@SuppressWarnings("unchecked")
	private <T> Map<Integer, T> byList(final BookingSettings settings, final String fieldName) {
		try {
			final Field field = BookingSettings.class.getDeclaredField(fieldName);
			field.setAccessible(true);
			return (Map<Integer, T>) field.get(settings);
		} catch (final ReflectiveOperationException e) {
			throw new IllegalStateException("BookingSettings has no " + fieldName, e);
		}
	}

	// ------------------------------------------------------------------ root activity and events

	/**
	 * Gives the root activity the booking's title, sort, duration and resources, and, when the
	 * placement changed, one event per occurrence that falls at the start of a slot of the
	 * calendar (Records.Grid: the calendar's dates are UTC).
	 */
	private void updateActivity(final Element project, final Element booking, final Element activity, final boolean placement) {
		final List<Integer> ids = new ArrayList<Integer>();
		for (final Element child : booking.getChildren()) {
			if (("requestedRoom".equals(child.getName()) || "equipment".equals(child.getName())
				|| "participant".equals(child.getName())) && !ids.contains(child.getInt("id"))) {
				ids.add(child.getInt("id"));
			}
		}
		final String resources = join(ids);
		activity.addAttribute("name", booking.getString("title"));
		activity.addAttribute("type", booking.getString("sort"));
		activity.addAttribute("duration", booking.getString("duration"));
		activity.addAttribute("resources", resources);
		final Element events = Records.child(project, "events");
		if (placement) {
			removeEvents(project, activity.getInt("id"));
			final Records.Grid grid = new Records.Grid(project);
			int repetition = 0;
			for (final Element occurrence : booking.getChildren("occurrence")) {
				repetition++;
				final int[] position = grid.position(new Date(occurrence.getLong("date")));
				if (null != position) {
					final Element event = new Element("event");
					event.addAttribute("id", store.newId());
					event.addAttribute("activityId", activity.getString("id"));
					event.addAttribute("session", 1);
					event.addAttribute("repetition", repetition);
					event.addAttribute("week", position[0]);
					event.addAttribute("day", position[1]);
					event.addAttribute("slot", position[2]);
					event.addAttribute("duration", booking.getString("duration"));
					event.addAttribute("resources", resources);
					Records.stamp(event, true);
					events.addChild(event);
				}
			}
		} else {
			for (final Element event : events.getChildren("event")) {
				if (event.getInt("activityId") == activity.getInt("id")) {
					event.addAttribute("resources", resources);
				}
			}
		}
	}

	private static void removeEvents(final Element project, final int activityId) {
		final Iterator<Element> events = Records.child(project, "events").getChildren().iterator();
		while (events.hasNext()) {
			if (events.next().getInt("activityId", -1) == activityId) {
				events.remove();
			}
		}
	}

	private static String join(final List<Integer> ids) {
		final StringBuilder sb = new StringBuilder();
		for (final int id : ids) {
			sb.append(sb.length() > 0 ? "," : "").append(id);
		}
		return sb.toString();
	}

	// ------------------------------------------------------------------ filters

	/**
	 * Tells whether the booking passes every filter: a text filter when the field equals the value
	 * (or one of the list), the resource filter when it holds one of the ids, the activity filter
	 * when its root activity is listed, the date filters when one of its occurrences lies within
	 * them.
	 */
	private static boolean matches(final Element booking, final List<Filter> filters) {
		long from = Long.MIN_VALUE;
		long to = Long.MAX_VALUE;
		for (final Filter filter : filters) {
			final String field = TEXT_FILTERS.get(filter.getType());
			if (null != field) {
				final String value = booking.getString(field);
				if (null != filter.getStringValue() ? !filter.getStringValue().equals(value)
					: !filter.getListValue().contains(value)) {
					return false;
				}
			} else if (20 == filter.getType()) {
				boolean found = false;
				for (final Element child : booking.getChildren()) {
					found |= child.hasAttribute("id") && !"occurrence".equals(child.getName())
						&& filter.getListValue().contains(child.getInt("id"));
				}
				if (!found) {
					return false;
				}
			} else if (21 == filter.getType()) {
				if (!filter.getListValue().contains(booking.getInt("rootCourseId"))) {
					return false;
				}
			} else if (34 == filter.getType()) {
				from = Math.max(from, filter.getDateValue());
			} else if (35 == filter.getType()) {
				to = Math.min(to, filter.getDateValue());
			}
		}
		if (Long.MIN_VALUE == from && Long.MAX_VALUE == to) {
			return true;
		}
		for (final Element occurrence : booking.getChildren("occurrence")) {
			final long date = occurrence.getLong("date");
			if (date >= from && date <= to) {
				return true;
			}
		}
		return false;
	}
}
