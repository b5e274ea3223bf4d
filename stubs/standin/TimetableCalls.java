/*
 * Stand-in for the scheduling server: not the real server, only what the web tier needs to run
 * against (see StandInServer).
 */
package standin;

import com.zalmelin.beans.TimetableUrl;
import com.zalmelin.beans.XmlMessage;
import com.zalmelin.beans.XmlMessageElement;
import com.zalmelin.beans.filters.Filter;
import com.zalmelin.beans.filters.FiltersConfiguration;
import com.zalmelin.beans.settings.DisplaySettings;
import com.zalmelin.errors.NotFoundException;
import com.zalmelin.errors.ProjectNotFoundException;
import com.zalmelin.fastxml.XmlWriter;
import com.zalmelin.struct.Field;
import com.zalmelin.struct.PatternFields;
import com.zalmelin.struct.configurations.Configuration;
import com.zalmelin.timetable.AxisCategory;
import com.zalmelin.timetable.Preferences;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.zip.GZIPOutputStream;

import org.jdom.Element;

/**
 * Remote calls of the timetable: the timetable of resources, weeks and days as the
 * gzipped XML that timetable/XmlReaderTimetable reads, and the display configurations that
 * timetable/Preferences reads.
 * <p>
 * Display configurations are stored in the project as {@code <displayConfigurations>} (made on
 * first write) holding {@code <displayConfiguration id name ownerId [profileId]>} with one
 * {@code <preferences>} child in the form Preferences.getXml writes and Preferences.parseXml
 * reads.
 * <p>
 * The timetable is laid out by the display configuration the TimetableUrl names (its default
 * Preferences when -1): the categories WEEK, DAY and ENTITY of its X axis, in their order, make
 * the header tree of the columns, those of its Y axis the header tree of the rows (HOUR is the
 * slot direction inside a cell, not a header). Each leaf row crossed with each leaf column is a
 * column of the XML, row after row; a category on no axis puts all its selected values in every
 * column. Weeks and days are 0-based numbers of the calendar (empty: all of them), resources are
 * ids of stored resources or folders of resources (a folder stands for the resources in it); an
 * event stands in a column when it is in one of its weeks and days and takes one of its
 * resources (a set counting with its members), and so does the lunch of one of its resources (as
 * an event marked isLunch). The slots where one of its resources is not available (see
 * AvailabilityCalls) make the column's timeframe.
 */
public final class TimetableCalls {
	/** Label type of the event's own fields (the pattern of type 9 of the preferences). */
	private static final int EVENT_TYPE = 9;

	/** Colors of the activities that store none, chosen by activity id. */
	private static final Color[] PALETTE = {
		new Color(255, 204, 153), new Color(153, 204, 255), new Color(204, 255, 153), new Color(255, 153, 204),
		new Color(204, 153, 255), new Color(255, 255, 153), new Color(153, 255, 204), new Color(255, 178, 102) };

	/** Color of the lunches. */
	private static final Color LUNCH = new Color(224, 224, 224);

	private final Store store;

	public TimetableCalls(final Store store) {
		this.store = store;
	}

	// ------------------------------------------------------------------ timetable

	/** Returns the gzipped timetable XML of the resources, weeks and days the url names. */
	public byte[] getTimetable(final String identifier, final int projectId, final TimetableUrl url,
			final TimeZone timeZone) throws ProjectNotFoundException {
		return getTimetable(identifier, projectId, url, null, timeZone);
	}

