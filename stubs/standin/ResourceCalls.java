/*
 * Stand-in for the scheduling server: not the real server, only what the web tier needs to run
 * against (see StandInServer).
 */
package standin;

import com.zalmelin.beans.SetDataInfo;
import com.zalmelin.beans.SetupTime;
import com.zalmelin.beans.XmlMessage;
import com.zalmelin.beans.XmlMessageElement;
import com.zalmelin.beans.filters.Filter;
import com.zalmelin.beans.filters.FiltersActivities;
import com.zalmelin.beans.filters.FiltersEvents;
import com.zalmelin.beans.filters.FiltersLogs;
import com.zalmelin.beans.filters.FiltersParticipants;
import com.zalmelin.beans.filters.FiltersTypes;
import com.zalmelin.beans.settings.CostSettings;
import com.zalmelin.beans.settings.ParticipantSettings;
import com.zalmelin.errors.AdeException;
import com.zalmelin.errors.EntityGroupError;
import com.zalmelin.errors.NotFoundException;
import com.zalmelin.errors.ProjectNotFoundException;
import com.zalmelin.errors.WrongValue;
import com.zalmelin.struct.Field;
import com.zalmelin.struct.Period;
import com.zalmelin.struct.ValueAndPeriods;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

import org.jdom.Element;

/**
 * Remote calls of resources, on the resources stored in the project (see Records):
 * lists, trees and records of resources with FiltersParticipants, creating, updating,
 * duplicating and removing them (a ParticipantSettings with isAGroup makes a folder, a branch of
 * the tree), and what a resource holds as children: {@code <characteristic id value periods/>}
 * (periods in the text form of ValueAndPeriods.stringDatesToPeriods, "" for none),
 * {@code <setupTime id duration bookingDuration forBooking/>}, {@code <cost id name value/>};
 * its sites, set members and locks are attributes (sites, members, memberQuantities,
 * lockDates, lockResources), as are the capacity (the size of the settings) and quantity (their
 * number). A category the user may not read is left out of every list and
 * tree, and its resources are not found.
 * <p>
 * Replies: a list is {@code <resources>} of {@code <resource>} (Records.resourceReply, folders
 * only when a tree filter asks for branches); a tree is {@code <tree><category category name
 * participantType type><branch ..><leaf ../></branch><leaf ../></category>..</tree>}, the form
 * TreeData (participantType), TreeData2 and Tree2 (category) walk.
 */
public final class ResourceCalls {
	private final Store store;

	public ResourceCalls(final Store store) {
		this.store = store;
	}

	// ------------------------------------------------------------------ lists

	/** Returns the types of the resources: {@code <types><type name/>..</types>}. */
	public XmlMessage getParticipantsTypes(final String identifier, final int projectId) throws ProjectNotFoundException {
		synchronized (store) {
			return new XmlMessageElement(types(store.project(identifier, projectId), "resource"));
		}
	}

	/** Returns the distinct non-empty types of the records of that name, sorted. */
	static Element types(final Element project, final String records) {
		final Set<String> names = new TreeSet<String>();
		for (final Element record : Records.descendants(project, records)) {
			if (!record.getString("type").isEmpty()) {
				names.add(record.getString("type"));
			}
		}
		final Element types = new Element("types");
		for (final String name : names) {
			final Element type = new Element("type");
			type.addAttribute("name", name);
			types.addChild(type);
		}
		return types;
	}

	/** Returns the resources that meet the filters (see the class comment); depth and fields are not used. */
	public XmlMessage getResources(final String identifier, final int projectId, final FiltersParticipants filters,
			final int depth, final TimeZone timeZone, final Field... fields) throws ProjectNotFoundException, NotFoundException {
		return list(identifier, projectId, filters, null);
	}

	/** As getResources. */
	public XmlMessage getParticipants(final String identifier, final int projectId, final FiltersParticipants filters,
			final int option, final boolean withDetails) throws ProjectNotFoundException, NotFoundException {
		return list(identifier, projectId, filters, null);
	}

	/** As getResources. */
	public XmlMessage getCrossedResources(final String identifier, final int projectId, final FiltersParticipants filters,
			final int depth, final TimeZone timeZone, final Field... fields)
			throws ProjectNotFoundException, NotFoundException, EntityGroupError {
		return list(identifier, projectId, filters, null);
	}


	/** Returns the resources of one category that meet the filters, in the form of getResources. */
	public XmlMessage getCategory(final String identifier, final int projectId, final FiltersParticipants filters,
			final String categoryName, final int option, final boolean withDetails) throws ProjectNotFoundException {
		return list(identifier, projectId, filters, categoryName);
	}

	private XmlMessage list(final String identifier, final int projectId, final FiltersParticipants filters,
			final String categoryName) throws ProjectNotFoundException {
		synchronized (store) {
			final Element user = store.user(identifier);
			final Element project = store.project(identifier, projectId);
			final Element resources = new Element("resources");
			for (final Element node : matching(project, user, filters, categoryName)) {
				resources.addChild(Records.resourceReply(project, node, false));
			}
			return new XmlMessageElement(resources);
		}
	}

	/**
	 * Returns the resources (and, when a tree filter is given, the folders) of the readable
	 * categories that meet the filters, in document order.
	 */
	static List<Element> matching(final Element project, final Element user, final FiltersParticipants filters,
			final String categoryName) {
		final List<?> list = null == filters ? null : filters.getFilters();
		final List<?> ids = null == filters ? null : filters.getFilterIds();
		boolean branches = false;
		for (final Object o : null == list ? new ArrayList<Object>() : list) {
			branches |= FiltersTypes.FILTER_TREE == ((Filter) o).getType();
		}
		final List<Element> nodes = new ArrayList<Element>();
		for (final Element category : readable(project, user, categoryName)) {
			for (final Element node : Records.descendants(category, null)) {
				if (("resource".equals(node.getName()) || (branches && "folder".equals(node.getName())))
						&& RecordFilters.resource(project, node, list, ids)) {
					nodes.add(node);
				}
			}
		}
		return nodes;
	}

