package com.zalmelin.beans;

import com.zalmelin.beans.filters.FiltersActivities;
import com.zalmelin.beans.filters.FiltersEvents;
import com.zalmelin.beans.filters.FiltersFilters;
import com.zalmelin.beans.filters.FiltersLinks;
import com.zalmelin.beans.filters.FiltersParticipants;
import com.zalmelin.beans.filters.FiltersTrash;
import com.zalmelin.beans.settings.ActivitySettings;
import com.zalmelin.beans.settings.CalendarSettings;
import com.zalmelin.beans.settings.CaracteristicSettings;
import com.zalmelin.beans.settings.CostSettings;
import com.zalmelin.beans.settings.DisplaySettings;
import com.zalmelin.beans.settings.EngineSettings;
import com.zalmelin.beans.settings.EventSettings;
import com.zalmelin.beans.settings.FilterSettings;
import com.zalmelin.beans.settings.FolderSettings;
import com.zalmelin.beans.settings.GroupSettings;
import com.zalmelin.beans.settings.LinkSettings;
import com.zalmelin.beans.settings.ParticipantSettings;
import com.zalmelin.beans.settings.ProjectSettings;
import com.zalmelin.beans.settings.UserSettings;
import com.zalmelin.config.ConfigManager;
import com.zalmelin.config.ServerLocation;
import com.zalmelin.errors.AdeException;
import com.zalmelin.errors.EntityGroupError;
import com.zalmelin.errors.InvalidFile;
import com.zalmelin.errors.NotFoundException;
import com.zalmelin.errors.PermissionException;
import com.zalmelin.errors.ProjectNotFoundException;
import com.zalmelin.fastxml.XmlWriter;
import com.zalmelin.login.WebSessions;
import com.zalmelin.misc.Util;
import com.zalmelin.oracle.ResultSetProxy;
import com.zalmelin.properties.ServerProperty;
import com.zalmelin.server.RemoteSelecter;

import java.awt.Rectangle;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jdom.Element;
import org.jdom.JDOMException;

/**
 * To connect to the Advanced Scheduler server and use its services.
 * <br>You can change the current project using the <tt>projectId</tt> attribute.
 * <br>The <tt>serverWeb</tt> attribute can be set to configure the running web server.
 * <br>The <tt>serverAde</tt> and <tt>serverAdePort</tt> are by default the configured server location.
 */

public final class AdeBean extends SessionBean {
	/**
	 * To set the Advanced Scheduler server name : "serverAde"
	 */
	public static final String SERVERADE = "serverAde";

	/**
	 * To set the Web server name : "serverWeb"
	 */
	public static final String SERVERWEB = "serverWeb";

	/**
	 * To set the login : "login".
	 */
	public static final String LOGIN = "login";

	/**
	 * To set the password : "password".
	 */
	public static final String PASSWORD = "password";

	/**
	 * To set the session identifier of an already established connection.
	 */
	public static final String IDENTIFIER = "identifier";

	/**
	 * To set the current project : "projectId".
	 */
	public static final String PROJECTID = "projectId";

	/**
	 * To set the Advanced Scheduler server port.
	 * By default , it is set to the value provided by <tt>ServerLocation.getInstance().getServerPort()</tt>
	 */
	public static final String SERVERADEPORT = "serverAdePort";

	/**
	 * To set the JDBC driver class.
	 */
	public static final String JDBCDRIVER = "jdbcDriver";

	/**
	 * To set the JDBC login.
	 */
	public static final String JDBCLOGIN = "jdbcLogin";

	/**
	 * To set the JDBC password.
	 */
	public static final String JDBCPASSWORD = "jdbcPassword";

	/**
	 * To set the JDBC source URL.
	 */
	public static final String JDBCSOURCE = "jdbcSource";

	/*
	 * Permissions
	 */

	/**
	 * Add a group, a printer or a template.
	 */
	public static final String GLOBAL_ADD_GROUP = "GLOBAL_ADD_GROUP";

	/**
	 * Add a user.
	 */
	public static final String GLOBAL_ADD_USER = "GLOBAL_ADD_USER";

	/**
	 * Create a project.
	 */
	public static final String GLOBAL_CREATE_PROJECT = "GLOBAL_CREATE_PROJECT";

	/**
	 * Modify a group, a printer or a template.
	 */
	public static final String GLOBAL_MODIFY_GROUP = "GLOBAL_MODIFY_GROUP";

	/**
	 * Modify the rights (administrator) of an user.
	 */
	public static final String GLOBAL_MODIFY_RIGHTS = "GLOBAL_MODIFY_RIGHTS";

	/**
	 * Modify an user.
	 */
	public static final String GLOBAL_MODIFY_USER = "GLOBAL_MODIFY_USER";

	/**
	 * Remove a group, a printer or a template.
	 */
	public static final String GLOBAL_REMOVE_GROUP = "GLOBAL_REMOVE_GROUP";

	/**
	 * Remove an user.
	 */
	public static final String GLOBAL_REMOVE_USER = "GLOBAL_REMOVE_USER";

	/**
	 * Create an activity.
	 */
	public static final String PROJECTS_CREATE_ACTIVITY = "PROJECTS_CREATE_ACTIVITY";

	/**
	 * Create a link between activities.
	 */
	public static final String PROJECTS_CREATE_LINK = "PROJECTS_CREATE_LINK";

	/**
	 * Create a participant.
	 */
	public static final String PROJECTS_CREATE_PARTICIPANT = "PROJECTS_CREATE_PARTICIPANT";

	/**
	 * Create a student.
	 */
	public static final String PROJECTS_CREATE_STUDENT = "PROJECTS_CREATE_STUDENT";

	/**
	 * Create a teacher.
	 */
	public static final String PROJECTS_CREATE_TEACHER = "PROJECTS_CREATE_TEACHER";

	/**
	 * Create an room.
	 */
	public static final String PROJECTS_CREATE_ROOM = "PROJECTS_CREATE_ROOM";

	/**
	 * Create an equipment.
	 */
	public static final String PROJECTS_CREATE_EQUIPMENT = "PROJECTS_CREATE_EQUIPMENT";

	/**
	 * Create a category5.
	 */
	public static final String PROJECTS_CREATE_CATEGORY5 = "PROJECTS_CREATE_CATEGORY5";

	/**
	 * Create a category6.
	 */
	public static final String PROJECTS_CREATE_CATEGORY6 = "PROJECTS_CREATE_CATEGORY6";

	/**
	 * Create a category7.
	 */
	public static final String PROJECTS_CREATE_CATEGORY7 = "PROJECTS_CREATE_CATEGORY7";

	/**
	 * Create a category8.
	 */
	public static final String PROJECTS_CREATE_CATEGORY8 = "PROJECTS_CREATE_CATEGORY8";

	/**
	 * Modify the calendar.
	 */
	public static final String PROJECTS_EDIT_CALENDAR = "PROJECTS_EDIT_CALENDAR";

	/**
	 * Can see and modify the costs of activities and participants.
	 */
	public static final String PROJECTS_EDIT_COSTS = "PROJECTS_EDIT_COSTS";

	/**
	 * Modify the default grid of availabilities.
	 */
	public static final String PROJECTS_EDIT_DEFAULT_GRID = "PROJECTS_EDIT_DEFAULT_GRID";

	/**
	 * Modify the specific grid of availabilities.
	 */
	public static final String PROJECTS_EDIT_SPECIFIC_GRID = "PROJECTS_EDIT_SPECIFIC_GRID";

	/**
	 * Modify the rights of participants, activities and links.
	 */
	public static final String PROJECTS_MODIFY_RIGHTS = "PROJECTS_MODIFY_RIGHTS";

	/**
	 * Start the optimization of events.
	 */
	public static final String PROJECTS_START_OPTIMIZATION = "PROJECTS_START_OPTIMIZATION";

	/**
	 * Can create an event with conflict.
	 */
	public static final String PROJECTS_FORCE_SCHEDULING = "PROJECTS_FORCE_SCHEDULING";

	/**
	 * Update the parameters for the optimization engine.
	 */
	public static final String PROJECTS_MODIFY_OPTIMIZATION_PARAMETERS = "PROJECTS_MODIFY_OPTIMIZATION_PARAMETERS";

	private String jdbcDriver = "";

	private String jdbcLogin = "";

	private String jdbcPassword = "";

	private String jdbcSource = "";

	private Connection con = null;

	private Statement stmt = null;

	/**
	 * Slot availability: the slot is not available.
	 */
	public static final String NOT_AVAILABLE = "not_available";

	/**
	 * Slot availability: vacation slot.
	 */
	public static final String VACATION_SLOT = "vacation_slot";

	/**
	 * Slot availability: available with maximal priority.
	 */
	public static final String MAXIMAL_PRIORITY = "maximal_priority";

	/**
	 * Slot availability: available with medium priority.
	 */
	public static final String MEDIUM_PRIORITY = "medium_priority";

	/**
	 * Slot availability: available with minimal priority.
	 */
	public static final String MINIMAL_PRIORITY = "minimal_priority";

	/**
	 * Right level: no access.
	 */
	public static final String NONE = "none";

	/**
	 * Right level: read only.
	 */
	public static final String READ = "read";

	/**
	 * Right level: read and use.
	 */
	public static final String USE = "use";

	/**
	 * Right level: read and write.
	 */
	public static final String RW = "rw";

	/**
	 * Access level for all users.
	 */
	public static final String ALL = "all";

	/**
	 * Access level for owners.
	 */
	public static final String OWNER = "owner";

	/**
	 * Access level for the groups of the owners.
	 */
	public static final String OWNER_GROUPS = "ownerGroups";

	private final Map<String, String> allParameters = new TreeMap<>();

	/**
	 * Construct the beans.
	 */
	public AdeBean() {
		// The bean starts with the configured server location and web server already applied, so a
		// caller only has to set login, password or identifier.
		initServer();
	}

	private void initServer() {
		// These go through the three-argument setParameter, which ignores the response and applies
		// the value to the session as well as the map.
		setParameter(SERVERADE, ServerLocation.getInstance().getServerHost(), null);
		// The port is stored as text and parsed back by setParameter, so getServerPort must yield
		// a plain integer.
		setParameter(SERVERADEPORT, "" + ServerLocation.getInstance().getServerPort(), null);
		setParameter(SERVERWEB, ConfigManager.getInstance().getProperty(ServerProperty.WEB_SERVER), null);
	}

	/**
	 * Add a participant to an activity.
	 * 
	 * @param idActivity
	 *          identifier of an activity for that project.
	 * @param idParticipant
	 *          identifier of a participant for that project.
	 * @param type
	 *          the participant type.
	 * @return the current participants.
	 */
	public Element addActivityParticipant(int idActivity, int idParticipant, int type)
			throws RemoteException, ProjectNotFoundException, AdeException {
		// Passes a fixed quantity of 1 and false as the last flag.
		return getRoot(getRemote().addCourseParticipant(getIdentifier(), getProjectId(),
				idActivity, idParticipant, type, 1, false));
	}

	/**
	 * Add a characteristic to a participant.
	 * 
	 * @param idParticipant
	 *          identifier of the participant
	 * @param idCaracteristic
	 *          identifier of the characteristic
	 * @param value
	 *          value of the characteristic
	 */
	public void setParticipantCaracteristic(int idParticipant, int idCaracteristic, double value)
			throws ProjectNotFoundException, AdeException, RemoteException, EntityGroupError {
		getRemote().addParticipantCaracteristic(
				getIdentifier(), getProjectId(), idParticipant, idCaracteristic, value);
	}

	/**
	 * Add an activity to a link.
	 * 
	 * @param idLink
	 *          identifier of a link for that project.
	 * @param idActivity
	 *          identifier of an activity for that project.
	 */
	public void addLinkActivity(int idLink, int idActivity)
			throws RemoteException, ProjectNotFoundException, AdeException {
		getRemote().addLinkCourse(getIdentifier(), getProjectId(), idLink, idActivity);
	}

	/**
	 * Add an user to a group.
	 * 
	 * @param idUser
	 *          identifier of a user.
	 * @param idGroup
	 *          identifier of a group.
	 */
	public void addUserGroup(int idUser, int idGroup)
			throws RemoteException, AdeException {
		getRemote().addUserGroup(getIdentifier(), idUser, idGroup);
	}

	/**
	 * Remove an user from a group.
	 * 
	 * @param idUser
	 *          identifier of a user.
	 * @param idGroup
	 *          identifier of a group.
	 */
	public void removeUserGroup(int idUser, int idGroup)
			throws RemoteException, AdeException {
		getRemote().removeUserGroup(getIdentifier(), idUser, idGroup);
	}

	/**
	 * Add a setup time to a participant.
	 * 
	 * @param idParticipant
	 *          identifier of a participant for that project.
	 * @param idEvent
	 *          identifier of an event.
	 * @param duration
	 *          the duration
	 * @param before
	 *          setup time before (<tt>true</tt>) or after (<tt>false</tt>)
	 */
	public void addParticipantSetupTime(int idParticipant, int idEvent, int duration, boolean before)
			throws AdeException, ProjectNotFoundException, NotFoundException, RemoteException, EntityGroupError {
		getRemote().addParticipantSetupTime(
				getIdentifier(), getProjectId(), idParticipant, idEvent, duration, before);
	}

	/**
	 * Update the setup time of a participant.
	 * 
	 * @param idParticipant
	 *          identifier of a participant for that project.
	 * @param idEvent
	 *          identifier of an event.
	 * @param duration
	 *          the duration
	 * @param before
	 *          setup time before (<tt>true</tt>) or after (<tt>false</tt>)
	 */
	public void updateParticipantSetupTime(int idParticipant, int idEvent, int duration, boolean before)
			throws AdeException, ProjectNotFoundException, NotFoundException, RemoteException, EntityGroupError {
		getRemote().updateParticipantSetupTime(
				getIdentifier(), getProjectId(), idParticipant, idEvent, duration, before);
	}

	/**
	 * Remove a setup time of a participant.
	 * 
	 * @param idParticipant
	 *          identifier of a participant for that project.
	 * @param idEvent
	 *          identifier of an event.
	 */
	public void removeParticipantSetupTime(int idParticipant, int idEvent)
			throws AdeException, ProjectNotFoundException, NotFoundException, RemoteException, EntityGroupError {
		getRemote().removeParticipantSetupTime(
				getIdentifier(), getProjectId(), idParticipant, idEvent);
	}

	/**
	 * Always reports the connection as available.
	 * 
	 * @return <tt>true</tt>
	 */
	public boolean checkConnection(HttpServletResponse response) {
		// Always reports the connection as available without using the response.
		return true;
	}

	/**
	 * Create an activity with "settings" and return its identifier.
	 * 
	 * @return the identifier of the activity just created which can be used later.
	 */
	public int createActivity(ActivitySettings t)
			throws RemoteException, ProjectNotFoundException, AdeException {
		return getRemote().createCourse(getIdentifier(), getProjectId(), t);
	}

