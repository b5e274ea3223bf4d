/*
 * Stand-in for the scheduling server: not the real server, only what the web tier needs to run
 * against (see StandInServer).
 */
package standin;

import com.zalmelin.beans.filters.FiltersLogs;
import com.zalmelin.beans.settings.EventSettings;
import com.zalmelin.errors.NotFoundException;
import com.zalmelin.errors.WrongValue;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import org.jdom.Element;

/**
 * What the call objects of resources, activities and events (ResourceCalls, ActivityCalls,
 * EventCalls) share: finding stored records in a project, the replies built from them, and the
 * calendar maths of event dates. Callers hold the store's lock.
 * <p>
 * Stored forms (see data.xml): resources in {@code <resources><category type name>} with
 * {@code <folder>} (a group, a branch of the tree) and {@code <resource>} (a leaf; a set lists
 * its {@code members}); activities in {@code <activities>} with nested {@code <folder>};
 * {@code <event>} in {@code <events>}; links, trash, lunches and requests in elements of the
 * project made on first write.
 */
final class Records {
	/** Category names by type (index + 1). */
	static final String[] CATEGORIES = {
		"trainee", "instructor", "room", "resource", "category5", "category6", "category7", "category8" };

	/** Format of creation and update dates ("creation", "lastUpdate"), UTC. */
	static final String STAMP = "MM/dd/yyyy HH:mm";

	private static final TimeZone UTC = TimeZone.getTimeZone("UTC");
	private static final long DAY = 24L * 60 * 60 * 1000;

	private Records() {
	}

	// ------------------------------------------------------------------ elements

	/** Returns the child of that name, made and added when missing. */
	static Element child(final Element parent, final String name) {
		Element child = parent.getChild(name);
		if (null == child) {
			child = new Element(name);
			parent.addChild(child);
		}
		return child;
	}

	/** Returns the parent of an element in the subtree of root, or null. */
	static Element parent(final Element root, final Element element) {
		for (final Element child : root.getChildren()) {
			if (child == element) {
				return root;
			}
			final Element found = parent(child, element);
			if (null != found) {
				return found;
			}
		}
		return null;
	}

	/** Removes an element from its parent in the subtree of root. */
	static void detach(final Element root, final Element element) {
		final Element parent = parent(root, element);
		if (null != parent) {
			parent.getChildren().remove(element);
		}
	}

	/** Returns every element of that name (of any name for null) in the subtree, in document order. */
	static List<Element> descendants(final Element root, final String name) {
		final List<Element> list = new ArrayList<Element>();
		collect(root, name, list);
		return list;
	}

	private static void collect(final Element element, final String name, final List<Element> list) {
		for (final Element child : element.getChildren()) {
			if (null == name || child.getName().equals(name)) {
				list.add(child);
			}
			collect(child, name, list);
		}
	}

	/** Writes ids as a comma-separated list. */
	static String csv(final Collection<Integer> ids) {
		final StringBuilder sb = new StringBuilder();
		for (final Integer id : ids) {
			sb.append(sb.length() > 0 ? "," : "").append(id);
		}
		return sb.toString();
	}

	/** Returns the first of the elements whose id is the one given, or null. */
	static Element withId(final List<Element> elements, final int id) {
		for (final Element element : elements) {
			if (element.getInt("id") == id) {
				return element;
			}
		}
		return null;
	}

	/**
	 * Returns the first child of that name whose id is the one given; when there is none, null,
	 * or when create is set a new child of that name with that id, added.
	 */
	static Element childWithId(final Element parent, final String name, final int id, final boolean create) {
		final Element found = withId(parent.getChildren(name), id);
		if (null != found || !create) {
			return found;
		}
		final Element child = new Element(name);
		child.addAttribute("id", id);
		parent.addChild(child);
		return child;
	}

	/** Returns the children of that name whose id is the one given. */
	static List<Element> childrenWithId(final Element parent, final String name, final int id) {
		final List<Element> list = new ArrayList<Element>();
		for (final Element child : parent.getChildren(name)) {
			if (child.getInt("id", Integer.MIN_VALUE) == id) {
				list.add(child);
			}
		}
		return list;
	}

	/** Removes the children of a list, when there is one, whose attribute (-1 when missing) has that value. */
	static void removeChildren(final Element list, final String attribute, final int value) {
		if (null != list) {
			final List<Element> gone = new ArrayList<Element>();
			for (final Element child : list.getChildren()) {
				if (child.getInt(attribute, -1) == value) {
					gone.add(child);
				}
			}
			list.getChildren().removeAll(gone);
		}
	}