	/**
	 * Returns the gzipped timetable XML of the resources, weeks and days the url names; when
	 * populations holds ids, only the events that also take one of those resources are given.
	 */
	public byte[] getTimetable(final String identifier, final int projectId, final TimetableUrl url,
			final List<Integer> populations, final TimeZone timeZone) throws ProjectNotFoundException {
		final Element timetable;
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			timetable = new Layout(project, url, populations).timetable();
		}
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			final XmlWriter writer = new XmlWriter(new GZIPOutputStream(bytes), true);
			writer.outputXML(timetable);
			writer.close();
		} catch (final IOException e) {
			throw new UncheckedIOException(e);
		}
		return bytes.toByteArray();
	}

	/** The timetable of one request: the selection, the preferences and the XML built from them. */
	private static final class Layout {
		private final Element project;
		private final Records.Grid grid;
		private final Preferences preferences;
		private final List<Integer> weeks;
		private final List<Integer> days;
		private final List<Element> entities = new ArrayList<Element>();
		private final Set<Integer> populations;
		private final List<Element> costs = new ArrayList<Element>();

		Layout(final Element project, final TimetableUrl url, final List<Integer> populations) {
			this.project = project;
			grid = new Records.Grid(project);
			preferences = preferences(project, url.displayConfId);
			weeks = numbers(url.weeks, grid.nbWeeks, "week");
			days = numbers(url.days, grid.nbDays, "day");
			for (final Integer id : Store.ids(null == url.intervenants ? "" : url.intervenants)) {
				final Element node = Records.resourceNode(project, id);
				if (null == node) {
					throw new IllegalArgumentException("No resource " + id);
				}
				entities.add(node);
			}
			this.populations = null == populations || populations.isEmpty() ? null
				: Records.expand(project, populations);
			for (final int costId : null == preferences.getCostsIds() ? new int[0] : preferences.getCostsIds()) {
				final int before = costs.size();
				for (final Element cost : stored(project, "costs", "cost")) {
					if (cost.getInt("id") == costId) {
						costs.add(cost);
					}
				}
				if (before == costs.size()) {
					throw new IllegalArgumentException("No cost " + costId);
				}
			}
		}

		Element timetable() {
			final Element timetable = new Element("timetable");
			final Element gridElement = new Element("grid");
			gridElement.addAttribute("nbSlots", grid.nbSlots);
			gridElement.addAttribute("granularity", grid.granularity);
			timetable.addChild(gridElement);
			timetable.addChild(histo());
			for (final Element cost : costs) {
				final Element costName = new Element("costname");
				costName.addAttribute("name", cost.getString("name"));
				timetable.addChild(costName);
			}
			final List<EnumMap<Level, Integer>> columns = new ArrayList<EnumMap<Level, Integer>>();
			final List<EnumMap<Level, Integer>> rows = new ArrayList<EnumMap<Level, Integer>>();
			timetable.addChild(headers(preferences.getXAxis(), columns));
			timetable.addChild(headers(preferences.getYAxis(), rows));
			for (final EnumMap<Level, Integer> row : rows) {
				for (final EnumMap<Level, Integer> column : columns) {
					final EnumMap<Level, Integer> cell = new EnumMap<Level, Integer>(row);
					cell.putAll(column);
					timetable.addChild(column(cell));
				}
			}
			return timetable;
		}

		// -------------------------------------------------------------- headers

		/**
		 * Returns the header tree of an axis and adds to leaves, in order, the choice each leaf
		 * makes: the index in its selection of each category it fixes.
		 */
		private Element headers(final AxisCategory[] axis, final List<EnumMap<Level, Integer>> leaves) {
			final List<Level> levels = new ArrayList<Level>();
			for (final AxisCategory category : null == axis ? new AxisCategory[0] : axis) {
				final Level level = Level.of(category);
				if (null != level && !levels.contains(level)) {
					levels.add(level);
				}
			}
			final Element root = new Element("header");
			root.addAttribute("type", "root");
			root.addAttribute("title", "");
			addLevels(root, levels, 0, new EnumMap<Level, Integer>(Level.class), leaves);
			return root;
		}

		private void addLevels(final Element parent, final List<Level> levels, final int depth,
				final EnumMap<Level, Integer> choice, final List<EnumMap<Level, Integer>> leaves) {
			final int count = depth < levels.size() ? size(levels.get(depth)) : 0;
			if (0 == count) {
				// a header without sons is a leaf
				leaves.add(new EnumMap<Level, Integer>(choice));
				return;
			}
			final Level level = levels.get(depth);
			for (int i = 0; i < count; i++) {
				final Element header = new Element("header");
				header.addAttribute("type", level.type);
				header.addAttribute("title", name(level, i));
				if (Level.ENTITY == level) {
					header.addAttribute("entityId", entities.get(i).getInt("id"));
					header.addAttribute("entityCategory", categoryType(entities.get(i)));
				}
				parent.addChild(header);
				choice.put(level, i);
				addLevels(header, levels, depth + 1, choice, leaves);
				choice.remove(level);
			}
		}

		private int size(final Level level) {
			switch (level) {
				case WEEK:
					return weeks.size();
				case DAY:
					return days.size();
				default:
					return entities.size();
			}
		}

		private String name(final Level level, final int index) {
			switch (level) {
				case WEEK:
					return list("weeks").get(grid.firstWeek - 1 + weeks.get(index)).getString("name");
				case DAY:
					return list("days").get(grid.firstDay - 1 + days.get(index)).getString("name");
				default:
					return entities.get(index).getString("name");
			}
		}

		/** Returns the weeks or the days of the calendar. */
		private List<Element> list(final String name) {
			return project.getChild("calendar").getChild(name).getChildren();
		}

		private int categoryType(final Element node) {
			final Element category = Records.categoryOf(project, node);
			return null == category ? 0 : category.getInt("type");
		}

		// -------------------------------------------------------------- columns

		/** Returns the column of the weeks, days and resources a cell fixes, or all selected. */
		private Element column(final EnumMap<Level, Integer> cell) {
			final List<Integer> columnWeeks = choose(weeks, cell.get(Level.WEEK));
			final List<Integer> columnDays = choose(days, cell.get(Level.DAY));
			final List<Element> columnEntities = null == cell.get(Level.ENTITY) ? entities
				: Collections.singletonList(entities.get(cell.get(Level.ENTITY)));
			final Element column = new Element("column");
			final List<Integer> ids = new ArrayList<Integer>();
			final List<String> entityNames = new ArrayList<String>();
			for (final Element entity : columnEntities) {
				ids.add(entity.getInt("id"));
				entityNames.add(entity.getString("name"));
			}
			final List<String> weekNames = new ArrayList<String>();
			for (final Integer week : columnWeeks) {
				weekNames.add(name(Level.WEEK, weeks.indexOf(week)));
			}
			final List<String> dayNames = new ArrayList<String>();
			for (final Integer day : columnDays) {
				dayNames.add(name(Level.DAY, days.indexOf(day)));
			}
			final Set<Integer> years = new LinkedHashSet<Integer>();
			final Set<Integer> monthYears = new LinkedHashSet<Integer>();
			final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			for (final Integer week : columnWeeks) {
				for (final Integer day : columnDays) {
					calendar.setTimeInMillis(grid.dayStart(week, day));
					years.add(calendar.get(Calendar.YEAR));
					monthYears.add(calendar.get(Calendar.YEAR) * 100 + calendar.get(Calendar.MONTH));
				}
			}
			column.addAttribute("weeks", Records.csv(columnWeeks));
			column.addAttribute("days", Records.csv(columnDays));
			column.addAttribute("entities", Records.csv(ids));
			column.addAttribute("entityIds", Records.csv(ids));
			column.addAttribute("years", Records.csv(years));
			column.addAttribute("monthYears", Records.csv(monthYears));
			column.addAttribute("weekNames", String.join(", ", weekNames));
			column.addAttribute("dayNames", String.join(", ", dayNames));
			column.addAttribute("entityNames", String.join(", ", entityNames));

			// a folder of resources stands for the resources in it
			final Set<Integer> held = new LinkedHashSet<Integer>(ids);
			for (final Element entity : columnEntities) {
				for (final Element resource : Records.descendants(entity, "resource")) {
					held.add(resource.getInt("id"));
				}
			}
			final Set<Integer> resources = Records.expand(project, held);
			final List<Element> events = new ArrayList<Element>();
			for (final Element event : Records.events(project)) {
				if (columnWeeks.contains(event.getInt("week")) && columnDays.contains(event.getInt("day"))
						&& takes(event, resources)) {
					events.add(event);
				}
			}
			timeframe(column, ids, columnWeeks, columnDays);
			occupation(column, events, ids.size());
			for (final Element event : events) {
				column.addChild(event(event));
			}
			for (final Element lunch : stored(project, "lunches", "lunch")) {
				if (columnWeeks.contains(lunch.getInt("week")) && columnDays.contains(lunch.getInt("day"))
						&& resources.contains(lunch.getInt("resourceId"))) {
					column.addChild(lunch(lunch));
				}
			}
			return column;
		}

		/** Tells whether the event takes one of the resources and, when given, a population. */
		private boolean takes(final Element event, final Set<Integer> resources) {
			final Set<Integer> taken = Records.expand(project, Store.ids(event.getString("resources")));
			return !Collections.disjoint(taken, resources) && (null == populations || !Collections.disjoint(taken, populations));
		}

		/** Adds the slots of the column where one of its resources is not available, if any. */
		private void timeframe(final Element column, final List<Integer> ids, final List<Integer> columnWeeks,
				final List<Integer> columnDays) {
			final Element timeframe = new Element("timeframe");
			for (int slot = 0; slot < grid.nbSlots; slot++) {
				boolean available = true;
				for (final Integer id : ids) {
					for (final Integer week : columnWeeks) {
						for (final Integer day : columnDays) {
							available &= AvailabilityCalls.isAvailable(project, id, week, day, slot);
						}
					}
				}
				if (!available) {
					final Element unavailable = new Element("slot");
					unavailable.addAttribute("slot", slot);
					timeframe.addChild(unavailable);
				}
			}
			if (timeframe.hasChildren()) {
				column.addChild(timeframe);
			}
		}

		/** Adds the number of events of the column in each slot, out of its number of resources. */
		private void occupation(final Element column, final List<Element> events, final int max) {
			final Element occupation = new Element("occupation");
			occupation.addAttribute("max", max);
			for (int slot = 0; slot < grid.nbSlots; slot++) {
				int quantity = 0;
				for (final Element event : events) {
					if (event.getInt("slot") <= slot && slot < event.getInt("slot") + event.getInt("duration")) {
						quantity++;
					}
				}
				final Element used = new Element("used");
				used.addAttribute("quantity", quantity);
				occupation.addChild(used);
			}
			column.addChild(occupation);
		}

		// -------------------------------------------------------------- events

		private Element event(final Element stored) {
			final Element activity = Records.activity(project, stored.getInt("activityId", -1));
			final int id = stored.getInt("id");
			final Element event = new Element("event");
			event.addAttribute("oid", id);
			event.addAttribute("id", id);
			event.addAttribute("groupOid", id);
			event.addAttribute("groupMode", 0);
			event.addAttribute("slot", stored.getInt("slot"));
			event.addAttribute("duration", stored.getInt("duration"));
			event.addAttribute("courseId", stored.getInt("activityId", -1));
			event.addAttribute("session", stored.getInt("session", 0));
			event.addAttribute("repetition", stored.getInt("repetition", 0));
			event.addAttribute("isMultipleRepetition", repetitions(stored) > 1);
			event.addAttribute("absoluteDay", stored.getInt("week") * grid.nbDays + stored.getInt("day"));
			final Element folder = null == activity ? null : Records.parent(project, activity);
			final boolean inFolder = null != folder && "folder".equals(folder.getName());
			event.addAttribute("folderName", inFolder ? folder.getString("name") : "");
			event.addAttribute("isRootFolder", !inFolder);
			final String note = stored.getString("note", "");
			event.addAttribute("hasNote", 0 != note.length());
			event.addAttribute("eventNote", note);
			event.addAttribute("eventLastUpdate",
				stored.hasAttribute("lastUpdate") ? String.valueOf(Records.parse(Records.STAMP, stored.getString("lastUpdate"))) : "-1");
			event.addAttribute("isPositionLock", stored.getBoolean("lockDate", false));
			event.addAttribute("isResourceLock", stored.getBoolean("lockResources", false));
			event.addAttribute("color", color(activity).getRGB() & 0xffffff);
			labels(event, stored, activity);
			for (final Element cost : costs) {
				final Element value = new Element("cost");
				value.addAttribute("value", cost.getDouble("value"));
				event.addChild(value);
			}
			return event;
		}

		/** Returns the lunch of a resource as an event of the column (drawn with the lunch label). */
		private Element lunch(final Element stored) {
			final Element lunch = new Element("event");
			lunch.addAttribute("oid", stored.getInt("id"));
			lunch.addAttribute("id", stored.getInt("id"));
			lunch.addAttribute("groupOid", stored.getInt("id"));
			lunch.addAttribute("groupMode", 0);
			lunch.addAttribute("slot", stored.getInt("slot"));
			lunch.addAttribute("duration", stored.getInt("duration"));
			lunch.addAttribute("courseId", -1);
			lunch.addAttribute("session", 0);
			lunch.addAttribute("repetition", 0);
			lunch.addAttribute("isLunch", true);
			lunch.addAttribute("absoluteDay", stored.getInt("week") * grid.nbDays + stored.getInt("day"));
			lunch.addAttribute("folderName", "");
			lunch.addAttribute("eventNote", "");
			lunch.addAttribute("eventLastUpdate", "-1");
			lunch.addAttribute("color", LUNCH.getRGB() & 0xffffff);
			return lunch;
		}

		/** Returns the number of stored events of the same activity and session. */
		private int repetitions(final Element event) {
			int count = 0;
			for (final Element other : Records.events(project)) {
				if (other.getInt("activityId", -1) == event.getInt("activityId", -1)
						&& other.getInt("session", 0) == event.getInt("session", 0)) {
					count++;
				}
			}
			return count;
		}

		/** The stored color of the activity (an int or #rrggbb), else one of the palette. */
		private Color color(final Element activity) {
			if (null == activity) {
				return PALETTE[0];
			}
			try {
				return new Color(Integer.decode(activity.getString("color")));
			} catch (final RuntimeException e) {
				return PALETTE[Math.abs(activity.getInt("id")) % PALETTE.length];
			}
		}

		/**
		 * Adds the labels of the display fields of the preferences: for each pattern of fields,
		 * of type 9 (the event) or a category type 1..8 (the event's resources of that category),
		 * a label per value of each field it can give (NAME, EVENT_TIME and TYPE_ACTIVITY), and a
		 * jump line for each null field that follows a label.
		 */
		private void labels(final Element event, final Element stored, final Element activity) {
			boolean pending = false;
			for (final Object o : preferences.getDisplayFields()) {
				final PatternFields pattern = (PatternFields) o;
				for (final Object f : pattern.getFields()) {
					if (null == f) {
						if (pending) {
							event.addChild(new Element("jumpLine"));
							pending = false;
						}
						continue;
					}
					final Field field = (Field) f;
					for (final String value : values(field, pattern.getType(), stored, activity)) {
						final Element label = new Element("label");
						label.addAttribute("id", field.getId());
						label.addAttribute("type", pattern.getType());
						label.addAttribute("value", value);
						label.addAttribute("isBold", false);
						event.addChild(label);
						pending = true;
					}
				}
			}
		}

		private List<String> values(final Field field, final int type, final Element event, final Element activity) {
			final List<String> values = new ArrayList<String>();
			if (EVENT_TYPE == type) {
				if (Field.NAME == field && null != activity) {
					values.add(activity.getString("name"));
				} else if (Field.TYPE_ACTIVITY == field && null != activity && activity.hasAttribute("type")) {
					values.add(activity.getString("type"));
				} else if (Field.EVENT_TIME == field) {
					final int week = event.getInt("week");
					final int day = event.getInt("day");
					final int slot = event.getInt("slot");
					values.add(Records.format("HH:mm", grid.slotStart(week, day, slot)) + "-"
						+ Records.format("HH:mm", grid.slotEnd(week, day, slot, event.getInt("duration"))));
				}
			} else if (Field.NAME == field) {
				for (final Integer id : Store.ids(event.getString("resources"))) {
					final Element node = Records.resourceNode(project, id);
					if (null != node && categoryType(node) == type) {
						values.add(node.getString("name"));
					}
				}
			}
			return values;
		}

		// -------------------------------------------------------------- load

		/**
		 * Returns the load of the selected resources: per selected week and day (by index) and
		 * slot, the number of their events there; max is the highest number, at least 1.
		 */
		private Element histo() {
			final Set<Integer> resources = new LinkedHashSet<Integer>();
			for (final Element entity : entities) {
				resources.add(entity.getInt("id"));
			}
			final Set<Integer> expanded = Records.expand(project, resources);
			final int[][][] load = new int[weeks.size()][days.size()][grid.nbSlots];
			int max = 1;
			for (final Element event : Records.events(project)) {
				final int w = weeks.indexOf(event.getInt("week"));
				final int d = days.indexOf(event.getInt("day"));
				if (w >= 0 && d >= 0 && takes(event, expanded)) {
					for (int slot = event.getInt("slot"); slot < event.getInt("slot") + event.getInt("duration")
							&& slot < grid.nbSlots; slot++) {
						max = Math.max(max, ++load[w][d][slot]);
					}
				}
			}
			final Element histo = new Element("histo");
			histo.addAttribute("max", max);
			histo.addAttribute("nbWeeks", weeks.size());
			histo.addAttribute("nbDays", days.size());
			for (int w = 0; w < weeks.size(); w++) {
				for (int d = 0; d < days.size(); d++) {
					for (int slot = 0; slot < grid.nbSlots; slot++) {
						if (0 != load[w][d][slot]) {
							final Element quantity = new Element("quantity");
							quantity.addAttribute("week", w);
							quantity.addAttribute("day", d);
							quantity.addAttribute("slot", slot);
							quantity.addAttribute("value", load[w][d][slot]);
							histo.addChild(quantity);
						}
					}
				}
			}
			return histo;
		}
	}

	/** The categories that make headers, with the header type of XmlReaderTimetable. */
	private enum Level {
		WEEK("week"), DAY("day"), ENTITY("entity");

		final String type;

		Level(final String type) {
			this.type = type;
		}

		static Level of(final AxisCategory category) {
			if (AxisCategory.WEEK == category) {
				return WEEK;
			}
			if (AxisCategory.DAY == category) {
				return DAY;
			}
			return AxisCategory.ENTITY == category ? ENTITY : null;
		}
	}

	/** Returns the one value chosen by index, or all values when none is. */
	private static List<Integer> choose(final List<Integer> values, final Integer index) {
		return null == index ? values : Collections.singletonList(values.get(index));
	}

	/** Parses a comma-separated list of 0-based numbers below count; empty gives all of them. */
	private static List<Integer> numbers(final String list, final int count, final String what) {
		final List<Integer> numbers = Store.ids(null == list ? "" : list);
		if (numbers.isEmpty()) {
			for (int i = 0; i < count; i++) {
				numbers.add(i);
			}
		}
		for (final Integer number : numbers) {
			if (number < 0 || number >= count) {
				throw new IllegalArgumentException("No " + what + " " + number + " in the calendar");
			}
		}
		return numbers;
	}

	/** Returns the children of that name of a container of the project, none when it is missing. */
	static List<Element> stored(final Element project, final String container, final String name) {
		final Element parent = project.getChild(container);
		return null == parent ? new ArrayList<Element>() : parent.getChildren(name);
	}

	// ------------------------------------------------------------------ display configurations

	/**
	 * Returns the preferences of a stored display configuration, or the default ones when the id
	 * is -1 or names none.
	 */
	static Preferences preferences(final Element project, final int displayConfId) {
		final Preferences preferences = new Preferences();
		final Element stored = -1 == displayConfId ? null : displayConfiguration(project, displayConfId);
		if (null != stored) {
			preferences.parseXml(Store.deepCopy(stored.getChild("preferences")));
		}
		return preferences;
	}

	private static Element displayConfiguration(final Element project, final int id) {
		return Records.withId(stored(project, "displayConfigurations", "displayConfiguration"), id);
	}

	private static Element displayConfigurationOrFail(final Element project, final int id) throws NotFoundException {
		return Records.found(displayConfiguration(project, id), "display configuration", id);
	}

	/**
	 * Returns the display configurations that meet the filters (ids, name, names; the access
	 * filter selects all): {@code <displayConfigurations>} with a
	 * {@code <displayConfiguration id name ownerId/>} each.
	 */
	public XmlMessage getDisplayConfiguration(final String identifier, final int projectId,
			final FiltersConfiguration filters) throws ProjectNotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element reply = new Element("displayConfigurations");
			for (final Element stored : stored(project, "displayConfigurations", "displayConfiguration")) {
				if (null == filters || meets(stored, filters.getFilters())) {
					reply.addChild(Store.copy(stored));
				}
			}
			return new XmlMessageElement(reply);
		}
	}

	private static boolean meets(final Element stored, final List<Filter> filters) {
		for (final Filter filter : filters) {
			switch (filter.getType()) {
				case 1:
					if (!RecordFilters.ints(filter.getListValue()).contains(stored.getInt("id"))) {
						return false;
					}
					break;
				case 2:
					if (!RecordFilters.like(stored.getString("name"), filter.getStringValue())) {
						return false;
					}
					break;
				case 3:
					if (!filter.getListValue().contains(stored.getString("name"))) {
						return false;
					}
					break;
				case 29:
					break;
				default:
					throw new IllegalArgumentException("The stand-in does not filter display configurations by filter type "
						+ filter.getType());
			}
		}
		return true;
	}

	/**
	 * Returns the preferences of a display configuration, as Preferences.parseXml reads them,
	 * with its id and name as further attributes.
	 */
	public XmlMessage getDisplayConfigurationById(final String identifier, final int projectId,
			final int configurationId) throws ProjectNotFoundException, NotFoundException {
		synchronized (store) {
			final Element stored = displayConfigurationOrFail(store.project(identifier, projectId), configurationId);
			final Element reply = Store.deepCopy(stored.getChild("preferences"));
			reply.addAttribute("id", configurationId);
			reply.addAttribute("name", stored.getString("name"));
			return new XmlMessageElement(reply);
		}
	}

	/**
	 * Stores a display configuration of the settings: the default preferences with the values
	 * the settings set; owned by the settings' owner when set, else by the user. Returns its id.
	 */
	public int createDisplayConfiguration(final String identifier, final int projectId, final DisplaySettings settings)
			throws ProjectNotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element stored = add(project, settings.getName(), store.user(identifier));
			stored.addChild(new Preferences(settings).getXml());
			owner(stored, settings);
			return stored.getInt("id");
		}
	}

	/**
	 * Stores a display configuration of a configuration buffer (the XML of Preferences.getXml or
	 * the older ';'-separated form, read as Preferences.parseConfiguration reads it). Returns
	 * its id.
	 */
	public int createDisplayConfiguration(final String identifier, final int projectId, final String label,
			final String configuration) throws ProjectNotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element stored = add(project, label, store.user(identifier));
			stored.addChild(new Preferences(new Configuration(stored.getInt("id"), label, Configuration.VISUALIZATION,
				configuration)).getXml());
			return stored.getInt("id");
		}
	}

	private Element add(final Element project, final String name, final Element user) {
		final Element stored = new Element("displayConfiguration");
		stored.addAttribute("id", store.newId());
		stored.addAttribute("name", name);
		stored.addAttribute("ownerId", user.getInt("id"));
		Records.child(project, "displayConfigurations").addChild(stored);
		return stored;
	}

	private static void owner(final Element stored, final DisplaySettings settings) {
		if (settings.isOwnerChanged()) {
			stored.addAttribute("ownerId", settings.getOwnerId());
		}
		if (settings.isProfileChanged()) {
			stored.addAttribute("profileId", settings.getProfileId());
		}
	}

	/**
	 * Applies to a display configuration the values the settings set, and their name when they
	 * carry one other than the unset "Default".
	 *
	 * @throws IllegalArgumentException if there is no such configuration (the method declares no
	 *         NotFoundException)
	 */
	public void updateDisplayConfiguration(final String identifier, final int projectId, final int configurationId,
			final DisplaySettings settings) throws ProjectNotFoundException {
		synchronized (store) {
			final Element stored = displayConfiguration(store.project(identifier, projectId), configurationId);
			if (null == stored) {
				throw new IllegalArgumentException("No display configuration " + configurationId);
			}
			final Preferences preferences = new Preferences();
			preferences.parseXml(Store.deepCopy(stored.getChild("preferences")));
			preferences.parseSettings(settings, false);
			final Element xml = preferences.getXml();
			stored.getChildren().remove(stored.getChild("preferences"));
			stored.addChild(xml);
			if (null != settings.getName() && !"Default".equals(settings.getName())) {
				stored.addAttribute("name", settings.getName());
			}
			owner(stored, settings);
		}
	}

	/**
	 * Removes a display configuration.
	 *
	 * @throws IllegalArgumentException if there is no such configuration (the method declares no
	 *         NotFoundException)
	 */
	public void removeDisplayConfiguration(final String identifier, final int projectId, final int configurationId)
			throws ProjectNotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element stored = displayConfiguration(project, configurationId);
			if (null == stored) {
				throw new IllegalArgumentException("No display configuration " + configurationId);
			}
			Records.detach(project, stored);
		}
	}
}