	/**
	 * Create a folder with "settings" and return its identifier.
	 * 
	 * @return the identifier of the folder just created which can be used later.
	 */
	public int createFolder(FolderSettings t)
			throws RemoteException, ProjectNotFoundException, AdeException {
		return getRemote().createFolder(getIdentifier(), getProjectId(), t);
	}

	/**
	 * Create a group of users and return its identifier.
	 * 
	 * @param name
	 *          of the group.
	 */
	public int createGroup(String name)
			throws RemoteException, AdeException {
		return getRemote().createGroup(getIdentifier(), new GroupSettings(name));
	}

	/**
	 * Create a link between activities.
	 * 
	 * @param t
	 *          settings of the link
	 * @return the identifier of the link for later use.
	 */
	public int createLink(LinkSettings t)
			throws RemoteException, ProjectNotFoundException, AdeException {
		return getRemote().createLink(getIdentifier(), getProjectId(), t);
	}

	/**
	 * Create a participant and return its identifier.
	 * 
	 * @param t
	 *          settings of the participant.
	 * @see ParticipantSettings
	 */
	public int createParticipant(ParticipantSettings t)
			throws RemoteException, ProjectNotFoundException, AdeException {
		return getRemote().createEntity(getIdentifier(), getProjectId(), t);
	}

	/**
	 * Create a new project.
	 * 
	 * @return the new project Identifier.
	 */
	public int createProject(String name)
			throws RemoteException, ProjectNotFoundException, AdeException {
		return getRemote().createProject(getIdentifier(), new ProjectSettings(name));
	}

	/**
	 * Create a new user.
	 * 
	 * @param t
	 *          the user settings.
	 * @return the identifier of the user just created.
	 */
	public int createUser(UserSettings t)
			throws RemoteException, AdeException {
		return getRemote().createUser(getIdentifier(), t);
	}

	/**
	 * Duplicate a folder of activities and return its identifier.
	 * 
	 * @param idFolder
	 *          identifier of a folder of activities for the current project.
	 * @return the identifier of the folder just created which can be used later.
	 */
	public int duplicateFolderActivity(int idFolder, boolean fullFolder)
			throws ProjectNotFoundException, AdeException, RemoteException {
		return getRemote().duplicateFolderActivity(
				getIdentifier(), getProjectId(), idFolder, fullFolder, false);
	}

	/**
	 * Duplicate an activity and return its identifier.
	 * 
	 * @param idActivity
	 *          identifier of an activity for that project.
	 * @return the identifier of the activity just created which can be used later.
	 */
	public int duplicateActivity(int idActivity)
			throws RemoteException, ProjectNotFoundException, AdeException {
		return getRemote().duplicateCourse(getIdentifier(), getProjectId(), idActivity);
	}

	/**
	 * Execute a JDBC select query and return the results.
	 * 
	 * @return the select result.
	 */
	public ResultSet executeSQLQuery(String sql) throws SQLException {
		// Both the driver and the source must be non-empty before any connection is tried. Login
		// and password may be empty.
		if ((null == jdbcDriver) || (0 == jdbcDriver.length()))
			throw new IllegalArgumentException("You must set the JDBC Driver.");
		if ((null == jdbcSource) || (0 == jdbcSource.length()))
			throw new IllegalArgumentException("You must set the JDBC Source.");

		try {
			// Loads the driver class by name so it can register with DriverManager. Any failure,
			// including linkage errors, is reported as IllegalArgumentException.
			Class.forName(jdbcDriver);
		} catch (Throwable e) {
			throw new IllegalArgumentException("JDBC Driver not found : " + jdbcDriver);
		}
		// The connection and statement are kept in fields and replace any earlier ones.
		// closeSqlConnection closes only the most recent pair.
		con = DriverManager.getConnection(jdbcSource, jdbcLogin, jdbcPassword);
		stmt = con.createStatement();

		// The result set is returned open and wrapped by ResultSetProxy. The caller reads it and
		// then calls closeSqlConnection.
		return ResultSetProxy.newInstance(stmt.executeQuery(sql));
	}

	/**
	 * Execute a JDBC update query.
	 */
	public void executeSQLUpdate(String sql) throws SQLException {
		// Same preconditions and driver loading as executeSQLQuery. The statement stays open after
		// the update until closeSqlConnection is called.
		if ((null == jdbcDriver) || (0 == jdbcDriver.length()))
			throw new IllegalArgumentException("You must set the JDBC Driver.");
		if ((null == jdbcSource) || (0 == jdbcSource.length()))
			throw new IllegalArgumentException("You must set the JDBC Source.");

		try {
			Class.forName(jdbcDriver);
		} catch (Throwable e) {
			throw new IllegalArgumentException("JDBC Driver not found : " + jdbcDriver);
		}
		con = DriverManager.getConnection(jdbcSource, jdbcLogin, jdbcPassword);
		stmt = con.createStatement();

		stmt.executeUpdate(sql);
	}

	/**
	 * Close the statement and connection after a JDBC query.
	 */
	public void closeSqlConnection() throws SQLException {
		// The statement is closed before its connection. This acts on the fields set by the last
		// executeSQLQuery or executeSQLUpdate call.
		stmt.close();
		con.close();
	}

	public Element getEventFirstAvailability(EventSettings eventSettings, int day1, int day2)
			throws NotFoundException, ProjectNotFoundException, RemoteException {
		final int idEvent = eventSettings.getEventId();
		final int idActivity = eventSettings.getActivityId();
		final int session = eventSettings.getSession();
		final int repetition = eventSettings.getRepetition();

		return getRoot(getRemote().getEventFirstAvailability(
				getIdentifier(), getProjectId(), idEvent, idActivity, session, repetition, day1, day2));
	}

	/**
	 * Return the availabilities of an activity
	 * 
	 * @param idActivity
	 *          of the activity.
	 */
	public Element getActivityAvailabilities(int idActivity)
			throws RemoteException, ProjectNotFoundException, NotFoundException {
		return getRoot(getRemote().getCourseDispos(getIdentifier(), getProjectId(), idActivity));
	}

	/**
	 * Return the default availabilities of the project.
	 */
	public Element getDefaultAvailabilities()
			throws RemoteException, ProjectNotFoundException, NotFoundException {
		return getRoot(getRemote().getDefaultDispos(getIdentifier(), getProjectId()));
	}

	/**
	 * Return an activity as a DOM object.
	 * 
	 * @param idActivity
	 *          identifier of the activity.
	 * @exception NotFoundException
	 *              if the object doesn't exist.
	 * @exception ProjectNotFoundException
	 *              if the project has been removed remotely.
	 */
	public Element getActivityById(int idActivity)
			throws RemoteException, ProjectNotFoundException, NotFoundException {
		return getRoot(getRemote().getCourseById(getIdentifier(), getProjectId(), idActivity, 0, false));
	}

	public Element getActivityById(int idActivity, int mode)
			throws RemoteException, ProjectNotFoundException, NotFoundException {
		return getRoot(getRemote().getCourseById(getIdentifier(), getProjectId(), idActivity, mode, false));
	}

	/**
	 * Return the participants of that activity.
	 */
	public Element getActivityParticipants(int idActivity)
			throws RemoteException, ProjectNotFoundException, NotFoundException {
		return getRoot(getRemote().getCourseParticipants(getIdentifier(), getProjectId(), idActivity, false));
	}

	/**
	 * Return the days names for the current project.
	 */
	public Element getDayNames()
			throws RemoteException, ProjectNotFoundException {
		return getRoot(getRemote().getDayNames(getIdentifier(), getProjectId()));
	}

	/**
	 * Return the binary code of the display built from the request parameters:
	 * <br>"display_room" becomes 1
	 * <br>"display_instructor" becomes 2
	 * <br>"display_students" becomes 4
	 * <br>"display_resource" becomes 8
	 * <br>"display_activity" becomes 16
	 * <br>"display_hour" becomes 32
	 * <br>"display_activity_type" becomes 64
	 * <br>"display_occupation" becomes 128
	 * <br>"display_nocolor" becomes 256
	 * <br>"display_cumulative" becomes 512
	 * <br>"display_notavailable" becomes 1024
	 * <br>"display_available" becomes 2048
	 * <br>"display_links" becomes 4096
	 * <br>"display_dates" becomes 8192
	 * <br>"display_slotgrid" becomes 16384
	 * <br>"display_wraplines" becomes 32768
	 * <br>"display_day" becomes 65536
	 * <br>"display_week" becomes 131072
	 * <br>"display_hidehours" becomes 262144
	 * <br>"display_activityId" becomes 524288
	 * <br>"display_legendHours" becomes 1048576
	 * 
	 * @param request
	 *          current HTTP request.
	 */
	public int getDisplay(HttpServletRequest request) {
		// Each flag is a distinct power of two, so adding them works as a bitwise OR and no two
		// flags can collide. For example, display_room and display_hour give 1 + 32 = 33. Only the
		// presence of a parameter counts; its value, even an empty one, is ignored.
		int result = 0;
		if (null != request.getParameter("display_room"))
			result += 1;
		if (null != request.getParameter("display_instructor"))
			result += 2;
		if (null != request.getParameter("display_students"))
			result += 4;
		if (null != request.getParameter("display_resource"))
			result += 8;
		if (null != request.getParameter("display_activity"))
			result += 16;
		if (null != request.getParameter("display_hour"))
			result += 32;
		if (null != request.getParameter("display_activity_type"))
			result += 64;
		if (null != request.getParameter("display_occupation"))
			result += 128;
		if (null != request.getParameter("display_nocolor"))
			result += 256;
		if (null != request.getParameter("display_cumulative"))
			result += 512;
		if (null != request.getParameter("display_notavailable"))
			result += 1024;
		if (null != request.getParameter("display_available"))
			result += 2048;
		if (null != request.getParameter("display_links"))
			result += 4096;
		if (null != request.getParameter("display_dates"))
			result += 8192;
		if (null != request.getParameter("display_slotgrid"))
			result += 16384;
		if (null != request.getParameter("display_wraplines"))
			result += 32768;
		if (null != request.getParameter("display_day"))
			result += 65536;
		if (null != request.getParameter("display_week"))
			result += 131072;
		if (null != request.getParameter("display_hidehours"))
			result += 262144;
		if (null != request.getParameter("display_activityId"))
			result += 524288;
		if (null != request.getParameter("display_legendHours"))
			result += 1048576;
		// With all 21 flags set the result is 2097151 (2^21 - 1), which fits in an int.
		return result;
	}

	/**
	 * Return the groups of users.
	 */
	public Element getGroups()
			throws RemoteException {
		return getRoot(getRemote().getGroups(getIdentifier()));
	}

	/**
	 * Return the hour names for the current project.
	 */
	public Element getHourNames()
			throws RemoteException, ProjectNotFoundException {
		return getRoot(getRemote().getDayHours(getIdentifier(), getProjectId()));
	}

	public Element getLunchTimes(int idActivity)
			throws RemoteException, ProjectNotFoundException, NotFoundException {
		return getRoot(getRemote().getLunchTimes(getIdentifier(), getProjectId(), idActivity));
	}

	/**
	 * Return the availabilities of a participant.
	 * 
	 * @param idParticipant
	 *          identifier of a participant for that project.
	 */
	public Element getParticipantAvailabilities(int idParticipant)
			throws RemoteException, ProjectNotFoundException, NotFoundException {
		return getRoot(getRemote().getEntityDispos(getIdentifier(), getProjectId(), idParticipant, true));
	}

	public Element getParticipantsAvailabilities(List participants, List activities, List events)
			throws RemoteException, ProjectNotFoundException, NotFoundException {
		return getParticipantsAvailabilities(participants, activities, events, false);
	}

	public Element getParticipantsAvailabilities(List participants, List activities, List events, boolean slot)
			throws RemoteException, ProjectNotFoundException, NotFoundException {
		return getRoot(getRemote().getParticipantsAvailabilities(getIdentifier(), getProjectId(),
				participants, activities, events, slot));
	}

	public Element getDefaultAvailabilities(List participants, List slots)
			throws RemoteException, ProjectNotFoundException, NotFoundException {
		return getRoot(getRemote().getDefaultAvailabilities(getIdentifier(), getProjectId(), participants, slots));
	}

	/**
	 * Return the projects with the default details.
	 */
	public Element getProjects()
			throws RemoteException, AdeException, SQLException {
		// Uses 6 as the default detail level for the project list.
		return getProjects(6);
	}

	/**
	 * Return the projects.
	 * 
	 * @param details
	 *          of the project.
	 */
	public Element getProjects(int details)
			throws RemoteException, AdeException, SQLException {
		return getRoot(getRemote().getProjects(getIdentifier(), details));
	}

	/*
	 * === Next methods allow to access for trash events ===
	 */

	/**
	 * Return the trash events of an activity.
	 * 
	 * @param idActivity
	 *          identifier of an activity for that project.
	 */
	public Element getTrashEventsOfActivity(int idActivity)
			throws RemoteException, ProjectNotFoundException, NotFoundException {
		// Uses detail level 8, the same default as getTrashEvents(FiltersTrash).
		return getRoot(getRemote().getTrashEventsOfCourse(
				getIdentifier(), getProjectId(), idActivity, 8, false));
	}

	/**
	 * Return the trash events of a participant.
	 * 
	 * @param idParticipant
	 *          identifier of a participant for that project.
	 */
	public Element getTrashEventsOfParticipant(int idParticipant)
			throws RemoteException, ProjectNotFoundException, NotFoundException {
		return getRoot(getRemote().getTrashEventsOfEntity(
				getIdentifier(), getProjectId(), idParticipant, 8, false));
	}

	/**
	 * Return the trash events according to a filter.
	 * 
	 * @param events
	 *          the filter, or <tt>null</tt> for no filter.
	 */
	public Element getTrashEvents(FiltersTrash events)
			throws RemoteException, NotFoundException, ProjectNotFoundException {
		return getTrashEvents(events, 8);
	}

	public Element getTrashEvents(FiltersTrash events, int details) throws RemoteException,
			NotFoundException, ProjectNotFoundException {
		// A null filter is forwarded as null, so the server applies no filter.
		if (null != events)
			return getRoot(getRemote().getTrashEvents(
					getIdentifier(), getProjectId(), events.getFilters(), details, false));
		else
			return getRoot(getRemote().getTrashEvents(getIdentifier(), getProjectId(), null, details, false));
	}

	public Element getTypes()
			throws RemoteException, ProjectNotFoundException {
		return getRoot(getRemote().getTypes(getIdentifier(), getProjectId()));
	}

	/**
	 * Return the types of activities.
	 */
	public Element getActivitiesTypes()
			throws RemoteException, ProjectNotFoundException {
		return getRoot(getRemote().getActivitiesTypes(getIdentifier(), getProjectId()));
	}

	public Element getParticipants(FiltersParticipants c, int details)
			throws RemoteException, ProjectNotFoundException, NotFoundException {
		return getRoot(getRemote().getParticipants(getIdentifier(), getProjectId(), c, details, false));
	}

