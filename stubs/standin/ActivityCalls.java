/*
 * Stand-in for the scheduling server: not the real server, only what the web tier needs to run
 * against (see StandInServer).
 */
package standin;

import com.zalmelin.beans.XmlMessage;
import com.zalmelin.beans.XmlMessageElement;
import com.zalmelin.beans.filters.FiltersActivities;
import com.zalmelin.beans.filters.FiltersEvents;
import com.zalmelin.beans.filters.FiltersFolders;
import com.zalmelin.beans.filters.FiltersLinks;
import com.zalmelin.beans.settings.ActivitySettings;
import com.zalmelin.beans.settings.CostSettings;
import com.zalmelin.beans.settings.FolderSettings;
import com.zalmelin.beans.settings.LinkSettings;
import com.zalmelin.beans.settings.RequestSettings;
import com.zalmelin.beans.settings.ResourceNode;
import com.zalmelin.errors.AdeException;
import com.zalmelin.errors.NotFoundException;
import com.zalmelin.errors.ProjectNotFoundException;
import com.zalmelin.errors.WrongValue;
import com.zalmelin.struct.Field;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Remote calls of activities, their folders and links, on the stored activities (see
 * Records). An activity keeps its imposed resources in {@code resources} and its optional ones in
 * {@code optional} (comma-separated ids); {@code <participant id quantity load continuous>}
 * (with {@code <cost id name value/>}) holds what is set for one of them;
 * {@code <choice id nb automatic kind continuous>} with {@code <member id quantity/>} and
 * {@code <list id/>} is a choice among resources or dynamic lists (kind "choose", or "request"
 * for a request), {@code <dynamicList id perm priority quantity/>} a dynamic list it takes.
 * Duration is in slots: the duration of ActivitySettings is read in hours when the calendar's
 * granularity is a multiple of 30 minutes, in minutes otherwise (as WizardBookingResaMultiple
 * writes it).
 * <p>
 * A request (addCourseRequestResource, addCourseRequestDynamicList, or a request choice of the
 * settings) is a choice of kind "request" in the activity and a
 * {@code <request id activityId resourceId|listId quantity message .. userId date state="waiting"/>}
 * in the project's {@code <requests>}, with the same id, which the workflow calls read.
 * Links are {@code <link id name type .. activities/>} in the project's {@code <links>}.
 */
public final class ActivityCalls {
	private final Store store;

	public ActivityCalls(final Store store) {
		this.store = store;
	}

	// ------------------------------------------------------------------ lists

	/** Returns {@code <activities>} of the activities that meet the filters (Records.activityReply). */
	public XmlMessage getActivities(final String identifier, final int projectId, final FiltersActivities filters,
			final int depth, final TimeZone timeZone, final Field... fields) throws ProjectNotFoundException, NotFoundException {
		return list(identifier, projectId, filters);
	}

	/** As getActivities. */
	public XmlMessage getCourses(final String identifier, final int projectId, final FiltersActivities filters,
			final int option, final boolean withDetails) throws ProjectNotFoundException {
		return list(identifier, projectId, filters);
	}

	/** As getActivities. */
	public XmlMessage getCrossedActivities(final String identifier, final int projectId, final FiltersActivities filters,
			final int depth, final TimeZone timeZone, final Field... fields) throws ProjectNotFoundException, NotFoundException {
		return list(identifier, projectId, filters);
	}

