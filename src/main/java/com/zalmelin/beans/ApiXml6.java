/*
 * Declares the calls a client makes against projects holding resources, activities, events,
 * folders, links, users, bookings and sites. Most reads return an XmlMessage and are narrowed by
 * one of the imported Filters beans, an int depth and a trailing Field varargs list. Most writes
 * return nothing and take the matching Settings beans or plain id lists. Most calls begin with a
 * session identifier string and then an int project id, and getIdentifier, pingFromClient and
 * removeIdentifier deal with that identifier itself. Every method declares
 * java.rmi.RemoteException, so each caller must catch or rethrow it along with the domain
 * exceptions from the errors package.
 */
package com.zalmelin.beans;

import com.zalmelin.beans.filters.FiltersActivities;
import com.zalmelin.beans.filters.FiltersBooking;
import com.zalmelin.beans.filters.FiltersConfiguration;
import com.zalmelin.beans.filters.FiltersEvents;
import com.zalmelin.beans.filters.FiltersFolders;
import com.zalmelin.beans.filters.FiltersLinks;
import com.zalmelin.beans.filters.FiltersLogs;
import com.zalmelin.beans.filters.FiltersParticipants;
import com.zalmelin.beans.filters.FiltersResources;
import com.zalmelin.beans.settings.BookingSettings;
import com.zalmelin.beans.settings.EngineSettings;
import com.zalmelin.beans.settings.EventSettings;
import com.zalmelin.beans.settings.GrantSettings;
import com.zalmelin.beans.settings.ParticipantSettings;
import com.zalmelin.beans.settings.SiteSettings;
import com.zalmelin.beans.settings.SitesParamsSettings;
import com.zalmelin.errors.AdeException;
import com.zalmelin.errors.EntityGroupError;
import com.zalmelin.errors.InvalidFile;
import com.zalmelin.errors.NotFoundException;
import com.zalmelin.errors.ProjectNotFoundException;
import com.zalmelin.login.IWebClientCallback;
import com.zalmelin.security.EncryptedPassword;
import com.zalmelin.struct.Action;
import com.zalmelin.struct.Affectation;
import com.zalmelin.struct.Field;

import java.io.IOException;
import java.net.InetAddress;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.jdom.Element;

/**
 * Declares no default or static methods, so a concrete implementing class must supply a body for
 * every method below.
 */
public interface ApiXml6 extends ApiXml {
	/**
	 * Takes the common read shape: filter bean, depth, time zone and Field varargs. When the
	 * caller lists no fields, Java passes an empty array, not null.
	 */
	public XmlMessage getResources(final String a_strSessionIdentifier, final int a_iProjectId, final FiltersParticipants a_filters, int a_iDepth,
			final TimeZone a_timeZone, Field... a_fields) throws RemoteException, ProjectNotFoundException, NotFoundException;

	/**
	 * Looks up one resource by id with the same depth, time zone and field arguments as the
	 * filtered getResources. Declares NotFoundException alongside ProjectNotFoundException, so
	 * callers can tell a missing project from a missing resource.
	 */
	public XmlMessage getResourceById(final String a_strSessionIdentifier, final int a_iProjectId, final int a_iResourceId, int a_iDepth, final TimeZone a_timeZone,
			Field... a_fields) throws RemoteException, ProjectNotFoundException, NotFoundException;

	/**
	 * Single-activity counterpart of getActivities, keyed by id instead of a FiltersActivities
	 * bean.
	 */
	public XmlMessage getActivityById(final String a_strSessionIdentifier, final int a_iProjectId, final int a_iActivityId, int a_iDepth, final TimeZone a_timeZone,
			Field... a_fields) throws RemoteException, ProjectNotFoundException, NotFoundException;

	/**
	 * Filtered activity read in the shape shared with getResources, using a FiltersActivities bean
	 * in place of FiltersParticipants.
	 */
	public XmlMessage getActivities(final String a_strSessionIdentifier, final int a_iProjectId, final FiltersActivities a_filtersActivities, int a_iDepth,
			final TimeZone a_TimeZone, Field... a_fields)
			throws RemoteException, ProjectNotFoundException, NotFoundException;

	/**
	 * Filtered event read taking a FiltersEvents bean plus depth, time zone and Field varargs.
	 */
	public XmlMessage getEvents(final String a_strSessionIdentifier, final int a_iProjectId, final FiltersEvents a_filtersEvents, int a_iDepth, final TimeZone a_TimeZone,
			Field... a_fields)
			throws RemoteException, ProjectNotFoundException, NotFoundException;

	/**
	 * Takes both an int a_iTimeZone and a TimeZone object along with an int repetition start and
	 * end. The two time zone arguments are separate positional parameters, so callers must supply
	 * each.
	 */
	public XmlMessage getEventById(final String a_strSessionIdentifier, final int a_iProjectId, final int a_iEventId, int a_iDepth, int a_iRepetitionStart,
			int a_iRepetitionEnd, int a_iTimeZone, final TimeZone a_timeZone,
			Field... a_fields) throws RemoteException, ProjectNotFoundException, NotFoundException;

	/**
	 * Same parameter shape as getResources, but the depth is final here and the field list is
	 * named a_expectedFields.
	 */
	public XmlMessage getTree(final String a_strSessionIdentifier, final int a_iProjectId, final FiltersParticipants a_filtersParticipants, final int a_iDepth,
			final TimeZone a_timeZone, Field... a_expectedFields) throws RemoteException, ProjectNotFoundException, NotFoundException;

	/**
	 * Adds an int resource depth and a boolean a_hierarx before the time zone. Both are
	 * positional, so swapping them with neighbouring ints or booleans will still compile.
	 */
	public XmlMessage getTreeActivities(final String a_strSessionIdentifier, final int a_iProjectId, final FiltersActivities a_filters,
			final int a_iDepthResources, final boolean a_hierarx, final TimeZone a_timeZone,
			Field... a_fields) throws RemoteException, ProjectNotFoundException, NotFoundException;

	/**
	 * a_events is a raw List, so the signature fixes no element type. The grouping Field is a
	 * single argument apart from the trailing varargs, and a_orderAscending picks the sort
	 * direction flag.
	 */
	public XmlMessage getTrashEvents(final String a_strSessionIdentifier, final int a_iProjectId, final List a_events, final int a_iDepth, Field a_group_by_field,
			boolean a_orderAscending, final TimeZone a_timeZone, Field... a_fields) throws RemoteException, ProjectNotFoundException, NotFoundException;


