/*
 * Stand-in for the scheduling server: not the real server, only what the web tier needs to run
 * against (see StandInServer).
 */
package standin;

import com.zalmelin.beans.XmlMessage;
import com.zalmelin.beans.XmlMessageElement;
import com.zalmelin.beans.filters.FiltersParticipants;
import com.zalmelin.beans.settings.GridSettings;
import com.zalmelin.beans.settings.LevelGridSettings;
import com.zalmelin.errors.AdeException;
import com.zalmelin.errors.NotFoundException;
import com.zalmelin.errors.ProjectNotFoundException;
import com.zalmelin.errors.WrongValue;
import com.zalmelin.errors.XmlConflictException;
import com.zalmelin.struct.Field;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import org.jdom.Element;

/**
 * Remote calls of availabilities: a grid of levels over every slot of the calendar for
 * a resource, an activity and by default, and the lunch times in the same form.
 * <p>
 * Levels: not_available, vacation_slot (the resource may not be used), minimal_priority,
 * medium_priority, maximal_priority (it may, with that preference). A grid is stored in the
 * project's {@code <availabilities>} (made on first write) as {@code <grid kind owner>} (kind
 * resource, activity, default, lunch or defaultLunch; owner the resource or activity id, for
 * default the category type 1..8 or 0 for the project) or {@code <standardGrid id label
 * [categories]>}, holding the runs of equal level in slot order: {@code <dispo week day slot
 * repetition preference/>}, a run of repetition slots from week, day and slot (0-based) going on
 * into the next days and weeks. This is also the reply of the grid readers (getEntityDispos,
 * getCourseDispos, getDefaultDispos, getLunchTimes), which list every slot of the calendar, the
 * form AvailabilitiesManager and the booking wizards read; getLunchTimes adds the {@code <lunch>}
 * placed for the resource (EventCalls).
 * <p>
 * A resource without a grid of its own has the default one of its category, else the
 * project's; an activity has the project's; the project's is maximal_priority everywhere, and a
 * lunch grid is not_available everywhere until written. Slot runs given by start and end slot
 * (the int forms of the setters, after the remote interface) take both ends; the dates forms
 * take the slots that start from the first date up to, not including, the second. Event
 * availabilities are read for the stored event named by event id (or activity, session and
 * repetition when the id is not above 0), as the beans pass them.
 */
public final class AvailabilityCalls {
	static final String NOT_AVAILABLE = "not_available";
	static final String VACATION_SLOT = "vacation_slot";
	static final String MINIMAL_PRIORITY = "minimal_priority";
	static final String MEDIUM_PRIORITY = "medium_priority";
	static final String MAXIMAL_PRIORITY = "maximal_priority";

	/** The levels, from the least to the most wanted. */
	private static final List<String> LEVELS = Arrays.asList(NOT_AVAILABLE, VACATION_SLOT, MINIMAL_PRIORITY,
		MEDIUM_PRIORITY, MAXIMAL_PRIORITY);

	private static final String RESOURCE = "resource";
	private static final String ACTIVITY = "activity";
	private static final String DEFAULT = "default";
	private static final String LUNCH = "lunch";
	private static final String DEFAULT_LUNCH = "defaultLunch";

	private final Store store;

	public AvailabilityCalls(final Store store) {
		this.store = store;
	}

	// ------------------------------------------------------------------ grids

	/** The levels of every slot of a grid, indexed (week * nbDays + day) * nbSlots + slot. */
	private static final class Levels {
		final Records.Grid grid;
		final String[] values;

		Levels(final Records.Grid grid, final String fill) {
			this.grid = grid;
			values = new String[grid.nbWeeks * grid.nbDays * grid.nbSlots];
			Arrays.fill(values, fill);
		}

		int index(final int week, final int day, final int slot) {
			return (week * grid.nbDays + day) * grid.nbSlots + slot;
		}

		String get(final int week, final int day, final int slot) {
			return values[index(week, day, slot)];
		}

		/** Sets count slots from the index on, within the calendar. */
		void set(final int from, final int count, final String level) {
			for (int i = Math.max(0, from); i < from + count && i < values.length; i++) {
				values[i] = level;
			}
		}

		/** Reads the runs of a stored grid over these values. */
		void read(final Element stored) {
			for (final Element run : stored.getChildren("dispo")) {
				set(index(run.getInt("week"), run.getInt("day"), run.getInt("slot")), run.getInt("repetition"),
					run.getString("preference"));
			}
		}

		/** Writes the values as runs of equal level into the element, in slot order. */
		Element write(final Element element) {
			element.getChildren().clear();
			int start = 0;
			for (int i = 1; i <= values.length; i++) {
				if (i == values.length || !values[i].equals(values[start])) {
					final int day = start / grid.nbSlots;
					final Element run = new Element("dispo");
					run.addAttribute("week", day / grid.nbDays);
					run.addAttribute("day", day % grid.nbDays);
					run.addAttribute("slot", start % grid.nbSlots);
					run.addAttribute("repetition", i - start);
					run.addAttribute("preference", values[start]);
					element.addChild(run);
					start = i;
				}
			}
			return element;
		}
	}

	private static Element availabilities(final Element project) {
		return Records.child(project, "availabilities");
	}