	/** Returns the ids of a comma-separated attribute, in order, without repeats. */
	static Set<Integer> idSet(final Element element, final String attribute) {
		return new LinkedHashSet<Integer>(Store.ids(element.getString(attribute)));
	}

	/** Reads a list of ids sent by a caller: Integers, their text, or EventSettings (event id). */
	static List<Integer> intList(final Collection<?> values) {
		final List<Integer> ids = new ArrayList<Integer>();
		if (null != values) {
			for (final Object value : values) {
				if (value instanceof EventSettings) {
					ids.add(((EventSettings) value).getEventId());
				} else if (value instanceof Number) {
					ids.add(((Number) value).intValue());
				} else if (null != value) {
					ids.add(Integer.valueOf(value.toString().trim()));
				}
			}
		}
		return ids;
	}

	/**
	 * Returns a stored element that was looked for.
	 *
	 * @throws NotFoundException naming what and the id looked for, when it was not found (null)
	 */
	static Element found(final Element element, final String what, final int id) throws NotFoundException {
		if (null == element) {
			throw new NotFoundException(what + " " + id);
		}
		return element;
	}

	/** Stamps the element with the present time as its last update (and creation when new). */
	static void stamp(final Element element, final boolean created) {
		final String now = format(STAMP, System.currentTimeMillis());
		if (created) {
			element.addAttribute("creation", now);
		}
		element.addAttribute("lastUpdate", now);
	}

	/**
	 * Checks a name that a caller sets: an empty one is refused, as is a name the settings ask
	 * to clear.
	 *
	 * @throws WrongValue for an empty name
	 */
	static void checkName(final String name, final boolean clear) throws WrongValue {
		if (clear || null == name || name.trim().isEmpty()) {
			throw new WrongValue();
		}
	}

	/**
	 * Refuses a name that the settings set empty: their setName("") raises the clear flag that
	 * is given here. A name never set is taken as it is (WizardBookingResaMultiple makes its
	 * test activity without one).
	 *
	 * @throws WrongValue when the name was set empty
	 */
	static void checkName(final boolean clear) throws WrongValue {
		if (clear) {
			throw new WrongValue();
		}
	}

	// ------------------------------------------------------------------ resources

	/** Returns the category type of a name (classroom and equipment as room and resource), or -1. */
	static int categoryType(final String name) {
		if (null == name) {
			return -1;
		}
		final String lower = name.trim().toLowerCase();
		if ("classroom".equals(lower)) {
			return 3;
		}
		if ("equipment".equals(lower)) {
			return 4;
		}
		for (int i = 0; i < CATEGORIES.length; i++) {
			if (CATEGORIES[i].equals(lower)) {
				return i + 1;
			}
		}
		return -1;
	}

	/** Returns the stored category of that type, made when missing, or null for no such type. */
	static Element category(final Element project, final int type, final boolean create) {
		if (type < 1 || type > CATEGORIES.length) {
			return null;
		}
		final Element resources = child(project, "resources");
		for (final Element category : resources.getChildren("category")) {
			if (category.getInt("type", -1) == type) {
				return category;
			}
		}
		if (!create) {
			return null;
		}
		final Element category = new Element("category");
		category.addAttribute("type", type);
		category.addAttribute("name", CATEGORIES[type - 1]);
		resources.addChild(category);
		return category;
	}

	/** Returns the stored categories in type order. */
	static List<Element> categories(final Element project) {
		final List<Element> list = new ArrayList<Element>();
		for (int type = 1; type <= CATEGORIES.length; type++) {
			final Element category = category(project, type, false);
			if (null != category) {
				list.add(category);
			}
		}
		return list;
	}

	/** Returns the category element that holds a resource or folder of resources. */
	static Element categoryOf(final Element project, final Element node) {
		for (final Element category : child(project, "resources").getChildren("category")) {
			if (category == node || null != parent(category, node)) {
				return category;
			}
		}
		return null;
	}

	/** Returns the resource or folder of resources of that id, or null. */
	static Element resourceNode(final Element project, final int id) {
		final Element found = Store.findById(child(project, "resources"), id);
		return null != found && ("resource".equals(found.getName()) || "folder".equals(found.getName())) ? found : null;
	}

	/**
	 * Returns the resource or folder of resources of that id.
	 *
	 * @throws NotFoundException if there is none
	 */
	static Element resourceNodeOrFail(final Element project, final int id) throws NotFoundException {
		return found(resourceNode(project, id), "resource", id);
	}

	/** Tells whether the user may read the category that holds a resource or folder of resources. */
	static boolean readable(final Element user, final Element project, final Element node) {
		final Element category = categoryOf(project, node);
		return null != category && Store.mayReadCategory(user, category.getInt("type"));
	}