	/**
	 * Unlike most reads, this overload has no depth argument and declares no NotFoundException.
	 */
	public XmlMessage getFolders(final String a_strSessionIdentifier, final int a_iProjectId, final FiltersFolders a_filters, Field... a_expectedFields)
			throws ProjectNotFoundException, RemoteException;

	/**
	 * Overload that also takes a FiltersActivities bean. A call with four fixed arguments whose
	 * fourth is a Field binds to the shorter overload instead.
	 */
	public XmlMessage getFolders(final String a_strSessionIdentifier, final int a_iProjectId, final FiltersFolders a_filters,
			FiltersActivities a_activitiesFilter, Field... a_expectedFields) throws ProjectNotFoundException, RemoteException;

	/**
	 * Folder lookup by id. The depth comes before the Field varargs, as in the other by-id reads.
	 */
	public XmlMessage getFolderById(final String a_strSessionIdentifier, final int a_iProjectId, final int a_iFolderId, int a_iDepth, Field... a_expectedFields)
			throws RemoteException, ProjectNotFoundException, NotFoundException;

	/**
	 * Link lookup by id, in the same shape as getFolderById.
	 */
	public XmlMessage getLinkById(final String a_strSessionIdentifier, final int a_iProjectId, final int a_iLinkId, int a_iDepth, Field... a_expectedFields)
			throws RemoteException, ProjectNotFoundException, NotFoundException;

	/**
	 * Filtered link read with a FiltersLinks bean. It takes no time zone, unlike the resource and
	 * activity reads.
	 */
	public XmlMessage getLinks(final String a_strSessionIdentifier, final int a_iProjectId, final FiltersLinks a_filters, int a_iDepth, Field... a_expectedFields)
			throws RemoteException, ProjectNotFoundException, NotFoundException;

	/**
	 * Project-scoped user read. It declares SQLException and AdeException instead of the project
	 * exceptions used by most reads.
	 */
	public XmlMessage getUsers(final String a_strSessionIdentifier, final int a_iProjectId, int a_iDepth, Field... a_expectedFields) throws RemoteException,
			SQLException, AdeException;

	/**
	 * Overload keyed by a list of user ids instead of a project id. It has no project argument at
	 * all.
	 */
	public XmlMessage getUsers(final String a_strSessionIdentifier, final List<Integer> a_userIds, int a_iDepth, Field... a_expectedFields) throws RemoteException,
			SQLException, AdeException;

	/**
	 * Looks up a user by a name string. It takes no project id and no field list.
	 */
	public XmlMessage getUserByName(final String a_strSessionIdentifier, final String a_name) throws RemoteException, SQLException, AdeException;

	/**
	 * With the call getGroups(id, null), Java's first overload pass binds this two-argument method
	 * and passes a null field array rather than an empty one.
	 */
	public XmlMessage getGroups(final String a_strSessionIdentifier, Field... a_expectedFields) throws RemoteException;

	/**
	 * Group read restricted to a list of group ids. It declares NotFoundException, which the
	 * unrestricted overload does not.
	 */
	public XmlMessage getGroups(final String a_strSessionIdentifier, final List<Integer> a_groupIds, Field... a_expectedFields) throws RemoteException, NotFoundException;

	/**
	 * Profile read keyed by ids only. It takes no field list.
	 */
	public XmlMessage getProfiles(final String a_strSessionIdentifier, final List<Integer> a_profileIds) throws RemoteException, NotFoundException;


	/**
	 * Takes a list of group ids, like the two folder reads that follow take user ids and profile
	 * ids.
	 */
	public XmlMessage getGroupFolders(final String a_strSessionIdentifier, final List<Integer> a_groups) throws RemoteException, NotFoundException;

	/**
	 * Same shape as getGroupFolders, keyed by user ids.
	 */
	public XmlMessage getUserFolders(final String a_strSessionIdentifier, final List<Integer> a_userIds) throws RemoteException, NotFoundException;

	/**
	 * Same shape as getGroupFolders, keyed by profile ids.
	 */
	public XmlMessage getProfileFolders(final String a_strSessionIdentifier, final List<Integer> a_profileIds) throws RemoteException, NotFoundException;


	/**
	 * a_managersIds is typed ArrayList, not List, so a plain List such as one from List.of will
	 * not compile here without copying it into an ArrayList.
	 */
	public XmlMessage getManagerUsers(final String a_strSessionIdentifier, final int a_iProjectId, final ArrayList<Integer> a_managersIds, int a_iDepth,
			Field... a_expectedFields) throws RemoteException, SQLException, AdeException;

	/**
	 * The getCrossed family reuses each entity's filter type. This one mirrors getActivities' full
	 * parameter list.
	 */
	public XmlMessage getCrossedActivities(final String a_strSessionIdentifier, final int a_iProjectId, final FiltersActivities a_filtersActivities, int a_iDepth,
			final TimeZone a_timeZone, Field... a_expectedFields) throws RemoteException, ProjectNotFoundException, NotFoundException;

	/**
	 * It is the only getCrossed read that also declares EntityGroupError.
	 */
	public XmlMessage getCrossedResources(final String a_strSessionIdentifier, final int a_iProjectId, final FiltersParticipants a_filtersParticipants, int a_iDepth,
			final TimeZone a_timeZone, Field... a_expectedFields) throws RemoteException, ProjectNotFoundException, NotFoundException, EntityGroupError;

	/**
	 * Crossed link read. It has depth and fields but no time zone, matching getLinks.
	 */
	public XmlMessage getCrossedLinks(final String a_strSessionIdentifier, final int a_iProjectId, final FiltersLinks a_filtersLinks, int a_iDepth,
			Field... a_expectedFields) throws RemoteException, ProjectNotFoundException, NotFoundException;

	/**
	 * Crossed folder read without a depth argument, matching the first getFolders overload.
	 */
	public XmlMessage getCrossedFolders(final String a_strSessionIdentifier, final int a_iProjectId, final FiltersFolders a_filtersFolders, Field... a_expectedFields)
			throws RemoteException, ProjectNotFoundException, NotFoundException;

	/**
	 * Keyed only by profile ids, with no project id, yet it still declares
	 * ProjectNotFoundException.
	 */
	public XmlMessage getCrossedGrants(final String a_strSessionIdentifier, final List<Integer> a_profileIds) throws RemoteException, ProjectNotFoundException, NotFoundException;