	/** Returns the stored categories the user may read, all or the one named. */
	private static List<Element> readable(final Element project, final Element user, final String categoryName) {
		final List<Element> categories = new ArrayList<Element>();
		for (final Element category : Records.categories(project)) {
			if (Store.mayReadCategory(user, category.getInt("type")) && isNamed(category, categoryName)) {
				categories.add(category);
			}
		}
		return categories;
	}

	/** Tells whether a stored category is the one named (every one for null or "all"). */
	private static boolean isNamed(final Element category, final String categoryName) {
		return null == categoryName || "all".equals(categoryName)
			|| category.getInt("type") == Records.categoryType(categoryName);
	}

	// ------------------------------------------------------------------ trees

	/** Returns the tree of the readable categories, filtered (see the class comment). */
	public XmlMessage getTree(final String identifier, final int projectId, final FiltersParticipants filters,
			final int depth, final TimeZone timeZone, final Field... fields) throws ProjectNotFoundException, NotFoundException {
		return tree(identifier, projectId, filters, null);
	}

	/** As getTree (AdeApi.getTree, AdeApi6.getTree and AdeBean.getTree call this one). */
	public XmlMessage getIntervenant(final String identifier, final int projectId, final FiltersParticipants filters,
			final int option, final boolean withDetails) throws ProjectNotFoundException {
		return tree(identifier, projectId, filters, null);
	}

	/** Returns {@code <tree>} with the one category named, filtered; empty when the user may not read it. */
	public XmlMessage getTreeCategory(final String identifier, final int projectId, final FiltersParticipants filters,
			final String category, final int depth, final TimeZone timeZone, final Field... fields)
			throws ProjectNotFoundException {
		return tree(identifier, projectId, filters, category);
	}

	/** As the other getTreeCategory. */
	public XmlMessage getTreeCategory(final String identifier, final int projectId, final FiltersParticipants filters,
			final String category, final int option, final boolean withDetails) throws ProjectNotFoundException {
		return tree(identifier, projectId, filters, category);
	}

	private XmlMessage tree(final String identifier, final int projectId, final FiltersParticipants filters,
			final String categoryName) throws ProjectNotFoundException {
		synchronized (store) {
			final Element user = store.user(identifier);
			final Element project = store.project(identifier, projectId);
			final List<?> list = null == filters ? null : filters.getFilters();
			final List<?> ids = null == filters ? null : filters.getFilterIds();
			final boolean all = (null == list || list.isEmpty()) && (null == ids || ids.isEmpty());
			final Element tree = new Element("tree");
			final List<Element> readable = readable(project, user, categoryName);
			for (final Element category : Records.categories(project)) {
				if (isNamed(category, categoryName)) {
					final Element reply = categoryReply(category.getString("name"), category.getString("type"));
					if (readable.contains(category)) {
						branch(project, category, reply, list, ids, all);
					}
					tree.addChild(reply);
				}
			}
			if (null != categoryName && !tree.hasChildren() && Records.categoryType(categoryName) > 0) {
				tree.addChild(categoryReply(Records.CATEGORIES[Records.categoryType(categoryName) - 1],
					String.valueOf(Records.categoryType(categoryName))));
			}
			return new XmlMessageElement(tree);
		}
	}

	/** Returns the {@code <category category participantType name type>} of a tree. */
	private static Element categoryReply(final String name, final String type) {
		final Element reply = new Element("category");
		reply.addAttribute("category", name);
		reply.addAttribute("participantType", name);
		reply.addAttribute("name", name);
		reply.addAttribute("type", type);
		return reply;
	}

	/** Adds the branches and leaves under a stored folder or category that meet the filters. */
	private static void branch(final Element project, final Element stored, final Element reply, final List<?> list,
			final List<?> ids, final boolean all) {
		for (final Element child : stored.getChildren()) {
			if ("folder".equals(child.getName())) {
				final Element branch = Store.copy(Records.resourceReply(project, child, false), "branch");
				branch(project, child, branch, list, ids, all);
				if (all || branch.hasChildren() || RecordFilters.resource(project, child, list, ids)) {
					reply.addChild(branch);
				}
			} else if ("resource".equals(child.getName()) && (all || RecordFilters.resource(project, child, list, ids))) {
				reply.addChild(Store.copy(Records.resourceReply(project, child, false), "leaf"));
			}
		}
	}

	// ------------------------------------------------------------------ one resource

