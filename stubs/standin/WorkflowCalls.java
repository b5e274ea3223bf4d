/*
 * Stand-in for the scheduling server: not the real server, only what the web tier needs to run
 * against (see StandInServer).
 */
package standin;

import com.zalmelin.beans.XmlMessage;
import com.zalmelin.beans.XmlMessageElement;
import com.zalmelin.beans.filters.Filter;
import com.zalmelin.beans.filters.FiltersLogs;
import com.zalmelin.beans.filters.FiltersTypes;
import com.zalmelin.beans.filters.FiltersWorkflow;
import com.zalmelin.beans.settings.WorkflowSettings;
import com.zalmelin.errors.AdeException;
import com.zalmelin.errors.NotFoundException;
import com.zalmelin.errors.ProjectNotFoundException;
import com.zalmelin.errors.WorkflowException;
import com.zalmelin.errors.WorkflowRejected;
import com.zalmelin.struct.Action;
import com.zalmelin.struct.Field;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.jdom.Element;

/**
 * Remote calls of the workflow messages. A request for resources on an activity, as
 * ActivityCalls stores it (a {@code <request id activityId resourceId|listId quantity message
 * userId date state/>} in the project's {@code <requests>}, and a choice of kind "request" of
 * the same id in the activity, whose members are the resources asked for), is a message from
 * its sender (userId) to the users who manage those resources; they accept it (the resources
 * are given to the activity) or reject it, and both sides mark it read.
 * <p>
 * The stored state "waiting" is given as pending (FiltersWorkflow), and is stored back for a
 * request sent again; accepted and rejected are stored as such. The calls add to the request
 * hasRead (ids of the managers who read it since its last change), senderHasRead (false while
 * the sender has an answer not read), rejectMessage, decidedBy and, once accepted, members
 * and recipients (what was asked for and to whom, the choice being then removed from the
 * activity).
 * <p>
 * The recipients are the users and the members of the groups that the request's choice names
 * (RequestSettings), with the managers when it says so or names nobody. The managers of a
 * resource are the other users who may give it to an activity directly: the rule of
 * RightsCalls for ENTITY_ASSOCIATECOURSE (administrators, or a user who may open the project,
 * read the resource's category and whose level reaches the action's). Every change is logged
 * (Store.log, type WORKFLOW) with the message as its history.
 */
public final class WorkflowCalls {
	static final String PENDING = FiltersWorkflow.PENDING;
	static final String ACCEPTED = FiltersWorkflow.ACCEPTED;
	static final String REJECTED = FiltersWorkflow.REJECTED;
	/** The stored state of a pending request (ActivityCalls). */
	static final String WAITING = "waiting";

	private final Store store;

	public WorkflowCalls(final Store store) {
		this.store = store;
	}

	/** Tells whether a user manages the resources of a category type (-1: any) in a project. */
	static boolean manages(final Element user, final int projectId, final int categoryType) {
		return Store.isAdmin(user) || Store.mayOpenProject(user, projectId)
			&& (-1 == categoryType || Store.mayReadCategory(user, categoryType))
			&& AdminCalls.mayDo(user, Action.ENTITY_ASSOCIATECOURSE);
	}

	// ------------------------------------------------------------------ lists

	/**
	 * Returns the messages the user of the session sent that meet the filters (states, name of
	 * the activity, activities, creation dates, date of the first event):
	 * {@code <workflowSentMessages><message/>..}, each message as getWorkflowMessageById gives
	 * it. The int, the time zone and the flag are not used.
	 */
	public XmlMessage getWorkflowSentMessages(final String identifier, final int projectId, final FiltersWorkflow filters,
			final int detail, final TimeZone timeZone, final boolean synch, final Field... fields)
			throws ProjectNotFoundException {
		return messages(identifier, projectId, filters, "workflowSentMessages", true);
	}

	/** Returns the messages sent to the user of the session: {@code <workflowReceivedMessages>}. */
	public XmlMessage getWorkflowReceivedMessages(final String identifier, final int projectId,
			final FiltersWorkflow filters, final int detail, final TimeZone timeZone, final boolean synch,
			final Field... fields) throws ProjectNotFoundException {
		return messages(identifier, projectId, filters, "workflowReceivedMessages", false);
	}

