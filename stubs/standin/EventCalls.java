/*
 * Stand-in for the scheduling server: not the real server, only what the web tier needs to run
 * against (see StandInServer).
 */
package standin;

import com.zalmelin.beans.AdeList;
import com.zalmelin.beans.XmlMessage;
import com.zalmelin.beans.XmlMessageElement;
import com.zalmelin.beans.filters.FiltersEvents;
import com.zalmelin.beans.settings.EngineSettings;
import com.zalmelin.beans.settings.EventSettings;
import com.zalmelin.errors.AccessProblem;
import com.zalmelin.errors.AdeException;
import com.zalmelin.errors.ConflictException;
import com.zalmelin.errors.EntityGroupError;
import com.zalmelin.errors.InvalidDate;
import com.zalmelin.errors.NoAccesException;
import com.zalmelin.errors.NotFoundException;
import com.zalmelin.errors.ProjectNotFoundException;
import com.zalmelin.errors.WrongValue;
import com.zalmelin.info.Info;
import com.zalmelin.javaengine.InfoConflict;
import com.zalmelin.javaengine.InfoConflictGroup;
import com.zalmelin.struct.Field;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.jdom.Element;

/**
 * Remote calls of events, on the stored {@code <event id activityId session repetition
 * week day slot duration resources/>} (week, day and slot from 0, duration in slots; see
 * Records). Placing, moving and resizing check the calendar (InvalidDate outside it) and that
 * no other event takes one of the event's resources at that time (sets counted with their
 * members): a clash is refused with a ConflictException unless forced, and testPlaceEvent
 * answers false for it. An event whose date is locked (lockDate) is not moved, resized or
 * removed (NoAccesException), unless a removal is forced. Removed events go to the project's
 * {@code <trash>} with the date they were removed (trashed). Lunches are
 * {@code <lunch id resourceId week day slot duration/>} in the project's {@code <lunches>}.
 * <p>
 * The beans pass event numbers in the order EventSettings gives them (event, activity,
 * session, repetition), whatever ApiXml names the arguments; an event is found by its id, or
 * by activity, session and repetition when no id is given.
 */
public final class EventCalls {
	private final Store store;

	public EventCalls(final Store store) {
		this.store = store;
	}

	// ------------------------------------------------------------------ reading

	/** Returns {@code <events>} of the events that meet the filters (Records.eventReply). */
	public XmlMessage getEvents(final String identifier, final int projectId, final FiltersEvents filters, final int depth,
			final TimeZone timeZone, final Field... fields) throws ProjectNotFoundException, NotFoundException {
		return events(identifier, projectId, "events", null == filters ? null : filters.getFilters(),
			null == filters ? null : filters.getFilterIds(), true);
	}

	/**
	 * As getEvents, with the list of filters of a FiltersEvents (AdeApi6 and AdeBean pass
	 * getFilters()); ids in the list (not Filter objects) select those events.
	 */
	public XmlMessage getEvents(final String identifier, final int projectId, final List filters, final int option,
			final boolean withDetails) throws ProjectNotFoundException {
		return events(identifier, projectId, "events", filters, null, true);
	}

	/** Returns the number of events that meet the filters. */
	public int getNumberEvents(final String identifier, final int projectId, final List filters)
			throws ProjectNotFoundException {
		return events(identifier, projectId, "events", filters, null, true).getRoot().getChildren().size();
	}

	/** Returns {@code <events>} of the removed events that meet the filters (FiltersTrash.getFilters()). */
	public XmlMessage getTrashEvents(final String identifier, final int projectId, final List filters, final int option,
			final boolean withDetails) throws ProjectNotFoundException, NotFoundException {
		return events(identifier, projectId, "trash", filters, null, true);
	}

	/** As the other getTrashEvents, in order of id, ascending or not; the group field is not used. */
	public XmlMessage getTrashEvents(final String identifier, final int projectId, final List filters, final int depth,
			final Field groupBy, final boolean ascending, final TimeZone timeZone, final Field... fields)
			throws ProjectNotFoundException, NotFoundException {
		return events(identifier, projectId, "trash", filters, null, ascending);
	}

	/** Returns the removed events of an activity. */
	public XmlMessage getTrashEventsOfCourse(final String identifier, final int projectId, final int courseId,
			final int option, final boolean withDetails) throws ProjectNotFoundException, NotFoundException {
		final AdeList activities = new AdeList();
		activities.add(courseId);
		return events(identifier, projectId, "trash",
			Collections.singletonList(new com.zalmelin.beans.filters.Filter(21, activities)), null, true);
	}

	/** Returns the removed events that took a resource. */
	public XmlMessage getTrashEventsOfEntity(final String identifier, final int projectId, final int entityId,
			final int option, final boolean withDetails) throws ProjectNotFoundException, NotFoundException {
		final AdeList resources = new AdeList();
		resources.add(entityId);
		return events(identifier, projectId, "trash",
			Collections.singletonList(new com.zalmelin.beans.filters.Filter(20, resources)), null, true);
	}