	/**
	 * Returns the resource or folder of resources of that id, found only in a category the user
	 * may read.
	 *
	 * @throws NotFoundException if there is none the user may read
	 */
	static Element readableResource(final Element user, final Element project, final int id) throws NotFoundException {
		final Element node = resourceNode(project, id);
		if (null == node || !readable(user, project, node)) {
			throw new NotFoundException("resource " + id);
		}
		return node;
	}

	/** Returns the id of a resource or folder of resources, then those of the resources and folders in it. */
	static List<Integer> idsWithin(final Element node) {
		final List<Integer> ids = new ArrayList<Integer>();
		ids.add(node.getInt("id"));
		for (final Element inside : descendants(node, "resource")) {
			ids.add(inside.getInt("id"));
		}
		for (final Element inside : descendants(node, "folder")) {
			ids.add(inside.getInt("id"));
		}
		return ids;
	}

	/** Returns every resource (leaf) of the project. */
	static List<Element> allResources(final Element project) {
		return descendants(child(project, "resources"), "resource");
	}

	/** Returns the ids of the resource and of every member of its sets, recursively. */
	static Set<Integer> expand(final Element project, final Collection<Integer> ids) {
		final Set<Integer> all = new LinkedHashSet<Integer>();
		final List<Integer> todo = new ArrayList<Integer>(ids);
		while (!todo.isEmpty()) {
			final Integer id = todo.remove(0);
			if (all.add(id)) {
				final Element node = resourceNode(project, id);
				if (null != node) {
					todo.addAll(Store.ids(node.getString("members")));
				}
			}
		}
		return all;
	}

	/** Returns the ids of the groups of a resource: its folders and the sets that list it, up. */
	static Set<Integer> groups(final Element project, final Element node) {
		final Set<Integer> groups = new LinkedHashSet<Integer>();
		final Element category = categoryOf(project, node);
		final List<Element> todo = new ArrayList<Element>();
		todo.add(node);
		while (!todo.isEmpty()) {
			final Element current = todo.remove(0);
			Element up = null == category ? null : parent(category, current);
			while (null != up && "folder".equals(up.getName())) {
				if (groups.add(up.getInt("id"))) {
					todo.add(up);
				}
				up = parent(category, up);
			}
			if (current.hasAttribute("id")) {
				final int id = current.getInt("id");
				for (final Element set : allResources(project)) {
					if (Store.ids(set.getString("members")).contains(id) && groups.add(set.getInt("id"))) {
						todo.add(set);
					}
				}
			}
		}
		return groups;
	}

	/** Returns the path of folder names down to a resource node, "/" separated. */
	static String path(final Element project, final Element node) {
		final Element category = categoryOf(project, node);
		final StringBuilder path = new StringBuilder();
		Element up = null == category ? null : parent(category, node);
		while (null != up && "folder".equals(up.getName())) {
			path.insert(0, "/" + up.getString("name"));
			up = parent(category, up);
		}
		return path.toString();
	}

	/**
	 * Returns the reply of a resource or folder of resources: its stored attributes with
	 * category (name), isGroup (a folder), fatherId (its folder, -1 at the top) and path; with
	 * details also the stored characteristics, costs and setup times, and for a set
	 * {@code <members>} with each member's id, name and category.
	 */
	static Element resourceReply(final Element project, final Element node, final boolean details) {
		final Element reply = Store.copy(node, "resource");
		final Element category = categoryOf(project, node);
		reply.addAttribute("category", null == category ? "" : category.getString("name"));
		reply.addAttribute("isGroup", "folder".equals(node.getName()));
		final Element father = null == category ? null : parent(category, node);
		reply.addAttribute("fatherId", null != father && "folder".equals(father.getName()) ? father.getInt("id") : -1);
		reply.addAttribute("path", path(project, node));
		if (details && "resource".equals(node.getName())) {
			for (final Element child : node.getChildren()) {
				reply.addChild(Store.deepCopy(child));
			}
			if (node.hasAttribute("members")) {
				reply.addChild(addReferences(new Element("members"), project, Store.ids(node.getString("members"))));
			}
		}
		return reply;
	}

	/** Returns {@code <resource id name category/>} for a resource that a record refers to. */
	static Element reference(final Element project, final Element node) {
		final Element reference = new Element("resource");
		reference.addAttribute("id", node.getString("id"));
		reference.addAttribute("name", node.getString("name"));
		final Element category = categoryOf(project, node);
		reference.addAttribute("category", null == category ? "" : category.getString("name"));
		return reference;
	}

