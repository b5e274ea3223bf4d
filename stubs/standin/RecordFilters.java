/*
 * Stand-in for the scheduling server: not the real server, only what the web tier needs to run
 * against (see StandInServer).
 */
package standin;

import com.zalmelin.beans.filters.Filter;
import com.zalmelin.beans.filters.FiltersTypes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

/**
 * The search filters of the beans (beans/filters: Filter objects with the type codes of
 * FiltersTypes) applied to stored records. Every filter of a list must hold (they are combined
 * with AND), as must the ids given apart (getFilterIds) when there are any. A filter type the
 * stand-in does not apply is refused with an IllegalArgumentException naming it, rather than
 * ignored; the access filter (publication) is accepted and selects everything, the stand-in's
 * records being all published.
 */
final class RecordFilters {
	/** The attribute each list filter of address and contact fields reads (codes 38 to 66). */
	private static final Map<Integer, String> LIST_FIELDS = new HashMap<Integer, String>();

	static {
		final Object[] codes = {
			38, "code", 40, "jobCategory", 42, "manager", 44, "address1", 46, "address2", 48, "zipCode", 50, "city",
			52, "state", 54, "country", 56, "timezone", 58, "telephone", 60, "fax", 62, "codeX", 64, "codeY",
			66, "codeZ" };
		for (int i = 0; i < codes.length; i += 2) {
			LIST_FIELDS.put((Integer) codes[i], (String) codes[i + 1]);
		}
	}

	private RecordFilters() {
	}

	// ------------------------------------------------------------------ resources

	/** Tells whether a resource or folder of resources meets every filter and the given ids. */
	static boolean resource(final Element project, final Element node, final List<?> filters, final List<?> ids) {
		if (!inIds(node, ids)) {
			return false;
		}
		for (final Object o : nonNull(filters)) {
			if (!resource(project, node, (Filter) o)) {
				return false;
			}
		}
		return true;
	}

	private static boolean resource(final Element project, final Element node, final Filter f) {
		final int id = node.getInt("id");
		switch (f.getType()) {
			case FiltersTypes.FILTER_ID:
				return ints(f.getListValue()).contains(id);
			case FiltersTypes.FILTER_NAME:
				return like(node.getString("name"), f.getStringValue());
			case FiltersTypes.FILTER_NAMES:
				return inText(node.getString("name"), f.getListValue());
			case FiltersTypes.FILTER_TYPE:
				return node.getString("type").equalsIgnoreCase(f.getStringValue());
			case FiltersTypes.FILTER_TYPES:
				return inText(node.getString("type"), f.getListValue());
			case FiltersTypes.FILTER_SIZE:
				return compare(node, "capacity", f.getIntValue2(), f.getIntValue());
			case FiltersTypes.FILTER_GROUPS:
				return !Collections.disjoint(Records.groups(project, node), ints(f.getListValue()));
			case FiltersTypes.FILTER_GROUPS_NAMES:
				for (final Integer group : Records.groups(project, node)) {
					if (inText(Records.resourceNode(project, group).getString("name"), f.getListValue())) {
						return true;
					}
				}
				return false;
			case FiltersTypes.FILTER_LEVEL:
				return -1 == f.getIntValue() || depth(project, node) == f.getIntValue();
			case FiltersTypes.FILTER_TREE:
				// 1 branches only, 2 leaves only, 3 both; 0 (neither flag) selects nothing
				final boolean branch = "folder".equals(node.getName());
				return branch ? 1 == (f.getIntValue() & 1) : 2 == (f.getIntValue() & 2);
			case FiltersTypes.FILTER_URL:
				return inText(node.getString("url"), f.getListValue());
			case FiltersTypes.FILTER_QUANTITY:
				return compare(node, "quantity", f.getIntValue2(), f.getIntValue());
			case FiltersTypes.FILTER_EMAILS:
				return inText(node.getString("email"), f.getListValue());
			case FiltersTypes.FILTER_COST:
				return compareChild(node, "cost", f.getIntValue(), f.getStringValue(), f.getDoubleValue());
			case FiltersTypes.FILTER_CARACTERISTIC:
				return null != childById(node, "characteristic", f.getIntValue());
			case FiltersTypes.FILTER_CARACTERISTIC_VALUE:
				return compareChild(node, "characteristic", f.getIntValue(), f.getStringValue(), f.getDoubleValue());
			case FiltersTypes.FILTER_CODE:
				return like(node.getString("code"), f.getStringValue());
			case FiltersTypes.FILTER_ACCESS:
				return true;
			case FiltersTypes.FILTER_PATH:
				return like(Records.path(project, node), f.getStringValue());
			case FiltersTypes.FILTER_ACTIVITIES_IMPOSED:
				for (final Integer activityId : ints(f.getListValue())) {
					final Element activity = Records.activity(project, activityId);
					if (null != activity && Records.idSet(activity, "resources").contains(id)) {
						return true;
					}
				}
				return false;
			case FiltersTypes.FILTER_FIELDS:
				return fields(node, f);
			case FiltersTypes.FILTER_CATEGORY:
				final Element category = Records.categoryOf(project, node);
				return null != category && category.getInt("type") == Records.categoryType(f.getStringValue());
			default:
				if (LIST_FIELDS.containsKey(f.getType())) {
					return inText(node.getString(LIST_FIELDS.get(f.getType())), f.getListValue());
				}
				throw unknown("resources", f);
		}
	}