	private XmlMessage events(final String identifier, final int projectId, final String list, final List<?> filters,
			final List<?> ids, final boolean ascending) throws ProjectNotFoundException {
		// the ApiXml forms name the list "eventsId": a list of ids is taken as such
		final List<Object> filterList = new ArrayList<Object>();
		final List<Object> idList = new ArrayList<Object>(null == ids ? Collections.emptyList() : ids);
		for (final Object o : null == filters ? Collections.emptyList() : filters) {
			if (o instanceof com.zalmelin.beans.filters.Filter) {
				filterList.add(o);
			} else {
				idList.add(o);
			}
		}
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element reply = new Element("events");
			for (final Element event : Records.child(project, list).getChildren("event")) {
				if (RecordFilters.event(project, event, filterList, idList)) {
					if (ascending) {
						reply.addChild(Records.eventReply(project, event));
					} else {
						reply.getChildren().add(0, Records.eventReply(project, event));
					}
				}
			}
			return new XmlMessageElement(reply);
		}
	}

	/** Returns one event (Records.eventReply), by id or by activity, session and repetition. */
	public XmlMessage getEventById(final String identifier, final int projectId, final int eventId, final int activityId,
			final int session, final int repetition, final int options, final boolean checkAccess)
			throws ProjectNotFoundException, NotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			return new XmlMessageElement(Records.eventReply(project,
				Records.event(project, new EventSettings(eventId, activityId, session, repetition))));
		}
	}

	/** As the other getEventById. */
	public XmlMessage getEventById(final String identifier, final int projectId, final int eventId, final int activityId,
			final int session, final int repetition, final int options, final TimeZone timeZone, final Field... fields)
			throws ProjectNotFoundException, NotFoundException {
		return getEventById(identifier, projectId, eventId, activityId, session, repetition, options, true);
	}

	/** Returns {@code <fields><field name/>..</fields>}: the attributes stored on the events of every project. */
	public XmlMessage getEventFields() throws ProjectNotFoundException {
		synchronized (store) {
			final List<Element> events = new ArrayList<Element>();
			for (final Element project : store.projects()) {
				events.addAll(Records.events(project));
			}
			return new XmlMessageElement(ResourceCalls.fields(events));
		}
	}

	// ------------------------------------------------------------------ testing and placing

	/**
	 * Tells whether the event (or, when it does not exist yet, a new event of the activity)
	 * could be placed at that week, day and slot for that duration (-1: its own): it must fit
	 * the calendar, and no other event may take one of its resources then.
	 *
	 * @throws NotFoundException if neither the event nor the activity exists
	 */
	public boolean testPlaceEvent(final String identifier, final int projectId, final int eventId, final int activityId,
			final int session, final int repetition, final int week, final int day, final int slot, final int duration)
			throws EntityGroupError, ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element event = Records.event(project, eventId, activityId, session, repetition);
			final Element model = null != event ? event : Records.activityOrFail(project, activityId);
			final int length = duration > 0 ? duration : model.getInt("duration", 1);
			final List<Integer> resources = Store.ids(model.getString("resources"));
			return new Records.Grid(project).contains(week, day, slot, length) && -1 == Records.clash(project, resources,
				week, day, slot, length, null == event ? Collections.<Integer>emptyList() : Collections.singletonList(event.getInt("id")));
		}
	}

	/** As the other testPlaceEvent, at the slot that starts at the date (false when none does). */
	public boolean testPlaceEvent(final String identifier, final int projectId, final int eventId, final int activityId,
			final int session, final int repetition, final java.util.Date start)
			throws ProjectNotFoundException, SQLException, AdeException {
		final int[] position;
		synchronized (store) {
			position = new Records.Grid(store.project(identifier, projectId)).position(start);
		}
		try {
			return null != position && testPlaceEvent(identifier, projectId, eventId, activityId, session, repetition,
				position[0], position[1], position[2], -1);
		} catch (final EntityGroupError e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Places the event at that week, day and slot, for that duration (-1: its own, or the
	 * activity's for a new event): moves the stored event, or makes a new event of the activity
	 * (with its imposed resources; repetition -1 takes the next one). Returns the event.
	 *
	 * @throws InvalidDate if it does not fit the calendar
	 * @throws ConflictException if another event takes one of its resources then, unless forced
	 * @throws NoAccesException if its date is locked
	 */
	public XmlMessage placeEvent(final String identifier, final int projectId, final int eventId, final int activityId,
			final int session, final int repetition, final int week, final int day, final int slot, final int duration,
			final boolean force, final EngineSettings settings, final boolean verifyActivity, final boolean checkAccess)
			throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			return new XmlMessageElement(place(store.user(identifier), store.project(identifier, projectId), eventId,
				activityId, session, repetition, week, day, slot, duration, null, force));
		}
	}

	/** As placeEvent, the event taking exactly the resources listed (when a list is given). */
	public XmlMessage placeEvent(final String identifier, final int projectId, final int eventId, final int activityId,
			final int session, final int repetition, final int week, final int day, final int slot, final AdeList resources,
			final boolean force, final EngineSettings settings, final boolean verifyActivity, final boolean checkAccess)
			throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			return new XmlMessageElement(place(store.user(identifier), store.project(identifier, projectId), eventId,
				activityId, session, repetition, week, day, slot, -1,
				null == resources ? null : Records.intList(resources), force));
		}
	}

	/** As placeEvent, at the slot that starts at the date. */
	public XmlMessage placeEvent(final String identifier, final int projectId, final int eventId, final int activityId,
			final int session, final int repetition, final java.util.Date start, final int duration, final boolean force,
			final EngineSettings settings, final boolean verifyActivity, final boolean checkAccess)
			throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final int[] position = position(project, start);
			return new XmlMessageElement(place(store.user(identifier), project, eventId, activityId, session, repetition,
				position[0], position[1], position[2], duration, null, force));
		}
	}

	/** As the Date form of placeEvent. */
	public XmlMessage placeEventThrowDeepConflicts(final String identifier, final int projectId, final int eventId,
			final int activityId, final int session, final int repetition, final java.util.Date start, final int duration,
			final boolean force, final EngineSettings settings, final boolean verifyActivity)
			throws ProjectNotFoundException, AdeException {
		return placeEvent(identifier, projectId, eventId, activityId, session, repetition, start, duration, force,
			settings, verifyActivity, true);
	}

	private Element place(final Element user, final Element project, final int eventId, final int activityId,
			final int session, final int repetition, final int week, final int day, final int slot, final int duration,
			final List<Integer> resources, final boolean force) throws AdeException {
		Element event = Records.event(project, eventId, activityId, session, repetition);
		final boolean created = null == event;
		if (created) {
			if (eventId > 0) {
				throw new NotFoundException("event " + eventId);
			}
			final Element activity = Records.activityOrFail(project, activityId);
			event = new Element("event");
			event.addAttribute("id", store.newId());
			event.addAttribute("activityId", activityId);
			event.addAttribute("session", session < 0 ? 1 : session);
			event.addAttribute("repetition", repetition < 0 ? nextRepetition(project, activityId) : repetition);
			event.addAttribute("duration", activity.getInt("duration", 1));
			event.addAttribute("resources", activity.getString("resources"));
		} else {
			locked(event, AccessProblem.MOVE_LOCKED_EVENT);
		}
		final int length = duration > 0 ? duration : event.getInt("duration");
		final List<Integer> taken = null == resources ? Store.ids(event.getString("resources")) : resources;
		for (final Integer id : taken) {
			Records.resourceNodeOrFail(project, id);
		}
		fits(project, week, day, slot, length);
		if (!force) {
			checkFree(project, taken, week, day, slot, length, Collections.singletonList(event.getInt("id")), event);
		}
		setPosition(event, week, day, slot, length);
		event.addAttribute("resources", Records.csv(taken));
		Records.stamp(event, created);
		if (created) {
			Records.child(project, "events").addChild(event);
		}
		Records.log(store, user, project, event, created ? "create" : "update");
		return Records.eventReply(project, event);
	}

	private static int nextRepetition(final Element project, final int activityId) {
		int last = 0;
		for (final Element event : Records.events(project)) {
			if (event.getInt("activityId", -1) == activityId) {
				last = Math.max(last, event.getInt("repetition", 0));
			}
		}
		return last + 1;
	}

	private static void setPosition(final Element event, final int week, final int day, final int slot, final int duration) {
		event.addAttribute("week", week);
		event.addAttribute("day", day);
		event.addAttribute("slot", slot);
		event.addAttribute("duration", duration);
	}

	private static void fits(final Element project, final int week, final int day, final int slot, final int duration)
			throws InvalidDate {
		if (!new Records.Grid(project).contains(week, day, slot, duration)) {
			throw new InvalidDate("No room in the calendar for " + duration + " slots at week " + week + ", day " + day
				+ ", slot " + slot);
		}
	}

	private static int[] position(final Element project, final java.util.Date date) throws InvalidDate {
		final int[] position = new Records.Grid(project).position(date);
		if (null == position) {
			throw new InvalidDate("No slot of the calendar starts at " + date);
		}
		return position;
	}

	/** Refuses a change to an event whose date is locked. */
	private static void locked(final Element event, final int reason) throws NoAccesException {
		if (event.getBoolean("lockDate", false)) {
			throw new NoAccesException("event", reason, event.getInt("id"), "Event " + event.getString("id")
				+ " has its date locked");
		}
	}

	/**
	 * Refuses resources that another event than those excluded takes at that time, with a
	 * ConflictException naming the resource, the event and its activity.
	 */
	static void checkFree(final Element project, final Collection<Integer> resources, final int week, final int day,
			final int slot, final int duration, final Collection<Integer> excluded, final Element event)
			throws ConflictException {
		final int busy = Records.clash(project, resources, week, day, slot, duration, excluded);
		if (-1 != busy) {
			final Element resource = Records.resourceNode(project, busy);
			final Element activity = Records.activity(project, event.getInt("activityId", -1));
			final Element category = null == resource ? null : Records.categoryOf(project, resource);
			final String name = null == resource ? String.valueOf(busy) : resource.getString("name");
			final InfoConflict cause = new InfoConflict("Resource " + name + " is already used at week " + week + ", day "
				+ day + ", slot " + slot,
				null == activity ? null : new Info(activity.getString("name"), activity.getInt("id"), -1, activity.getInt("id")),
				new Info(String.valueOf(event.getString("id")), event.getInt("id", -1), -1, event.getInt("id", -1)),
				new Info(name, busy, null == category ? -1 : category.getInt("type"), busy),
				null, null, null, null, null, null, null, null, (week * 1000 + day) * 1000 + slot, 0);
			throw new ConflictException(new InfoConflictGroup(cause, new InfoConflict[] { cause }));
		}
	}

	// ------------------------------------------------------------------ moving and resizing

	/**
	 * Moves the events of the list with the stamp event, so that the stamp lands at that week,
	 * day and slot and the others keep their place relative to it. The events may be given as
	 * EventSettings or ids. Returns {@code <events>} of the moved events.
	 *
	 * @throws InvalidDate if one would leave the calendar
	 * @throws ConflictException if another event takes one of their resources then
	 */
	public XmlMessage moveGroupEvents(final String identifier, final int projectId, final EventSettings stamp,
			final List events, final int week, final int day, final int slot, final boolean ignored)
			throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			return move(identifier, store.project(identifier, projectId), stamp, events, week, day, slot, null);
		}
	}

	/** As moveGroupEvents, the moved events taking that resource in place of those of its category. */
	public XmlMessage moveGroupEvents(final String identifier, final int projectId, final EventSettings stamp,
			final List events, final int week, final int day, final int slot, final int resourceId, final boolean ignored)
			throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			return move(identifier, store.project(identifier, projectId), stamp, events, week, day, slot,
				resourceId > 0 ? Collections.singletonList(resourceId) : null);
		}
	}

	/** As moveGroupEvents, the moved events taking those resources in place of those of their categories. */
	public XmlMessage moveGroupEvents(final String identifier, final int projectId, final EventSettings stamp,
			final List events, final int week, final int day, final int slot, final List<Integer> resourceIds,
			final boolean ignored) throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			return move(identifier, store.project(identifier, projectId), stamp, events, week, day, slot,
				null == resourceIds || resourceIds.isEmpty() ? null : Records.intList(resourceIds));
		}
	}

	/** As moveGroupEvents, the stamp landing at the slot that starts at the date. */
	public XmlMessage moveGroupEvents(final String identifier, final int projectId, final EventSettings stamp,
			final List events, final java.util.Date date, final boolean ignored) throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final int[] position = position(project, date);
			return move(identifier, project, stamp, events, position[0], position[1], position[2], null);
		}
	}

	/** As moveGroupEvents at a date, with a resource as in the form with resourceId. */
	public XmlMessage moveGroupEvents(final String identifier, final int projectId, final EventSettings stamp,
			final List events, final java.util.Date date, final int resourceId, final boolean ignored)
			throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final int[] position = position(project, date);
			return move(identifier, project, stamp, events, position[0], position[1], position[2],
				resourceId > 0 ? Collections.singletonList(resourceId) : null);
		}
	}

	private XmlMessage move(final String identifier, final Element project, final EventSettings stamp,
			final List<?> events, final int week, final int day, final int slot, final List<Integer> replacing)
			throws AdeException {
		final Records.Grid grid = new Records.Grid(project);
		final Element first = Records.event(project, stamp);
		final Map<Integer, Element> group = new LinkedHashMap<Integer, Element>();
		group.put(first.getInt("id"), first);
		for (final Object o : null == events ? new ArrayList<Object>() : events) {
			final Element event = Records.eventNamed(project, o);
			group.put(event.getInt("id"), event);
		}
		final int dayShift = week * grid.nbDays + day - (first.getInt("week") * grid.nbDays + first.getInt("day"));
		final int slotShift = slot - first.getInt("slot");
		final List<int[]> positions = new ArrayList<int[]>();
		final List<List<Integer>> resources = new ArrayList<List<Integer>>();
		for (final Element event : group.values()) {
			locked(event, AccessProblem.MOVE_LOCKED_EVENT);
			final int[] to = grid.day(event.getInt("week") * grid.nbDays + event.getInt("day") + dayShift);
			final int toSlot = event.getInt("slot") + slotShift;
			if (null == to) {
				throw new InvalidDate("Event " + event.getString("id") + " would leave the calendar");
			}
			fits(project, to[0], to[1], toSlot, event.getInt("duration"));
			final List<Integer> taken = replace(project, Store.ids(event.getString("resources")), replacing);
			checkFree(project, taken, to[0], to[1], toSlot, event.getInt("duration"), group.keySet(), event);
			positions.add(new int[] { to[0], to[1], toSlot });
			resources.add(taken);
		}
		final Element reply = new Element("events");
		int i = 0;
		for (final Element event : group.values()) {
			setPosition(event, positions.get(i)[0], positions.get(i)[1], positions.get(i)[2], event.getInt("duration"));
			event.addAttribute("resources", Records.csv(resources.get(i)));
			Records.stamp(event, false);
			Records.log(store, store.user(identifier), project, event, "update");
			reply.addChild(Records.eventReply(project, event));
			i++;
		}
		return new XmlMessageElement(reply);
	}

	/** Returns the resources with those of the categories of the replacing ones swapped for them. */
	private static List<Integer> replace(final Element project, final List<Integer> resources,
			final List<Integer> replacing) throws NotFoundException {
		if (null == replacing) {
			return resources;
		}
		final List<Integer> types = new ArrayList<Integer>();
		for (final Integer id : replacing) {
			types.add(Records.categoryOf(project, Records.resourceNodeOrFail(project, id)).getInt("type"));
		}
		final List<Integer> result = new ArrayList<Integer>();
		for (final Integer id : resources) {
			final Element node = Records.resourceNode(project, id);
			if (null == node || !types.contains(Records.categoryOf(project, node).getInt("type"))) {
				result.add(id);
			}
		}
		result.addAll(replacing);
		return result;
	}

	/**
	 * Gives an event a new duration in slots. Returns the event.
	 *
	 * @throws InvalidDate if it would pass the end of the day
	 * @throws ConflictException if another event takes one of its resources in the added slots
	 */
	public XmlMessage resizeEvent(final String identifier, final int projectId, final EventSettings settings,
			final int duration, final boolean checkConflicts) throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element event = Records.event(project, settings);
			resize(project, event, duration);
			Records.log(store, store.user(identifier), project, event, "update");
			return new XmlMessageElement(Records.eventReply(project, event));
		}
	}

	private static void resize(final Element project, final Element event, final int duration) throws AdeException {
		locked(event, AccessProblem.CHANGE_LOCKED_EVENT);
		final int week = event.getInt("week");
		final int day = event.getInt("day");
		final int slot = event.getInt("slot");
		fits(project, week, day, slot, duration);
		checkFree(project, Store.ids(event.getString("resources")), week, day, slot, duration,
			Collections.singletonList(event.getInt("id")), event);
		event.addAttribute("duration", duration);
		Records.stamp(event, false);
	}

	/**
	 * Changes the duration of events: to a number of minutes (in slots of the granularity,
	 * rounded up) when it is above 0, else by the factor; with propagate, of every event of
	 * their activities and of the activities themselves.
	 */
	public void updateDurationEvents(final String identifier, final int projectId, final List<EventSettings> events,
			final int minutes, final double factor, final boolean propagate) throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final int granularity = new Records.Grid(project).granularity;
			final Map<Integer, Element> changed = new LinkedHashMap<Integer, Element>();
			for (final EventSettings settings : events) {
				final Element event = Records.event(project, settings);
				changed.put(event.getInt("id"), event);
				if (propagate) {
					for (final Element other : Records.events(project)) {
						if (other.getInt("activityId", -1) == event.getInt("activityId", -1)) {
							changed.put(other.getInt("id"), other);
						}
					}
				}
			}
			for (final Element event : changed.values()) {
				final int duration = minutes > 0 ? (minutes + granularity - 1) / granularity
					: Math.max(1, (int) Math.round(event.getInt("duration") * factor));
				resize(project, event, duration);
				Records.log(store, store.user(identifier), project, event, "update");
				final Element activity = Records.activity(project, event.getInt("activityId", -1));
				if (propagate && null != activity) {
					activity.addAttribute("duration", duration);
				}
			}
		}
	}

	/** As the other updateDurationEvents. */
	public void updateDurationEvents(final String identifier, final int projectId, final List<EventSettings> events,
			final int minutes, final double factor, final boolean propagate, final boolean checkAccess)
			throws ProjectNotFoundException, AdeException {
		updateDurationEvents(identifier, projectId, events, minutes, factor, propagate);
	}

	// ------------------------------------------------------------------ removing

	/** Removes an event (to the trash). */
	public void removeEvent(final String identifier, final int projectId, final int eventId, final int activityId,
			final int session, final int repetition) throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			trash(store.user(identifier), project, Records.event(project, new EventSettings(eventId, activityId, session,
				repetition)), false);
		}
	}

	/** Removes events (to the trash); one whose date is locked is refused. */
	public void removeEvents(final String identifier, final int projectId, final List<EventSettings> events)
			throws ProjectNotFoundException, AdeException {
		removeEvents(identifier, projectId, events, 0, false, false);
	}

	/** Removes events (to the trash); force removes those whose date is locked too. */
	public void removeEvents(final String identifier, final int projectId, final List<EventSettings> events,
			final int flags, final boolean force) throws ProjectNotFoundException, AdeException {
		removeEvents(identifier, projectId, events, flags, force, false);
	}

	/** As the other removeEvents. */
	public void removeEvents(final String identifier, final int projectId, final List<EventSettings> events,
			final int flags, final boolean force, final boolean checkAccess) throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final List<Element> found = new ArrayList<Element>();
			for (final EventSettings settings : events) {
				final Element event = Records.event(project, settings);
				if (!force) {
					locked(event, AccessProblem.UNSCHEDULE_LOCKED_EVENT);
				}
				found.add(event);
			}
			for (final Element event : found) {
				trash(store.user(identifier), project, event, true);
			}
		}
	}

	/** Removes every event of the activities (to the trash). */
	public void unscheduleCourses(final String identifier, final int projectId, final List<Integer> courseIds)
			throws ProjectNotFoundException, AdeException, SQLException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final List<Integer> ids = Records.intList(courseIds);
			final List<Element> found = new ArrayList<Element>();
			for (final Element event : Records.events(project)) {
				if (ids.contains(event.getInt("activityId", -1))) {
					locked(event, AccessProblem.UNSCHEDULE_LOCKED_EVENT);
					found.add(event);
				}
			}
			for (final Element event : found) {
				trash(store.user(identifier), project, event, true);
			}
		}
	}

	private void trash(final Element user, final Element project, final Element event, final boolean force)
			throws NoAccesException {
		if (!force) {
			locked(event, AccessProblem.UNSCHEDULE_LOCKED_EVENT);
		}
		Records.log(store, user, project, event, "remove");
		Records.child(project, "events").getChildren().remove(event);
		event.addAttribute("trashed", Records.format(Records.STAMP, System.currentTimeMillis()));
		Records.child(project, "trash").addChild(event);
	}

	// ------------------------------------------------------------------ adding events

	/**
	 * Adds events after each given one: numberEvents new events of its activity (next
	 * repetitions, same session, slot, duration and resources), each the gap in days after the
	 * one before it.
	 *
	 * @throws InvalidDate if one would leave the calendar
	 * @throws ConflictException if another event takes one of its resources then
	 */
	public void addEvents(final String identifier, final int projectId, final List<EventSettings> events,
			final int numberEvents, final double gapInDays) throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			for (final EventSettings settings : events) {
				final Element model = Records.event(project, settings);
				Element last = model;
				for (int k = 1; k <= numberEvents; k++) {
					last = copy(project, model, last, (int) Math.round(gapInDays), true);
				}
			}
		}
	}

	/** As the other addEvents, the gap given as "day", "week" (the days of a week) or a number of days. */
	public void addEvents(final String identifier, final int projectId, final List<EventSettings> events,
			final int numberEvents, final String gap) throws ProjectNotFoundException, AdeException {
		final double days;
		synchronized (store) {
			final int week = new Records.Grid(store.project(identifier, projectId)).nbDays;
			if ("week".equalsIgnoreCase(gap)) {
				days = week;
			} else if ("day".equalsIgnoreCase(gap)) {
				days = 1;
			} else {
				try {
					days = Double.parseDouble(gap);
				} catch (final NumberFormatException e) {
					throw new WrongValue();
				}
			}
		}
		addEvents(identifier, projectId, events, numberEvents, days);
	}

	/** Adds repetitions to the activity of each event: new events, each a week after the last one of its session. */
	public void addRepetitions(final String identifier, final int projectId, final List<EventSettings> events,
			final int repetitions) throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final int week = new Records.Grid(project).nbDays;
			for (final EventSettings settings : events) {
				final Element model = Records.event(project, settings);
				Element last = model;
				for (final Element event : Records.events(project)) {
					if (event.getInt("activityId", -1) == model.getInt("activityId", -1)
							&& event.getInt("session", 1) == model.getInt("session", 1)
							&& event.getInt("repetition", 0) > last.getInt("repetition", 0)) {
						last = event;
					}
				}
				for (int k = 1; k <= repetitions; k++) {
					last = copy(project, model, last, week, true);
				}
			}
		}
	}

	/** Copies events as new repetitions of their activities at the same place (no clash check: a copy takes the same resources). */
	public void copyEvents(final String identifier, final int projectId, final List<EventSettings> events)
			throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			for (final EventSettings settings : events) {
				final Element model = Records.event(project, settings);
				copy(project, model, model, 0, false);
			}
		}
	}

	/** Adds a copy of a model event, days after the previous one, as the next repetition; returns it. */
	private Element copy(final Element project, final Element model, final Element previous, final int days,
			final boolean check) throws AdeException {
		final Records.Grid grid = new Records.Grid(project);
		final int[] to = grid.day(previous.getInt("week") * grid.nbDays + previous.getInt("day") + days);
		if (null == to) {
			throw new InvalidDate("Event after " + previous.getString("id") + " would leave the calendar");
		}
		final int slot = model.getInt("slot");
		final int duration = model.getInt("duration");
		fits(project, to[0], to[1], slot, duration);
		if (check) {
			checkFree(project, Store.ids(model.getString("resources")), to[0], to[1], slot, duration,
				Collections.<Integer>emptyList(), model);
		}
		final Element copy = Store.copy(model);
		copy.addAttribute("id", store.newId());
		copy.addAttribute("repetition", nextRepetition(project, model.getInt("activityId", -1)));
		copy.addAttribute("lockDate", false);
		copy.addAttribute("lockResources", false);
		setPosition(copy, to[0], to[1], slot, duration);
		Records.stamp(copy, true);
		Records.child(project, "events").addChild(copy);
		return copy;
	}

	// ------------------------------------------------------------------ resources of events

	/**
	 * Gives an event the resources of the settings' OR list (each [id, rateMin, rateMax]);
	 * returns true.
	 */
	public boolean setEventParticipants(final String identifier, final int projectId, final EventSettings settings)
			throws ProjectNotFoundException, NotFoundException, AdeException, EntityGroupError {
		synchronized (store) {
			setResources(store.project(identifier, projectId), settings);
			return true;
		}
	}

	/** As setEventParticipants for each event. */
	public void setEventsResources(final String identifier, final int projectId, final List<EventSettings> events)
			throws ProjectNotFoundException, NotFoundException, EntityGroupError, AdeException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			for (final EventSettings settings : events) {
				setResources(project, settings);
			}
		}
	}

	private static void setResources(final Element project, final EventSettings settings) throws AdeException {
		final Element event = Records.event(project, settings);
		final List<Integer> ids = new ArrayList<Integer>();
		for (final Object o : settings.getORParticipants()) {
			ids.add(Integer.valueOf(String.valueOf(((List<?>) o).get(0))));
		}
		setResources(project, event, ids);
	}

	private static void setResources(final Element project, final Element event, final List<Integer> ids)
			throws AdeException {
		if (event.getBoolean("lockResources", false)) {
			throw new NoAccesException("event", AccessProblem.CHANGE_LOCKED_EVENT, event.getInt("id"), "Event "
				+ event.getString("id") + " has its resources locked");
		}
		for (final Integer id : ids) {
			Records.resourceNodeOrFail(project, id);
		}
		// only the resources the event did not have yet are checked against the other events
		final List<Integer> added = new ArrayList<Integer>(ids);
		added.removeAll(Records.idSet(event, "resources"));
		checkFree(project, added, event.getInt("week"), event.getInt("day"), event.getInt("slot"), event.getInt("duration"),
			Collections.singletonList(event.getInt("id")), event);
		event.addAttribute("resources", Records.csv(ids));
		Records.stamp(event, false);
	}

	/** Adds a resource to one event. */
	public void addAdditionalParticipant(final String identifier, final int projectId, final EventSettings settings,
			final int resourceId, final boolean optional, final int typeId)
			throws ProjectNotFoundException, AdeException, EntityGroupError {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element event = Records.event(project, settings);
			final List<Integer> ids = new ArrayList<Integer>(Records.idSet(event, "resources"));
			if (!ids.contains(resourceId)) {
				ids.add(resourceId);
			}
			setResources(project, event, ids);
		}
	}

	/**
	 * Removes a resource from one event.
	 *
	 * @throws NotFoundException if the event does not have it
	 */
	public void removeAdditionalParticipant(final String identifier, final int projectId, final EventSettings settings,
			final int resourceId, final int typeId) throws ProjectNotFoundException, AdeException, EntityGroupError {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element event = Records.event(project, settings);
			final List<Integer> ids = new ArrayList<Integer>(Records.idSet(event, "resources"));
			if (!ids.remove(Integer.valueOf(resourceId))) {
				throw new NotFoundException("resource " + resourceId + " of event " + event.getString("id"));
			}
			setResources(project, event, ids);
		}
	}

	/** Tells, for each resource, whether it is free at the time of the event (other events counted). */
	public boolean[] isParticipantsAvailable(final String identifier, final int projectId, final EventSettings settings,
			final int[] resourceIds) throws ProjectNotFoundException, AdeException, EntityGroupError {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element event = Records.event(project, settings);
			final boolean[] free = new boolean[resourceIds.length];
			for (int i = 0; i < resourceIds.length; i++) {
				free[i] = -1 == Records.clash(project, Collections.singletonList(resourceIds[i]), event.getInt("week"),
					event.getInt("day"), event.getInt("slot"), event.getInt("duration"),
					Collections.singletonList(event.getInt("id")));
			}
			return free;
		}
	}

	/**
	 * Returns the number of events that take a resource another event takes at the same time;
	 * with fix, the later of two such events (the higher id) goes to the trash.
	 */
	public int verifyAllEvents(final String identifier, final int projectId, final boolean fix)
			throws ProjectNotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final List<Element> clashing = new ArrayList<Element>();
			for (final Element event : Records.events(project)) {
				if (-1 != Records.clash(project, Store.ids(event.getString("resources")), event.getInt("week"),
						event.getInt("day"), event.getInt("slot"), event.getInt("duration"),
						Collections.singletonList(event.getInt("id")))) {
					clashing.add(event);
				}
			}
			if (fix) {
				for (final Element event : new ArrayList<Element>(Records.events(project))) {
					final List<Integer> earlier = new ArrayList<Integer>();
					for (final Element other : Records.events(project)) {
						if (other.getInt("id") >= event.getInt("id")) {
							earlier.add(other.getInt("id"));
						}
					}
					if (-1 != Records.clash(project, Store.ids(event.getString("resources")), event.getInt("week"),
							event.getInt("day"), event.getInt("slot"), event.getInt("duration"), earlier)) {
						Records.child(project, "events").getChildren().remove(event);
						event.addAttribute("trashed", Records.format(Records.STAMP, System.currentTimeMillis()));
						Records.child(project, "trash").addChild(event);
					}
				}
			}
			return clashing.size();
		}
	}

	// ------------------------------------------------------------------ locks and notes

	/** Locks the date of an event (lockDate): it is then not moved, resized or removed. */
	public void lockEventDate(final String identifier, final int projectId, final int eventId, final int session,
			final int repetition) throws ProjectNotFoundException, NotFoundException {
		flag(identifier, projectId, eventId, "lockDate", true);
	}

	/** Unlocks the date of an event. */
	public void unlockEventDate(final String identifier, final int projectId, final int eventId, final int session,
			final int repetition) throws ProjectNotFoundException, NotFoundException, AdeException {
		flag(identifier, projectId, eventId, "lockDate", false);
	}

	/** Locks the resources of an event (lockResources): they are then not changed. */
	public void lockEventParticipants(final String identifier, final int projectId, final int eventId, final int session,
			final int repetition) throws ProjectNotFoundException, NotFoundException {
		flag(identifier, projectId, eventId, "lockResources", true);
	}

	/** Unlocks the resources of an event. */
	public void unlockEventParticipants(final String identifier, final int projectId, final int eventId,
			final int session, final int repetition) throws ProjectNotFoundException, NotFoundException {
		flag(identifier, projectId, eventId, "lockResources", false);
	}

	/** Sets or clears the soft lock of an event's resources (softKeep). */
	public void lockEventSoftKeepResources(final String identifier, final int projectId, final int eventId,
			final int session, final int repetition, final boolean keep) throws ProjectNotFoundException, NotFoundException {
		flag(identifier, projectId, eventId, "softKeep", keep);
	}

	private void flag(final String identifier, final int projectId, final int eventId, final String name,
			final boolean value) throws ProjectNotFoundException, NotFoundException {
		synchronized (store) {
			Records.eventOrFail(store.project(identifier, projectId), eventId).addAttribute(name, value);
		}
	}

	/** Sets the note of an event; the other numbers and the syntax are not used. */
	public void setEventNote(final String identifier, final int projectId, final int eventId, final int dateId,
			final int roomId, final int syntax, final String note) throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Element event = Records.eventOrFail(store.project(identifier, projectId), eventId);
			event.addAttribute("note", null == note ? "" : note);
			Records.stamp(event, false);
		}
	}

	// ------------------------------------------------------------------ lunches

	/**
	 * Places the lunch of a resource on a week and day, at a slot, for a duration in slots, with
	 * the arguments as the beans send them (session: the resource, repetition (not used), week,
	 * day, start, duration, verifyActivity (not used)); it replaces a lunch the resource has that
	 * day. Returns the lunch.
	 */
	public XmlMessage placeLunch(final String identifier, final int projectId, final int resourceId, final int repetition,
			final int week, final int day, final int start, final int duration, final boolean verifyActivity)
			throws ProjectNotFoundException, NotFoundException, AdeException {
		synchronized (store) {
			return new XmlMessageElement(lunch(store.project(identifier, projectId), resourceId, week, day, start,
				duration));
		}
	}

	/**
	 * As the other placeLunch, at the slot that starts at the date, for the resource's lunch
	 * duration (lunchDuration, else one slot); the repetition and the week are not used.
	 */
	public XmlMessage placeLunch(final String identifier, final int projectId, final int resourceId, final int repetition,
			final int week, final java.util.Date start, final boolean verifyActivity)
			throws ProjectNotFoundException, NotFoundException, AdeException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final int[] position = position(project, start);
			return new XmlMessageElement(lunch(project, resourceId, position[0], position[1], position[2],
				Records.resourceNodeOrFail(project, resourceId).getInt("lunchDuration", 1)));
		}
	}

	private Element lunch(final Element project, final int resourceId, final int week, final int day, final int slot,
			final int duration) throws AdeException {
		Records.resourceNodeOrFail(project, resourceId);
		fits(project, week, day, slot, duration);
		final Element lunches = Records.child(project, "lunches");
		lunches.getChildren().removeAll(lunches(project, resourceId, week, day));
		final Element lunch = new Element("lunch");
		lunch.addAttribute("id", store.newId());
		lunch.addAttribute("resourceId", resourceId);
		setPosition(lunch, week, day, slot, duration);
		lunches.addChild(lunch);
		return Store.copy(lunch);
	}

	private static List<Element> lunches(final Element project, final int resourceId, final int week, final int day) {
		final List<Element> list = new ArrayList<Element>();
		for (final Element lunch : Records.child(project, "lunches").getChildren("lunch")) {
			if (lunch.getInt("resourceId") == resourceId && (week < 0 || lunch.getInt("week") == week)
					&& (day < 0 || lunch.getInt("day") == day)) {
				list.add(lunch);
			}
		}
		return list;
	}

	/**
	 * Removes the lunch of a resource on a week and day (the arguments as the beans send them:
	 * week, day, resource).
	 *
	 * @throws NotFoundException if the resource has none then
	 */
	public void removeLunch(final String identifier, final int projectId, final int week, final int day,
			final int resourceId) throws ProjectNotFoundException, NotFoundException, AdeException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final List<Element> existing = lunches(project, resourceId, week, day);
			if (existing.isEmpty()) {
				throw new NotFoundException("lunch of resource " + resourceId + " at week " + week + ", day " + day);
			}
			Records.child(project, "lunches").getChildren().removeAll(existing);
		}
	}

	/** Sets the lunch duration (slots) of a resource (lunchDuration) and of its lunches. */
	public void setLunchDuration(final String identifier, final int projectId, final int resourceId, final int duration)
			throws ProjectNotFoundException, AdeException, EntityGroupError {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element resource = Records.resourceNodeOrFail(project, resourceId);
			if (duration < 1 || duration > new Records.Grid(project).nbSlots) {
				throw new InvalidDate("A lunch of " + duration + " slots does not fit a day");
			}
			for (final Element lunch : lunches(project, resourceId, -1, -1)) {
				fits(project, lunch.getInt("week"), lunch.getInt("day"), lunch.getInt("slot"), duration);
			}
			resource.addAttribute("lunchDuration", duration);
			for (final Element lunch : lunches(project, resourceId, -1, -1)) {
				lunch.addAttribute("duration", duration);
			}
		}
	}
}