	/**
	 * The filter parameter is typed FiltersResources although it is named for participants.
	 * a_countTooSmall precedes the Action varargs, which may be empty.
	 */
	public XmlMessage checkActionsResources(final String a_strSessionIdentifier, final int a_iProjectId, final FiltersResources a_filtersParticipants, boolean a_countTooSmall,
			Action... a_action) throws RemoteException, ProjectNotFoundException, NotFoundException;

	/**
	 * Takes both activity and folder filters plus a folder depth, and then the same count flag and
	 * Action varargs as the other checkActions calls.
	 */
	public XmlMessage checkActionsActivities(final String a_strSessionIdentifier, final int a_iProjectId, final FiltersActivities a_filtersActivities,
			final FiltersFolders a_filtersFolders, final int a_iFolderDepth, boolean a_countTooSmall, Action... a_action) throws RemoteException, ProjectNotFoundException, NotFoundException;

	/**
	 * Link variant of checkActionsResources, in the same flag-then-varargs order.
	 */
	public XmlMessage checkActionsLinks(final String a_strSessionIdentifier, final int a_iProjectId, final FiltersLinks a_filters, boolean a_countTooSmall,
			Action... a_action) throws RemoteException, ProjectNotFoundException, NotFoundException;

	/**
	 * It differs from the checkActions family by taking exactly one Action and returning a boolean
	 * rather than an XmlMessage.
	 */
	public boolean checkActionConfiguration(final String a_strSessionIdentifier, final int a_iProjectId, final int a_iConfigurationId, final Action a_action)
			throws RemoteException, ProjectNotFoundException, NotFoundException;

	/**
	 * Project-level check across a list of project ids. It has no single project id argument.
	 */
	public XmlMessage checkActionsProjects(final String a_strSessionIdentifier, final List<Integer> a_projectIds, boolean a_countTooSmall, Action... a_action)
			throws RemoteException, ProjectNotFoundException, NotFoundException;

	/**
	 * Takes a list of GrantSettings and a list of profile ids together with a login string. The
	 * three are independent arguments, and the signature does not tie the lists' lengths together.
	 */
	public XmlMessage checkGrantsProfile(final String a_strSessionIdentifier, final int a_iProjectId, final List<GrantSettings> a_configurations, final List<Integer> a_profileId,
			final String a_strLogin) throws RemoteException, ProjectNotFoundException, NotFoundException;


	/**
	 * The three availability reads share this shape: an id list, week and day lists, and an
	 * include-events flag. Only the method name selects the entity kind.
	 */
	public XmlMessage getResourcesAvailabilities(final String a_strSessionIdentifier, final int a_iProjectId, final List<Integer> a_resourceIds, final List<Integer> a_weeks,
			final List<Integer> a_days, boolean a_bIncludeEvents) throws RemoteException, ProjectNotFoundException, NotFoundException;

	/**
	 * Activity counterpart with the same argument order as getResourcesAvailabilities.
	 */
	public XmlMessage getActivitiesAvailabilities(final String a_strSessionIdentifier, final int a_iProjectId, final List<Integer> a_activityIds, final List<Integer> a_weeks,
			final List<Integer> a_days, boolean a_bIncludeEvents) throws RemoteException, ProjectNotFoundException, NotFoundException;

	/**
	 * Takes activity ids like getActivitiesAvailabilities. Only the method name separates the two
	 * calls.
	 */
	public XmlMessage getDefaultAvailabilities(final String a_strSessionIdentifier, final int a_iProjectId, final List<Integer> a_activityIds, final List<Integer> a_weeks,
			final List<Integer> a_days, boolean a_bIncludeEvents) throws RemoteException, ProjectNotFoundException, NotFoundException;

	/**
	 * Panel read taking just session and project.
	 */
	public XmlMessage getPanelActivityXml(final String a_strSessionIdentifier, final int a_iProjectId) throws RemoteException, ProjectNotFoundException;

	/**
	 * Resource counterpart of getPanelActivityXml.
	 */
	public XmlMessage getPanelResourceXml(final String a_strSessionIdentifier, final int a_iProjectId) throws RemoteException, ProjectNotFoundException;



	/**
	 * Takes no session identifier or project id, unlike getResourceFields, yet it still declares
	 * ProjectNotFoundException.
	 */
	public XmlMessage getActivityFields() throws RemoteException, ProjectNotFoundException;


	/**
	 * The only field-description read that takes a session identifier.
	 */
	public XmlMessage getResourceFields(final String a_strSessionIdentifier) throws RemoteException, ProjectNotFoundException;


	/**
	 * Session-free, like getActivityFields.
	 */
	public XmlMessage getLinkFields() throws RemoteException, ProjectNotFoundException;


	/**
	 * Session-free, like getActivityFields.
	 */
	public XmlMessage getEventFields() throws RemoteException, ProjectNotFoundException;


	/**
	 * Session-free, like getActivityFields.
	 */
	public XmlMessage getConfigurationFields() throws RemoteException, ProjectNotFoundException;


	/**
	 * Session-free, like getActivityFields.
	 */
	public XmlMessage getUserFields() throws RemoteException, ProjectNotFoundException;


	/**
	 * Session-free, like getActivityFields.
	 */
	public XmlMessage getProfileFields() throws RemoteException, ProjectNotFoundException;


	/**
	 * Keyed by a scope string and a scope id, not a project id. It pairs by parameters with
	 * setSavedProperties.
	 */
	public XmlMessage getSavedProperties(final String a_strSessionIdentifier, final String a_strScope, final int a_iScopeId) throws RemoteException, ProjectNotFoundException;


	/**
	 * Session-free, like the other field-description reads.
	 */
	public XmlMessage getProcessFields() throws RemoteException, ProjectNotFoundException;


	/**
	 * Takes int start and end, weeks and days, then four id lists in a fixed order: activities,
	 * resources, classrooms and events to exclude. Passing the lists in the wrong order still
	 * compiles.
	 */
	public XmlMessage getEntitiesEventAvailabilities(final String a_strSessionIdentifier, final int a_iProjectId, final int a_iStart, final int a_iEnd, int a_iWeeks,
			final int a_iDays, final List<Integer> a_activityIds,
			final List<Integer> a_resourcesIds, final List<Integer> a_classRoomsIds, final List<Integer> a_excludeEventIds) throws RemoteException, ProjectNotFoundException,
			NotFoundException, EntityGroupError, AdeException;

	/**
	 * Member edits for one event are passed as a single ParticipantSettings bean. The add, update
	 * and remove calls share this shape.
	 */
	public void addEntityMembers(final String a_strSessionIdentifier, final int a_iProjectId, final int a_iEventId, final ParticipantSettings a_participantSettings)
			throws RemoteException, ProjectNotFoundException, AdeException, EntityGroupError;

