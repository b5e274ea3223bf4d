/*
 * Stand-in for the scheduling server: not the real server, only what the web tier needs to run
 * against (see StandInServer).
 */
package standin;

import com.zalmelin.beans.XmlMessage;
import com.zalmelin.beans.XmlMessageElement;
import com.zalmelin.collections.MyHashTable;
import com.zalmelin.errors.NotFoundException;
import com.zalmelin.errors.ProjectNotFoundException;
import com.zalmelin.struct.Affectation;
import com.zalmelin.struct.CalendarDate;
import com.zalmelin.struct.CountersManager;
import com.zalmelin.struct.DateQuantity;
import com.zalmelin.struct.Entity;
import com.zalmelin.struct.EtEvent;
import com.zalmelin.struct.ResourceAffect;
import com.zalmelin.struct.participants.NodeAnd;
import com.zalmelin.struct.participants.NodeAndOr;
import com.zalmelin.struct.participants.NodeOr;
import com.zalmelin.struct.participants.NodeOrEntity;
import com.zalmelin.struct.resources.ResourceChecker;

import java.lang.reflect.Proxy;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jdom.Element;

/**
 * The remote objects handed out one by one, each exported on its own (a proxy of the interface
 * whose calls go, as those of the bound objects, through a CallDispatcher to a call object): the
 * resource checker (getResourceChecker, a {@link Checker}) and the resources and
 * events of an activity's Affectation (getCourseEntitiesAffectation, {@link Resource} and
 * {@link Event}).
 */
public final class ResourceCheckerCalls {
	private final Store store;

	public ResourceCheckerCalls(final Store store) {
		this.store = store;
	}

	/**
	 * Returns a new resource checker of the project, exported.
	 *
	 * @throws ProjectNotFoundException if there is no such project or the user may not open it
	 */
	public ResourceChecker getResourceChecker(final String identifier, final int projectId)
			throws ProjectNotFoundException, RemoteException {
		final Checker checker;
		synchronized (store) {
			checker = new Checker(store, identifier, projectId, new Records.Grid(store.project(identifier, projectId)));
		}
		return export(ResourceChecker.class, checker);
	}

