/*
 * Exposes scheduling operations on activities, resources, events, links, folders, users, groups,
 * profiles, permissions, costs, availabilities, workflow messages and attendance records as thin
 * wrappers over the object returned by the inherited getRemote(). Most methods add the inherited
 * getIdentifier() and, for project-scoped calls, getProjectId(), pass the other arguments through
 * unchanged, and unwrap an XmlMessage reply into its JDOM root Element. A few methods do work
 * locally. getDisplay folds request parameters into a bit mask. getTimetableUrl builds the URL of
 * the timetable image. getTimetableMap wraps that image in an HTML image map, with areas taken
 * from event bounds, free-slot bounds and a WebUrls configuration file.
 */
package com.zalmelin.beans;

import com.zalmelin.beans.filters.Filter;
import com.zalmelin.beans.filters.FiltersActivities;
import com.zalmelin.beans.filters.FiltersConfiguration;
import com.zalmelin.beans.filters.FiltersEvents;
import com.zalmelin.beans.filters.FiltersFilters;
import com.zalmelin.beans.filters.FiltersFolders;
import com.zalmelin.beans.filters.FiltersLinks;
import com.zalmelin.beans.filters.FiltersLogs;
import com.zalmelin.beans.filters.FiltersPacAttendances;
import com.zalmelin.beans.filters.FiltersPacChecking;
import com.zalmelin.beans.filters.FiltersPacParticipants;
import com.zalmelin.beans.filters.FiltersResources;
import com.zalmelin.beans.filters.FiltersTrash;
import com.zalmelin.beans.filters.FiltersWorkflow;
import com.zalmelin.beans.settings.ActivitySettings;
import com.zalmelin.beans.settings.CalendarSettings;
import com.zalmelin.beans.settings.CaracteristicSettings;
import com.zalmelin.beans.settings.CostSettings;
import com.zalmelin.beans.settings.DisplaySettings;
import com.zalmelin.beans.settings.EngineSettings;
import com.zalmelin.beans.settings.EventSettings;
import com.zalmelin.beans.settings.FilterSettings;
import com.zalmelin.beans.settings.FolderSettings;
import com.zalmelin.beans.settings.GrantSettings;
import com.zalmelin.beans.settings.GridSettings;
import com.zalmelin.beans.settings.GroupSettings;
import com.zalmelin.beans.settings.LinkSettings;
import com.zalmelin.beans.settings.PacAttendanceSettings;
import com.zalmelin.beans.settings.PacCheckingSettings;
import com.zalmelin.beans.settings.PacParticipantSettings;
import com.zalmelin.beans.settings.ProfileSettings;
import com.zalmelin.beans.settings.ProjectSettings;
import com.zalmelin.beans.settings.ResourceSettings;
import com.zalmelin.beans.settings.UserSettings;
import com.zalmelin.beans.settings.WorkflowSettings;
import com.zalmelin.config.ConfigManager;
import com.zalmelin.errors.AccesException;
import com.zalmelin.errors.AdeException;
import com.zalmelin.errors.EntityGroupError;
import com.zalmelin.errors.InvalidFile;
import com.zalmelin.errors.NotFoundException;
import com.zalmelin.errors.PermissionException;
import com.zalmelin.errors.ProjectNotFoundException;
import com.zalmelin.fastxml.XmlWriter;
import com.zalmelin.struct.AbstractProfile;
import com.zalmelin.struct.CategoryProfile;
import com.zalmelin.struct.TabProfile;
import com.zalmelin.timetable.AxisCategory;
import com.zalmelin.timetable.Preferences;

import java.awt.Rectangle;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

import org.jdom.Element;

/**
 * The class declares no instance fields, only string constants. Calls read the identifier and
 * project id from the superclass accessors when they run rather than keeping copies. A change of
 * project in the inherited state therefore applies to the very next call.
 */
public class AdeApi extends SessionBean
{
	/**
	 * Global permission names. In this group each value is the same text as its constant name, so
	 * the constant and the literal string can be used interchangeably.
	 */
	public final static String GLOBAL_CREATE_PROJECT = "GLOBAL_CREATE_PROJECT";
	public final static String GLOBAL_ADD_GROUP = "GLOBAL_ADD_GROUP";
	public final static String GLOBAL_ADD_USER = "GLOBAL_ADD_USER";
	public final static String GLOBAL_MODIFY_GROUP = "GLOBAL_MODIFY_GROUP";
	public final static String GLOBAL_MODIFY_USER = "GLOBAL_MODIFY_USER";
	public final static String GLOBAL_REMOVE_GROUP = "GLOBAL_REMOVE_GROUP";
	public final static String GLOBAL_REMOVE_USER = "GLOBAL_REMOVE_USER";
	public final static String GLOBAL_MODIFY_RIGHTS = "GLOBAL_MODIFY_RIGHTS";

	public final static String PROJECTS_CREATE_ACTIVITY = "PROJECTS_CREATE_ACTIVITY";
	public final static String PROJECTS_CREATE_LINK = "PROJECTS_CREATE_LINK";
	public final static String PROJECTS_CREATE_RESOURCE = "PROJECTS_CREATE_PARTICIPANT";
	public final static String PROJECTS_CREATE_STUDENT = "PROJECTS_CREATE_STUDENT";
	public final static String PROJECTS_CREATE_TEACHER = "PROJECTS_CREATE_TEACHER";
	public final static String PROJECTS_CREATE_ROOM = "PROJECTS_CREATE_ROOM";
	public final static String PROJECTS_CREATE_EQUIPMENT = "PROJECTS_CREATE_EQUIPMENT";
	public final static String PROJECTS_CREATE_CATEGORY5 = "PROJECTS_CREATE_CATEGORY5";
	public final static String PROJECTS_CREATE_CATEGORY6 = "PROJECTS_CREATE_CATEGORY6";
	public final static String PROJECTS_CREATE_CATEGORY7 = "PROJECTS_CREATE_CATEGORY7";
	public final static String PROJECTS_CREATE_CATEGORY8 = "PROJECTS_CREATE_CATEGORY8";
	public final static String PROJECTS_EDIT_CALENDAR = "PROJECTS_EDIT_CALENDAR";
	public final static String PROJECTS_EDIT_COSTS = "PROJECTS_EDIT_COSTS";
	public final static String PROJECTS_EDIT_DEFAULT_GRID = "PROJECTS_EDIT_DEFAULT_GRID";
	public final static String PROJECTS_EDIT_SPECIFIC_GRID = "PROJECTS_EDIT_SPECIFIC_GRID";
	public final static String PROJECTS_MODIFY_RIGHTS = "PROJECTS_MODIFY_RIGHTS";
	public final static String PROJECTS_START_OPTIMIZATION = "PROJECTS_START_OPTIMIZATION";
	public final static String PROJECTS_FORCE_SCHEDULING = "PROJECTS_FORCE_SCHEDULING";
	public final static String PROJECTS_MODIFY_OPTIMIZATION_PARAMETERS = "PROJECTS_MODIFY_OPTIMIZATION_PARAMETERS";

	/**
	 * The lower-case strings name availability and priority states. READ, USE and RW below are
	 * upper-case access levels. They are plain strings, so comparisons against them must use
	 * equals rather than identity.
	 */
	public final static String NOT_AVAILABLE = "not_available";
	public final static String VACATION_SLOT = "vacation_slot";
	public final static String MAXIMAL_PRIORITY = "maximal_priority";
	public final static String MEDIUM_PRIORITY = "medium_priority";
	public final static String MINIMAL_PRIORITY = "minimal_priority";
	public final static String NONE = "none";
	public final static String READ = "READ";
	public final static String USE = "USE";
	public final static String RW = "RW";

	public AdeApi() {}

	/**
	 * Returns a fixed interface version of 3 without contacting the remote side. The number
	 * describes this class only, not the server it forwards to.
	 */
	public int getVersion()
	{
		return 3;
	}

	/**
	 * Null-tolerant unwrapping. A null XmlMessage yields null instead of a NullPointerException,
	 * so wrappers that go through this helper hand a missing reply on to their caller as null.
	 */
	private Element getRoot(XmlMessage xml)
	{
		return xml == null ? null : xml.getRoot();
	}

	// ********************************************************
	// Methods
	// ********************************************************

	public Element addActivityResource(int idCours, int idParticipant, int idProfil) throws RemoteException, ProjectNotFoundException, AdeException
	{
		return getRoot(getRemote().addCourseParticipant(getIdentifier(), getProjectId(),  idCours, idParticipant, idProfil, 1, true));
	}
	
	/**
	 * Dynamic-list counterpart of addActivityResource. Occupation is fixed at 1 here and supplied
	 * by the caller in the next overload. Both pass the same trailing true as the participant
	 * version.
	 */
	public Element addActivityDynamicList(int idCours, int idList, int idProfil) throws RemoteException, ProjectNotFoundException, AdeException
	{
		return getRoot(getRemote().addCourseDynamicList(getIdentifier(), getProjectId(),  idCours, idList, idProfil, 1, true));
	}
	
	public Element addActivityDynamicList(int idCours, int idList, int idProfil, int maxOccupation) throws RemoteException, ProjectNotFoundException, AdeException
	{
		return getRoot(getRemote().addCourseDynamicList(getIdentifier(), getProjectId(),  idCours, idList, idProfil, maxOccupation, true));
	}

	public Element addActivityResource(int idCours, int idParticipant, int idProfil, int maxOccupation) throws RemoteException, ProjectNotFoundException, AdeException
	{
		return getRoot(getRemote().addCourseParticipant(getIdentifier(), getProjectId(), idCours, idParticipant, idProfil, maxOccupation, true));
	}

	/**
	 * Returns the int produced by the remote choice call. idChoix is forwarded untouched, so it
	 * must already identify a choice node known to the remote side.
	 */
	public int addActivityChoosenResource(int idCours, int idChoix) throws RemoteException, ProjectNotFoundException, AdeException
	{
		return getRemote().addCourseChoosenParticipant(getIdentifier(), getProjectId(), idCours, idChoix);		
	}

	/**
	 * Defaults caracteristics to null and derives free from equipment. When no equipment list is
	 * given (null) the request is sent as free. Any list, even an empty one, sends it as not free.
	 */
	public int addActivityRequestResource(int idCours, int idSet, String level, String unit, boolean overload, boolean last, List equipment) throws RemoteException, ProjectNotFoundException, AdeException
	{
		return addActivityRequestResource(idCours, idSet, level, unit, overload, last, equipment, null, (null == equipment));
	}

	/**
	 * Forwards with profile and occupation both fixed at 1 and idMin fixed at -2. The next
	 * overload has the same shape but lets the caller supply idMin.
	 */
	public int addActivityRequestResource(int idCours, int idSet, String level, String unit, boolean overload, boolean last, List equipment, List caracteristics, boolean free) throws RemoteException, ProjectNotFoundException, AdeException
	{
		return getRemote().addCourseRequestResource(getIdentifier(), getProjectId(), idCours,  idSet, 1, 1, level, unit, overload, last, equipment, caracteristics, free, -2);		
	}

	public int addActivityRequestResource(int idCours, int idSet, String level, String unit, boolean overload, boolean last, List equipment, List caracteristics, boolean free, int idMin) throws RemoteException, ProjectNotFoundException, AdeException
	{
		return getRemote().addCourseRequestResource(getIdentifier(), getProjectId(),  idCours, idSet, 1, 1, level, unit, overload, last, equipment, caracteristics, free, idMin);		
	}

	/**
	 * Unlike the idSet overloads, this one forwards the caller's profile and occupation. As
	 * before, free is set to true exactly when equipment is null, caracteristics is null and idMin
	 * is -2.
	 */
	public int addActivityRequestResource(int idCours, int idParticipant, int idProfil, int maxOccupation, String level, String unit, boolean overload, boolean last, List equipment) throws RemoteException, ProjectNotFoundException, AdeException
	{
		return getRemote().addCourseRequestResource(getIdentifier(), getProjectId(), idCours, idParticipant, idProfil, maxOccupation, level, unit, overload, last, equipment, null, (null == equipment), -2);
	}

	/**
	 * Same as the previous overload but with explicit caracteristics and free, so a caller can
	 * send an equipment list and still mark the request free.
	 */
	public int addActivityRequestResource(int idCours, int idParticipant, int idProfil, int maxOccupation, String level, String unit, boolean overload, boolean last, List equipment, List caracteristics, boolean free) throws RemoteException, ProjectNotFoundException, AdeException
	{
		return getRemote().addCourseRequestResource(getIdentifier(), getProjectId(), idCours, idParticipant, idProfil, maxOccupation, level, unit, overload, last, equipment, caracteristics, free, -2);
	}

	/**
	 * Dynamic-list request with the same defaults as the participant form: no caracteristics, and
	 * free set to true only when equipment is null. It delegates to the eleven-argument overload,
	 * which fixes idMin at -2.
	 */
	public int addActivityRequestDynamicList(int idCours, int idList, int idProfil, int maxOccupation, String level, String unit, boolean overload, boolean last, List equipment) throws RemoteException, ProjectNotFoundException, AdeException
	{
		return addActivityRequestDynamicList(idCours, idList, idProfil, maxOccupation, level, unit, overload, last, equipment, null, (null == equipment));
	}
	
	public int addActivityRequestDynamicList(int idCours, int idList, int idProfil, int maxOccupation, String level, String unit, boolean overload, boolean last, List equipment, List caracteristics, boolean free) throws RemoteException, ProjectNotFoundException, AdeException
	{
		return getRemote().addCourseRequestDynamicList(getIdentifier(), getProjectId(), idCours, idList, idProfil, maxOccupation, level, unit, overload, last, equipment, caracteristics, free, -2);
	}
	
	/**
	 * Full form: every argument, including idMin, comes from the caller. The shorter overloads
	 * reach the same remote method with -2 in that position.
	 */
	public int addActivityRequestDynamicList(int idCours, int idList, int idProfil, int maxOccupation, String level, String unit, boolean overload, boolean last, List equipment, List caracteristics, boolean free, int idMin) throws RemoteException, ProjectNotFoundException, AdeException
	{
		return getRemote().addCourseRequestDynamicList(getIdentifier(), getProjectId(), idCours, idList, idProfil, maxOccupation, level, unit, overload, last, equipment, caracteristics, free, idMin);
	}

	public int addActivityChoosenDynamicList(int idCours, int idChoix) throws RemoteException, ProjectNotFoundException, AdeException
	{
		return getRemote().addCourseChoosenDynamicList(getIdentifier(), getProjectId(), idCours, idChoix);		
	}

	/**
	 * Uses the same remote call as addActivityResource but with profile 0 and occupation 1. The
	 * returned message is discarded, so the caller learns of a failure only through an exception.
	 */
	public void addActivityImposedResource(int idCours, int idParticipant) throws RemoteException, ProjectNotFoundException, AdeException
	{
		getRemote().addCourseParticipant(getIdentifier(), getProjectId(), idCours, idParticipant, 0, 1, true);		
	}