	/** Adds to the parent a reference of each id that is a stored resource; returns the parent. */
	static Element addReferences(final Element parent, final Element project, final Collection<Integer> ids) {
		for (final Integer id : ids) {
			final Element node = resourceNode(project, id);
			if (null != node) {
				parent.addChild(reference(project, node));
			}
		}
		return parent;
	}

	/** Removes an id from a comma-separated attribute; tells whether it was there. */
	static boolean removeId(final Element element, final String attribute, final int id) {
		final Set<Integer> ids = idSet(element, attribute);
		if (ids.remove(id)) {
			element.addAttribute(attribute, csv(ids));
			return true;
		}
		return false;
	}

	/** Adds an id to a comma-separated attribute, once. */
	static void addId(final Element element, final String attribute, final int id) {
		final Set<Integer> ids = idSet(element, attribute);
		if (ids.add(id)) {
			element.addAttribute(attribute, csv(ids));
		}
	}

	// ------------------------------------------------------------------ activities

	/** Returns the activity of that id, or null. */
	static Element activity(final Element project, final int id) {
		final Element found = Store.findById(child(project, "activities"), id);
		return null != found && "activity".equals(found.getName()) ? found : null;
	}

	/**
	 * Returns the activity of that id.
	 *
	 * @throws NotFoundException if there is none
	 */
	static Element activityOrFail(final Element project, final int id) throws NotFoundException {
		return found(activity(project, id), "activity", id);
	}

	/** Returns the folder of activities of that id, or null. */
	static Element activityFolder(final Element project, final int id) {
		final Element found = Store.findById(child(project, "activities"), id);
		return null != found && "folder".equals(found.getName()) ? found : null;
	}

	/**
	 * Returns the folder of activities of that id.
	 *
	 * @throws NotFoundException if there is none
	 */
	static Element activityFolderOrFail(final Element project, final int id) throws NotFoundException {
		return found(activityFolder(project, id), "folder", id);
	}

	/** Returns every activity of the project. */
	static List<Element> allActivities(final Element project) {
		return descendants(child(project, "activities"), "activity");
	}

	/** Returns the id of the folder holding an activity or folder, -1 at the top. */
	static int folderId(final Element project, final Element element) {
		final Element parent = parent(child(project, "activities"), element);
		return null != parent && "folder".equals(parent.getName()) ? parent.getInt("id") : -1;
	}

	/** Returns the ids of every resource an activity names: imposed, optional and chosen. */
	static Set<Integer> activityResources(final Element activity) {
		final Set<Integer> ids = idSet(activity, "resources");
		ids.addAll(idSet(activity, "optional"));
		for (final Element choice : activity.getChildren("choice")) {
			for (final Element member : choice.getChildren("member")) {
				ids.add(member.getInt("id"));
			}
		}
		return ids;
	}

	/** Removes a resource from an activity: imposed, optional, its properties there and its place in choices. */
	static void removeResource(final Element activity, final int resourceId) {
		removeId(activity, "resources", resourceId);
		removeId(activity, "optional", resourceId);
		activity.getChildren().removeAll(childrenWithId(activity, "participant", resourceId));
		for (final Element choice : activity.getChildren("choice")) {
			choice.getChildren().removeAll(childrenWithId(choice, "member", resourceId));
		}
	}

	/**
	 * Returns the reply of an activity: its stored attributes with folderId, and
	 * {@code <resources>} (see {@link #participantsReply}).
	 */
	static Element activityReply(final Element project, final Element activity) {
		final Element reply = Store.copy(activity);
		reply.addAttribute("folderId", folderId(project, activity));
		reply.addChild(participantsReply(project, activity));
		return reply;
	}