	private XmlMessage list(final String identifier, final int projectId, final FiltersActivities filters)
			throws ProjectNotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element reply = new Element("activities");
			for (final Element activity : matching(project, filters)) {
				reply.addChild(Records.activityReply(project, activity));
			}
			return new XmlMessageElement(reply);
		}
	}

	private static List<Element> matching(final Element project, final FiltersActivities filters) {
		final List<Element> list = new ArrayList<Element>();
		for (final Element activity : Records.allActivities(project)) {
			if (matches(project, activity, filters)) {
				list.add(activity);
			}
		}
		return list;
	}

	private static boolean matches(final Element project, final Element activity, final FiltersActivities filters) {
		return RecordFilters.activity(project, activity, null == filters ? null : filters.getFilters(),
			null == filters ? null : filters.getFilterIds());
	}

	/** Returns an activity (Records.activityReply). */
	public XmlMessage getActivityById(final String identifier, final int projectId, final int activityId, final int depth,
			final TimeZone timeZone, final Field... fields) throws ProjectNotFoundException, NotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			return new XmlMessageElement(Records.activityReply(project, Records.activityOrFail(project, activityId)));
		}
	}

	/** As getActivityById. */
	public XmlMessage getCourseById(final String identifier, final int projectId, final int courseId, final int mode,
			final boolean withDetails) throws ProjectNotFoundException, NotFoundException {
		return getActivityById(identifier, projectId, courseId, mode, null);
	}

	/** Returns the resources of an activity (Records.participantsReply). */
	public XmlMessage getCourseParticipants(final String identifier, final int projectId, final int courseId,
			final boolean withWeights) throws ProjectNotFoundException, NotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			return new XmlMessageElement(Records.participantsReply(project, Records.activityOrFail(project, courseId)));
		}
	}

	/**
	 * Returns the activities as a tree: {@code <activities>} with each folder as {@code <folder>}
	 * holding its folders and {@code <activity>} (Records.activityReply), the form TreeDataActivity
	 * walks. With filters, only the activities that meet them and the folders on their way; with
	 * folderOnly, only folders.
	 */
	public XmlMessage getCourseTree(final String identifier, final int projectId, final FiltersActivities filters,
			final int option, final boolean folderOnly, final boolean syntax) throws ProjectNotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element tree = new Element("activities");
			final boolean all = null == filters
				|| (filters.getFilters().isEmpty() && filters.getFilterIds().isEmpty());
			branch(project, Records.child(project, "activities"), tree, filters, all, folderOnly);
			return new XmlMessageElement(tree);
		}
	}

	/** As getCourseTree, with activities; the hierarchy flag is not used (the tree is always nested). */
	public XmlMessage getTreeActivities(final String identifier, final int projectId, final FiltersActivities filters,
			final int depth, final boolean hierarchy, final TimeZone timeZone, final Field... fields)
			throws ProjectNotFoundException, NotFoundException {
		return getCourseTree(identifier, projectId, filters, depth, false, true);
	}

	private static void branch(final Element project, final Element stored, final Element reply,
			final FiltersActivities filters, final boolean all, final boolean folderOnly) {
		for (final Element child : stored.getChildren()) {
			if ("folder".equals(child.getName())) {
				final Element folder = folderReply(project, child);
				branch(project, child, folder, filters, all, folderOnly);
				boolean holds = all;
				for (final Element activity : Records.descendants(child, "activity")) {
					holds |= matches(project, activity, filters);
				}
				if (holds) {
					reply.addChild(folder);
				}
			} else if ("activity".equals(child.getName()) && !folderOnly && matches(project, child, filters)) {
				reply.addChild(Records.activityReply(project, child));
			}
		}
	}

	/** Returns {@code <types><type name/>..</types>}: the types of the activities. */
	public XmlMessage getActivitiesTypes(final String identifier, final int projectId) throws ProjectNotFoundException {
		synchronized (store) {
			return new XmlMessageElement(ResourceCalls.types(store.project(identifier, projectId), "activity"));
		}
	}

	/** Returns the types of the activities and of the resources: {@code <types><type name kind/>..</types>}. */
	public XmlMessage getTypes(final String identifier, final int projectId) throws ProjectNotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element types = new Element("types");
			for (final String kind : new String[] { "activity", "resource" }) {
				for (final Element type : ResourceCalls.types(project, kind).getChildren()) {
					type.addAttribute("kind", kind);
					types.addChild(type);
				}
			}
			return new XmlMessageElement(types);
		}
	}

	/** Returns {@code <fields><field name/>..</fields>}: the attributes stored on the activities of every project. */
	public XmlMessage getActivityFields() throws ProjectNotFoundException {
		synchronized (store) {
			final List<Element> activities = new ArrayList<Element>();
			for (final Element project : store.projects()) {
				activities.addAll(Records.allActivities(project));
			}
			return new XmlMessageElement(ResourceCalls.fields(activities));
		}
	}

	/** Returns the fields of the activities of the project, in the form of getActivityFields, as {@code <panel>}. */
	public XmlMessage getPanelActivityXml(final String identifier, final int projectId) throws ProjectNotFoundException {
		synchronized (store) {
			return new XmlMessageElement(Store.copy(
				ResourceCalls.fields(Records.allActivities(store.project(identifier, projectId))), "panel"));
		}
	}

	/**
	 * Returns the activities that meet their filters, each with {@code <events>} of its events
	 * that meet theirs (Records.eventReply); option and limit are not used.
	 */
	public XmlMessage getActivitiesWithEvents(final String identifier, final int projectId,
			final FiltersActivities activityFilters, final FiltersEvents eventFilters, final int option, final int limit)
			throws AdeException, ProjectNotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element reply = new Element("activities");
			for (final Element activity : matching(project, activityFilters)) {
				final Element element = Records.activityReply(project, activity);
				final Element events = new Element("events");
				for (final Element event : Records.events(project)) {
					if (event.getInt("activityId", -1) == activity.getInt("id") && RecordFilters.event(project, event,
							null == eventFilters ? null : eventFilters.getFilters(),
							null == eventFilters ? null : eventFilters.getFilterIds())) {
						events.addChild(Records.eventReply(project, event));
					}
				}
				element.addChild(events);
				reply.addChild(element);
			}
			return new XmlMessageElement(reply);
		}
	}

	// ------------------------------------------------------------------ writing activities

	/**
	 * Creates an activity in the folder of the settings (the top for -1 or -2) and returns its
	 * id; the owner is the user unless the settings give one.
	 *
	 * @throws WrongValue for a name set empty
	 * @throws NotFoundException for an unknown folder or resource
	 */
	public int createCourse(final String identifier, final int projectId, final ActivitySettings settings)
			throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Element user = store.user(identifier);
			final Element project = store.project(identifier, projectId);
			Records.checkName(settings.isClearName());
			final Element folder = folder(project, settings.getFolderId());
			final Element activity = new Element("activity");
			final int id = store.newId();
			activity.addAttribute("id", id);
			activity.addAttribute("ownerId", user.getString("id"));
			activity.addAttribute("duration", new Records.Grid(project).slots(settings.getDuration()));
			apply(activity, settings);
			if (null != settings.getParticipants()) {
				participants(user, project, activity, settings.getParticipants());
			}
			Records.stamp(activity, true);
			folder.addChild(activity);
			Records.log(store, user, project, activity, "create");
			return id;
		}
	}

	/**
	 * Updates an activity with what the settings set or clear, moves it to their folder when
	 * they give one, and replaces its resources when they give some. Returns true.
	 *
	 * @throws WrongValue when the settings clear the name
	 */
	public boolean updateCourse(final String identifier, final int projectId, final int courseId,
			final ActivitySettings settings) throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Element user = store.user(identifier);
			final Element project = store.project(identifier, projectId);
			final Element activity = Records.activityOrFail(project, courseId);
			if (settings.isClearName()) {
				throw new WrongValue();
			}
			if (-2 != settings.getFolderId()) {
				final Element folder = folder(project, settings.getFolderId());
				Records.detach(Records.child(project, "activities"), activity);
				folder.addChild(activity);
			}
			if (!settings.getDuration().isEmpty()) {
				activity.addAttribute("duration", new Records.Grid(project).slots(settings.getDuration()));
			}
			apply(activity, settings);
			if (null != settings.getParticipants()) {
				clearParticipants(project, activity);
				participants(user, project, activity, settings.getParticipants());
			}
			Records.stamp(activity, false);
			Records.log(store, user, project, activity, "update");
			return true;
		}
	}

	/** Returns the folder of activities of that id, or the top of the activities for -1 and -2. */
	private static Element folder(final Element project, final int folderId) throws NotFoundException {
		if (folderId < 0) {
			return Records.child(project, "activities");
		}
		return Records.activityFolderOrFail(project, folderId);
	}

	/** Writes the fields the settings set (or clear) onto a stored activity. */
	private static void apply(final Element activity, final ActivitySettings s) {
		final String[] names = { "name", "type", "url", "code", "timezone", "codeX", "codeY", "codeZ", "info", "maxSeats",
			"seatsLeft", "email", "levelUser", "levelGroup", "levelOther" };
		final String[] values = { s.getName(), s.getType(), s.getUrl(), s.getCode(), s.getTimezone(), s.getCodeX(),
			s.getCodeY(), s.getCodeZ(), s.getInfo(), s.getMaxSeats(), s.getSeatsLeft(), s.getEmail(), s.getLevelUser(),
			s.getLevelGroup(), s.getLevelOther() };
		final boolean[] clear = { false, s.isClearType(), s.isClearUrl(), s.isClearCode(), s.isClearTimezone(),
			s.isClearCodeX(), s.isClearCodeY(), s.isClearCodeZ(), s.isClearInfo(), s.isClearMaxSeats(),
			s.isClearSeatsLeft(), false, false, false, false };
		for (int i = 0; i < names.length; i++) {
			if (null != values[i] && !values[i].isEmpty()) {
				activity.addAttribute(names[i], values[i]);
			} else if (clear[i] && activity.hasAttribute(names[i])) {
				activity.addAttribute(names[i], "");
			}
		}
		final String[] ints = { "size", "repetition", "weight" };
		final int[] intValues = { s.getSize(), s.getRepetition(), s.getWeight() };
		for (int i = 0; i < ints.length; i++) {
			if (-1 != intValues[i]) {
				activity.addAttribute(ints[i], intValues[i]);
			}
		}
		final String[] ids = { "ownerId", "profileId", "userId", "groupId" };
		final int[] idValues = { s.getOwnerId(), s.getProfileId(), s.getUserId(), s.getGroupId() };
		for (int i = 0; i < ids.length; i++) {
			if (-2 != idValues[i]) {
				activity.addAttribute(ids[i], idValues[i]);
			}
		}
		if (2 != s.getActive()) {
			activity.addAttribute("active", 1 == s.getActive());
		}
		if (null != s.getColor()) {
			activity.addAttribute("color", String.format("#%06x", s.getColor().getRGB() & 0xffffff));
		}
	}

	/** Removes every resource, choice and dynamic list of an activity, with its requests. */
	private static void clearParticipants(final Element project, final Element activity) {
		for (final Element choice : activity.getChildren("choice")) {
			removeRequest(project, choice.getInt("id"));
		}
		activity.addAttribute("resources", "");
		activity.addAttribute("optional", "");
		for (final String name : new String[] { "participant", "choice", "dynamicList" }) {
			activity.getChildren().removeAll(activity.getChildren(name));
		}
	}

	/**
	 * Adds the participants of ActivitySettings: a ResourceNode is an imposed resource (a
	 * negative id a dynamic list), a list [number, automatic, RequestSettings or null,
	 * ResourceNode..] a choice (a request when it has RequestSettings).
	 */
	private void participants(final Element user, final Element project, final Element activity,
			final List<?> participants) throws NotFoundException {
		for (final Object o : participants) {
			if (o instanceof ResourceNode) {
				final ResourceNode node = (ResourceNode) o;
				if (node.getResourceId() < 0) {
					final Element list = new Element("dynamicList");
					list.addAttribute("id", -node.getResourceId());
					list.addAttribute("perm", 0);
					list.addAttribute("quantity", node.getQuantity());
					activity.addChild(list);
				} else {
					Records.resourceNodeOrFail(project, node.getResourceId());
					Records.addId(activity, "resources", node.getResourceId());
					properties(activity, node);
				}
			} else if (o instanceof List) {
				final List<?> list = (List<?>) o;
				final RequestSettings request = (RequestSettings) list.get(2);
				final Element choice = choice(activity, ((Integer) list.get(0)).intValue(),
					((Boolean) list.get(1)).booleanValue(), null == request ? "choose" : "request");
				for (final Object member : list.subList(3, list.size())) {
					final ResourceNode node = (ResourceNode) member;
					if (node.getResourceId() >= 0) {
						Records.resourceNodeOrFail(project, node.getResourceId());
					}
					addMember(choice, node.getResourceId(), node.getQuantity());
				}
				if (null != request) {
					choice.addAttribute("subject", request.getSubject());
					choice.addAttribute("message", request.getMessage());
					choice.addAttribute("notifyByMail", request.isNotifyByMail());
					choice.addAttribute("necessary", request.isNecessary());
					choice.addAttribute("users", Records.csv(Records.intList(request.getUsers())));
					choice.addAttribute("groups", Records.csv(Records.intList(request.getGroups())));
					choice.addAttribute("sendToManager", request.isSendToManager());
					choice.addAttribute("senderId", request.getSenderId());
					final Element stored = request(user, project, activity, choice);
					stored.addAttribute("subject", request.getSubject());
					stored.addAttribute("message", request.getMessage());
				}
			}
		}
	}

	/** Keeps the quantity, load and costs of a ResourceNode that differ from the defaults. */
	private static void properties(final Element activity, final ResourceNode node) {
		if (1 != node.getQuantity() || 1.0 != node.getLoad() || null != node.getCosts()) {
			final Element participant = Records.participant(activity, node.getResourceId(), true);
			participant.addAttribute("quantity", node.getQuantity());
			participant.addAttribute("load", node.getLoad());
			if (null != node.getCosts()) {
				for (final java.util.Map.Entry<Integer, Double> cost : node.getCosts().entrySet()) {
					cost(participant, cost.getKey()).addAttribute("value", cost.getValue());
				}
			}
		}
	}

	/** Adds a choice to an activity and returns it, with a new id. */
	private Element choice(final Element activity, final int nb, final boolean automatic, final String kind) {
		final Element choice = new Element("choice");
		choice.addAttribute("id", store.newId());
		choice.addAttribute("nb", nb);
		choice.addAttribute("automatic", automatic);
		choice.addAttribute("kind", kind);
		activity.addChild(choice);
		return choice;
	}

	/** Adds a resource (or, for a negative id, a dynamic list) to a choice. */
	private static void addMember(final Element choice, final int id, final int quantity) {
		final Element member = new Element(id < 0 ? "list" : "member");
		member.addAttribute("id", Math.abs(id));
		if (id >= 0) {
			member.addAttribute("quantity", quantity);
		}
		choice.addChild(member);
	}

	/** Records a request choice in the project's requests, with the choice's id; returns it. */
	private static Element request(final Element user, final Element project, final Element activity, final Element choice) {
		final Element request = new Element("request");
		request.addAttribute("id", choice.getString("id"));
		request.addAttribute("activityId", activity.getString("id"));
		request.addAttribute("quantity", choice.getString("nb"));
		request.addAttribute("userId", user.getString("id"));
		request.addAttribute("date", Records.format(Records.STAMP, System.currentTimeMillis()));
		request.addAttribute("state", "waiting");
		Records.child(project, "requests").addChild(request);
		return request;
	}

	private static void removeRequest(final Element project, final int id) {
		final Element requests = project.getChild("requests");
		if (null != requests) {
			final Element request = Store.findById(requests, id);
			if (null != request) {
				requests.getChildren().remove(request);
			}
		}
	}

	/** Duplicates an activity beside it (resources, choices and dynamic lists with it); returns the new id. */
	public int duplicateCourse(final String identifier, final int projectId, final int courseId)
			throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			return duplicate(project, Records.activityOrFail(project, courseId), true, true).getInt("id");
		}
	}

	/**
	 * Duplicates activities beside them: the copies keep their rooms (category room) with
	 * dupRooms and their other resources with dupParticipants, and get copies of their events
	 * with dupEvents. Returns {@code <activities>} of the copies, each with oldId.
	 */
	public XmlMessage duplicateCourses(final String identifier, final int projectId, final List<Integer> courseIds,
			final boolean dupEvents, final boolean dupRooms, final boolean dupParticipants)
			throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element reply = new Element("activities");
			for (final Integer id : Records.intList(courseIds)) {
				final Element original = Records.activityOrFail(project, id);
				final Element copy = duplicate(project, original, dupRooms, dupParticipants);
				if (dupEvents) {
					for (final Element event : new ArrayList<Element>(Records.events(project))) {
						if (event.getInt("activityId", -1) == id) {
							final Element eventCopy = Store.copy(event);
							eventCopy.addAttribute("id", store.newId());
							eventCopy.addAttribute("activityId", copy.getString("id"));
							eventCopy.addAttribute("resources", Records.csv(kept(project,
								Store.ids(event.getString("resources")), dupRooms, dupParticipants)));
							Records.stamp(eventCopy, true);
							Records.child(project, "events").addChild(eventCopy);
						}
					}
				}
				final Element element = Records.activityReply(project, copy);
				element.addAttribute("oldId", id);
				reply.addChild(element);
			}
			return new XmlMessageElement(reply);
		}
	}

	/** Returns the resource ids kept: rooms with rooms, the others with participants. */
	private static List<Integer> kept(final Element project, final Collection<Integer> ids, final boolean rooms,
			final boolean participants) {
		final List<Integer> kept = new ArrayList<Integer>();
		for (final Integer id : ids) {
			final Element node = Records.resourceNode(project, id);
			final boolean room = null != node && 3 == Records.categoryOf(project, node).getInt("type");
			if (room ? rooms : participants) {
				kept.add(id);
			}
		}
		return kept;
	}

	private Element duplicate(final Element project, final Element activity, final boolean rooms,
			final boolean participants) {
		final Element copy = copyActivity(project, activity, rooms, participants);
		final Element parent = Records.parent(Records.child(project, "activities"), activity);
		parent.getChildren().add(parent.getChildren().indexOf(activity) + 1, copy);
		return copy;
	}

	/** Returns a copy of an activity with a new id (and new choice ids), not yet stored. */
	private Element copyActivity(final Element project, final Element activity, final boolean rooms,
			final boolean participants) {
		final Element copy = Store.deepCopy(activity);
		copy.addAttribute("id", store.newId());
		copy.addAttribute("resources", Records.csv(kept(project, Store.ids(activity.getString("resources")), rooms, participants)));
		copy.addAttribute("optional", Records.csv(kept(project, Store.ids(activity.getString("optional")), rooms, participants)));
		if (!participants) {
			for (final String name : new String[] { "choice", "dynamicList" }) {
				copy.getChildren().removeAll(copy.getChildren(name));
			}
		}
		for (final Element choice : copy.getChildren("choice")) {
			choice.addAttribute("id", store.newId());
		}
		Records.stamp(copy, true);
		return copy;
	}

	/** Removes an activity with its events (placed and in the trash), its requests and its place in links. */
	public void removeCourse(final String identifier, final int projectId, final int courseId)
			throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element activity = Records.activityOrFail(project, courseId);
			Records.log(store, store.user(identifier), project, activity, "remove");
			remove(project, activity);
		}
	}

	private static void remove(final Element project, final Element activity) {
		final int id = activity.getInt("id");
		clearParticipants(project, activity);
		Records.detach(Records.child(project, "activities"), activity);
		for (final String list : new String[] { "events", "trash" }) {
			Records.removeChildren(project.getChild(list), "activityId", id);
		}
		final Element links = project.getChild("links");
		if (null != links) {
			for (final Element link : links.getChildren()) {
				Records.removeId(link, "activities", id);
			}
		}
	}

	// ------------------------------------------------------------------ resources of activities

	/**
	 * Adds a resource to an activity: perm 0 imposed, 1 optional, 2 in a new choice of its own,
	 * or the id of a choice of the activity to add it to; returns the activity's resources. An
	 * imposed resource that another event takes at the time of one of the activity's events is
	 * refused when checkConflicts is set.
	 *
	 * @throws NotFoundException for an unknown activity, resource or choice
	 * @throws com.zalmelin.errors.ConflictException for a resource taken by another event
	 */
	public XmlMessage addCourseParticipant(final String identifier, final int projectId, final int courseId,
			final int resourceId, final int perm, final int quantity, final boolean checkConflicts)
			throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element activity = Records.activityOrFail(project, courseId);
			add(project, activity, resourceId, perm, quantity, checkConflicts);
			return new XmlMessageElement(Records.participantsReply(project, activity));
		}
	}

	/** As the other addCourseParticipant; the flag is kept as the resource's continuous flag. */
	public XmlMessage addCourseParticipant(final String identifier, final int projectId, final int courseId,
			final int resourceId, final int perm, final int quantity, final boolean checkConflicts, final boolean continuous)
			throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element activity = Records.activityOrFail(project, courseId);
			add(project, activity, resourceId, perm, quantity, checkConflicts);
			Records.participant(activity, resourceId, true).addAttribute("continuous", continuous);
			return new XmlMessageElement(Records.participantsReply(project, activity));
		}
	}

	private void add(final Element project, final Element activity, final int resourceId, final int perm,
			final int quantity, final boolean checkConflicts) throws AdeException {
		final Element node = Records.resourceNodeOrFail(project, resourceId);
		final Element choice = choiceOf(activity, perm);
		if (null != choice) {
			addMember(choice, resourceId, quantity);
		} else if (0 == perm) {
			if (checkConflicts) {
				for (final Element event : Records.events(project)) {
					if (event.getInt("activityId", -1) == activity.getInt("id")) {
						EventCalls.checkFree(project, Collections.singletonList(resourceId), event.getInt("week"),
							event.getInt("day"), event.getInt("slot"), event.getInt("duration"),
							Collections.singletonList(event.getInt("id")), event);
					}
				}
			}
			Records.addId(activity, "resources", resourceId);
			if (1 != quantity) {
				Records.participant(activity, resourceId, true).addAttribute("quantity", quantity);
			}
		} else if (1 == perm) {
			Records.addId(activity, "optional", resourceId);
		} else if (2 == perm) {
			addMember(choice(activity, 1, false, "choose"), node.getInt("id"), quantity);
		} else {
			throw new NotFoundException("choice " + perm + " of activity " + activity.getString("id"));
		}
		Records.stamp(activity, false);
	}

	private static Element choiceOf(final Element activity, final int id) {
		return Records.childWithId(activity, "choice", id, false);
	}

	/** Adds resources to an activity: an id imposed, a list of ids as a choice of one of them. */
	public XmlMessage addCourseParticipants(final String identifier, final int projectId, final int courseId,
			final List resourceIds, final boolean checkConflicts) throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element activity = Records.activityOrFail(project, courseId);
			for (final Object o : resourceIds) {
				if (o instanceof Collection) {
					final Element choice = choice(activity, 1, false, "choose");
					for (final Integer id : Records.intList((Collection<?>) o)) {
						Records.resourceNodeOrFail(project, id);
						addMember(choice, id, 1);
					}
				} else {
					add(project, activity, Records.intList(Collections.singletonList(o)).get(0), 0, 1, checkConflicts);
				}
			}
			return new XmlMessageElement(Records.participantsReply(project, activity));
		}
	}

	/** As the other addCourseParticipants; the priority is not used. */
	public XmlMessage addCourseParticipants(final String identifier, final int projectId, final int courseId,
			final List resourceIds, final int priority, final boolean checkConflicts)
			throws ProjectNotFoundException, AdeException {
		return addCourseParticipants(identifier, projectId, courseId, resourceIds, checkConflicts);
	}

	/**
	 * Adds a dynamic list to an activity: into the choice whose id perm is, else as
	 * {@code <dynamicList id perm priority/>}; returns the activity's resources.
	 */
	public XmlMessage addCourseDynamicList(final String identifier, final int projectId, final int courseId,
			final int listId, final int perm, final int priority, final boolean checkConflicts)
			throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element activity = Records.activityOrFail(project, courseId);
			final Element choice = choiceOf(activity, perm);
			if (null != choice) {
				addMember(choice, -listId, 1);
			} else {
				activity.getChildren().removeAll(Records.childrenWithId(activity, "dynamicList", listId));
				final Element list = new Element("dynamicList");
				list.addAttribute("id", listId);
				list.addAttribute("perm", perm);
				list.addAttribute("priority", priority);
				list.addAttribute("quantity", 1);
				activity.addChild(list);
			}
			return new XmlMessageElement(Records.participantsReply(project, activity));
		}
	}

	/** Adds a choice holding the resource to an activity and returns the choice's id. */
	public int addCourseChoosenParticipant(final String identifier, final int projectId, final int courseId,
			final int resourceId) throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element activity = Records.activityOrFail(project, courseId);
			Records.resourceNodeOrFail(project, resourceId);
			final Element choice = choice(activity, 1, false, "choose");
			addMember(choice, resourceId, 1);
			return choice.getInt("id");
		}
	}

	/** Adds a choice holding the dynamic list to an activity and returns the choice's id. */
	public int addCourseChoosenDynamicList(final String identifier, final int projectId, final int courseId,
			final int listId) throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Element activity = Records.activityOrFail(store.project(identifier, projectId), courseId);
			final Element choice = choice(activity, 1, false, "choose");
			addMember(choice, -listId, 1);
			return choice.getInt("id");
		}
	}

	/**
	 * Requests a resource for an activity (see the class comment), with the arguments AdeApi6
	 * names: quantity, perm, message, password, disponibilities, mustPropagate, exceptions,
	 * remaining, changeRight, checkMode. Returns the request's id.
	 */
	public int addCourseRequestResource(final String identifier, final int projectId, final int courseId,
			final int resourceId, final int quantity, final int perm, final String message, final String password,
			final boolean disponibilities, final boolean mustPropagate, final List exceptions, final List remaining,
			final boolean changeRight, final int checkMode) throws ProjectNotFoundException, NotFoundException, AdeException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			Records.resourceNodeOrFail(project, resourceId);
			return request(identifier, project, courseId, resourceId, quantity, perm, message, password, disponibilities,
				mustPropagate, exceptions, remaining, changeRight, checkMode);
		}
	}

	/** As addCourseRequestResource, for a dynamic list. */
	public int addCourseRequestDynamicList(final String identifier, final int projectId, final int courseId,
			final int listId, final int perm, final int quantity, final String message, final String password,
			final boolean disponibilities, final boolean mustPropagate, final List exceptions, final List remaining,
			final boolean changeRight, final int checkMode) throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			return request(identifier, store.project(identifier, projectId), courseId, -listId, quantity, perm, message,
				password, disponibilities, mustPropagate, exceptions, remaining, changeRight, checkMode);
		}
	}

	private int request(final String identifier, final Element project, final int courseId, final int id,
			final int quantity, final int perm, final String message, final String password,
			final boolean disponibilities, final boolean mustPropagate, final List<?> exceptions, final List<?> remaining,
			final boolean changeRight, final int checkMode) throws NotFoundException {
		final Element activity = Records.activityOrFail(project, courseId);
		final Element choice = choice(activity, quantity, false, "request");
		addMember(choice, id, 1);
		final Element request = request(store.user(identifier), project, activity, choice);
		request.addAttribute(id < 0 ? "listId" : "resourceId", Math.abs(id));
		request.addAttribute("perm", perm);
		request.addAttribute("message", null == message ? "" : message);
		request.addAttribute("password", null == password ? "" : password);
		request.addAttribute("disponibilities", disponibilities);
		request.addAttribute("mustPropagate", mustPropagate);
		request.addAttribute("exceptions", Records.csv(Records.intList(exceptions)));
		request.addAttribute("remaining", Records.csv(Records.intList(remaining)));
		request.addAttribute("changeRight", changeRight);
		request.addAttribute("checkMode", checkMode);
		return choice.getInt("id");
	}

	/**
	 * Removes a resource from an activity: imposed, optional and from its choices.
	 *
	 * @throws NotFoundException if the activity does not have it
	 */
	public void removeCourseParticipant(final String identifier, final int projectId, final int courseId,
			final int resourceId) throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Element activity = Records.activityOrFail(store.project(identifier, projectId), courseId);
			if (!Records.activityResources(activity).contains(resourceId)) {
				throw new NotFoundException("resource " + resourceId + " of activity " + courseId);
			}
			Records.removeResource(activity, resourceId);
			Records.stamp(activity, false);
		}
	}

	/** Removes a dynamic list from an activity and from its choices. */
	public void removeCourseDynamicList(final String identifier, final int projectId, final int courseId,
			final int listId) throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Element activity = Records.activityOrFail(store.project(identifier, projectId), courseId);
			activity.getChildren().removeAll(Records.childrenWithId(activity, "dynamicList", listId));
			for (final Element choice : activity.getChildren("choice")) {
				choice.getChildren().removeAll(Records.childrenWithId(choice, "list", listId));
			}
		}
	}

	/**
	 * Removes a choice from an activity. ApiXml names the arguments (node, activity) and AdeApi6
	 * and AdeBean pass (activity, node): the activity is the one of the two that is an activity.
	 *
	 * @throws NotFoundException if the activity has no such choice
	 */
	public void removeCourseParticipantNode(final String identifier, final int projectId, final int first,
			final int second) throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final boolean activityFirst = null != Records.activity(project, first);
			removeChoice(project, activityFirst ? first : second, activityFirst ? second : first);
		}
	}

	/** Removes a request (its choice and the stored request) from an activity. */
	public void removeCourseRequestNode(final String identifier, final int projectId, final int courseId,
			final int nodeId) throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			removeChoice(store.project(identifier, projectId), courseId, nodeId);
		}
	}

	private static void removeChoice(final Element project, final int courseId, final int nodeId)
			throws NotFoundException {
		final Element activity = Records.activityOrFail(project, courseId);
		final Element choice = choiceOf(activity, nodeId);
		if (null == choice) {
			throw new NotFoundException("choice " + nodeId + " of activity " + courseId);
		}
		activity.getChildren().remove(choice);
		removeRequest(project, nodeId);
		Records.stamp(activity, false);
	}

	/**
	 * Replaces the resources of an activity by those of an XML text in the form of its
	 * {@code <resources>} (Records.participantsReply): resource (imposed, or optional with
	 * optional="true"), or with its and elements, dynamicList. Returns the new resources.
	 *
	 * @throws JDOMException if the text is not XML
	 */
	public XmlMessage setCourseParticipants(final String identifier, final int projectId, final int courseId,
			final String xml, final boolean syntax) throws ProjectNotFoundException, JDOMException, AdeException {
		final Element resources = new SAXBuilder().build(new StringReader(xml)).getRootElement();
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element activity = Records.activityOrFail(project, courseId);
			for (final Element element : resources.getChildren()) {
				if ("resource".equals(element.getName())) {
					Records.resourceNodeOrFail(project, element.getInt("id"));
				}
				for (final Element and : element.getChildren("and")) {
					if (!and.getBoolean("list", false)) {
						Records.resourceNodeOrFail(project, and.getInt("id"));
					}
				}
			}
			clearParticipants(project, activity);
			for (final Element element : resources.getChildren()) {
				if ("resource".equals(element.getName())) {
					final int id = element.getInt("id");
					Records.addId(activity, element.getBoolean("optional", false) ? "optional" : "resources", id);
					if (1 != element.getInt("quantity", 1)) {
						Records.participant(activity, id, true).addAttribute("quantity", element.getInt("quantity"));
					}
				} else if ("or".equals(element.getName())) {
					final Element choice = choice(activity, element.getInt("nb", 1), element.getBoolean("automatic", false),
						element.getString("kind", "choose"));
					for (final Element and : element.getChildren("and")) {
						addMember(choice, and.getBoolean("list", false) ? -and.getInt("id") : and.getInt("id"),
							and.getInt("quantity", 1));
					}
				} else if ("dynamicList".equals(element.getName())) {
					activity.addChild(Store.copy(element));
				}
			}
			Records.stamp(activity, false);
			return new XmlMessageElement(Records.participantsReply(project, activity));
		}
	}

	/** Sets the continuous flag of a choice of the activity (the id) or of one of its resources. */
	public void setActivityOrContinuous(final String identifier, final int projectId, final int courseId,
			final int participantId, final boolean continuous) throws AdeException, ProjectNotFoundException {
		synchronized (store) {
			property(identifier, projectId, courseId, participantId).addAttribute("continuous", continuous);
		}
	}

	/** Sets the quantity of a resource of the activity, or the number to take of a choice (the id). */
	public void setActivityParticipantQuantity(final String identifier, final int projectId, final int courseId,
			final int participantId, final int quantity) throws AdeException, ProjectNotFoundException {
		synchronized (store) {
			final Element element = property(identifier, projectId, courseId, participantId);
			element.addAttribute("choice".equals(element.getName()) ? "nb" : "quantity", quantity);
		}
	}

	/** Sets the load (share) of a resource in an activity. */
	public void updateActivityParticipantLoad(final String identifier, final int projectId, final int courseId,
			final int participantId, final double load) throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			property(identifier, projectId, courseId, participantId).addAttribute("load", load);
		}
	}

	/** Sets the value (and the name when given) of a cost of a resource in an activity. */
	public void updateActivityParticipantCost(final String identifier, final int projectId, final int courseId,
			final int participantId, final int costId, final CostSettings settings)
			throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Element cost = cost(property(identifier, projectId, courseId, participantId), costId);
			if (null != settings.getName() && !settings.getName().isEmpty()) {
				cost.addAttribute("name", settings.getName());
			}
			cost.addAttribute("value", settings.getValue());
		}
	}

	/**
	 * Returns the value of a cost of a resource in an activity.
	 *
	 * @throws NotFoundException if none was set
	 */
	public double getActivityParticipantCost(final String identifier, final int projectId, final int courseId,
			final int participantId, final int costId) throws ProjectNotFoundException, NotFoundException {
		synchronized (store) {
			final Element activity = Records.activityOrFail(store.project(identifier, projectId), courseId);
			final Element participant = Records.participant(activity, participantId, false);
			final Element cost = null == participant ? null : Records.childWithId(participant, "cost", costId, false);
			if (null != cost) {
				return cost.getDouble("value");
			}
			throw new NotFoundException("cost " + costId + " of resource " + participantId + " in activity " + courseId);
		}
	}

	/** Returns the choice of that id, or the stored properties of a resource of the activity. */
	private Element property(final String identifier, final int projectId, final int courseId, final int participantId)
			throws ProjectNotFoundException, NotFoundException {
		final Element activity = Records.activityOrFail(store.project(identifier, projectId), courseId);
		final Element choice = choiceOf(activity, participantId);
		if (null != choice) {
			return choice;
		}
		if (!Records.activityResources(activity).contains(participantId)) {
			throw new NotFoundException("resource " + participantId + " of activity " + courseId);
		}
		return Records.participant(activity, participantId, true);
	}

	private static Element cost(final Element participant, final int costId) {
		return Records.childWithId(participant, "cost", costId, true);
	}

	// ------------------------------------------------------------------ folders

	/**
	 * Creates a folder of activities in the folder of the settings (the top for -1 or -2) and
	 * returns its id.
	 *
	 * @throws WrongValue for a name set empty
	 */
	public int createFolder(final String identifier, final int projectId, final FolderSettings settings)
			throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Element user = store.user(identifier);
			final Element project = store.project(identifier, projectId);
			Records.checkName(settings.isClearName());
			final Element parent = folder(project, settings.getFatherId());
			final Element folder = new Element("folder");
			final int id = store.newId();
			folder.addAttribute("id", id);
			folder.addAttribute("ownerId", user.getString("id"));
			apply(folder, settings);
			Records.stamp(folder, true);
			parent.addChild(folder);
			return id;
		}
	}

	/**
	 * Updates a folder of activities (and moves it when the settings give a father); returns true.
	 *
	 * @throws WrongValue when the settings clear the name
	 */
	public boolean updateFolder(final String identifier, final int projectId, final int folderId,
			final FolderSettings settings) throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element folder = folder(project, folderId);
			if (folderId < 0 || settings.isClearName()) {
				throw new WrongValue();
			}
			if (-2 != settings.getFatherId()) {
				final Element parent = folder(project, settings.getFatherId());
				if (parent == folder || null != Records.parent(folder, parent)) {
					throw new WrongValue();
				}
				Records.detach(Records.child(project, "activities"), folder);
				parent.addChild(folder);
			}
			apply(folder, settings);
			Records.stamp(folder, false);
			return true;
		}
	}

	private static void apply(final Element folder, final FolderSettings settings) {
		if (null != settings.getName() && !settings.getName().isEmpty()) {
			folder.addAttribute("name", settings.getName());
		}
		if (null != settings.getCode() && !settings.getCode().isEmpty()) {
			folder.addAttribute("code", settings.getCode());
		} else if (settings.isClearCode()) {
			folder.addAttribute("code", "");
		}
		if (-1 != settings.getWeight()) {
			folder.addAttribute("weight", settings.getWeight());
		}
		if (-2 != settings.getOwnerId()) {
			folder.addAttribute("ownerId", settings.getOwnerId());
		}
		if (-2 != settings.getProfileId()) {
			folder.addAttribute("profileId", settings.getProfileId());
		}
	}

	/** Removes a folder of activities with the folders and activities in it (see removeCourse). */
	public void removeFolder(final String identifier, final int projectId, final int folderId)
			throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element folder = Records.activityFolderOrFail(project, folderId);
			for (final Element activity : Records.descendants(folder, "activity")) {
				remove(project, activity);
			}
			Records.detach(Records.child(project, "activities"), folder);
		}
	}

	/** Returns {@code <folder id name code weight fatherId ..>} with the folders and activities right in it. */
	public XmlMessage getFolderById(final String identifier, final int projectId, final int folderId, final int option)
			throws ProjectNotFoundException, NotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element folder = Records.activityFolderOrFail(project, folderId);
			final Element reply = folderReply(project, folder);
			for (final Element child : folder.getChildren()) {
				reply.addChild("folder".equals(child.getName()) ? folderReply(project, child)
					: Records.activityReply(project, child));
			}
			return new XmlMessageElement(reply);
		}
	}

	/** As the other getFolderById. */
	public XmlMessage getFolderById(final String identifier, final int projectId, final int folderId, final int depth,
			final Field... fields) throws ProjectNotFoundException, NotFoundException {
		return getFolderById(identifier, projectId, folderId, depth);
	}

	/**
	 * Returns the folder of activities of that name right in that folder (-1 for the top).
	 *
	 * @throws NotFoundException if there is none
	 */
	public XmlMessage getFolderByNameAndFatherId(final String identifier, final int projectId, final String name,
			final int fatherId, final int option) throws ProjectNotFoundException, NotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			for (final Element folder : folder(project, fatherId).getChildren("folder")) {
				if (folder.getString("name").equals(name)) {
					return new XmlMessageElement(folderReply(project, folder));
				}
			}
			throw new NotFoundException("folder " + name + " in " + fatherId);
		}
	}

	/** Returns {@code <folders>} of the folders of activities that meet the filters. */
	public XmlMessage getFolders(final String identifier, final int projectId, final FiltersFolders filters)
			throws ProjectNotFoundException {
		return folders(identifier, projectId, filters, null);
	}

	/** As getFolders. */
	public XmlMessage getFolders(final String identifier, final int projectId, final FiltersFolders filters,
			final Field... fields) throws ProjectNotFoundException {
		return folders(identifier, projectId, filters, null);
	}

	/** As getFolders, keeping the folders that hold an activity meeting the activity filters. */
	public XmlMessage getFolders(final String identifier, final int projectId, final FiltersFolders filters,
			final FiltersActivities activityFilters, final Field... fields) throws ProjectNotFoundException {
		return folders(identifier, projectId, filters, activityFilters);
	}

	/** As getFolders. */
	public XmlMessage getCrossedFolders(final String identifier, final int projectId, final FiltersFolders filters,
			final Field... fields) throws ProjectNotFoundException, NotFoundException {
		return folders(identifier, projectId, filters, null);
	}

	private XmlMessage folders(final String identifier, final int projectId, final FiltersFolders filters,
			final FiltersActivities activityFilters) throws ProjectNotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element reply = new Element("folders");
			final List<Element> activities = null == activityFilters ? null : matching(project, activityFilters);
			for (final Element folder : Records.descendants(Records.child(project, "activities"), "folder")) {
				if (RecordFilters.folder(project, folder, null == filters ? null : filters.getFilters())
						&& (null == activities || !Collections.disjoint(Records.descendants(folder, "activity"), activities))) {
					reply.addChild(folderReply(project, folder));
				}
			}
			return new XmlMessageElement(reply);
		}
	}

	private static Element folderReply(final Element project, final Element folder) {
		final Element reply = Store.copy(folder);
		reply.addAttribute("fatherId", Records.folderId(project, folder));
		return reply;
	}

	/**
	 * Duplicates a folder of activities beside it with its activities (with their resources
	 * when withResources) and, when recursive, its folders; returns the new folder's id.
	 */
	public int duplicateFolderActivity(final String identifier, final int projectId, final int folderId,
			final boolean recursive, final boolean withResources) throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element folder = Records.activityFolderOrFail(project, folderId);
			final Element copy = copyFolder(project, folder, recursive, withResources);
			final Element parent = Records.parent(Records.child(project, "activities"), folder);
			parent.getChildren().add(parent.getChildren().indexOf(folder) + 1, copy);
			return copy.getInt("id");
		}
	}

	private Element copyFolder(final Element project, final Element folder, final boolean recursive,
			final boolean withResources) {
		final Element copy = Store.copy(folder);
		copy.addAttribute("id", store.newId());
		Records.stamp(copy, true);
		for (final Element child : folder.getChildren()) {
			if ("folder".equals(child.getName()) && recursive) {
				copy.addChild(copyFolder(project, child, true, withResources));
			} else if ("activity".equals(child.getName())) {
				copy.addChild(copyActivity(project, child, withResources, withResources));
			}
		}
		return copy;
	}

	/**
	 * Duplicates activities and folders of activities, each beside its original, with the
	 * flags of CopyActivitySettings in the order AdeApi6 passes them (rights, links, grids,
	 * folders, resources, categories 1-8): links and resources are applied, the others are not
	 * kept by the stand-in. ApiXml6 names the lists (folders, activities) and AdeApi6 passes
	 * (activities, folders): each id is taken for what it is. Returns
	 * {@code <duplicates>} with {@code <activity id oldId/>} and {@code <folder id oldId/>}.
	 */
	public XmlMessage duplicateFolderActivity(final String identifier, final int projectId, final List<Integer> first,
			final List<Integer> second, final boolean rights, final boolean links, final boolean grids,
			final boolean folders, final boolean resources, final boolean cat1, final boolean cat2, final boolean cat3,
			final boolean cat4, final boolean cat5, final boolean cat6, final boolean cat7, final boolean cat8)
			throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element reply = new Element("duplicates");
			final List<Integer> ids = new ArrayList<Integer>(Records.intList(first));
			ids.addAll(Records.intList(second));
			for (final Integer id : ids) {
				final Element activity = Records.activity(project, id);
				final Element folder = Records.activityFolder(project, id);
				final Element copy;
				if (null != activity) {
					copy = duplicate(project, activity, resources, resources);
					if (links && null != project.getChild("links")) {
						for (final Element link : project.getChild("links").getChildren()) {
							if (Records.idSet(link, "activities").contains(id)) {
								Records.addId(link, "activities", copy.getInt("id"));
							}
						}
					}
				} else if (null != folder) {
					copy = copyFolder(project, folder, true, resources);
					final Element parent = Records.parent(Records.child(project, "activities"), folder);
					parent.getChildren().add(parent.getChildren().indexOf(folder) + 1, copy);
				} else {
					throw new NotFoundException("activity or folder " + id);
				}
				final Element element = new Element(copy.getName());
				element.addAttribute("id", copy.getString("id"));
				element.addAttribute("oldId", id);
				reply.addChild(element);
			}
			return new XmlMessageElement(reply);
		}
	}

	// ------------------------------------------------------------------ links

	/**
	 * Creates a link between activities and returns its id.
	 *
	 * @throws WrongValue when the settings give no type
	 * @throws NotFoundException for an unknown activity
	 */
	public int createLink(final String identifier, final int projectId, final LinkSettings settings)
			throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Element user = store.user(identifier);
			final Element project = store.project(identifier, projectId);
			if (settings.getType().isEmpty()) {
				throw new WrongValue();
			}
			final Element link = new Element("link");
			final int id = store.newId();
			link.addAttribute("id", id);
			link.addAttribute("name", settings.getName());
			link.addAttribute("ownerId", user.getString("id"));
			link.addAttribute("activities", "");
			apply(project, link, settings);
			Records.stamp(link, true);
			Records.child(project, "links").addChild(link);
			Records.log(store, user, project, link, "create");
			return id;
		}
	}

	/** Updates a link with what the settings set; returns its id. */
	public int updateLink(final String identifier, final int projectId, final int linkId, final LinkSettings settings)
			throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element link = linkOrFail(project, linkId);
			apply(project, link, settings);
			Records.stamp(link, false);
			Records.log(store, store.user(identifier), project, link, "update");
			return linkId;
		}
	}

	/** Writes what link settings set onto a stored link (tri-state flags only when set). */
	private static void apply(final Element project, final Element link, final LinkSettings s) throws NotFoundException {
		if (null != s.getActivities()) {
			for (final Integer id : Records.intList(s.getActivities())) {
				Records.activityOrFail(project, id);
			}
			link.addAttribute("activities", Records.csv(Records.intList(s.getActivities())));
		}
		final String[] names = { "name", "type", "between", "seqType", "atLeastUnit", "atMostUnit", "nsdMode", "nsdUnit",
			"successiveMode", "successiveUnit", "levelUser", "levelGroup", "levelOther" };
		final String[] values = { s.getName(), s.getType(), s.getBetween(), s.getSeqType(), s.getAtLeastUnit(),
			s.getAtMostUnit(), s.getNsdMode(), s.getNsdUnit(), s.getSuccessiveMode(), s.getSuccessiveUnit(),
			s.getLevelUser(), s.getLevelGroup(), s.getLevelOther() };
		for (int i = 0; i < names.length; i++) {
			if (null != values[i] && !values[i].isEmpty()) {
				link.addAttribute(names[i], values[i]);
			}
		}
		final String[] flags = { "active", "continuous", "overridable", "countVacationDays", "countVacationSlots",
			"transfertLag", "discrete" };
		final int[] flagValues = { s.getActive(), s.getContinuous(), s.getOverridable(), s.getCountVacationDays(),
			s.getCountVacationSlots(), s.getTransfertLag(), s.getDiscrete() };
		for (int i = 0; i < flags.length; i++) {
			if (2 != flagValues[i]) {
				link.addAttribute(flags[i], 1 == flagValues[i]);
			}
		}
		final String[] ints = { "atLeastNb", "atMostNb", "successiveGap", "otherType", "userId", "groupId", "ownerId",
			"profileId" };
		final int[] intValues = { s.getAtLeastNb(), s.getAtMostNb(), s.getSuccessiveGap(), s.getOtherType(),
			s.getUserId(), s.getGroupId(), s.getOwnerId(), s.getProfileId() };
		final int[] unset = { -1, -1, -1, -2, -2, -2, -2, -2 };
		for (int i = 0; i < ints.length; i++) {
			if (unset[i] != intValues[i]) {
				link.addAttribute(ints[i], intValues[i]);
			}
		}
	}

	/** Removes a link. */
	public void removeLink(final String identifier, final int projectId, final int linkId)
			throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element link = linkOrFail(project, linkId);
			Records.log(store, store.user(identifier), project, link, "remove");
			project.getChild("links").getChildren().remove(link);
		}
	}

	/** Adds an activity to a link. */
	public void addLinkCourse(final String identifier, final int projectId, final int linkId, final int courseId)
			throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element link = linkOrFail(project, linkId);
			Records.activityOrFail(project, courseId);
			Records.addId(link, "activities", courseId);
			Records.stamp(link, false);
		}
	}

	/**
	 * Removes an activity from a link.
	 *
	 * @throws NotFoundException if the link does not have it
	 */
	public void removeLinkCourse(final String identifier, final int projectId, final int linkId, final int courseId)
			throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Element link = linkOrFail(store.project(identifier, projectId), linkId);
			if (!Records.removeId(link, "activities", courseId)) {
				throw new NotFoundException("activity " + courseId + " of link " + linkId);
			}
			Records.stamp(link, false);
		}
	}

	/** Returns a link: its stored attributes with {@code <activities><activity id name/>..</activities>}. */
	public XmlMessage getLinkById(final String identifier, final int projectId, final int linkId, final int option)
			throws ProjectNotFoundException, NotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			return new XmlMessageElement(linkReply(project, linkOrFail(project, linkId)));
		}
	}

	/** As the other getLinkById. */
	public XmlMessage getLinkById(final String identifier, final int projectId, final int linkId, final int depth,
			final Field... fields) throws ProjectNotFoundException, NotFoundException {
		return getLinkById(identifier, projectId, linkId, depth);
	}

	/** Returns {@code <links>} of the links that meet the filters (in the form of getLinkById). */
	public XmlMessage getLinks(final String identifier, final int projectId, final FiltersLinks filters, final int option)
			throws ProjectNotFoundException, NotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element reply = new Element("links");
			for (final Element link : Records.child(project, "links").getChildren("link")) {
				if (RecordFilters.link(link, null == filters ? null : filters.getFilters(),
						null == filters ? null : filters.getFilterIds())) {
					reply.addChild(linkReply(project, link));
				}
			}
			return new XmlMessageElement(reply);
		}
	}

	/** As the other getLinks. */
	public XmlMessage getLinks(final String identifier, final int projectId, final FiltersLinks filters, final int depth,
			final Field... fields) throws ProjectNotFoundException, NotFoundException {
		return getLinks(identifier, projectId, filters, depth);
	}

	/** As getLinks. */
	public XmlMessage getCrossedLinks(final String identifier, final int projectId, final FiltersLinks filters,
			final int depth, final Field... fields) throws ProjectNotFoundException, NotFoundException {
		return getLinks(identifier, projectId, filters, depth);
	}

	/** Returns {@code <fields><field name/>..</fields>}: the attributes stored on the links of every project. */
	public XmlMessage getLinkFields() throws ProjectNotFoundException {
		synchronized (store) {
			final List<Element> links = new ArrayList<Element>();
			for (final Element project : store.projects()) {
				links.addAll(Records.child(project, "links").getChildren("link"));
			}
			return new XmlMessageElement(ResourceCalls.fields(links));
		}
	}

	static Element linkOrFail(final Element project, final int id) throws NotFoundException {
		return Records.found(Records.withId(Records.child(project, "links").getChildren("link"), id), "link", id);
	}

	private static Element linkReply(final Element project, final Element link) {
		final Element reply = Store.copy(link);
		final Element activities = new Element("activities");
		for (final Integer id : Store.ids(link.getString("activities"))) {
			final Element activity = Records.activity(project, id);
			if (null != activity) {
				final Element element = new Element("activity");
				element.addAttribute("id", id);
				element.addAttribute("name", activity.getString("name"));
				activities.addChild(element);
			}
		}
		reply.addChild(activities);
		return reply;
	}
}