	private static int depth(final Element project, final Element node) {
		final String path = Records.path(project, node);
		return path.isEmpty() ? 0 : path.split("/").length - 1;
	}

	// ------------------------------------------------------------------ activities

	/** Tells whether an activity meets every filter and the given ids. */
	static boolean activity(final Element project, final Element activity, final List<?> filters, final List<?> ids) {
		if (!inIds(activity, ids)) {
			return false;
		}
		for (final Object o : nonNull(filters)) {
			if (!activity(project, activity, (Filter) o)) {
				return false;
			}
		}
		return true;
	}

	private static boolean activity(final Element project, final Element activity, final Filter f) {
		final int id = activity.getInt("id");
		switch (f.getType()) {
			case FiltersTypes.FILTER_ID:
				return ints(f.getListValue()).contains(id);
			case FiltersTypes.FILTER_NAME:
				return like(activity.getString("name"), f.getStringValue());
			case FiltersTypes.FILTER_NAMES:
				return inText(activity.getString("name"), f.getListValue());
			case FiltersTypes.FILTER_TYPE:
				return activity.getString("type").equalsIgnoreCase(f.getStringValue());
			case FiltersTypes.FILTER_TYPES:
				return inText(activity.getString("type"), f.getListValue());
			case FiltersTypes.FILTER_SIZE:
				return compare(activity, "size", f.getIntValue2(), f.getIntValue());
			case FiltersTypes.FILTER_LEVEL:
				return -1 == f.getIntValue() || folderDepth(project, activity) == f.getIntValue();
			case FiltersTypes.FILTER_URL:
				return inText(activity.getString("url"), f.getListValue());
			case FiltersTypes.FILTER_ACTIVE:
				return activity.getBoolean("active", true) == f.getBooleanValue();
			case FiltersTypes.FILTER_NB_SESSION:
				final List<Integer> sessions = new ArrayList<Integer>();
				for (final Element event : eventsOf(project, id)) {
					if (!sessions.contains(event.getInt("session", 1))) {
						sessions.add(event.getInt("session", 1));
					}
				}
				return sign(f.getIntValue2(), sessions.size(), f.getIntValue());
			case FiltersTypes.FILTER_NB_REPETITION:
				return sign(f.getIntValue2(), activity.getInt("repetition", eventsOf(project, id).size()), f.getIntValue());
			case FiltersTypes.FILTER_PARTICIPANT:
				return !Collections.disjoint(Records.activityResources(activity), ints(f.getListValue()));
			case FiltersTypes.FILTER_CODE:
				return like(activity.getString("code"), f.getStringValue());
			case FiltersTypes.FILTER_FOLDERS:
				return !Collections.disjoint(folders(project, activity, f.getBooleanValue(), "id"), texts(f.getListValue()));
			case FiltersTypes.FILTER_FOLDERS_NAMES:
				return anyIn(folders(project, activity, false, "name"), f.getListValue());
			case FiltersTypes.FILTER_FOLDERS_CODES:
				return anyIn(folders(project, activity, false, "code"), f.getListValue());
			case FiltersTypes.FILTER_ACCESS:
				return true;
			case FiltersTypes.FILTER_DATE_START:
			case FiltersTypes.FILTER_DATE_END:
				for (final Element event : eventsOf(project, id)) {
					if (event(project, event, f)) {
						return true;
					}
				}
				return false;
			case FiltersTypes.FILTER_FIELDS:
				return fields(activity, f);
			case FiltersTypes.FILTER_OWNER:
				return activity.getInt("ownerId", -2) == f.getIntValue();
			default:
				if (stampFilter(f.getType())) {
					return stamp(activity, f);
				}
				throw unknown("activities", f);
		}
	}