	/**
	 * Although named as a setter, this forwards to the remote add operation for a participant
	 * characteristic, passing the value as a double.
	 */
	public void setResourceCharacteristic(int idRessource, int idCaracteristic, double valeur) throws ProjectNotFoundException, AdeException, RemoteException, EntityGroupError
	{
		getRemote().addParticipantCaracteristic(getIdentifier(), getProjectId(), idRessource, idCaracteristic, valeur);
	}

	public void addLinkActivity(int idGroupe, int idCours) throws RemoteException, ProjectNotFoundException, AdeException
	{
		getRemote().addLinkCourse(getIdentifier(), getProjectId(), idGroupe, idCours);
	}

	/**
	 * User-group membership is not project-scoped: only the identifier and the two ids are sent,
	 * with no getProjectId().
	 */
	public void addUserGroup(int idUser, int idGroupe) throws RemoteException, AdeException
	{
		getRemote().addUserGroup(getIdentifier(), idUser, idGroupe);
	}

	public void removeUserGroup(int idUser, int idGroupe) throws RemoteException, AdeException
	{
		getRemote().removeUserGroup(getIdentifier(), idUser, idGroupe);
	}

	/**
	 * Folder removals for users, groups and profiles take no project id. The matching create
	 * methods below do pass getProjectId().
	 */
	public void removeFolderUser(int idFolder) throws AdeException, RemoteException
	{
		getRemote().removeFolderUser(getIdentifier(), idFolder);
	}


	public void removeFolderGroup(int idFolder) throws AdeException, RemoteException
	{
		getRemote().removeFolderGroup(getIdentifier(), idFolder);
	}

	public void removeFolderProfile(int idFolder) throws AdeException, RemoteException
	{
		getRemote().removeFolderProfile(getIdentifier(), idFolder);
	}


	/**
	 * The three setup-time methods share the same participant, duration and period shape. The
	 * remove variant takes allComponents as an int rather than a boolean, matching the remote
	 * signature it calls.
	 */
	public void addResourceSetupTime(int idParticipant, int duration, int period, boolean allComponents) throws AdeException, ProjectNotFoundException, NotFoundException, RemoteException, EntityGroupError
	{
		getRemote().addParticipantSetupTime(getIdentifier(), getProjectId(), idParticipant, duration, period, allComponents);
	}

	public void updateResourceSetupTime(int idParticipant, int duration, int period, boolean allComponents) throws AdeException, ProjectNotFoundException, NotFoundException, RemoteException, EntityGroupError
	{
		getRemote().updateParticipantSetupTime(getIdentifier(), getProjectId(), idParticipant, duration, period, allComponents);
	}

	public void removeResourceSetupTime(int idParticipant, int allComponents) throws AdeException, ProjectNotFoundException, NotFoundException, RemoteException, EntityGroupError
	{
		getRemote().removeParticipantSetupTime(getIdentifier(), getProjectId(), idParticipant, allComponents);
	}

	/**
	 * Creation wrappers return the int the remote create call produces. The settings object is
	 * passed whole, with no checks or defaults applied here.
	 */
	public int createActivity(ActivitySettings settings) throws RemoteException, ProjectNotFoundException, AdeException
	{
		return getRemote().createCourse(getIdentifier(), getProjectId(), settings);
	}

	public int createFolder(FolderSettings settings) throws RemoteException, ProjectNotFoundException, AdeException
	{
		return getRemote().createFolder(getIdentifier(), getProjectId(), settings);
	}

	/**
	 * User, group and profile folder creation sends the current project id along with the name and
	 * parent folder id, even though the matching remove calls above send none.
	 */
	public int createFolderUser(String name, int idFather) throws RemoteException, AdeException
	{
		return getRemote().createUserFolder(getIdentifier(), getProjectId(), name, idFather);
	}

	public int createFolderGroup(String name, int idFather) throws RemoteException, AdeException
	{
		return getRemote().createGroupUserFolder(getIdentifier(), getProjectId(), name, idFather);
	}

	public int createFolderProfile(String name, int idFather) throws RemoteException, AdeException
	{
		return getRemote().createProfileFolder(getIdentifier(), getProjectId(), name, idFather);
	}

	public int createLink(LinkSettings settings) throws RemoteException, ProjectNotFoundException, AdeException
	{
		return getRemote().createLink(getIdentifier(), getProjectId(), settings);
	}

	public int createResource(ResourceSettings settings) throws RemoteException, ProjectNotFoundException, AdeException
	{
		return getRemote().createEntity(getIdentifier(), getProjectId(), settings);
	}

	public int createUser(UserSettings settings) throws RemoteException, AdeException
	{
		return getRemote().createUser(getIdentifier(), settings);
	}

	/**
	 * Shorthand for the three-argument form with options set to false.
	 */
	public int duplicateFolderActivity(int idFolder, boolean all) throws ProjectNotFoundException, AdeException, RemoteException
	{
		return getRemote().duplicateFolderActivity(getIdentifier(), getProjectId(), idFolder, all, false);
	}
	
	public int duplicateFolderActivity(int idFolder, boolean all, boolean options) throws ProjectNotFoundException, AdeException, RemoteException
	{
		return getRemote().duplicateFolderActivity(getIdentifier(), getProjectId(), idFolder, all, options);
	}
	

	public int duplicateActivity(int idCours) throws RemoteException, ProjectNotFoundException, AdeException
	{
		return getRemote().duplicateCourse(getIdentifier(), getProjectId(), idCours);
	}

	/**
	 * Unwraps the reply directly rather than through getRoot. The four flags and the id list are
	 * forwarded in order.
	 */
	public Element duplicateActivities(List<Integer> courues, boolean occupation, boolean linkCreation, boolean isDuplicateSoftKeep) throws RemoteException, ProjectNotFoundException, AdeException
	{
		return getRemote().duplicateCourses(getIdentifier(), getProjectId(), courues, occupation, linkCreation,isDuplicateSoftKeep).getRoot();
	}
	
	/**
	 * Unpacks event id, activity id, session and repetition from settings and forwards them as
	 * separate values. settings must not be null, since its getters run before any remote work.
	 * The same unpacking is repeated in most event methods below.
	 */
	public Element getEventFirstAvailability(EventSettings settings, int minSession, int minRepetition) throws NotFoundException, ProjectNotFoundException, RemoteException
	{
		return getRoot(getRemote().getEventFirstAvailability(getIdentifier(), getProjectId(), settings.getEventId(), settings.getActivityId(), settings.getSession(), settings.getRepetition(), minSession, minRepetition));
	}

	/**
	 * Passes true as the last remote argument, as the other by-id lookups in this class do.
	 */
	public Element getActivityById(int idCours, int idMin) throws RemoteException, ProjectNotFoundException, NotFoundException
	{
		return getRemote().getCourseById(getIdentifier(), getProjectId(), idCours, idMin, true).getRoot();
	}
	
	public Element getActivityResources(int idCours) throws RemoteException, ProjectNotFoundException, NotFoundException
	{
		return getRemote().getCourseParticipants(getIdentifier(), getProjectId(), idCours, true).getRoot();
	}
	
	public Element getDayNames() throws RemoteException, ProjectNotFoundException
	{
		return getRemote().getDayNames(getIdentifier(), getProjectId()).getRoot();
	}

	/**
	 * Builds a display bit mask from which request parameters are present. A parameter counts as
	 * set whenever getParameter returns non-null, so an empty value still sets its flag. Each flag
	 * is a distinct power of two from 1 to 1048576, so adding is the same as a bitwise OR. For
	 * example, display_room, display_hour and display_week give 1 + 32 + 131072 = 131105. With
	 * none present the result is 0. request must not be null.
	 */
	public int getDisplay(HttpServletRequest request)
	{
		int display = 0;

		if (null != request.getParameter("display_room"))
		{
			display += 1;
		}
		if (null != request.getParameter("display_trainer"))
		{
			display += 2;
		}
		if (null != request.getParameter("display_students"))
		{
			display += 4;
		}
		if (null != request.getParameter("display_resource"))
		{
			display += 8;
		}
		if (null != request.getParameter("display_activity"))
		{
			display += 16;
		}
		if (null != request.getParameter("display_hour"))
		{
			display += 32;
		}
		if (null != request.getParameter("display_activity_type"))
		{
			display += 64;
		}
		if (null != request.getParameter("display_occupation"))
		{
			display += 128;
		}
		if (null != request.getParameter("display_nocolor"))
		{
			display += 256;
		}
		if (null != request.getParameter("display_cumulative"))
		{
			display += 512;
		}
		if (null != request.getParameter("display_notavailable"))
		{
			display += 1024;
		}
		if (null != request.getParameter("display_available"))
		{
			display += 2048;
		}
		if (null != request.getParameter("display_links"))
		{
			display += 4096;
		}
		if (null != request.getParameter("display_dates"))
		{
			display += 8192;
		}
		if (null != request.getParameter("display_slotgrid"))
		{
			display += 16384;
		}
		if (null != request.getParameter("display_wraplines"))
		{
			display += 32768;
		}
		if (null != request.getParameter("display_day"))
		{
			display += 65536;
		}
		if (null != request.getParameter("display_week"))
		{
			display += 131072;
		}
		
		// The flags from 262144 upward continue the same doubling sequence. With all 21 parameters
		// present the mask is 2097151, well inside int range.
		if (null != request.getParameter("display_hidehours"))
		{
			display += 262144;
		}
		if(null != request.getParameter("display_activityId"))
		{
			display += 524288;
		}
		if(null != request.getParameter("display_legendHours"))
		{
			display += 1048576;
		}
		return display;
	}

	/**
	 * The flat group list and the tree form are separate remote calls, and neither is
	 * project-scoped.
	 */
	public Element getGroups() throws RemoteException
	{
		return getRemote().getGroups(getIdentifier()).getRoot();
	}

	public Element getTreeGroups() throws RemoteException, SQLException, AdeException
	{
		return getRemote().getTreeGroups(getIdentifier()).getRoot();
	}

	/**
	 * Hour names come from the remote getDayHours call for the current project.
	 */
	public Element getHourNames() throws RemoteException, ProjectNotFoundException
	{
		return getRemote().getDayHours(getIdentifier(), getProjectId()).getRoot();
	}

	/**
	 * Lunch times are fetched for one resource id. NotFoundException is declared for an id the
	 * remote side cannot find.
	 */
	public Element getLunchTimes(int idIntervenant) throws RemoteException, ProjectNotFoundException, NotFoundException
	{
		return getRemote().getLunchTimes(getIdentifier(), getProjectId(), idIntervenant).getRoot();
	}

	/**
	 * Routed through getRoot, so a null reply gives null. The resource counterparts below
	 * dereference the reply directly.
	 */
	public Element getActivityAvailabilities(int idCours) throws RemoteException, ProjectNotFoundException, NotFoundException
	{
		return getRoot(getRemote().getCourseDispos(getIdentifier(), getProjectId(), idCours));
	}

	/**
	 * The one-argument overload that follows is this call with strict set to false.
	 */
	public Element getResourceAvailabilities(int idParticipant, boolean strict) throws RemoteException, ProjectNotFoundException, NotFoundException
	{
		return getRemote().getEntityDispos(getIdentifier(), getProjectId(), idParticipant, strict).getRoot();
	}

	public Element getResourceAvailabilities(int idParticipant) throws RemoteException, ProjectNotFoundException, NotFoundException
	{
		return getRemote().getEntityDispos(getIdentifier(), getProjectId(), idParticipant, false).getRoot();
	}

	/**
	 * The three lists are forwarded as raw Lists. Pairing resources with session bounds is left to
	 * the remote call.
	 */
	public Element getResourcesAvailabilities(List participantIds, List firstSession, List lastSession) throws RemoteException, ProjectNotFoundException, NotFoundException
	{
		return getRemote().getParticipantsAvailabilities(getIdentifier(), getProjectId(), participantIds, firstSession, lastSession).getRoot();
	}

	public Element getProjects(int index) throws RemoteException, AdeException, SQLException
	{
		return getRemote().getProjects(getIdentifier(), index).getRoot();
	}


	/**
	 * Both trash lookups by activity and by resource pass the same literal 8 and true, so they
	 * query with identical fixed settings and differ only in the kind of id.
	 */
	public Element getTrashEventsOfActivity(int idCours) throws RemoteException, ProjectNotFoundException, NotFoundException
	{
		return getRemote().getTrashEventsOfCourse(getIdentifier(), getProjectId(), idCours, 8, true).getRoot();
	}

	public Element getTrashEventsOfResource(int idParticipant) throws RemoteException, ProjectNotFoundException, NotFoundException
	{
		return getRemote().getTrashEventsOfEntity(getIdentifier(), getProjectId(), idParticipant, 8, true).getRoot();
	}

	/**
	 * A null filters object is sent as null rather than calling getFilters() on it; otherwise only
	 * the filter list is sent. The explicit projectId goes alongside the current getProjectId(),
	 * so the two can differ.
	 */
	public Element getTrashEvents(FiltersTrash filters,int projectId) throws RemoteException, NotFoundException, ProjectNotFoundException
	{
		if (null != filters)
		{
			return getRemote().getTrashEvents(getIdentifier(), getProjectId(), filters.getFilters(), projectId,true).getRoot();
		}
		else
		{
			return getRemote().getTrashEvents(getIdentifier(), getProjectId(), null,projectId, true).getRoot();
		}
	}

	public Element getTypes() throws RemoteException, ProjectNotFoundException
	{
		return getRoot(getRemote().getTypes(getIdentifier(), getProjectId()));
	}

	public Element getActivitiesTypes() throws RemoteException, ProjectNotFoundException
	{
		return getRoot(getRemote().getActivitiesTypes(getIdentifier(), getProjectId()));
	}
	

	/**
	 * Passes the filters object itself, unlike getEvents and getTrashEvents, which extract its
	 * list first.
	 */
	public Element getResources(FiltersResources filters, int idMin) throws RemoteException, ProjectNotFoundException, NotFoundException
	{
		return getRemote().getParticipants(getIdentifier(), getProjectId(), filters, idMin, true).getRoot();
	}
	