	/**
	 * Return the types of participants.
	 */
	public Element getParticipantsTypes()
			throws RemoteException, ProjectNotFoundException {
		return getRoot(getRemote().getParticipantsTypes(getIdentifier(), getProjectId()));
	}

	/**
	 * Return the cost of a participant for an activity.
	 * 
	 * @param idActivity
	 *          identifier of an activity for that project.
	 * @param idParticipant
	 *          identifier of a participant for that project.
	 * @param idCost
	 *          the cost expected.
	 */
	public double getActivityParticipantCost(int idActivity, int idParticipant, int idCost)
			throws ProjectNotFoundException, RemoteException, NotFoundException {
		return getRemote().getActivityParticipantCost(
				getIdentifier(), getProjectId(), idActivity, idParticipant, idCost);
	}

	/**
	 * Return the URL of the servlet that generates the timetable image
	 * described by <tt>planning</tt>.
	 * 
	 * @param planning
	 *          the timetable properties.
	 * @param request
	 *          current request, or <tt>null</tt> to use the configured web server.
	 */
	public String getTimetableUrl(TimetableUrl planning, HttpServletRequest request) {
		final String serverAde = getParameter(AdeBean.SERVERADE);
		final String serverAdePort = getParameter(AdeBean.SERVERADEPORT);
		StringBuffer Url = new StringBuffer();
		// With a request the URL is relative to the web application's context path. Without one,
		// the configured web server value is prepended exactly as stored, with no slash added.
		if (null != request) {
			Url.append(request.getContextPath()).append("/");
		} else {
			Url.append(getParameter(AdeBean.SERVERWEB));
		}
		Url.append("imageEt?");

		Url.append("serverAde=");
		// The one-argument URLEncoder.encode uses the platform default charset. A null value here
		// throws NullPointerException.
		Url.append(URLEncoder.encode(serverAde));
		Url.append("&serverAdePort=");
		Url.append(URLEncoder.encode(serverAdePort));
		Url.append("&identifier=");
		Url.append(URLEncoder.encode(getIdentifier()));

		Url.append("&projectId=");
		// The project id is an int, so it needs no encoding.
		Url.append(getProjectId());

		Url.append("&idPianoWeek=");
		Url.append(URLEncoder.encode(planning.weeks));
		Url.append("&idPianoDay=");
		Url.append(URLEncoder.encode(planning.days));
		Url.append("&idTree=");
		Url.append(URLEncoder.encode(planning.intervenants));
		Url.append("&width=");
		Url.append(planning.width);
		Url.append("&height=");
		Url.append(planning.height);
		Url.append("&lunchName=");
		Url.append(URLEncoder.encode(planning.lunchName));
		Url.append("&displayMode=");
		Url.append(planning.displayMode);
		Url.append("&showLoad=");
		Url.append(planning.showLoad);
		Url.append("&compt=");
		// The current time in milliseconds makes every URL distinct, so a cached image is not
		// reused.
		Url.append(System.currentTimeMillis());
		Url.append("&reload=reload");
		Url.append("&displayConfId=");
		Url.append(planning.displayConfId);

		return Url.toString();
	}

	public String getTimetableUrl(TimetableUrl planning) {
		return getTimetableUrl(planning, null);
	}

	/**
	 * Return a user.
	 * 
	 * @param idUser
	 *          identifier of the user.
	 * @param details
	 *          of the result.
	 */
	public Element getUser(int idUser, int details)
			throws RemoteException, ProjectNotFoundException, SQLException, AdeException {
		return getRoot(getRemote().getUser(getIdentifier(), idUser, details));
	}

	/**
	 * Return the connected user.
	 * 
	 * @param idUser
	 *          identifier of the user.
	 */
	public Element getConnectedUser(int idUser)
			throws RemoteException, ProjectNotFoundException, SQLException, AdeException {
		// Calls getRoot on the returned message directly, not through the null-tolerant helper, so
		// a null message throws NullPointerException.
		return getRemote().getConnectedUser(getIdentifier(), idUser).getRoot();
	}

	/**
	 * Return the users.
	 * 
	 * @param details
	 *          of the result.
	 */
	public Element getUsers(int details)
			throws RemoteException, ProjectNotFoundException, SQLException, AdeException {
		// Uses 6 as the default type when only details are given.
		return getUsers(details, 6);
	}

	/**
	 * Return the users.
	 * 
	 * @param details
	 *          of the result.
	 * @param type
	 */
	public Element getUsers(int details, int type)
			throws RemoteException, ProjectNotFoundException, SQLException, AdeException {
		return getRoot(getRemote().getUsers(getIdentifier(), details, type));
	}

	/**
	 * Return the week names for the current project.
	 */
	public Element getWeekNames()
			throws RemoteException, ProjectNotFoundException {
		return getRoot(getRemote().getWeekNames(getIdentifier(), getProjectId()));
	}

	/**
	 * Remove the activity.
	 * 
	 * @param idActivity
	 *          identifier of an activity for that project.
	 */
	public void removeActivity(int idActivity)
			throws RemoteException, ProjectNotFoundException, AdeException {
		getRemote().removeCourse(getIdentifier(), getProjectId(), idActivity);
	}

	/**
	 * Remove a folder of activities.
	 * 
	 * @param idFolder
	 *          identifier of a folder for that project.
	 */
	public void removeFolder(int idFolder)
			throws RemoteException, ProjectNotFoundException, AdeException {
		getRemote().removeFolder(getIdentifier(), getProjectId(), idFolder);
	}

	/**
	 * Remove a participant from an activity.
	 * 
	 * @param idActivity
	 *          identifier of an activity for that project.
	 * @param type
	 *          the participants type to remove.
	 */
	public void removeActivityParticipant(int idActivity, int type)
			throws RemoteException, ProjectNotFoundException, AdeException {
		getRemote().removeCourseParticipant(getIdentifier(), getProjectId(), idActivity, type);
	}

	/**
	 * Remove a participant node from an activity.
	 * 
	 * @param idActivity
	 *          identifier of an activity for that project.
	 * @param id
	 *          the node to remove.
	 */
	public void removeActivityParticipantNode(int idActivity, int id)
			throws RemoteException, ProjectNotFoundException, AdeException {
		getRemote().removeCourseParticipantNode(getIdentifier(), getProjectId(), idActivity, id);
	}

	/**
	 * Remove the group.
	 * 
	 * @param idGroup
	 *          identifier of the group.
	 */
	public void removeGroup(int idGroup)
			throws RemoteException, ProjectNotFoundException, AdeException {
		getRemote().removeGroup(getIdentifier(), idGroup);
	}

	/**
	 * Remove the user.
	 * 
	 * @param idUser
	 *          identifier of the user.
	 */
	public void removeUser(int idUser)
			throws RemoteException, ProjectNotFoundException, AdeException {
		getRemote().removeUser(getIdentifier(), idUser);
	}

	/**
	 * Remove a link between activities.
	 * 
	 * @param idLink
	 *          identifier of a link for that project.
	 */
	public void removeLink(int idLink)
			throws RemoteException, ProjectNotFoundException, AdeException {
		getRemote().removeLink(getIdentifier(), getProjectId(), idLink);
	}

	/**
	 * Remove an activity from a link.
	 * 
	 * @param idLink
	 *          identifier of a link for that project.
	 * @param idActivity
	 *          identifier of an activity for that project.
	 */
	public void removeLinkActivity(int idLink, int idActivity)
			throws RemoteException, ProjectNotFoundException, AdeException {
		getRemote().removeLinkCourse(getIdentifier(), getProjectId(), idLink, idActivity);
	}

	/**
	 * Remove the participant.
	 * 
	 * @param idParticipant
	 *          identifier of the participant.
	 */
	public void removeParticipant(int idParticipant)
			throws RemoteException, ProjectNotFoundException, AdeException {
		getRemote().removeEntity(getIdentifier(), getProjectId(), idParticipant);
	}

	/**
	 * Remove a project.
	 * 
	 * @param idProject
	 *          identifier of a project.
	 */
	public void removeProject(int idProject)
			throws RemoteException, ProjectNotFoundException, AdeException {
		getRemote().removeProject(getIdentifier(), idProject);
	}

	/**
	 * Set the availabilities for an activity.
	 * 
	 * @param idActivity
	 *          identifier of an activity for that project.
	 * @param idDay
	 *          day number. Starting from 0.
	 * @param idWeek
	 *          week number. Starting from 0.
	 * @param idHour
	 *          hour number. Starting from 0.
	 * @param preference
	 *          - 0 = "not_available"
	 *          - 1 = "minimal_priority"
	 *          - 2 = "medium_priority"
	 *          - 3 = "maximal_priority"
	 */
	public void setActivityAvailabilities(int idActivity, int idDay, int idWeek,
			int idHour, int size, int preference)
			throws RemoteException, ProjectNotFoundException, AdeException {
		String slide = "";
		// Maps preference 0 to 3 to the slot availability strings. Any other value leaves the
		// empty string, which is passed to the server unchanged.
		if (preference == 0) {
			slide = NOT_AVAILABLE;
		} else if (preference == 1) {
			slide = MINIMAL_PRIORITY;
		} else if (preference == 2) {
			slide = MEDIUM_PRIORITY;
		} else if (preference == 3) {
			slide = MAXIMAL_PRIORITY;
		}
		getRemote().setCourseDispos(getIdentifier(), getProjectId(),
				idActivity, idDay, idWeek, idHour, size, slide);
	}

	/**
	 * Replace the participants of an activity.
	 * 
	 * @param idActivity
	 *          identifier of an activity for that project.
	 * @param xhtml
	 *          all participants of all types for this activity.
	 * @see AdeBean#getActivityById
	 */
	public Element setActivityParticipants(int idActivity, Element xhtml)
			throws AdeException, ProjectNotFoundException, JDOMException, RemoteException {
		// The element is sent as a serialized string, so a serialization failure sends an empty
		// string.
		return getRoot(getRemote().setCourseParticipants(
				getIdentifier(), getProjectId(), idActivity, getString(xhtml), false));
	}

	/**
	 * Set the properties of the calendar.
	 * 
	 * @param t
	 *          the calendar settings.
	 */
	public void setCalendar(CalendarSettings t)
			throws RemoteException, ProjectNotFoundException, AdeException {
		getRemote().setCalendar(getIdentifier(), getProjectId(), t);
	}

	/**
	 * Set the availabilities for an participant.
	 * 
	 * @param idParticipant
	 *          identifier of a participant for that project.
	 * @param idDay
	 *          day number. Starting from 0.
	 * @param idWeek
	 *          week number. Starting from 0.
	 * @param idHour
	 *          hour number. Starting from 0.
	 * @param preference
	 *          - 0 <tt>not_available</tt>
	 *          - 1 <tt>minimal_priority</tt>
	 *          - 2 <tt>medium_priority</tt>
	 *          - 3 <tt>maximal_priority</tt>
	 */
	public void setParticipantAvailabilities(int idParticipant, int idDay, int idWeek,
			int idHour, int size, int preference)
			throws RemoteException, ProjectNotFoundException, AdeException {
		// Same 0 to 3 mapping as setActivityAvailabilities. This overload always passes true as
		// the last flag.
		String slide = "";
		if (preference == 0) {
			slide = NOT_AVAILABLE;
		} else if (preference == 1) {
			slide = MINIMAL_PRIORITY;
		} else if (preference == 2) {
			slide = MEDIUM_PRIORITY;
		} else if (preference == 3) {
			slide = MAXIMAL_PRIORITY;
		}
		getRemote().setEntityDispos(getIdentifier(), getProjectId(),
				idParticipant, idDay, idWeek, idHour, size, slide, true);
	}

	/**
	 * Set the availabilities for an participant.
	 * 
	 * @param idParticipant
	 *          identifier of a participant for that project.
	 * @param idDay
	 *          day number. Starting from 0.
	 * @param idWeek
	 *          week number. Starting from 0.
	 * @param idHour
	 *          hour number. Starting from 0.
	 * @param preference
	 *          - 0 <tt>not_available</tt>
	 *          - 1 <tt>minimal_priority</tt>
	 *          - 2 <tt>medium_priority</tt>
	 *          - 3 <tt>maximal_priority</tt>
	 */
	public boolean setParticipantAvailabilities(int idParticipant, int idDay, int idWeek,
			int idHour, int size, int preference, boolean scopeCompatible)
			throws RemoteException, ProjectNotFoundException, AdeException {
		// Same mapping; the caller's scopeCompatible flag is passed through and the server's
		// answer is returned.
		String slide = "";
		if (preference == 0) {
			slide = NOT_AVAILABLE;
		} else if (preference == 1) {
			slide = MINIMAL_PRIORITY;
		} else if (preference == 2) {
			slide = MEDIUM_PRIORITY;
		} else if (preference == 3) {
			slide = MAXIMAL_PRIORITY;
		}
		return getRemote().setEntityDispos(getIdentifier(), getProjectId(),
				idParticipant, idDay, idWeek, idHour, size, slide, scopeCompatible);
	}

	/**
	 * Update an activity.
	 * 
	 * @param idActivity
	 *          identifier of an activity of the current project.
	 * @param settings
	 *          of the activity.
	 * @see ActivitySettings
	 */
	public boolean updateActivity(int idActivity, ActivitySettings settings)
			throws RemoteException, ProjectNotFoundException, AdeException {
		return getRemote().updateCourse(getIdentifier(), getProjectId(), idActivity, settings);
	}

	/**
	 * Update the record of a group.
	 * 
	 * @param idGroup
	 *          identifier of the group.
	 * @param gsettings
	 *          the new group settings.
	 */
	public void updateGroup(int idGroup, GroupSettings gsettings)
			throws RemoteException, ProjectNotFoundException, AdeException {
		getRemote().updateGroup(getIdentifier(), idGroup, gsettings);
	}

	public void updateGroup(int idGroup, String name)
			throws RemoteException, ProjectNotFoundException, AdeException {
		getRemote().updateGroup(getIdentifier(), idGroup, new GroupSettings(name));
	}

	/**
	 * Update a link between activities.
	 * 
	 * @see LinkSettings
	 */
	public void updateLink(int idLink, LinkSettings t)
			throws RemoteException, ProjectNotFoundException, AdeException {
		getRemote().updateLink(getIdentifier(), getProjectId(), idLink, t);
	}

	/**
	 * Update a participant.
	 * 
	 * @param id
	 *          identifier of the participant to modify.
	 * @param t
	 *          the participant settings.
	 * @see ParticipantSettings
	 */
	public void updateParticipant(int id, ParticipantSettings t)
			throws RemoteException, ProjectNotFoundException, AdeException, EntityGroupError {
		getRemote().updateEntity(getIdentifier(), getProjectId(), id, t);
	}

	public Element addActivityParticipants(int idActivity, List TParticipants)
			throws RemoteException, ProjectNotFoundException, AdeException {
		return getRoot(getRemote().addCourseParticipants(
				getIdentifier(), getProjectId(), idActivity, TParticipants, false));
	}