	/**
	 * Same arguments as addEntityMembers.
	 */
	public void updateEntityMembers(final String a_strSessionIdentifier, final int a_iProjectId, final int a_iEventId, final ParticipantSettings a_participantSettings)
			throws RemoteException, ProjectNotFoundException, AdeException, EntityGroupError;

	/**
	 * The id here is named an entity id rather than an event id, but it sits in the same position
	 * as in addEntityMembers.
	 */
	public void removeEntityMembers(final String a_strSessionIdentifier, final int a_iProjectId, int a_iEntityId, final ParticipantSettings a_participantSettings) throws RemoteException,
			ProjectNotFoundException, AdeException, EntityGroupError;

	/**
	 * Takes three participant ids (resource, classroom and map) plus a_bSetup as the value to
	 * apply.
	 */
	public void updateParticipantSetupTime(final String a_strSessionIdentifier, final int a_iProjectId, final int a_iEventId, final int a_iResourceId, final int a_iClassroomId,
			final int a_iMapId, boolean a_bSetup) throws AdeException,
			ProjectNotFoundException, NotFoundException, RemoteException, EntityGroupError;

	/**
	 * Returns a boxed Integer, so the type permits null. It takes the same FiltersLogs type as
	 * getLogs.
	 */
	public Integer getLogsCount(final String a_identifier, final FiltersLogs a_filters) throws SQLException, IllegalAccessException, RemoteException;

	/**
	 * Returns a boolean for one user id within a project.
	 */
	public boolean checkWorkflowManager(final String a_strSessionIdentifier, final int a_iProjectId, final int a_iUserId) throws ProjectNotFoundException,
			NotFoundException, RemoteException;

	/**
	 * a_iAsAdmin is an int, not a boolean, so the signature does not limit its range.
	 */
	public XmlMessage getWorkflowManagers(final String a_strSessionIdentifier, final int a_iProjectId, final int a_iDepth, final int a_iAsAdmin) throws ProjectNotFoundException,
			RemoteException, SQLException, AdeException;

	/**
	 * Boxed Integer return, so the type allows null when no configuration applies.
	 */
	public Integer getCurrentEngineConfigurationId(final String a_strSessionIdentifier, final int a_iProjectId) throws RemoteException, ProjectNotFoundException;

	/**
	 * Keyed by engine id, not project id. It declares ProjectNotFoundException all the same.
	 */
	public void setEngineConfiguration(final String a_strSessionIdentifier, final int a_iEngineId, final int a_iConfigSelected) throws RemoteException, ProjectNotFoundException;

	/**
	 * Writes the string that getSavedProperties reads back for the same scope and scope id.
	 * a_strType is an extra argument that the read does not take.
	 */
	public void setSavedProperties(final String a_strSessionIdentifier, final String a_strScope, final int a_iScopeId, final String a_strSavedProperties, final String a_strType)
			throws RemoteException, ProjectNotFoundException;

	/**
	 * Engine cost read, scoped by both project and engine id.
	 */
	public XmlMessage getEngineCosts(final String a_strSessionIdentifier, final int a_iProjectId, final int a_iEngineId) throws RemoteException, ProjectNotFoundException;

	/**
	 * The engine is identified inside the EngineSettings bean, since no separate engine id is
	 * passed.
	 */
	public void updateEngineCosts(final String a_strSessionIdentifier, final int a_iProjectId, EngineSettings a_engineSettings) throws RemoteException, ProjectNotFoundException;

	/**
	 * After the id list come 16 positional booleans, with a_duplicateParent first and
	 * a_duplicateFolders last. A swapped pair still compiles, so callers should keep the order as
	 * declared.
	 */
	public XmlMessage duplicateEntity(final String a_strSessionIdentifier, final int a_iProjectId, final List<Integer> a_eventIds, final boolean a_duplicateParent,
			final boolean a_duplicateChildren, final boolean a_begin, final boolean a_end, final boolean a_all, final boolean a_duplicateAll, final boolean a_duplicateStartDate,
			final boolean a_duplicateRules, final boolean a_duplicateComments, final boolean a_duplicateResources, final boolean a_duplicateAssociations,
			final boolean a_duplicateAllocationWeeks, final boolean a_noShift, final boolean a_fakeMode, final boolean a_cleanUnavailablePeriods,
			final boolean a_duplicateFolders)
			throws ProjectNotFoundException, AdeException, RemoteException;

	/**
	 * Takes 13 positional booleans. a_duplicateRules and a_duplicateParent come last here, while
	 * duplicateEntity puts a_duplicateParent first, so copying an argument list between the two
	 * methods misplaces flags.
	 */
	public XmlMessage duplicateFolderActivity(final String a_strSessionIdentifier, final int a_iProjectId, final List<Integer> a_folderIds, final List<Integer> a_activityIds,
			final boolean a_duplicateFolder, final boolean a_duplicateRootFolder, final boolean a_duplicateName, final boolean a_duplicateActivities, final boolean a_onlyOneTime,
			final boolean a_begin, final boolean a_end, final boolean a_all, final boolean a_duplicateAll, final boolean a_noShift, final boolean a_fakeMode, final boolean a_duplicateRules,
			final boolean a_duplicateParent) throws ProjectNotFoundException, AdeException, RemoteException;

	/**
	 * Shares FiltersLogs with getLogsCount and takes a depth, but no field list.
	 */
	public XmlMessage getLogs(final String a_identifier, final FiltersLogs a_filters, int a_iDepth) throws SQLException, IllegalAccessException, RemoteException;

	/**
	 * The log id is an int here, while booking ids elsewhere are long.
	 */
	public XmlMessage getLogById(final String a_identifier, final int a_logId, int a_iDepth) throws NotFoundException, SQLException, IllegalAccessException, RemoteException;

	/**
	 * a_log is an int, not a boolean flag.
	 */
	public XmlMessage extractAndSort(final String a_strSessionIdentifier, final int a_iProjectId, final List<EventSettings> a_settings, int a_log) throws RemoteException,
			ProjectNotFoundException, AdeException;

	/**
	 * It is the only event-editing call that also declares SQLException.
	 */
	public void unscheduleCourses(final String a_strSessionIdentifier, final int a_iProjectId, final List<Integer> a_courseIds) throws RemoteException, ProjectNotFoundException,
			AdeException, SQLException;