	/**
	 * Returns the resources of an activity as a tree and its events with the resources each
	 * takes. The root (an AND) holds a leaf for each imposed resource (its quantity and load as
	 * set for the activity, 1 by default) and an OR for each choice ({@code <choice id nb
	 * continuous>}) holding a leaf for each of its {@code <member id quantity>} resources (a
	 * request's leaves are workflow nodes); a leaf's id is its resource's id, the OR's that of the
	 * choice. The events are those of the activity, each with a ResourceAffect (quantity 1) for
	 * each leaf whose resource it takes; its resources are locked with lockResources and kept
	 * while inactive with softKeep; it is booked when its activity is a booking's. The resources
	 * and events are exported, one per resource or event, served by {@link Resource} and
	 * {@link Event}.
	 * <p>
	 * ApiXml6 names the arguments an event id and flags (affect resource, affect activity, affect
	 * process, relaunch workflow); AdeApi6 passes an activity id and the kinds of entities to
	 * include, and so they are read: resources (a stored resource) and groups of resources (a
	 * folder) are left out of the tree unless their flag is set; profiles and folders of users
	 * are never resources of a stored activity, so their flags add nothing. Dynamic lists in a
	 * choice are left out. A choice left without leaves is left out.
	 *
	 * @throws NotFoundException if there is no such activity
	 */
	public Affectation getCourseEntitiesAffectation(final String identifier, final int projectId, final int activityId,
			final boolean includeDirectResources, final boolean includeResourceGroups, final boolean includeProfiles,
			final boolean includeUserFolders) throws ProjectNotFoundException, NotFoundException, RemoteException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element activity = Records.activityOrFail(project, activityId);
			final Map<Integer, Entity> entities = new HashMap<Integer, Entity>();
			final List<NodeOrEntity> leaves = new ArrayList<NodeOrEntity>();
			final NodeAnd root = NodeAndOr.getNewRoot();
			for (final Integer id : Records.idSet(activity, "resources")) {
				final Element participant = Records.participant(activity, id, false);
				final Element given = null == participant ? new Element("participant") : participant;
				final NodeOrEntity leaf = leaf(project, entities, identifier, projectId, id, given.getInt("quantity", 1),
					given.hasAttribute("load") ? given.getDouble("load") : 1.0, includeDirectResources, includeResourceGroups);
				if (null != leaf) {
					root.add(leaf);
					leaves.add(leaf);
				}
			}
			for (final Element choice : activity.getChildren("choice")) {
				final NodeOr or = new NodeOr(choice.getInt("id"), choice.getInt("nb", 1), choice.getBoolean("continuous", false));
				for (final Element member : choice.getChildren("member")) {
					final NodeOrEntity leaf = leaf(project, entities, identifier, projectId, member.getInt("id"),
						member.getInt("quantity", 1), 1.0, includeDirectResources, includeResourceGroups);
					if (null != leaf) {
						or.add(leaf);
						leaves.add(leaf);
					}
				}
				or.setWorkflow("request".equals(choice.getString("kind")), true);
				if (or.getChildCount() > 0) {
					root.add(or);
				}
			}
			final Records.Grid grid = new Records.Grid(project);
			final Element bookings = project.getChild("bookings");
			boolean booked = false;
			for (final Element booking : null == bookings ? Collections.<Element>emptyList() : bookings.getChildren("booking")) {
				booked |= booking.getInt("rootCourseId") == activityId;
			}
			final List<DateQuantity> quantities = new ArrayList<DateQuantity>();
			for (final Element event : Records.events(project)) {
				if (event.getInt("activityId", -1) == activityId) {
					quantities.add(dateQuantity(grid, identifier, projectId, event, booked, leaves));
				}
			}
			return new Affectation(root, quantities.toArray(new DateQuantity[quantities.size()]));
		}
	}

	/**
	 * Returns the leaf of a stored resource, its entity exported once per reply (so that the
	 * leaves and ResourceAffects of one reply share it), or null when its kind is not included.
	 */
	private NodeOrEntity leaf(final Element project, final Map<Integer, Entity> entities, final String identifier,
			final int projectId, final int resourceId, final int quantity, final double load, final boolean resources,
			final boolean groups) throws RemoteException {
		final Element node = Records.resourceNode(project, resourceId);
		if (null == node || !("folder".equals(node.getName()) ? groups : resources)) {
			return null;
		}
		Entity entity = entities.get(resourceId);
		if (null == entity) {
			entity = export(Entity.class, new Resource(store, identifier, projectId, resourceId));
			entities.put(resourceId, entity);
		}
		return new NodeOrEntity(resourceId, entity, resourceId, quantity, load, new String[0], false, false);
	}

	/**
	 * Returns the DateQuantity of a stored event. Its CalendarDate counts the week as the
	 * calendar does (from 0: ResourcesEditorManager hands it back to Entity.getQuantityAvailable)
	 * and the day over the whole calendar; its date is dd/MM/yyyy.
	 */
	private DateQuantity dateQuantity(final Records.Grid grid, final String identifier, final int projectId,
			final Element event, final boolean booked, final List<NodeOrEntity> leaves) throws RemoteException {
		final Set<Integer> taken = Records.idSet(event, "resources");
		final List<ResourceAffect> affects = new ArrayList<ResourceAffect>();
		for (final NodeOrEntity leaf : leaves) {
			if (taken.contains(leaf.getOid())) {
				affects.add(new ResourceAffect(leaf.getId(), 1, leaf.getEntity()));
			}
		}
		final CalendarDate calendarDate = calendarDate(grid, event);
		return new DateQuantity(export(EtEvent.class, new Event(store, identifier, projectId, event.getInt("id"))),
			event.getBoolean("lockResources", false), event.getBoolean("softKeep", false), booked, calendarDate.getDay(),
			event.getInt("slot"), event.getInt("duration"), event.getInt("duration") * grid.granularity,
			affects.toArray(new ResourceAffect[affects.size()]), calendarDate,
			Records.format("dd/MM/yyyy", grid.dayStart(event.getInt("week"), event.getInt("day"))));
	}

	/** Returns the CalendarDate of a stored event's day, as dateQuantity describes it. */
	private static CalendarDate calendarDate(final Records.Grid grid, final Element event) {
		final int week = event.getInt("week");
		final long date = grid.dayStart(week, event.getInt("day"));
		return new CalendarDate(Integer.parseInt(Records.format("yyyy", date)), Integer.parseInt(Records.format("MM", date)),
			week, week * grid.nbDays + event.getInt("day"));
	}

	/**
	 * Exports a new proxy of the remote interface whose calls go to the call object; returns the
	 * proxy, which RMI replaces with its stub when it is sent.
	 */
	private static <T extends Remote> T export(final Class<T> type, final Object call) throws RemoteException {
		final T proxy = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
			new CallDispatcher(Collections.singletonList(call))));
		UnicastRemoteObject.exportObject(proxy, 0);
		return proxy;
	}

	/** Returns the project for the session, a RemoteException telling when there is none. */
	private static Element project(final Store store, final String identifier, final int projectId) throws RemoteException {
		try {
			return store.project(identifier, projectId);
		} catch (final ProjectNotFoundException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/**
	 * The calls of one resource checker: it fills the choices of the activities of some events
	 * with resources. The nodes are the {@code <choice id nb>} of the events' activities (see
	 * ActivityCalls), each asking for nb of its {@code <member>} resources (dynamic lists in a
	 * choice are not expanded); the resources a node has on an event are its members that the
	 * event takes. The events are those given to setEvents, else those placed in the range of
	 * weeks and days set (by default the whole calendar) whose activity has a choice; the
	 * candidate resources those given to setResourceIds, else the members of the nodes.
	 * <p>
	 * A resource is free for an event when no other event takes it (or a set holding it) at that
	 * time, neither a stored one nor one of the checker's with its changes, and its quantity for
	 * the day (its stored quantity, 1 by default, less what setQuantityUsedById set for that
	 * week) is above 0. addInstructor and removeInstructor change the resources of the
	 * events in the checker only; commitScenario writes the changes into the stored events.
	 * Replies use the names of the interface's XML_ constants.
	 */
	public static final class Checker {
		private final Store store;
		private final String identifier;
		private final int projectId;
		private final int nbDays;
		private String period = "";
		private int firstWeek;
		private int firstDay;
		private int lastWeek;
		private int lastDay;
		private List<Integer> eventIds;
		private int[] resourceIds;
		private final Map<String, Integer> usedById = new HashMap<String, Integer>();
		/** Changes not yet committed: {event id, node id, resource id, 1 to add or -1 to remove}. */
		private final List<int[]> changes = new ArrayList<int[]>();
		private MyHashTable openNodesEachWeek;

		Checker(final Store store, final String identifier, final int projectId, final Records.Grid grid) {
			this.store = store;
			this.identifier = identifier;
			this.projectId = projectId;
			nbDays = grid.nbDays;
			lastWeek = grid.nbWeeks - 1;
			lastDay = grid.nbDays - 1;
		}

		// -------------------------------------------------------------- selection

		/**
		 * Chooses the events by {event id, session} rows (a row of one value: the event id).
		 *
		 * @throws NotFoundException if an event does not exist with that session
		 */
		public void setEvents(final int[][] eventSessionIds) throws NotFoundException, RemoteException {
			synchronized (store) {
				final Element project = project();
				final List<Integer> ids = new ArrayList<Integer>();
				for (final int[] row : eventSessionIds) {
					final Element event = Records.event(project, row[0]);
					if (null == event || row.length > 1 && event.getInt("session", 1) != row[1]) {
						throw new NotFoundException("event " + row[0] + (row.length > 1 ? " of session " + row[1] : ""));
					}
					ids.add(row[0]);
				}
				eventIds = ids;
			}
		}

		/** Sets the label of the range of weeks. */
		public void setPeriod(final String period) {
			synchronized (store) {
				this.period = null == period ? "" : period;
			}
		}

		/** Sets the first week of the range (0-based). */
		public void setFirstWeek(final int week) {
			synchronized (store) {
				firstWeek = week;
			}
		}

		/** Sets the day of the first week the range starts at (0-based). */
		public void setFirstDay(final int day) {
			synchronized (store) {
				firstDay = day;
			}
		}

		/** Sets the last week of the range (0-based). */
		public void setLastWeek(final int week) {
			synchronized (store) {
				lastWeek = week;
			}
		}

		/** Sets the day of the last week the range ends at (0-based, included). */
		public void setLastDay(final int day) {
			synchronized (store) {
				lastDay = day;
			}
		}

		/** Chooses the candidate resources. */
		public void setResourceIds(final int[] ids) {
			synchronized (store) {
				resourceIds = null == ids ? null : ids.clone();
			}
		}

		/**
		 * Sets the quantity of the resource already used in each week of a range. The interface
		 * names the arguments a week, a day and a quantity; ResourcesBean.setQuantity passes a
		 * quantity, a first week and a last week, and so they are read.
		 */
		public void setQuantityUsedById(final int resourceId, final int quantity, final int firstWeek, final int lastWeek) {
			synchronized (store) {
				for (int week = firstWeek; week <= lastWeek; week++) {
					usedById.put(resourceId + ":" + week, quantity);
				}
			}
		}

		/** Tells whether the events were given to setEvents rather than taken from the range. */
		public boolean isDirectlyByEvents() {
			synchronized (store) {
				return null != eventIds;
			}
		}

		// -------------------------------------------------------------- replies

		/**
		 * Returns the candidate resources with, for the events in the range given, the number of
		 * them the resource is free for: {@code <resourceChecker period firstWeek firstDay lastWeek
		 * lastDay><resources><resource id name category usable available/>..</resources>
		 * </resourceChecker>}, available telling whether it is free for all of them.
		 */
		public XmlMessage getUsable(final String period, final int firstWeek, final int firstDay, final int lastWeek,
				final int lastDay) throws RemoteException {
			synchronized (store) {
				final Element project = project();
				final Element root = new Element(ResourceChecker.XML_root);
				root.addAttribute(ResourceChecker.XML_period, null == period ? "" : period);
				root.addAttribute("firstWeek", firstWeek);
				root.addAttribute("firstDay", firstDay);
				root.addAttribute("lastWeek", lastWeek);
				root.addAttribute("lastDay", lastDay);
				final List<Element> events = events(project);
				final List<Element> inRange = new ArrayList<Element>();
				for (final Element event : events) {
					if (inRange(event, firstWeek, firstDay, lastWeek, lastDay)) {
						inRange.add(event);
					}
				}
				final Element resources = new Element(ResourceChecker.XML_resources);
				for (final Integer id : candidates(project, events)) {
					final Element node = Records.resourceNode(project, id);
					if (null != node) {
						int usable = 0;
						for (final Element event : inRange) {
							usable += free(project, events, event, id) ? 1 : 0;
						}
						final Element resource = Records.reference(project, node);
						resource.addAttribute(ResourceChecker.XML_usable, usable);
						resource.addAttribute(ResourceChecker.XML_available, usable == inRange.size());
						resources.addChild(resource);
					}
				}
				root.addChild(resources);
				return new XmlMessageElement(root);
			}
		}

		/**
		 * Describes the checker: {@code <resourceChecker period firstWeek firstDay lastWeek lastDay>}
		 * with {@code <events><event eventIndex id session repetition week day slot duration
		 * name/>..</events>}, {@code <nodes><node id name quantity><resource id name category/>..
		 * </node>..</nodes>} (each node once, its members as resources; with saturation also
		 * nbNotSaturated, the number of its events where it lacks resources) and
		 * {@code <affectations><affectation eventIndex node resourceId/>..</affectations>} (the
		 * resources each node has on each event, the changes included).
		 */
		public XmlMessage getXmlDescription(final boolean includeSaturation) throws RemoteException {
			synchronized (store) {
				final Element project = project();
				final Element root = new Element(ResourceChecker.XML_root);
				root.addAttribute(ResourceChecker.XML_period, period);
				root.addAttribute("firstWeek", firstWeek);
				root.addAttribute("firstDay", firstDay);
				root.addAttribute("lastWeek", lastWeek);
				root.addAttribute("lastDay", lastDay);
				final List<Element> events = events(project);
				final Element eventList = new Element(ResourceChecker.XML_events);
				final Element nodeList = new Element(ResourceChecker.XML_nodes);
				final Element affectations = new Element(ResourceChecker.XML_affectations);
				final Map<Integer, Element> nodes = new HashMap<Integer, Element>();
				for (int index = 0; index < events.size(); index++) {
					final Element event = events.get(index);
					final Element eventReply = new Element(ResourceChecker.XML_event);
					eventReply.addAttribute(ResourceChecker.XML_eventIndex, index);
					for (final String name : new String[] { "id", "session", "repetition", "week", "day", "slot", "duration" }) {
						eventReply.addAttribute(name, event.getString(name));
					}
					final Element activity = Records.activity(project, event.getInt("activityId", -1));
					eventReply.addAttribute(ResourceChecker.XML_name, null == activity ? "" : activity.getString("name"));
					eventList.addChild(eventReply);
					for (final Element choice : choices(project, event)) {
						Element node = nodes.get(choice.getInt("id"));
						if (null == node) {
							node = new Element(ResourceChecker.XML_node);
							node.addAttribute(ResourceChecker.XML_id, choice.getString("id"));
							node.addAttribute(ResourceChecker.XML_name, null == activity ? "" : activity.getString("name"));
							node.addAttribute(ResourceChecker.XML_quantity, choice.getInt("nb", 1));
							Records.addReferences(node, project, members(choice));
							if (includeSaturation) {
								node.addAttribute(ResourceChecker.XML_nbNotSaturated, 0);
							}
							nodes.put(choice.getInt("id"), node);
							nodeList.addChild(node);
						}
						if (includeSaturation && !saturated(project, event, choice)) {
							node.addAttribute(ResourceChecker.XML_nbNotSaturated, node.getInt(ResourceChecker.XML_nbNotSaturated) + 1);
						}
						for (final Integer resourceId : affected(project, event, choice)) {
							final Element affectation = new Element(ResourceChecker.XML_affectation);
							affectation.addAttribute(ResourceChecker.XML_eventIndex, index);
							affectation.addAttribute(ResourceChecker.XML_node, choice.getString("id"));
							affectation.addAttribute(ResourceChecker.XML_resourceId, resourceId);
							affectations.addChild(affectation);
						}
					}
				}
				root.addChild(eventList);
				root.addChild(nodeList);
				root.addChild(affectations);
				return new XmlMessageElement(root);
			}
		}

		/** Tells whether every node has its quantity of resources on each of its events. */
		public boolean isAllNodesSaturated() throws RemoteException {
			synchronized (store) {
				final Element project = project();
				for (final Element event : events(project)) {
					for (final Element choice : choices(project, event)) {
						if (!saturated(project, event, choice)) {
							return false;
						}
					}
				}
				return true;
			}
		}

		/**
		 * Returns, for each candidate resource, the ids of the nodes it is a member of that lack
		 * resources on an event of the first week of the events (an int[] under the resource
		 * id); once set by setOpenNodesEachWeek, the table set.
		 */
		public MyHashTable getOpenNodesEachWeek() throws RemoteException {
			synchronized (store) {
				if (null != openNodesEachWeek) {
					return openNodesEachWeek;
				}
				final Element project = project();
				final List<Element> events = events(project);
				int week = Integer.MAX_VALUE;
				for (final Element event : events) {
					week = Math.min(week, event.getInt("week"));
				}
				final MyHashTable table = new MyHashTable();
				for (final Integer id : candidates(project, events)) {
					final Set<Integer> open = new LinkedHashSet<Integer>();
					for (final Element event : events) {
						if (event.getInt("week") == week) {
							for (final Element choice : choices(project, event)) {
								if (members(choice).contains(id) && !saturated(project, event, choice)) {
									open.add(choice.getInt("id"));
								}
							}
						}
					}
					final int[] nodes = new int[open.size()];
					int i = 0;
					for (final Integer node : open) {
						nodes[i++] = node;
					}
					table.put(id, nodes);
				}
				return table;
			}
		}

		/** Keeps the table that getOpenNodesEachWeek returns from now on. */
		public void setOpenNodesEachWeek(final MyHashTable table) {
			synchronized (store) {
				openNodesEachWeek = table;
			}
		}

		// -------------------------------------------------------------- changes

		/**
		 * Gives the resource to the node on the events whose flag is set (flags in the order of
		 * the events; none: all of them), in the checker until commitScenario.
		 *
		 * @throws NotFoundException for an unknown event, a node not of its activity or a
		 *         resource not a member of the node
		 */
		public void addInstructor(final int[] eventIds, final int nodeId, final boolean[] slots, final int resourceId)
				throws NotFoundException, RemoteException {
			synchronized (store) {
				final Element project = project();
				final List<int[]> added = new ArrayList<int[]>();
				for (int i = 0; i < eventIds.length; i++) {
					if (null == slots || i < slots.length && slots[i]) {
						final Element choice = choice(project, eventIds[i], nodeId);
						if (!members(choice).contains(resourceId)) {
							throw new NotFoundException("resource " + resourceId + " in node " + nodeId);
						}
						added.add(new int[] { eventIds[i], nodeId, resourceId, 1 });
					}
				}
				changes.addAll(added);
			}
		}

		/**
		 * Takes the resource from the node on the events given (the participants' events), in
		 * the checker until commitScenario.
		 *
		 * @throws NotFoundException for an unknown event or a node not of its activity
		 */
		public void removeInstructor(final int[] participantsId, final int nodeId, final int instructorId)
				throws NotFoundException, RemoteException {
			synchronized (store) {
				final Element project = project();
				final List<int[]> removed = new ArrayList<int[]>();
				for (final int eventId : participantsId) {
					choice(project, eventId, nodeId);
					removed.add(new int[] { eventId, nodeId, instructorId, -1 });
				}
				changes.addAll(removed);
			}
		}

		/** Writes the changes into the stored events (their resources) and forgets them; returns true. */
		public boolean commitScenario() throws RemoteException {
			synchronized (store) {
				final Element project = project();
				for (final int[] change : changes) {
					final Element event = Records.event(project, change[0]);
					if (null != event) {
						if (change[3] > 0) {
							Records.addId(event, "resources", change[2]);
						} else {
							Records.removeId(event, "resources", change[2]);
						}
					}
				}
				changes.clear();
				return true;
			}
		}

		// -------------------------------------------------------------- helpers

		private Element project() throws RemoteException {
			return ResourceCheckerCalls.project(store, identifier, projectId);
		}

		private List<Element> events(final Element project) {
			final List<Element> events = new ArrayList<Element>();
			if (null != eventIds) {
				for (final Integer id : eventIds) {
					final Element event = Records.event(project, id);
					if (null != event) {
						events.add(event);
					}
				}
			} else {
				for (final Element event : Records.events(project)) {
					if (inRange(event, firstWeek, firstDay, lastWeek, lastDay) && !choices(project, event).isEmpty()) {
						events.add(event);
					}
				}
			}
			return events;
		}

		private boolean inRange(final Element event, final int fromWeek, final int fromDay, final int toWeek, final int toDay) {
			final int day = event.getInt("week") * nbDays + event.getInt("day");
			return day >= fromWeek * nbDays + fromDay && day <= toWeek * nbDays + toDay;
		}

		private static List<Element> choices(final Element project, final Element event) {
			final Element activity = Records.activity(project, event.getInt("activityId", -1));
			return null == activity ? Collections.<Element>emptyList() : activity.getChildren("choice");
		}

		private static Set<Integer> members(final Element choice) {
			final Set<Integer> members = new LinkedHashSet<Integer>();
			for (final Element member : choice.getChildren("member")) {
				members.add(member.getInt("id"));
			}
			return members;
		}

		private Element choice(final Element project, final int eventId, final int nodeId) throws NotFoundException {
			final Element event = Records.eventOrFail(project, eventId);
			final Element choice = Records.withId(choices(project, event), nodeId);
			if (null == choice) {
				throw new NotFoundException("node " + nodeId + " of event " + eventId);
			}
			return choice;
		}

		/** Returns the resources of an event with the checker's changes. */
		private Set<Integer> resources(final Element event) {
			final Set<Integer> resources = Records.idSet(event, "resources");
			for (final int[] change : changes) {
				if (change[0] == event.getInt("id")) {
					if (change[3] > 0) {
						resources.add(change[2]);
					} else {
						resources.remove(change[2]);
					}
				}
			}
			return resources;
		}

		/** Returns the members of the node that the event has, with the checker's changes. */
		private Set<Integer> affected(final Element project, final Element event, final Element choice) {
			final Set<Integer> affected = members(choice);
			affected.retainAll(resources(event));
			return affected;
		}

		private boolean saturated(final Element project, final Element event, final Element choice) {
			return affected(project, event, choice).size() >= choice.getInt("nb", 1);
		}

		private Set<Integer> candidates(final Element project, final List<Element> events) {
			final Set<Integer> candidates = new LinkedHashSet<Integer>();
			if (null != resourceIds) {
				for (final int id : resourceIds) {
					candidates.add(id);
				}
			} else {
				for (final Element event : events) {
					for (final Element choice : choices(project, event)) {
						candidates.addAll(members(choice));
					}
				}
			}
			return candidates;
		}

		/** Tells whether the resource is free for the event (see the class comment). */
		private boolean free(final Element project, final List<Element> events, final Element event, final int resourceId) {
			final int week = event.getInt("week");
			final int day = event.getInt("day");
			final int slot = event.getInt("slot");
			final int duration = event.getInt("duration");
			final Element node = Records.resourceNode(project, resourceId);
			final Integer used = usedById.get(resourceId + ":" + week);
			if (null == node || node.getInt("quantity", 1) - (null == used ? 0 : used) <= 0) {
				return false;
			}
			final List<Integer> selected = new ArrayList<Integer>();
			for (final Element other : events) {
				selected.add(other.getInt("id"));
			}
			if (-1 != Records.clash(project, Collections.singletonList(resourceId), week, day, slot, duration, selected)) {
				return false;
			}
			final Set<Integer> resource = Records.expand(project, Collections.singletonList(resourceId));
			for (final Element other : events) {
				if (other != event && Records.overlap(other, week, day, slot, duration)
						&& !Collections.disjoint(Records.expand(project, resources(other)), resource)) {
					return false;
				}
			}
			return true;
		}
	}

	/** A stored resource or event of an Affectation, read from the store of the session when asked. */
	private abstract static class Stored {
		final Store store;
		final int id;
		private final String identifier;
		private final int projectId;

		Stored(final Store store, final String identifier, final int projectId, final int id) {
			this.store = store;
			this.identifier = identifier;
			this.projectId = projectId;
			this.id = id;
		}

		Element project() throws RemoteException {
			return ResourceCheckerCalls.project(store, identifier, projectId);
		}
	}

	/**
	 * The calls of a resource of an Affectation: those that NodeOrEntity and
	 * ResourcesEditorManager make on the entity of a leaf.
	 */
	public static final class Resource extends Stored {
		Resource(final Store store, final String identifier, final int projectId, final int id) {
			super(store, identifier, projectId, id);
		}

		/** Returns the resource's id. */
		public int getOid() {
			return id;
		}

		/** Returns the type (1..8) of the category holding the resource. */
		public int getEntityType() throws RemoteException {
			synchronized (store) {
				final Element project = project();
				final Element category = Records.categoryOf(project, node(project));
				return null == category ? -1 : category.getInt("type");
			}
		}

		/** Returns the resource's name. */
		public String getName() throws RemoteException {
			synchronized (store) {
				return node(project()).getString("name");
			}
		}

		/** Tells whether the resource is a group of resources (a folder). */
		public boolean isAGroup() throws RemoteException {
			synchronized (store) {
				return "folder".equals(node(project()).getName());
			}
		}

		/** Returns the path of folder names down to the resource (Records.path). */
		public String getPath() throws RemoteException {
			synchronized (store) {
				final Element project = project();
				return Records.path(project, node(project));
			}
		}

		/**
		 * Returns the quantity free in each slot of a day: the resource's quantity (1 by default),
		 * none where a stored event takes it (or a set holding it), as the resource checker
		 * reads it. The interface names the arguments an absolute day and a duration;
		 * ResourcesEditorManager passes a week and a day, and so they are read.
		 */
		public int[] getQuantityAvailable(final int week, final int day) throws RemoteException {
			synchronized (store) {
				final Element project = project();
				final int quantity = node(project).getInt("quantity", 1);
				final int[] free = new int[new Records.Grid(project).nbSlots];
				for (int slot = 0; slot < free.length; slot++) {
					free[slot] = -1 == Records.clash(project, Collections.singletonList(id), week, day, slot, 1,
						Collections.<Integer>emptyList()) ? quantity : 0;
				}
				return free;
			}
		}

		/**
		 * Fills the manager from the resource as stored: whether it uses counters (useCounter,
		 * false by default), its maximum minutes a day, week, month and year (counterDay,
		 * counterWeek, counterMonth, counterYear; one not set has no limit) and the minutes used:
		 * those of every stored event that takes it (or a set holding it), times its load in the
		 * event's activity (1 by default), at the day, week, month and year of the event as
		 * dateQuantity counts them. Returns it.
		 */
		public CountersManager fillCountersManager(final CalendarDate[] dates, final CountersManager counters)
				throws RemoteException {
			synchronized (store) {
				final Element project = project();
				final Element node = node(project);
				counters.setUseCounters(node.getBoolean("useCounter", false));
				counters.setCounterMaxPerDay(maximum(node, "counterDay"));
				counters.setCounterMaxPerWeek(maximum(node, "counterWeek"));
				counters.setCounterMaxPerMonth(maximum(node, "counterMonth"));
				counters.setCounterMaxPerYear(maximum(node, "counterYear"));
				final Records.Grid grid = new Records.Grid(project);
				for (final Element event : Records.events(project)) {
					if (Records.expand(project, Records.idSet(event, "resources")).contains(id)) {
						final Element activity = Records.activity(project, event.getInt("activityId", -1));
						final Element participant = null == activity ? null : Records.participant(activity, id, false);
						final double load = null != participant && participant.hasAttribute("load") ? participant.getDouble("load") : 1.0;
						counters.addToCountersUsed(calendarDate(grid, event), event.getInt("duration") * grid.granularity * load);
					}
				}
				return counters;
			}
		}

		private static double maximum(final Element node, final String counter) {
			return node.hasAttribute(counter) ? node.getDouble(counter) : Double.MAX_VALUE;
		}

		private Element node(final Element project) throws RemoteException {
			final Element node = Records.resourceNode(project, id);
			if (null == node) {
				throw new RemoteException("No resource " + id);
			}
			return node;
		}
	}

	/**
	 * The calls of an event of an Affectation: the one that ResourcesEditorManager makes on the
	 * event of a DateQuantity.
	 */
	public static final class Event extends Stored {
		Event(final Store store, final String identifier, final int projectId, final int id) {
			super(store, identifier, projectId, id);
		}

		/** Returns the day of the week (from 0) the event is placed on. */
		public int getDay() throws RemoteException {
			synchronized (store) {
				final Element event = Records.event(project(), id);
				if (null == event) {
					throw new RemoteException("No event " + id);
				}
				return event.getInt("day");
			}
		}
	}
}