	/*
	 * =================== Events Section ===========================
	 */

	/**
	 * Return the current date of the server for the project.
	 */
	public Element getCurrentDate() throws RemoteException, ProjectNotFoundException {
		return getRoot(getRemote().getCurrentDate(getIdentifier(), getProjectId()));
	}

	public java.util.Date getDate(int week, int nbWeekPerRow, int nbWeekPerYear)
			throws RemoteException, ProjectNotFoundException, AdeException {
		return getRemote().getDate(getIdentifier(), getProjectId(),
				week, nbWeekPerRow, nbWeekPerYear);
	}

	public Element getDate(java.util.Date date)
			throws RemoteException, ProjectNotFoundException, AdeException {
		return getRoot(getRemote().getDate(getIdentifier(), getProjectId(), date));
	}

	public Element getEventAvailabilities(int idEvent, int idActivity, int session, int repetition, int day, int size)
			throws RemoteException, ProjectNotFoundException {
		return getRoot(getRemote().getEventAvailabilities(getIdentifier(), getProjectId(),
				idEvent, idActivity, session, repetition, day, size));
	}

	public Element getParticipantById(int idParticipant)
			throws RemoteException, ProjectNotFoundException, NotFoundException {
		return getRoot(getRemote().getEntityById(getIdentifier(), getProjectId(), idParticipant, 0, false));
	}

	public Element getParticipantById(int idParticipant, int details)
			throws RemoteException, ProjectNotFoundException, NotFoundException {
		return getRoot(getRemote().getEntityById(
				getIdentifier(), getProjectId(), idParticipant, details, false));
	}

	public Element placeEvent(int idActivity, int session, int repetition,
			int idEvent, int day, int size, int duration)
			throws RemoteException, SQLException, AdeException {
		// -1 is passed in the duration position, after the given duration value.
		return getRoot(getRemote().placeEvent(getIdentifier(), getProjectId(),
				idEvent, idActivity, session, repetition, day, size, duration, -1, false, null, false, false));
	}

	public Element placeEvent(EventSettings creation, int day, int size, int duration)
			throws RemoteException, SQLException, AdeException {
		// Delegates with -1, no optimization and no engine settings.
		return placeEvent(creation, day, size, duration, -1, false, null);
	}

	public Element placeLunch(EventSettings creation, int day, int size, int duration, int duration2)
			throws RemoteException, ProjectNotFoundException, NotFoundException, AdeException {
		final int session = creation.getSession();
		final int repetition = creation.getRepetition();
		return getRoot(getRemote().placeLunch(getIdentifier(), getProjectId(),
				session, repetition, day, size, duration, duration2, false));
	}

	public Element placeEvent(EventSettings creation, int day, int size, int duration, int res)
			throws RemoteException, SQLException, AdeException {
		return placeEvent(creation, day, size, duration, res, false, null);
	}

	/**
	 * Place an event in the grid, at a particular grid position.
	 * 
	 * @param settings
	 *          to handle this event.
	 * @param idDay
	 *          week day. Starting from 0.
	 * @param idWeek
	 *          week period. Starting from 0.
	 * @param idHour
	 *          week hour. Starting from 0.
	 */
	public Element placeEvent(EventSettings settings, int idDay, int idWeek, int idHour, boolean optimization, EngineSettings engineSettings)
			throws RemoteException, SQLException, AdeException {
		// -1 is passed as the duration.
		return getRoot(getRemote().placeEvent(getIdentifier(), getProjectId(),
				settings.getEventId(), settings.getActivityId(), settings.getSession(), settings.getRepetition(),
				idDay, idWeek, idHour, -1, optimization, engineSettings, false, false));
	}

	/**
	 * Place an event in the grid, at a particular grid position.
	 * 
	 * @param creation
	 *          to handle this event.
	 * @param day
	 *          week day. Starting from 0.
	 * @param size
	 *          week period. Starting from 0.
	 * @param hour
	 *          week hour. Starting from 0.
	 * @param duration
	 *          the duration of the event.
	 */
	public Element placeEvent(EventSettings creation, int day, int size, int hour, int duration, boolean optimization, EngineSettings engineSettings)
			throws RemoteException, SQLException, AdeException {

		final int idActivity = creation.getActivityId();
		final int session = creation.getSession();
		final int idEvent = creation.getEventId();
		final int repetition = creation.getRepetition();

		return getRoot(getRemote().placeEvent(getIdentifier(), getProjectId(),
				idEvent, idActivity, session, repetition, day, size, hour, duration, optimization, engineSettings, false, false));
	}

	public Element placeEvent(EventSettings creation, int day, int size, int hour, AdeList vtparts)
			throws RemoteException, SQLException, AdeException {
		return placeEvent(creation, day, size, hour, vtparts, false, null);
	}

	/**
	 * Place an event in the grid, at a particular grid position.
	 * 
	 * @param creation
	 *          to handle this event.
	 * @param day
	 *          week day. Starting from 0.
	 * @param size
	 *          week period. Starting from 0.
	 * @param hour
	 *          week hour. Starting from 0.
	 * @param vtparts
	 *          participants of this event.
	 */
	public Element placeEvent(EventSettings creation, int day, int size, int hour, AdeList vtparts, boolean optimization, EngineSettings engineSettings)
			throws RemoteException, SQLException, AdeException {
		final int idEvent = creation.getEventId();
		final int idActivity = creation.getActivityId();
		final int session = creation.getSession();
		final int repetition = creation.getRepetition();

		return getRoot(getRemote().placeEvent(getIdentifier(), getProjectId(),
				idEvent, idActivity, session, repetition, day, size, hour, vtparts, optimization, engineSettings, false, false));
	}

	public Element moveGroupEvents(EventSettings creation, List idEvents, int idDay1, int idDay2, int idHour)
			throws RemoteException, SQLException, AdeException {
		return getRoot(getRemote().moveGroupEvents(getIdentifier(), getProjectId(),
				creation, idEvents, idDay1, idDay2, idHour, false));
	}

	public Element moveGroupEvents(EventSettings creation, List idEvents, int idDay1, int idDay2, int idHour, int idActivity2)
			throws RemoteException, SQLException, AdeException {
		return getRoot(getRemote().moveGroupEvents(getIdentifier(), getProjectId(),
				creation, idEvents, idDay1, idDay2, idHour, idActivity2, false));
	}

	/**
	 * Set a new duration for an event.
	 * 
	 * @param creation
	 *          event to resize.
	 * @param duration
	 *          new duration.
	 */
	public Element resizeEvent(EventSettings creation, int duration)
			throws RemoteException, AdeException, ProjectNotFoundException {
		return getRoot(getRemote().resizeEvent(getIdentifier(), getProjectId(), creation, duration, false));
	}

	public Element getEventById(EventSettings settings)
			throws RemoteException, ProjectNotFoundException, NotFoundException {
		final int idActivity = settings.getActivityId();
		final int idEvent = settings.getEventId();
		final int session = settings.getSession();
		final int repetition = settings.getRepetition();

		return getRoot(getRemote().getEventById(getIdentifier(), getProjectId(),
				idEvent, idActivity, session, repetition, 8, false));
	}

	public Element getEventById(EventSettings settings, int details)
			throws RemoteException, ProjectNotFoundException, NotFoundException {
		final int session = settings.getSession();
		final int repetition = settings.getRepetition();
		final int idEvent = settings.getEventId();
		final int idActivity = settings.getActivityId();

		return getRoot(getRemote().getEventById(getIdentifier(), getProjectId(),
				idEvent, idActivity, session, repetition, details, false));
	}

	public void removeEvent(int idEvent, int session, int repetition)
			throws RemoteException, ProjectNotFoundException, AdeException {
		// -1 is passed in the activity position; the EventSettings overload passes the real
		// activity id.
		getRemote().removeEvent(getIdentifier(), getProjectId(),
				idEvent, -1, session, repetition);
	}

	/**
	 * Test whether it can place the event or not.
	 * 
	 * @param idActivity
	 *          identifier of an activity for that project.
	 * @param idInstructor
	 *          identifier of a instructor for that project.
	 * @param session
	 *          the session.
	 * @param idEvent
	 *          the event.
	 * @param idDay
	 *          week day.
	 *          Starting from 0.
	 * @param idWeek
	 *          week period.
	 *          Starting from 0.
	 * @param idHour
	 *          week hour.
	 *          Starting from 0.
	 */
	public boolean testPlaceEvent(int idActivity, int idInstructor, int session, int idEvent, int idDay,
			int idWeek, int idHour)
			throws ProjectNotFoundException, RemoteException, SQLException, AdeException, EntityGroupError {

		// -1 is passed as the last argument of the remote test.
		return getRemote().testPlaceEvent(getIdentifier(), getProjectId(),
				idActivity, idInstructor, session, idEvent, idDay, idWeek, idHour, -1);
	}

	/**
	 * Create a new cost and return its identifier.
	 * 
	 * @param name
	 *          the cost name.
	 * @param value
	 *          of the cost.
	 */
	public int createCost(String name, double value)
			throws ProjectNotFoundException, RemoteException, AdeException {
		return getRemote().createCost(getIdentifier(), getProjectId(), new CostSettings(name, value));
	}

	/**
	 * Duplicate a participant and return its identifier.
	 * 
	 * @param idParticipant
	 *          identifier of a participant for that project.
	 */
	public int duplicateParticipant(int idParticipant)
			throws RemoteException, ProjectNotFoundException, AdeException {
		return getRemote().duplicateEntity(getIdentifier(), getProjectId(), idParticipant);
	}

	/**
	 * Duplicate a project.
	 * 
	 * @param idProject
	 *          project to duplicate.
	 * @return the new project identifier.
	 */
	public int duplicateProject(int idProject)
			throws ProjectNotFoundException, RemoteException, AdeException {
		return getRemote().duplicateProject(getIdentifier(), idProject);
	}

	/**
	 * Export a project to an XML file.
	 * 
	 * @param idProject
	 *          the project Id.
	 * @param filename
	 *          the path of the xml file.
	 */
	public void exportXMLFile(int idProject, String filename)
			throws ProjectNotFoundException, RemoteException, AdeException, IOException {
		getRemote().exportXMLFile(getIdentifier(), idProject, filename);
	}

	/**
	 * Return the link as a DOM object.
	 * 
	 * @param idLink
	 *          identifier.
	 * @exception NotFoundException
	 *              if the object doesn't exist.
	 * @exception ProjectNotFoundException
	 *              if the project has been removed remotely.
	 */
	public Element getLinkById(int idLink)
			throws RemoteException, ProjectNotFoundException, NotFoundException {
		return getRoot(getRemote().getLinkById(getIdentifier(), getProjectId(), idLink, 0));
	}

	/**
	 * Return the value of the parameter; the request is not used.
	 */
	public String getParameter(String key, HttpServletRequest request) {
		// The request is ignored, so this is the same as getParameter(key).
		return getParameter(key);
	}

	public Element getParticipantEventAvailabilities(
			int idEvent, int session, int idInstructor, int repetition, int day, int size, int action)
			throws RemoteException, ProjectNotFoundException, NotFoundException,
			AdeException, EntityGroupError {
		return getRoot(getRemote().getEntityEventAvailabilities(
				getIdentifier(), getProjectId(),
				idEvent, session, idInstructor, repetition, day, size, action));
	}

	/**
	 * Import an XML project file located on the server side.
	 * 
	 * @param file
	 *          path of the XML file to load.
	 * @return identifier of the project on the server.
	 */
	public int importXMLFile(String file)
			throws RemoteException, AdeException {
		return getRemote().importXMLFile(getIdentifier(), file);
	}

	/**
	 * Import an XML project file.
	 * 
	 * @param file
	 *          the XML file to load.
	 * @return identifier of the project on the server.
	 */
	public int importXMLFileDistant(String file)
			throws RemoteException, AdeException, InvalidFile {
		return getRemote().importXMLFileDistant(getIdentifier(), file);
	}

	/**
	 * Load a cookie by its key.
	 * The cookie name is prefixed with the login of the HTTP session.
	 * 
	 * @return the cookie value or <tt>null</tt> if none.
	 */
	public String loadCookie(String key, HttpServletRequest request) {
		// Any exception, such as a null request or a failing session lookup, makes this return
		// null instead of throwing.
		try {
			Cookie[] tcookies = request.getCookies();
			// The name is built the same way as in saveCookie, so a cookie is found only while the
			// same login is attached to the session.
			final String name = getCookieName(key, request);
			if (null != tcookies) {
				for (int n = 0; n < tcookies.length; n++) {
					Cookie Cookie2 = tcookies[n];
					if (Cookie2.getName().equals(name)) {
						return Cookie2.getValue();
					}
				}
			} else {
				return null;
			}
		} catch (Throwable e) {
			return null;
		}
		return null;
	}

	/**
	 * Shared by loadCookie and saveCookie so both derive the same cookie name.
	 */
	private String getCookieName(String key, HttpServletRequest request) {
		try {
			// The cookie name becomes "login-key", then goes through Util.getCleanedString. If the
			// login lookup throws, the bare key is returned. If only the cleaning throws, the
			// prefixed but uncleaned name is returned.
			final String login = WebSessions.getInstance().getLogin(request.getSession().getId());
			key = login + '-' + key;
			key = Util.getCleanedString(key);
		} catch (Exception e) {
		}
		return key;
	}

	/**
	 * Remove a cost.
	 */
	public void removeCost(int idCost)
			throws ProjectNotFoundException, RemoteException, AdeException {
		getRemote().removeCost(getIdentifier(), getProjectId(), idCost);
	}

	/**
	 * Remove a characteristic from the project.
	 * 
	 * @param idCaracteristic
	 *          identifier of an existing characteristic
	 */
	public void removeCaracteristic(int idCaracteristic)
			throws ProjectNotFoundException, RemoteException, AdeException {
		getRemote().removeCaracteristic(getIdentifier(), getProjectId(), idCaracteristic);
	}

	/**
	 * Save a cookie.
	 * The cookie name is prefixed with the login of the HTTP session.
	 * 
	 * @param key
	 *          the name of the cookie.
	 * @param content
	 *          value of the cookie.
	 */
	public void saveCookie(String key, String content, HttpServletResponse response, HttpServletRequest request) {
		// With a null response nothing is saved and no error is raised.
		if (null != response) {
			final String name = getCookieName(key, request);
			final Cookie cookie = new Cookie(name, content);
			cookie.setMaxAge(5 * 24 * 60 * 60 * 1000);
			response.addCookie(cookie);
		}
	}

