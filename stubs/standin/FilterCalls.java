/*
 * Stand-in for the scheduling server: not the real server, only what the web tier needs to run
 * against (see StandInServer).
 */
package standin;

import com.zalmelin.beans.XmlMessage;
import com.zalmelin.beans.XmlMessageElement;
import com.zalmelin.beans.filters.Filter;
import com.zalmelin.beans.filters.FiltersConfiguration;
import com.zalmelin.beans.filters.FiltersFilters;
import com.zalmelin.beans.filters.FiltersTypes;
import com.zalmelin.beans.settings.FilterSettings;
import com.zalmelin.errors.NotFoundException;
import com.zalmelin.errors.ProjectNotFoundException;
import com.zalmelin.struct.Field;
import com.zalmelin.struct.participants.Or;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.jdom.Element;

/**
 * Remote calls of filters, dynamic lists, search and filter configurations and saved properties.
 * Filters, configurations and dynamic lists are one kind of record, told apart by the
 * type of their FilterSettings (RESOURCE, ACTIVITY, LINK: filter configurations; SEARCH_...:
 * search configurations; DYNAMIC_LIST: dynamic lists), stored in the project's {@code <filters>}
 * as {@code <filter id name type ownerId profileId creation lastUpdate>} with one
 * {@code <and>} per AND of the conditions, holding one {@code <or field costId onFathers operator
 * value/>} per OR. Replies give the stored filter with nbAnd and nbOr (the number of ANDs and of
 * ORs): {@code <filters><totalCount value/><filter ...>..</filter>..</filters>}.
 * <p>
 * The selections of saveFiltersSelection are kept in the project's {@code <savedFilters>} as
 * {@code <savedFilter userId users profiles resources/>}; saved properties at the top of the data
 * in {@code <savedProperties>} as {@code <property userId propertyName scopeId type
 * SavedProperties/>}, SavedProperties holding the saved text.
 */
public final class FilterCalls {
	/** Value of the bookmarks filter that selects bookmarked records only. */
	private static final String JUST_BOOKMARKS = "1";

	/** The fields of a filter or configuration, as getConfigurationFields replies them. */
	private static final Field[] CONFIGURATION_FIELDS = { Field.ID, Field.NAME, Field.PROFILE, Field.NB_AND, Field.NB_OR };

	private final Store store;

	public FilterCalls(final Store store) {
		this.store = store;
	}

	// ------------------------------------------------------------------ filters and dynamic lists

	/**
	 * Creates a filter of the name, type, owner, profile and conditions of the settings and
	 * returns its id. An owner not set (-2) is the user of the session.
	 */
	public int createFilter(final String identifier, final int projectId, final FilterSettings settings)
			throws ProjectNotFoundException {
		synchronized (store) {
			return create(identifier, projectId, settings, settings.getFilterType());
		}
	}

	/**
	 * Creates a dynamic list: a filter of type DYNAMIC_LIST whose name and conditions the settings
	 * give (the String argument is not used, as the interface says); returns its id.
	 */
	public int createDynamicList(final String identifier, final int projectId, final String unused,
			final FilterSettings settings) throws ProjectNotFoundException {
		synchronized (store) {
			return create(identifier, projectId, settings, FilterSettings.DYNAMIC_LIST);
		}
	}

	private int create(final String identifier, final int projectId, final FilterSettings settings, final String type)
			throws ProjectNotFoundException {
		final Element project = store.project(identifier, projectId);
		final Element user = store.user(identifier);
		final Element filter = new Element("filter");
		filter.addAttribute("id", store.newId());
		filter.addAttribute("name", settings.getFilterName());
		filter.addAttribute("type", type);
		filter.addAttribute("ownerId", -2 == settings.getOwnerId() ? user.getInt("id") : settings.getOwnerId());
		filter.addAttribute("profileId", settings.getProfileId());
		Records.stamp(filter, true);
		setConditions(filter, settings.getAllConditions());
		Records.child(project, "filters").addChild(filter);
		return filter.getInt("id");
	}

	/**
	 * Applies to the filter what the settings changed (name, conditions, profile, owner; the type
	 * is kept) and tells whether anything changed.
	 *
	 * @throws NotFoundException if the project has no such filter
	 */
	public boolean updateFilter(final String identifier, final int projectId, final int filterId,
			final FilterSettings settings) throws ProjectNotFoundException, NotFoundException {
		synchronized (store) {
			return update(find(store.project(identifier, projectId), filterId), settings);
		}
	}