	/**
	 * Returns the resources of an activity: {@code <resources>} with {@code <resource id name
	 * category quantity load imposed|optional="true"/>} for each resource it takes,
	 * {@code <or id nb automatic kind><and id name category quantity/>..</or>} for each choice
	 * (kind "choose" or "request"; a dynamic list in a choice as {@code <and id list="true"/>})
	 * and {@code <dynamicList id perm quantity priority/>} for each dynamic list.
	 */
	static Element participantsReply(final Element project, final Element activity) {
		final Element resources = new Element("resources");
		for (final String kind : new String[] { "resources", "optional" }) {
			for (final Integer id : Store.ids(activity.getString(kind))) {
				final Element node = resourceNode(project, id);
				final Element reference = null == node ? new Element("resource") : reference(project, node);
				reference.addAttribute("id", id);
				final Element participant = participant(activity, id, false);
				reference.addAttribute("quantity", null == participant ? "1" : participant.getString("quantity", "1"));
				reference.addAttribute("load", null == participant ? "1.0" : participant.getString("load", "1.0"));
				if (null != participant && participant.hasAttribute("continuous")) {
					reference.addAttribute("continuous", participant.getString("continuous"));
				}
				reference.addAttribute("resources".equals(kind) ? "imposed" : "optional", true);
				resources.addChild(reference);
			}
		}
		for (final Element choice : activity.getChildren("choice")) {
			final Element or = Store.copy(choice, "or");
			for (final Element member : choice.getChildren()) {
				final Element node = "member".equals(member.getName()) ? resourceNode(project, member.getInt("id")) : null;
				final Element and = null == node ? new Element("and") : Store.copy(reference(project, node), "and");
				and.addAttribute("id", member.getString("id"));
				and.addAttribute("quantity", member.getString("quantity", "1"));
				if ("list".equals(member.getName())) {
					and.addAttribute("list", true);
				}
				or.addChild(and);
			}
			resources.addChild(or);
		}
		for (final Element list : activity.getChildren("dynamicList")) {
			resources.addChild(Store.copy(list));
		}
		return resources;
	}

	/** Returns the stored properties of a resource in an activity, made when asked and missing. */
	static Element participant(final Element activity, final int resourceId, final boolean create) {
		return childWithId(activity, "participant", resourceId, create);
	}

	// ------------------------------------------------------------------ events

	/** Returns the stored events of the project. */
	static List<Element> events(final Element project) {
		return child(project, "events").getChildren("event");
	}

	/** Returns the stored event of that id, or null. */
	static Element event(final Element project, final int id) {
		return withId(events(project), id);
	}

	/**
	 * Returns the stored event of that id.
	 *
	 * @throws NotFoundException if there is none
	 */
	static Element eventOrFail(final Element project, final int id) throws NotFoundException {
		return found(event(project, id), "event", id);
	}

	/**
	 * Returns the stored event that settings name: by event id, or by activity, session and
	 * repetition when the event id is not given.
	 *
	 * @throws NotFoundException if there is none
	 */
	static Element event(final Element project, final EventSettings settings) throws NotFoundException {
		return eventOrFail(project, settings.getEventId(), settings.getActivityId(), settings.getSession(),
			settings.getRepetition());
	}

	/**
	 * Returns the stored event that a caller names in a list: by EventSettings (see
	 * {@link #event(Element, EventSettings)}) or by its id (a number or its text).
	 *
	 * @throws NotFoundException if there is none
	 */
	static Element eventNamed(final Element project, final Object value) throws NotFoundException {
		final Element event = value instanceof EventSettings ? event(project, (EventSettings) value)
			: event(project, intList(Collections.singletonList(value)).get(0));
		if (null == event) {
			throw new NotFoundException("event " + value);
		}
		return event;
	}

	/**
	 * Returns the event of that id (when above 0), else the one of activity, session, repetition.
	 *
	 * @throws NotFoundException if there is none
	 */
	static Element eventOrFail(final Element project, final int eventId, final int activityId, final int session,
			final int repetition) throws NotFoundException {
		return found(event(project, eventId, activityId, session, repetition), "event", eventId);
	}

	/** Returns the event of that id (when above 0), else the one of activity, session, repetition. */
	static Element event(final Element project, final int eventId, final int activityId, final int session,
			final int repetition) {
		if (eventId > 0) {
			return event(project, eventId);
		}
		for (final Element event : events(project)) {
			if (event.getInt("activityId", -1) == activityId && event.getInt("session", -1) == session
					&& event.getInt("repetition", -1) == repetition) {
				return event;
			}
		}
		return null;
	}

	/**
	 * Returns the reply of an event: its stored attributes with name and type (of its activity),
	 * date (dd/MM/yyyy), startHour and endHour (HH:mm) from the calendar,
	 * {@code <resources>} with a {@code <resource id name category/>} each, and
	 * {@code <activity>} with the stored attributes of its activity.
	 */
	static Element eventReply(final Element project, final Element event) {
		final Element reply = Store.copy(event, "event");
		final Element activity = activity(project, event.getInt("activityId", -1));
		reply.addAttribute("name", null == activity ? "" : activity.getString("name"));
		reply.addAttribute("type", null == activity ? "" : activity.getString("type"));
		final Grid grid = new Grid(project);
		final int week = event.getInt("week");
		final int day = event.getInt("day");
		final int slot = event.getInt("slot");
		final int duration = event.getInt("duration");
		if (grid.contains(week, day, slot, 1)) {
			reply.addAttribute("date", format("dd/MM/yyyy", grid.dayStart(week, day)));
			reply.addAttribute("startHour", format("HH:mm", grid.slotStart(week, day, slot)));
			reply.addAttribute("endHour", format("HH:mm", grid.slotEnd(week, day, slot, duration)));
		}
		reply.addChild(addReferences(new Element("resources"), project, Store.ids(event.getString("resources"))));
		if (null != activity) {
			reply.addChild(Store.copy(activity));
		}
		return reply;
	}