	/**
	 * Set the default availabilities.
	 * 
	 * @param idDay
	 *          day number. Starting from 0.
	 * @param idWeek
	 *          week number. Starting from 0.
	 * @param idHour
	 *          hour number. Starting from 0.
	 * @param size
	 *          the number of hour.
	 * @param preference
	 *          - 0 = "not_available"
	 *          - 1 = "minimal_priority"
	 *          - 2 = "medium_priority"
	 *          - 3 = "maximal_priority"
	 */
	public void setDefaultAvailabilities(int idDay, int idWeek, int idHour, int size, int preference)
			throws ProjectNotFoundException, RemoteException, AdeException {
		// Same 0 to 3 mapping. An out-of-range preference sends the empty string.
		String slide = "";
		if (preference == 0) {
			slide = NOT_AVAILABLE;
		} else if (preference == 1) {
			slide = MINIMAL_PRIORITY;
		} else if (preference == 2) {
			slide = MEDIUM_PRIORITY;
		} else if (preference == 3) {
			slide = MAXIMAL_PRIORITY;
		}
		getRemote().setDefaultAvailabilities(getIdentifier(), getProjectId(),
				idDay, idWeek, idHour, size, slide);
	}

	public void setDefaultLunchTime(int idDay, int idWeek, int idHour, int size, int preference)
			throws ProjectNotFoundException, RemoteException, AdeException {
		// Same 0 to 3 mapping, applied to the default lunch time instead of default
		// availabilities.
		String slide = "";
		if (preference == 0) {
			slide = NOT_AVAILABLE;
		} else if (preference == 1) {
			slide = MINIMAL_PRIORITY;
		} else if (preference == 2) {
			slide = MEDIUM_PRIORITY;
		} else if (preference == 3) {
			slide = MAXIMAL_PRIORITY;
		}
		getRemote().setDefaultLunchTime(getIdentifier(), getProjectId(),
				idDay, idWeek, idHour, size, slide);
	}

	/**
	 * Set the default rights on a project.
	 * Each right level is 0 = none, 1 = read, 2 = use, 3 = rw.
	 * 
	 * @param ownerRights
	 *          the level of access for the owner.
	 * @param ownerGroupsRights
	 *          the level of access for the groups of the owners.
	 * @param allRights
	 *          the level of access for all users.
	 * @param dispos
	 *          the default availability.
	 * @param idCalendar
	 *          the calendar.
	 */
	public void setDefaultRights(int ownerRights, int ownerGroupsRights, int allRights, int dispos, int idCalendar)
			throws RemoteException, ProjectNotFoundException, AdeException {
		// Each right starts at NONE, so a level outside 0 to 3 ends up as NONE. For example (1, 3,
		// 7) becomes (read, rw, none).
		String Rights1 = NONE;
		String Rights2 = NONE;
		String Rights3 = NONE;

		if (ownerRights == 0) {
			Rights1 = NONE;
		} else if (ownerRights == 1) {
			Rights1 = READ;
		} else if (ownerRights == 2) {
			Rights1 = USE;
		} else if (ownerRights == 3) {
			Rights1 = RW;
		}

		if (ownerGroupsRights == 0) {
			Rights2 = NONE;
		} else if (ownerGroupsRights == 1) {
			Rights2 = READ;
		} else if (ownerGroupsRights == 2) {
			Rights2 = USE;
		} else if (ownerGroupsRights == 3) {
			Rights2 = RW;
		}

		if (allRights == 0) {
			Rights3 = NONE;
		} else if (allRights == 1) {
			Rights3 = READ;
		} else if (allRights == 2) {
			Rights3 = USE;
		} else if (allRights == 3) {
			Rights3 = RW;
		}
		setDefaultRights(Rights1, Rights2, Rights3, dispos, idCalendar);
	}

	/**
	 * Store a parameter; the response is not used.
	 * 
	 * @see #getParameter(String)
	 */
	public void setParameter(String key, String value, HttpServletResponse response) {
		// The response is ignored, so the value is applied only to the map and the session.
		setParameter(key, value);
	}

	/**
	 * Return all the permissions.
	 * 
	 * @param global
	 *          return global or specific permissions.
	 * @param verbatim
	 *          return string literals or not.
	 */
	public Element getAllPermissions(boolean global, boolean verbatim)
			throws RemoteException {
		return getRoot(getRemote().getAllPermissions(global, verbatim));
	}

	/**
	 * Grant a global permission to a user.
	 * 
	 * @param idUser
	 *          identifier of the user to modify.
	 * @param permissi
	 *          the permission.
	 */
	public void setGlobalPermission(int idUser, String permissi)
			throws RemoteException, ProjectNotFoundException, AdeException {
		getRemote().setGeneralPermission(getIdentifier(), idUser, permissi);
	}

	/**
	 * @param idUser
	 * @param permissi
	 * @see #setGlobalPermission
	 */
	public void setGlobalPermission(int idUser, int permissi)
			throws RemoteException, AdeException {
		getRemote().setGlobalPermission(getIdentifier(), idUser, permissi);
	}

	/**
	 * Grant a project permission to a user.
	 * 
	 * @param idUser
	 *          identifier of the user to modify.
	 * @param idProject
	 *          identifier of a project.
	 * @param permission
	 *          the permission as a string.
	 */
	public void setProjectPermission(int idUser, int idProject, String permission)
			throws RemoteException, ProjectNotFoundException, AdeException {
		getRemote().setProjectPermission(getIdentifier(), idUser, idProject, permission);
	}

	/**
	 * 
	 * @param idUser
	 * @param idProject
	 * @param permission
	 * @see #setProjectPermission
	 */
	public void setProjectPermission(int idUser, int idProject, int permission)
			throws RemoteException, ProjectNotFoundException, AdeException {
		getRemote().setProjectPermission(getIdentifier(), idUser, idProject, permission);
	}

	/**
	 * Remove a global permission from a user.
	 * 
	 * @param idUser
	 *          identifier of the user to modify.
	 * @param toRemove
	 *          the permission.
	 */
	public void removeGlobalPermission(int idUser, String toRemove)
			throws RemoteException, ProjectNotFoundException, AdeException {
		getRemote().removeGeneralPermission(getIdentifier(), idUser, toRemove);
	}

	/**
	 * 
	 * @param idUser
	 * @param toRemove
	 * @see #removeGlobalPermission
	 */
	public void removeGlobalPermission(int idUser, int toRemove)
			throws RemoteException, ProjectNotFoundException, AdeException {
		getRemote().removeGeneralPermission(getIdentifier(), idUser, toRemove);
	}

	/**
	 * Remove a permission on the project.
	 * 
	 * @param idUser
	 *          identifier of the user to modify.
	 * @param idProject
	 *          identifier of the project.
	 * @param permission
	 *          the permission.
	 * @see #setProjectPermission
	 */
	public void removeProjectPermission(int idUser, int idProject, String permission)
			throws RemoteException, ProjectNotFoundException, AdeException {
		getRemote().removeProjectPermission(getIdentifier(), idUser, idProject, permission);
	}

	/**
	 * 
	 * @param idUser
	 * @param idProject
	 * @param permission
	 * @see #removeProjectPermission
	 */
	public void removeProjectPermission(int idUser, int idProject, int permission)
			throws RemoteException, ProjectNotFoundException, AdeException {
		getRemote().removeProjectPermission(getIdentifier(), idUser, idProject, permission);
	}

	/**
	 * Set the rights of an activity.
	 * Each right level is 0 = none, 1 = read, 2 = use, 3 = rw.
	 * 
	 * @param idActivity
	 *          identifier of an activity for that project.
	 * @param ownerRights
	 *          the level of access for the owner.
	 * @param ownerGroupsRights
	 *          the level of access for the groups of the owners.
	 * @param allRights
	 *          the level of access for all users.
	 * @param dispos
	 *          the default availability.
	 * @param idCalendar
	 *          the calendar.
	 * @see #setRightsProject
	 * @see #setRightsParticipant
	 */
	public void setRightsActivity(int idActivity, int ownerRights, int ownerGroupsRights, int allRights, int dispos, int idCalendar)
			throws RemoteException, ProjectNotFoundException, AdeException {
		// Same 0 to 3 mapping as setDefaultRights; an unknown level stays NONE.
		String Rights1 = NONE;
		String Rights2 = NONE;
		String Rights3 = NONE;

		if (ownerRights == 0) {
			Rights1 = NONE;
		} else if (ownerRights == 1) {
			Rights1 = READ;
		} else if (ownerRights == 2) {
			Rights1 = USE;
		} else if (ownerRights == 3) {
			Rights1 = RW;
		}

		if (ownerGroupsRights == 0) {
			Rights2 = NONE;
		} else if (ownerGroupsRights == 1) {
			Rights2 = READ;
		} else if (ownerGroupsRights == 2) {
			Rights2 = USE;
		} else if (ownerGroupsRights == 3) {
			Rights2 = RW;
		}

		if (allRights == 0) {
			Rights3 = NONE;
		} else if (allRights == 1) {
			Rights3 = READ;
		} else if (allRights == 2) {
			Rights3 = USE;
		} else if (allRights == 3) {
			Rights3 = RW;
		}
		setRightsActivity(idActivity, Rights1, Rights2, Rights3, dispos, idCalendar);
	}

	/**
	 * Set the rights of a participant.
	 * Each right level is 0 = none, 1 = read, 2 = use, 3 = rw.
	 * 
	 * @param idParticipant
	 *          identifier of a participant for that project.
	 * @param ownerRights
	 *          the level of access for the owner.
	 * @param ownerGroupsRights
	 *          the level of access for the groups of the owners.
	 * @param allRights
	 *          the level of access for all users.
	 * @param dispos
	 *          the default availability.
	 * @param idCalendar
	 *          the calendar.
	 * @see #setRightsActivity
	 * @see #setRightsProject
	 */
	public void setRightsParticipant(int idParticipant, int ownerRights, int ownerGroupsRights, int allRights, int dispos, int idCalendar)
			throws RemoteException, ProjectNotFoundException, AdeException {
		// Same 0 to 3 mapping; an unknown level stays NONE.
		String Rights1 = NONE;
		String Rights2 = NONE;
		String Rights3 = NONE;

		if (ownerRights == 0) {
			Rights1 = NONE;
		} else if (ownerRights == 1) {
			Rights1 = READ;
		} else if (ownerRights == 2) {
			Rights1 = USE;
		} else if (ownerRights == 3) {
			Rights1 = RW;
		}

		if (ownerGroupsRights == 0) {
			Rights2 = NONE;
		} else if (ownerGroupsRights == 1) {
			Rights2 = READ;
		} else if (ownerGroupsRights == 2) {
			Rights2 = USE;
		} else if (ownerGroupsRights == 3) {
			Rights2 = RW;
		}

		if (allRights == 0) {
			Rights3 = NONE;
		} else if (allRights == 1) {
			Rights3 = READ;
		} else if (allRights == 2) {
			Rights3 = USE;
		} else if (allRights == 3) {
			Rights3 = RW;
		}
		setRightsParticipant(idParticipant, Rights1, Rights2, Rights3, dispos, idCalendar);
	}

	/**
	 * Set the rights of a project.
	 * Each right level is 0 = none, 1 = read, 2 = use, 3 = rw.
	 * 
	 * @param idProject
	 *          identifier of a project to modify.
	 * @param ownerRights
	 *          the level of access for the owner.
	 * @param ownerGroupsRights
	 *          the level of access for the groups of the owners.
	 * @param allRights
	 *          the level of access for all users.
	 * @param dispos
	 *          the default availability.
	 * @param idCalendar
	 *          the calendar.
	 * @see #setRightsParticipant
	 * @see #setRightsActivity
	 */
	public void setRightsProject(int idProject, int ownerRights, int ownerGroupsRights, int allRights, int dispos, int idCalendar)
			throws RemoteException, ProjectNotFoundException, AdeException {
		// Same 0 to 3 mapping; an unknown level stays NONE.
		String Rights1 = NONE;
		String Rights2 = NONE;
		String Rights3 = NONE;

		if (ownerRights == 0) {
			Rights1 = NONE;
		} else if (ownerRights == 1) {
			Rights1 = READ;
		} else if (ownerRights == 2) {
			Rights1 = USE;
		} else if (ownerRights == 3) {
			Rights1 = RW;
		}

		if (ownerGroupsRights == 0) {
			Rights2 = NONE;
		} else if (ownerGroupsRights == 1) {
			Rights2 = READ;
		} else if (ownerGroupsRights == 2) {
			Rights2 = USE;
		} else if (ownerGroupsRights == 3) {
			Rights2 = RW;
		}

		if (allRights == 0) {
			Rights3 = NONE;
		} else if (allRights == 1) {
			Rights3 = READ;
		} else if (allRights == 2) {
			Rights3 = USE;
		} else if (allRights == 3) {
			Rights3 = RW;
		}
		setRightsProject(idProject, Rights1, Rights2, Rights3, dispos, idCalendar);
	}

	/**
	 * Update the value of a cost for a participant of an activity.
	 * 
	 * @param idActivity
	 *          identifier of an activity for that project.
	 * @param idInstructor
	 *          identifier of a participant for that project.
	 * @param idCost
	 *          identifier of a cost.
	 * @param value
	 *          of the cost.
	 */
	public void updateActivityParticipantCost(int idActivity, int idInstructor, int idCost, double value)
			throws ProjectNotFoundException, RemoteException, AdeException {
		// The cost name is left empty here; only the value is sent.
		getRemote().updateActivityParticipantCost(
				getIdentifier(), getProjectId(), idActivity, idInstructor, idCost, new CostSettings("", value));
	}

	/**
	 * Update the value of a load for a participant of an activity.
	 * 
	 * @param idActivity
	 *          identifier of an activity for that project.
	 * @param idInstructor
	 *          identifier of a participant for that project.
	 * @param value
	 *          of the load.
	 */
	public void updateActivityParticipantLoad(int idActivity, int idInstructor, double value)
			throws ProjectNotFoundException, RemoteException, AdeException {
		getRemote().updateActivityParticipantLoad(
				getIdentifier(), getProjectId(), idActivity, idInstructor, value);
	}

	/**
	 * Update a cost of the project.
	 * 
	 * @param idCost
	 *          identifier of a cost.
	 * @param costName
	 *          the name of the cost.
	 * @param value
	 *          of the cost.
	 */
	public void updateCost(int idCost, String costName, double value)
			throws ProjectNotFoundException, RemoteException, AdeException {
		getRemote().updateCost(getIdentifier(), getProjectId(),
				idCost, new CostSettings(costName, value));
	}

	/**
	 * Update the value of a cost for a participant.
	 * 
	 * @param idParticipant
	 *          identifier of a participant for that project.
	 * @param idCost
	 *          identifier of a cost.
	 * @param value
	 *          of the cost.
	 */
	public void updateParticipantCost(int idParticipant, int idCost, double value)
			throws ProjectNotFoundException, RemoteException, AdeException, EntityGroupError {
		// The cost name is left empty here; only the value is sent.
		getRemote().updateEntityCost(
				getIdentifier(), getProjectId(), idParticipant, idCost, new CostSettings("", value));
	}