	private static int folderDepth(final Element project, final Element element) {
		return folders(project, element, false, "id").size();
	}

	/** Returns the given attribute of the folders holding an activity (only the nearest when direct). */
	private static List<String> folders(final Element project, final Element element, final boolean direct,
			final String attribute) {
		final List<String> values = new ArrayList<String>();
		final Element activities = Records.child(project, "activities");
		Element up = Records.parent(activities, element);
		while (null != up && "folder".equals(up.getName())) {
			values.add(up.getString(attribute));
			if (direct) {
				break;
			}
			up = Records.parent(activities, up);
		}
		return values;
	}

	private static List<Element> eventsOf(final Element project, final int activityId) {
		final List<Element> events = new ArrayList<Element>();
		for (final Element event : Records.events(project)) {
			if (event.getInt("activityId", -1) == activityId) {
				events.add(event);
			}
		}
		return events;
	}

	// ------------------------------------------------------------------ events

	/** Tells whether an event (placed or in the trash) meets every filter and the given ids. */
	static boolean event(final Element project, final Element event, final List<?> filters, final List<?> ids) {
		if (!inIds(event, ids)) {
			return false;
		}
		for (final Object o : nonNull(filters)) {
			if (!event(project, event, (Filter) o)) {
				return false;
			}
		}
		return true;
	}

	private static boolean event(final Element project, final Element event, final Filter f) {
		switch (f.getType()) {
			case FiltersTypes.FILTER_ID:
			case FiltersTypes.FILTER_EVENTIDS:
				return ints(f.getListValue()).contains(event.getInt("id"));
			case FiltersTypes.FILTER_ACTIVITIES:
				return ints(f.getListValue()).contains(event.getInt("activityId", -1));
			case FiltersTypes.FILTER_PARTICIPANT:
				final List<Integer> wanted = ints(f.getListValue());
				final List<Integer> used = Store.ids(event.getString("resources"));
				if (!Collections.disjoint(used, wanted)) {
					return true;
				}
				// with inheritance, an event of a group (folder or set) is one of its members too
				if (f.getBooleanValue()) {
					for (final Integer id : wanted) {
						final Element node = Records.resourceNode(project, id);
						if (null != node && !Collections.disjoint(Records.groups(project, node), used)) {
							return true;
						}
					}
				}
				return false;
			case FiltersTypes.FILTER_WEEKS:
				return ints(f.getListValue()).contains(event.getInt("week"));
			case FiltersTypes.FILTER_DAYS:
				return ints(f.getListValue()).contains(event.getInt("day"));
			case FiltersTypes.FILTER_ACCESS:
			case FiltersTypes.FILTER_TRASH_SMART_FILTER:
			case FiltersTypes.FILTER_TRASH_SIZE:
			case FiltersTypes.FILTER_READ_ACCESS:
				return true;
			case FiltersTypes.FILTER_DATE_START:
			case FiltersTypes.FILTER_DATE_END:
				final Records.Grid grid = new Records.Grid(project);
				final int week = event.getInt("week");
				final int day = event.getInt("day");
				final int slot = event.getInt("slot");
				if (!grid.contains(week, day, slot, 1)) {
					return false;
				}
				// an event ending on or after the start, starting on or before the end
				return FiltersTypes.FILTER_DATE_START == f.getType()
					? grid.slotEnd(week, day, slot, event.getInt("duration")) >= f.getDateValue()
					: grid.slotStart(week, day, slot) <= f.getDateValue();
			case FiltersTypes.FILTER_FIELDS:
				return fields(event, f);
			default:
				if (stampFilter(f.getType())) {
					return stamp(event, f);
				}
				throw unknown("events", f);
		}
	}

	// ------------------------------------------------------------------ links and folders

	/** Tells whether a link meets every filter and the given ids. */
	static boolean link(final Element link, final List<?> filters, final List<?> ids) {
		if (!inIds(link, ids)) {
			return false;
		}
		for (final Object o : nonNull(filters)) {
			final Filter f = (Filter) o;
			final boolean match;
			switch (f.getType()) {
				case FiltersTypes.FILTER_ID:
					match = ints(f.getListValue()).contains(link.getInt("id"));
					break;
				case FiltersTypes.FILTER_NAME:
					match = like(link.getString("name"), f.getStringValue());
					break;
				case FiltersTypes.FILTER_ACTIVE:
					match = link.getBoolean("active", true) == f.getBooleanValue();
					break;
				case FiltersTypes.FILTER_ACTIVITIES:
					match = !Collections.disjoint(Store.ids(link.getString("activities")), ints(f.getListValue()));
					break;
				case FiltersTypes.FILTER_LINK_TYPE:
					match = link.getString("type").equalsIgnoreCase(f.getStringValue());
					break;
				case FiltersTypes.FILTER_ACCESS:
					match = true;
					break;
				default:
					if (!stampFilter(f.getType())) {
						throw unknown("links", f);
					}
					match = stamp(link, f);
			}
			if (!match) {
				return false;
			}
		}
		return true;
	}