	/** Returns a resource or folder of resources with its details (Records.resourceReply). */
	public XmlMessage getResourceById(final String identifier, final int projectId, final int resourceId, final int depth,
			final TimeZone timeZone, final Field... fields) throws ProjectNotFoundException, NotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			return new XmlMessageElement(Records.resourceReply(project,
				Records.readableResource(store.user(identifier), project, resourceId), true));
		}
	}

	/** As getResourceById; the type is not used. */
	public XmlMessage getEntityById(final String identifier, final int projectId, final int entityId, final int typeId,
			final boolean withDetails) throws ProjectNotFoundException, NotFoundException {
		return getResourceById(identifier, projectId, entityId, 0, null);
	}

	/**
	 * Returns one resource, in the form of getResourceById; the user must be able to read its
	 * category. The method declares no NotFoundException: an unknown or unreadable resource gives
	 * an IllegalArgumentException.
	 */
	public XmlMessage getIntervenant(final String identifier, final int projectId, final int participantId,
			final boolean withDetails) throws ProjectNotFoundException {
		try {
			return getResourceById(identifier, projectId, participantId, 0, null);
		} catch (final NotFoundException e) {
			throw new IllegalArgumentException("No resource " + participantId, e);
		}
	}

	// ------------------------------------------------------------------ writing

	/**
	 * Creates a resource, or a folder of resources when the settings make a group, in the
	 * category and folder (fatherId) of the settings, and returns its id.
	 *
	 * @throws WrongValue for a name set empty or an unknown category
	 * @throws NotFoundException if the father is not a folder of that category
	 */
	public int createEntity(final String identifier, final int projectId, final ParticipantSettings settings)
			throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Element user = store.user(identifier);
			final Element project = store.project(identifier, projectId);
			Records.checkName(settings.isClearName());
			final Element category = Records.category(project, Records.categoryType(settings.getParticipantType()), true);
			if (null == category) {
				throw new WrongValue();
			}
			final Element node = new Element(settings.isAGroup() ? "folder" : "resource");
			final int id = store.newId();
			node.addAttribute("id", id);
			node.addAttribute("ownerId", user.getString("id"));
			father(category, settings.getFatherId()).addChild(node);
			try {
				apply(project, node, settings);
			} catch (final EntityGroupError e) {
				// setup times or set members given for a folder
				Records.detach(category, node);
				throw new WrongValue();
			} catch (final NotFoundException e) {
				Records.detach(category, node);
				throw e;
			}
			Records.stamp(node, true);
			Records.log(store, user, project, node, "create");
			return id;
		}
	}

	/**
	 * Updates a resource: the fields the settings set, a field they clear, its folder when they
	 * give a father, its setup times and set members (reset first when they ask it).
	 *
	 * @throws WrongValue when the settings clear the name
	 */
	public void updateEntity(final String identifier, final int projectId, final int entityId,
			final ParticipantSettings settings) throws ProjectNotFoundException, AdeException, EntityGroupError {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element node = Records.resourceNodeOrFail(project, entityId);
			if (settings.isClearName()) {
				throw new WrongValue();
			}
			if (-2 != settings.getFatherId()) {
				final Element category = Records.categoryOf(project, node);
				final Element father = father(category, settings.getFatherId());
				if (father == node || null != Records.parent(node, father)) {
					throw new EntityGroupError("A folder cannot go into itself");
				}
				Records.detach(category, node);
				father.addChild(node);
			}
			apply(project, node, settings);
			Records.stamp(node, false);
			Records.log(store, store.user(identifier), project, node, "update");
		}
	}

	/** Returns the folder of a category with that id, or the category itself for -1 or -2. */
	private static Element father(final Element category, final int fatherId) throws NotFoundException {
		if (fatherId < 0) {
			return category;
		}
		final Element father = Store.findById(category, fatherId);
		if (null == father || !"folder".equals(father.getName())) {
			throw new NotFoundException("folder " + fatherId);
		}
		return father;
	}

	/** Writes the fields of the settings that are set (or cleared) onto a stored resource. */
	private static void apply(final Element project, final Element node, final ParticipantSettings s)
			throws NotFoundException, EntityGroupError {
		final Map<String, String> texts = new LinkedHashMap<String, String>();
		texts.put("name", s.getName());
		texts.put("type", s.getType());
		texts.put("email", s.getEmail());
		texts.put("url", s.getUrl());
		texts.put("code", s.getCode());
		texts.put("address1", s.getAddress1());
		texts.put("address2", s.getAddress2());
		texts.put("zipCode", s.getZipCode());
		texts.put("state", s.getState());
		texts.put("city", s.getCity());
		texts.put("country", s.getCountry());
		texts.put("telephone", s.getTelephone());
		texts.put("fax", s.getFax());
		texts.put("timezone", s.getTimezone());
		texts.put("jobCategory", s.getJobCategory());
		texts.put("manager", s.getManager());
		texts.put("codeX", s.getCodeX());
		texts.put("codeY", s.getCodeY());
		texts.put("codeZ", s.getCodeZ());
		texts.put("info", s.getInfo());
		texts.put("levelUser", s.getLevelUser());
		texts.put("levelGroup", s.getLevelGroup());
		texts.put("levelOther", s.getLevelOther());
		final boolean[] clear = { false, s.isClearType(), s.isClearEmail(), s.isClearUrl(), s.isClearCode(),
			s.isClearAddress1(), s.isClearAddress2(), s.isClearZipCode(), s.isClearState(), s.isClearCity(),
			s.isClearCountry(), s.isClearTelephone(), s.isClearFax(), s.isClearTimezone(), s.isClearJobCategory(),
			s.isClearManager(), s.isClearCodeX(), s.isClearCodeY(), s.isClearCodeZ(), s.isClearInfo(), false, false, false };
		int i = 0;
		for (final Map.Entry<String, String> text : texts.entrySet()) {
			if (null != text.getValue() && !text.getValue().isEmpty()) {
				node.addAttribute(text.getKey(), text.getValue());
			} else if (clear[i] && node.hasAttribute(text.getKey())) {
				node.addAttribute(text.getKey(), "");
			}
			i++;
		}
		setIf(node, "capacity", s.getSize(), -1);
		setIf(node, "quantity", s.getNumber(), -1);
		setIf(node, "distribution", s.getDistribution(), -1);
		setIf(node, "quality", s.getQuality(), -1);
		setIf(node, "counterMovingDay", s.getCounterMovingDay(), -1);
		setIf(node, "counterMovingWeek", s.getCounterMovingWeek(), -1);
		setIf(node, "counterMovingMonth", s.getCounterMovingMonth(), -1);
		setIf(node, "counterMovingYear", s.getCounterMovingYear(), -1);
		setIf(node, "ownerId", s.getOwnerId(), -2);
		setIf(node, "profileId", s.getProfileId(), -2);
		setIf(node, "userId", s.getUserId(), -2);
		setIf(node, "groupId", s.getGroupId(), -2);
		final double[] counters = { s.getCounterDay(), s.getCounterWeek(), s.getCounterMonth(), s.getCounterYear() };
		final String[] counterNames = { "counterDay", "counterWeek", "counterMonth", "counterYear" };
		for (int c = 0; c < counters.length; c++) {
			if (counters[c] >= 0) {
				node.addAttribute(counterNames[c], counters[c]);
			}
		}
		final int[] flags = { s.isUseCounter(), s.isUseCounterMoving(), s.isConsumer(), s.isScheduleMembers() };
		final String[] flagNames = { "useCounter", "useCounterMoving", "consumer", "scheduleMembers" };
		for (int f = 0; f < flags.length; f++) {
			if (2 != flags[f]) {
				node.addAttribute(flagNames[f], 1 == flags[f]);
			}
		}
		if (null != s.getColor()) {
			node.addAttribute("color", String.format("#%06x", s.getColor().getRGB() & 0xffffff));
		}
		if (s.isResetSetupTime() || !s.getSetupTime().isEmpty() || s.isResetMembers() || !s.getSetMembers().isEmpty()) {
			leaf(node);
		}
		if (s.isResetSetupTime()) {
			node.getChildren().removeAll(node.getChildren("setupTime"));
		}
		for (final Object o : s.getSetupTime()) {
			final SetupTime setupTime = (SetupTime) o;
			Records.resourceNodeOrFail(project, setupTime.getParticipant());
			final Element element = setupTime(node, setupTime.getParticipant(), true);
			element.addAttribute("duration", setupTime.getTimeAfter());
			element.addAttribute("forBooking", setupTime.isPresentWhile());
		}
		if (s.isResetMembers()) {
			node.addAttribute("members", "");
			node.addAttribute("memberQuantities", "");
		}
		addMembers(project, node, s.getSetMembers());
	}

	private static void setIf(final Element node, final String name, final int value, final int unset) {
		if (unset != value) {
			node.addAttribute(name, value);
		}
	}

	/** Checks that a node is a resource, not a folder (group). */
	private static void leaf(final Element node) throws EntityGroupError {
		if (!"resource".equals(node.getName())) {
			throw new EntityGroupError("Resource " + node.getString("id") + " is a group");
		}
	}

	/**
	 * Adds set members (the member and its quantity) to a resource; memberQuantities keeps
	 * "id:quantity" for each member whose quantity is not 1.
	 */
	private static void addMembers(final Element project, final Element node, final Collection<?> members)
			throws NotFoundException {
		for (final Object o : members) {
			final SetDataInfo member = (SetDataInfo) o;
			Records.resourceNodeOrFail(project, member.getParticipant());
			Records.addId(node, "members", member.getParticipant());
			setQuantity(node, member.getParticipant(), member.getQuantity());
		}
	}

	private static void setQuantity(final Element node, final int member, final int quantity) {
		final Map<Integer, String> quantities = new LinkedHashMap<Integer, String>();
		for (final String pair : node.getString("memberQuantities").split(",")) {
			if (pair.contains(":")) {
				quantities.put(Integer.valueOf(pair.substring(0, pair.indexOf(':'))), pair.substring(pair.indexOf(':') + 1));
			}
		}
		quantities.remove(member);
		if (quantity > 0 && 1 != quantity) {
			quantities.put(member, String.valueOf(quantity));
		}
		final StringBuilder sb = new StringBuilder();
		for (final Map.Entry<Integer, String> entry : quantities.entrySet()) {
			sb.append(sb.length() > 0 ? "," : "").append(entry.getKey()).append(':').append(entry.getValue());
		}
		node.addAttribute("memberQuantities", sb.toString());
	}

	/**
	 * Removes a resource, or a folder with all it holds, and every mention of them: set members,
	 * resources of activities (imposed, optional, chosen), resources of events and lunches.
	 */
	public void removeEntity(final String identifier, final int projectId, final int entityId)
			throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element node = Records.resourceNodeOrFail(project, entityId);
			final List<Integer> ids = Records.idsWithin(node);
			Records.log(store, store.user(identifier), project, node, "remove");
			Records.detach(Records.child(project, "resources"), node);
			for (final Integer id : ids) {
				forget(project, id);
			}
		}
	}

	/** Removes the mentions of a removed resource id. */
	static void forget(final Element project, final int id) {
		for (final Element set : Records.allResources(project)) {
			if (Records.removeId(set, "members", id)) {
				setQuantity(set, id, 1);
			}
			set.getChildren().removeAll(Records.childrenWithId(set, "setupTime", id));
		}
		for (final Element activity : Records.allActivities(project)) {
			Records.removeResource(activity, id);
		}
		for (final Element event : Records.events(project)) {
			Records.removeId(event, "resources", id);
		}
		Records.removeChildren(project.getChild("lunches"), "resourceId", id);
	}

	// ------------------------------------------------------------------ duplicating

	/** Duplicates a resource (or folder with its content) beside it, with members and setup times; returns the new id. */
	public int duplicateEntity(final String identifier, final int projectId, final int entityId)
			throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			return duplicate(project, Records.resourceNodeOrFail(project, entityId), true, true, false, false).getInt("id");
		}
	}

	/**
	 * Duplicates a resource; the copy also takes the original's place in the events (dupEvent)
	 * and in the activities (dupActs) that have it. Suspensions are not kept by the stand-in.
	 */
	public int duplicateEntity(final String identifier, final int projectId, final int entityId, final boolean dupEvent,
			final boolean dupActs, final boolean dupSusp) throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			return duplicate(project, Records.resourceNodeOrFail(project, entityId), true, true, dupActs, dupEvent).getInt("id");
		}
	}

	/**
	 * Duplicates resources with the flags of CopyResourceSettings in the order AdeApi6 passes
	 * them (rights, grids, setup times, members, activities, categories 1-8, activity grids,
	 * links, folders): setup times, members and activities are applied, the others are not
	 * kept by the stand-in. Returns {@code <resources>} of the copies, each with oldId.
	 */
	public XmlMessage duplicateEntity(final String identifier, final int projectId, final List<Integer> ids,
			final boolean rights, final boolean grids, final boolean setupTimes, final boolean members,
			final boolean activities, final boolean cat1, final boolean cat2, final boolean cat3, final boolean cat4,
			final boolean cat5, final boolean cat6, final boolean cat7, final boolean cat8, final boolean activityGrids,
			final boolean links, final boolean folders) throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element reply = new Element("resources");
			for (final Integer id : Records.intList(ids)) {
				final Element copy = duplicate(project, Records.resourceNodeOrFail(project, id), members, setupTimes,
					activities, false);
				final Element element = Records.resourceReply(project, copy, false);
				element.addAttribute("oldId", id);
				reply.addChild(element);
			}
			return new XmlMessageElement(reply);
		}
	}

	private Element duplicate(final Element project, final Element node, final boolean members, final boolean setupTimes,
			final boolean activities, final boolean events) {
		final Element copy = Store.deepCopy(node);
		renumber(copy);
		if (!members) {
			copy.addAttribute("members", "");
			copy.addAttribute("memberQuantities", "");
		}
		if (!setupTimes) {
			copy.getChildren().removeAll(copy.getChildren("setupTime"));
		}
		Records.stamp(copy, true);
		final Element parent = Records.parent(Records.child(project, "resources"), node);
		parent.getChildren().add(parent.getChildren().indexOf(node) + 1, copy);
		final int id = node.getInt("id");
		if (activities) {
			for (final Element activity : Records.allActivities(project)) {
				if (Records.idSet(activity, "resources").contains(id)) {
					Records.addId(activity, "resources", copy.getInt("id"));
				}
			}
		}
		if (events) {
			for (final Element event : Records.events(project)) {
				if (Records.idSet(event, "resources").contains(id)) {
					Records.addId(event, "resources", copy.getInt("id"));
				}
			}
		}
		return copy;
	}

	/** Gives new ids to a copied resource or folder and to the resources and folders inside. */
	private void renumber(final Element element) {
		if ("resource".equals(element.getName()) || "folder".equals(element.getName())) {
			element.addAttribute("id", store.newId());
		}
		for (final Element child : element.getChildren()) {
			renumber(child);
		}
	}

	// ------------------------------------------------------------------ characteristics

	/** Sets a characteristic of a resource to a value for no particular period. */
	public void addParticipantCaracteristic(final String identifier, final int projectId, final int participantId,
			final int caracId, final double value) throws ProjectNotFoundException, AdeException, EntityGroupError {
		addParticipantCaracteristic(identifier, projectId, participantId, caracId,
			new ValueAndPeriods(value, new ArrayList<Period>()));
	}

	/** Sets a characteristic of a resource to a value over periods (replacing the earlier one). */
	public void addParticipantCaracteristic(final String identifier, final int projectId, final int participantId,
			final int caracId, final ValueAndPeriods value) throws ProjectNotFoundException, AdeException, EntityGroupError {
		synchronized (store) {
			final Element node = leafOf(identifier, projectId, participantId);
			final Element characteristic = Records.childWithId(node, "characteristic", caracId, true);
			characteristic.addAttribute("value", value.getValue());
			characteristic.addAttribute("periods", periods(value.getPeriods(), -1));
		}
	}

	/**
	 * Removes a characteristic of a resource.
	 *
	 * @throws NotFoundException if the resource has no such characteristic
	 */
	public void removeParticipantCaracteristic(final String identifier, final int projectId, final int participantId,
			final int caracId) throws ProjectNotFoundException, AdeException, EntityGroupError {
		synchronized (store) {
			final Element node = leafOf(identifier, projectId, participantId);
			node.getChildren().remove(characteristicOrFail(node, caracId));
		}
	}

	/**
	 * Returns the characteristics of a resource:
	 * {@code <characteristics><characteristic id value periods><period start end/>..</characteristic>..</characteristics>}.
	 */
	public XmlMessage getParticipantCharacteristicsXml(final String identifier, final int projectId,
			final int participantId) throws ProjectNotFoundException, AdeException, EntityGroupError {
		synchronized (store) {
			final Element reply = new Element("characteristics");
			for (final Element characteristic : leafOf(identifier, projectId, participantId).getChildren("characteristic")) {
				final Element element = Store.copy(characteristic);
				for (final Period period : ValueAndPeriods.stringDatesToPeriods(characteristic.getString("periods"))) {
					final Element child = new Element("period");
					child.addAttribute("start", period.getStart());
					child.addAttribute("end", period.getEnd());
					element.addChild(child);
				}
				reply.addChild(element);
			}
			return new XmlMessageElement(reply);
		}
	}

	/** Returns the characteristics of a resource, one text each: id, value and periods, tab-separated. */
	public List<String> getParticipantCharacteristics(final String identifier, final int projectId, final int participantId)
			throws ProjectNotFoundException, AdeException, EntityGroupError {
		synchronized (store) {
			final List<String> list = new ArrayList<String>();
			for (final Element characteristic : leafOf(identifier, projectId, participantId).getChildren("characteristic")) {
				list.add(characteristic.getString("id") + "\t" + characteristic.getString("value") + "\t"
					+ characteristic.getString("periods"));
			}
			return list;
		}
	}

	/**
	 * Returns the periods of a characteristic of a resource without the one at that index
	 * (counted from 0), in the text form of ValueAndPeriods.stringDatesToPeriods; "" when none
	 * remains.
	 *
	 * @throws NotFoundException if the resource has no such characteristic
	 */
	public String getResourceCharacteristicPeriodsWithoutPeriodIndex(final String identifier, final int projectId,
			final int participantId, final int characteristicId, final int periodIndex)
			throws ProjectNotFoundException, AdeException, EntityGroupError {
		synchronized (store) {
			final Element characteristic = characteristicOrFail(leafOf(identifier, projectId, participantId), characteristicId);
			return periods(ValueAndPeriods.stringDatesToPeriods(characteristic.getString("periods")), periodIndex);
		}
	}

	/** Writes periods as text, leaving out the one at the index skipped (-1: none). */
	private static String periods(final List<Period> periods, final int skipped) {
		final StringBuilder sb = new StringBuilder();
		for (int i = 0; null != periods && i < periods.size(); i++) {
			if (i != skipped) {
				sb.append(sb.length() > 0 ? ";" : "").append(periods.get(i).getStart()).append(',')
					.append(periods.get(i).getEnd());
			}
		}
		return sb.toString();
	}

	private static Element characteristicOrFail(final Element node, final int id) throws NotFoundException {
		final Element characteristic = Records.childWithId(node, "characteristic", id, false);
		if (null == characteristic) {
			throw new NotFoundException("characteristic " + id + " of resource " + node.getString("id"));
		}
		return characteristic;
	}

	/** Returns a stored resource (not a folder) of the project. */
	private Element leafOf(final String identifier, final int projectId, final int id)
			throws ProjectNotFoundException, NotFoundException, EntityGroupError {
		final Element node = Records.resourceNodeOrFail(store.project(identifier, projectId), id);
		leaf(node);
		return node;
	}

	// ------------------------------------------------------------------ sites, setup times, costs, members

	/** Adds sites (ids) to a resource. */
	public void addParticipantSite(final String identifier, final int projectId, final int participantId,
			final Set<Integer> siteIds) throws ProjectNotFoundException, AdeException, EntityGroupError {
		synchronized (store) {
			final Element node = leafOf(identifier, projectId, participantId);
			for (final Integer site : Records.intList(siteIds)) {
				Records.addId(node, "sites", site);
			}
		}
	}

	/** Removes sites (ids) from a resource. */
	public void removeParticipantSite(final String identifier, final int projectId, final int participantId,
			final Set<Integer> siteIds) throws ProjectNotFoundException, AdeException, EntityGroupError {
		synchronized (store) {
			final Element node = leafOf(identifier, projectId, participantId);
			for (final Integer site : Records.intList(siteIds)) {
				Records.removeId(node, "sites", site);
			}
		}
	}

	/** Sets the setup time of a resource with another resource (the id, made or replaced). */
	public void addParticipantSetupTime(final String identifier, final int projectId, final int participantId,
			final int otherId, final int duration, final boolean forBooking)
			throws AdeException, NotFoundException, ProjectNotFoundException, EntityGroupError {
		synchronized (store) {
			final Element node = leafOf(identifier, projectId, participantId);
			Records.resourceNodeOrFail(store.project(identifier, projectId), otherId);
			final Element setupTime = setupTime(node, otherId, true);
			setupTime.addAttribute("duration", duration);
			setupTime.addAttribute("forBooking", forBooking);
		}
	}

	/**
	 * Updates a setup time of a resource.
	 *
	 * @throws NotFoundException if the resource has no setup time with that other resource
	 */
	public void updateParticipantSetupTime(final String identifier, final int projectId, final int participantId,
			final int otherId, final int duration, final boolean forBooking)
			throws AdeException, NotFoundException, ProjectNotFoundException, EntityGroupError {
		synchronized (store) {
			final Element setupTime = setupTimeOrFail(leafOf(identifier, projectId, participantId), otherId);
			setupTime.addAttribute("duration", duration);
			setupTime.addAttribute("forBooking", forBooking);
		}
	}

	/** Updates a setup time of a resource, with the setup duration for bookings. */
	public void updateParticipantSetupTime(final String identifier, final int projectId, final int participantId,
			final int otherId, final int duration, final int bookingDuration, final boolean forBooking)
			throws AdeException, ProjectNotFoundException, NotFoundException, EntityGroupError {
		synchronized (store) {
			final Element setupTime = setupTimeOrFail(leafOf(identifier, projectId, participantId), otherId);
			setupTime.addAttribute("duration", duration);
			setupTime.addAttribute("bookingDuration", bookingDuration);
			setupTime.addAttribute("forBooking", forBooking);
		}
	}

	/** Removes a setup time of a resource. */
	public void removeParticipantSetupTime(final String identifier, final int projectId, final int participantId,
			final int otherId) throws AdeException, NotFoundException, ProjectNotFoundException, EntityGroupError {
		synchronized (store) {
			final Element node = leafOf(identifier, projectId, participantId);
			node.getChildren().remove(setupTimeOrFail(node, otherId));
		}
	}

	private static Element setupTime(final Element node, final int otherId, final boolean create) {
		return Records.childWithId(node, "setupTime", otherId, create);
	}

	private static Element setupTimeOrFail(final Element node, final int otherId) throws NotFoundException {
		final Element setupTime = setupTime(node, otherId, false);
		if (null == setupTime) {
			throw new NotFoundException("setup time " + otherId + " of resource " + node.getString("id"));
		}
		return setupTime;
	}

	/** Sets the value (and the name when given) of a cost of a resource. */
	public void updateEntityCost(final String identifier, final int projectId, final int entityId, final int costId,
			final CostSettings settings) throws ProjectNotFoundException, AdeException, EntityGroupError {
		synchronized (store) {
			final Element node = leafOf(identifier, projectId, entityId);
			final Element cost = Records.childWithId(node, "cost", costId, true);
			if (null != settings.getName() && !settings.getName().isEmpty()) {
				cost.addAttribute("name", settings.getName());
			}
			cost.addAttribute("value", settings.getValue());
		}
	}

	/** Adds the set members of the settings to a resource. */
	public void addEntityMembers(final String identifier, final int projectId, final int entityId,
			final ParticipantSettings settings) throws ProjectNotFoundException, AdeException, EntityGroupError {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			addMembers(project, leafOf(identifier, projectId, entityId), settings.getSetMembers());
		}
	}

	/** Replaces the set members of a resource by those of the settings. */
	public void updateEntityMembers(final String identifier, final int projectId, final int entityId,
			final ParticipantSettings settings) throws ProjectNotFoundException, AdeException, EntityGroupError {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element node = leafOf(identifier, projectId, entityId);
			node.addAttribute("members", "");
			node.addAttribute("memberQuantities", "");
			addMembers(project, node, settings.getSetMembers());
		}
	}

	/** Removes the set members of the settings from a resource. */
	public void removeEntityMembers(final String identifier, final int projectId, final int entityId,
			final ParticipantSettings settings) throws ProjectNotFoundException, AdeException, EntityGroupError {
		synchronized (store) {
			final Element node = leafOf(identifier, projectId, entityId);
			for (final Object o : settings.getSetMembers()) {
				final int member = ((SetDataInfo) o).getParticipant();
				Records.removeId(node, "members", member);
				setQuantity(node, member, 1);
			}
		}
	}

	// ------------------------------------------------------------------ locks

	/** Locks the resources of the events of a resource (lockResources="true"). */
	public void lockParticipantResources(final String identifier, final int projectId, final int participantId)
			throws ProjectNotFoundException, NotFoundException {
		lock(identifier, projectId, participantId, "lockResources", true);
	}

	/** Unlocks what lockParticipantResources locked. */
	public void unlockParticipantResources(final String identifier, final int projectId, final int participantId)
			throws ProjectNotFoundException, NotFoundException {
		lock(identifier, projectId, participantId, "lockResources", false);
	}

	/** Locks the dates of the events of a resource (lockDates="true"). */
	public void lockParticipantDates(final String identifier, final int projectId, final int participantId)
			throws ProjectNotFoundException, NotFoundException {
		lock(identifier, projectId, participantId, "lockDates", true);
	}

	/** Unlocks what lockParticipantDates locked. */
	public void unlockParticipantDates(final String identifier, final int projectId, final int participantId)
			throws ProjectNotFoundException, NotFoundException {
		lock(identifier, projectId, participantId, "lockDates", false);
	}

	private void lock(final String identifier, final int projectId, final int participantId, final String name,
			final boolean locked) throws ProjectNotFoundException, NotFoundException {
		synchronized (store) {
			Records.resourceNodeOrFail(store.project(identifier, projectId), participantId).addAttribute(name, locked);
		}
	}

	// ------------------------------------------------------------------ categories and fields

	/**
	 * Returns the rights of the user on the eight categories:
	 * {@code <categories><category id name canRead canWrite owner/>..</categories>}, id the type;
	 * canWrite for an administrator or the RW level.
	 */
	public XmlMessage getCategoriesRights(final String identifier, final int projectId) throws ProjectNotFoundException {
		synchronized (store) {
			final Element user = store.user(identifier);
			final Element project = store.project(identifier, projectId);
			final Element reply = new Element("categories");
			for (int type = 1; type <= Records.CATEGORIES.length; type++) {
				final Element category = new Element("category");
				category.addAttribute("id", type);
				category.addAttribute("name", Records.CATEGORIES[type - 1]);
				category.addAttribute("canRead", Store.mayReadCategory(user, type));
				category.addAttribute("canWrite", Store.mayReadCategory(user, type)
					&& (Store.isAdmin(user) || "RW".equals(user.getString("level"))));
				final Element stored = Records.category(project, type, false);
				category.addAttribute("owner", null == stored ? "" : stored.getString("owner"));
				reply.addChild(category);
			}
			return new XmlMessageElement(reply);
		}
	}

	/**
	 * Sets the owner (a user id) of a category.
	 *
	 * @throws WrongValue for an unknown category name
	 */
	public void setCategoryOwner(final String identifier, final int projectId, final String categoryName, final int ownerId)
			throws ProjectNotFoundException, AdeException {
		synchronized (store) {
			final Element category = Records.category(store.project(identifier, projectId),
				Records.categoryType(categoryName), true);
			if (null == category) {
				throw new WrongValue();
			}
			category.addAttribute("owner", ownerId);
		}
	}

	/**
	 * Returns the fields of resources: {@code <fields><field name/>..</fields>}, the attribute
	 * names stored on the resources of every project, of one category when the argument names
	 * one (AdeApi6 passes the category here).
	 */
	public XmlMessage getResourceFields(final String category) throws ProjectNotFoundException {
		synchronized (store) {
			final List<Element> resources = new ArrayList<Element>();
			for (final Element project : store.projects()) {
				for (final Element stored : Records.categories(project)) {
					if (Records.categoryType(category) <= 0 || stored.getInt("type") == Records.categoryType(category)) {
						resources.addAll(Records.descendants(stored, "resource"));
					}
				}
			}
			return new XmlMessageElement(fields(resources));
		}
	}

	/** Returns the fields of the resources of the project, in the form of getResourceFields, as {@code <panel>}. */
	public XmlMessage getPanelResourceXml(final String identifier, final int projectId) throws ProjectNotFoundException {
		synchronized (store) {
			return new XmlMessageElement(Store.copy(fields(Records.allResources(store.project(identifier, projectId))), "panel"));
		}
	}

	/** Returns {@code <fields><field name/>..</fields>} with the attribute names of the records. */
	static Element fields(final Collection<Element> records) {
		final Set<String> names = new TreeSet<String>();
		for (final Element record : records) {
			for (final org.jdom.Attribute attribute : record.getAttributes()) {
				names.add(attribute.getName());
			}
		}
		final Element fields = new Element("fields");
		for (final String name : names) {
			final Element field = new Element("field");
			field.addAttribute("name", name);
			fields.addChild(field);
		}
		return fields;
	}

	// ------------------------------------------------------------------ nodes and checks

	/** Returns the id of the resource or folder of that id, or -1 when there is none. */
	public int getNodeId(final String identifier, final int projectId, final int nodeId, final int type)
			throws ProjectNotFoundException {
		synchronized (store) {
			return null == Records.resourceNode(store.project(identifier, projectId), nodeId) ? -1 : nodeId;
		}
	}

	/** Returns the id of the choice of that id in the activity, or -1 when it has none. */
	public int getNodeOrId(final String identifier, final int projectId, final int activityId, final int chooseNodeId)
			throws ProjectNotFoundException {
		synchronized (store) {
			final Element activity = Records.activity(store.project(identifier, projectId), activityId);
			if (null != activity && null != Records.childWithId(activity, "choice", chooseNodeId, false)) {
				return chooseNodeId;
			}
			return -1;
		}
	}

	/**
	 * Returns the state of a resource at the date, as struct/LogDataParser reads it, and its id
	 * (for the link to it): 3 when it is in the project, 2 when it is but was created after the
	 * date, 1 when it was removed after the date, 0 when it was removed by then or is unknown. The
	 * dates are those of its "create" and "remove" entries in the log (Records.log).
	 */
	public int[] checkLoggedResource(final String identifier, final int projectId, final int resourceId, final Date date)
			throws ProjectNotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element logs = store.getRoot().getChild("logs");
			long created = Long.MIN_VALUE;
			long removed = Long.MIN_VALUE;
			for (final Element log : null == logs ? new ArrayList<Element>() : logs.getChildren("log")) {
				if (log.getInt("projectId") == projectId && log.getInt("type") == FiltersLogs.RESOURCE
						&& log.getInt("objectId") == resourceId) {
					if ("create".equals(log.getString("action"))) {
						created = Long.parseLong(log.getString("date"));
					} else if ("remove".equals(log.getString("action"))) {
						removed = Long.parseLong(log.getString("date"));
					}
				}
			}
			final int state = null != Records.resourceNode(project, resourceId) ? (created > date.getTime() ? 2 : 3)
				: removed > date.getTime() ? 1 : 0;
			return new int[] { state, resourceId };
		}
	}

	// ------------------------------------------------------------------ resources with activities and events

	/**
	 * Returns the resources that meet the filters, each with {@code <activities>} of the
	 * activities that meet theirs and name it. AdeApi6 and AdeApi pass the category ("all" or
	 * a name) first and the session identifier second; the two are told apart by the open
	 * sessions. The option and the limit are not used.
	 */
	public XmlMessage getParticipantsWithActivities(final String categoryOrIdentifier, final String identifierOrCategory,
			final int projectId, final FiltersParticipants participants, final FiltersActivities activities,
			final int option, final int limit) throws ProjectNotFoundException {
		return withRecords(categoryOrIdentifier, identifierOrCategory, projectId, participants, activities, null, false);
	}

	/** As getParticipantsWithActivities, each resource with {@code <events>} of the events that meet the filters and take it. */
	public XmlMessage getParticipantsWithEvents(final String categoryOrIdentifier, final String identifierOrCategory,
			final int projectId, final FiltersParticipants participants, final FiltersEvents events, final int option,
			final int limit) throws ProjectNotFoundException, AdeException {
		return withRecords(categoryOrIdentifier, identifierOrCategory, projectId, participants, null, events, true);
	}

	/** As getParticipantsWithActivities, each activity with {@code <events>} of its events that meet the filters and take the resource. */
	public XmlMessage getParticipantsWithActivitiesWithEvents(final String categoryOrIdentifier,
			final String identifierOrCategory, final int projectId, final FiltersParticipants participants,
			final FiltersActivities activities, final FiltersEvents events, final int option, final int limitActivities,
			final int limitEvents) throws ProjectNotFoundException, NotFoundException, AdeException {
		return withRecords(categoryOrIdentifier, identifierOrCategory, projectId, participants, activities, events, false);
	}

	private XmlMessage withRecords(final String first, final String second, final int projectId,
			final FiltersParticipants participants, final FiltersActivities activities, final FiltersEvents events,
			final boolean eventsOnly) throws ProjectNotFoundException {
		final boolean firstIsSession = null != store.findSession(first);
		final String identifier = firstIsSession ? first : second;
		final String category = firstIsSession ? second : first;
		synchronized (store) {
			final Element user = store.user(identifier);
			final Element project = store.project(identifier, projectId);
			final Element reply = new Element("resources");
			for (final Element node : matching(project, user, participants, category)) {
				final int id = node.getInt("id");
				final Element resource = Records.resourceReply(project, node, false);
				if (eventsOnly) {
					resource.addChild(events(project, events, id, -1));
				} else {
					final Element list = new Element("activities");
					for (final Element activity : Records.allActivities(project)) {
						if (Records.activityResources(activity).contains(id) && RecordFilters.activity(project, activity,
								null == activities ? null : activities.getFilters(),
								null == activities ? null : activities.getFilterIds())) {
							final Element element = Records.activityReply(project, activity);
							if (null != events) {
								element.addChild(events(project, events, id, activity.getInt("id")));
							}
							list.addChild(element);
						}
					}
					resource.addChild(list);
				}
				reply.addChild(resource);
			}
			return new XmlMessageElement(reply);
		}
	}

	/** Returns {@code <events>} of the events that meet the filters and take the resource (of that activity unless -1). */
	private static Element events(final Element project, final FiltersEvents filters, final int resourceId,
			final int activityId) {
		final Element list = new Element("events");
		for (final Element event : Records.events(project)) {
			if (Records.idSet(event, "resources").contains(resourceId)
					&& (-1 == activityId || event.getInt("activityId", -1) == activityId)
					&& RecordFilters.event(project, event, null == filters ? null : filters.getFilters(),
						null == filters ? null : filters.getFilterIds())) {
				list.addChild(Records.eventReply(project, event));
			}
		}
		return list;
	}
}