	/**
	 * Update a project.
	 * 
	 * @param idProject
	 *          project id
	 * @param name
	 *          of the project.
	 */
	public void updateProject(int idProject, String name)
			throws ProjectNotFoundException, RemoteException, AdeException {
		getRemote().updateProject(getIdentifier(), idProject, new ProjectSettings(name));
	}

	/**
	 * Update a user.
	 * 
	 * @param idUser
	 *          identifier of the user to modify.
	 * @param settings
	 *          the user settings.
	 */
	public void updateUser(int idUser, UserSettings settings)
			throws RemoteException, ProjectNotFoundException, AdeException {
		getRemote().updateUser(getIdentifier(), idUser, settings);
	}

	/**
	 * Null-tolerant unwrap: a null message from the server becomes a null Element instead of an
	 * exception.
	 */
	private Element getRoot(XmlMessage xml) {
		return null == xml ? null : xml.getRoot();
	}

	public int createCost(CostSettings settings)
			throws ProjectNotFoundException, RemoteException, AdeException {
		return getRemote().createCost(getIdentifier(), getProjectId(), settings);
	}

	/**
	 * Create a characteristic which can be added to a participant.
	 * 
	 * @param settings
	 *          of the characteristic to create.
	 */
	public int createCaracteristic(CaracteristicSettings settings)
			throws ProjectNotFoundException, RemoteException, AdeException {
		return getRemote().createCaracteristic(getIdentifier(), getProjectId(), settings);
	}

	public int createGroup(GroupSettings g)
			throws RemoteException, AdeException {
		return getRemote().createGroup(getIdentifier(), g);
	}

	public int createProject(ProjectSettings projectSettings)
			throws RemoteException, ProjectNotFoundException, AdeException {
		return getRemote().createProject(getIdentifier(), projectSettings);
	}

	public int duplicateParticipant(int idParticipant, boolean connected)
			throws RemoteException, ProjectNotFoundException, AdeException {
		return getRemote().duplicateEntity(getIdentifier(), getProjectId(), idParticipant, connected, true, false);
	}

	/**
	 * Return the activities matching the filter.
	 * 
	 * @param filter
	 *          the filter of the activities.
	 * @param details
	 *          the details to return.
	 */
	public Element getActivities(FiltersActivities filter, int details)
			throws RemoteException, ProjectNotFoundException {
		return getRoot(getRemote().getCourses(getIdentifier(), getProjectId(),
				filter, details, false));
	}

	/**
	 * Return the activities matching the filter as a tree.
	 * 
	 * @param filter
	 * @param details
	 * @see #getActivities
	 */
	public Element getTreeActivities(FiltersActivities filter, int details)
			throws RemoteException, ProjectNotFoundException {
		return getRoot(getRemote().getCourseTree(getIdentifier(), getProjectId(),
				filter, details, false, false));
	}

	/**
	 * Return the calendar of the current project.
	 */
	public Element getCalendar()
			throws RemoteException, ProjectNotFoundException {
		return getRoot(getRemote().getCalendar(getIdentifier(), getProjectId(), null));
	}

	/**
	 * Return the costs.
	 */
	public Element getCosts()
			throws RemoteException, ProjectNotFoundException {
		return getRoot(getRemote().getCosts(getIdentifier(), getProjectId(), false));
	}

	public Element getCostById(int id)
			throws ProjectNotFoundException, NotFoundException, RemoteException {
		return getRoot(getRemote().getCostById(getIdentifier(), getProjectId(), id, false));
	}

	/**
	 * Return a characteristic.
	 * 
	 * @param idCaracteristic
	 *          identifier of a characteristic
	 */
	public Element getCaracteristicById(int idCaracteristic)
			throws ProjectNotFoundException, NotFoundException, RemoteException {
		return getRoot(getRemote().getCaracteristicById(getIdentifier(), getProjectId(), idCaracteristic, false));
	}

	/**
	 * Return the characteristics which can be added to a participant.
	 */
	public Element getCaracteristics()
			throws RemoteException, ProjectNotFoundException {
		return getRoot(getRemote().getCaracteristic(getIdentifier(), getProjectId(), false));
	}

	public Element getEventAvailabilities(EventSettings settings, int day, int size)
			throws RemoteException, ProjectNotFoundException {
		final int idEvent = settings.getEventId();
		final int idActivity = settings.getActivityId();
		final int session = settings.getSession();
		final int repetition = settings.getRepetition();

		return getRoot(getRemote().getEventAvailabilities(getIdentifier(), getProjectId(),
				idEvent, idActivity, session, repetition, day, size));
	}

	/**
	 * Return the events of the current project matching the filter.
	 * 
	 * @param filter
	 *          the filter, or <tt>null</tt> for no filter.
	 */
	public Element getEvents(FiltersEvents filter)
			throws RemoteException, ProjectNotFoundException {
		// A null filter is forwarded as null, meaning no filter; detail level 8 is used.
		if (filter != null) {
			return getRoot(getRemote().getEvents(getIdentifier(), getProjectId(), filter.getFilters(), 8, false));
		} else {
			return getRoot(getRemote().getEvents(getIdentifier(), getProjectId(), null, 8, false));
		}
	}

	/**
	 * Return the events of the current project matching the filter.
	 * 
	 * @param details
	 *          the details to return.
	 */
	public Element getEvents(FiltersEvents filter, int details)
			throws RemoteException, ProjectNotFoundException {
		if (filter != null) {
			return getRoot(getRemote().getEvents(getIdentifier(), getProjectId(), filter.getFilters(), details, false));
		} else {
			return getRoot(getRemote().getEvents(getIdentifier(), getProjectId(), null, details, false));
		}
	}

	public Element getInstructors(FiltersParticipants filter, int details)
			throws RemoteException, ProjectNotFoundException {
		// Same as getCategory with the category "instructor".
		return getCategory(filter, "instructor", details);
	}

	public Element getLinks(FiltersLinks t)
			throws RemoteException, ProjectNotFoundException, NotFoundException {
		return getRoot(getRemote().getLinks(getIdentifier(), getProjectId(), t, 0));
	}

	public Element getParticipantEventAvailabilities(EventSettings settings,
			int day, int size, int action)
			throws RemoteException, ProjectNotFoundException, NotFoundException,
			AdeException, EntityGroupError {
		final int idEvent = settings.getEventId();
		final int idActivity = settings.getActivityId();
		final int session = settings.getSession();
		final int repetition = settings.getRepetition();

		return getRoot(getRemote().getEntityEventAvailabilities(getIdentifier(), getProjectId(),
				idEvent, idActivity, session, repetition, day, size, action));
	}

	/**
	 * Return the information of a project.
	 */
	public Element getProjectInfo(int projectId)
			throws RemoteException, AdeException, SQLException {
		return getRoot(getRemote().getProjectInfo(getIdentifier(), projectId));
	}

	/**
	 * Return the members of a category.
	 * 
	 * @param filter
	 *          - used for query.
	 * @param category
	 *          - instructor, trainee, room, resource ...
	 * @param details
	 *          - details to return.
	 */
	public Element getCategory(FiltersParticipants filter, String category, int details)
			throws RemoteException, ProjectNotFoundException {
		return getRoot(getRemote().getCategory(getIdentifier(), getProjectId(),
				filter, category, details, false));
	}

	/**
	 * Return the participants of the resource category.
	 */
	public Element getResources(FiltersParticipants filter, int details)
			throws RemoteException, ProjectNotFoundException {
		return getCategory(filter, "resource", details);
	}

	/**
	 * Return the participants of the room category.
	 */
	public Element getRooms(FiltersParticipants filter, int details)
			throws RemoteException, ProjectNotFoundException {
		return getCategory(filter, "room", details);
	}

	/**
	 * Serializes the element with XmlWriter. On IOException the stack trace is printed and an
	 * empty string is returned, not null.
	 */
	public static String getString(Element element) {
		String resultString = "";
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			XmlWriter xmlwriter = new XmlWriter(out, false);
			xmlwriter.outputXML(element);
			xmlwriter.close();
			// ByteArrayOutputStream.toString decodes the bytes with the platform default charset.
			resultString = out.toString();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return resultString;
	}

	/**
	 * Return the participants of the trainee category.
	 */
	public Element getTrainees(FiltersParticipants filter, int details)
			throws RemoteException, ProjectNotFoundException {
		return getCategory(filter, "trainee", details);
	}

	/**
	 * Return the tree of participants.
	 * 
	 * @param filter
	 *          - set optional parameters.
	 * @param details
	 *          - participant details.
	 */
	public Element getTree(FiltersParticipants filter, int details)
			throws RemoteException, ProjectNotFoundException {
		return getRoot(getRemote().getIntervenant(
				getIdentifier(), getProjectId(), filter, details, false));
	}

	/**
	 * Return the tree of the members of a category.
	 * 
	 * @param filter
	 *          - filter for optional query.
	 * @param category
	 *          - instructor, trainee, room, resource ...
	 * @param details
	 *          - details to return.
	 */
	public Element getTreeCategory(FiltersParticipants filter, String category, int details)
			throws RemoteException, ProjectNotFoundException {
		return getRoot(getRemote().getTreeCategory(
				getIdentifier(), getProjectId(), filter, category, details, false));
	}

	/**
	 * Return the tree of the instructors.
	 * 
	 * @param filter
	 *          - used for query.
	 * @param details
	 *          - details to return.
	 */
	public Element getTreeInstructors(FiltersParticipants filter, int details)
			throws RemoteException, ProjectNotFoundException {
		return getTreeCategory(filter, "instructor", details);
	}

	/**
	 * Return the tree of the resources.
	 */
	public Element getTreeResources(FiltersParticipants filter, int details)
			throws RemoteException, ProjectNotFoundException {
		return getTreeCategory(filter, "resource", details);
	}

	/**
	 * Return the tree of the rooms.
	 */
	public Element getTreeRooms(FiltersParticipants filter, int details)
			throws RemoteException, ProjectNotFoundException {
		return getTreeCategory(filter, "room", details);
	}

	/**
	 * Return the tree of the trainees.
	 */
	public Element getTreeTrainees(FiltersParticipants filter, int details)
			throws RemoteException, ProjectNotFoundException {
		return getTreeCategory(filter, "trainee", details);
	}

	/**
	 * Lock an event date.
	 * 
	 * @param idEvent
	 *          identifier to lock.
	 * @param session
	 *          of the event.
	 * @param repetition
	 *          of the event.
	 */
	public void lockEventDate(int idEvent, int session, int repetition)
			throws ProjectNotFoundException, RemoteException, NotFoundException {
		getRemote().lockEventDate(getIdentifier(), getProjectId(), idEvent, session, repetition);
	}

	/**
	 * Lock an event date.
	 * 
	 * @param settings
	 *          the event to lock.
	 */
	public void lockEventDate(EventSettings settings)
			throws ProjectNotFoundException, RemoteException, NotFoundException {
		final int idEvent = settings.getEventId();
		final int session = settings.getSession();
		final int repetition = settings.getRepetition();

		getRemote().lockEventDate(getIdentifier(), getProjectId(), idEvent, session, repetition);
	}

	/**
	 * Lock participants of an event.
	 * 
	 * @param idEvent
	 *          identifier to lock.
	 */
	public void lockEventParticipants(int idEvent, int session, int repetition)
			throws ProjectNotFoundException, RemoteException, NotFoundException {
		getRemote().lockEventParticipants(
				getIdentifier(), getProjectId(), idEvent, session, repetition);
	}

	public void lockEventParticipants(EventSettings settings)
			throws ProjectNotFoundException, RemoteException, NotFoundException {
		final int idEvent = settings.getEventId();
		final int session = settings.getSession();
		final int repetition = settings.getRepetition();

		getRemote().lockEventParticipants(
				getIdentifier(), getProjectId(), idEvent, session, repetition);
	}

	/**
	 * Remove an event.
	 * 
	 * @param settings
	 *          the event to delete.
	 */
	public void removeEvent(EventSettings settings)
			throws RemoteException, ProjectNotFoundException, AdeException {
		final int idEvent = settings.getEventId();
		final int session = settings.getSession();
		final int idActivity = settings.getActivityId();
		final int repetition = settings.getRepetition();

		getRemote().removeEvent(getIdentifier(), getProjectId(), idEvent, idActivity, session, repetition);
	}

	/**
	 * Remove a lunch time.
	 * 
	 * @param session
	 *          of the event.
	 * @param repetition
	 *          of the event.
	 * @param idEvent
	 *          identifier lunch to remove.
	 */
	public void removeLunch(int session, int idEvent, int repetition)
			throws ProjectNotFoundException, NotFoundException, AdeException, RemoteException {
		// Arguments are passed as event, repetition, session, which is not the parameter order of
		// this method.
		getRemote().removeLunch(getIdentifier(), getProjectId(), idEvent, repetition, session);
	}

	public void setActivityAvailabilities(int idActivity, int idDay, int idWeek, int idHour, int size, String slide)
			throws RemoteException, ProjectNotFoundException, AdeException {
		getRemote().setCourseDispos(getIdentifier(), getProjectId(),
				idActivity, idDay, idWeek, idHour, size, slide);
	}

	/**
	 * Set the default availabilities.
	 * 
	 * @param idDay
	 *          day number.
	 * @param idWeek
	 *          week number.
	 * @param idHour
	 *          hour number.
	 * @param size
	 *          the number of hour.
	 * @param slide
	 *          "not_available", "minimal_priority", "medium_priority" or "maximal_priority".
	 */
	public void setDefaultAvailabilities(int idDay, int idWeek, int idHour, int size, String slide)
			throws ProjectNotFoundException, RemoteException, AdeException {
		getRemote().setDefaultAvailabilities(
				getIdentifier(), getProjectId(), idDay, idWeek, idHour, size, slide);
	}

	public void setDefaultLunchTimes(int idDay, int idWeek, int idHour, int size, String slide)
			throws ProjectNotFoundException, RemoteException, AdeException {
		getRemote().setDefaultLunchTime(
				getIdentifier(), getProjectId(), idDay, idWeek, idHour, size, slide);
	}

	public void setLunchTimes(int idActivity, int idDay, int idWeek, int idHour, int size, String slide)
			throws ProjectNotFoundException, RemoteException, AdeException {
		getRemote().setLunchTimes(
				getIdentifier(), getProjectId(), idActivity, idDay, idWeek, idHour, size, slide);
	}

	/**
	 * Update the default rights on a project.
	 * 
	 * @param ownerRights
	 *          the level of access for the owner.
	 * @param ownerGroupsRights
	 *          the level of access for the groups of the owners.
	 * @param allRights
	 *          the level of access for all users.
	 * @param dispos
	 *          the default availability.
	 * @param idCalendar
	 *          the calendar identifier.
	 */
	public void setDefaultRights(String ownerRights, String ownerGroupsRights, String allRights,
			int dispos, int idCalendar)
			throws RemoteException, ProjectNotFoundException, AdeException {
		getRemote().setDefaultRights(getIdentifier(),
				ownerRights, ownerGroupsRights, allRights, dispos, idCalendar);
	}