	/**
	 * The shortest removeEvents overload takes no process flag or hierarchy flag.
	 */
	public void removeEvents(final String a_strSessionIdentifier, final int a_iProjectId, final List<EventSettings> a_events) throws RemoteException, ProjectNotFoundException,
			AdeException;

	/**
	 * a_bHierarx is the last argument. The six-argument overload inserts a_bLog just before it.
	 */
	public void removeEvents(final String a_strSessionIdentifier, final int a_iProjectId, final List<EventSettings> a_events, final int a_iProcessFlag, final boolean a_bHierarx)
			throws RemoteException, ProjectNotFoundException, AdeException;

	/**
	 * Caution on argument order: a_bLog comes before a_bHierarx. A call with two booleans after
	 * the process flag binds here, and one with a single boolean binds to the five-argument
	 * overload.
	 */
	public void removeEvents(final String a_strSessionIdentifier, final int a_iProjectId, final List<EventSettings> a_events, final int a_iProcessFlag, final boolean a_bLog,
			final boolean a_bHierarx) throws RemoteException, ProjectNotFoundException, AdeException;

	/**
	 * Adds a single int repetition value to every event in the list.
	 */
	public void addRepetitions(final String a_strSessionIdentifier, final int a_iProjectId, final List<EventSettings> a_events, final int a_iRepetition) throws RemoteException,
			ProjectNotFoundException, AdeException;

	/**
	 * This overload and the next differ only in the last argument's type, double versus String. A
	 * literal null there can only match the String overload, because a primitive double cannot be
	 * null.
	 */
	public void addEvents(final String a_strSessionIdentifier, final int a_iProjectId, final List<EventSettings> a_events, final int a_iProcessFlag, final double a_dDuration)
			throws RemoteException, ProjectNotFoundException, AdeException;

	/**
	 * Takes a lecturer string in place of the double duration.
	 */
	public void addEvents(final String a_strSessionIdentifier, final int a_iProjectId, final List<EventSettings> a_events, final int a_iProcessFlag, final String a_strLecturer)
			throws RemoteException, ProjectNotFoundException, AdeException;

	/**
	 * Takes only the event list, with no process flag.
	 */
	public void copyEvents(final String a_strSessionIdentifier, final int a_iProjectId, final List<EventSettings> a_events) throws RemoteException, ProjectNotFoundException,
			AdeException;

	/**
	 * The duration is an int but a_from is a double. Passing an int for a_from widens silently, so
	 * mixing the two up still compiles.
	 */
	public void updateDurationEvents(final String a_strSessionIdentifier, final int a_iProjectId, final List<EventSettings> a_events, final int a_duration, final double a_from,
			final boolean a_forced) throws RemoteException, ProjectNotFoundException, AdeException;

	/**
	 * Same as the previous overload, plus a trailing hierarchy flag.
	 */
	public void updateDurationEvents(final String a_strSessionIdentifier, final int a_iProjectId, final List<EventSettings> a_events, final int a_duration, final double a_from,
			final boolean a_forced, final boolean a_hierarx) throws RemoteException, ProjectNotFoundException, AdeException;

	/**
	 * Sets the message text of one workflow by id.
	 */
	public void updateWorkflowMessage(final String a_strSessionIdentifier, final int a_iProjectId, int a_iWorkflowId, final String a_strMessage) throws RemoteException,
			ProjectNotFoundException, NotFoundException;


	/**
	 * The strategy is passed as a free string whose allowed values the signature does not fix.
	 */
	public void relaunchWorkflow(final String a_strSessionIdentifier, final int a_iProjectId, final int a_iWorkflow, final String a_strWorkflowStrategy) throws RemoteException,
			ProjectNotFoundException, AdeException;

	/**
	 * a_eventIds is typed ArrayList, not List, so callers must hold or copy into an ArrayList.
	 */
	public XmlMessage getResourcesWithAvailabilitiesForEvents(final String a_strSessionIdentifier, final int a_iProjectId, final FiltersParticipants a_filtersParticipants,
			final ArrayList<Integer> a_eventIds,
			int a_iDepth, final TimeZone a_timeZone, Field... a_fields) throws RemoteException, ProjectNotFoundException, NotFoundException;

	/**
	 * Returns a single String. It differs from the other overload by taking an EncryptedPassword
	 * and a trailing a_bNewInstance flag, six arguments against five.
	 */
	public String getIdentifier(final String a_strLogin, final EncryptedPassword a_password, final String a_sessionId, final IWebClientCallback a_callback, final InetAddress a_clientAddress,
			boolean a_bNewInstance) throws RemoteException;

	/**
	 * Takes a version string in place of a password and returns a String array. The array's length
	 * is not fixed by the type.
	 */
	public String[] getIdentifier(final String a_strLogin, final String a_sessionId, final String a_version, final IWebClientCallback a_callback, final InetAddress a_clientAddress)
			throws RemoteException;

	/**
	 * Boolean query on one session identifier.
	 */
	public boolean isWebClientNotifiable(String a_strSessionIdentifier) throws RemoteException;

	/**
	 * Takes the same session identifier string that the other calls receive.
	 */
	public void removeIdentifier(final String a_strSessionIdentifier) throws RemoteException;

	/**
	 * Boolean result for a session identifier.
	 */
	public boolean pingFromClient(final String a_strSessionIdentifier) throws RemoteException;

	/**
	 * Returns a java.util.Date, which is mutable, so callers should copy it before changing it.
	 */
	public Date getLastAccessedTime(final String a_strSessionIdentifier) throws RemoteException;

	/**
	 * Takes an in-memory JDOM Element, unlike importProject, which takes raw bytes.
	 */
	public XmlMessage importXml(final String a_strSessionIdentifier, final int a_iProjectId, final Element a_importXmlContent) throws ProjectNotFoundException, RemoteException;


	/**
	 * Returns raw bytes, not an XmlMessage. The population ids and time zone accompany a
	 * TimetableUrl bean.
	 */
	public byte[] getTimetable(final String a_strSessionIdentifier, final int a_iProjectId, final TimetableUrl a_timetable, final List<Integer> a_populations,
			final TimeZone a_timeZone) throws ProjectNotFoundException, RemoteException;

	/**
	 * a_events is a raw List. a_one_all_after, a_iProcessFlag and a_iAsAdmin are three adjacent
	 * ints, so transposing them still compiles.
	 */
	public XmlMessage moveGroupEvents(final String a_strSessionIdentifier, final int a_iProjectId, final EventSettings a_eventStamp, final List a_events, int a_one_all_after,
			int a_iProcessFlag, int a_iAsAdmin, final List<Integer> a_courses, boolean a_ajustResources) throws RemoteException, ProjectNotFoundException, AdeException;