	/**
	 * Returns a message: {@code <message id name subject message state senderId senderName
	 * senderMail activityId quantity date firstSession recipients hasRead senderHasRead
	 * rejectMessage>} (name: the activity's; hasRead: whether the user of the session read it;
	 * firstSession: start of the activity's first event) with
	 * {@code <resources><orRequest quantity category><and id quantity name/>..</orRequest>
	 * </resources>} (the resources asked for) and the activity's {@code <events>}.
	 *
	 * @throws NotFoundException if there is no such message, or the user neither sent nor
	 *         received it and is not an administrator
	 */
	public XmlMessage getWorkflowMessageById(final String identifier, final int projectId, final int workflowId,
			final int detail, final TimeZone timeZone, final boolean synch, final Field... fields)
			throws ProjectNotFoundException, NotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element me = store.user(identifier);
			final Element request = requestOrFail(project, workflowId);
			if (!Store.isAdmin(me) && !isSender(request, me) && !isRecipient(project, request, me)) {
				throw new NotFoundException("workflow " + workflowId);
			}
			return new XmlMessageElement(message(project, request, me));
		}
	}

	/** Returns the recipients of a message: {@code <users><user id name email/>..}. */
	public XmlMessage getWorkflowManagers(final String identifier, final int projectId, final int workflowId,
			final int detail) throws ProjectNotFoundException, NotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element request = requestOrFail(project, workflowId);
			final Element users = new Element("users");
			for (final Integer id : recipients(project, request)) {
				final Element user = store.findUserById(id);
				final Element reply = new Element("user");
				reply.addAttribute("id", user.getString("id"));
				reply.addAttribute("name", user.getString("name"));
				reply.addAttribute("email", user.getString("email"));
				users.addChild(reply);
			}
			return new XmlMessageElement(users);
		}
	}

	/** Tells whether the user of the session is among the recipients of the message. */
	public boolean isWorkflowRecipients(final String identifier, final int projectId, final int workflowId)
			throws ProjectNotFoundException, NotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			return isRecipient(project, requestOrFail(project, workflowId), store.user(identifier));
		}
	}

	/** Tells whether the user of the session may decide on the message now: a recipient, pending. */
	public boolean checkWorkflowManager(final String identifier, final int projectId, final int workflowId)
			throws ProjectNotFoundException, NotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element request = requestOrFail(project, workflowId);
			return isRecipient(project, request, store.user(identifier)) && PENDING.equals(state(request));
		}
	}

	/** Tells whether the user of the session has a message, received or sent, not read. */
	public boolean hasWorkflowUnread(final String identifier, final int projectId) throws ProjectNotFoundException {
		return hasReceivedWorkflowUnread(identifier, projectId) || hasSentWorkflowUnread(identifier, projectId);
	}

	/** Tells whether a message sent to the user of the session changed since the user read it. */
	public boolean hasReceivedWorkflowUnread(final String identifier, final int projectId) throws ProjectNotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element me = store.user(identifier);
			for (final Element request : requests(project)) {
				if (isRecipient(project, request, me) && !hasRead(request, me)) {
					return true;
				}
			}
			return false;
		}
	}

	/** Tells whether a message the user of the session sent has an answer the user did not read. */
	public boolean hasSentWorkflowUnread(final String identifier, final int projectId) throws ProjectNotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element me = store.user(identifier);
			for (final Element request : requests(project)) {
				if (isSender(request, me) && !request.getBoolean("senderHasRead", true)) {
					return true;
				}
			}
			return false;
		}
	}

	/** Returns the fields of a message: {@code <processFields><field name label attribute/>..}. */
	public XmlMessage getProcessFields() {
		return AdminCalls.fields("processFields",
			Field.PROCESS_STATE, "state", Field.PROCESS_MAIL, "senderMail", Field.PROCESS_SUBJECT, "subject",
			Field.PROCESS_ACTIVITY, "name", Field.PROCESS_CREATION, "date",
			Field.PROCESS_FIRST_SESSION, "firstSession", Field.PROCESS_SENDER, "senderName");
	}

	// ------------------------------------------------------------------ changes

	/**
	 * Accepts a pending request as one of its recipients. The resources the settings name
	 * (component ids by event and node; event -1 for the activity) are given to the activity or
	 * to each event named; with no settings, the first resources asked for, as many as the
	 * request's quantity, are given to the activity. The request's choice leaves the activity.
	 *
	 * @throws WorkflowException if the user is not a recipient, it is accepted already, or
	 *         nothing names a resource to give
	 * @throws WorkflowRejected if it was rejected
	 * @throws NotFoundException if the activity, an event or a resource does not exist
	 */
	public boolean acceptWorkflow(final String identifier, final int projectId, final int workflowId,
			final WorkflowSettings settings) throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element me = store.user(identifier);
			final Element request = decidable(project, workflowId, me);
			final Element activity = Records.activityOrFail(project, request.getInt("activityId"));
			final Map<Integer, HashMap<Integer, HashMap<Integer, Integer>>> given = null == settings
				? new HashMap<Integer, HashMap<Integer, HashMap<Integer, Integer>>>() : settings.getMap();
			if (given.isEmpty()) {
				final List<Integer> resources = new ArrayList<Integer>();
				for (final int[] member : members(project, request)) {
					if (member[0] > 0 && resources.size() < Math.max(1, request.getInt("quantity", 1))) {
						resources.add(member[0]);
					}
				}
				if (resources.isEmpty()) {
					throw new WorkflowException("Workflow " + workflowId + " asks for no resource: name the resources to give");
				}
				for (final Integer resourceId : resources) {
					Records.addId(activity, "resources", resourceId);
				}
			}
			for (final Map.Entry<Integer, HashMap<Integer, HashMap<Integer, Integer>>> byEvent : given.entrySet()) {
				Element target = activity;
				if (-1 != byEvent.getKey()) {
					target = Records.event(project, byEvent.getKey());
					if (null == target || target.getInt("activityId", -1) != activity.getInt("id")) {
						throw new NotFoundException("event " + byEvent.getKey() + " of activity " + activity.getString("id"));
					}
				}
				for (final HashMap<Integer, Integer> byCategory : byEvent.getValue().values()) {
					for (final Integer resourceId : byCategory.values()) {
						Records.resourceNodeOrFail(project, resourceId);
						Records.addId(target, "resources", resourceId);
					}
				}
			}
			final Element choice = choice(project, request);
			if (null != choice) {
				request.addAttribute("members", membersText(project, request));
				request.addAttribute("recipients", Records.csv(recipients(project, request)));
				activity.getChildren().remove(choice);
			}
			decide(request, me, ACCEPTED, "");
			log(me, project, request, "accept");
			return true;
		}
	}

	/**
	 * Rejects a pending request as one of its recipients, with a comment for the sender.
	 *
	 * @throws WorkflowException if the user is not a recipient or it is accepted already
	 * @throws WorkflowRejected if it was rejected already
	 */
	public boolean rejectWorkflow(final String identifier, final int projectId, final int workflowId,
			final String comment) throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element me = store.user(identifier);
			decide(decidable(project, workflowId, me), me, REJECTED, comment);
			log(me, project, requestOrFail(project, workflowId), "reject");
			return true;
		}
	}

	/**
	 * Withdraws a pending request from the booking that made it: its sender rejects it, with a
	 * message the recipients see.
	 *
	 * @throws WorkflowException if the user did not send it or it is not pending
	 */
	public boolean rejectWorkflowFromBooking(final String identifier, final int projectId, final int workflowId,
			final String message) throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element me = store.user(identifier);
			final Element request = sent(project, workflowId, me);
			if (!PENDING.equals(state(request))) {
				throw new WorkflowException("Workflow " + workflowId + " is " + state(request));
			}
			request.addAttribute("state", REJECTED);
			request.addAttribute("rejectMessage", null == message ? "" : message);
			request.addAttribute("decidedBy", me.getString("id"));
			request.addAttribute("hasRead", "");
			log(me, project, request, "withdraw");
			return true;
		}
	}

	/**
	 * Sends a request again as its sender: pending, unread by its recipients, with the new
	 * message when one is given.
	 *
	 * @throws WorkflowException if the user did not send it or it was accepted
	 */
	public void relaunchWorkflow(final String identifier, final int projectId, final int workflowId, final String message)
			throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element me = store.user(identifier);
			final Element request = sent(project, workflowId, me);
			if (ACCEPTED.equals(state(request))) {
				throw new WorkflowException("Workflow " + workflowId + " is accepted");
			}
			request.addAttribute("state", WAITING);
			if (null != message && !message.isEmpty()) {
				request.addAttribute("message", message);
			}
			request.addAttribute("rejectMessage", "");
			request.addAttribute("decidedBy", "");
			request.addAttribute("hasRead", "");
			request.addAttribute("senderHasRead", true);
			log(me, project, request, "relaunch");
		}
	}

	/**
	 * Changes the message of a request as its sender; its recipients have it unread again.
	 *
	 * @throws NotFoundException if there is no such message sent by the user
	 */
	public void updateWorkflowMessage(final String identifier, final int projectId, final int workflowId,
			final String message) throws ProjectNotFoundException, NotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element me = store.user(identifier);
			final Element request = requestOrFail(project, workflowId);
			if (!isSender(request, me)) {
				throw new NotFoundException("workflow " + workflowId + " sent by " + me.getString("name"));
			}
			request.addAttribute("message", null == message ? "" : message);
			request.addAttribute("hasRead", "");
			log(me, project, request, "update");
		}
	}

	/**
	 * Marks a message read by the user of the session, one of its recipients.
	 *
	 * @throws WorkflowException if the user is not a recipient of it
	 */
	public void readWorkflow(final String identifier, final int projectId, final int workflowId)
			throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element me = store.user(identifier);
			final Element request = requestOrFail(project, workflowId);
			if (!isRecipient(project, request, me)) {
				throw new WorkflowException("Workflow " + workflowId + " was not sent to " + me.getString("name"));
			}
			Records.addId(request, "hasRead", me.getInt("id"));
		}
	}

	/**
	 * Marks the answer to a message read by its sender.
	 *
	 * @throws WorkflowException if the user did not send it
	 */
	public void readWorkflowSender(final String identifier, final int projectId, final int workflowId)
			throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			sent(project, workflowId, store.user(identifier)).addAttribute("senderHasRead", true);
		}
	}

	// ------------------------------------------------------------------ helpers

	private XmlMessage messages(final String identifier, final int projectId, final FiltersWorkflow filters,
			final String name, final boolean sent) throws ProjectNotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element me = store.user(identifier);
			final Element reply = new Element(name);
			for (final Element request : requests(project)) {
				if ((sent ? isSender(request, me) : isRecipient(project, request, me))
						&& (null == filters || matches(project, request, filters.getFilters()))) {
					reply.addChild(message(project, request, me));
				}
			}
			return new XmlMessageElement(reply);
		}
	}

	/**
	 * Builds the reply of a request as seen by a user (see getWorkflowMessageById); it is also
	 * the history that the log keeps, in the form LogDataParser.getDataWorkflow reads.
	 */
	private Element message(final Element project, final Element request, final Element viewer) {
		final Element message = new Element("message");
		message.addAttribute("id", request.getString("id"));
		message.addAttribute("activityId", request.getString("activityId"));
		message.addAttribute("quantity", request.getString("quantity", "1"));
		message.addAttribute("senderId", request.getString("userId"));
		message.addAttribute("subject", request.getString("subject"));
		message.addAttribute("message", request.getString("message"));
		message.addAttribute("state", state(request));
		message.addAttribute("date", request.getString("date"));
		message.addAttribute("recipients", Records.csv(recipients(project, request)));
		message.addAttribute("hasRead", hasRead(request, viewer));
		message.addAttribute("senderHasRead", request.getBoolean("senderHasRead", true));
		message.addAttribute("rejectMessage", request.getString("rejectMessage"));
		final Element activity = Records.activity(project, request.getInt("activityId"));
		message.addAttribute("name", null == activity ? "" : activity.getString("name"));
		final Element sender = store.findUserById(request.getInt("userId"));
		message.addAttribute("senderName", null == sender ? "" : sender.getString("name"));
		message.addAttribute("senderMail", null == sender ? "" : sender.getString("email"));
		final long first = firstSession(project, request);
		message.addAttribute("firstSession", -1 == first ? "" : Records.format("dd/MM/yyyy HH:mm", first));
		final Element orRequest = new Element("orRequest");
		orRequest.addAttribute("quantity", request.getString("quantity", "1"));
		orRequest.addAttribute("category", "");
		for (final int[] member : members(project, request)) {
			final Element node = member[0] > 0 ? Records.resourceNode(project, member[0]) : null;
			final Element named = null != node ? node : Store.findById(project, Math.abs(member[0]));
			if (null != node && orRequest.getString("category").isEmpty()) {
				orRequest.addAttribute("category", Records.keyword(project, node));
			}
			final Element and = new Element("and");
			and.addAttribute("id", Math.abs(member[0]));
			and.addAttribute("quantity", member[1]);
			and.addAttribute("name", null == named ? "" : named.getString("name"));
			orRequest.addChild(and);
		}
		final Element resources = new Element("resources");
		resources.addChild(orRequest);
		message.addChild(resources);
		final Element events = new Element("events");
		for (final Element event : Records.events(project)) {
			if (event.getInt("activityId", -1) == request.getInt("activityId")) {
				events.addChild(Store.copy(event));
			}
		}
		message.addChild(events);
		return message;
	}

	/**
	 * Returns what a request asks for, as {id, quantity} (a dynamic list with a negative id):
	 * the members of its choice, or once accepted the members kept in the request, or its
	 * resourceId or listId.
	 */
	private static List<int[]> members(final Element project, final Element request) {
		final List<int[]> members = new ArrayList<int[]>();
		final Element choice = choice(project, request);
		if (null != choice) {
			for (final Element member : choice.getChildren()) {
				members.add(new int[] { "list".equals(member.getName()) ? -member.getInt("id") : member.getInt("id"),
					member.getInt("quantity", 1) });
			}
		} else if (request.hasAttribute("members")) {
			for (final String member : request.getString("members").split(",")) {
				if (!member.isEmpty()) {
					final String[] parts = member.split(":");
					members.add(new int[] { Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) });
				}
			}
		} else if (request.hasAttribute("resourceId")) {
			members.add(new int[] { request.getInt("resourceId"), 1 });
		} else if (request.hasAttribute("listId")) {
			members.add(new int[] { -request.getInt("listId"), 1 });
		}
		return members;
	}

	/** Writes the members of a request as "id:quantity,..", kept when its choice goes. */
	private static String membersText(final Element project, final Element request) {
		final StringBuilder text = new StringBuilder();
		for (final int[] member : members(project, request)) {
			text.append(text.length() > 0 ? "," : "").append(member[0]).append(':').append(member[1]);
		}
		return text.toString();
	}

	/** Returns the request's choice in its activity (same id), or null. */
	private static Element choice(final Element project, final Element request) {
		final Element activity = Records.activity(project, request.getInt("activityId"));
		if (null != activity) {
			for (final Element choice : activity.getChildren("choice")) {
				if (choice.getInt("id") == request.getInt("id")) {
					return choice;
				}
			}
		}
		return null;
	}

	/**
	 * Returns the ids of the recipients of a request, the sender left out: the users and group
	 * members its choice names, and the managers of the resources asked for when the choice
	 * says so or names nobody.
	 */
	private List<Integer> recipients(final Element project, final Element request) {
		if (request.hasAttribute("recipients")) {
			return Store.ids(request.getString("recipients"));
		}
		final Set<Integer> ids = new LinkedHashSet<Integer>();
		final Element choice = choice(project, request);
		boolean managers = true;
		if (null != choice && (!choice.getString("users").isEmpty() || !choice.getString("groups").isEmpty())) {
			ids.addAll(Store.ids(choice.getString("users")));
			final Element groups = store.getRoot().getChild("groups");
			for (final Integer groupId : Store.ids(choice.getString("groups"))) {
				final Element group = null == groups ? null : Store.findById(groups, groupId);
				if (null != group) {
					ids.addAll(Store.ids(group.getString("users")));
				}
			}
			managers = choice.getBoolean("sendToManager", false);
		}
		if (managers) {
			int type = -1;
			for (final int[] member : members(project, request)) {
				final Element node = member[0] > 0 ? Records.resourceNode(project, member[0]) : null;
				final Element category = null == node ? null : Records.categoryOf(project, node);
				if (-1 == type && null != category) {
					type = category.getInt("type");
				}
			}
			for (final Element user : store.getRoot().getChild("users").getChildren("user")) {
				if (manages(user, project.getInt("id"), type)) {
					ids.add(user.getInt("id"));
				}
			}
		}
		ids.remove(request.getInt("userId", Integer.MIN_VALUE));
		final List<Integer> known = new ArrayList<Integer>();
		for (final Integer id : ids) {
			if (null != store.findUserById(id)) {
				known.add(id);
			}
		}
		return known;
	}

	/** Returns the start of the activity's first event in milliseconds, or -1 when it has none. */
	private static long firstSession(final Element project, final Element request) {
		long first = -1;
		final Records.Grid grid = new Records.Grid(project);
		for (final Element event : Records.events(project)) {
			if (event.getInt("activityId", -1) == request.getInt("activityId")
					&& grid.contains(event.getInt("week"), event.getInt("day"), event.getInt("slot"), 1)) {
				final long start = grid.slotStart(event.getInt("week"), event.getInt("day"), event.getInt("slot"));
				first = -1 == first ? start : Math.min(first, start);
			}
		}
		return first;
	}

	/**
	 * Applies the filters of messages: state, states, name and names (of the activity),
	 * activities, creation dates and date of the first event.
	 *
	 * @throws IllegalArgumentException for another filter type
	 */
	private static boolean matches(final Element project, final Element request, final List<?> filters) {
		final Element activity = Records.activity(project, request.getInt("activityId"));
		final String name = null == activity ? "" : activity.getString("name");
		final long creation = Records.parse(Records.STAMP, request.getString("date"));
		for (final Object o : filters) {
			final Filter f = (Filter) o;
			final boolean ok;
			switch (f.getType()) {
				case FiltersTypes.FILTER_WORKFLOW_STATE:
					ok = state(request).equals(f.getStringValue());
					break;
				case FiltersTypes.FILTER_WORKFLOW_STATES:
					ok = f.getListValue().contains(state(request));
					break;
				case FiltersTypes.FILTER_NAME:
					ok = RecordFilters.like(name, f.getStringValue());
					break;
				case FiltersTypes.FILTER_NAMES:
					ok = f.getListValue().contains(name);
					break;
				case FiltersTypes.FILTER_ACTIVITIES:
					ok = RecordFilters.ints(f.getListValue()).contains(request.getInt("activityId"));
					break;
				case FiltersTypes.FILTER_DATE_START:
					ok = creation >= f.getDateValue();
					break;
				case FiltersTypes.FILTER_DATE_END:
					ok = creation <= f.getDateValue();
					break;
				case FiltersTypes.FILTER_DATE_START_PLANIF:
					ok = firstSession(project, request) >= f.getDateValue();
					break;
				case FiltersTypes.FILTER_DATE_END_PLANIF:
					ok = -1 != firstSession(project, request) && firstSession(project, request) <= f.getDateValue();
					break;
				default:
					throw new IllegalArgumentException("The stand-in does not apply filter type " + f.getType()
						+ " to workflow messages");
			}
			if (!ok) {
				return false;
			}
		}
		return true;
	}

	/** The state of a request as FiltersWorkflow names it (the stored "waiting" is pending). */
	private static String state(final Element request) {
		final String state = request.getString("state");
		return WAITING.equals(state) ? PENDING : state;
	}

	private static List<Element> requests(final Element project) {
		final Element requests = project.getChild("requests");
		return null == requests ? new ArrayList<Element>() : requests.getChildren("request");
	}

	private static Element requestOrFail(final Element project, final int workflowId) throws NotFoundException {
		return Records.found(Records.withId(requests(project), workflowId), "workflow", workflowId);
	}

	/** Returns a pending request that the user is a recipient of. */
	private Element decidable(final Element project, final int workflowId, final Element me) throws AdeException {
		final Element request = requestOrFail(project, workflowId);
		if (!isRecipient(project, request, me)) {
			throw new WorkflowException("Workflow " + workflowId + " was not sent to " + me.getString("name"));
		}
		if (REJECTED.equals(state(request))) {
			throw new WorkflowRejected();
		}
		if (!PENDING.equals(state(request))) {
			throw new WorkflowException("Workflow " + workflowId + " is " + state(request));
		}
		return request;
	}

	/** Returns a request that the user sent. */
	private static Element sent(final Element project, final int workflowId, final Element me) throws AdeException {
		final Element request = requestOrFail(project, workflowId);
		if (!isSender(request, me)) {
			throw new WorkflowException("Workflow " + workflowId + " was not sent by " + me.getString("name"));
		}
		return request;
	}

	private static void decide(final Element request, final Element me, final String state, final String comment) {
		request.addAttribute("state", state);
		request.addAttribute("rejectMessage", null == comment ? "" : comment);
		request.addAttribute("decidedBy", me.getString("id"));
		Records.addId(request, "hasRead", me.getInt("id"));
		request.addAttribute("senderHasRead", false);
	}

	private static boolean isSender(final Element request, final Element user) {
		return request.getInt("userId", Integer.MIN_VALUE) == user.getInt("id");
	}

	private boolean isRecipient(final Element project, final Element request, final Element user) {
		return recipients(project, request).contains(user.getInt("id"));
	}

	private static boolean hasRead(final Element request, final Element user) {
		return Store.ids(request.getString("hasRead")).contains(user.getInt("id"));
	}

	private void log(final Element user, final Element project, final Element request, final String action) {
		final Element activity = Records.activity(project, request.getInt("activityId"));
		store.log(user, project.getInt("id"), FiltersLogs.WORKFLOW, request.getInt("id"),
			null == activity ? "" : activity.getString("name"), action, message(project, request, user));
	}
}