	/**
	 * Set the participants of the event.
	 * 
	 * @param eventSettings
	 *          the event and its participants.
	 */
	public boolean setEventParticipants(EventSettings eventSettings)
			throws ProjectNotFoundException, RemoteException, NotFoundException, AdeException, EntityGroupError {
		return getRemote().setEventParticipants(getIdentifier(), getProjectId(), eventSettings);
	}

	/**
	 * Set the duration of the lunch times of an activity.
	 * 
	 * @param idActivity
	 *          the identifier of the activity
	 * @param idDuration
	 *          the duration of the lunch time
	 */
	public void setLunchDuration(int idActivity, int idDuration)
			throws RemoteException, ProjectNotFoundException, AdeException, EntityGroupError {
		getRemote().setLunchDuration(getIdentifier(), getProjectId(), idActivity, idDuration);
	}

	/**
	 * Set the availabilities for a participant.
	 * 
	 * @param idParticipant
	 *          identifier of a participant for that project.
	 * @param idDay
	 *          day number.
	 * @param idWeek
	 *          week number.
	 * @param idHour
	 *          hour number.
	 * @param size
	 *          hour size.
	 * @param slide
	 *          the availability.
	 */
	public void setParticipantAvailabilities(int idParticipant, int idDay, int idWeek, int idHour, int size, String slide)
			throws RemoteException, ProjectNotFoundException, AdeException {
		getRemote().setEntityDispos(getIdentifier(), getProjectId(),
				idParticipant, idDay, idWeek, idHour, size, slide, true);
	}

	/**
	 * Set the availabilities for a participant.
	 * 
	 * @param idParticipant
	 *          identifier of a participant for that project.
	 * @param idDay
	 *          day number.
	 * @param idWeek
	 *          week number.
	 * @param idHour
	 *          hour number.
	 * @param size
	 *          hour size.
	 * @param slide
	 *          the availability.
	 */
	public boolean setParticipantAvailabilities(int idParticipant, int idDay, int idWeek, int idHour, int size, String slide, boolean testWorkstation)
			throws RemoteException, ProjectNotFoundException, AdeException {
		return getRemote().setEntityDispos(getIdentifier(), getProjectId(),
				idParticipant, idDay, idWeek, idHour, size, slide, testWorkstation);
	}

	public void setRightsActivity(int idActivity,
			String ownerRights, String ownerGroupsRights, String allRights,
			int dispos, int idCalendar)
			throws RemoteException, ProjectNotFoundException, AdeException {
		getRemote().setRightsCourse(getIdentifier(), getProjectId(),
				idActivity, ownerRights, ownerGroupsRights, allRights, dispos, idCalendar);
	}

	public void setRightsParticipant(int idInstructor,
			String ownerRights, String ownerGroupsRights, String allRights,
			int dispos, int idCalendar)
			throws RemoteException, ProjectNotFoundException, AdeException {
		getRemote().setRightsEntity(getIdentifier(), getProjectId(),
				idInstructor, ownerRights, ownerGroupsRights, allRights, dispos, idCalendar);
	}

	/**
	 * Switch the type of an activity.
	 * 
	 * @param idActivity
	 *          identifier of an activity for that project.
	 * @param discreteEvent
	 *          the requested mode.
	 */
	public void setActivityOrContinuous(int idActivity, int discreteEvent, boolean verbatim)
			throws AdeException, ProjectNotFoundException, RemoteException {
		getRemote().setActivityOrContinuous(
				getIdentifier(), getProjectId(), idActivity, discreteEvent, verbatim);
	}

	public void setActivityParticipantQuantity(int idActivity, int idParticipant, int quantity)
			throws AdeException, ProjectNotFoundException, RemoteException {
		getRemote().setActivityParticipantQuantity(
				getIdentifier(), getProjectId(), idActivity, idParticipant, quantity);
	}

	public void setRightsProject(int idProject,
			String ownerRights, String ownerGroupsRights, String allRights,
			int dispos, int idCalendar)
			throws RemoteException, ProjectNotFoundException, AdeException {
		getRemote().setRightsProject(getIdentifier(),
				idProject, ownerRights, ownerGroupsRights, allRights, dispos, idCalendar);
	}

	/**
	 * Test whether it can place the event or not.
	 * 
	 * @param idDay
	 *          week day.
	 *          Starting from 0.
	 * @param idWeek
	 *          week period.
	 *          Starting from 0.
	 * @param idHour
	 *          week hour.
	 *          Starting from 0.
	 */
	public boolean testPlaceEvent(EventSettings settings, int idDay,
			int idWeek, int idHour)
			throws ProjectNotFoundException, RemoteException, SQLException, AdeException, EntityGroupError {

		final int idActivity = settings.getActivityId();
		final int session = settings.getSession();
		final int idEvent = settings.getEventId();
		final int repetition = settings.getRepetition();

		// The event id is passed before the activity id, unlike the int overload, where the
		// activity id comes first.
		return getRemote().testPlaceEvent(getIdentifier(), getProjectId(),
				idEvent, idActivity, session, repetition, idDay, idWeek, idHour, -1);
	}

	/**
	 * Unload a project.
	 * 
	 * @param idProjet
	 *          identifier of a project.
	 */
	public void unloadProject(int idProjet)
			throws ProjectNotFoundException, RemoteException {
		getRemote().unloadProject(getIdentifier(), idProjet);
	}

	/**
	 * Unlock an event date.
	 * 
	 * @param idEvent
	 *          identifier to unlock.
	 * @param session
	 *          of the event.
	 * @param repetition
	 *          of the event.
	 */
	public void unlockEventDate(int idEvent, int session, int repetition)
			throws ProjectNotFoundException, RemoteException, NotFoundException, AdeException {
		getRemote().unlockEventDate(getIdentifier(), getProjectId(),
				idEvent, session, repetition);
	}

	/**
	 * Unlock an event date.
	 * 
	 * @param settings
	 *          the event to unlock.
	 */
	public void unlockEventDate(EventSettings settings)
			throws ProjectNotFoundException, RemoteException, NotFoundException, AdeException {
		final int sessionId = settings.getSession();
		final int eventId = settings.getEventId();
		final int repetitionId = settings.getRepetition();

		getRemote().unlockEventDate(getIdentifier(), getProjectId(),
				eventId, sessionId, repetitionId);
	}

	/**
	 * Unlock participants of the event.
	 * 
	 * @param idEvent
	 *          identifier to unlock.
	 * @param session
	 *          of the event.
	 * @param repetition
	 *          of the event.
	 */
	public void unlockEventParticipants(int idEvent, int session, int repetition)
			throws ProjectNotFoundException, RemoteException, NotFoundException {
		getRemote().unlockEventParticipants(
				getIdentifier(), getProjectId(), idEvent, session, repetition);
	}

	/**
	 * Unlock participants of the event.
	 * 
	 * @param settings
	 *          the event to unlock.
	 */
	public void unlockEventParticipants(EventSettings settings)
			throws ProjectNotFoundException, RemoteException, NotFoundException {
		final int sessionId = settings.getSession();
		final int eventId = settings.getEventId();
		final int repetitionId = settings.getRepetition();

		getRemote().unlockEventParticipants(
				getIdentifier(), getProjectId(), eventId, sessionId, repetitionId);
	}

	public void updateActivityParticipantCost(int idActivity, int idInstructor,
			int idCost, CostSettings settings)
			throws ProjectNotFoundException, RemoteException, AdeException {
		getRemote().updateActivityParticipantCost(getIdentifier(), getProjectId(),
				idActivity, idInstructor, idCost, settings);
	}

	/**
	 * Update a cost of the project.
	 * 
	 * @param c
	 *          the settings of the cost.
	 */
	public void updateCost(int idCost, CostSettings c)
			throws ProjectNotFoundException, RemoteException, AdeException {
		getRemote().updateCost(getIdentifier(), getProjectId(), idCost, c);
	}

	public void updateCaracteristic(int idCaracteristic, CaracteristicSettings settings)
			throws ProjectNotFoundException, RemoteException, AdeException {
		getRemote().updateCaracteristic(getIdentifier(), getProjectId(), idCaracteristic, settings);
	}

	/**
	 * Update the value of a cost for a participant.
	 * 
	 * @param idParticipant
	 *          identifier of a participant for that project.
	 * @param idCost
	 *          identifier of a cost.
	 * @param c
	 *          the settings of the cost.
	 */
	public void updateParticipantCost(int idParticipant, int idCost, CostSettings c)
			throws ProjectNotFoundException, RemoteException, AdeException, EntityGroupError {
		getRemote().updateEntityCost(getIdentifier(), getProjectId(), idParticipant, idCost, c);
	}

	/**
	 * Remove a characteristic from a participant.
	 * 
	 * @param idParticipant
	 *          identifier of a participant for that project.
	 * @param idCaracteristic
	 *          identifier of a characteristic.
	 */
	public void removeParticipantCaracteristic(int idParticipant, int idCaracteristic)
			throws ProjectNotFoundException, RemoteException, AdeException, EntityGroupError {
		getRemote().removeParticipantCaracteristic(getIdentifier(), getProjectId(),
				idParticipant, idCaracteristic);
	}

	/**
	 * Update a project.
	 * 
	 * @param idProject
	 *          project id
	 * @param projectSettings
	 *          the settings of the project.
	 */
	public void updateProject(int idProject, ProjectSettings projectSettings)
			throws ProjectNotFoundException, RemoteException, AdeException {
		getRemote().updateProject(getIdentifier(), idProject, projectSettings);
	}

	public String getProperty(String key)
			throws RemoteException {
		return getRemote().getProperty(key);
	}

	/**
	 * Launch an engine.
	 * 
	 * @param settings
	 *          the engine settings.
	 * @return an engine identifier.
	 */
	public int launchEngine(EngineSettings settings)
			throws ProjectNotFoundException, AdeException, RemoteException {
		return getRemote().launchEngine(getIdentifier(), getProjectId(), settings);
	}

	/**
	 * Unload an engine.
	 */
	public void unloadEngine(final int engineId)
			throws RemoteException {
		getRemote().unloadEngine(engineId);
	}

	/**
	 * Stop the engine.
	 * 
	 * @param engineId
	 *          identifier of the engine.
	 */
	public void stopEngine(int engineId)
			throws RemoteException {
		getRemote().stopEngine(engineId);
	}

	/**
	 * Wait for an engine.
	 * 
	 * @param engineId
	 *          identifier of the engine.
	 * @param period
	 *          the waiting period.
	 */
	public void waitEngine(int engineId, int period)
			throws RemoteException {
		getRemote().waitEngine(engineId, period);
	}

	/**
	 * Wait for an engine without time limit.
	 * 
	 * @param engineId
	 *          identifier of the engine.
	 */
	public void waitEngine(int engineId)
			throws RemoteException {
		// Integer.MAX_VALUE is passed as the waiting period to stand for no time limit.
		getRemote().waitEngine(engineId, Integer.MAX_VALUE);
	}

	/**
	 * Pause the engine.
	 * 
	 * @param engineId
	 *          identifier of the engine.
	 * @see #resumeEngine
	 */
	public void pauseEngine(int engineId)
			throws RemoteException {
		getRemote().pauseEngine(engineId);
	}

	/**
	 * Resume the paused engine.
	 * 
	 * @param engineId
	 *          identifier of the engine.
	 * @see #pauseEngine
	 */
	public void resumeEngine(int engineId)
			throws RemoteException {
		getRemote().resumeEngine(engineId);
	}

	/**
	 * Return the information of an engine.
	 * 
	 * @param engineId
	 *          identifier of the engine.
	 */
	public Element getEngineInfo(final int engineId)
			throws RemoteException {
		return getRoot(getRemote().getEngineInfo(engineId));
	}

	public Element getAllEngineInfo(final int engineId)
			throws RemoteException, AdeException {
		return getRoot(getRemote().getEngineAllInfo(engineId));
	}

	public Element getLastEngineInfos(final int engineId)
			throws RemoteException, AdeException {
		return getRoot(getRemote().getEngineLastInfos(engineId));
	}

	/**
	 * Export events to a vCalendar.
	 * 
	 * @param idEvents
	 *          the events to export.
	 * @param defaultTimeZone
	 *          the time zone to use.
	 */
	public void exportVCalendar(final List idEvents, final TimeZone defaultTimeZone)
			throws RemoteException, ProjectNotFoundException, NotFoundException {
		getRemote().exportVCalendar(getIdentifier(), getProjectId(), idEvents, defaultTimeZone);
	}

	/**
	 * Select some activities in the client.
	 * 
	 * @param idActivities
	 *          to select activities in the client.
	 */
	public void clientSelectActivities(int[] idActivities)
			throws RemoteException, ProjectNotFoundException {
		// Goes through the RemoteSelecters instance instead of a per-call Naming lookup. Remote
		// failures propagate to the caller.
		RemoteSelecters.getInstance().getRemote().selectActivity(getIdentifier(), getProjectId(), -1, idActivities);
	}

	/**
	 * Select some participant in the client.
	 * 
	 * @param idParticipants
	 *          to select participants in the client.
	 */
	public void clientSelectParticipants(int[] idParticipants)
			throws RemoteException, ProjectNotFoundException {
		RemoteSelecters.getInstance().getRemote().selectResources(getIdentifier(), getProjectId(), -1, idParticipants);
	}

	/**
	 * Select some links in the client.
	 * 
	 * @param idLinks
	 *          to select links in the client.
	 */
	public void clientSelectLinks(int[] idLinks)
			throws RemoteException, ProjectNotFoundException {
		RemoteSelecters.getInstance().getRemote().selectLink(getIdentifier(), getProjectId(), -1, idLinks);
	}

	/**
	 * Show a message on the client.
	 * 
	 * @param message
	 *          to display on the client interface.
	 */
	public void clientShowMessage(String message)
			throws RemoteException {
		RemoteSelecters.getInstance().getRemote().showMessage(getIdentifier(), -1, message);
	}

	/**
	 * Return the version of the bean.
	 */
	public int getVersion() {
		// Fixed version number of this bean's API.
		return 2;
	}

	public int[] getIds(long since)
			throws RemoteException {
		return getRemote().getIds(since);
	}

	/**
	 * Notify the participants of an event by e-mail.
	 * 
	 * @param eventSettings
	 *          the event.
	 * @param text
	 *          the message.
	 * @return <tt>false</tt> in case of problems.
	 */
	public boolean notifyByMail(EventSettings eventSettings, final String text)
			throws ProjectNotFoundException, NotFoundException, RemoteException {
		final int idEvent = eventSettings.getEventId();
		final int session = eventSettings.getSession();
		final int idActivity = eventSettings.getActivityId();
		final int repetition = eventSettings.getRepetition();

		return getRemote().notifyByMail(getIdentifier(), getProjectId(),
				idEvent, idActivity, session, repetition, text);
	}

	/**
	 * Verify all events of the current project.
	 * 
	 * @param complete
	 *          full verification or not.
	 */
	public int verifyAllEvents(final boolean complete)
			throws ProjectNotFoundException, RemoteException {
		return getRemote().verifyAllEvents(getIdentifier(), getProjectId(), complete);
	}