	/**
	 * Keyed by a login id, with no project id, yet it declares ProjectNotFoundException.
	 */
	public boolean hasReceivedWorkflowUnread(final String a_strSessionIdentifier, final int a_iLoginId) throws ProjectNotFoundException, NotFoundException, RemoteException;

	/**
	 * Same shape as hasReceivedWorkflowUnread.
	 */
	public boolean hasSentWorkflowUnread(final String a_strSessionIdentifier, final int a_iLoginId) throws ProjectNotFoundException, NotFoundException, RemoteException;

	/**
	 * Folder-keyed group read with Field varargs.
	 */
	public XmlMessage getGroupsByFolder(String a_strSessionIdentifier, int a_iFolderId, Field... a_fields) throws RemoteException, SQLException, AdeException;

	/**
	 * Takes a project id, named p_projectId, before the folder id. The groups and profiles
	 * variants take no project id.
	 */
	public XmlMessage getUsersByFolder(String a_strSessionIdentifier, int p_projectId, int a_iFolderId, Field... a_fields) throws RemoteException, SQLException, AdeException;

	/**
	 * Folder-keyed profile read without a field list.
	 */
	public XmlMessage getProfilesByFolder(String a_strSessionIdentifier, int a_iFolderId) throws RemoteException, SQLException, AdeException;

	/**
	 * The login id is a String and the folder id a boxed Integer, so the type permits passing null
	 * for the folder.
	 */
	public void updateUserFolder(String a_strSessionIdentifier, int a_iProjectId, String a_iLoginId, Integer a_iFolderId) throws RemoteException, ProjectNotFoundException, AdeException;

	/**
	 * Same String id and boxed folder shape as updateUserFolder.
	 */
	public void updateGroupUserFolder(String a_strSessionIdentifier, int a_iProjectId, String a_iGroupId, Integer a_iFolderId) throws RemoteException, ProjectNotFoundException, AdeException;

	/**
	 * Same String id and boxed folder shape as updateUserFolder.
	 */
	public void updateProfileFolder(String a_strSessionIdentifier, int a_iProjectId, String a_iProfileId, Integer a_iFolderId) throws RemoteException, ProjectNotFoundException, AdeException;

	/**
	 * Filtered by a FiltersConfiguration bean.
	 */
	public XmlMessage getSearchUsersConfiguration(final String a_strSessionIdentifier, int a_iProjectId, final FiltersConfiguration a_filters) throws ProjectNotFoundException,
			RemoteException;

	/**
	 * Ids arrive as a String array, not ints. a_applyUserSelection is the final flag.
	 */
	public XmlMessage applySearchUsersConfiguration(final String a_strSessionIdentifier, final int a_iProjectId, final int a_iConfiguration, final String[] a_ids,
			boolean a_applyUserSelection) throws ProjectNotFoundException, SQLException, RemoteException, AdeException;

	/**
	 * After the week and day bounds come three sizing ints and a depth, all int, so their order
	 * must be kept by the caller.
	 */
	public XmlMessage getEventAvailabilities(final String a_strSessionIdentifier, final int a_iProjectId, final int a_iWeekStart, final int a_iWeekEnd, final int a_iDayStart,
			final int a_iDayEnd, final int a_iDefaultHeight, final int a_iPercentHeight, final int a_iPercentWidth, final int a_iDepth) throws ProjectNotFoundException, RemoteException;

	/**
	 * One list of EventSettings carries all events and their resources in a single call.
	 */
	public void setEventsResources(final String a_strSessionIdentifier, final int a_iProjectId, final List<EventSettings> a_entitySettingsList) throws ProjectNotFoundException,
			NotFoundException, EntityGroupError, AdeException, RemoteException;

	/**
	 * Boolean check for one workflow within a project.
	 */
	public boolean isWorkflowRecipients(final String a_strSessionIdentifier, int a_iProjectId, int a_iWorkflowId) throws ProjectNotFoundException, NotFoundException, RemoteException;

	/**
	 * Returns an int and may throw InvalidFile when the supplied bytes are rejected.
	 */
	public int importProject(final String a_strSessionIdentifier, final String a_strProjectName, final byte[] a_projectBytes) throws RemoteException, AdeException, InvalidFile;

	/**
	 * Returns the project as bytes and also declares IOException.
	 */
	public byte[] exportProject(final String a_strSessionIdentifier, final int a_iProjectId) throws ProjectNotFoundException, RemoteException, AdeException, IOException;

	/**
	 * Project ids must be an ArrayList. Permissions arrive as a single string.
	 */
	public void setProjectsPermissions(final String a_strSessionIdentifier, final ArrayList<Integer> a_projectIds, final int a_iUserId, final String a_permissions) throws ProjectNotFoundException,
			AdeException, RemoteException;

	/**
	 * Extends getEntitiesEventAvailabilities with a trailing internal-resources string. Unlike
	 * that call, it does not declare EntityGroupError.
	 */
	public XmlMessage getEntitiesEventAvailabilitiesWithExternalResources(String a_strSessionIdentifier, int a_iProjectId, int a_iStart, int a_iEnd, int a_iWeeks, int a_iDays,
			List<Integer> a_iActivitiesIds, List<Integer> a_iResourcesIds, List<Integer> a_iClassroomIds, List<Integer> a_iEventIds, String a_strInternalResourcesId)
			throws RemoteException, ProjectNotFoundException, NotFoundException, AdeException;

	/**
	 * Session-only read with no project id.
	 */
	public XmlMessage getProjectBackups(final String a_strSessionIdentifier) throws RemoteException;

	/**
	 * a_iInputId is a long, matching the long returned by storeIds and the id taken by
	 * setInputValue.
	 */
	public int importProjectBackup(String a_strSessionIdentifier, String a_strBackupName, long a_iInputId) throws RemoteException, AdeException, ProjectNotFoundException;

	/**
	 * Takes no session identifier, only an engine id and an int flag.
	 */
	public void retrieveEngineSolutionAndStop(int a_iEngineId, int a_transmit_and_stop_flag) throws RemoteException;

	/**
	 * Keyed by an int statistics id within a project.
	 */
	public XmlMessage getStats(String a_strSessionIdentifier, int a_iProjectId, int a_iStatsId) throws RemoteException, ProjectNotFoundException;