	/** Tells whether a folder of activities meets every filter. */
	static boolean folder(final Element project, final Element folder, final List<?> filters) {
		for (final Object o : nonNull(filters)) {
			final Filter f = (Filter) o;
			final boolean match;
			switch (f.getType()) {
				case FiltersTypes.FILTER_ID:
					match = ints(f.getListValue()).contains(folder.getInt("id"));
					break;
				case FiltersTypes.FILTER_NAME:
					match = like(folder.getString("name"), f.getStringValue());
					break;
				case FiltersTypes.FILTER_NAMES:
					match = inText(folder.getString("name"), f.getListValue());
					break;
				case FiltersTypes.FILTER_CODE:
					match = like(folder.getString("code"), f.getStringValue());
					break;
				case FiltersTypes.FILTER_CODES:
					match = inText(folder.getString("code"), f.getListValue());
					break;
				case FiltersTypes.FILTER_FOLDERS:
					match = ints(f.getListValue()).contains(Records.folderId(project, folder));
					break;
				case FiltersTypes.FILTER_WEIGHT:
					match = compare(folder, "weight", f.getIntValue2(), f.getIntValue());
					break;
				case FiltersTypes.FILTER_ACTIVITIES:
					boolean holds = false;
					for (final Element activity : Records.descendants(folder, "activity")) {
						holds |= ints(f.getListValue()).contains(activity.getInt("id"));
					}
					match = holds;
					break;
				default:
					throw unknown("folders", f);
			}
			if (!match) {
				return false;
			}
		}
		return true;
	}

	// ------------------------------------------------------------------ helpers

	private static List<?> nonNull(final List<?> list) {
		return null == list ? Collections.emptyList() : list;
	}

	private static boolean inIds(final Element element, final List<?> ids) {
		return null == ids || ids.isEmpty() || ints(ids).contains(element.getInt("id"));
	}

	static List<Integer> ints(final Collection<?> values) {
		return Records.intList(values);
	}

	private static List<String> texts(final Collection<?> values) {
		final List<String> texts = new ArrayList<String>();
		for (final Object value : nonNull(null == values ? null : new ArrayList<Object>(values))) {
			texts.add(String.valueOf(value).trim());
		}
		return texts;
	}

	private static boolean inText(final String value, final Collection<?> values) {
		for (final String text : texts(values)) {
			if (text.equalsIgnoreCase(value)) {
				return true;
			}
		}
		return false;
	}

	private static boolean anyIn(final List<String> values, final Collection<?> wanted) {
		for (final String value : values) {
			if (inText(value, wanted)) {
				return true;
			}
		}
		return false;
	}

	/** The LIKE of the filters: case-insensitive, "%" and "*" any text, else a part of the value. */
	static boolean like(final String value, final String pattern) {
		if (null == pattern) {
			return true;
		}
		final String lower = pattern.toLowerCase();
		if (lower.contains("%") || lower.contains("*")) {
			final StringBuilder regex = new StringBuilder();
			for (final char c : lower.toCharArray()) {
				regex.append('%' == c || '*' == c ? ".*" : java.util.regex.Pattern.quote(String.valueOf(c)));
			}
			return value.toLowerCase().matches(regex.toString());
		}
		return value.toLowerCase().contains(lower);
	}

	/** Compares with a sign code of the filters: 1 =, 2 >, 3 >=, 4 <, 5 <=, 6 !=, 0 none. */
	static boolean sign(final int sign, final double value, final double operand) {
		switch (sign) {
			case FiltersTypes.SIGN_EQUAL:
				return value == operand;
			case FiltersTypes.SIGN_SUP:
				return value > operand;
			case FiltersTypes.SIGN_SUPEQUAL:
				return value >= operand;
			case FiltersTypes.SIGN_INF:
				return value < operand;
			case FiltersTypes.SIGN_INFEQUAL:
				return value <= operand;
			case FiltersTypes.SIGN_DIF:
				return value != operand;
			default:
				return true;
		}
	}