	/** Tells whether two stored events take slots of the same day that overlap. */
	static boolean overlap(final Element a, final int week, final int day, final int slot, final int duration) {
		return a.getInt("week") == week && a.getInt("day") == day && a.getInt("slot") < slot + duration
			&& slot < a.getInt("slot") + a.getInt("duration");
	}

	/**
	 * Returns the first resource of the ids (sets counted with their members) that another event
	 * than those excluded takes at that time, or -1 when all are free.
	 */
	static int clash(final Element project, final Collection<Integer> resourceIds, final int week, final int day,
			final int slot, final int duration, final Collection<Integer> excludedEvents) {
		for (final Element other : events(project)) {
			if (!excludedEvents.contains(other.getInt("id")) && overlap(other, week, day, slot, duration)) {
				final Set<Integer> used = expand(project, Store.ids(other.getString("resources")));
				for (final Integer id : resourceIds) {
					if (!Collections.disjoint(expand(project, Collections.singleton(id)), used)) {
						return id;
					}
				}
			}
		}
		return -1;
	}

	// ------------------------------------------------------------------ history (log of writes)

	/** Category keywords of struct/LogDataParser by type (index + 1). */
	static final String[] KEYWORDS = {
		"trainee", "instructor", "classroom", "equipment", "category5", "category6", "category7", "category8" };

	/** Returns the LogDataParser keyword of the category that holds a resource or folder, "" for none. */
	static String keyword(final Element project, final Element node) {
		final Element category = categoryOf(project, node);
		return null == category ? "" : KEYWORDS[category.getInt("type") - 1];
	}

	/**
	 * Logs a write (action "create", "update", "remove"..) of an activity, event, resource or
	 * folder of resources, or link with Store.log, its history as child (see history). A removal
	 * is logged before the record leaves the project.
	 */
	static void log(final Store store, final Element user, final Element project, final Element record,
			final String action) {
		final String kind = record.getName();
		final Element history = history(store, project, record);
		store.log(user, project.getInt("id"), "activity".equals(kind) ? FiltersLogs.ACTIVITY : "event".equals(kind)
			? FiltersLogs.EVENT : "link".equals(kind) ? FiltersLogs.LINK : FiltersLogs.RESOURCE, record.getInt("id"),
			history.getString("name"), action, history);
	}