	/**
	 * Takes only an engine id, with no session identifier.
	 */
	public void deleteEngine(int a_iEngineId) throws RemoteException;

	/**
	 * Adds a category string to the getTree shape. It declares no NotFoundException.
	 */
	public XmlMessage getTreeCategory(final String a_strSessionIdentifier, final int a_iProjectId, final FiltersParticipants a_filtersParticipants, final String a_category,
			final int a_iDepth, final TimeZone a_timeZone, Field... a_expectedFields) throws ProjectNotFoundException, RemoteException;

	/**
	 * Returns a Date array whose length the type does not fix.
	 */
	public Date[] getICalLimitDates(final String a_strSessionIdentifier, final int a_iProjectId) throws ProjectNotFoundException, RemoteException;

	/**
	 * The bounds are GregorianCalendar objects, not the int dates used elsewhere. a_padWeeks is
	 * the final flag.
	 */
	public XmlMessage getICalEvents(final String a_strSessionIdentifier, final int a_iProjectId, final GregorianCalendar a_from, final GregorianCalendar a_to, final List<Integer> a_ids,
			final boolean a_padWeeks) throws ProjectNotFoundException, RemoteException, AdeException;

	/**
	 * Stores a string under a long input id.
	 */
	public void setInputValue(String a_strSessionIdentifier, long a_iInputId, String a_strInput) throws RemoteException;

	/**
	 * Takes an int array and returns a long, with no session identifier.
	 */
	public long storeIds(int[] a_iIds) throws RemoteException;

	/**
	 * Takes no arguments, and the time zone id comes back wrapped in an XmlMessage.
	 */
	public XmlMessage getServerTimeZoneId() throws RemoteException;

	/**
	 * Project-scoped read of saved filters.
	 */
	public XmlMessage getSavedFilters(final String a_strSessionIdentifier, final int a_iProjectId) throws RemoteException, ProjectNotFoundException;

	/**
	 * Takes user, profile and resource id lists, but declares only RemoteException.
	 */
	public void saveFiltersSelection(final String a_strSessionIdentifier, final int a_iProjectId, final List<Integer> a_iUsers, final List<Integer> a_iProfiles,
			final List<Integer> a_iResources) throws RemoteException;

	/**
	 * Returns an XmlMessage, while updateBooking returns nothing.
	 */
	public XmlMessage createBooking(final String a_strSessionIdentifier, final int a_iProjectId, final BookingSettings a_bookingSettings) throws ProjectNotFoundException, AdeException,
			RemoteException;

	/**
	 * Filtered by a FiltersBooking bean.
	 */
	public XmlMessage getBookings(final String a_strSessionIdentifier, final int a_iProjectId, final FiltersBooking a_filtersBooking) throws ProjectNotFoundException, AdeException,
			RemoteException;

	/**
	 * Booking ids are long throughout the booking calls.
	 */
	public void removeBooking(final String a_strSessionIdentifier, final int a_iProjectId, final long a_iBookingId) throws ProjectNotFoundException, AdeException, RemoteException;

	/**
	 * a_bCartOnly is the last argument here and in addBookingCatering.
	 */
	public void addBookingParticipant(final String a_strSessionIdentifier, final int a_iProjectId, final long a_iBookingId, final int a_iActivityId, final boolean a_bCartOnly)
			throws AdeException,
			ProjectNotFoundException, RemoteException;

	/**
	 * Takes a catering id before the activity id. Both are ints, so swapping them compiles.
	 */
	public void addBookingCatering(final String a_strSessionIdentifier, final int a_iProjectId, final long a_iBookingId, final int a_iCateringId, final int a_iActivityId, final boolean a_bCartOnly)
			throws AdeException, ProjectNotFoundException, RemoteException;

	/**
	 * A single booking-event id covers both participants and catering.
	 */
	public void removeBookingParticipantOrCatering(final String a_strSessionIdentifier, final int a_iProjectId, final long a_iBookingId, final int a_iBookingEventId)
			throws ProjectNotFoundException,
			AdeException, RemoteException;

	/**
	 * Replaces a booking's settings by booking id.
	 */
	public void updateBooking(final String a_strSessionIdentifier, final int a_iProjectId, final long a_iBookingId, final BookingSettings a_settings) throws ProjectNotFoundException, AdeException,
			RemoteException;

	/**
	 * Declares AdeException but not NotFoundException.
	 */
	public XmlMessage getBookingById(final String a_strSessionIdentifier, final int a_iProjectId, final long a_iBookingId) throws ProjectNotFoundException, AdeException, RemoteException;

	/**
	 * The workflow id is a String here, though other workflow calls take an int.
	 */
	public boolean rejectWorkflowFromBooking(final String a_strSessionIdentifier, final int a_iProjectId, final int a_iLogin, final String a_strWorkflowId)
			throws ProjectNotFoundException, AdeException, RemoteException;

	/**
	 * Keyed by category name, with an int profile id.
	 */
	public void setCategoryProfile(final String a_strSessionIdentifier, final int a_iProjectId, final String a_strCategoryName, final int a_iProfileId) throws RemoteException,
			ProjectNotFoundException, AdeException;

	/**
	 * Same shape as setCategoryProfile, with an owner id in place of the profile id.
	 */
	public void setCategoryOwner(final String a_strSessionIdentifier, final int a_iProjectId, String a_strCategoryName, final int a_iOwnerId) throws RemoteException, ProjectNotFoundException,
			AdeException;

	/**
	 * Project-scoped rights read.
	 */
	public XmlMessage getCategoriesRights(final String a_strSessionIdentifier, final int a_iProjectId) throws RemoteException, ProjectNotFoundException;

	/**
	 * Returns a plain String built from a_text for one EventSettings bean.
	 */
	public String parseTemplate(final String a_strSessionIdentifier, final int a_iProjectId, final EventSettings a_event, final String a_text) throws RemoteException,
			ProjectNotFoundException, NotFoundException;

	/**
	 * Returns an Affectation struct, not an XmlMessage. The four booleans are positional.
	 */
	public Affectation getCourseEntitiesAffectation(final String a_strSessionIdentifier, final int a_iProjectId, int a_iEventId, boolean a_bAffectResource,
			boolean a_bAffectActivity, boolean a_bAffectProcess, boolean a_bRelaunchWorkflow) throws RemoteException,
			ProjectNotFoundException,
			NotFoundException;