	/** Compares with a sign written as text ("=", ">", ">=", "<", "<=", "!=" or "<>"). */
	static boolean sign(final String sign, final double value, final double operand) {
		final String[] texts = { "=", ">", ">=", "<", "<=", "!=" };
		for (int i = 0; i < texts.length; i++) {
			if (texts[i].equals(null == sign ? "" : sign.trim())) {
				return sign(i + 1, value, operand);
			}
		}
		return "<>".equals(null == sign ? "" : sign.trim()) ? value != operand : value == operand;
	}

	private static boolean compare(final Element element, final String attribute, final int sign, final int operand) {
		return element.hasAttribute(attribute) && sign(sign, element.getDouble(attribute), operand);
	}

	private static Element childById(final Element element, final String name, final int id) {
		for (final Element child : element.getChildren(name)) {
			if (child.getInt("id", -1) == id) {
				return child;
			}
		}
		return null;
	}

	private static boolean compareChild(final Element element, final String name, final int id, final String sign,
			final double operand) {
		final Element child = childById(element, name, id);
		return null != child && sign(sign, child.getDouble("value"), operand);
	}

	/** The fields filter: (field, operator, value) or (field, list of values), the field an attribute. */
	private static boolean fields(final Element element, final Filter f) {
		String value = null;
		for (final org.jdom.Attribute attribute : element.getAttributes()) {
			if (attribute.getName().equalsIgnoreCase(f.getFieldName())) {
				value = attribute.getValue();
			}
		}
		if (null == f.getStringOperator()) {
			return null != value && inText(value, f.getListValue());
		}
		final String operator = f.getStringOperator().trim().toLowerCase();
		final String operand = null == f.getStringValue() ? "" : f.getStringValue();
		switch (operator) {
			case "equals":
			case "=":
			case "==":
				return operand.equalsIgnoreCase(null == value ? "" : value);
			case "notequals":
			case "!=":
			case "<>":
				return !operand.equalsIgnoreCase(null == value ? "" : value);
			case "contains":
			case "like":
				return null != value && like(value, operand);
			case ">":
			case ">=":
			case "<":
			case "<=":
				return null != value && !value.isEmpty() && sign(operator, Double.parseDouble(value), Double.parseDouble(operand));
			default:
				throw new IllegalArgumentException("The stand-in does not compare fields with " + f.getStringOperator());
		}
	}

	private static boolean stampFilter(final int type) {
		return (type >= FiltersTypes.FILTER_CREATED_START && type <= FiltersTypes.FILTER_UPDATED_END)
			|| (type >= FiltersTypes.FILTER_CREATED_START_DATE && type <= FiltersTypes.FILTER_UPDATED_END_TIME);
	}

	/**
	 * The creation and update filters on the "creation" and "lastUpdate" stamps: the deprecated
	 * ones (73-76) compare instants, the *_DATE ones (119-122) days and the *_TIME ones (123-126)
	 * times of day (UTC); a record without the stamp does not match.
	 */
	private static boolean stamp(final Element element, final Filter f) {
		final int type = f.getType();
		final boolean created = type == FiltersTypes.FILTER_CREATED_START || type == FiltersTypes.FILTER_CREATED_END
			|| type == FiltersTypes.FILTER_CREATED_START_DATE || type == FiltersTypes.FILTER_CREATED_END_DATE
			|| type == FiltersTypes.FILTER_CREATED_START_TIME || type == FiltersTypes.FILTER_CREATED_END_TIME;
		final boolean start = type == FiltersTypes.FILTER_CREATED_START || type == FiltersTypes.FILTER_UPDATED_START
			|| type == FiltersTypes.FILTER_CREATED_START_DATE || type == FiltersTypes.FILTER_UPDATED_START_DATE
			|| type == FiltersTypes.FILTER_CREATED_START_TIME || type == FiltersTypes.FILTER_UPDATED_START_TIME;
		final String text = element.getString(created ? "creation" : "lastUpdate");
		if (text.isEmpty()) {
			return false;
		}
		final long day = 24L * 60 * 60 * 1000;
		long value = Records.parse(Records.STAMP, text);
		long bound = f.getDateValue();
		if (type >= FiltersTypes.FILTER_CREATED_START_DATE && type <= FiltersTypes.FILTER_UPDATED_END_DATE) {
			value = Math.floorDiv(value, day);
			bound = Math.floorDiv(bound, day);
		} else if (type >= FiltersTypes.FILTER_CREATED_START_TIME) {
			value = Math.floorMod(value, day);
			bound = Math.floorMod(bound, day);
		}
		return start ? value >= bound : value <= bound;
	}

	private static IllegalArgumentException unknown(final String records, final Filter f) {
		return new IllegalArgumentException("The stand-in does not filter " + records + " on filter type " + f.getType());
	}
}