	/** Returns the stored grid of that kind and owner, made when create is set, else null. */
	private static Element stored(final Element project, final String kind, final int owner, final boolean create) {
		for (final Element grid : TimetableCalls.stored(project, "availabilities", "grid")) {
			if (kind.equals(grid.getString("kind")) && grid.getInt("owner") == owner) {
				return grid;
			}
		}
		if (!create) {
			return null;
		}
		final Element grid = new Element("grid");
		grid.addAttribute("kind", kind);
		grid.addAttribute("owner", owner);
		availabilities(project).addChild(grid);
		return grid;
	}

	/** Returns the levels a grid has: its own, else those it falls back on (see the class comment). */
	private static Levels levels(final Element project, final String kind, final int owner) {
		final Element stored = stored(project, kind, owner, false);
		final Levels levels;
		if (null != stored || DEFAULT.equals(kind) && 0 == owner || DEFAULT_LUNCH.equals(kind)) {
			levels = new Levels(new Records.Grid(project), LUNCH.equals(kind) || DEFAULT_LUNCH.equals(kind)
				? NOT_AVAILABLE : MAXIMAL_PRIORITY);
		} else if (RESOURCE.equals(kind)) {
			final Element node = Records.resourceNode(project, owner);
			final Element category = null == node ? null : Records.categoryOf(project, node);
			return levels(project, DEFAULT, null == category ? 0 : category.getInt("type"));
		} else if (LUNCH.equals(kind)) {
			return levels(project, DEFAULT_LUNCH, 0);
		} else {
			return levels(project, DEFAULT, 0);
		}
		if (null != stored) {
			levels.read(stored);
		}
		return levels;
	}

	/** Stores the levels as the grid of that kind and owner. */
	private static void store(final Element project, final String kind, final int owner, final Levels levels) {
		levels.write(stored(project, kind, owner, true));
	}

	/** Tells whether the resource may be used at that slot: its level is a priority. */
	static boolean isAvailable(final Element project, final int resourceId, final int week, final int day,
			final int slot) {
		return usable(levels(project, RESOURCE, resourceId).get(week, day, slot));
	}

	private static boolean usable(final String level) {
		return LEVELS.indexOf(level) >= LEVELS.indexOf(MINIMAL_PRIORITY);
	}

	private static String level(final String level) throws WrongValue {
		if (!LEVELS.contains(level)) {
			throw new WrongValue();
		}
		return level;
	}

	private static XmlMessage reply(final Levels levels) {
		return new XmlMessageElement(levels.write(new Element("availabilities")));
	}

	private static Element resource(final Element project, final int id) throws NotFoundException {
		final Element node = Records.resourceNodeOrFail(project, id);
		if (!"resource".equals(node.getName())) {
			throw new NotFoundException("resource " + id);
		}
		return node;
	}

	// ------------------------------------------------------------------ grid readers