	/**
	 * Date bounds are ints, and the counter ids arrive as a list.
	 */
	public XmlMessage getCountersAvailabilities(final String a_strSessionIdentifier, final int a_iProjectId, final int a_iStartDate, final int a_iEndDate, List<Integer> a_iCountersIds)
			throws RemoteException,
			ProjectNotFoundException, NotFoundException;

	/**
	 * Returns an int and takes only session and project.
	 */
	public int duplicateProjectVirtual(final String a_strSessionIdentifier, final int a_iProjectId) throws RemoteException, AdeException;

	/**
	 * a_iMum, a_iDad, a_iWorkflowId and a_iHowAlerted are four adjacent ints, so their order must
	 * be kept.
	 */
	public void notifyByMailBehavior(final String a_strSessionIdentifier, final int a_iProjectId, final int a_iMum, final int a_iDad, final int a_iWorkflowId, final int a_iHowAlerted, final String a_strMessage)
			throws RemoteException,
			ProjectNotFoundException, NotFoundException;

	/**
	 * Returns an int, while updateSite and removeSite return nothing.
	 */
	public int createSite(final String a_strSessionIdentifier, final int a_iProjectId, final SiteSettings a_site) throws RemoteException, ProjectNotFoundException, AdeException;

	/**
	 * The site id is passed apart from the SiteSettings bean.
	 */
	public void updateSite(final String a_strSessionIdentifier, final int a_iProjectId, final int a_iSiteId, final SiteSettings a_site) throws RemoteException, ProjectNotFoundException,
			AdeException;

	/**
	 * Removes one site by id. removeSites takes a list.
	 */
	public void removeSite(final String a_strSessionIdentifier, final int a_iProjectId, final int a_iSiteId) throws RemoteException, ProjectNotFoundException, AdeException;

	/**
	 * List form of removeSite.
	 */
	public void removeSites(final String a_strSessionIdentifier, final int a_iProjectId, final List<Integer> a_iSiteIds) throws RemoteException, ProjectNotFoundException, AdeException;

	/**
	 * Writes the bean that getSitesParams reads back.
	 */
	public void updateSitesParams(final String a_strSessionIdentifier, final int a_iProjectId, final SitesParamsSettings a_sitesParams) throws RemoteException, ProjectNotFoundException,
			AdeException;

	/**
	 * Project-scoped parameter read.
	 */
	public XmlMessage getSitesParams(final String a_strSessionIdentifier, final int a_iProjectId) throws RemoteException, ProjectNotFoundException;

	/**
	 * All sites for a project.
	 */
	public XmlMessage getSites(final String a_strSessionIdentifier, final int a_iProjectId) throws RemoteException, ProjectNotFoundException;

	/**
	 * Name-keyed site read. It declares no NotFoundException, unlike getSiteById.
	 */
	public XmlMessage getSitesByName(final String a_strSessionIdentifier, final int a_iProjectId, final String a_siteName) throws RemoteException, ProjectNotFoundException;

	/**
	 * By-id read that declares NotFoundException.
	 */
	public XmlMessage getSiteById(final String a_strSessionIdentifier, final int a_iProjectId, final int a_siteId) throws RemoteException, ProjectNotFoundException, NotFoundException;

	/**
	 * Participant ids arrive as a Set, so duplicates collapse before the call.
	 */
	public void addParticipantSite(final String a_strSessionIdentifier, final int a_iProjectId, final int a_siteId, final Set<Integer> a_iParticipantIds) throws RemoteException,
			ProjectNotFoundException, AdeException, EntityGroupError;

	/**
	 * Set-based counterpart of addParticipantSite.
	 */
	public void removeParticipantSite(final String a_strSessionIdentifier, final int a_iProjectId, final int a_siteId, final Set<Integer> a_iParticipantIds) throws RemoteException,
			ProjectNotFoundException, AdeException, EntityGroupError;

	/**
	 * Takes a site id and an int count.
	 */
	public XmlMessage getMovingSite(final String a_strSessionIdentifier, final int a_iProjectId, final int a_siteId, final int a_nbSites) throws RemoteException, NotFoundException,
			ProjectNotFoundException;

	/**
	 * List-keyed variant of getMovingSite.
	 */
	public XmlMessage getMovingSites(final String a_strSessionIdentifier, final int a_iProjectId, List<Integer> a_iSiteIds) throws RemoteException, NotFoundException, ProjectNotFoundException;

	/**
	 * Project-wide variant with no site argument.
	 */
	public XmlMessage getAllMovingSites(final String a_strSessionIdentifier, final int a_iProjectId) throws RemoteException, NotFoundException, ProjectNotFoundException;

	/**
	 * A moving site is keyed by a source and destination pair. The String tempus is followed by
	 * three ints whose order must be kept.
	 */
	public void addMovingSite(final String a_strSessionIdentifier, final int a_iProjectId, final int a_iSiteId, final int a_iSiteDestinationId, final String a_strTempus, final int a_iTempus,
			final int a_iUnit, final int a_iMaxTempus) throws RemoteException,
			AdeException, NotFoundException, ProjectNotFoundException;

	/**
	 * Takes only the source and destination pair, with none of the tempus values.
	 */
	public void removeMovingSite(final String a_strSessionIdentifier, final int a_iProjectId, final int a_iSiteId, final int a_iSiteDestinationId) throws RemoteException, AdeException,
			NotFoundException, ProjectNotFoundException;

	/**
	 * Same arguments as addMovingSite.
	 */
	public void updateMovingSite(final String a_strSessionIdentifier, final int a_iProjectId, final int a_iSiteId, final int a_iSiteDestinationId, final String a_strTempus, final int a_iTempus,
			final int a_iUnit, final int a_iMaxTempus) throws RemoteException,
			AdeException, NotFoundException, ProjectNotFoundException;

	/**
	 * a_iAllResources is an int, not a boolean.
	 */
	public XmlMessage getMovingCountersDefault(final String a_strSessionIdentifier, final int a_iProjectId, int a_iAllResources) throws RemoteException, ProjectNotFoundException;

	/**
	 * Takes a Map from Integer to Integer, so each key appears at most once.
	 */
	public void setMovingCountersDefault(final String a_strSessionIdentifier, final int a_iProjectId, final Map<Integer, Integer> a_countersDefault) throws RemoteException,
			ProjectNotFoundException, AdeException;

	/**
	 * Takes a single resource id within a project.
	 */
	public XmlMessage getEngineMovingWeight(final String a_strSessionIdentifier, final int a_iProjectId, final int a_iResource) throws RemoteException, ProjectNotFoundException;

}