	/**
	 * Uses the category literal "all", the same remote call that getCategoryWithEvents makes with
	 * a caller-chosen category. Any exception, checked or unchecked, is printed, and the method
	 * then returns null, so callers must test for null rather than catch.
	 */
	public Element getResourcesWithEvents(FiltersResources filters,FiltersEvents filtersEvents,int starDate,int endDate)
	{
		try {
			return getRemote().getParticipantsWithEvents("all",getIdentifier(), getProjectId(), filters, filtersEvents, starDate, endDate).getRoot();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Same "all" category convention, but remote and project exceptions propagate to the caller
	 * instead of turning into null.
	 */
	public Element getResourcesWithActivities(FiltersResources filters,FiltersActivities filtersActivities,int starDate,int endDate) throws RemoteException, ProjectNotFoundException
	{
		return getRemote().getParticipantsWithActivities("all",getIdentifier(), getProjectId(), filters, filtersActivities, starDate, endDate).getRoot();
	}
	
	/**
	 * Combines resource, activity and event filters with a date window and idMin. Category "all"
	 * is again used as the literal.
	 */
	public Element getResourcesWithActivitiesWithEvents(FiltersResources filters,FiltersActivities filtersActivities, FiltersEvents filtersEvents,int starDate,int endDate,int idMin) throws NotFoundException, ProjectNotFoundException, RemoteException, AdeException
	{
		return getRemote().getParticipantsWithActivitiesWithEvents("all",getIdentifier(),getProjectId(),filters,filtersActivities,filtersEvents, starDate, endDate, idMin).getRoot();
	}
	/**
	 * Like getResourcesWithEvents, any exception is printed and null is returned. The category
	 * string is forwarded as given.
	 */
	public Element getCategoryWithEvents(String category, FiltersResources filters,FiltersEvents filtersEvents,int starDate,int endDate) 
	{
		try {
			return getRemote().getParticipantsWithEvents(category,getIdentifier(), getProjectId(), filters,filtersEvents, starDate, endDate).getRoot();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	public Element getCategoryWithActivities(String category,FiltersResources filters,FiltersActivities filtersActivities,int starDate,int endDate) throws RemoteException, ProjectNotFoundException
	{
		return getRemote().getParticipantsWithActivities(category,getIdentifier(), getProjectId(), filters, filtersActivities, starDate, endDate).getRoot();
	}
	
	/**
	 * Category form of getResourcesWithActivitiesWithEvents. The category argument replaces the
	 * literal "all" and nothing else changes.
	 */
	public Element getCategoryWithActivitiesWithEvents(String category,FiltersResources filters,FiltersActivities filtersActivities, FiltersEvents filtersEvents,int starDate,int endDate,int idMin) throws NotFoundException, ProjectNotFoundException, RemoteException, AdeException
	{
		return getRemote().getParticipantsWithActivitiesWithEvents(category,getIdentifier(),getProjectId(),filters,filtersActivities,filtersEvents, starDate, endDate, idMin).getRoot();
	}


	/**
	 * Searches characteristics by name and passes a trailing true.
	 */
	public Element getCharacteristicsByName(String name) throws ProjectNotFoundException, RemoteException
	{
		return getRemote().getCharacteristicsByName(getIdentifier(), getProjectId(), name, true).getRoot();
	}

	public Element getResourcesTypes() throws RemoteException, ProjectNotFoundException
	{
		return getRoot(getRemote().getParticipantsTypes(getIdentifier(), getProjectId()));
	}

	/**
	 * Returns the remote cost as a double for one activity, participant and cost id triple.
	 */
	public double getActivityResourceCost(int idCours, int idParticipant, int idCout) throws ProjectNotFoundException, RemoteException, NotFoundException
	{
		return getRemote().getActivityParticipantCost(getIdentifier(), getProjectId(), idCours, idParticipant, idCout);
	}

	public String getTimetableUrl(TimetableUrl parameters, HttpServletRequest request)
	{
		StringBuffer url = new StringBuffer();

		if (null != request)
		{
			if (request.isSecure())
			{
				StringTokenizer st = new StringTokenizer(request.getRequestURL().toString(), "/");
				String server = "";
				try
				{
					st.nextToken();
					server = st.nextToken();
				}
				catch (NoSuchElementException e) {}
				url.append("https://");
				url.append(server);
			}
			// The context path either starts the relative URL or follows the https host. The slash
			// after it makes imageEt resolve inside the application.
			url.append(request.getContextPath());
			url.append("/");
		}
		else
		{
			// getServerWeb() is appended as it is, with no separator added, so its value must
			// already end where imageEt can follow.
			url.append(getServerWeb());
		}

		url.append("imageEt?");
		// Text parameters go through URLEncoder, so commas in the week, day and resource lists
		// become %2C and spaces in the lunch name survive. Numeric fields are appended without
		// encoding.
		url.append("identifier=" + URLEncoder.encode(getIdentifier()));
		url.append("&projectId=" + getProjectId());
		url.append("&idPianoWeek=" + URLEncoder.encode(parameters.weeks));
		url.append("&idPianoDay=" + URLEncoder.encode(parameters.days));
		url.append("&idTree=" + URLEncoder.encode(parameters.intervenants));
		url.append("&width=" + parameters.width);
		url.append("&height=" + parameters.height);
		url.append("&lunchName=" + URLEncoder.encode(parameters.lunchName));
		url.append("&displayMode=" + parameters.displayMode);
		url.append("&showLoad=" + parameters.showLoad);

		// Time to live: current time with the low 16 bits cleared
		long time = System.currentTimeMillis() & 0x7fffffffffff0000L;
		// Because the low 16 bits are cleared, the value changes only once every 65,536 ms, and
		// URLs built within the same window are identical. For example, 1,000,000 ms becomes
		// 983,040, and so does every time up to 1,048,575. The mask also clears the sign bit.
		url.append("&ttl=" + time);

		url.append("&displayConfId=" + parameters.displayConfId);
		return url.toString();
	}

	/**
	 * Default form: free-slot areas are off and all eight category slots are enabled. With
	 * freeRooms false the category array is never read.
	 */
	public String getTimetableMap(TimetableUrl parameters, HttpServletRequest request) throws ProjectNotFoundException, IOException, AccesException, SecurityException, IllegalArgumentException, NoSuchFieldException, IllegalAccessException
	{
		boolean[] categories = new boolean[8];
		Arrays.fill(categories, true);
		return getTimetableMap(parameters, request, false, categories);
	}

	/**
	 * Returns HTML: an img tag pointing at the timetable URL, followed by an image map named
	 * image_map. Event areas come from PlanningManager.getBounds. When freeRooms is true,
	 * free-slot areas come from getFreeBounds. Each href is built by WebUrls.makeHref from
	 * children of the planning element in the WebUrls configuration, chosen by their name
	 * attribute: event for events, directBooking for free slots. categories is indexed by the
	 * resource category codes 0 to 7 assigned below.
	 */
	public String getTimetableMap(TimetableUrl parameters, HttpServletRequest request, boolean freeRooms, boolean[] categories) throws ProjectNotFoundException, IOException, AccesException, SecurityException, IllegalArgumentException, NoSuchFieldException, IllegalAccessException
	{
		String url = getTimetableUrl(parameters, request);
		// The configuration is read on every call. Its planning element's children are scanned
		// once per event and once per free rectangle, so every child needs a name attribute.
		Element planningUrlsElement = ConfigManager.getInstance().readXmlFile("WebUrls");
		Element planningElement = planningUrlsElement.getChild("planning");
		Element[] urls = planningElement.getChildrenArray();

		StringBuffer map = new StringBuffer();
		// The image and the map share the same width and height, so rectangle coordinates from the
		// planning manager line up with the rendered image. The usemap target #image_map matches
		// the map name written on the next line.
		map.append("<img border=0 src=\"" + url + "\" width=" + parameters.width + " height=" + parameters.height + " usemap=\"#image_map\">");
		map.append("<map name=\"image_map\">");

		PlanningManager pm = new PlanningManager();

		EventsRectangles eventsBounds = pm.getBounds(getIdentifier(), getProjectId(), parameters);

		// An empty event list is treated like no result. Event areas are skipped and free-slot
		// areas are switched off as well, so a timetable without events produces an empty map.
		if (null != eventsBounds && 0 == eventsBounds.getEventIds().length)
		{
			freeRooms = false;
			eventsBounds = null;
		}

		int firstEventId = -1;

		if (null != eventsBounds)
		{
			// getEventIds() and getBounds() are parallel arrays: rectangle i belongs to event i.
			// The first id is kept for use once the loop ends.
			int array[] = eventsBounds.getEventIds();
			firstEventId = array[0];

			Rectangle rectangles[] = eventsBounds.getBounds();

			for (int i = 0; i < array.length; i++)
			{
				int idEvent = array[i];
				Rectangle rectangle = rectangles[i];
				int left = rectangle.x;
				int top = rectangle.y;
				int w = rectangle.width;
				int h = rectangle.height;

				for (Element urlElement : urls)
				{
					if (urlElement.getString("name").equals("event"))
					{
						map.append("<area ");
						// Only the event id is filled in for event links. The other makeHref
						// positions receive -1, "-1", an empty string or false.
						map.append(WebUrls.makeHref(request, urlElement, -1, -1, idEvent + "", "-1", "-1", -1, -1, -1, "", false));
						// HTML rect coords are left, top, right, bottom, so the width and height
						// are added to the origin. A 40x20 box at (10, 5) becomes coords
						// 10,5,50,25.
						map.append(" shape=\"rect\" coords=\"" + left + "," + top + "," + (left + w) + "," + (top + h) + "\">");
					}
				}
			}
		}

		if (firstEventId != -1)
		{
			EventSettings settings = new EventSettings();
			settings.setEventId(firstEventId);
			getEventById(settings, 0);
		}

		Preferences pref = new Preferences();

		// A value of -1 means no display configuration was chosen, and Preferences stays as
		// constructed. Otherwise the configuration's XML decides which axes count as visible
		// below.
		if (-1 != parameters.displayConfId)
		{
			pref.parseXml(getRemote().getDisplayConfigurationById(getIdentifier(), getProjectId(), parameters.displayConfId).getRoot());
		}
		if (freeRooms)
		{
			// getFreeBounds returns a grid of lists indexed [y][x], holding one list of free
			// rectangles per timetable cell.
			ArrayList[][] rectangles = pm.getFreeBounds(getIdentifier(), getProjectId(), parameters);

			int idLibre = 1;

			// The comma-separated resource, day and week lists are parsed into int arrays, and a
			// non-numeric token throws NumberFormatException. Only the first getNbDays() day
			// tokens and the first getNbWeeks() week tokens are read, so those counts must not
			// exceed the list lengths.
			String tokens[] = parameters.intervenants.split(",");
			int intervenants[] = new int[tokens.length];
			for (int i = 0; i < intervenants.length; i++)
			{
				intervenants[i] = Integer.parseInt(tokens[i]);
			}

			int nday = parameters.getNbDays();
			int nweek = parameters.getNbWeeks();
			tokens = parameters.days.split(",");
			String sweeks[] = parameters.weeks.split(",");
			int days[] = new int[nday];
			int weeks[] = new int[nweek];

			for (int i = 0; i < nday; i++)
			{
				days[i] = Integer.parseInt(tokens[i]);
			}

			for (int i = 0; i < nweek; i++)
			{
				weeks[i] = Integer.parseInt(sweeks[i]);
			}

			// Records which of the day, week, resource and hour axes appear on the x axis. The
			// branches below treat any of day, week or resource not on x as running down y.
			AxisCategory[] visible = pref.getVisibleXAxis();

			boolean visibleDay = false;
			boolean visibleWeek = false;
			boolean visibleRessource = false;
			boolean visibleH = false;

			for (int i = 0; i < visible.length; i++)
			{
				if (visible[i].equals(AxisCategory.DAY))
				{
					visibleDay = true;
				}
				else if (visible[i].equals(AxisCategory.WEEK))
				{
					visibleWeek = true;
				}
				else if (visible[i].equals(AxisCategory.ENTITY))
				{
					visibleRessource = true;
				}
				else if (visible[i].equals(AxisCategory.HOUR))
				{
					visibleH = true;
				}
			}

			for (int y = 0; y < rectangles.length; y++)
			{
				for (int x = 0; x < rectangles[y].length; x++)
				{
					int idxWeek = -1;
					int idxDay = -1;
					int idxRessource = -1;

					// Map the cell (y, x) to resource, week and day indexes according to the visible x axes
					if (visibleWeek)
					{
						if (visibleDay)
						{
							if (visibleRessource)
							{
								// With all three on x, the resource varies fastest, then the day,
								// then the week. With 3 resources and 5 days, x = 17 gives
								// resource 17 % 3 = 2, week 17 / 15 = 1 and day (17 % 15) / 3 = 0.
								idxRessource = x % intervenants.length;
								idxWeek = x / (intervenants.length * nday);
								idxDay = (x % (intervenants.length * nday)) / intervenants.length;
							}
							else
							{
								// Week and day on x, resource down y: x = week * nday + day. With
								// 5 days, x = 12 is week 2, day 2.
								idxRessource = y;
								idxWeek = x / nday;
								idxDay = x % nday;
							}
						}
						else if (visibleRessource)
						{
							// Week and resource on x, days down y: x = week * resources +
							// resource. With 3 resources, x = 7 is week 2, resource 1.
							idxRessource = x % intervenants.length;
							idxWeek = x / intervenants.length;
							idxDay = y;
						}
						else
						{
							// Only weeks on x: each row is a resource-day pair with the day
							// varying fastest. With 5 days, y = 7 is resource 1, day 2.
							idxRessource = y / nday;
							idxWeek = x;
							idxDay = y % nday;
						}
					}
					else if (visibleDay)
					{
						if (visibleRessource)
						{
							// Day and resource on x, weeks down y: x = resource * nday + day,
							// which is the opposite nesting from the case where all three are on
							// x.
							idxRessource = x / nday;
							idxWeek = y;
							idxDay = x % nday;
						}
						else
						{
							// Only days on x: rows are week-resource pairs with the resource
							// varying fastest. With 3 resources, y = 4 is week 1, resource 1.
							idxRessource = y % intervenants.length;
							idxWeek = y / intervenants.length;
							idxDay = x;
						}
					}
					else if (visibleRessource)
					{
						// Only resources on x: rows are week-day pairs with the day varying
						// fastest. With 5 days, y = 11 is week 2, day 1.
						idxRessource = x;
						idxWeek = y / nday;
						idxDay = y % nday;
					}
					else
					{
						// Nothing on x: all three indexes come from y, with the week slowest, then
						// the day, then the resource fastest. With 3 resources and 5 days, y = 22
						// gives resource 1, week 1 and day (22 % 15) / 3 = 2.
						idxRessource = y % intervenants.length;
						idxWeek = y / (intervenants.length * nday);
						idxDay = (y % (intervenants.length * nday)) / intervenants.length;
					}

					// The indexes select real ids from the parsed lists. The grid's dimensions
					// must therefore agree with the list lengths, or an index falls outside its
					// array.
					int ressource = intervenants[idxRessource];
					int week = weeks[idxWeek];
					int day = days[idxDay];

					// One remote lookup per cell fetches the resource only to read its category
					// attribute. Large grids make one call per cell.
					Element entity = getResourceById(ressource, 0);
					String category = entity.getString("category");

					// Maps category names to slots of the categories array: trainee 0, instructor
					// 1, room or classroom 2, equipment or resource 3, and category5 to category8
					// as 4 to 7.
					int idCat = -1;

					if (category.equals("trainee"))
					{
						idCat = 0;
					}
					else if (category.equals("instructor"))
					{
						idCat = 1;
					}
					else if (category.equals("room") || category.equals("classroom"))
					{
						idCat = 2;
					}
					else if (category.equals("equipment") || category.equals("resource"))
					{
						idCat = 3;
					}
					else if (category.equals("category5"))
					{
						idCat = 4;
					}
					else if (category.equals("category6"))
					{
						idCat = 5;
					}
					else if (category.equals("category7"))
					{
						idCat = 6;
					}
					else if (category.equals("category8"))
					{
						idCat = 7;
					}

					// Free-slot areas appear only when the remote check for ENTITY_ASSOCIATECOURSE
					// passes for this resource and its category slot is enabled. The remote check
					// is evaluated first, so it runs once per cell.
					if (checkActionResource(ressource, "ENTITY_ASSOCIATECOURSE") && categories[idCat])
					{
						if (null != rectangles[y][x])
						{
							for (Iterator i = rectangles[y][x].iterator(); i.hasNext(); )
							{
								Rectangle rect = (Rectangle) i.next();
								int right = rect.x + rect.width;
								int bottom = rect.y + rect.height;

								for (Element urlElement : urls)
								{
									if (urlElement.getString("name").equals("directBooking"))
									{
										map.append("<area ");
										// Unlike event links, the href carries the cell's week,
										// day and resource together with idLibre, the 1-based
										// position of the rectangle within its cell.
										map.append(WebUrls.makeHref(request, urlElement, week, day, "-1", "-1", ressource + "", -1, -1, idLibre, "", false));
										map.append(" shape=\"rect\" coords=\"" + rect.x + "," + rect.y + "," + right + "," + bottom + "\">");
									}
								}

								// On incremente le rectangle pour la créneau libre
								idLibre++;
							}
						}
						else
						{
							System.out.println("Erreur sur la ligne = " + y);
						}

						// Resetting after each cell restarts the numbering, so the first free
						// rectangle of every cell is numbered 1 and the second 2. idLibre changes
						// only inside this branch.
						idLibre = 1;
					}
				}
			}
		}

		// The map is closed even when no area was written, so the returned HTML is well formed in
		// every path that reaches here.
		map.append("</map>");

		return (map.toString());
	}

	/**
	 * Fetches the timetable as raw bytes, passing a null TimeZone, and parses them with
	 * XmlMessageFast, with true as its second argument. The root is returned directly.
	 */
	public Element getTimetableXml(TimetableUrl parameters) throws RemoteException, ProjectNotFoundException, IOException
	{
		byte[] planning = getRemote().getTimetable(getIdentifier(), getProjectId(), parameters, (TimeZone) null);
		XmlMessageFast xml = new XmlMessageFast(planning, true);
		return xml.getRoot();
	}

	/**
	 * User lookups are not project-scoped. idMin is forwarded as given, while the one-argument
	 * getUsers uses the remote overload without it.
	 */
	public Element getUser(int userId, int idMin) throws RemoteException, ProjectNotFoundException, SQLException, AdeException
	{
		return getRemote().getUser(getIdentifier(), userId, idMin).getRoot();
	}

	public Element getConnectedUser(int userId) throws RemoteException, ProjectNotFoundException, SQLException, AdeException
	{
		return getRemote().getConnectedUser(getIdentifier(), userId).getRoot();
	}

	public Element getUsers(int groupId, int idMin) throws RemoteException, SQLException, AdeException
	{
		return getRemote().getUsers(getIdentifier(), groupId, idMin).getRoot();
	}

	public Element getUsers(int groupId) throws RemoteException, SQLException, AdeException
	{
		return getRemote().getUsers(getIdentifier(), groupId).getRoot();
	}

	public Element getTreeUsers(int groupId) throws RemoteException, SQLException, AdeException
	{
		return getRemote().getTreeUsers(getIdentifier(), groupId).getRoot();
	}

	public Element getWeekNames() throws RemoteException, ProjectNotFoundException
	{
		return getRemote().getWeekNames(getIdentifier(), getProjectId()).getRoot();
	}

	/**
	 * Profiles can be resolved from one id or from an array of ids. The tab variants below add a
	 * tab reference string.
	 */
	public CategoryProfile getCategoryProfile(int profileId) throws ProjectNotFoundException, RemoteException
	{
		return getRemote().getCategoryProfile(getIdentifier(), getProjectId(), profileId);
	}

	public CategoryProfile getCategoryProfile(int[] profilesId) throws ProjectNotFoundException, RemoteException
	{
		return getRemote().getCategoryProfile(getIdentifier(), getProjectId(), profilesId);
	}

	public TabProfile getTabProfile(int profileId, String tabRef) throws ProjectNotFoundException, RemoteException
	{
		return getRemote().getTabProfile(getIdentifier(), getProjectId(), profileId, tabRef);
	}

	public TabProfile getTabProfile(int[] profilesId, String tabRef) throws ProjectNotFoundException, RemoteException
	{
		return getRemote().getTabProfile(getIdentifier(), getProjectId(), profilesId, tabRef);
	}

	/**
	 * Both profile checks pass the profile object through and return the remote boolean unchanged.
	 */
	public boolean isProfileVisible(AbstractProfile profile) throws ProjectNotFoundException, RemoteException
	{
		return getRemote().isProfileVisible(getIdentifier(), getProjectId(), profile);
	}

	public boolean isProfileEnable(AbstractProfile profile) throws ProjectNotFoundException, RemoteException
	{
		return getRemote().isProfileEnable(getIdentifier(), getProjectId(), profile);
	}

	/**
	 * Project-scoped removals send getProjectId(). removeGroup, removeUser and removeProject do
	 * not, even though they declare ProjectNotFoundException.
	 */
	public void removeActivity(int idCours) throws RemoteException, ProjectNotFoundException, AdeException
	{
		getRemote().removeCourse(getIdentifier(), getProjectId(), idCours);
	}

	public void removeFolder(int idFolder) throws RemoteException, ProjectNotFoundException, AdeException
	{
		getRemote().removeFolder(getIdentifier(), getProjectId(), idFolder);
	}

	public void removeActivityResource(int idCours, int idParticipant) throws RemoteException, ProjectNotFoundException, AdeException
	{
		getRemote().removeCourseParticipant(getIdentifier(), getProjectId(), idCours, idParticipant);
	}
	public void removeActivityDynamicList(int idCours, int idList) throws RemoteException, ProjectNotFoundException, AdeException
	{
		getRemote().removeCourseDynamicList(getIdentifier(), getProjectId(), idCours, idList);
	}

	public void removeActivityResourceNode(int idCours, int idChoix) throws RemoteException, ProjectNotFoundException, AdeException
	{
		getRemote().removeCourseParticipantNode(getIdentifier(), getProjectId(), idCours, idChoix);
	}

	public void removeActivityRequestNode(int idCours, int idChoix) throws RemoteException, ProjectNotFoundException, AdeException
	{
		getRemote().removeCourseRequestNode(getIdentifier(), getProjectId(), idCours, idChoix);
	}

	public void removeGroup(int idGroup) throws RemoteException, ProjectNotFoundException, AdeException
	{
		getRemote().removeGroup(getIdentifier(), idGroup);
	}

	public void removeUser(int idUser) throws RemoteException, ProjectNotFoundException, AdeException
	{
		getRemote().removeUser(getIdentifier(), idUser);
	}

	/**
	 * The parameter is named idGroup but is sent to the remote link removal as the link id.
	 */
	public void removeLink(int idGroup) throws RemoteException, ProjectNotFoundException, AdeException
	{
		getRemote().removeLink(getIdentifier(), getProjectId(), idGroup);
	}

	/**
	 * Unlinks one activity from one link. The order is link id first, then activity id.
	 */
	public void removeLinkActivity(int idLink, int idCours) throws RemoteException, ProjectNotFoundException, AdeException
	{
		getRemote().removeLinkCourse(getIdentifier(), getProjectId(), idLink, idCours);
	}

	public void removeResource(int idParticipant) throws RemoteException, ProjectNotFoundException, AdeException
	{
		getRemote().removeEntity(getIdentifier(), getProjectId(), idParticipant);
	}

	public void removeProject(int idProjet) throws RemoteException, ProjectNotFoundException, AdeException
	{
		getRemote().removeProject(getIdentifier(), idProjet);
	}

	public void setCalendar(CalendarSettings settings) throws RemoteException, ProjectNotFoundException, AdeException
	{
		getRemote().setCalendar(getIdentifier(), getProjectId(), settings);
	}

	/**
	 * Returns the remote boolean result, unlike updateGroup, updateLink and updateResource, which
	 * return nothing.
	 */
	public boolean updateActivity(int idCours, ActivitySettings settings) throws RemoteException, ProjectNotFoundException, AdeException
	{
		return getRemote().updateCourse(getIdentifier(), getProjectId(), idCours, settings);
	}

	public boolean updateFolder(int idFolder, FolderSettings settings) throws RemoteException, ProjectNotFoundException, AdeException
	{
		return getRemote().updateFolder(getIdentifier(), getProjectId(), idFolder, settings);
	}

	public void updateGroup(int idGroup, GroupSettings settings) throws RemoteException, ProjectNotFoundException, AdeException
	{
		getRemote().updateGroup(getIdentifier(), idGroup, settings);
	}

	public void updateLink(int idGroup, LinkSettings settings) throws RemoteException, ProjectNotFoundException, AdeException
	{
		getRemote().updateLink(getIdentifier(), getProjectId(), idGroup, settings);
	}

	public void updateResource(int idParticipant, ResourceSettings settings) throws RemoteException, ProjectNotFoundException, AdeException, EntityGroupError
	{
		getRemote().updateEntity(getIdentifier(), getProjectId(), idParticipant, settings);
	}

	/**
	 * Adds several resources at once from a raw id list. The overload below also forwards a
	 * profile id; both unwrap through getRoot.
	 */
	public Element addActivityResources(int activityId,List ids) throws RemoteException, ProjectNotFoundException, AdeException
	{
		return getRoot(getRemote().addCourseParticipants(getIdentifier(), getProjectId(), activityId, ids, true));
	}
	public Element addActivityResources(int activityId,List ids, int profile) throws RemoteException, ProjectNotFoundException, AdeException
	{
		return getRoot(getRemote().addCourseParticipants(getIdentifier(), getProjectId(), activityId, ids,profile, true));
	}

	/**
	 * The current date comes from the remote side for the current project, not from this JVM's
	 * clock.
	 */
	public Element getCurrentDate() throws RemoteException, ProjectNotFoundException
	{
		return getRemote().getCurrentDate(getIdentifier(), getProjectId()).getRoot();
	}

	public Element getDate(Date date) throws RemoteException, ProjectNotFoundException, AdeException
	{
		return getRemote().getDate(getIdentifier(), getProjectId(), date).getRoot();
	}
	
	/**
	 * Checks for a null reply explicitly and returns null, the same effect as the getRoot helper.
	 */
	public Element getResourceById(int idParticipant, int idMin) throws RemoteException, ProjectNotFoundException, NotFoundException
	{
		XmlMessage xml = getRemote().getEntityById(getIdentifier(), getProjectId(), idParticipant, idMin, true);
		return null != xml ? xml.getRoot() : null;
	}

	/**
	 * The week/day/hour overloads all end in the seven- or eight-argument form. No participant is
	 * sent as -1, add as false and engine settings as null. The trailing boolean is the failover
	 * flag, false unless the caller passes one.
	 */
	public Element placeEvent(EventSettings settings, int week, int day, int hour) throws RemoteException, SQLException, AdeException
	{
		return placeEvent(settings, week, day, hour, -1, false, null, false);
	}
	public Element placeEvent(EventSettings settings, int week, int day, int hour, boolean bo) throws RemoteException, SQLException, AdeException
	{
		return placeEvent(settings, week, day, hour, -1, false, null, bo);
	}

	/**
	 * The Date overloads follow the same defaults as the week/day/hour ones: participant -1, add
	 * false, engine settings null, failover false unless given.
	 */
	public Element placeEvent(EventSettings settings, Date date) throws RemoteException, SQLException, AdeException
	{
		return placeEvent(settings, date, -1, false, null, false);
	}
	public Element placeEvent(EventSettings settings, Date date, boolean bo) throws RemoteException, SQLException, AdeException
	{
		return placeEvent(settings, date, -1, false, null, bo);
	}

	/**
	 * Lunch placement reads only session and repetition from settings; the event and activity ids
	 * are not sent. The room and day bounds come from separate arguments.
	 */
	public Element placeLunch(EventSettings settings, int idParticipant, int jourInf, int jourSup, int idWebCal) throws RemoteException, ProjectNotFoundException, NotFoundException, AdeException
	{
		return getRemote().placeLunch(getIdentifier(), getProjectId(), settings.getSession(), settings.getRepetition(), idParticipant, jourInf, jourSup, idWebCal, true).getRoot();
	}

	/**
	 * Date form of placeLunch, with the same use of settings and the same trailing true.
	 */
	public Element placeLunch(EventSettings settings, int idParticipant, Date date) throws RemoteException, ProjectNotFoundException, NotFoundException, AdeException
	{
		return getRemote().placeLunch(getIdentifier(), getProjectId(), settings.getSession(), settings.getRepetition(), idParticipant, date, true).getRoot();
	}

	public Element placeEvent(EventSettings settings, int week, int day, int hour, int idParticipant) throws RemoteException, ProjectNotFoundException, AdeException
	{
		return placeEvent(settings, week, day, hour, idParticipant, false, null, false);
	}
	public Element placeEvent(EventSettings settings, int week, int day, int hour, int idParticipant, boolean bo) throws RemoteException, ProjectNotFoundException, AdeException
	{
		return placeEvent(settings, week, day, hour, idParticipant, false, null, bo);
	}

	public Element placeEvent(EventSettings settings, Date date, int idParticipant) throws RemoteException, SQLException, AdeException
	{
		return placeEvent(settings, date, idParticipant, false, null, false);
	}
	public Element placeEvent(EventSettings settings, Date date, int idParticipant, boolean bo) throws RemoteException, SQLException, AdeException
	{
		return placeEvent(settings, date, idParticipant, false, null, bo);
	}

	/**
	 * Sends the four ids from settings plus a literal true and failover false. It gives the same
	 * result as the eight-argument overload called with false.
	 */
	public Element placeEvent(EventSettings settings, int week, int day, int hour, int idParticipant, boolean add, EngineSettings engineSettings) throws RemoteException, ProjectNotFoundException, AdeException
	{
		XmlMessage root = getRemote().placeEvent(getIdentifier(), getProjectId(), settings.getEventId(), settings.getActivityId(), settings.getSession(), settings.getRepetition(), week, day, hour, idParticipant, add, engineSettings, true, false);
		return null != root ? root.getRoot() : null;
	}
	public Element placeEvent(EventSettings settings, int week, int day, int hour, int idParticipant, boolean add, EngineSettings engineSettings, boolean failover) throws RemoteException, ProjectNotFoundException, AdeException
	{
		XmlMessage root = getRemote().placeEvent(getIdentifier(), getProjectId(), settings.getEventId(), settings.getActivityId(), settings.getSession(), settings.getRepetition(), week, day, hour, idParticipant, add, engineSettings, true, failover);
		return null != root ? root.getRoot() : null;
	}

	/**
	 * Date counterpart of the seven-argument form, with the same literal true and failover false.
	 */
	public Element placeEvent(EventSettings settings, Date date, int idParticipant, boolean add, EngineSettings engineSettings) throws RemoteException, SQLException, AdeException
	{
		XmlMessage root = getRemote().placeEvent(getIdentifier(), getProjectId(), settings.getEventId(), settings.getActivityId(), settings.getSession(), settings.getRepetition(), date, idParticipant, add, engineSettings, true, false);
		return null != root ? root.getRoot() : null;
	}
	
	public Element placeEvent(EventSettings settings, Date date, int idParticipant, boolean add, EngineSettings engineSettings, boolean failover) throws RemoteException, SQLException, AdeException
	{

		XmlMessage root = getRemote().placeEvent(getIdentifier(), getProjectId(), settings.getEventId(), settings.getActivityId(), settings.getSession(), settings.getRepetition(), date, idParticipant, add, engineSettings, true, failover);
		return null != root ? root.getRoot() : null;
	}

	/**
	 * Unlike placeEvent, the whole settings object is passed rather than its four ids. The id list
	 * names the events that move together.
	 */
	public Element moveGroupEvents(EventSettings settings, List ids, int week, int day, int hour) throws RemoteException, SQLException, AdeException
	{
		XmlMessage root = getRemote().moveGroupEvents(getIdentifier(), getProjectId(), settings, ids, week, day, hour, true);
		return null != root ? root.getRoot() : null;
	}

	public Element moveGroupEvents(EventSettings settings, List ids, Date date) throws RemoteException, SQLException, AdeException
	{
		XmlMessage root = getRemote().moveGroupEvents(getIdentifier(), getProjectId(), settings, ids, date, true);
		return null != root ? root.getRoot() : null;
	}

	public Element moveGroupEvents(EventSettings settings, List ids, int week, int day, int hour, int idParticipant) throws RemoteException, SQLException, AdeException
	{
		XmlMessage root = getRemote().moveGroupEvents(getIdentifier(), getProjectId(), settings, ids, week, day, hour, idParticipant, true);
		return null != root ? root.getRoot() : null;
	}

	public Element moveGroupEvents(EventSettings settings, List ids, Date date, int idParticipant) throws RemoteException, SQLException, AdeException
	{
		XmlMessage root = getRemote().moveGroupEvents(getIdentifier(), getProjectId(), settings, ids, date, idParticipant, true);
		return null != root ? root.getRoot() : null;
	}

	/**
	 * A null reply gives null; otherwise its root is returned.
	 */
	public Element resizeEvent(EventSettings settings, int duration) throws RemoteException, AdeException, ProjectNotFoundException
	{
		XmlMessage root = getRemote().resizeEvent(getIdentifier(), getProjectId(), settings, duration, true);
		return null != root ? root.getRoot() : null;
	}

	/**
	 * Neither the identifier nor the project is sent, only idMin.
	 */
	public Element getAllFields(int idMin) throws RemoteException, NotFoundException
	{
		return getRoot(getRemote().getFields(idMin));
	}

	/**
	 * The shared event lookup used by getTimetableMap. It unwraps through getRoot, so an absent
	 * reply gives null.
	 */
	public Element getEventById(EventSettings settings, int idMin) throws RemoteException, ProjectNotFoundException, NotFoundException
	{
		return getRoot(getRemote().getEventById(getIdentifier(), getProjectId(), settings.getEventId(), settings.getActivityId(), settings.getSession(), settings.getRepetition(), idMin, true));
	}

	public int duplicateProject(int idProjetSrc) throws ProjectNotFoundException, RemoteException, AdeException
	{
		return getRemote().duplicateProject(getIdentifier(), idProjetSrc);
	}

	/**
	 * Exports the project given by idProjet, not the current project, to the given path.
	 */
	public void exportXMLFile(int idProjet, String path) throws ProjectNotFoundException, RemoteException, AdeException, IOException
	{
		getRemote().exportXMLFile(getIdentifier(), idProjet, path);
	}

	public Element getLinkById(int idGroup) throws RemoteException, ProjectNotFoundException, NotFoundException
	{
		return getRemote().getLinkById(getIdentifier(), getProjectId(), idGroup, 0).getRoot();
	}

	public Element getLinkById(int idGroup, int idMin) throws RemoteException, ProjectNotFoundException, NotFoundException
	{
		return getRemote().getLinkById(getIdentifier(), getProjectId(), idGroup, idMin).getRoot();
	}

	/**
	 * Two import routes: one passes a file path, the other passes the file content itself as a
	 * String.
	 */
	public int importXMLFile(String path) throws RemoteException, AdeException, InvalidFile
	{
		return getRemote().importXMLFile(getIdentifier(), path);
	}

	public int importXMLFileDistant(String content) throws RemoteException, AdeException, InvalidFile
	{
		return getRemote().importXMLFileDistant(getIdentifier(), content);
	}

	public void removeCost(int idCout) throws ProjectNotFoundException, RemoteException, AdeException
	{
		getRemote().removeCost(getIdentifier(), getProjectId(), idCout);
	}

	/**
	 * The parameter is named idCout but is forwarded as the characteristic id to the remote
	 * removal.
	 */
	public void removeCharacteristic(int idCout) throws ProjectNotFoundException, RemoteException, AdeException
	{
		getRemote().removeCaracteristic(getIdentifier(), getProjectId(), idCout);
	}

	/**
	 * Not tied to a user or project: only the two flags are sent.
	 */
	public Element getAllPermissions(boolean projects, boolean nodes) throws RemoteException
	{
		return getRoot(getRemote().getAllPermissions(projects, nodes));
	}

	/**
	 * Global permissions go to the remote setGeneralPermission. The project variants below take an
	 * explicit projectId rather than the current one.
	 */
	public void setGlobalPermission(int idUser, String permission) throws RemoteException, ProjectNotFoundException, AdeException
	{
		getRemote().setGeneralPermission(getIdentifier(), idUser, permission);
	}

	public void setProjectPermission(int idUser, int projectId, String permission) throws RemoteException, ProjectNotFoundException, AdeException
	{
		getRemote().setProjectPermission(getIdentifier(), idUser, projectId, permission);
	}

	public void removeGlobalPermission(int idUser, String permission) throws RemoteException, ProjectNotFoundException, AdeException
	{
		getRemote().removeGeneralPermission(getIdentifier(), idUser, permission);
	}

	public void removeProjectPermission(int idUser, int projectId, String permission) throws RemoteException, ProjectNotFoundException, AdeException
	{
		getRemote().removeProjectPermission(getIdentifier(), idUser, projectId, permission);
	}

	public void updateActivityResourceLoad(int idCours, int idParticipant, double load) throws ProjectNotFoundException, RemoteException, AdeException
	{
		getRemote().updateActivityParticipantLoad(getIdentifier(), getProjectId(), idCours, idParticipant, load);
	}

	public void updateUser(int idUser, UserSettings settings) throws RemoteException, ProjectNotFoundException, AdeException
	{
		getRemote().updateUser(getIdentifier(), idUser, settings);
	}

	/**
	 * Both passwords are forwarded as they are; checking the old one is left to the remote call.
	 */
	public void changePassword(int idUser, String oldPassword, String newPassword) throws RemoteException, AdeException, SQLException
	{
		getRemote().changePassword(getIdentifier(), idUser, oldPassword, newPassword);
	}

	public int createCost(CostSettings settings) throws ProjectNotFoundException, RemoteException, AdeException
	{
		return getRemote().createCost(getIdentifier(), getProjectId(), settings);
	}

	public int createCaracteristic(CaracteristicSettings settings) throws ProjectNotFoundException, RemoteException, AdeException
	{
		return getRemote().createCaracteristic(getIdentifier(), getProjectId(), settings);
	}

	public int createGroup(GroupSettings settings) throws RemoteException, AdeException
	{
		return getRemote().createGroup(getIdentifier(), settings);
	}

	public int createProject(ProjectSettings settings) throws RemoteException, ProjectNotFoundException, AdeException
	{
		return getRemote().createProject(getIdentifier(), settings);
	}

	/**
	 * Returns the int from the remote duplication. The three flags choose whether occupation,
	 * links and soft-keep state are copied.
	 */
	public int duplicateResource(int idParticipant, boolean occupation, boolean links, boolean isDuplicateSoftKeep) throws RemoteException, ProjectNotFoundException, AdeException
	{
		return getRemote().duplicateEntity(getIdentifier(), getProjectId(), idParticipant, occupation, links, isDuplicateSoftKeep);
	}

	public Element getActivities(FiltersActivities filters, int idMin) throws RemoteException, ProjectNotFoundException
	{
		return getRemote().getCourses(getIdentifier(), getProjectId(), filters, idMin, true).getRoot();
	}

	public Element getActivitiesWithEvents(FiltersActivities filtersActivities, FiltersEvents filtersEvents, int starDate, int endDate) throws RemoteException, AdeException, ProjectNotFoundException
	{
		return getRemote().getActivitiesWithEvents(getIdentifier(), getProjectId(), filtersActivities, filtersEvents, starDate, endDate).getRoot();
	}
	

	/**
	 * Shorthand for the three-argument form with folderOnly false. Both forms pass true as the
	 * final remote argument.
	 */
	public Element getTreeActivities(FiltersActivities filters, int idMin) throws RemoteException, ProjectNotFoundException
	{
		return getRemote().getCourseTree(getIdentifier(), getProjectId(), filters, idMin, false, true).getRoot();
	}

	public Element getTreeActivities(FiltersActivities filters, int idMin, boolean folderOnly) throws RemoteException, ProjectNotFoundException
	{
		return getRemote().getCourseTree(getIdentifier(), getProjectId(), filters, idMin, folderOnly, true).getRoot();
	}

	/**
	 * The remote calendar call receives null as its third argument.
	 */
	public Element getCalendar() throws RemoteException, ProjectNotFoundException
	{
		return getRemote().getCalendar(getIdentifier(), getProjectId(), null).getRoot();
	}

	public Element getCosts() throws RemoteException, ProjectNotFoundException
	{
		return getRemote().getCosts(getIdentifier(), getProjectId(), true).getRoot();
	}

	public Element getCostById(int idCout) throws ProjectNotFoundException, NotFoundException, RemoteException
	{
		return getRemote().getCostById(getIdentifier(), getProjectId(), idCout, true).getRoot();
	}

	public Element getCostsByName(String search) throws ProjectNotFoundException, RemoteException
	{
		return getRemote().getCostsByName(getIdentifier(), getProjectId(), search, true).getRoot();
	}

	public Element getCharacteristicById(int idCaracteristic) throws ProjectNotFoundException, NotFoundException, RemoteException
	{
		return getRemote().getCaracteristicById(getIdentifier(), getProjectId(), idCaracteristic, true).getRoot();
	}

	public Element getCharacteristics() throws RemoteException, ProjectNotFoundException
	{
		return getRemote().getCaracteristic(getIdentifier(), getProjectId(), true).getRoot();
	}

	public Element getEventAvailabilities(EventSettings settings, int currip1, int currip2) throws RemoteException, ProjectNotFoundException
	{
		return getRemote().getEventAvailabilities(getIdentifier(), getProjectId(), settings.getEventId(), settings.getActivityId(), settings.getSession(), settings.getRepetition(), currip1, currip2).getRoot();
	}

	/**
	 * As in getTrashEvents, null filters are sent as null; otherwise only getFilters() is sent.
	 * getNumberEvents below applies the same rule.
	 */
	public Element getEvents(FiltersEvents filters, int idMin) throws RemoteException, ProjectNotFoundException
	{
		if (null != filters)
		{
			return getRemote().getEvents(getIdentifier(), getProjectId(), filters.getFilters(), idMin, true).getRoot();
		}
		else
		{
			return getRemote().getEvents(getIdentifier(), getProjectId(), null, idMin, true).getRoot();
		}
	}
	
	public int getNumberEvents(FiltersEvents filters) throws RemoteException, ProjectNotFoundException
	{
		if (null != filters)
		{
			return getRemote().getNumberEvents(getIdentifier(), getProjectId(), filters.getFilters());
		}
		else
		{
			return getRemote().getNumberEvents(getIdentifier(), getProjectId(),null);
		}
	}	

	/**
	 * Defaults idMin to 0.
	 */
	public Element getLinks(FiltersLinks filters) throws RemoteException, ProjectNotFoundException, NotFoundException
	{
		return getRemote().getLinks(getIdentifier(), getProjectId(), filters, 0).getRoot();
	}

	public Element getLinks(FiltersLinks filters, int idMin) throws RemoteException, ProjectNotFoundException, NotFoundException
	{
		return getRemote().getLinks(getIdentifier(), getProjectId(), filters, idMin).getRoot();
	}

	public Element getResourceEventAvailabilities(EventSettings settings, int currip1, int currip2, int type) throws RemoteException, ProjectNotFoundException, NotFoundException, AdeException, EntityGroupError
	{
		return getRemote().getEntityEventAvailabilities(getIdentifier(), getProjectId(), settings.getEventId(), settings.getActivityId(), settings.getSession(), settings.getRepetition(), currip1, currip2, type).getRoot();
	}

	/**
	 * The project is chosen by the explicit id, and a null reply gives null.
	 */
	public Element getProjectById(int idProjet) throws RemoteException, AdeException, SQLException
	{
		XmlMessage root = getRemote().getProjectInfo(getIdentifier(), idProjet);
		return null == root ? null : root.getRoot();
	}

	public Element getCategory(String category, FiltersResources filters, int idMin) throws RemoteException, ProjectNotFoundException
	{
		return getRemote().getCategory(getIdentifier(), getProjectId(), filters, category, idMin, true).getRoot();
	}

	/**
	 * Serializes an element to text by writing it through XmlWriter into an in-memory buffer, with
	 * false as the writer's second argument. The bytes become a String in the platform default
	 * charset. An IOException is printed and yields the empty string, so an empty result can mean
	 * a failure. Being static, it needs no identifier or project.
	 */
	static public String getString(Element xml)
	{
		String ret = "";
		try
		{
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			XmlWriter writer = new XmlWriter(output, false);
			writer.outputXML(xml);
			writer.close();

			ret = output.toString();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return ret;

	}	

	/**
	 * Resource tree lookup through the remote getIntervenant call. The category variant below adds
	 * a category string.
	 */
	public Element getTree(FiltersResources filters, int idMin) throws RemoteException, ProjectNotFoundException
	{
		return getRemote().getIntervenant(getIdentifier(), getProjectId(), filters, idMin, true).getRoot();
	}

	public Element getTreeCategory(FiltersResources filters, String category, int idMin) throws RemoteException, ProjectNotFoundException
	{
		return getRemote().getTreeCategory(getIdentifier(), getProjectId(), filters, category, idMin, true).getRoot();
	}

	/**
	 * Lock and unlock calls send event id, session and repetition but not the activity id.
	 */
	public void lockEventDate(EventSettings settings) throws ProjectNotFoundException, RemoteException, NotFoundException
	{
		getRemote().lockEventDate(getIdentifier(), getProjectId(), settings.getEventId(), settings.getSession(), settings.getRepetition());
	}

	public void lockEventResources(EventSettings settings) throws ProjectNotFoundException, RemoteException, NotFoundException
	{
		getRemote().lockEventParticipants(getIdentifier(), getProjectId(), settings.getEventId(), settings.getSession(), settings.getRepetition());
	}
	
	/**
	 * Setting and removing the soft-keep state use the same remote call, with true to set and
	 * false to remove.
	 */
	public void setEventSoftKeepResources(EventSettings settings) throws ProjectNotFoundException, RemoteException, NotFoundException
	{
		getRemote().lockEventSoftKeepResources(getIdentifier(), getProjectId(), settings.getEventId(), settings.getSession(), settings.getRepetition(),true);
	}
	public void removeEventSoftKeepResources(EventSettings settings) throws ProjectNotFoundException, RemoteException, NotFoundException
	{
		getRemote().lockEventSoftKeepResources(getIdentifier(), getProjectId(), settings.getEventId(), settings.getSession(), settings.getRepetition(),false);
	}

	public void removeEvent(EventSettings settings) throws RemoteException, ProjectNotFoundException, AdeException
	{
		getRemote().removeEvent(getIdentifier(), getProjectId(), settings.getEventId(), settings.getActivityId(), settings.getSession(), settings.getRepetition());
	}

	/**
	 * The remote call takes the two bounds before the room, so the arguments are reordered here:
	 * deb, fin, then salle.
	 */
	public void removeLunch(int salle, int deb, int fin) throws ProjectNotFoundException, NotFoundException, AdeException, RemoteException
	{
		getRemote().removeLunch(getIdentifier(), getProjectId(), deb, fin, salle);
	}

	/**
	 * The grid-id form defaults history and available to false. The GridSettings form at the end
	 * of this group applies the same defaults.
	 */
	public void setActivityAvailabilities(int idCours, int idGrille) throws RemoteException, ProjectNotFoundException, AdeException
	{
		setActivityAvailabilities(idCours, idGrille, false, false);
	}

	public void setActivityAvailabilities(int idCours, int idGrille, boolean history, boolean available) throws RemoteException, ProjectNotFoundException, AdeException
	{
		getRemote().setCourseDispos(getIdentifier(), getProjectId(), idCours, idGrille, history, available);
	}

	/**
	 * The numeric grid form forwards nb, first, last, state and color unchanged.
	 */
	public void setActivityAvailabilities(int idCours, int nb, int first, int last, int state, String color) throws RemoteException, ProjectNotFoundException, AdeException
	{
		getRemote().setCourseDispos(getIdentifier(), getProjectId(), idCours, nb, first, last, state, color);
	}

	public void setActivityAvailabilities(int idCours, GridSettings settings, boolean history, boolean available) throws RemoteException, ProjectNotFoundException, AdeException
	{
		getRemote().setCourseDispos(getIdentifier(), getProjectId(), idCours, settings, history, available);
	}

	public void setActivityAvailabilities(int idCours, GridSettings settings) throws RemoteException, ProjectNotFoundException, AdeException
	{
		setActivityAvailabilities(idCours, settings, false, false);
	}

	public void setActivityAvailabilities(int idCours, Date deb, Date fin, String color) throws RemoteException, ProjectNotFoundException, AdeException
	{
		getRemote().setCourseDispos(getIdentifier(), getProjectId(), idCours, deb, fin, color);
	}

	/**
	 * Default availabilities by type exist in numeric, grid and date forms, as for activities. The
	 * grid form without flags sends history and par as false.
	 */
	public void setDefaultAvailabilities(int idType, int nb, int first, int last, int state, String color) throws ProjectNotFoundException, RemoteException, AdeException
	{
		getRemote().setDefaultAvailabilities(getIdentifier(), getProjectId(), idType, nb, first, last, state, color);
	}

	public void setDefaultAvailabilities(int idType, GridSettings dispos) throws ProjectNotFoundException, RemoteException, AdeException
	{
		setDefaultAvailabilities(idType, dispos, false, false);
	}

	public void setDefaultAvailabilities(int idType, GridSettings dispos, boolean history, boolean par) throws ProjectNotFoundException, RemoteException, AdeException
	{
		getRemote().setDefaultAvailabilities(getIdentifier(), getProjectId(), idType, dispos, history, par);
	}

	/**
	 * Sends a single drift value for the activity's availabilities.
	 */
	public void setActivityDriftAvailabilties(int idCours, int drift) throws ProjectNotFoundException, RemoteException, AdeException
	{
		getRemote().setCourseDriftDispos(getIdentifier(), getProjectId(), idCours, drift);
	}

	public void setDefaultAvailabilities(int type, Date deb, Date fin, String color) throws ProjectNotFoundException, RemoteException, AdeException
	{
		getRemote().setDefaultAvailabilities(getIdentifier(), getProjectId(), type, deb, fin, color);
	}

	/**
	 * setDefaultLunchTimes (plural) calls the remote setDefaultLunchTime. The one-argument
	 * setDefaultLunchTime sends only the resource id.
	 */
	public void setDefaultLunchTimes(int idIntervenant, int from, int to, int state, String color) throws ProjectNotFoundException, RemoteException, AdeException
	{
		getRemote().setDefaultLunchTime(getIdentifier(), getProjectId(), idIntervenant, from, to, state, color);
	}

	public void setDefaultLunchTime(int idIntervenant) throws ProjectNotFoundException, RemoteException, AdeException
	{
		getRemote().setDefaultLunchTime(getIdentifier(), getProjectId(), idIntervenant);
	}

	public void setDefaultLunchTimes(Date from, Date to, String color) throws ProjectNotFoundException, RemoteException, AdeException
	{
		getRemote().setDefaultLunchTime(getIdentifier(), getProjectId(), from, to, color);
	}

	/**
	 * The int apply argument is forwarded as is. The Date overload below has no state or apply
	 * argument.
	 */
	public void setLunchTimes(int idIntervenant, int from, int to, int state, int apply, String color) throws ProjectNotFoundException, RemoteException, AdeException
	{
		getRemote().setLunchTimes(getIdentifier(), getProjectId(), idIntervenant, from, to, state, apply, color);
	}

	public void setLunchTimes(int idIntervenant, Date from, Date to, String color) throws ProjectNotFoundException, RemoteException, AdeException
	{
		getRemote().setLunchTimes(getIdentifier(), getProjectId(), idIntervenant, from, to, color);
	}

	/**
	 * Default rights are not project-scoped: only the identifier, the entity, profile and action
	 * strings, and the user and group ids are sent.
	 */
	public void setDefaultRights(String entity, String profile, String action, int idUser, int idGroup) throws RemoteException, ProjectNotFoundException, AdeException
	{
		getRemote().setDefaultRights(getIdentifier(), entity, profile, action, idUser, idGroup);
	}

	/**
	 * The whole settings object is sent, and the remote boolean is returned.
	 */
	public boolean setEventResources(EventSettings settings) throws ProjectNotFoundException, RemoteException, NotFoundException, AdeException, EntityGroupError
	{
		return getRemote().setEventParticipants(getIdentifier(), getProjectId(), settings);
	}

	public void setLunchDuration(int salle, int duree) throws RemoteException, ProjectNotFoundException, AdeException, EntityGroupError
	{
		getRemote().setLunchDuration(getIdentifier(), getProjectId(), salle, duree);
	}

	/**
	 * The void numeric and Date overloads send true as the last argument and discard the result.
	 * The boolean overloads below let the caller choose that flag and return the remote answer.
	 */
	public void setResourceAvailabilities(int idParticipant, int idGrille) throws RemoteException, ProjectNotFoundException, AdeException
	{
		getRemote().setEntityDispos(getIdentifier(), getProjectId(), idParticipant, idGrille);
	}

	public void setResourceAvailabilities(int idParticipant, int drop1, int drop2, int type, int drop3, String color) throws RemoteException, ProjectNotFoundException, AdeException
	{
		getRemote().setEntityDispos(getIdentifier(), getProjectId(), idParticipant, drop1, drop2, type, drop3, color,true);
	}

	public void setResourceAvailabilities(int idParticipant, Date drip1, Date drip2, String color) throws RemoteException, ProjectNotFoundException, AdeException
	{
		getRemote().setEntityDispos(getIdentifier(), getProjectId(), idParticipant, drip1, drip2, color,true);
	}

	public boolean setResourceAvailabilities(int idParticipant, int drop1, int drop2, int type, int drop3, String color,boolean bool) throws RemoteException, ProjectNotFoundException, AdeException
	{
		return getRemote().setEntityDispos(getIdentifier(), getProjectId(), idParticipant, drop1, drop2, type, drop3, color,bool);
	}

	public boolean setResourceAvailabilities(int idParticipant, Date drip1, Date drip2, String color,boolean bool) throws RemoteException, ProjectNotFoundException, AdeException
	{
		return getRemote().setEntityDispos(getIdentifier(), getProjectId(), idParticipant, drip1, drip2, color,bool);
	}
	
	/**
	 * Rights on an activity, a resource or a project share one shape. Only the project form takes
	 * an explicit project id instead of the current one.
	 */
	public void setRightsActivity(int idCours, String entity, String profile, String action, int idUser, int idGroup) throws RemoteException, ProjectNotFoundException, AdeException
	{
		getRemote().setRightsCourse(getIdentifier(), getProjectId(), idCours, entity, profile, action, idUser, idGroup);
	}

	public void setRightsResource(int idParticipant, String entity, String profile, String action, int idUser, int idGroup) throws RemoteException, ProjectNotFoundException, AdeException
	{
		getRemote().setRightsEntity(getIdentifier(), getProjectId(), idParticipant, entity, profile, action, idUser, idGroup);
	}

	/**
	 * isInOrder is forwarded for the activity-participant pair as is.
	 */
	public void setActivityOrContinuous(int idCours, int idParticipant, boolean isInOrder) throws AdeException, ProjectNotFoundException, RemoteException
	{
		getRemote().setActivityOrContinuous(getIdentifier(), getProjectId(), idCours, idParticipant, isInOrder);
	}

	public void setActivityResourceQuantity(int idCours, int idParticipant, int quantite) throws AdeException, ProjectNotFoundException, RemoteException
	{
		getRemote().setActivityParticipantQuantity(getIdentifier(), getProjectId(), idCours, idParticipant, quantite);
	}

	public void setRightsProject(int idProject, String entity, String profile, String action, int idUser, int idGroup)
			throws RemoteException, ProjectNotFoundException, AdeException
	{
		getRemote().setRightsProject(getIdentifier(), idProject, entity, profile, action, idUser, idGroup);
	}

	/**
	 * Without a participant, -1 is sent. The Date form takes no participant argument at all.
	 */
	public boolean testPlaceEvent(EventSettings settings, int week, int day, int hour) throws ProjectNotFoundException, RemoteException, SQLException, AdeException, EntityGroupError
	{
		return getRemote().testPlaceEvent(getIdentifier(), getProjectId(), settings.getEventId(), settings.getActivityId(), settings.getSession(), settings.getRepetition(), week, day, hour, -1);
	}

	public boolean testPlaceEvent(EventSettings settings, int week, int day, int hour, int idParticipant) throws ProjectNotFoundException, RemoteException, SQLException, AdeException, EntityGroupError
	{
		return getRemote().testPlaceEvent(getIdentifier(), getProjectId(), settings.getEventId(), settings.getActivityId(), settings.getSession(), settings.getRepetition(), week, day, hour, idParticipant);
	}

	public boolean testPlaceEvent(EventSettings settings, Date date) throws ProjectNotFoundException, RemoteException, SQLException, AdeException
	{
		return getRemote().testPlaceEvent(getIdentifier(), getProjectId(), settings.getEventId(), settings.getActivityId(), settings.getSession(), settings.getRepetition(), date);
	}

	/**
	 * Unloads the project given by idProject, which need not be the current one.
	 */
	public void unloadProject(int idProject) throws ProjectNotFoundException, RemoteException
	{
		getRemote().unloadProject(getIdentifier(), idProject);
	}

	public void unlockEventDate(EventSettings settings) throws ProjectNotFoundException, RemoteException, NotFoundException, AdeException
	{
		getRemote().unlockEventDate(getIdentifier(), getProjectId(), settings.getEventId(), settings.getSession(), settings.getRepetition());
	}

	public void unlockEventResources(EventSettings settings) throws ProjectNotFoundException, RemoteException, NotFoundException
	{
		getRemote().unlockEventParticipants(getIdentifier(), getProjectId(), settings.getEventId(), settings.getSession(), settings.getRepetition());
	}

	public void updateActivityResourceCost(int idCours, int idParticipant, int idCout, CostSettings settings) throws ProjectNotFoundException, RemoteException, AdeException
	{
		getRemote().updateActivityParticipantCost(getIdentifier(), getProjectId(), idCours, idParticipant, idCout, settings);
	}

	public void updateCost(int idCout, CostSettings settings) throws ProjectNotFoundException, RemoteException, AdeException
	{
		getRemote().updateCost(getIdentifier(), getProjectId(), idCout, settings);
	}

	public void updateCharacteristic(int idCout, CaracteristicSettings settings) throws ProjectNotFoundException, RemoteException, AdeException
	{
		getRemote().updateCaracteristic(getIdentifier(), getProjectId(), idCout, settings);
	}

	public void updateResourceCost(int idParticipant, int idCout, CostSettings settings) throws ProjectNotFoundException, RemoteException, AdeException, EntityGroupError
	{
		getRemote().updateEntityCost(getIdentifier(), getProjectId(), idParticipant, idCout, settings);
	}

	public void removeResourceCharacteristic(int idParticipant, int idCaracteristic) throws ProjectNotFoundException, RemoteException, AdeException, EntityGroupError
	{
		getRemote().removeParticipantCaracteristic(getIdentifier(), getProjectId(), idParticipant, idCaracteristic);
	}

	public void updateProject(int idProject, ProjectSettings settings) throws ProjectNotFoundException, RemoteException, AdeException
	{
		getRemote().updateProject(getIdentifier(), idProject, settings);
	}

	public String getProperty(String name) throws RemoteException
	{
		return getRemote().getProperty(name);
	}

	/**
	 * The export returns nothing here; the event id list and time zone are forwarded.
	 */
	public void exportVCalendar(List eventsIds, TimeZone tz) throws RemoteException, ProjectNotFoundException, NotFoundException
	{
		getRemote().exportVCalendar(getIdentifier(), getProjectId(), eventsIds, tz);
	}

	/**
	 * Sends mail with no identifier or project, using only address, subject and content.
	 */
	public void sendMail(String to, String subject, String content) throws RemoteException
	{
		getRemote().sendMail(to, subject, content);
	}

	/**
	 * The event form returns the remote boolean. The list forms below are void and differ only in
	 * the extra arguments they forward.
	 */
	public boolean notifyByMail(EventSettings settings, String repport) throws ProjectNotFoundException, NotFoundException, RemoteException
	{
		return getRemote().notifyByMail(getIdentifier(), getProjectId(), settings.getEventId(), settings.getActivityId(), settings.getSession(), settings.getRepetition(), repport);
	}

	public void notifyByMail(ArrayList pianos, String subject, String content, boolean status) throws ProjectNotFoundException, NotFoundException, RemoteException
	{
		getRemote().notifyByMail(getIdentifier(), getProjectId(), pianos, subject, content, status);
	}

	public void notifyByMail(ArrayList pianos, String subject, String content, String publicId, String privateId, String pianoColor, FiltersResources filtersEntity, boolean status)  throws ProjectNotFoundException, NotFoundException, RemoteException
	{
		getRemote().notifyByMail(getIdentifier(), getProjectId(), pianos, subject, content, publicId, privateId, pianoColor, filtersEntity, status);
	}

	public void notifyByMail(ArrayList pianos, String subject, String content, String publicId, String privateId, String pianoColor, FiltersResources filtersEntity, String repport, boolean status) throws ProjectNotFoundException, NotFoundException, RemoteException
	{
		getRemote().notifyByMail(getIdentifier(), getProjectId(), pianos, subject, content, publicId, privateId, pianoColor, filtersEntity, repport, status);
	}

	public void notifyByMail(ArrayList pianos, String subject, String content, String publicId, String privateId, String pianoColor, ArrayList days, boolean status) throws ProjectNotFoundException, NotFoundException, RemoteException
	{
		getRemote().notifyByMail(getIdentifier(), getProjectId(), pianos, subject, content, publicId, privateId, pianoColor, days, status);
	}

	public void notifyByMail(ArrayList pianos, String subject, String content, String publicId, String privateId, String pianoColor, ArrayList days, String repport, boolean status) throws ProjectNotFoundException, NotFoundException, RemoteException
	{
		// This overload inserts a null right after the list before the subject, so it reaches a
		// different remote overload than the FiltersResources form above.
		getRemote().notifyByMail(getIdentifier(), getProjectId(), pianos, null, subject, content, publicId, privateId, pianoColor, days, repport, status);
	}

	/**
	 * Returns the remote int. The clean flag is forwarded unchanged.
	 */
	public int verifyAllEvents(boolean clean) throws ProjectNotFoundException, RemoteException
	{
		return getRemote().verifyAllEvents(getIdentifier(), getProjectId(), clean);
	}

	/**
	 * These calls lock or unlock the resources or dates of the events tied to one participant.
	 */
	public void lockResourcesEventFromResource(int idParticipant) throws ProjectNotFoundException, NotFoundException, RemoteException
	{
		getRemote().lockParticipantResources(getIdentifier(), getProjectId(), idParticipant);
	}

	public void lockResourceDates(int idParticipant) throws ProjectNotFoundException, NotFoundException, RemoteException
	{
		getRemote().lockParticipantDates(getIdentifier(), getProjectId(), idParticipant);
	}

	public void unlockResourcesEventFromResource(int idParticipant) throws ProjectNotFoundException, NotFoundException, RemoteException
	{
		getRemote().unlockParticipantResources(getIdentifier(), getProjectId(), idParticipant);
	}

	public void unlockResourceDates(int idParticipant) throws ProjectNotFoundException, NotFoundException, RemoteException
	{
		getRemote().unlockParticipantDates(getIdentifier(), getProjectId(), idParticipant);
	}

	public Element getMonthNames() throws ProjectNotFoundException, RemoteException
	{
		return getRemote().getMonthNames(getIdentifier(), getProjectId()).getRoot();
	}

	/**
	 * Adding and removing an extra resource both pass the settings whole. Only the add form takes
	 * a strict flag.
	 */
	public void addAdditionalResource(EventSettings settings, int idParticipant, boolean strict, int occupation) throws RemoteException, ProjectNotFoundException, AdeException, EntityGroupError
	{
		getRemote().addAdditionalParticipant(getIdentifier(), getProjectId(), settings, idParticipant, strict, occupation);
	}

	public void removeAdditionalResource(EventSettings settings, int idParticipant, int occupation) throws RemoteException, ProjectNotFoundException, AdeException, EntityGroupError
	{
		getRemote().removeAdditionalParticipant(getIdentifier(), getProjectId(), settings, idParticipant, occupation);
	}

	/**
	 * Returns the remote boolean array for the given participant ids and event settings.
	 */
	public boolean[] isResourcesAvailable(EventSettings settings, int[] idParticipants) throws RemoteException, ProjectNotFoundException, AdeException, EntityGroupError
	{
		return getRemote().isParticipantsAvailable(getIdentifier(), getProjectId(), settings, idParticipants);
	}

	/**
	 * A display configuration can be created from a settings object or from a config string and
	 * its format. Both return the remote id.
	 */
	public int createDisplayConfiguration(DisplaySettings settings) throws PermissionException, RemoteException, SQLException
	{
		return getRemote().createDisplayConfiguration(getIdentifier(), getProjectId(), settings);
	}

	public int createDisplayConfiguration(String config, String format) throws PermissionException, RemoteException, SQLException
	{
		return getRemote().createDisplayConfiguration(getIdentifier(), getProjectId(), config, format);
	}

	public int createFilter(FilterSettings settings) throws RemoteException, ProjectNotFoundException, AdeException
	{
		return getRemote().createFilter(getIdentifier(), getProjectId(), settings);
	}

	/**
	 * A dynamic list is created with a name and filter settings, while createFilter takes the
	 * settings alone.
	 */
	public int createDynamicList(String name, FilterSettings settings) throws RemoteException, ProjectNotFoundException, AdeException
	{
		return getRemote().createDynamicList(getIdentifier(), getProjectId(), name, settings);
	}

	/**
	 * Each getDefaultAvailabilities overload reaches a different remote method: by category, for
	 * all categories, or by category with date lists. All unwrap through getRoot.
	 */
	@SuppressWarnings("unchecked")
	public Element getDefaultAvailabilities(int category) throws RemoteException, ProjectNotFoundException, NotFoundException
	{
		return getRoot(getRemote().getDefaultDispos(getIdentifier(), getProjectId(), category));
	}

	@SuppressWarnings("unchecked")
	public Element getDefaultAvailabilities() throws NotFoundException, ProjectNotFoundException, RemoteException
	{
		return getRoot(getRemote().getAllDefaultDispos(getIdentifier(), getProjectId()));
	}

	@SuppressWarnings("unchecked")
	public Element getDefaultAvailabilities(int category, List minDate, List maxDate) throws RemoteException, ProjectNotFoundException, NotFoundException
	{
		return getRoot(getRemote().getDefaultAvailabilities(getIdentifier(), getProjectId(), category, minDate, maxDate));
	}

	/**
	 * Dereferences the reply directly, unlike the folder and filter lookups below, which check for
	 * null.
	 */
	public Element getDisplayConfigurationById(int idDisplayConfiguration) throws ProjectNotFoundException, RemoteException, NotFoundException
	{
		return getRemote().getDisplayConfigurationById(getIdentifier(), getProjectId(), idDisplayConfiguration).getRoot();
	}

	/**
	 * The configuration lookups all take a FiltersConfiguration and return the root of the reply
	 * for the current project.
	 */
	public Element getDisplayConfigurations(FiltersConfiguration filters) throws ProjectNotFoundException, RemoteException
	{
		return getRemote().getDisplayConfiguration(getIdentifier(), getProjectId(), filters).getRoot();
	}

	public Element getSearchConfigurations(FiltersConfiguration filters) throws ProjectNotFoundException, RemoteException
	{
		return getRemote().getSearchConfigurations(getIdentifier(), getProjectId(), filters).getRoot();
	}

	public Element getSearchResourcesConfiguration(FiltersConfiguration filters) throws ProjectNotFoundException, RemoteException
	{
		return getRemote().getSearchResourcesConfiguration(getIdentifier(), getProjectId(), filters).getRoot();
	}

	public Element getSearchActivitiesConfiguration(FiltersConfiguration filters) throws ProjectNotFoundException, RemoteException
	{
		return getRemote().getSearchActivitiesConfiguration(getIdentifier(), getProjectId(), filters).getRoot();
	}

	public Element getSearchLinksConfiguration(FiltersConfiguration filters) throws ProjectNotFoundException, RemoteException
	{
		return getRemote().getSearchLinksConfiguration(getIdentifier(), getProjectId(), filters).getRoot();
	}

	public Element getFilterResourcesConfiguration(FiltersConfiguration filters) throws ProjectNotFoundException, RemoteException
	{
		return getRemote().getFilterResourcesConfiguration(getIdentifier(), getProjectId(), filters).getRoot();
	}

	public Element getFilterActivitiesConfiguration(FiltersConfiguration filters) throws ProjectNotFoundException, RemoteException
	{
		return getRemote().getFilterActivitiesConfiguration(getIdentifier(), getProjectId(), filters).getRoot();
	}

	public Element getFilterLinksConfiguration(FiltersConfiguration filters) throws ProjectNotFoundException, RemoteException
	{
		return getRemote().getFilterLinksConfiguration(getIdentifier(), getProjectId(), filters).getRoot();
	}

	public Element getEngineConfiguration(FiltersConfiguration filters) throws ProjectNotFoundException, RemoteException
	{
		return getRemote().getEngineConfiguration(getIdentifier(), getProjectId(), filters).getRoot();
	}

	/**
	 * Folder lookups check the reply for null before unwrapping it.
	 */
	public Element getFolderById(int id, int idMin) throws RemoteException, ProjectNotFoundException, NotFoundException
	{
		XmlMessage ret = getRemote().getFolderById(getIdentifier(), getProjectId(), id, idMin);
		return null != ret ? ret.getRoot() : null;
	}

	public Element getFolders(FiltersFolders filters) throws RemoteException, ProjectNotFoundException
	{
		XmlMessage ret = getRemote().getFolders(getIdentifier(), getProjectId(), filters);
		return null != ret ? ret.getRoot() : null;
	}

	public Element getFolderByNameAndFatherId(String name, int idParent, int idMin) throws NotFoundException, RemoteException, ProjectNotFoundException
	{
		XmlMessage ret = getRemote().getFolderByNameAndFatherId(getIdentifier(), getProjectId(), name, idParent, idMin);
		return null != ret ? ret.getRoot() : null;
	}

	/**
	 * Filters and dynamic lists share one remote lookup, told apart by the boolean: false for a
	 * filter, true for a dynamic list.
	 */
	public Element getFilterById(int idFilter, int idMin) throws RemoteException, ProjectNotFoundException, NotFoundException
	{
		XmlMessage ret = getRemote().getFilterById(getIdentifier(), getProjectId(), idFilter, false, idMin);
		return null != ret ? ret.getRoot() : null;
	}

	public Element getDynamicListById(int idFilter, int idMin) throws RemoteException, ProjectNotFoundException, NotFoundException
	{
		XmlMessage ret = getRemote().getFilterById(getIdentifier(), getProjectId(), idFilter, true, idMin);
		return null != ret ? ret.getRoot() : null;
	}

	/**
	 * As with the by-id lookups, getFilters sends false and getDynamicList sends true to the same
	 * remote method.
	 */
	public Element getFilters(FiltersFilters filters, int idMin) throws RemoteException, ProjectNotFoundException, NotFoundException
	{
		return getRoot(getRemote().getFilters(getIdentifier(), getProjectId(), filters, false, idMin));
	}

	public Element getDynamicList(FiltersFilters filters, int idMin) throws RemoteException, ProjectNotFoundException, NotFoundException
	{
		return getRoot(getRemote().getFilters(getIdentifier(), getProjectId(), filters, true, idMin));
	}

	/**
	 * Turns a FiltersConfiguration into a FiltersFilters before the dynamic-list search. A null
	 * configuration sends a null filter.
	 */
	public Element getDynamicList(FiltersConfiguration filtersConfiguration, int idMin) throws RemoteException, ProjectNotFoundException, NotFoundException
	{
		FiltersFilters filters = null;

		if (null != filtersConfiguration)
		{
			filters = new FiltersFilters();
			for (Filter f : filtersConfiguration.getFilters())
			{
				switch (f.getType())
				{
				// Type codes are used as they stand: 3 adds a list of names, 2 a single name and
				// 29 an access value. Filters of any other type are dropped.
				case 3:
					filters.addFilterNames(f.getListValue());
					break;

				case 2:
					filters.addFilterName(f.getStringValue());
					break;

				case 29:
					filters.addFilterAccess(f.getStringValue());
					break;
				}
			}
		}

		return getRoot(getRemote().getFilters(getIdentifier(), getProjectId(), filters, true, idMin));
	}

	/**
	 * Placement with an AdeList of resources instead of one participant id. It defaults add to
	 * false, engine settings to null and failover to false.
	 */
	public Element placeEvent(EventSettings settings, int week, int day, int hour, AdeList ressources) throws RemoteException, SQLException, AdeException
	{
		return placeEvent(settings, week, day, hour, ressources,false, null,false);
	}

	public Element placeEvent(EventSettings settings, int week, int day, int hour, AdeList ressources, boolean bo) throws RemoteException, SQLException, AdeException
	{
		return placeEvent(settings, week, day, hour, ressources,false, null,bo);
	}

	public Element placeEvent(EventSettings settings, int week, int day, int hour, AdeList ressources, boolean add, EngineSettings engineSetting) throws RemoteException, SQLException, AdeException
	{
		return getRoot(getRemote().placeEvent(getIdentifier(), getProjectId(), settings.getEventId(), settings.getActivityId(), settings.getSession(), settings.getRepetition(), week, day, hour, ressources, add, engineSetting,true,false));
	}
	
	/**
	 * Full AdeList form. The trailing bo is the value sent as the failover flag, after the literal
	 * true.
	 */
	public Element placeEvent(EventSettings settings, int week, int day, int hour, AdeList ressources, boolean add, EngineSettings engineSetting,boolean bo) throws RemoteException, SQLException, AdeException
	{
		return getRoot(getRemote().placeEvent(getIdentifier(), getProjectId(), settings.getEventId(), settings.getActivityId(), settings.getSession(), settings.getRepetition(), week, day, hour, ressources, add, engineSetting,true,bo));
	}

	public void removeDisplayConfiguration(int idConfig) throws RemoteException, ProjectNotFoundException, SQLException
	{
		getRemote().removeDisplayConfiguration(getIdentifier(), getProjectId(), idConfig);
	}

	public void removeFilter(int idFilter) throws RemoteException, ProjectNotFoundException, AdeException
	{
		getRemote().removeFilter(getIdentifier(), getProjectId(), idFilter);
	}

	/**
	 * Dynamic lists are removed by the same remote call as filters.
	 */
	public void removeDynamicList(int idFilter) throws RemoteException, ProjectNotFoundException, AdeException
	{
		removeFilter(idFilter);
	}


	public void updateDisplayConfiguration(int idDisplayConfiguration, DisplaySettings settings) throws RemoteException, ProjectNotFoundException
	{
		getRemote().updateDisplayConfiguration(getIdentifier(), getProjectId(), idDisplayConfiguration, settings);
	}

	/**
	 * Unlike removal, updates reach separate remote methods for filters and for dynamic lists.
	 */
	public boolean updateFilter(int idFilter, FilterSettings settings) throws RemoteException, ProjectNotFoundException, AdeException
	{
		return getRemote().updateFilter(getIdentifier(), getProjectId(), idFilter, settings);
	}

	public boolean updateDynamicList(int idFilter, FilterSettings settings) throws RemoteException, ProjectNotFoundException, AdeException
	{
		return getRemote().updateDynamicList(getIdentifier(), getProjectId(), idFilter, settings);
	}

	/**
	 * Profile and grant operations are not project-scoped: only the identifier and ids or settings
	 * are sent.
	 */
	public int createProfile(ProfileSettings profileSettings) throws RemoteException, AdeException
	{
		return getRemote().createProfile(getIdentifier(), profileSettings);
	}

	public void removeProfile(int idProfile) throws RemoteException, AdeException 
	{
		getRemote().removeProfile(getIdentifier(), idProfile);
	}

	public void updateProfile(int idProfile, ProfileSettings settings) throws RemoteException, AdeException
	{
		getRemote().updateProfile(getIdentifier(), idProfile, settings);
	}
	
	public Element getProfileById(int idProfile) throws RemoteException,NotFoundException
	{
		return getRoot(getRemote().getProfileById(getIdentifier(), idProfile));
	}
	
	public Element getProfiles() throws RemoteException,NotFoundException
	{
		return getRoot(getRemote().getProfiles(getIdentifier()));
	}

	public Element getTreeProfiles() throws RemoteException, SQLException, AdeException
	{
		return getRoot(getRemote().getTreeProfiles(getIdentifier()));
	}
	
	public void removeGrantProfile(int idProfile,int idGrant) throws RemoteException,AdeException
	{
		getRemote().removeGrantProfile(getIdentifier(), idProfile, idGrant);
	}
	
	/**
	 * Returns the remote int for the grant just added to the profile.
	 */
	public int addGrantProfile(int idProfile,GrantSettings settings) throws RemoteException,AdeException
	{
		return getRemote().addGrantProfile(getIdentifier(), idProfile, settings);
	}
	/**
	 * Standard grids are created by label. Removing and renaming them return the remote boolean.
	 */
	public int createStandardGrid(String label) throws PermissionException, RemoteException, SQLException,AdeException
	{
		return getRemote().createStandardGrid(getIdentifier(), getProjectId(), label);
	}
	public boolean removeStandardGrid(int gridId) throws ProjectNotFoundException, RemoteException,AdeException
	{
		return getRemote().removeStandardGrid(getIdentifier(), getProjectId(), gridId);
	}
	public boolean renameStandardGrid(int gridId,String label) throws ProjectNotFoundException, RemoteException,AdeException
	{
		return getRemote().renameStandardGrid(getIdentifier(), getProjectId(), gridId,label);
	}

	/**
	 * getNodeChooseId calls the remote getNodeOrId, while getNodeId calls getNodeId, with the same
	 * arguments.
	 */
	public int getNodeId(int idType, int idMin) throws RemoteException, ProjectNotFoundException
	{
		return getRemote().getNodeId(getIdentifier(), getProjectId(), idType, idMin);
	}

	public int getNodeChooseId(int idType, int idMin) throws RemoteException, ProjectNotFoundException
	{
		return getRemote().getNodeOrId(getIdentifier(), getProjectId(), idType, idMin);
	}

	/**
	 * The project-profile setter sends no project id; the resource, activity and link setters send
	 * the current one.
	 */
	public void setProjectProfile(int index, int idProfil) throws ProjectNotFoundException, AdeException, RemoteException
	{
		getRemote().setProjectProfile(getIdentifier(), index, idProfil);
	}

	public void setResourceProfile(int index, int idProfil) throws ProjectNotFoundException, AdeException, RemoteException
	{
		getRemote().setResourceProfile(getIdentifier(), getProjectId(), index, idProfil);
	}
	
	public void setActivityProfile(int index,int idProfil) throws ProjectNotFoundException, AdeException, RemoteException
	{
		getRemote().setCourseProfile(getIdentifier(), getProjectId(), index, idProfil);
	}
	
	public void setLinkProfile(int index,int idProfil) throws ProjectNotFoundException, AdeException, RemoteException
	{
		getRemote().setLinkProfile(getIdentifier(), getProjectId(), index, idProfil);
	}	

	/**
	 * The workflow queries send the inherited client time zone and a literal false along with the
	 * filters and idMin.
	 */
	public Element getWorkflowSentMessages(FiltersWorkflow filtersWorkflow, int idMin) throws ProjectNotFoundException, AdeException, RemoteException
	{
		return getRoot(getRemote().getWorkflowSentMessages(getIdentifier(), getProjectId(), filtersWorkflow, idMin, getClientTimeZone(),false));
	}

	public Element getWorkflowMessageById(int idMessage, int idMin) throws ProjectNotFoundException, RemoteException, AdeException
	{
		return getRoot(getRemote().getWorkflowMessageById(getIdentifier(), getProjectId(), idMessage, idMin,getClientTimeZone(),false));
	}

	public Element getWorkflowReceivedMessages(FiltersWorkflow filtersWorkflow, int idMin) throws ProjectNotFoundException, AdeException, RemoteException
	{
		return getRoot(getRemote().getWorkflowReceivedMessages(getIdentifier(), getProjectId(), filtersWorkflow, idMin, getClientTimeZone(),false));
	}

	/**
	 * Accepting a message sends settings, while rejecting it sends a reason string. Both return
	 * the remote boolean.
	 */
	public boolean acceptWorkflow(int idMessage, WorkflowSettings settings) throws RemoteException, AdeException, ProjectNotFoundException
	{
		return getRemote().acceptWorkflow(getIdentifier(), getProjectId(), idMessage, settings);
	}

	public boolean rejectWorkflow(int idMessage, String reason) throws RemoteException, AdeException, ProjectNotFoundException
	{
		return getRemote().rejectWorkflow(getIdentifier(), getProjectId(), idMessage, reason);
	}

	/**
	 * Marks a message read on the recipient side; readWorkflowSender does the same for the sender
	 * side.
	 */
	public void readWorkflow(int idMessage) throws ProjectNotFoundException, AdeException, RemoteException
	{
		getRemote().readWorkflow(getIdentifier(), getProjectId(), idMessage);
	}

	public void readWorkflowSender(int idMessage) throws ProjectNotFoundException, AdeException, RemoteException
	{
		getRemote().readWorkflowSender(getIdentifier(), getProjectId(), idMessage);
	}

	public boolean hasWorkflowUnread() throws NotFoundException, ProjectNotFoundException, RemoteException
	{
		return getRemote().hasWorkflowUnread(getIdentifier(), getProjectId());
	}
	
	public void setEventNote(EventSettings settings,String note) throws ProjectNotFoundException, RemoteException, AdeException
	{
		getRemote().setEventNote(getIdentifier(), getProjectId(), settings.getEventId(), settings.getActivityId(), settings.getSession(), settings.getRepetition(),note);
	}
	

	/**
	 * The permission check used by getTimetableMap. The three-argument overload also forwards a
	 * check flag.
	 */
	public boolean checkActionResource(int idEntity, String action) throws ProjectNotFoundException, AccesException, SecurityException, IllegalArgumentException, NoSuchFieldException, IllegalAccessException, RemoteException
	{
		return getRemote().checkActionResource(getIdentifier(), getProjectId(),idEntity, action);
	}

	public boolean checkActionResource(int idEntity, String action, boolean check) throws ProjectNotFoundException, AccesException, SecurityException, IllegalArgumentException, NoSuchFieldException, IllegalAccessException, RemoteException
	{
		return getRemote().checkActionResource(getIdentifier(), getProjectId(),idEntity, action, check);
	}
	
	public boolean checkActionActivity(int idEntity,String action) throws ProjectNotFoundException, AccesException, SecurityException, IllegalArgumentException, NoSuchFieldException, IllegalAccessException, RemoteException
	{
		return getRemote().checkActionActivity(getIdentifier(),getProjectId(),idEntity,action);
	}
	
	public boolean checkActionLink(int idEntity, String action) throws ProjectNotFoundException, AccesException, SecurityException, IllegalArgumentException, NoSuchFieldException, IllegalAccessException, RemoteException
	{
		return getRemote().checkActionLink(getIdentifier(), getProjectId(),idEntity, action);
	}
	
	/**
	 * Sets or reads the grid id tied to a category. The getter returns it as an int.
	 */
	public void setCategoryAvailabilities(String category,int idGrid) throws ProjectNotFoundException,AdeException,RemoteException
	{
		getRemote().setCategoryAvailabilities(getIdentifier(),getProjectId(),category,idGrid);
	}

	public int getCategoryAvailabilities(String category) throws ProjectNotFoundException,AdeException,RemoteException
	{
		return getRemote().getCategoryAvailabilities(getIdentifier(),getProjectId(),category);
	}
	
	/**
	 * The grid form with add only. The next overload also forwards overwrite.
	 */
	public void setResourceAvailabilities(int idP, GridSettings settings,boolean add) throws ProjectNotFoundException, RemoteException, AdeException
	{
		getRemote().setEntityDispos(getIdentifier(), getProjectId(),idP,settings,add);
	}
	public void setResourceAvailabilities(int idP, GridSettings settings,boolean add,boolean overwrite) throws ProjectNotFoundException, RemoteException, AdeException
	{
		getRemote().setEntityDispos(getIdentifier(), getProjectId(),idP,settings,add,overwrite);
	}
	/**
	 * Log queries send only the identifier and filters, with no project id.
	 */
	public Element getLogs(FiltersLogs filters) throws SQLException, IllegalAccessException, RemoteException
	{
		return getRemote().getLogs(getIdentifier(),filters).getRoot();
	}
	/**
	 * Returns the remote int array for one participant at the given date.
	 */
	public int[] checkLoggedResource(int idParticipant,Date date) throws ProjectNotFoundException, RemoteException
	{
		return getRemote().checkLoggedResource(getIdentifier(), getProjectId(), idParticipant, date);
	}
	
	/**
	 * Some attendance operations also send the inherited getLogin() value; getPacChecking and
	 * createPacParticipant do not.
	 */
	public Element getPacParticipants(FiltersPacParticipants filters) throws RemoteException, SQLException, NotFoundException
	{
		return getRemote().getPacParticipants(getIdentifier(),getProjectId(),getLogin(), filters).getRoot();
	}
	public Element getPacAttendances(FiltersPacAttendances filters) throws RemoteException, SQLException
	{
		return getRemote().getPacAttendances(getIdentifier(), getProjectId(), getLogin(),filters).getRoot();
	}
	public Element getPacChecking(FiltersPacChecking filters) throws RemoteException, SQLException
	{
		return getRemote().getPacChecking(getIdentifier(),getProjectId(),filters).getRoot();
	}
	public int createPacParticipant(PacParticipantSettings settings) throws SQLException, RemoteException, AdeException
	{
		return getRemote().createPacParticipants(getIdentifier(), getProjectId(), settings);
	}
	
	/**
	 * The plural method name maps to the remote createPacAttendance, which receives the login as
	 * well.
	 */
	public void createPacAttendances(PacAttendanceSettings settings) throws SQLException, RemoteException, NotFoundException
	{
		 getRemote().createPacAttendance(getIdentifier(), getProjectId(), getLogin(), settings);
	}
	
	public void createPacChecking(PacCheckingSettings settings) throws SQLException, RemoteException
	{
		getRemote().createPacChecking(getIdentifier(),getProjectId(), getLogin(),settings);
	}
	
	public void setPacParticipantResource(int idParticipant,int resource) throws RemoteException, SQLException, AdeException
	{
		getRemote().setPacParticipantResource(getIdentifier(),getProjectId(),idParticipant,resource);
	}
	
	public void removePacParticipant(int idParticipant) throws RemoteException, SQLException, NotFoundException, AdeException
	{
		getRemote().removePacParticipant(getIdentifier(),getProjectId(),idParticipant);
	}
	/**
	 * Removes checking records for one resource between two dates.
	 */
	public void removePacChecking(Date start,Date end,int resourceId) throws RemoteException, SQLException
	{
		 getRemote().removePacChecking(getIdentifier(), getProjectId(),start,end,resourceId);
	}
	public void removePacParticipantResource(int idParticipant,int idResource) throws SQLException, RemoteException, AdeException
	{
		getRemote().removePacParticipantResource(getIdentifier(), getProjectId(), idParticipant, idResource);
	}
	public void removeAllPacParticipantResources(int idParticipant) throws SQLException, RemoteException, AdeException
	{
		getRemote().removeAllPacParticipantResources(getIdentifier(), getProjectId(), idParticipant);
	}
	
	/**
	 * Removes attendances for one event between two dates.
	 */
	public void removePacAttendances(Date start,Date end,int idEvent) throws SQLException, NotFoundException, RemoteException
	{
		getRemote().removePacAttendances(getIdentifier(), getProjectId(), start, end, idEvent);
	}
	public void updatePacParticipant(int idParticipant,PacParticipantSettings settings) throws SQLException, RemoteException, NotFoundException, AdeException
	{
		getRemote().updatePacParticipant(getIdentifier(),getProjectId(),idParticipant,settings);
	}
	/**
	 * The start and end dates, participant, status and settings are forwarded after the login.
	 */
	public void updatePacAttendance(Date start,Date end,int idParticipant,int status,PacAttendanceSettings settings) throws SQLException, NotFoundException, RemoteException
	{
		getRemote().updatePacAttendance(getIdentifier(),getProjectId(), getLogin(), start, end, idParticipant, status, settings);
	}
	
	/**
	 * Like updatePacAttendance, the update sends the login followed by the date range, the
	 * resource and the settings.
	 */
	public void updatePacChecking(Date start,Date end,int resource,PacCheckingSettings settings) throws SQLException, RemoteException
	{
		getRemote().updatePacChecking(getIdentifier(),getProjectId(),getLogin(),start,end,resource,settings);
	}
}