	/**
	 * Lock the resources of a participant.
	 */
	public void lockParticipantResources(final int idParticipant)
			throws ProjectNotFoundException, NotFoundException, RemoteException {
		getRemote().lockParticipantResources(getIdentifier(), getProjectId(), idParticipant);
	}

	/**
	 * Lock the dates of a participant.
	 */
	public void lockParticipantDates(final int idParticipant)
			throws ProjectNotFoundException, NotFoundException, RemoteException {
		getRemote().lockParticipantDates(getIdentifier(), getProjectId(), idParticipant);
	}

	/**
	 * Unlock the resources of a participant.
	 */
	public void unlockParticipantResources(final int idParticipant)
			throws ProjectNotFoundException, NotFoundException, RemoteException {

		getRemote().unlockParticipantResources(getIdentifier(), getProjectId(), idParticipant);
	}

	/**
	 * Unlock the dates of a participant.
	 */
	public void unlockParticipantDates(final int idParticipant)
			throws ProjectNotFoundException, NotFoundException, RemoteException {
		getRemote().unlockParticipantDates(getIdentifier(), getProjectId(), idParticipant);
	}

	/**
	 * Return the names of the months.
	 */
	public Element getMonthNames() throws ProjectNotFoundException, RemoteException {
		// Unwrapped directly, without the null check used by getRoot(XmlMessage).
		return getRemote().getMonthNames(getIdentifier(), getProjectId()).getRoot();
	}

	/**
	 * Return the engine configurations names.
	 */
	public Element getEngineConfigurationsNames() throws ProjectNotFoundException, RemoteException {
		return getRoot(getRemote().getEngineSavedConfigurations(getIdentifier(), getProjectId()));
	}

	/**
	 * Return the engine cost weights.
	 */
	public Element getEngineCostWeights() throws ProjectNotFoundException, RemoteException {
		return getRoot(getRemote().getEngineCosts(getIdentifier(), getProjectId()));
	}

	/**
	 * Refresh the activities list of all connections.
	 * 
	 * @return <tt>false</tt> if the remote call failed.
	 */
	public boolean refreshActivities() {
		try {
			final String identifier = getParameter(AdeBean.IDENTIFIER);
			final String serverAde = getParameter(AdeBean.SERVERADE);
			final String serverAdePort = getParameter(AdeBean.SERVERADEPORT);
			// The remote selecter is looked up on every call from the current server and port
			// parameters. Any failure, lookup or remote, gives false.
			final RemoteSelecter remote =
					(RemoteSelecter) Naming.lookup("rmi://" + serverAde + ':' + serverAdePort + "/remoteSelecter");
			remote.refreshActivities(identifier, -1);
		} catch (Throwable e) {
			return false;
		}
		return true;
	}

	/**
	 * Refresh the resources list of all connections.
	 * 
	 * @return <tt>false</tt> if the remote call failed.
	 */
	public boolean refreshResources() {
		try {
			final String identifier = getParameter(AdeBean.IDENTIFIER);
			final String serverAde = getParameter(AdeBean.SERVERADE);
			final String serverAdePort = getParameter(AdeBean.SERVERADEPORT);
			// Same lookup as refreshActivities; any failure gives false.
			final RemoteSelecter remote =
					(RemoteSelecter) Naming.lookup("rmi://" + serverAde + ':' + serverAdePort + "/remoteSelecter");
			remote.refreshResources(identifier, -1);
		} catch (Throwable e) {
			return false;
		}
		return true;
	}

	/**
	 * Refresh the timetable of all connections.
	 * 
	 * @return <tt>false</tt> if the remote call failed.
	 */
	public boolean refreshTimetable() {
		try {
			final String identifier = getParameter(AdeBean.IDENTIFIER);
			final String serverAde = getParameter(AdeBean.SERVERADE);
			final String serverAdePort = getParameter(AdeBean.SERVERADEPORT);
			// Same lookup as refreshActivities; any failure gives false.
			final RemoteSelecter remote =
					(RemoteSelecter) Naming.lookup("rmi://" + serverAde + ':' + serverAdePort + "/remoteSelecter");
			remote.refreshPlanning(identifier, -1);
		} catch (Throwable e) {
			return false;
		}
		return true;
	}

	/**
	 * Select activities in all connections.
	 * 
	 * @param activityIds
	 *          the identifiers to select.
	 * @return <tt>false</tt> if the remote call failed.
	 */
	public boolean selectActivities(int[] activityIds) {
		try {
			final String identifier = getParameter(AdeBean.IDENTIFIER);
			final String serverAde = getParameter(AdeBean.SERVERADE);
			final String serverAdePort = getParameter(AdeBean.SERVERADEPORT);
			// The project id is parsed from the parameter text. A parse failure is caught like any
			// other and gives false.
			final int projectId = Integer.parseInt(getParameter(AdeBean.PROJECTID));
			final RemoteSelecter remote =
					(RemoteSelecter) Naming.lookup("rmi://" + serverAde + ':' + serverAdePort + "/remoteSelecter");
			remote.selectActivity(identifier, projectId, -1, activityIds);
		} catch (Throwable e) {
			return false;
		}
		return true;
	}

	/**
	 * Select resources in all connections.
	 * 
	 * @param resourceIds
	 *          the identifiers to select.
	 * @return <tt>false</tt> if the remote call failed.
	 */
	public boolean selectResources(int[] resourceIds) {
		try {
			final String identifier = getParameter(AdeBean.IDENTIFIER);
			final String serverAde = getParameter(AdeBean.SERVERADE);
			final String serverAdePort = getParameter(AdeBean.SERVERADEPORT);
			// Same parsing and lookup as selectActivities.
			final int projectId = Integer.parseInt(getParameter(AdeBean.PROJECTID));
			final RemoteSelecter remote =
					(RemoteSelecter) Naming.lookup("rmi://" + serverAde + ':' + serverAdePort + "/remoteSelecter");
			remote.selectResources(identifier, projectId, -1, resourceIds);
		} catch (Throwable e) {
			return false;
		}
		return true;
	}

	/**
	 * Select events in all connections.
	 * 
	 * @param eventIds
	 *          the identifiers to select.
	 * @return <tt>false</tt> if the remote call failed.
	 */
	public boolean selectPlanning(int[] eventIds) {
		try {
			final String identifier = getParameter(AdeBean.IDENTIFIER);
			final String serverAde = getParameter(AdeBean.SERVERADE);
			final String serverAdePort = getParameter(AdeBean.SERVERADEPORT);
			// Same parsing and lookup as selectActivities.
			final int projectId = Integer.parseInt(getParameter(AdeBean.PROJECTID));
			final RemoteSelecter remote =
					(RemoteSelecter) Naming.lookup("rmi://" + serverAde + ':' + serverAdePort + "/remoteSelecter");
			remote.selectPlanning(identifier, projectId, -1, eventIds);
		} catch (Throwable e) {
			return false;
		}
		return true;
	}

	/**
	 * Does nothing.
	 */
	public void restartWeb() {
	}

	public void addAdditionalParticipant(EventSettings settings, int idParticipant,
			boolean teaching, int quantity)
			throws RemoteException, ProjectNotFoundException, AdeException, EntityGroupError {
		getRemote().addAdditionalParticipant(getIdentifier(), getProjectId(),
				settings, idParticipant, teaching, quantity);
	}

	/**
	 * Remove an additional participant of an event.
	 * 
	 * @param settings
	 *          the event.
	 * @param idParticipant
	 *          the identifier of the additional participant.
	 * @param position
	 *          the position to remove.
	 */
	public void removeAdditionalParticipant(EventSettings settings, int idParticipant, int position)
			throws RemoteException, ProjectNotFoundException, AdeException, EntityGroupError {
		getRemote().removeAdditionalParticipant(getIdentifier(), getProjectId(),
				settings, idParticipant, position);
	}

	public boolean[] isParticipantsAvailable(EventSettings settings, int[] idParticipants)
			throws RemoteException, ProjectNotFoundException, AdeException, EntityGroupError {
		return getRemote().isParticipantsAvailable(getIdentifier(), getProjectId(),
				settings, idParticipants);
	}

	/*
	 * ---------------- Timetable components ----------------------
	 */

	/**
	 * Return an HTML image of the timetable with an image map; each event area
	 * calls the JavaScript function <tt>Ouvre</tt> with the event identifier.
	 * 
	 * @param planning
	 *          the timetable properties.
	 * @see EventsRectangles
	 */
	public String getTimetableMap(final TimetableUrl planning) throws RemoteException,
			ProjectNotFoundException {
		// The image URL is built without a request, so it is based on the configured web server.
		String urlImage = getTimetableUrl(planning);
		StringBuffer result = new StringBuffer();
		result.append("<img border=0 src=\"" + urlImage + "\" width=" + planning.width
				+ " height=" + planning.height + " usemap=\"#image_map\">");

		final PlanningManager manager = new PlanningManager();
		// A null result from getBounds yields just the img tag with no map, while the tag still
		// refers to #image_map.
		EventsRectangles rectangles = manager.getBounds(getIdentifier(), getProjectId(), planning);

		if (null != rectangles) {
			final int[] eventIds = rectangles.getEventIds();
			final Rectangle[] bounds = rectangles.getBounds();
			result.append("<map name=\"image_map\">");
			// Event ids and bounds are read by the same index, so both arrays must have the same
			// length.
			for (int n = 0; n < eventIds.length; n++) {
				int idEvent = eventIds[n];
				Rectangle r = bounds[n];
				final int x = r.x;
				final int y = r.y;
				final int width = r.width;
				final int height = r.height;
				// Area coords are left, top, right, bottom. For example, x=10, y=20, width=30,
				// height=40 gives "10,20,40,60".
				result.append("<area href='javascript:Ouvre(" + idEvent + ")'" +
						" shape=\"rect\" coords=\"" + x + "," + y + "," +
						(x + width) + "," + (y + height) + "\">");
			}
			result.append("</map>");
		}
		return result.toString();
	}

	/*
	 * ---------------- Filters ----------------------
	 */

	public int createFilter(FilterSettings settings)
			throws RemoteException, ProjectNotFoundException, AdeException {
		return getRemote().createFilter(getIdentifier(), getProjectId(), settings);
	}

	public Element getFilterById(int idFilter, int details)
			throws RemoteException, ProjectNotFoundException, NotFoundException {
		return getRoot(getRemote().getFilterById(getIdentifier(), getProjectId(), idFilter, false, details));
	}

	public void removeFilter(int idFilter)
			throws RemoteException, ProjectNotFoundException, AdeException {
		getRemote().removeFilter(getIdentifier(), getProjectId(), idFilter);
	}

	/**
	 * Update a filter.
	 * 
	 * @param idFilter
	 *          the filter identifier.
	 * @param settings
	 *          the new filter properties.
	 */
	public boolean updateFilter(int idFilter, FilterSettings settings)
			throws RemoteException, ProjectNotFoundException, AdeException {
		return getRemote().updateFilter(getIdentifier(), getProjectId(), idFilter, settings);
	}

	public Element getFilters(FiltersFilters filters, int details)
			throws RemoteException, ProjectNotFoundException, NotFoundException {
		// Unwrapped directly, without the null check used by getRoot(XmlMessage).
		return getRemote().getFilters(getIdentifier(), getProjectId(), filters, false, details).getRoot();
	}

	/*
	 * ---------------- Timetable Configuration ----------------------
	 */

	public int createDisplayConfiguration(DisplaySettings settings) throws PermissionException, RemoteException, SQLException {
		return getRemote().createDisplayConfiguration(getIdentifier(), getProjectId(), settings);
	}

	public void updateDisplayConfiguration(int id, DisplaySettings settings) throws RemoteException, ProjectNotFoundException {
		getRemote().updateDisplayConfiguration(getIdentifier(), getProjectId(), id, settings);
	}

	/**
	 * Return the value of a parameter.
	 * Server, login, password, project and identifier keys are read from the session;
	 * other keys are read from the stored parameters.
	 */
	public String getParameter(String key) {
		// Server, port, web server, login, password, project and identifier are answered from the
		// session getters, not from the map. The map copy of these keys is written but never read
		// here.
		if (SERVERADE.equals(key))
			return getServerAde();
		if (SERVERWEB.equals(key))
			return getServerWeb();
		if (SERVERADEPORT.equals(key))
			return "" + getServerAdePort();
		if (LOGIN.equals(key))
			return getLogin();
		if (PASSWORD.equals(key))
			return getPassword();
		if (PROJECTID.equals(key))
			return "" + getProjectId();
		if (IDENTIFIER.equals(key))
			return getIdentifier();
		// Returns null for a key that was never set and is not one of the session keys above.
		final String value = (String) allParameters.get(key);
		return value;
	}

	/**
	 * Always returns true; no connection is tested.
	 */
	public boolean checkConnection() {
		return true;
	}

	/**
	 * Store the value of a parameter and apply the known keys to the session
	 * and JDBC settings.
	 */
	private void setParameter(String key, String value) {
		// The value is stored in the map before it is applied, so a failing step below still
		// leaves it stored. The port and project id are parsed with Integer.parseInt, so a
		// non-numeric value throws NumberFormatException after the map has been updated.
		allParameters.put(key, value);

		// Each key is applied by at most one branch of this chain. Keys that match no branch are
		// only kept in the map and returned by getParameter.
		if (key.equals(SERVERADE))
			setServer(value);
		else if (key.equals(SERVERADEPORT))
			setServerPort(Integer.parseInt(value));
		else if (key.equals(SERVERWEB))
			setServerWeb(value);
		else if (key.equals(LOGIN))
			setLogin(value);
		else if (key.equals(PASSWORD))
			setPassword(value);
		else if (key.equals(PROJECTID))
			setProjectId(Integer.parseInt(value));
		else if (key.equals(JDBCDRIVER))
			jdbcDriver = value;
		else if (key.equals(JDBCSOURCE))
			jdbcSource = value;
		else if (key.equals(JDBCLOGIN))
			jdbcLogin = value;
		else if (key.equals(JDBCPASSWORD))
			jdbcPassword = value;
		else if (key.equals(PROJECTID))
			WebSessions.getInstance().setProjectId(getSessionId(), Integer.parseInt(value));
	}

	/**
	 * Clear the stored parameters and JDBC settings, remove the web session
	 * and restore the default server parameters.
	 */
	public void resetParameters() {
		// Order matters here. The map and JDBC settings are cleared and the web session is removed
		// first, then initServer puts the default server, port and web server back. Without that
		// last step, later lookups of these keys would find nothing stored.
		allParameters.clear();
		jdbcDriver = "";
		jdbcLogin = "";
		jdbcPassword = "";
		jdbcSource = "";
		// The session is removed using the current session id, so this must run before anything
		// that changes that id.
		WebSessions.getInstance().removeSession(getSessionId());
		initServer();
	}
}