	/**
	 * Applies the settings to the dynamic list as updateFilter does; the stand-in has no
	 * affectations to propagate, so this returns true.
	 *
	 * @throws NotFoundException if the project has no such dynamic list
	 */
	public boolean updateDynamicList(final String identifier, final int projectId, final int listId,
			final FilterSettings settings) throws ProjectNotFoundException, NotFoundException {
		synchronized (store) {
			final Element list = find(store.project(identifier, projectId), listId);
			if (!isDynamicList(list)) {
				throw new NotFoundException("dynamic list " + listId);
			}
			update(list, settings);
			return true;
		}
	}

	private static boolean update(final Element filter, final FilterSettings settings) {
		if (settings.isNameChanged()) {
			filter.addAttribute("name", settings.getFilterName());
		}
		if (settings.isConditionChanged()) {
			setConditions(filter, settings.getAllConditions());
		}
		if (settings.isProfileChanged()) {
			filter.addAttribute("profileId", settings.getProfileId());
		}
		if (settings.isOwnerChanged()) {
			filter.addAttribute("ownerId", settings.getOwnerId());
		}
		final boolean changed = settings.isNameChanged() || settings.isConditionChanged() || settings.isProfileChanged()
			|| settings.isOwnerChanged();
		if (changed) {
			Records.stamp(filter, false);
		}
		return changed;
	}

	/** Replaces the stored conditions: a list of ANDs, each a list of Or. */
	private static void setConditions(final Element filter, final List<?> conditions) {
		filter.getChildren().clear();
		if (null == conditions) {
			return;
		}
		for (final Object and : conditions) {
			final Element andElement = new Element("and");
			for (final Object o : (List<?>) and) {
				final Or or = (Or) o;
				final Element orElement = new Element("or");
				if (null != or.getFieldName()) {
					orElement.addAttribute("field", or.getFieldName());
				} else {
					orElement.addAttribute("costId", or.getCostId());
				}
				orElement.addAttribute("onFathers", or.isOnFathers());
				orElement.addAttribute("operator", null == or.getOperatorName() ? "" : or.getOperatorName());
				orElement.addAttribute("value", null == or.getValue() ? "" : or.getValue());
				andElement.addChild(orElement);
			}
			filter.addChild(andElement);
		}
	}