	/**
	 * Returns the history of a stored record in the form struct/LogDataParser reads: its
	 * attributes and {@code <rights profileName/>}, and for an activity {@code <resources>} of
	 * {@code <and id quantity name/>} (imposed) and {@code <or|orRequest quantity category>}
	 * (choices); for an event name (of its activity), isLockPosition, isLockResources,
	 * isSoftKeepResources and {@code <resources>}; for a resource category (keyword), size,
	 * number, {@code <constraints distribution quality>} with costs, caracteristics and counters
	 * ({@code <x name value/>}), {@code <allMembers>} and {@code <memberships>}; for a link its
	 * type (notSameDay for nsd), isActive, isContinuous, a child named by the type and
	 * {@code <activities>}. Any other record is copied.
	 */
	static Element history(final Store store, final Element project, final Element record) {
		final Element history = Store.copy(record);
		final String kind = record.getName();
		if ("activity".equals(kind)) {
			final Element resources = named(project, "resources", Store.ids(record.getString("resources")), record);
			for (final Element choice : record.getChildren("choice")) {
				final Element or = named(project, "request".equals(choice.getString("kind")) ? "orRequest" : "or",
					ids(choice.getChildren("member")), choice);
				or.addAttribute("quantity", choice.getString("nb"));
				final Element first = or.hasChildren() ? resourceNode(project, or.getChildren().get(0).getInt("id"))
					: null;
				or.addAttribute("category", null == first ? "" : keyword(project, first));
				resources.addChild(or);
			}
			history.addChild(resources);
		} else if ("event".equals(kind)) {
			final Element activity = activity(project, record.getInt("activityId", -1));
			history.addAttribute("name", null == activity ? "" : activity.getString("name"));
			history.addAttribute("isLockPosition", record.getBoolean("lockDate", false));
			history.addAttribute("isLockResources", record.getBoolean("lockResources", false));
			history.addAttribute("isSoftKeepResources", record.getBoolean("softKeep", false));
			history.addChild(named(project, "resources", Store.ids(record.getString("resources")), null));
		} else if ("resource".equals(kind) || "folder".equals(kind)) {
			history.addAttribute("category", keyword(project, record));
			history.addAttribute("size", record.getString("capacity"));
			history.addAttribute("number", record.getString("quantity"));
			final Element constraints = new Element("constraints");
			constraints.addAttribute("distribution", record.getString("distribution"));
			constraints.addAttribute("quality", record.getString("quality"));
			final String[] lists = { "cost", "costs", "costs", "characteristic", "caracteristics", "characteristics" };
			for (int i = 0; i < lists.length; i += 3) {
				final Element list = new Element(lists[i + 1]);
				final Element known = project.getChild(lists[i + 2]);
				for (final Element stored : record.getChildren(lists[i])) {
					final Element reference = null == known ? null : withId(known.getChildren(), stored.getInt("id"));
					final Element value = Store.copy(stored);
					value.addAttribute("name", stored.getString("name", null == reference ? ""
						: reference.getString("name")));
					list.addChild(value);
				}
				constraints.addChild(list);
			}
			final Element counters = new Element("counters");
			for (final String counter : new String[] { "counterDay", "counterWeek", "counterMonth", "counterYear" }) {
				if (record.hasAttribute(counter)) {
					final Element value = new Element("counter");
					value.addAttribute("name", counter);
					value.addAttribute("value", record.getString(counter));
					counters.addChild(value);
				}
			}
			constraints.addChild(counters);
			history.addChild(constraints);
			history.addChild(named(project, "allMembers", Store.ids(record.getString("members")), record));
			final List<Integer> sets = new ArrayList<Integer>();
			for (final Element set : allResources(project)) {
				if (idSet(set, "members").contains(record.getInt("id"))) {
					sets.add(set.getInt("id"));
				}
			}
			history.addChild(named(project, "memberships", sets, null));
		} else if ("link".equals(kind)) {
			final String type = "nsd".equals(record.getString("type")) ? "notSameDay" : record.getString("type");
			history.addAttribute("type", type);
			history.addAttribute("isActive", record.getBoolean("active", true));
			history.addAttribute("isContinuous", record.getBoolean("continuous", false));
			final Element detail = new Element(type);
			final String prefix = "notSameDay".equals(type) ? "nsd" : "successive";
			final String[] from = { "seqType", "atLeastNb", "atLeastUnit", "atMostNb", "atMostUnit", "successiveGap",
				prefix + "Unit", prefix + "Mode" };
			final String[] to = { "type", "atLeast", "atLeastUnit", "atMost", "atMostUnit", "gap", "unit", "mode" };
			for (int i = 0; i < from.length; i++) {
				detail.addAttribute(to[i], record.getString(from[i]));
			}
			for (final String flag : new String[] { "countVacationDays", "countVacationSlots", "discrete",
					"transfertLag" }) {
				detail.addAttribute(flag, record.getBoolean(flag, false));
			}
			history.addChild(detail);
			final Element activities = new Element("activities");
			for (final Integer id : Store.ids(record.getString("activities"))) {
				final Element activity = activity(project, id);
				if (null != activity) {
					activities.addChild(Store.copy(activity));
				}
			}
			history.addChild(activities);
		} else {
			return history;
		}
		final Element profiles = store.getRoot().getChild("profiles");
		final Element profile = null == profiles ? null
			: withId(profiles.getChildren("profile"), record.getInt("profileId", -1));
		final Element rights = new Element("rights");
		rights.addAttribute("profileName", null == profile ? "" : profile.getString("name"));
		history.addChild(rights);
		return history;
	}

	/** Returns the ids of the elements, in order. */
	private static List<Integer> ids(final List<Element> elements) {
		final List<Integer> ids = new ArrayList<Integer>();
		for (final Element element : elements) {
			ids.add(element.getInt("id"));
		}
		return ids;
	}

	/**
	 * Returns an element of that name with {@code <and id quantity name/>} for each id of a
	 * stored resource; the quantity is the one the owner (an activity, a set or a choice; none:
	 * 1) keeps for it.
	 */
	private static Element named(final Element project, final String name, final List<Integer> ids,
			final Element owner) {
		final Element list = new Element(name);
		for (final Integer id : ids) {
			final Element node = resourceNode(project, id);
			if (null != node) {
				final Element and = new Element("and");
				and.addAttribute("id", id);
				and.addAttribute("quantity", quantity(owner, id));
				and.addAttribute("name", node.getString("name"));
				list.addChild(and);
			}
		}
		return list;
	}