	/** Returns the grid of a resource; specific is not used (see the class comment). */
	public XmlMessage getEntityDispos(final String identifier, final int projectId, final int entityId,
			final boolean specific) throws ProjectNotFoundException, NotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			resource(project, entityId);
			return reply(levels(project, RESOURCE, entityId));
		}
	}

	/** Returns the grid of an activity. */
	public XmlMessage getCourseDispos(final String identifier, final int projectId, final int courseId)
			throws ProjectNotFoundException, NotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			Records.activityOrFail(project, courseId);
			return reply(levels(project, ACTIVITY, courseId));
		}
	}

	/** Returns the default grid of the project. */
	public XmlMessage getDefaultDispos(final String identifier, final int projectId)
			throws ProjectNotFoundException {
		return getDefaultDispos(identifier, projectId, 0);
	}

	/** Returns the default grid of a category type (1..8), or of the project for 0. */
	public XmlMessage getDefaultDispos(final String identifier, final int projectId, final int type)
			throws ProjectNotFoundException {
		synchronized (store) {
			return reply(levels(store.project(identifier, projectId), DEFAULT, type));
		}
	}

	/**
	 * Returns the grid of every resource: {@code <availabilities>} with a {@code <resource id
	 * name>} holding its runs each.
	 */
	public XmlMessage getAllDefaultDispos(final String identifier, final int projectId) throws ProjectNotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element reply = new Element("availabilities");
			for (final Element node : Records.allResources(project)) {
				final Element resource = new Element("resource");
				resource.addAttribute("id", node.getInt("id"));
				resource.addAttribute("name", node.getString("name"));
				reply.addChild(levels(project, RESOURCE, node.getInt("id")).write(resource));
			}
			return new XmlMessageElement(reply);
		}
	}

	/** Returns the lunch times of a resource or activity, followed by the lunches placed for it. */
	public XmlMessage getLunchTimes(final String identifier, final int projectId, final int entityId)
			throws ProjectNotFoundException, NotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			if (null == Records.activity(project, entityId)) {
				resource(project, entityId);
			}
			final XmlMessage reply = reply(levels(project, LUNCH, entityId));
			for (final Element lunch : TimetableCalls.stored(project, "lunches", "lunch")) {
				if (lunch.getInt("resourceId") == entityId) {
					reply.getRoot().addChild(Store.copy(lunch));
				}
			}
			return reply;
		}
	}

	// ------------------------------------------------------------------ grid writers

	/** Sets a run of a grid, from startSlot to endSlot of the day, both taken. */
	private void setRun(final String identifier, final int projectId, final String kind, final int owner,
			final int week, final int day, final int startSlot, final int endSlot, final String level)
			throws ProjectNotFoundException, NotFoundException, WrongValue {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			check(project, kind, owner);
			final Levels levels = levels(project, kind, owner);
			levels.set(levels.index(week, day, startSlot), endSlot - startSlot + 1, level(level));
			store(project, kind, owner, levels);
		}
	}

	/** Sets the slots that start from start up to, not including, end. */
	private void setDates(final String identifier, final int projectId, final String kind, final int owner,
			final Date start, final Date end, final String level)
			throws ProjectNotFoundException, NotFoundException, WrongValue {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			check(project, kind, owner);
			final Levels levels = levels(project, kind, owner);
			final Records.Grid grid = levels.grid;
			for (int week = 0; week < grid.nbWeeks; week++) {
				for (int day = 0; day < grid.nbDays; day++) {
					for (int slot = 0; slot < grid.nbSlots; slot++) {
						final long time = grid.slotStart(week, day, slot);
						if (time >= start.getTime() && time < end.getTime()) {
							levels.set(levels.index(week, day, slot), 1, level(level));
						}
					}
				}
			}
			store(project, kind, owner, levels);
		}
	}

	/** Sets the periods of grid settings (week, day, slot, duration, level each). */
	private void setPeriods(final Element project, final String kind, final int owner, final GridSettings settings)
			throws NotFoundException, WrongValue {
		check(project, kind, owner);
		final Levels levels = levels(project, kind, owner);
		for (final LevelGridSettings period : settings.getPeriods()) {
			levels.set(levels.index(period.getWeek(), period.getDay(), period.getSlot()), period.getDuration(),
				level(period.getLevel()));
		}
		store(project, kind, owner, levels);
	}

	/** Checks that the owner of a grid exists. */
	private static void check(final Element project, final String kind, final int owner) throws NotFoundException {
		if (RESOURCE.equals(kind)) {
			resource(project, owner);
		} else if (ACTIVITY.equals(kind)) {
			Records.activityOrFail(project, owner);
		} else if (LUNCH.equals(kind) && null == Records.activity(project, owner)) {
			resource(project, owner);
		} else if (DEFAULT.equals(kind) && (owner < 0 || owner > Records.CATEGORIES.length)) {
			throw new NotFoundException("category type " + owner);
		}
	}

	/** Sets a run of the grid of a resource; returns true. */
	public boolean setEntityDispos(final String identifier, final int projectId, final int entityId, final int weekNb,
			final int dayNb, final int startSlot, final int endSlot, final String displayedDispos, final boolean specific)
			throws ProjectNotFoundException, AdeException {
		setRun(identifier, projectId, RESOURCE, entityId, weekNb, dayNb, startSlot, endSlot, displayedDispos);
		return true;
	}

	/** Sets the slots of the grid of a resource between two dates; returns true. */
	public boolean setEntityDispos(final String identifier, final int projectId, final int entityId, final Date startDate,
			final Date endDate, final String displayedDispos, final boolean specific)
			throws ProjectNotFoundException, AdeException {
		setDates(identifier, projectId, RESOURCE, entityId, startDate, endDate, displayedDispos);
		return true;
	}

	/** Gives a resource the levels of a standard grid. */
	public void setEntityDispos(final String identifier, final int projectId, final int entityId, final int gridId)
			throws ProjectNotFoundException, AdeException {
		applyStandardGrid(identifier, projectId, RESOURCE, entityId, gridId);
	}

	/** Sets the periods of the grid of a resource; returns true. */
	public boolean setEntityDispos(final String identifier, final int projectId, final int resourceId,
			final GridSettings settings, final boolean specific) throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			setPeriods(store.project(identifier, projectId), RESOURCE, resourceId, settings);
			return true;
		}
	}

	/**
	 * Sets the periods of the grid of a resource; with dryRun, first checks that no stored event
	 * of the resource stands where it would not be available, and throws XmlConflictException
	 * ({@code <conflicts>} with an {@code <event id week day slot/>} each) without any change when
	 * one does. Returns true.
	 */
	public boolean setEntityDispos(final String identifier, final int projectId, final int resourceId,
			final GridSettings settings, final boolean specific, final boolean dryRun)
			throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			if (dryRun) {
				final Element kept = Store.deepCopy(availabilities(project));
				setPeriods(project, RESOURCE, resourceId, settings);
				final Element conflicts = conflicts(project, resourceId);
				if (conflicts.hasChildren()) {
					availabilities(project).getChildren().clear();
					availabilities(project).getChildren().addAll(kept.getChildren());
					throw new XmlConflictException(conflicts);
				}
				return true;
			}
			setPeriods(project, RESOURCE, resourceId, settings);
			return true;
		}
	}

	/** Returns the stored events of a resource that stand where it is not available. */
	private static Element conflicts(final Element project, final int resourceId) {
		final Element conflicts = new Element("conflicts");
		for (final Element event : Records.events(project)) {
			if (Records.expand(project, Store.ids(event.getString("resources"))).contains(resourceId)) {
				for (int slot = event.getInt("slot"); slot < event.getInt("slot") + event.getInt("duration"); slot++) {
					if (!isAvailable(project, resourceId, event.getInt("week"), event.getInt("day"), slot)) {
						final Element conflict = Store.copy(event, "event");
						conflicts.addChild(conflict);
						break;
					}
				}
			}
		}
		return conflicts;
	}

	/** Sets a run of the grid of an activity. */
	public void setCourseDispos(final String identifier, final int projectId, final int courseId, final int week,
			final int day, final int startSlot, final int endSlot, final String displayedDispos)
			throws ProjectNotFoundException, AdeException {
		setRun(identifier, projectId, ACTIVITY, courseId, week, day, startSlot, endSlot, displayedDispos);
	}

	/** Sets the slots of the grid of an activity between two dates. */
	public void setCourseDispos(final String identifier, final int projectId, final int courseId, final Date startDate,
			final Date endDate, final String displayedDispos) throws ProjectNotFoundException, AdeException {
		setDates(identifier, projectId, ACTIVITY, courseId, startDate, endDate, displayedDispos);
	}

	/** Gives an activity the levels of a standard grid; the two flags are not used. */
	public void setCourseDispos(final String identifier, final int projectId, final int courseId, final int gridId,
			final boolean fullWeek, final boolean deleteEvents) throws ProjectNotFoundException, AdeException {
		applyStandardGrid(identifier, projectId, ACTIVITY, courseId, gridId);
	}

	/** Sets the periods of the grid of an activity; the two flags are not used. */
	public void setCourseDispos(final String identifier, final int projectId, final int courseId,
			final GridSettings settings, final boolean dryRun, final boolean ok) throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			setPeriods(store.project(identifier, projectId), ACTIVITY, courseId, settings);
		}
	}

	/** Records the drift weight of an activity (attribute driftWeight of its grid). */
	public void setCourseDriftDispos(final String identifier, final int projectId, final int courseId, final int weight)
			throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			Records.activityOrFail(project, courseId);
			final Levels levels = levels(project, ACTIVITY, courseId);
			store(project, ACTIVITY, courseId, levels);
			stored(project, ACTIVITY, courseId, false).addAttribute("driftWeight", weight);
		}
	}

	/** Sets a run of the default grid of a category type (0: the project). */
	public void setDefaultAvailabilities(final String identifier, final int projectId, final int entityId,
			final int week, final int day, final int startSlot, final int endSlot, final String displayedDispos)
			throws ProjectNotFoundException, AdeException {
		setRun(identifier, projectId, DEFAULT, entityId, week, day, startSlot, endSlot, displayedDispos);
	}

	/**
	 * Sets nbSlots slots of the default grid of the project, from slot offSet of week startWeek
	 * counted over the whole week; fullWeek is not used.
	 */
	public void setDefaultAvailabilities(final String identifier, final int projectId, final int startWeek,
			final int fullWeek, final int offSet, final int nbSlots, final String displayedDispos)
			throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Levels levels = levels(project, DEFAULT, 0);
			levels.set(levels.index(startWeek, 0, 0) + offSet, nbSlots, level(displayedDispos));
			store(project, DEFAULT, 0, levels);
		}
	}

	/** Sets the slots of the default grid of a category type (0: the project) between two dates. */
	public void setDefaultAvailabilities(final String identifier, final int projectId, final int entityId,
			final Date startDate, final Date endDate, final String displayedDispos)
			throws ProjectNotFoundException, AdeException {
		setDates(identifier, projectId, DEFAULT, entityId, startDate, endDate, displayedDispos);
	}

	/** Sets the slots of the default grid of the project between two dates. */
	public void setDefaultAvailabilities(final String identifier, final int projectId, final Date startDate,
			final Date endDate, final String displayedDispos) throws ProjectNotFoundException, AdeException {
		setDates(identifier, projectId, DEFAULT, 0, startDate, endDate, displayedDispos);
	}

	/** Sets the periods of the default grid of a category type (0: the project); the flags are not used. */
	public void setDefaultAvailabilities(final String identifier, final int projectId, final int type,
			final GridSettings settings, final boolean dryRun, final boolean ok) throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			setPeriods(store.project(identifier, projectId), DEFAULT, type, settings);
		}
	}

	/** Sets a run of the lunch times of a resource or activity. */
	public void setLunchTimes(final String identifier, final int projectId, final int entityId, final int weekNb,
			final int dayNb, final int startSlot, final int endSlot, final String displayedDispos)
			throws ProjectNotFoundException, AdeException {
		setRun(identifier, projectId, LUNCH, entityId, weekNb, dayNb, startSlot, endSlot, displayedDispos);
	}

	/** Sets the lunch times of a resource or activity between two dates. */
	public void setLunchTimes(final String identifier, final int projectId, final int entityId, final Date startDate,
			final Date endDate, final String displayedDispos) throws ProjectNotFoundException, AdeException {
		setDates(identifier, projectId, LUNCH, entityId, startDate, endDate, displayedDispos);
	}

	/**
	 * Sets one slot of the lunch times of a resource or activity, or of the default lunch times
	 * for id 0.
	 */
	public void setDefaultLunchTime(final String identifier, final int projectId, final int entityId,
			final int startSlot, final int day, final int week, final String displayedDispos)
			throws ProjectNotFoundException, AdeException {
		setRun(identifier, projectId, 0 == entityId ? DEFAULT_LUNCH : LUNCH, entityId, week, day, startSlot, startSlot,
			displayedDispos);
	}

	/** Sets the default lunch times between two dates. */
	public void setDefaultLunchTime(final String identifier, final int projectId, final Date startDate,
			final Date endDate, final String displayedDispos) throws ProjectNotFoundException, AdeException {
		setDates(identifier, projectId, DEFAULT_LUNCH, 0, startDate, endDate, displayedDispos);
	}

	/** Gives a resource or activity the default lunch times again (drops its own). */
	public void setDefaultLunchTime(final String identifier, final int projectId, final int entityId)
			throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			check(project, LUNCH, entityId);
			final Element own = stored(project, LUNCH, entityId, false);
			if (null != own) {
				availabilities(project).getChildren().remove(own);
			}
		}
	}

	// ------------------------------------------------------------------ standard grids

	private static Element standardGrid(final Element project, final int id) {
		return Records.withId(TimetableCalls.stored(project, "availabilities", "standardGrid"), id);
	}

	private static Element standardGridOrFail(final Element project, final int id) throws NotFoundException {
		return Records.found(standardGrid(project, id), "standard grid", id);
	}

	/** Stores a standard grid of that label, maximal_priority everywhere; returns its id. */
	public int createStandardGrid(final String identifier, final int projectId, final String label)
			throws ProjectNotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element grid = new Element("standardGrid");
			grid.addAttribute("id", store.newId());
			grid.addAttribute("label", label);
			new Levels(new Records.Grid(project), MAXIMAL_PRIORITY).write(grid);
			availabilities(project).addChild(grid);
			return grid.getInt("id");
		}
	}

	/** Removes a standard grid; returns false when there is none of that id. */
	public boolean removeStandardGrid(final String identifier, final int projectId, final int standardGridId)
			throws ProjectNotFoundException {
		synchronized (store) {
			final Element grid = standardGrid(store.project(identifier, projectId), standardGridId);
			return null != grid && availabilities(store.project(identifier, projectId)).getChildren().remove(grid);
		}
	}

	/** Renames a standard grid; returns false when there is none of that id. */
	public boolean renameStandardGrid(final String identifier, final int projectId, final int standardGridId,
			final String label) throws ProjectNotFoundException {
		synchronized (store) {
			final Element grid = standardGrid(store.project(identifier, projectId), standardGridId);
			if (null != grid) {
				grid.addAttribute("label", label);
			}
			return null != grid;
		}
	}

	private void applyStandardGrid(final String identifier, final int projectId, final String kind, final int owner,
			final int gridId) throws ProjectNotFoundException, NotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			check(project, kind, owner);
			final Levels levels = new Levels(new Records.Grid(project), MAXIMAL_PRIORITY);
			levels.read(standardGridOrFail(project, gridId));
			store(project, kind, owner, levels);
		}
	}

	/**
	 * Makes a standard grid the default grid of a category (a name, e.g. "room", or its type):
	 * the grid's levels are copied to it and the grid id recorded for getCategoryAvailabilities.
	 */
	public void setCategoryAvailabilities(final String identifier, final int projectId, final String availId,
			final int nodeId) throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final int type = categoryType(availId);
			applyStandardGrid(identifier, projectId, DEFAULT, type, nodeId);
			stored(project, DEFAULT, type, false).addAttribute("standardGrid", nodeId);
		}
	}

	/** Returns the id of the standard grid last made the default of a category, or -1. */
	public int getCategoryAvailabilities(final String identifier, final int projectId, final String availId)
			throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Element grid = stored(store.project(identifier, projectId), DEFAULT, categoryType(availId), false);
			return null == grid ? -1 : grid.getInt("standardGrid", -1);
		}
	}

	private static int categoryType(final String category) throws WrongValue {
		int type = Records.categoryType(category);
		if (-1 == type) {
			try {
				type = Integer.parseInt(category.trim());
			} catch (final RuntimeException e) {
				type = -1;
			}
		}
		if (type < 1 || type > Records.CATEGORIES.length) {
			throw new WrongValue();
		}
		return type;
	}

	// ------------------------------------------------------------------ slots of several

	/**
	 * Returns the slots of the weeks and days given where each resource may be used and no
	 * stored event takes it: {@code <availabilities>} with an {@code <availability resourceId
	 * week day slot preference/>} each.
	 */
	public XmlMessage getParticipantsAvailabilities(final String identifier, final int projectId,
			final List resourcesId, final List weeks, final List days) throws ProjectNotFoundException, NotFoundException {
		return getParticipantsAvailabilities(identifier, projectId, resourcesId, weeks, days, false);
	}

	/** As above; with displayDate each slot also has its date (dd/MM/yyyy HH:mm, UTC). */
	public XmlMessage getParticipantsAvailabilities(final String identifier, final int projectId,
			final List resourcesId, final List weeks, final List days, final boolean displayDate)
			throws ProjectNotFoundException, NotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element reply = new Element("availabilities");
			for (final Integer id : RecordFilters.ints(resourcesId)) {
				resource(project, id);
				final Levels levels = levels(project, RESOURCE, id);
				for (final Integer week : RecordFilters.ints(weeks)) {
					for (final Integer day : RecordFilters.ints(days)) {
						for (int slot = 0; slot < levels.grid.nbSlots; slot++) {
							final String level = levels.get(week, day, slot);
							if (usable(level) && !busy(project, id, week, day, slot, -1)) {
								final Element availability = position("availability", week, day, slot, level);
								availability.addAttribute("resourceId", id);
								if (displayDate) {
									availability.addAttribute("date",
										Records.format("dd/MM/yyyy HH:mm", levels.grid.slotStart(week, day, slot)));
								}
								reply.addChild(availability);
							}
						}
					}
				}
			}
			return new XmlMessageElement(reply);
		}
	}

	/**
	 * Returns the levels of resources over the weeks and days given: {@code <availabilities>}
	 * with a {@code <resource id name>} each holding a {@code <slot week day slot preference/>}
	 * per slot, with eventId when includeEvents is set and a stored event takes it there.
	 */
	public XmlMessage getResourcesAvailabilities(final String identifier, final int projectId,
			final List<Integer> resourceIds, final List<Integer> weeks, final List<Integer> days,
			final boolean includeEvents) throws ProjectNotFoundException, NotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element reply = new Element("availabilities");
			for (final Integer id : RecordFilters.ints(resourceIds)) {
				final Element node = resource(project, id);
				reply.addChild(slots(project, "resource", node, levels(project, RESOURCE, id), weeks, days,
					includeEvents ? Collections.singleton(id) : null));
			}
			return new XmlMessageElement(reply);
		}
	}

	/** As getResourcesAvailabilities for activities ({@code <activity id name>}), events of the activity. */
	public XmlMessage getActivitiesAvailabilities(final String identifier, final int projectId,
			final List<Integer> activityIds, final List<Integer> weeks, final List<Integer> days,
			final boolean includeEvents) throws ProjectNotFoundException, NotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element reply = new Element("availabilities");
			for (final Integer id : RecordFilters.ints(activityIds)) {
				final Element activity = Records.activityOrFail(project, id);
				final Element element = slots(project, "activity", activity, levels(project, ACTIVITY, id), weeks, days,
					null);
				if (includeEvents) {
					for (final Element slot : element.getChildren()) {
						for (final Element event : Records.events(project)) {
							if (event.getInt("activityId", -1) == id && covers(event, slot)) {
								slot.addAttribute("eventId", event.getInt("id"));
							}
						}
					}
				}
				reply.addChild(element);
			}
			return new XmlMessageElement(reply);
		}
	}

	/**
	 * Returns the default levels of the project over the weeks and days given:
	 * {@code <availabilities>} with one {@code <default id="0">} holding a slot each (as
	 * getResourcesAvailabilities).
	 */
	public XmlMessage getDefaultAvailabilities(final String identifier, final int projectId, final List weeks,
			final List days) throws ProjectNotFoundException, NotFoundException {
		return getDefaultAvailabilities(identifier, projectId, 0, weeks, days);
	}

	/** As above for the default grid of a category type (0: the project). */
	public XmlMessage getDefaultAvailabilities(final String identifier, final int projectId, final int type,
			final List weeks, final List days) throws ProjectNotFoundException, NotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			check(project, DEFAULT, type);
			final Element reply = new Element("availabilities");
			final Element element = new Element("default");
			element.addAttribute("id", type);
			element.addAttribute("name", type > 0 ? Records.CATEGORIES[type - 1] : "");
			reply.addChild(slots(project, "default", element, levels(project, DEFAULT, type), RecordFilters.ints(weeks),
				RecordFilters.ints(days), null));
			return new XmlMessageElement(reply);
		}
	}

	/**
	 * As getResourcesAvailabilities for default grids: a {@code <default id name>} for each
	 * category type of the list (0: the project), holding a {@code <slot>} per slot of the weeks
	 * and days given, with eventId when includeEvents is set and a stored event takes a resource
	 * of that category there (of any category for 0). The lists and the flag are read by their
	 * place, as the remote interface names them; AdeApi6 names them resourcesFolders,
	 * resourcesFilters, courseFilters and isCompressedMode.
	 *
	 * @throws NotFoundException if a type is not 0..8
	 */
	public XmlMessage getDefaultAvailabilities(final String identifier, final int projectId, final List<Integer> types,
			final List<Integer> weeks, final List<Integer> days, final boolean includeEvents)
			throws ProjectNotFoundException, NotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element reply = new Element("availabilities");
			for (final Integer type : RecordFilters.ints(types)) {
				check(project, DEFAULT, type);
				final Element element = new Element("default");
				element.addAttribute("id", type);
				element.addAttribute("name", type > 0 ? Records.CATEGORIES[type - 1] : "");
				final Element category = type > 0 ? Records.category(project, type, false) : Records.child(project,
					"resources");
				final List<Integer> eventsOf = new ArrayList<Integer>();
				for (final Element node : null == category ? new ArrayList<Element>() : Records.descendants(category, null)) {
					if (node.hasAttribute("id")) {
						eventsOf.add(node.getInt("id"));
					}
				}
				reply.addChild(slots(project, "default", element, levels(project, DEFAULT, type), weeks, days,
					includeEvents ? eventsOf : null));
			}
			return new XmlMessageElement(reply);
		}
	}

	private static Element slots(final Element project, final String name, final Element owner, final Levels levels,
			final List<Integer> weeks, final List<Integer> days, final Collection<Integer> eventsOf) {
		final Element element = new Element(name);
		element.addAttribute("id", owner.getInt("id"));
		element.addAttribute("name", owner.getString("name"));
		for (final Integer week : RecordFilters.ints(weeks)) {
			for (final Integer day : RecordFilters.ints(days)) {
				for (int slot = 0; slot < levels.grid.nbSlots; slot++) {
					final Element position = position("slot", week, day, slot, levels.get(week, day, slot));
					if (null != eventsOf) {
						for (final Element event : Records.events(project)) {
							if (covers(event, position) && !Collections.disjoint(eventsOf,
									Records.expand(project, Store.ids(event.getString("resources"))))) {
								position.addAttribute("eventId", event.getInt("id"));
							}
						}
					}
					element.addChild(position);
				}
			}
		}
		return element;
	}

	private static Element position(final String name, final int week, final int day, final int slot, final String level) {
		final Element position = new Element(name);
		position.addAttribute("week", week);
		position.addAttribute("day", day);
		position.addAttribute("slot", slot);
		if (null != level) {
			position.addAttribute("preference", level);
		}
		return position;
	}

	private static boolean covers(final Element event, final Element position) {
		return Records.overlap(event, position.getInt("week"), position.getInt("day"), position.getInt("slot"), 1);
	}

	/** Tells whether a stored event other than the excluded one takes the resource at that slot. */
	private static boolean busy(final Element project, final int resourceId, final int week, final int day,
			final int slot, final int excludedEvent) {
		return -1 != Records.clash(project, Collections.singleton(resourceId), week, day, slot, 1,
			Collections.singleton(excludedEvent));
	}

	/**
	 * Returns, for each counted resource of the list, the number of slots of that week and day
	 * where it may be used and is free: {@code <counters>} with a {@code <counter id week day
	 * free/>} each.
	 */
	public XmlMessage getCountersAvailabilities(final String identifier, final int projectId, final int startDate,
			final int endDate, final List<Integer> countersIds) throws ProjectNotFoundException, NotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element reply = new Element("counters");
			for (final Integer id : RecordFilters.ints(countersIds)) {
				resource(project, id);
				final Levels levels = levels(project, RESOURCE, id);
				int free = 0;
				for (int slot = 0; slot < levels.grid.nbSlots; slot++) {
					if (usable(levels.get(startDate, endDate, slot)) && !busy(project, id, startDate, endDate, slot, -1)) {
						free++;
					}
				}
				final Element counter = new Element("counter");
				counter.addAttribute("id", id);
				counter.addAttribute("week", startDate);
				counter.addAttribute("day", endDate);
				counter.addAttribute("free", free);
				reply.addChild(counter);
			}
			return new XmlMessageElement(reply);
		}
	}

	// ------------------------------------------------------------------ places of an event

	/**
	 * Returns the places from week and day (to the end of that week) where an event could start:
	 * every resource it takes may be used in all its slots and no other stored event takes one
	 * of them; each place has the least preference met.
	 */
	private static Element places(final Element project, final Element event, final Collection<Integer> resources,
			final int week, final int fromDay, final boolean first) {
		final Records.Grid grid = new Records.Grid(project);
		final Element reply = new Element("availabilities");
		reply.addAttribute("eventId", event.getInt("id"));
		final int duration = event.getInt("duration");
		for (int w = week; w < grid.nbWeeks && (first || w == week); w++) {
			for (int day = w == week ? fromDay : 0; day < grid.nbDays; day++) {
				for (int slot = 0; slot + duration <= grid.nbSlots; slot++) {
					final String level = place(project, event, resources, w, day, slot);
					if (null != level) {
						reply.addChild(position("availability", w, day, slot, level));
						if (first) {
							return reply;
						}
					}
				}
			}
		}
		return reply;
	}

	/** Returns the least level of the resources over the event's slots there, or null when it cannot stand there. */
	private static String place(final Element project, final Element event, final Collection<Integer> resources,
			final int week, final int day, final int slot) {
		if (-1 != Records.clash(project, resources, week, day, slot, event.getInt("duration"),
				Collections.singleton(event.getInt("id")))) {
			return null;
		}
		String least = MAXIMAL_PRIORITY;
		for (final Integer id : resources) {
			if (null == Records.resourceNode(project, id)) {
				continue;
			}
			final Levels levels = levels(project, RESOURCE, id);
			for (int s = slot; s < slot + event.getInt("duration"); s++) {
				final String level = levels.get(week, day, s);
				if (!usable(level)) {
					return null;
				}
				if (LEVELS.indexOf(level) < LEVELS.indexOf(least)) {
					least = level;
				}
			}
		}
		return least;
	}

	private static Set<Integer> resourcesOf(final Element project, final Element event) {
		return Records.expand(project, Store.ids(event.getString("resources")));
	}

	/**
	 * Returns the places of the week from the day given where the event could start with its
	 * resources (see {@link #places}): {@code <availabilities eventId>} with an
	 * {@code <availability week day slot preference/>} each. The event is named by the beans'
	 * arguments: event id, activity, session, repetition, then week and day.
	 *
	 * @throws IllegalArgumentException if there is no such event (no NotFoundException is declared)
	 */
	public XmlMessage getEventAvailabilities(final String identifier, final int projectId, final int eventId,
			final int activityId, final int session, final int repetition, final int week, final int day)
			throws ProjectNotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element event = Records.event(project, eventId, activityId, session, repetition);
			if (null == event) {
				throw new IllegalArgumentException("No event " + eventId);
			}
			return new XmlMessageElement(places(project, event, resourcesOf(project, event), week, day, false));
		}
	}

	/**
	 * As getEventAvailabilities, read as AdeApi6 passes its arguments: the event, week and day,
	 * then start and commonTemplateId (the remote interface names the ten ints weekStart, weekEnd,
	 * dayStart, dayEnd, defaultHeight, percentHeight, percentWidth and depth), which are not used.
	 *
	 * @throws IllegalArgumentException if there is no such event (no NotFoundException is declared)
	 */
	public XmlMessage getEventAvailabilities(final String identifier, final int projectId, final int eventId,
			final int activityId, final int session, final int repetition, final int week, final int day,
			final int start, final int commonTemplateId) throws ProjectNotFoundException {
		return getEventAvailabilities(identifier, projectId, eventId, activityId, session, repetition, week, day);
	}

	/** As getEventAvailabilities with the event's resources and one resource more (the last argument). */
	public XmlMessage getEntityEventAvailabilities(final String identifier, final int projectId, final int eventId,
			final int activityId, final int session, final int repetition, final int week, final int day,
			final int resourceId) throws ProjectNotFoundException, NotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element event = Records.eventOrFail(project, eventId, activityId, session, repetition);
			resource(project, resourceId);
			final Set<Integer> resources = resourcesOf(project, event);
			resources.addAll(Records.expand(project, Collections.singleton(resourceId)));
			final Element reply = places(project, event, resources, week, day, false);
			reply.addAttribute("resourceId", resourceId);
			return new XmlMessageElement(reply);
		}
	}

	/**
	 * Returns for each resource of the resources list (the second list the beans pass) the
	 * places of the whole calendar where the event could start with it:
	 * {@code <availabilities eventId>} with a {@code <resource id name>} holding them each.
	 */
	public XmlMessage getEntitiesEventAvailabilities(final String identifier, final int projectId, final int eventId,
			final int activityId, final int session, final int repetition, final List<Integer> folders,
			final List<Integer> resourceIds, final List<Integer> filters, final List<Integer> excluded)
			throws ProjectNotFoundException, NotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element event = Records.eventOrFail(project, eventId, activityId, session, repetition);
			final Element reply = new Element("availabilities");
			reply.addAttribute("eventId", event.getInt("id"));
			for (final Integer id : RecordFilters.ints(null == resourceIds ? new ArrayList<Integer>() : resourceIds)) {
				final Element node = resource(project, id);
				final Set<Integer> resources = resourcesOf(project, event);
				resources.addAll(Records.expand(project, Collections.singleton(id)));
				final Element resource = new Element("resource");
				resource.addAttribute("id", id);
				resource.addAttribute("name", node.getString("name"));
				for (int week = 0; week < new Records.Grid(project).nbWeeks; week++) {
					for (final Element place : places(project, event, resources, week, 0, false).getChildren()) {
						resource.addChild(place);
					}
				}
				reply.addChild(resource);
			}
			return new XmlMessageElement(reply);
		}
	}

	/** As getEntitiesEventAvailabilities; the resources of outside the project are not used. */
	public XmlMessage getEntitiesEventAvailabilitiesWithExternalResources(final String identifier, final int projectId,
			final int eventId, final int activityId, final int session, final int repetition, final List<Integer> folders,
			final List<Integer> resourceIds, final List<Integer> filters, final List<Integer> excluded,
			final String internalResourcesId) throws ProjectNotFoundException, NotFoundException {
		return getEntitiesEventAvailabilities(identifier, projectId, eventId, activityId, session, repetition, folders,
			resourceIds, filters, excluded);
	}

	/**
	 * Returns the first place from week and day on where the event could start with its
	 * resources, {@code <availabilities eventId>} with one {@code <availability>}, or none.
	 */
	public XmlMessage getEventFirstAvailability(final String identifier, final int projectId, final int eventId,
			final int activityId, final int session, final int repetition, final int week, final int day)
			throws NotFoundException, ProjectNotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element event = Records.eventOrFail(project, eventId, activityId, session, repetition);
			return new XmlMessageElement(places(project, event, resourcesOf(project, event), week, day, true));
		}
	}

	/**
	 * Returns the resources that meet the filters and could take every event of the list where
	 * it stands: {@code <resources>} with a {@code <resource id name category/>} each; depth and
	 * fields are not used.
	 */
	public XmlMessage getResourcesWithAvailabilitiesForEvents(final String identifier, final int projectId,
			final FiltersParticipants filters, final ArrayList<Integer> eventIds, final int depth, final TimeZone timeZone,
			final Field... fields) throws ProjectNotFoundException, NotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final List<Element> events = new ArrayList<Element>();
			for (final Integer id : RecordFilters.ints(eventIds)) {
				events.add(Records.eventOrFail(project, id));
			}
			final Element reply = new Element("resources");
			for (final Element node : ResourceCalls.matching(project, store.user(identifier), filters, null)) {
				if ("resource".equals(node.getName()) && fits(project, node.getInt("id"), events)) {
					reply.addChild(Records.reference(project, node));
				}
			}
			return new XmlMessageElement(reply);
		}
	}

	private static boolean fits(final Element project, final int resourceId, final List<Element> events) {
		for (final Element event : events) {
			if (null == place(project, event, Records.expand(project, Collections.singleton(resourceId)),
					event.getInt("week"), event.getInt("day"), event.getInt("slot"))) {
				return false;
			}
		}
		return true;
	}
}