	/**
	 * Removes the filter or dynamic list.
	 *
	 * @throws NotFoundException if the project has no such filter
	 */
	public void removeFilter(final String identifier, final int projectId, final int filterId)
			throws ProjectNotFoundException, NotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			Records.child(project, "filters").getChildren().remove(find(project, filterId));
		}
	}

	/**
	 * Returns the filter with its conditions; the flag reads a dynamic list (true) or a filter
	 * (false), as the beans use it. The node id is not used.
	 *
	 * @throws NotFoundException if the project has no such filter or dynamic list
	 */
	public XmlMessage getFilterById(final String identifier, final int projectId, final int filterId,
			final boolean dynamicList, final int nodeId) throws ProjectNotFoundException, NotFoundException {
		synchronized (store) {
			final Element filter = find(store.project(identifier, projectId), filterId);
			if (dynamicList != isDynamicList(filter)) {
				throw new NotFoundException((dynamicList ? "dynamic list " : "filter ") + filterId);
			}
			return new XmlMessageElement(reply(filter));
		}
	}

	/**
	 * Lists the dynamic lists (flag true) or the other filters (false) that meet the filters, by
	 * id. The node id is not used.
	 */
	public XmlMessage getFilters(final String identifier, final int projectId, final FiltersFilters filters,
			final boolean dynamicLists, final int nodeId) throws ProjectNotFoundException {
		return getFilters(identifier, projectId, filters, dynamicLists, false, 0, Integer.MAX_VALUE, Field.ID.getName(), true, nodeId);
	}

	/**
	 * Lists the dynamic lists (syntax1 true) or the other filters that meet the filters, sorted by
	 * the attribute of the field name (NAME: name, NB_AND: nbAnd...) in the direction given, the
	 * rows from paging on, at most limit of them; totalCount gives the number before paging. The
	 * access-details flag and the option are not used.
	 */
	public XmlMessage getFilters(final String identifier, final int projectId, final FiltersFilters filters,
			final boolean syntax1, final boolean syntax2, final int paging, final int limit, final String fields,
			final boolean direction, final int option) throws ProjectNotFoundException {
		synchronized (store) {
			final List<Element> found = new ArrayList<Element>();
			for (final Element filter : Records.child(store.project(identifier, projectId), "filters").getChildren("filter")) {
				if (syntax1 == isDynamicList(filter) && matches(filter, null == filters ? null : filters.getFilters())) {
					found.add(reply(filter));
				}
			}
			sort(found, fields, direction);
			return new XmlMessageElement(list(found, Math.max(0, paging), limit));
		}
	}

	/** Lists the search configurations (types SEARCH_...) that meet the filters. */
	public XmlMessage getSearchConfigurations(final String identifier, final int projectId,
			final FiltersConfiguration filters) throws ProjectNotFoundException {
		return configurations(identifier, projectId, filters, "SEARCH_");
	}

	/** Lists the search configurations of resources that meet the filters. */
	public XmlMessage getSearchResourcesConfiguration(final String identifier, final int projectId,
			final FiltersConfiguration filters) throws ProjectNotFoundException {
		return configurations(identifier, projectId, filters, FilterSettings.SEARCH_RESOURCE);
	}

	/** Lists the search configurations of activities that meet the filters. */
	public XmlMessage getSearchActivitiesConfiguration(final String identifier, final int projectId,
			final FiltersConfiguration filters) throws ProjectNotFoundException {
		return configurations(identifier, projectId, filters, FilterSettings.SEARCH_ACTIVITY);
	}

	/** Lists the search configurations of links that meet the filters. */
	public XmlMessage getSearchLinksConfiguration(final String identifier, final int projectId,
			final FiltersConfiguration filters) throws ProjectNotFoundException {
		return configurations(identifier, projectId, filters, FilterSettings.SEARCH_LINK);
	}

	/** Lists the filter configurations of resources that meet the filters. */
	public XmlMessage getFilterResourcesConfiguration(final String identifier, final int projectId,
			final FiltersConfiguration filters) throws ProjectNotFoundException {
		return configurations(identifier, projectId, filters, FilterSettings.FILTER_RESOURCE);
	}

	/** Lists the filter configurations of activities that meet the filters. */
	public XmlMessage getFilterActivitiesConfiguration(final String identifier, final int projectId,
			final FiltersConfiguration filters) throws ProjectNotFoundException {
		return configurations(identifier, projectId, filters, FilterSettings.FILTER_ACTIVITY);
	}

	/** Lists the filter configurations of links that meet the filters. */
	public XmlMessage getFilterLinksConfiguration(final String identifier, final int projectId,
			final FiltersConfiguration filters) throws ProjectNotFoundException {
		return configurations(identifier, projectId, filters, FilterSettings.FILTER_LINK);
	}

	/** Lists the stored filters of that type (or, for a type ending in "_", of types starting so). */
	private XmlMessage configurations(final String identifier, final int projectId, final FiltersConfiguration filters,
			final String type) throws ProjectNotFoundException {
		synchronized (store) {
			final List<Element> found = new ArrayList<Element>();
			for (final Element filter : Records.child(store.project(identifier, projectId), "filters").getChildren("filter")) {
				final String stored = filter.getString("type");
				if ((type.endsWith("_") ? stored.startsWith(type) : stored.equals(type))
						&& matches(filter, null == filters ? null : filters.getFilters())) {
					found.add(reply(filter));
				}
			}
			return new XmlMessageElement(list(found, 0, Integer.MAX_VALUE));
		}
	}

	/**
	 * Returns the fields of filters and configurations:
	 * {@code <configurationFields><field id name label/>..</configurationFields>}.
	 */
	public XmlMessage getConfigurationFields() {
		final Element reply = new Element("configurationFields");
		for (final Field field : CONFIGURATION_FIELDS) {
			final Element element = new Element("field");
			element.addAttribute("id", field.getId());
			element.addAttribute("name", field.getName());
			element.addAttribute("label", field.getLabel());
			reply.addChild(element);
		}
		return new XmlMessageElement(reply);
	}

	// ------------------------------------------------------------------ saved selections and properties

	/**
	 * Keeps the users, profiles and resources chosen in the filters by the user of the session in
	 * the project, replacing the previous choice.
	 */
	public void saveFiltersSelection(final String identifier, final int projectId, final List<Integer> users,
			final List<Integer> profiles, final List<Integer> resources) throws ProjectNotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element saved = savedFilter(project, store.user(identifier));
			saved.addAttribute("users", Records.csv(Records.intList(users)));
			saved.addAttribute("profiles", Records.csv(Records.intList(profiles)));
			saved.addAttribute("resources", Records.csv(Records.intList(resources)));
		}
	}

	/**
	 * Returns the choice kept by saveFiltersSelection for the user of the session:
	 * {@code <savedFilters users profiles resources/>} (comma-separated ids, empty when none).
	 */
	public XmlMessage getSavedFilters(final String identifier, final int projectId) throws ProjectNotFoundException {
		synchronized (store) {
			final Element saved = savedFilter(store.project(identifier, projectId), store.user(identifier));
			final Element reply = new Element("savedFilters");
			for (final String name : new String[] { "users", "profiles", "resources" }) {
				reply.addAttribute(name, saved.getString(name));
			}
			return new XmlMessageElement(reply);
		}
	}

	private static Element savedFilter(final Element project, final Element user) {
		final Element list = Records.child(project, "savedFilters");
		for (final Element saved : list.getChildren("savedFilter")) {
			if (saved.getString("userId").equals(user.getString("id"))) {
				return saved;
			}
		}
		final Element saved = new Element("savedFilter");
		saved.addAttribute("userId", user.getString("id"));
		list.addChild(saved);
		return saved;
	}

	/**
	 * Saves a property of the user of the session: the text under the scope (the property name)
	 * and the scope id, with its type; a later save of the same scope and scope id replaces it.
	 */
	public void setSavedProperties(final String identifier, final String scope, final int scopeId,
			final String savedProperties, final String type) {
		synchronized (store) {
			final Element user = store.user(identifier);
			Element property = null;
			for (final Element stored : properties(user, scope, scopeId)) {
				property = stored;
			}
			if (null == property) {
				property = new Element("property");
				property.addAttribute("userId", user.getString("id"));
				property.addAttribute("propertyName", null == scope ? "" : scope);
				property.addAttribute("scopeId", scopeId);
				Records.child(store.getRoot(), "savedProperties").addChild(property);
			}
			property.addAttribute("type", null == type ? "" : type);
			property.addAttribute("SavedProperties", null == savedProperties ? "" : savedProperties);
		}
	}

	/**
	 * Returns the properties of the user of the session saved under the scope and scope id (a
	 * null scope: every scope of that scope id):
	 * {@code <savedProperties><property propertyName scopeId type SavedProperties/></savedProperties>}.
	 */
	public XmlMessage getSavedProperties(final String identifier, final String scope, final int scopeId) {
		synchronized (store) {
			final Element reply = new Element("savedProperties");
			for (final Element property : properties(store.user(identifier), scope, scopeId)) {
				final Element copy = Store.copy(property);
				reply.addChild(copy);
			}
			return new XmlMessageElement(reply);
		}
	}

	private List<Element> properties(final Element user, final String scope, final int scopeId) {
		final List<Element> found = new ArrayList<Element>();
		for (final Element property : Records.child(store.getRoot(), "savedProperties").getChildren("property")) {
			if (property.getString("userId").equals(user.getString("id")) && property.getInt("scopeId") == scopeId
					&& (null == scope || property.getString("propertyName").equals(scope))) {
				found.add(property);
			}
		}
		return found;
	}

	// ------------------------------------------------------------------ reference data by name

	/**
	 * Returns the costs of that name ({@code <costs><cost .../></costs>}): "*" gives them all,
	 * "?" the first one. The flag is not used, every stored field being given.
	 */
	public XmlMessage getCostsByName(final String identifier, final int projectId, final String name, final boolean syntax)
			throws ProjectNotFoundException {
		return byName(identifier, projectId, "costs", name);
	}

	/** Returns the characteristics of that name, as getCostsByName does for costs. */
	public XmlMessage getCharacteristicsByName(final String identifier, final int projectId, final String name,
			final boolean syntax) throws ProjectNotFoundException {
		return byName(identifier, projectId, "characteristics", name);
	}

	/** Returns the sites of that name, as getCostsByName does for costs. */
	public XmlMessage getSitesByName(final String identifier, final int projectId, final String name)
			throws ProjectNotFoundException {
		return byName(identifier, projectId, "sites", name);
	}

	private XmlMessage byName(final String identifier, final int projectId, final String list, final String name)
			throws ProjectNotFoundException {
		synchronized (store) {
			final Element stored = Records.child(store.project(identifier, projectId), list);
			final Element reply = Store.copy(stored);
			for (final Element record : stored.getChildren()) {
				if ("*".equals(name) || "?".equals(name) && !reply.hasChildren()
						|| record.getString("name").equalsIgnoreCase(name)) {
					reply.addChild(Store.copy(record));
				}
			}
			return new XmlMessageElement(reply);
		}
	}

	// ------------------------------------------------------------------ helpers

	private static boolean isDynamicList(final Element filter) {
		return FilterSettings.DYNAMIC_LIST.equals(filter.getString("type"));
	}

	private static Element find(final Element project, final int filterId) throws NotFoundException {
		return Records.found(Records.childWithId(Records.child(project, "filters"), "filter", filterId, false), "filter",
			filterId);
	}

	/**
	 * Tells whether a filter meets every filter of the list (codes of FiltersFilters and
	 * FiltersConfiguration: ids, name, names, type, types, access, bookmarks). The stand-in keeps
	 * no bookmarks, so a bookmarks filter asking for bookmarked records only selects none.
	 */
	private static boolean matches(final Element filter, final List<?> filters) {
		if (null == filters) {
			return true;
		}
		for (final Object o : filters) {
			final Filter f = (Filter) o;
			switch (f.getType()) {
				case FiltersTypes.FILTER_ID:
					if (!RecordFilters.ints(f.getListValue()).contains(filter.getInt("id"))) {
						return false;
					}
					break;
				case FiltersTypes.FILTER_NAME:
					if (!RecordFilters.like(filter.getString("name"), f.getStringValue())) {
						return false;
					}
					break;
				case FiltersTypes.FILTER_NAMES:
				case FiltersTypes.FILTER_TYPES:
					final String attribute = FiltersTypes.FILTER_NAMES == f.getType() ? "name" : "type";
					boolean any = false;
					for (final Object value : f.getListValue()) {
						any |= String.valueOf(value).equalsIgnoreCase(filter.getString(attribute));
					}
					if (!any) {
						return false;
					}
					break;
				case FiltersTypes.FILTER_TYPE:
					if (!filter.getString("type").equalsIgnoreCase(f.getStringValue())) {
						return false;
					}
					break;
				case FiltersTypes.FILTER_ACCESS:
					break;
				case FiltersTypes.FILTER_BOOKMARKS:
					if (JUST_BOOKMARKS.equals(f.getStringValue())) {
						return false;
					}
					break;
				default:
					throw new IllegalArgumentException("The stand-in does not apply filter type " + f.getType() + " to filters");
			}
		}
		return true;
	}

	/** Returns the reply of a stored filter: a deep copy with nbAnd and nbOr. */
	private static Element reply(final Element filter) {
		final Element reply = Store.deepCopy(filter);
		int ors = 0;
		for (final Element and : filter.getChildren("and")) {
			ors += and.getChildren("or").size();
		}
		reply.addAttribute("nbAnd", filter.getChildren("and").size());
		reply.addAttribute("nbOr", ors);
		return reply;
	}

	/** Sorts by the attribute a field name gives (NB_AND: nbAnd), numbers as numbers. */
	private static void sort(final List<Element> filters, final String field, final boolean ascending) {
		final StringBuilder name = new StringBuilder();
		final String text = null == field ? Field.ID.getName() : field;
		for (final String part : text.toLowerCase().split("_")) {
			name.append(0 == name.length() || part.isEmpty() ? part : Character.toUpperCase(part.charAt(0)) + part.substring(1));
		}
		final String attribute = name.toString();
		final Comparator<Element> comparator = new Comparator<Element>() {
			@Override
			public int compare(final Element a, final Element b) {
				final String x = a.getString(attribute);
				final String y = b.getString(attribute);
				try {
					return Double.compare(Double.parseDouble(x), Double.parseDouble(y));
				} catch (final NumberFormatException e) {
					return x.compareToIgnoreCase(y);
				}
			}
		};
		Collections.sort(filters, ascending ? comparator : Collections.reverseOrder(comparator));
	}

	private static Element list(final List<Element> found, final int first, final int limit) {
		final Element reply = new Element("filters");
		final Element total = new Element("totalCount");
		total.addAttribute("value", found.size());
		reply.addChild(total);
		for (int i = first; i < found.size() && i - first < limit; i++) {
			reply.addChild(found.get(i));
		}
		return reply;
	}
}