	private static int quantity(final Element owner, final int id) {
		if (null == owner) {
			return 1;
		}
		for (final String pair : owner.getString("memberQuantities").split(",")) {
			if (pair.startsWith(id + ":")) {
				return Integer.parseInt(pair.substring(pair.indexOf(':') + 1));
			}
		}
		for (final Element child : owner.getChildren()) {
			if (child.getInt("id", Integer.MIN_VALUE) == id && child.hasAttribute("quantity")) {
				return child.getInt("quantity");
			}
		}
		return 1;
	}

	// ------------------------------------------------------------------ calendar

	/**
	 * The calendar of a project read into numbers, as CalendarCalls serves it: week dates
	 * (dd/MM/yyyy) and slot times (HH:mm:ss) in UTC; week, day and slot numbers counted from 0 at
	 * the first one in use.
	 */
	static final class Grid {
		final int firstWeek, firstDay, firstSlot;
		final int nbWeeks, nbDays, nbSlots;
		final int granularity;
		final long[] weekStarts;
		final int[] dayOffsets;
		final long[] slotTimes;
		final Element calendar;

		Grid(final Element project) {
			calendar = project.getChild("calendar");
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

		/** Tells whether an event of that duration fits the calendar at that week, day and slot. */
		boolean contains(final int week, final int day, final int slot, final int duration) {
			return week >= 0 && week < nbWeeks && day >= 0 && day < nbDays && slot >= 0 && duration >= 1
				&& slot + duration <= nbSlots;
		}

		/** Tells whether the week and day are in use. */
		boolean containsDay(final int week, final int day) {
			return week >= 0 && week < nbWeeks && day >= 0 && day < nbDays;
		}

		/** Midnight UTC of a day in use: the week's date plus the day's offset minus one. */
		long dayStart(final int week, final int day) {
			return weekStarts[firstWeek - 1 + week] + (dayOffsets[firstDay - 1 + day] - 1) * DAY;
		}

		long slotStart(final int week, final int day, final int slot) {
			return dayStart(week, day) + slotTimes[firstSlot - 1 + slot];
		}

		/** The end of an event: the start of the slot after it, or the last slot plus the granularity. */
		long slotEnd(final int week, final int day, final int slot, final int duration) {
			final int next = firstSlot - 1 + slot + duration;
			if (next < slotTimes.length) {
				return dayStart(week, day) + slotTimes[next];
			}
			return dayStart(week, day) + slotTimes[slotTimes.length - 1] + (next - slotTimes.length + 1) * granularity * 60000L;
		}

		/** Returns {week, day, slot} of the slot that starts at that date, or null. */
		int[] position(final Date date) {
			final long day = startOfDay(date.getTime());
			for (int w = 0; w < nbWeeks; w++) {
				for (int d = 0; d < nbDays; d++) {
					if (dayStart(w, d) == day) {
						for (int s = 0; s < nbSlots; s++) {
							if (slotStart(w, d, s) == date.getTime()) {
								return new int[] { w, d, s };
							}
						}
						return null;
					}
				}
			}
			return null;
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

		/**
		 * Returns where a date falls: {@code <date><week id name/><day id name/><slot id name/></date>}
		 * with the week in use whose seven days hold the date, the day in use of that date and the
		 * slot (see {@link #slot}), each id -1 (and no name) when the date is in none.
		 */
		Element dateReply(final Date date) {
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

		/** Returns {week, day} of a day counted over the whole calendar, or null past its end. */
		int[] day(final int absoluteDay) {
			if (absoluteDay < 0 || absoluteDay >= nbWeeks * nbDays) {
				return null;
			}
			return new int[] { absoluteDay / nbDays, absoluteDay % nbDays };
		}

		/**
		 * Returns the number of slots of a duration the way activity settings give it: hours
		 * when the granularity is a multiple of 30 minutes, minutes otherwise; at least one.
		 */
		int slots(final String duration) {
			if (null == duration || duration.trim().isEmpty()) {
				return 1;
			}
			final double value = Double.parseDouble(duration.trim());
			final double minutes = 0 == granularity % 30 ? value * 60 : value;
			return Math.max(1, (int) Math.round(minutes / granularity));
		}
	}

	/** Midnight UTC of the day of a time. */
	static long startOfDay(final long time) {
		return Math.floorDiv(time, DAY) * DAY;
	}

	static String format(final String pattern, final long time) {
		final SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setTimeZone(UTC);
		return format.format(new Date(time));
	}

	static long parse(final String pattern, final String text) {
		final SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setTimeZone(UTC);
		try {
			return format.parse(text).getTime();
		} catch (final ParseException e) {
			throw new IllegalStateException("Invalid date " + text + " in the stored data", e);
		}
	}
}
