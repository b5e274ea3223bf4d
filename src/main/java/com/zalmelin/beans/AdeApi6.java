/*
 * Wraps a remote scheduling server for one user session. Nearly every method takes the session
 * identifier from getIdentifier() and, for project-level work, the current project from
 * getProjectId(). It passes both, together with its own arguments, to the object returned by
 * getRemote(), and turns any XmlMessage reply into its root Element. Settings objects carry create
 * and update data, filter objects narrow queries, and EventSettings values are split into event
 * id, activity id, session and repetition. A few methods do their own work: getTimetableUrl builds
 * an image URL, getTimetableMap wraps it in an HTML image map, getDynamicList translates filters,
 * and getString serialises an Element.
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
import com.zalmelin.beans.filters.FiltersParticipants;
import com.zalmelin.beans.filters.FiltersResources;
import com.zalmelin.beans.filters.FiltersTrash;
import com.zalmelin.beans.filters.FiltersWorkflow;
import com.zalmelin.beans.settings.ActivitySettings;
import com.zalmelin.beans.settings.CalendarSettings;
import com.zalmelin.beans.settings.CaracteristicSettings;
import com.zalmelin.beans.settings.CopyActivitySettings;
import com.zalmelin.beans.settings.CopyResourceSettings;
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
import com.zalmelin.beans.settings.SiteSettings;
import com.zalmelin.beans.settings.SitesParamsSettings;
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
import com.zalmelin.struct.Action;
import com.zalmelin.struct.Affectation;
import com.zalmelin.struct.Field;
import com.zalmelin.struct.ValueAndPeriods;
import com.zalmelin.timetable.AxisCategory;
import com.zalmelin.timetable.Preferences;

import java.awt.Rectangle;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

import org.jdom.Element;

/**
 * Access to the <code>ADE</code> API, version 6.
 */
public class AdeApi6 extends SessionBean{

    ///////////////////////////////////// General permissions

    public static final String GLOBAL_ADD_GROUP            = "GLOBAL_ADD_GROUP";
    /**
     * Global permission names. Each value is the constant's own name in upper case, so the string
     * and the constant name can be used interchangeably for every entry in this group.
     */
    public static final String GLOBAL_ADD_USER             = "GLOBAL_ADD_USER";
    public static final String GLOBAL_CREATE_PROJECT       = "GLOBAL_CREATE_PROJECT";
    public static final String GLOBAL_MODIFY_GROUP         = "GLOBAL_MODIFY_GROUP";
    public static final String GLOBAL_MODIFY_RIGHTS        = "GLOBAL_MODIFY_RIGHTS";
    public static final String GLOBAL_MODIFY_USER          = "GLOBAL_MODIFY_USER";
    public static final String GLOBAL_REMOVE_GROUP         = "GLOBAL_REMOVE_GROUP";
    public static final String GLOBAL_REMOVE_USER          = "GLOBAL_REMOVE_USER";

    ///////////////////////////////////// Project permissions

    public static final String PROJECTS_CREATE_ACTIVITY             = "PROJECTS_CREATE_ACTIVITY";
    /**
     * Project-level permission names. Most values repeat the constant's name, so a value read back
     * from the server can be matched against these constants by plain string equality.
     */
    public static final String PROJECTS_CREATE_LINK                 = "PROJECTS_CREATE_LINK";
    /**
     * Unlike its neighbours, this constant's value differs from its name: it holds
     * PROJECTS_CREATE_PARTICIPANT. A comparison with the literal text PROJECTS_CREATE_RESOURCE
     * therefore does not match it; compare against the constant itself instead.
     */
    public static final String PROJECTS_CREATE_RESOURCE             = "PROJECTS_CREATE_PARTICIPANT";

    /**
     * Creation permissions split by resource category. The four named categories are followed by
     * CATEGORY5 to CATEGORY8, eight in all. That matches the eight category flags that
     * getTimetableMap checks before it emits free-slot areas.
     */
    public static final String PROJECTS_CREATE_STUDENT              = "PROJECTS_CREATE_STUDENT";
    public static final String PROJECTS_CREATE_TEACHER              = "PROJECTS_CREATE_TEACHER";
    public static final String PROJECTS_CREATE_ROOM                 = "PROJECTS_CREATE_ROOM";
    public static final String PROJECTS_CREATE_EQUIPMENT            = "PROJECTS_CREATE_EQUIPMENT";
    public static final String PROJECTS_CREATE_CATEGORY5            = "PROJECTS_CREATE_CATEGORY5";
    public static final String PROJECTS_CREATE_CATEGORY6            = "PROJECTS_CREATE_CATEGORY6";
    public static final String PROJECTS_CREATE_CATEGORY7            = "PROJECTS_CREATE_CATEGORY7";
    public static final String PROJECTS_CREATE_CATEGORY8            = "PROJECTS_CREATE_CATEGORY8";
    /**
     * Editing permissions for the project calendar, costs, and the default and specific grids,
     * followed by the rights, optimisation and forced-scheduling permissions. Each value again
     * equals its constant name.
     */
    public static final String PROJECTS_EDIT_CALENDAR               = "PROJECTS_EDIT_CALENDAR";
    public static final String PROJECTS_EDIT_COSTS                  = "PROJECTS_EDIT_COSTS";
    public static final String PROJECTS_EDIT_DEFAULT_GRID           = "PROJECTS_EDIT_DEFAULT_GRID";
    public static final String PROJECTS_EDIT_SPECIFIC_GRID          = "PROJECTS_EDIT_SPECIFIC_GRID";
    public static final String PROJECTS_MODIFY_RIGHTS               = "PROJECTS_MODIFY_RIGHTS";
    public static final String PROJECTS_START_OPTIMIZATION          = "PROJECTS_START_OPTIMIZATION";
    public static final String PROJECTS_FORCE_SCHEDULING            = "PROJECTS_FORCE_SCHEDULING";
    public static final String PROJECTS_MODIFY_OPTIMIZATION_PARAMETERS
                                                                    = "PROJECTS_MODIFY_OPTIMIZATION_PARAMETERS";

    ///////////////////////////////////// Availabilities

    public static final String NOT_AVAILABLE       = "not_available";
    /**
     * Availability markers, written in lower case unlike the upper-case permission names above.
     * The last three grade a priority from maximal through medium to minimal; the first two mark
     * slots that are not available or are vacation.
     */
    public static final String VACATION_SLOT       = "vacation_slot";
    public static final String MAXIMAL_PRIORITY    = "maximal_priority";
    public static final String MEDIUM_PRIORITY    = "medium_priority";
    public static final String MINIMAL_PRIORITY    = "minimal_priority";

    ///////////////////////////////////// Permissions

    public static final String NONE    = "none";
    /**
     * Access levels. NONE is the only lower-case level, so a case-sensitive comparison with the
     * text "NONE" does not match it, while READ, USE and RW match their upper-case names.
     */
    public static final String READ    = "READ";
    public static final String USE     = "USE";
    public static final String RW      = "RW";

    // ADD Functions

    public Element addActivityResource( int idActivite, int idResource, int perm )              throws RemoteException, ProjectNotFoundException, AdeException { return getRoot(getRemote().addCourseParticipant(getIdentifier(),getProjectId(),idActivite,idResource,perm, 1, /*checkpotentialaccess*/true)); } // perm = 0,1,2 (public click select): Besoin-OBLIGATOIRE , Facultatif-Normal , Choix Utilisateur
    /**
     * Same pattern as addActivityResource, but the second id names a dynamic list. The fixed 1
     * fills the same slot that the four-argument overload below fills with the caller's priority.
     */
    public Element addActivityDynamicList( int idActivite, int idList, int perm )               throws RemoteException, ProjectNotFoundException, AdeException { return getRoot(getRemote().addCourseDynamicList(getIdentifier(),getProjectId(),idActivite,idList,perm, 1, /*checkpotentialaccess*/true)); } // perm = 0,1,2 (public click select): Besoin-OBLIGATOIRE , Facultatif-Normal , Choix Utilisateur

    /**
     * Priority variant of addActivityDynamicList. It is otherwise identical, with access checking
     * on and the reply unwrapped null-safely through getRoot.
     */
    public Element addActivityDynamicList( int idActivite, int idList, int perm, int priority ) throws RemoteException, ProjectNotFoundException, AdeException { return getRoot(getRemote().addCourseDynamicList(getIdentifier(),getProjectId(),idActivite,idList,perm,priority, /*checkpotentialaccess*/true)); } // perm = 0,1,2 (public click select): Besoin-OBLIGATOIRE , Facultatif-Normal , Choix Utilisateur

    /**
     * Quantity variant of addActivityResource. The caller's quantity goes where the shorter
     * overload sends 1, for example 3 to request three units of the resource for the activity.
     */
    public Element addActivityResource( int idActivite, int idResource, int perm, int quantity ) throws RemoteException, ProjectNotFoundException, AdeException { return getRoot(getRemote().addCourseParticipant(getIdentifier(),getProjectId(),idActivite,idResource,perm,quantity, /*checkpotentialaccess*/true)); } // perm = 0,1,2 (public click select): Besoin-OBLIGATOIRE , Facultatif-Normal , Choix Utilisateur

    /**
     * Adds the resource to the activity's chosen list and returns the remote int result unchanged.
     * No XML is involved, and nothing is done with perm or quantity here.
     */
    public int addActivityChoosenResource( int idActivite, int idResource ) throws RemoteException, ProjectNotFoundException, AdeException { return getRemote().addCourseChoosenParticipant(getIdentifier(),getProjectId(),idActivite,idResource); } // add a ressource to the choosen resources list of a course
    /**
     * Files a request instead of a direct assignment. Perm and quantity are both fixed at 1 before
     * the message, password, availability and propagation arguments. The exceptions and remaining
     * lists, the change-right flag and checkmode pass through untouched, and the remote int result
     * is returned as is.
     */
    public int addActivityRequestResource( int idActivite, int idResource, String message, String password, boolean disponibilities, boolean mustpropagate, List<Integer> exceptions, List<Integer> remaining, boolean changeright, int checkmode ) throws RemoteException, ProjectNotFoundException, AdeException { return getRemote().addCourseRequestResource(getIdentifier(),getProjectId(),idActivite,idResource,1,1,message,password,disponibilities,mustpropagate,exceptions,remaining,changeright,checkmode); }

    /**
     * Dynamic-list counterpart of addActivityRequestResource. Here the caller supplies perm and
     * quantity instead of the fixed 1 and 1; every other argument is forwarded in the same order.
     */
    public int addActivityRequestDynamicList( int idActivite, int idlist, int perm, int quantity, String message, String password, boolean disponibilities, boolean mustpropagate, List<Integer> exceptions, List<Integer> remaining, boolean changeright, int checkmode ) throws RemoteException, ProjectNotFoundException, AdeException { return getRemote().addCourseRequestDynamicList(getIdentifier(),getProjectId(),idActivite,idlist,perm,quantity,message,password,disponibilities,mustpropagate,exceptions,remaining,changeright,checkmode); }
    /**
     * Adds a dynamic list to the activity's chosen list and returns the remote int result
     * directly.
     */
    public int addActivityChoosenDynamicList( int idActivite, int idList ) throws RemoteException, ProjectNotFoundException, AdeException { return getRemote().addCourseChoosenDynamicList(getIdentifier(),getProjectId(),idActivite,idList); }

    /**
     * Uses the same remote call as addActivityResource but always sends perm code 0 with quantity
     * 1, and ignores the reply. Callers get no Element back, so they learn of failure only through
     * exceptions.
     */
    public void addActivityImposedResource( int idActivite, int idResource )                    throws RemoteException, ProjectNotFoundException, AdeException { getRemote().addCourseParticipant(getIdentifier(),getProjectId(),idActivite,idResource,0,1,/*checkpotentialaccess*/true); }
    /**
     * Same as the two-argument form, but forwards the mask flag as an extra trailing argument to
     * the remote call.
     */
    public void addActivityImposedResource( int idActivite, int idResource, boolean mask )     throws RemoteException, ProjectNotFoundException, AdeException { getRemote().addCourseParticipant(getIdentifier(),getProjectId(),idActivite,idResource,0,1,/*checkpotentialaccess*/true,mask); }

    // SETTER Characteristics

    public void setResourceCharacteristic( int idResource, int id, double value )               throws ProjectNotFoundException, AdeException,RemoteException, EntityGroupError { getRemote().addParticipantCaracteristic( getIdentifier(),getProjectId(),idResource,id,value); }

    /**
     * Sends the whole set of site ids in one remote call rather than one call per site. An empty
     * set is forwarded as is, and its meaning is decided by the server.
     */
    public void setResourceSite(           int idResource, Set<Integer> sitesIds )              throws ProjectNotFoundException, AdeException,RemoteException, EntityGroupError { getRemote().addParticipantSite( getIdentifier(),getProjectId(),idResource,sitesIds); }
    //value = valueAndPeriods.value <double> \t valueandperiod.stringperiods <string>
    public void setResourceCharacteristic( int idResource, int id, double value, String stringperiods )  throws ProjectNotFoundException, AdeException,RemoteException, EntityGroupError {
        // The period text is turned into periods locally by ValueAndPeriods.stringDatesToPeriods
        // before any remote call. The value and its periods are then sent together as one
        // ValueAndPeriods object, not as the bare double that the three-argument overload sends.
        ValueAndPeriods vp = new ValueAndPeriods(value,  ValueAndPeriods.stringDatesToPeriods(stringperiods));
        getRemote().addParticipantCaracteristic( getIdentifier(),getProjectId(),idResource,id,vp);
    }

    // GETTER Characteristics
    public Element getResourceCharacteristicsXml( int idResource )                              throws ProjectNotFoundException, AdeException,RemoteException, EntityGroupError { return getRoot(getRemote().getParticipantCharacteristicsXml(getIdentifier(),getProjectId(),idResource)); }
    /**
     * Returns the characteristics as a list of strings straight from the remote call. The XML form
     * is available from getResourceCharacteristicsXml above.
     */
    public List<String> getResourceCharacteristics( int idResource )                            throws ProjectNotFoundException, AdeException,RemoteException, EntityGroupError { return getRemote().getParticipantCharacteristics(getIdentifier(),getProjectId(),idResource); }
    /**
     * Returns the remote period string for characteristic id on the resource, with periodindex
     * passed through. removeResourceCharacteristic uses this result as the new period list and
     * treats an empty string as "no periods left".
     */
    public String getResourceCharacteristicPeriodsWithoutPeriodindex( int idResource, int id, int  periodindex) throws ProjectNotFoundException, AdeException,RemoteException, EntityGroupError {  return getRemote().getResourceCharacteristicPeriodsWithoutPeriodIndex( getIdentifier(),getProjectId(),idResource,id, periodindex); }


    /**
     * Attaches an activity to a link. The matching removal is removeLinkActivity, which takes the
     * same two ids in the same order.
     */
    public void addLinkActivity( int idLink, int idActivity )                                   throws RemoteException, ProjectNotFoundException,AdeException { getRemote().addLinkCourse(getIdentifier(),getProjectId(),idLink,idActivity); }

    // ADD Functions for admin
    public void addUserGroup( int idUser, int idGroup ) throws RemoteException, AdeException { getRemote().addUserGroup( getIdentifier(),idUser,idGroup); }

    // REMOVE Functions for admin
    public void removeUserGroup( int idUser, int idGroup )                                     throws RemoteException, AdeException { getRemote().removeUserGroup( getIdentifier(),idUser,idGroup); }

    /**
     * User, group and profile folders are removed with only the session identifier and folder id.
     * No project id is sent, unlike removeFolder, which is scoped to the current project.
     */
    public void removeFolderUser(int idFolder) throws AdeException, RemoteException {
        getRemote().removeFolderUser( getIdentifier(),idFolder);
    }

    /**
     * Removes a folder of user groups; project-independent, like removeFolderUser.
     */
    public void removeFolderGroup(int idFolder) throws AdeException, RemoteException {
        getRemote().removeFolderGroup( getIdentifier(),idFolder);
    }

    /**
     * Removes a profile folder; project-independent, like the other two folder removals above.
     */
    public void removeFolderProfile(int idFolder) throws AdeException, RemoteException {
        getRemote().removeFolderProfile( getIdentifier(),idFolder);
    }

    /**
     * Creates a setup time between the resource and the setup resource given by
     * nameSetupResourceId. The duration and the precalculated-booking flag are forwarded
     * unchanged.
     */
    public void addResourceSetupTime( int idResource, int nameSetupResourceId, int duration, boolean preCalculatedSetupTimeTakenForBooking) throws AdeException, ProjectNotFoundException, NotFoundException, RemoteException, EntityGroupError {
        getRemote().addParticipantSetupTime(  getIdentifier(),getProjectId(),idResource,nameSetupResourceId,duration,preCalculatedSetupTimeTakenForBooking);
    }

    /**
     * Updates an existing setup time with the same four values that addResourceSetupTime takes.
     */
    public void updateResourceSetupTime( int idResource, int nameSetupResourceId, int duration, boolean preCalculatedSetupTimeTakenForBooking) throws AdeException, ProjectNotFoundException, NotFoundException, RemoteException, EntityGroupError {
        getRemote().updateParticipantSetupTime( getIdentifier(),getProjectId(),idResource,nameSetupResourceId,duration,preCalculatedSetupTimeTakenForBooking);
    }

    /**
     * Extended update that also carries bookingSetupDuration between duration and the
     * precalculated flag. The remote call is a separate overload from the four-value update.
     */
    public void updateResourceSetupTime( int idResource, int nameSetupResourceId, int duration, int bookingSetupDuration, boolean preCalculatedSetupTimeTakenForBooking) throws AdeException, ProjectNotFoundException, NotFoundException, RemoteException, EntityGroupError {
        getRemote().updateParticipantSetupTime( getIdentifier(),getProjectId(),idResource,nameSetupResourceId,duration,bookingSetupDuration,preCalculatedSetupTimeTakenForBooking);
    }

    /**
     * Removes the setup time identified by the resource and setup-resource pair.
     */
    public void removeResourceSetupTime( int idResource, int nameSetupResourceId) throws AdeException, ProjectNotFoundException, NotFoundException, RemoteException, EntityGroupError {
        getRemote().removeParticipantSetupTime(getIdentifier(),getProjectId(),idResource,nameSetupResourceId);
    }

    /**
     * Registers a moving site. The alias and the three counting values are forwarded in the order
     * given: start time, duration in periods, and step in bookings.
     */
    public void addMovingSite(int movingType, int siteId, String movementAlias, int startCountingTime, int durationCountingPeriods, int stepCountingBookings) throws AdeException, ProjectNotFoundException, NotFoundException, RemoteException {
        getRemote().addMovingSite(getIdentifier(),getProjectId(),movingType,siteId,movementAlias,startCountingTime,durationCountingPeriods,stepCountingBookings);
    }

    /**
     * The reply is unwrapped with message.getRoot() directly rather than through the getRoot
     * helper, so this method does not turn a null reply into a null result.
     */
    public Element getMovingSite(int movingtype, int siteId) throws ProjectNotFoundException, RemoteException, NotFoundException {
        XmlMessage message = getRemote().getMovingSite(getIdentifier(),getProjectId(),movingtype,siteId);
        return message.getRoot();
    }

    /**
     * Looks up moving sites for several moving types in one remote call. The list is passed
     * through unchanged.
     */
    public Element getMovingSites(List<Integer> movingtypes) throws ProjectNotFoundException, RemoteException, NotFoundException  {
        XmlMessage message = getRemote().getMovingSites(getIdentifier(), getProjectId(), movingtypes);
        return message.getRoot();
    }

    /**
     * Returns every moving site of the current project, with no type filter.
     */
    public Element getAllMovingSites() throws ProjectNotFoundException, RemoteException, NotFoundException {
        XmlMessage message = getRemote().getAllMovingSites(getIdentifier(), getProjectId());
        return message.getRoot();
    }

    /**
     * Update takes the site id first and the moving type second. That is the reverse of
     * addMovingSite, which takes the moving type first.
     */
    public void updateMovingSite(int idSite, int movingtype, String movementAlias, int startCountingTime, int durationCountingPeriods, int stepCountingBookings) throws AdeException, ProjectNotFoundException, NotFoundException, RemoteException {
        getRemote().updateMovingSite(getIdentifier(),getProjectId(),idSite,movingtype,movementAlias,startCountingTime,durationCountingPeriods,stepCountingBookings);
    }

    /**
     * Removes the site for one moving type; the site id comes first, as in updateMovingSite.
     */
    public void removeMovingSite(int idSite, int movingtype) throws AdeException, ProjectNotFoundException, NotFoundException, RemoteException {
        getRemote().removeMovingSite(getIdentifier(),getProjectId(), idSite,movingtype);
    }

    /**
     * Create a new activity.
     * @param settings Settings used to create the activity
     * @return Identifier of the new activity or <code>-1</code> if the activity was not created
     */
    public int  createActivity( ActivitySettings settings ) throws RemoteException, ProjectNotFoundException, AdeException { return getRemote().createCourse(getIdentifier(), getProjectId(), settings); }
     /**
     * Create a new folder.
     * @param settings Settings used to create the folder
     * @return Identifier of the new folder or <code>-1</code> if the folder was not created
     */
    public int  createFolder( FolderSettings settings ) throws RemoteException, ProjectNotFoundException, AdeException { return getRemote().createFolder(getIdentifier(), getProjectId(), settings); }
    /**
     * Create a new folder for users.
     * @param name String
     * @param idParentFolder int  0 -> root
     * @return Identifier of the new folder or <code>-1</code> if the folder was not created
     */
    public int  createFolderUser( String name, int idParentFolder ) throws RemoteException, AdeException { return getRemote().createUserFolder(getIdentifier(), getProjectId(), name, idParentFolder ); }
    /**
     * Creates a folder for user groups through the remote createGroupUserFolder call. It follows
     * the same name and parent rules as createFolderUser, and the new id or -1 is returned
     * unchanged.
     */
    public int  createFolderGroup( String name, int idParentFolder ) throws RemoteException, AdeException { return getRemote().createGroupUserFolder(getIdentifier(), getProjectId(), name, idParentFolder ); }  // groups of users
    /**
     * Profile folder counterpart of createFolderUser; it follows the same parent-id convention and
     * return value.
     */
    public int  createFolderProfile( String name, int idParentFolder ) throws RemoteException, AdeException { return getRemote().createProfileFolder(getIdentifier(), getProjectId(), name, idParentFolder ); }

    /**
     * Create a new link.
     * @param settings Settings used to create the link
     * @return Identifier of the new link or <code>-1</code> if the link was not created
     */
    public int  createLink( LinkSettings settings ) throws RemoteException, ProjectNotFoundException, AdeException { return getRemote().createLink(getIdentifier(), getProjectId(), settings); }

    /**
     * Create a new resource.
     * @param settings Settings used to create the resource
     * @return Identifier of the new resource or <code>-1</code> if the resource was not created
     */
    public int  createResource( ResourceSettings settings ) throws RemoteException, ProjectNotFoundException, AdeException { return getRemote().createEntity(getIdentifier(), getProjectId(), settings); }

    /**
     * Create a new user.
     * @param settings Settings used to create the user
     * @return Identifier of the new user or <code>-1</code> if the user was not created
     */
    public int  createUser( UserSettings settings ) throws RemoteException, AdeException { return getRemote().createUser(getIdentifier(), settings); }

    /**
     * Duplicate a folder of activities.
     * @param index Identifier of the folder to duplicate
     * @param recursive If the duplication must be recursive or not
     * @return The identifier of the new folder
     */
    public int  duplicateFolderActivity(int index, boolean recursive ) throws ProjectNotFoundException, AdeException, RemoteException { return getRemote().duplicateFolderActivity(getIdentifier(), getProjectId(), index, recursive, false); }
    /**
     * Explicit withResources form. The two-argument overload above is this call with withResources
     * set to false.
     */
    public int  duplicateFolderActivity(int index, boolean recursive, boolean withResources) throws ProjectNotFoundException, AdeException, RemoteException { return getRemote().duplicateFolderActivity(getIdentifier(), getProjectId(), index, recursive, withResources); }

    /**
     * Duplicate an activity.
     * @param index Identifier of the activity
     * @return An identifier of the duplicated activity
     */
    public int  duplicateActivity( int index ) throws RemoteException, ProjectNotFoundException, AdeException { return getRemote().duplicateCourse(getIdentifier(), getProjectId(), index); }

    /**
     * Unpacks the event into event id, activity id, session and repetition, the same four fields
     * most event calls in this class send. The search starts from firstWeek and firstDay.
     */
    public Element getEventFirstAvailability( EventSettings settings , int firstWeek, int firstDay) throws NotFoundException, ProjectNotFoundException, RemoteException
    {
        // Wrapped in getRoot, so a null reply gives a null Element instead of an exception.
        return getRoot(getRemote().getEventFirstAvailability(
            getIdentifier(), getProjectId(), settings.getEventId(), settings.getActivityId(), settings.getSession(),settings.getRepetition(),firstWeek,firstDay));
    }

    /**
     * Ask the full information of an activity.
     * @param index Identifier of the activity
     * @param mode Kind of information requested (<code>SearchFactory.FULL</code> or
     * <code>SearchFactory.LIGHT</code>)
     * @return XML element describing an activity
     * @throws ProjectNotFoundException Thrown if a project was not set and no default project known
     * @throws RemoteException RMI exception
     * @throws NotFoundException Thrown if the activity was not found
     */
    public Element getActivityById( int index, int mode )
        throws  RemoteException, ProjectNotFoundException, NotFoundException
    {
        // The trailing true is a fixed argument of the remote call. The overload with Field
        // varargs near the end uses a different remote method, getActivityById, which takes the
        // client time zone.
        XmlMessage xml = getRemote().getCourseById( getIdentifier(), getProjectId(), index, mode, true );
        return xml.getRoot();
    }

    /** get the resource affected or affectable to a course with or without dispo weight
    * @return XML element describing an activity
    * @throws ProjectNotFoundException Thrown if a project was not set and no default project known
    * @throws RemoteException RMI exception
    * @throws NotFoundException Thrown if the activity was not found
    */
    public Element getActivityResources( int index )
        throws  RemoteException, ProjectNotFoundException, NotFoundException

    {
        //true: avec poids ---- false: sans poids
        XmlMessage xml = getRemote().getCourseParticipants(getIdentifier(), getProjectId(), index, true);
        return xml.getRoot();
    }

    /**
    * Ask the day names of a project.
    * @return XML element describing the day names of the project
    * @throws RemoteException RMI exception
    * @throws ProjectNotFoundException Thrown if a project was not set and no default project known
    */
    public Element getDayNames(  )
    throws  RemoteException, ProjectNotFoundException
    {
        // Day names are project-scoped, so this depends on getProjectId() resolving a project.
        XmlMessage xml = getRemote().getDayNames(getIdentifier(),getProjectId());
        return xml.getRoot();
    }

    /**
    *
    * @return all the groups
    * @throws RemoteException RMI exception
    */
    public Element getGroups( )
        throws  RemoteException
    {
        // Group lists are fetched with the session identifier only; groups are not tied to the
        // current project in any getGroups overload.
        XmlMessage xml = getRemote().getGroups(getIdentifier());
        return xml.getRoot();
    }

    /**
     * Same query restricted to the given fields. With no fields the varargs array is empty, and
     * what the server returns then is decided remotely.
     */
    public Element getGroups( Field... fields)
        throws  RemoteException
    {
        XmlMessage xml = getRemote().getGroups(getIdentifier(), fields);
        return xml.getRoot();
    }

    /**
     * Limits the result to the listed entity ids as well as to the fields. Unlike the other two
     * overloads, this one can throw NotFoundException.
     */
    public Element getGroups(List<Integer> entityIds, Field... fields)
        throws  RemoteException, NotFoundException
    {
        XmlMessage xml = getRemote().getGroups(getIdentifier(), entityIds, fields);
        return xml.getRoot();
    }

    /**
     * Lists the groups of one folder, with the requested fields.
     */
    public Element getGroupsByFolder(int folderId, Field... fields) throws RemoteException, SQLException, AdeException {
        XmlMessage xml = getRemote().getGroupsByFolder(getIdentifier(), folderId, fields);
        return xml.getRoot();
    }

    /**
     * Returns the groups as a tree instead of a flat list; session-scoped only.
     */
    public Element getTreeGroups( ) throws RemoteException, SQLException, AdeException{
        XmlMessage xml = getRemote().getTreeGroups(getIdentifier());
        return xml.getRoot();
    }


    /**
    * Ask the hour names of a project.
    * @return XML element describing the hour names of the project
    * @throws RemoteException RMI exception
    * @throws ProjectNotFoundException Thrown if a project was not set and no default project known
    */
    public Element getHourNames(  )
        throws  RemoteException, ProjectNotFoundException
    {
        // Hour names come from the remote getDayHours call; there is no separate remote call for
        // hour names.
        XmlMessage xml = getRemote().getDayHours(getIdentifier(),getProjectId());
        return xml.getRoot();
    }

    /**
    * Get The dates of lunch times of an activity.
    * @param activityId Identifier of the activity
    * @return XML element describing the lunch times of the activity
    * @throws RemoteException RMI exception
    * @throws ProjectNotFoundException Thrown if a project was not set and no default project known
    * @throws NotFoundException if the activity was not found
    */
    public Element getLunchTimes( int activityId )
        throws  RemoteException, ProjectNotFoundException, NotFoundException
    {
        // Lunch times are read per activity, through the activity id.
        XmlMessage xml = getRemote().getLunchTimes(getIdentifier(),getProjectId(),activityId);
        return xml.getRoot();
    }

    /**
    * Ask the available slots of an activity.
    * @param index Identifier of the activity
    * @return XML element describing the available slots of the activity
    * @throws RemoteException RMI exception
    * @throws ProjectNotFoundException Thrown if a project was not set and no default project known
    * @throws NotFoundException Thrown if the activity was not found
    */
    public Element getActivityAvailabilities( int index  )
        throws  RemoteException, ProjectNotFoundException, NotFoundException
    {
        // Uses getRoot, so a null reply gives null, whereas getActivitiesAvailabilities below
        // unwraps directly.
        return getRoot(getRemote().getCourseDispos(getIdentifier(), getProjectId(), index));
    }

    /**
    * Ask the available slots for activities.
    * attention, lorsque withDetails=false, toutes les activites doivent être déterministes,
    * et readable
    * @return XML element describing the available slots of the activities
    * @throws RemoteException RMI exception
    * @throws ProjectNotFoundException Thrown if a project was not set and no default project known
    * @throws NotFoundException Thrown if the activity was not found
    */
    public Element getActivitiesAvailabilities( List<Integer> activitiesFolders,List<Integer> activitiesIds, List<Integer> activitiesFilters, boolean withDetails)
        throws  RemoteException, ProjectNotFoundException, NotFoundException
    {
        // The three lists are combined in one request: folders, explicit ids and filter ids.
        // withDetails is forwarded as the last argument.
        XmlMessage xml = getRemote().getActivitiesAvailabilities(getIdentifier(), getProjectId(), activitiesFolders, activitiesIds,activitiesFilters, withDetails);
        return xml.getRoot();
    }


    /**
    * Ask the available slots of an entity (resource or user).
    * @param index Identifier of the resource or the user
    * @param withShareTimes using share times
    * @return XML element describing the available slots of the entity
    * @throws RemoteException RMI exception
    * @throws ProjectNotFoundException Thrown if a project was not set and no default project known
    * @throws NotFoundException Thrown if the resource or the user was not found
    */
    public Element getResourceAvailabilities( int index , boolean withShareTimes) throws RemoteException, ProjectNotFoundException, NotFoundException{
        // withShareTimes is forwarded as is; the one-argument overload below is this call with it
        // set to false.
        XmlMessage xml = getRemote().getEntityDispos(getIdentifier(), getProjectId(), index, withShareTimes);
        return xml.getRoot();
    }

    public Element getResourceAvailabilities( int index ) throws RemoteException, ProjectNotFoundException, NotFoundException {
        // Same as the overload above with withShareTimes set to false.
        XmlMessage xml = getRemote().getEntityDispos(getIdentifier(), getProjectId(), index, false);
        return xml.getRoot();
    }

    /**
    * Ask the available slots of several entities (resource or user).
    * attention, pour le moment on suppose que l'on ne met pas un intervalle entre deux, une année supplémentaire ajoutée (for example week 50 -> week 10 !!!)
    * @return XML element describing the available slots of the entities
    * @throws RemoteException RMI exception
    * @throws ProjectNotFoundException Thrown if a project was not set and no default project known
    * @throws NotFoundException Thrown if the resource or the user was not found
    */

    public Element getResourcesAvailabilities( List<Integer> entitiesFolders,List<Integer> entitiesIds, List<Integer> entitiesFilters )
        throws  RemoteException, ProjectNotFoundException, NotFoundException
    {
        // Uses the remote getParticipantsAvailabilities. The overload below that adds
        // withShareTimes calls a different remote method, getResourcesAvailabilities, so the two
        // are separate server paths.
        XmlMessage xml = getRemote().getParticipantsAvailabilities(getIdentifier(),getProjectId(),entitiesFolders, entitiesIds,entitiesFilters);
        return xml.getRoot();
    }

    public Element getResourcesAvailabilities( List<Integer> entitiesFolders,List<Integer> entitiesIds, List<Integer> entitiesFilters, boolean withShareTimes)
        throws  RemoteException, ProjectNotFoundException, NotFoundException
    {
        // Share-times variant; the folder, id and filter lists are passed in the same order as in
        // the three-list overload.
        XmlMessage xml = getRemote().getResourcesAvailabilities(getIdentifier(), getProjectId(), entitiesFolders, entitiesIds,entitiesFilters, withShareTimes);
        return xml.getRoot();
    }

    /**
    * Ask the project names <code>ADE</code>'s server is working on.
    * @param userId Identifier of a user
    * @return XML element describing the projects
    * @throws RemoteException RMI exception
    * @throws AdeException Thrown if an <code>ADE</code>'s error occurred
    * @throws SQLException Thrown in case of error with the data base
    */
    public Element getProjects( int userId) throws RemoteException, AdeException, SQLException{
        // Projects are listed for the given user id rather than for the current project, so no
        // project needs to be set.
        XmlMessage xml = getRemote().getProjects(getIdentifier(), userId);
        return xml.getRoot();
    }

    public Element getTrashEventsOfActivity( int index ) throws  RemoteException, ProjectNotFoundException, NotFoundException{
        // Asks for the activity's trash events with the fixed pair 8 and true. The resource
        // variant below sends the same pair.
        XmlMessage xml = getRemote().getTrashEventsOfCourse(getIdentifier(), getProjectId(), index, 8, true);
        return xml.getRoot();
    }

    public Element getTrashEventsOfResource( int index ) throws  RemoteException, ProjectNotFoundException, NotFoundException {
        // Resource counterpart of getTrashEventsOfActivity, with the same fixed 8 and true.
        XmlMessage xml = getRemote().getTrashEventsOfEntity(getIdentifier(), getProjectId(), index, 8, true);
        return xml.getRoot();
    }

    public Element getTrashEvents(FiltersTrash filter,int index)
        throws RemoteException, NotFoundException, ProjectNotFoundException {

        // Only filter.getFilters() is sent, not the FiltersTrash object. A null filter is sent as
        // a null filter list, so callers may pass null to ask without filtering.
        if(null != filter) return getRemote().getTrashEvents(getIdentifier(), getProjectId(), filter.getFilters(), index, true).getRoot();
        return getRemote().getTrashEvents(getIdentifier(), getProjectId(), null, index, true).getRoot();
    }

    public Element getTrashEvents(FiltersTrash filter,int index, Field field, boolean asc, Field... projetFields)
        throws RemoteException, NotFoundException, ProjectNotFoundException {
        // Sorted variant: field and asc choose the ordering, and the client time zone from
        // getClientTimeZone() is added. The projetFields varargs follow it.
        if(null != filter) return getRemote().getTrashEvents(getIdentifier(), getProjectId(), filter.getFilters(), index, field, asc, this.getClientTimeZone(), projetFields).getRoot();

        return getRemote().getTrashEvents(getIdentifier(), getProjectId(), null, index, field, asc, this.getClientTimeZone(), projetFields).getRoot();
    }


    /**
     * Entity types of the current project, wrapped null-safely.
     */
    public Element getTypes() throws RemoteException, ProjectNotFoundException { return getRoot(getRemote().getTypes(getIdentifier(), getProjectId()));  }
    /**
     * Activity types, wrapped null-safely like getTypes.
     */
    public Element getActivitiesTypes() throws RemoteException, ProjectNotFoundException { return getRoot(getRemote().getActivitiesTypes(getIdentifier(),getProjectId())); }
    /**
     * Passes the FiltersResources object itself, unlike getEvents, which sends
     * filter.getFilters(). The trailing true is a fixed argument of the remote call.
     */
    public Element getResources( FiltersResources filter, int type ) throws  RemoteException, ProjectNotFoundException, NotFoundException { XmlMessage xml = getRemote().getParticipants(getIdentifier(), getProjectId(), filter, type, true); return  xml.getRoot(); }


    /**
     * Category "all" covers every resource category; getCategoryWithEvents is the same remote call
     * with a caller-chosen category. Every exception, checked or not, is caught here, its stack
     * trace printed, and null returned. The method declares no exceptions, so callers must test
     * the result for null.
     */
    public Element getResourcesWithEvents(FiltersResources resources, FiltersEvents events, int type, int options)
    {
        try {
            XmlMessage xml = getRemote().getParticipantsWithEvents("all", getIdentifier(),getProjectId(),resources,events, type,options);
            return xml.getRoot();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Reached only after the remote call threw; the caller gets null.
        return null;
    }

    /**
     * Same "all" category scheme as getResourcesWithEvents, but with activity filters. Exceptions
     * propagate here instead of being caught.
     */
    public Element getResourcesWithActivities(FiltersResources resources, FiltersActivities filterCourse, int type, int options) throws RemoteException, ProjectNotFoundException {
        XmlMessage xml = getRemote().getParticipantsWithActivities("all", getIdentifier(),getProjectId(),resources,filterCourse, type,options);
        return xml.getRoot();
    }

    /**
     * Combines resource, activity and event filters. types, category and idTimetable are forwarded
     * after the filters in that order.
     */
    public Element getResourcesWithActivitiesWithEvents(FiltersResources resources, FiltersActivities filterCourse, FiltersEvents filterEvent, int types, int category, int idTimetable) throws  NotFoundException,  ProjectNotFoundException, RemoteException, AdeException {
        XmlMessage xml = getRemote().getParticipantsWithActivitiesWithEvents("all", getIdentifier(),getProjectId(),resources,filterCourse,filterEvent,types,category,idTimetable);
        return xml.getRoot();
    }

    /**
     * Category-specific copy of getResourcesWithEvents: the category string replaces "all", and
     * failures are likewise printed and turned into null.
     */
    public Element getCategoryWithEvents(String category, FiltersResources resources, FiltersEvents events, int type, int options)
    {
        try {
            XmlMessage xml = getRemote().getParticipantsWithEvents(category, getIdentifier(),getProjectId(),resources,events, type,options);
            return xml.getRoot();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Category-specific copy of getResourcesWithActivities; exceptions propagate.
     */
    public Element getCategoryWithActivities(String category, FiltersResources resources, FiltersActivities filterCourse,  int type, int options) throws RemoteException, ProjectNotFoundException {
        XmlMessage xml = getRemote().getParticipantsWithActivities(category, getIdentifier(),getProjectId(),resources,filterCourse, type,options);
        return xml.getRoot();
    }

    /**
     * The string category goes in the first slot, where the "all" variant puts "all". The int
     * category1 fills the int category slot that getResourcesWithActivitiesWithEvents fills with
     * its own category.
     */
    public Element getCategoryWithActivitiesWithEvents(String category, FiltersResources resources, FiltersActivities filterCourse, FiltersEvents filterEvent, int types, int category1, int idTimetable) throws  NotFoundException,  ProjectNotFoundException, RemoteException, AdeException {
        XmlMessage xml = getRemote().getParticipantsWithActivitiesWithEvents(category, getIdentifier(),getProjectId(),resources,filterCourse,filterEvent,types,category1,idTimetable);
        return xml.getRoot();
    }
    /**
     * Name-based characteristic lookup with a fixed true flag, the same flag used by getCosts and
     * getCostsByName.
     */
    public Element getCharacteristicsByName(String filter) throws ProjectNotFoundException, RemoteException { XmlMessage xml =  getRemote().getCharacteristicsByName(getIdentifier(), getProjectId(), filter, true);   return xml.getRoot(); }

    /**
     * Participant types, unwrapped null-safely.
     */
    public Element getResourcesTypes()     throws  RemoteException, ProjectNotFoundException { return getRoot(getRemote().getParticipantsTypes(getIdentifier(),getProjectId())); }

    /**
     * Returns a cost as a plain double for the activity and resource pair in the given category,
     * with no XML wrapping.
     */
    public double getActivityResourceCost(int index1, int index2, int category  ) throws ProjectNotFoundException,  RemoteException , NotFoundException { return getRemote().getActivityParticipantCost( getIdentifier(),getProjectId(),index1,index2,category ); }


    /**
     * Ask the <code>URL</code> of a timetable.
     * @param index <code>URL</code> to ask the timetable
     * @param req Current request, or null to use the web server address
     * @return URL of the timetable image
     * @throws UnsupportedEncodingException if UTF-8 is not supported
     */

    public String getTimetableUrl( TimetableUrl index , HttpServletRequest req) throws  UnsupportedEncodingException
    {
        // Builds the image URL in three parts: a base, the imageEt path, then a query string.
        StringBuffer u = new StringBuffer();

        // With no request the base comes from getServerWeb(). With a request it is derived from
        // that request.
        if (req!=null)
        {
            // Only HTTPS requests get an absolute scheme and host. A plain request gets just the
            // context path and a slash, so the URL is relative to the current host.
            if (req.isSecure())
            {
                StringTokenizer st = new StringTokenizer(req.getRequestURL().toString(), "/");

                String hostName = "";
                try {
                    st.nextToken(); // https
                    hostName = st.nextToken(); // servername not localhost
                } catch (NoSuchElementException nsee){}

                u.append( "https://" );
                u.append( hostName );
            }

            // The context path keeps the URL inside the current web application. The trailing
            // slash is needed because imageEt is appended without one.
            u.append(req.getContextPath());
            u.append("/");

        }
        else
            u.append(getServerWeb());

        u.append("imageEt?");
        // Text values are URL-encoded as UTF-8: the identifier, the week, day and resource id
        // lists, and the lunch name. Numeric values such as width, height and the display settings
        // are appended unencoded.
        u.append("identifier=" + URLEncoder.encode(getIdentifier(), "UTF-8"));
        u.append("&projectId="+getProjectId());
        // index.weeks, index.days and index.intervenants are comma-separated id lists;
        // getTimetableMap splits the same fields on commas.
        u.append("&idPianoWeek="+ URLEncoder.encode(index.weeks, "UTF-8"));
        u.append("&idPianoDay="+ URLEncoder.encode(index.days, "UTF-8"));
        u.append("&idTree="+ URLEncoder.encode(index.intervenants, "UTF-8"));
        u.append("&width="+index.width);
        u.append("&height="+index.height);
        u.append("&lunchName="+URLEncoder.encode(index.lunchName, "UTF-8"));
        u.append("&displayMode="+index.displayMode);
        u.append("&showLoad="+index.showLoad);
        // The mask 0x7fffffffffff0000 clears the sign bit and the low 16 bits. The ttl therefore
        // changes only once every 65,536 ms: for example 1,000,000,000,000 ms becomes
        // 999,999,995,904. URLs built within the same window share the ttl.
        u.append("&ttl="+(System.currentTimeMillis() & 0x7fffffffffff0000L)); // timestamp
        // The display configuration id is added last. getTimetableMap uses the same id to load
        // preferences, and skips loading when it is -1.
        u.append("&displayConfId="+index.displayConfId);

        return u.toString();
    }

    /**
     * Delegates with free slots off and all eight category flags set. The flags are read only in
     * the free-slot branch, so with withFreeSlots false they have no effect here.
     */
    public String getTimetableMap(TimetableUrl index, HttpServletRequest req) throws ProjectNotFoundException, IOException, AccesException, SecurityException, IllegalArgumentException, NoSuchFieldException, IllegalAccessException {
        // one flag per resource category
        boolean[] selectedCategories = new boolean[8];
        Arrays.fill(selectedCategories, true);
        return getTimetableMap( index,req,false,selectedCategories);

    }

    public String getTimetableMap(TimetableUrl index, HttpServletRequest req, boolean withFreeSlots, boolean[] selectedCategories)
        throws ProjectNotFoundException,IOException, AccesException, SecurityException, IllegalArgumentException, NoSuchFieldException, IllegalAccessException {

        // The image URL is built first, so the image and its map describe the same timetable
        // request.
        String urlImage = getTimetableUrl(index,req);

        // The planning child of the WebUrls configuration holds link templates. Only entries named
        // event and directBooking are used below: the first for event areas, the second for
        // free-slot areas.
        Element[] elts = ConfigManager.getInstance().readXmlFile("WebUrls").getChild("planning").getChildrenArray();

        StringBuffer sb = new StringBuffer();
        // The image names image_map as its map and takes its width and height from index. The area
        // coordinates below are in the pixel space of that generated image.
        sb.append("<img border=0 src=\""+urlImage+"\" width="+index.width+" height="+index.height+" usemap=\"#image_map\">");
        sb.append("<map name=\"image_map\">");

        // ajout des evenements
        PlanningManager pm = new PlanningManager();
        // getBounds returns event ids and their rectangles as two arrays read side by side.
        EventsRectangles er=pm.getBounds(getIdentifier(), getProjectId(), index);
        // An empty event set turns off free-slot areas as well and clears er. A timetable with no
        // events therefore yields a map with no areas, even when withFreeSlots was requested.
        if(null != er && 0 == er.getEventIds().length){
            withFreeSlots=false;
            er=null;
        }
        int eventFirst=-1;
        if(null != er){
            int []tabEvt=er.getEventIds();
            // tabEvt and tabRect are read with the same index, so the two arrays from getBounds
            // must have equal length and the same order.
            eventFirst=tabEvt[0];
            Rectangle []tabRect=er.getBounds();
            for(int i=0;i<tabEvt.length;i++){
                int idEvent = tabEvt[i];
                Rectangle rect=tabRect[i];

                int x = rect.x;
                int y = rect.y;
                int width = rect.width;
                int height = rect.height;

                // Each configuration entry named event adds one area per event rectangle. An entry
                // listed twice yields two identical areas.
                for(Element elt: elts)  {
                    String name= elt.getString("name");

                    if (name.equals("event"))  {
                        sb.append("<area ");
                        // Only the event id is filled in; week, day and resource positions are -1
                        // or "-1", and the message is empty.
                        sb.append(WebUrls.makeHref(req,elt,-1, -1, ""+idEvent, "-1", "-1", -1, -1,/* typeDisp*/-1,/*message*/"", /*ressourceAlone*/false));
                        // Coordinates are left, top, right, bottom. A rectangle at (10,20) sized
                        // 30 by 40 becomes coords="10,20,40,60".
                        sb.append(" shape=\"rect\" coords=\""+x+","+y+","+(x+width)+","+(y+height)+"\">");
                    }
                }
            }
        }
        // ajout du modele de l'evenement
        if(-1 != eventFirst) {
            EventSettings event=new EventSettings();
            event.setEventId(eventFirst);
        }

        // Default preferences apply unless displayConfId is not -1. In that case they are parsed
        // from that display configuration. Only the visible X axis is read from them, and only in
        // the free-slot branch.
        Preferences prefs = new Preferences();
        if (-1!=index.displayConfId){
            prefs.parseXml(getRemote().getDisplayConfigurationById(getIdentifier(), getProjectId(), index.displayConfId).getRoot());
        }

        if(withFreeSlots){
            // The free-slot grid is indexed [m][n]. The decoding below treats n as the position
            // along the X axis and m as the position along the Y axis.
            ArrayList<Rectangle> a[][] = pm.getFreeBounds(getIdentifier(), getProjectId(), index);

            int i=0;//compteur pour différencier pour un creneau (dispo) le nombre de ressources (possedant les memes dispo)

            // The resource id list is split on commas and each token parsed with Integer.parseInt.
            // An empty or non-numeric token throws NumberFormatException.
            String []intervenant=index.intervenants.split(",");
            int nbIntervenants=intervenant.length;
            int []idResources=new int [nbIntervenants];

            for (int j=0;j<intervenant.length;j++) idResources[j]=Integer.parseInt(intervenant[j]);

            // The counts come from index.getNbDays() and getNbWeeks(), not from the split arrays.
            // The days and weeks strings must hold at least that many tokens, or the loops below
            // read past their end.
            int nbJour=index.getNbDays();
            int nbSemaine=index.getNbWeeks();

            String []jour=index.days.split(",");
            String []semaine=index.weeks.split(",");

            int []idJours=new int [nbJour];
            int []idSemaines=new int [nbSemaine];

            for (i=0;i<nbJour;i++) idJours[i]=Integer.parseInt(jour[i]);
            for (i=0;i<nbSemaine;i++) idSemaines[i]=Integer.parseInt(semaine[i]);
            // i served as the loop counter above; it is reset because from here it numbers the
            // free rectangles within one grid cell.
            i=0;

            // Which categories are on the X axis decides how the flat positions m and n split into
            // week, day and resource positions.
            AxisCategory[] visibleXAxis = prefs.getVisibleXAxis();

            boolean isJourDisplayed=false;
            boolean isWeekDisplayed=false;

            boolean isResourceDisplayed=false;

            // Each visible X-axis entry sets at most one flag. Any category not named here is
            // ignored, so it counts as being on the Y axis.
            for(int y=0;y<visibleXAxis.length;y++) {
                if(visibleXAxis[y].equals(AxisCategory.DAY))  isJourDisplayed=true;
                else
                if(visibleXAxis[y].equals(AxisCategory.WEEK))  isWeekDisplayed=true;
                else
                if(visibleXAxis[y].equals(AxisCategory.ENTITY))  isResourceDisplayed=true;
            }

            // l'horizontal se détermine avec la tct
            for(int m=0;m<a.length;m++)
                for(int n=0;n<a[m].length;n++){

                    // zone duale à afficher = n

                    int iWeek=-1;
                    int iDay=-1;
                    int iResource=-1;
                    int idWeek=-1;
                    int idDay=-1;
                    int idResourcePlus=-1;

                    // The eight branches below cover every combination of week, day and resource
                    // being on the X axis or not. Categories on the X axis are decoded from n and
                    // the rest from m.
                    if(isWeekDisplayed) {
                        if(isJourDisplayed) {
                            if(isResourceDisplayed){
                                //xaxis Week,Day,Resource,yaxis Category : pour j (day et week)
                                // nb Resource*nb Day zone disponibilités avec le meme numerodisponibilite
                                iResource = n%nbIntervenants;
                                // Resource varies fastest, then day, then week. With 3 resources
                                // and 5 days, n=17 gives iResource 17%3=2, iWeek 17/15=1, iDay
                                // (17%15)/3=0.
                                iWeek = n/(nbIntervenants*nbJour);
                                iDay = (n%(nbIntervenants*nbJour))/nbIntervenants;
                            }
                            else{
                                //xaxis Week,Day,yaxis Resource : pour j (day et week)
                                iResource = m;
                                // Day varies fastest along X. With 5 days, n=7 gives iWeek 1 and
                                // iDay 2, and the resource is the row m.
                                iWeek = n/nbJour;
                                iDay = n%nbJour;
                            }
                        }
                        else{
                            if(isResourceDisplayed){
                                //xaxis Week,Resources,yaxis Day : pour j (day et week)
                                iResource = n%nbIntervenants;
                                // Resource varies fastest along X. With 3 resources, n=7 gives
                                // iResource 1 and iWeek 2, and the day is the row m.
                                iWeek = n/nbIntervenants;
                                iDay = m;
                            }
                            else{
                                //xaxis Week,yaxis Day,Resources : pour j (day et week)
                                iResource = m/nbJour;
                                // The Y axis stacks days within resources. With 5 days, m=12 gives
                                // iResource 2 and iDay 2, and the week is the column n.
                                iWeek = n;
                                iDay = m%nbJour;
                            }
                        }
                    }
                    else {
                        if(isJourDisplayed) {
                            if(isResourceDisplayed){
                                //xaxis Day,Resource,yaxis Week : pour j (iWeek)
                                iResource = n/nbJour;
                                iWeek = m;
                                iDay = n%nbJour;
                            }
                            else {
                                //xaxis Day,yaxis Resource,Week : pour j (iWeek)
                                iResource = m%nbIntervenants;
                                iWeek = m/nbIntervenants;
                                iDay = n;
                            }
                        }
                        else{
                            if(isResourceDisplayed){
                                //xaxis Resource,yaxis Week,Day : pour i (iWeek)
                                iResource = n;
                                iWeek = m/nbJour;
                                iDay = m%nbJour;
                            }
                            else{
                                //yaxis Week,Day,Resource : pour i (iWeek), pour j (iWeek)
                                iResource = m%nbIntervenants;
                                iWeek = m/(nbIntervenants*nbJour);
                                iDay = (m%(nbIntervenants*nbJour))/nbIntervenants;
                            }
                        }
                    }

                    // The decoded positions index the id arrays parsed from index, which turns
                    // them back into resource, week and day ids for the link.
                    idResourcePlus = idResources[iResource];
                    idWeek=idSemaines[iWeek];
                    idDay=idJours[iDay];
                    // This is one remote getResourceById call per grid cell, made only to read the
                    // resource's category. Large grids therefore cost one round trip per cell
                    // here.
                    String category=getResourceById(idResourcePlus, 0).getString("category");
                    int idCategory=-1;
                    // The category name maps to a position in selectedCategories: trainee 0,
                    // instructor 1, room or classroom 2, equipment or resource 3, and category5 to
                    // category8 as 4 to 7. Any other name leaves -1.
                    if (category.equals("trainee"))
                        idCategory=0;
                    else
                    if (category.equals("instructor"))
                        idCategory=1;
                    else
                    if (category.equals("room") || category.equals("classroom"))
                        idCategory=2;
                    else
                    if (category.equals("equipment") || category.equals("resource"))
                        idCategory=3;
                    else
                    if (category.equals("category5"))
                        idCategory=4;
                    else
                    if (category.equals("category6"))
                        idCategory=5;
                    else
                    if (category.equals("category7"))
                        idCategory=6;
                    else
                    if (category.equals("category8"))
                        idCategory=7;

                    // An area is emitted only when checkActionResource allows
                    // ENTITY_ASSOCIATECOURSE on the resource and the flag for its category is set.
                    // That check is a second remote call per cell.
                    if(checkActionResource(idResourcePlus, "ENTITY_ASSOCIATECOURSE") && selectedCategories[idCategory] ){
                        if(null != a[m][n]){
                            Iterator itB = a[m][n].iterator();
                            while (itB.hasNext()) {
                                // The list holds Rectangle objects; the raw Iterator requires this
                                // cast.
                                Rectangle rectangle = (Rectangle) itB.next();
                                // sizeX and sizeY are the right and bottom edges, computed the
                                // same way as for the event areas above.
                                int sizeX = rectangle.x + rectangle.width;
                                int sizeY = rectangle.y + rectangle.height;

                                for(Element elt: elts)  {
                                    String name= elt.getString("name");

                                    if (name.equals("directBooking"))  {
                                        sb.append("<area ");
                                        // i+1 goes in the typeDisp position, numbering this cell's
                                        // rectangles 1, 2, 3 and so on in list order. Areas that
                                        // share a week, day and resource still get distinct links.
                                        sb.append(WebUrls.makeHref(req,elt, idWeek, idDay, "-1", "-1", ""+idResourcePlus, -1, -1, i+1,/*message*/"", /*ressourceAlone*/false));
                                        sb.append(" shape=\"rect\" coords=\""+rectangle.x+","+rectangle.y+","+sizeX+","+sizeY+"\">");
                                    }
                                }
                                i++;
                            }
                        }
                        else
                            System.out.println("Erreur sur la ligne = "+m);

                        // i is reset only inside the permission branch. A cell that is skipped
                        // leaves the counter as the previous processed cell left it, which was
                        // also 0.
                        i=0;
                    }
                }
        }

        // The map is closed after all areas. The string holds the img tag followed by the map and
        // is ready to embed in a page.
        sb.append("</map>");
        return sb.toString();
    }

    /**
     * Fetches the timetable as bytes, with the client time zone, and parses them through
     * XmlMessageFast. The two byte overloads return the same bytes unparsed.
     */
    public Element getTimetableXml( TimetableUrl index) throws  RemoteException, ProjectNotFoundException, IOException { return new XmlMessageFast(getRemote().getTimetable(getIdentifier(),getProjectId(),index,getClientTimeZone()),true).getRoot();  }
    public byte[] getTimetableXmlByte(TimetableUrl index) throws RemoteException, ProjectNotFoundException, IOException { return getRemote().getTimetable(getIdentifier(),getProjectId(),index,getClientTimeZone()); }
    /**
     * Adds room restrictions ahead of the time zone; otherwise identical to the single-argument
     * byte form.
     */
    public byte[] getTimetableXmlByte(TimetableUrl index, List<Integer> roomsRestrictions) throws  RemoteException, ProjectNotFoundException, IOException { return getRemote().getTimetable(getIdentifier(),getProjectId(),index,roomsRestrictions,getClientTimeZone());  }

    /**
 * Get an user Element from the server.
 * @param index Id of the user to ask
 * @param options Options (can be 0 if none)
 * @return user Element described
 * @throws AdeException A business error occured
 * @throws RemoteException RMI Error
 **/
    public Element getUser( final int index,final int options ) throws RemoteException, ProjectNotFoundException, SQLException, AdeException
    {
        // User lookups are session-scoped; no project id is sent.
        XmlMessage xml = getRemote().getUser( getIdentifier(),index,options );
        return xml.getRoot();
    }

    /**
     * Fetches a connected user by index, again without a project id.
     */
    public Element getConnectedUser( final int index ) throws RemoteException, ProjectNotFoundException, SQLException, AdeException
    {
        XmlMessage xml = getRemote().getConnectedUser( getIdentifier(),index );
        return xml.getRoot();
    }

    /**
     * Paged listing: offset and limit are forwarded unchanged, and the field-list overload below
     * adds only the fields.
     */
    public Element getUsers(int offset, int limit) throws RemoteException, SQLException, AdeException  { XmlMessage xml = getRemote().getUsers(getIdentifier(),offset,limit); return xml.getRoot(); }
    public Element getUsers(int offset, int limit, Field... fields) throws RemoteException, SQLException, AdeException  { XmlMessage xml = getRemote().getUsers(getIdentifier(),offset,limit, fields); return xml.getRoot(); }

    /**
     * Get users Element from the server.
     * @param folderIds ids of the users's folders to get (empty for all)
     * @param fields Fields to return
     * @return users Element described
     * @throws AdeException A business error occured
     * @throws RemoteException RMI Error
     **/
    public Element getUsers( List<Integer> folderIds,int simpleOrFull, Field... fields ) throws RemoteException, SQLException, AdeException{  XmlMessage xml = getRemote().getUsers(getIdentifier(),folderIds,simpleOrFull,fields); return xml.getRoot(); }


    /**
     * User folders for the listed folder ids, session-scoped.
     */
    public Element getUserFolders( List<Integer> folderIds ) throws RemoteException,  NotFoundException  { XmlMessage xml = getRemote().getUserFolders(getIdentifier(),folderIds); return xml.getRoot(); }

    /**
     * Group folders for the listed folder ids, mirroring getUserFolders.
     */
    public Element getGroupFolders( List<Integer> folderIds ) throws RemoteException,  NotFoundException {  XmlMessage xml = getRemote().getGroupFolders(getIdentifier(),folderIds); return xml.getRoot(); }

    /**
     * Users of one folder; simpleOrFull and fields pass through.
     */
    public Element getUsersByFolder( int folderId, int simpleOrFull,  Field... fields) throws RemoteException, SQLException, AdeException{  XmlMessage xml = getRemote().getUsersByFolder(getIdentifier(),folderId,simpleOrFull,fields); return xml.getRoot(); }

    /**
     * Sends both the current project id and the projectIds list. The current project must
     * therefore resolve even when the list names other projects.
     */
    public Element getManagerUsers(  ArrayList<Integer>projectIds, int simpleOrFull,  Field... fields) throws RemoteException, SQLException, AdeException{  XmlMessage xml = getRemote().getManagerUsers(getIdentifier(),getProjectId(),projectIds,simpleOrFull,fields); return xml.getRoot(); }

    /**
     * Unpaged listing of every user at the given level of detail.
     */
    public Element getUsers(int simpleOrFull) throws RemoteException, SQLException, AdeException {
        XmlMessage xml = getRemote().getUsers(getIdentifier(),simpleOrFull);
        return xml.getRoot();
    }

    /**
     * Users as a tree rather than a flat list.
     */
    public Element getTreeUsers(int simpleOrFull) throws RemoteException, SQLException, AdeException {
        XmlMessage xml = getRemote().getTreeUsers(getIdentifier(),simpleOrFull);
        return xml.getRoot();
    }

    /**
     * Week names of the current project; no null check on the reply.
     */
    public Element getWeekNames( )
            throws  RemoteException, ProjectNotFoundException
    {
        XmlMessage xml = getRemote().getWeekNames(getIdentifier(), getProjectId());
        return xml.getRoot();
    }

    // REMOVE Functions

    public void removeActivity( int idActivite)               throws RemoteException, ProjectNotFoundException, AdeException { getRemote().removeCourse(getIdentifier(), getProjectId(), idActivite);               }
    /**
     * Folder removal here is project-scoped, unlike the user, group and profile folder removals,
     * which send no project id.
     */
    public void removeFolder( int idFolder)                   throws RemoteException, ProjectNotFoundException, AdeException { getRemote().removeFolder(getIdentifier(), getProjectId(), idFolder);               }

    /**
     * Detaches one resource from the activity by resource id.
     */
    public void removeActivityResource( int idActivite, int idResource) throws RemoteException, ProjectNotFoundException, AdeException { getRemote().removeCourseParticipant(getIdentifier(), getProjectId(), idActivite, idResource); }
    public void removeActivityDynamicList( int idActivite, int idlist)  throws RemoteException, ProjectNotFoundException, AdeException { getRemote().removeCourseDynamicList(getIdentifier(), getProjectId(), idActivite, idlist); }
    /**
     * The two node removals work on node ids rather than resource ids. getNodeId and
     * getNodeChooseId below return node ids of this kind.
     */
    public void removeActivityResourceNode( int idActivite, int idNode) throws RemoteException, ProjectNotFoundException, AdeException { getRemote().removeCourseParticipantNode(getIdentifier(), getProjectId(), idActivite, idNode); }
    public void removeActivityRequestNode( int idActivite, int idNode)  throws RemoteException, ProjectNotFoundException, AdeException { getRemote().removeCourseRequestNode(getIdentifier(), getProjectId(), idActivite, idNode); }

    /**
     * Groups and users are removed without a project id, even though these methods declare
     * ProjectNotFoundException.
     */
    public void removeGroup( int idGroup)                     throws RemoteException, ProjectNotFoundException, AdeException { getRemote().removeGroup(getIdentifier(), idGroup);                     }
    public void removeUser( int idUser)                       throws RemoteException, ProjectNotFoundException, AdeException { getRemote().removeUser(getIdentifier(), idUser);                       }
    /**
     * Links are removed within the current project.
     */
    public void removeLink( int idLink)                       throws RemoteException, ProjectNotFoundException, AdeException { getRemote().removeLink(getIdentifier(), getProjectId(), idLink);                       }

    public void removeLinkActivity( int idLink, int idActivity)             throws RemoteException, ProjectNotFoundException,AdeException { getRemote().removeLinkCourse(getIdentifier(),getProjectId(),idLink,idActivity); }
    public void removeResource(int index)                     throws RemoteException, ProjectNotFoundException, AdeException { getRemote().removeEntity(getIdentifier(), getProjectId(), index);              }
    /**
     * Removes the project given by id, which need not be the current one; getProjectId() is not
     * consulted.
     */
    public void removeProject( int id)                        throws RemoteException, ProjectNotFoundException, AdeException { getRemote().removeProject(getIdentifier(),id);                           }

    /**
     * Replaces the calendar of the current project with the given settings.
     */
    public void setCalendar( CalendarSettings calendar )    throws RemoteException, ProjectNotFoundException, AdeException { getRemote().setCalendar(getIdentifier(),getProjectId(),calendar); }

    // UPDATE Functions

    public boolean  updateActivity(int index, ActivitySettings settings)   throws RemoteException, ProjectNotFoundException, AdeException { return getRemote().updateCourse(getIdentifier(), getProjectId(), index, settings);    }
    /**
     * Returns the remote boolean unchanged; updateGroup and updateLink return nothing.
     */
    public boolean  updateFolder(int index, FolderSettings settings)   throws RemoteException, ProjectNotFoundException, AdeException { return getRemote().updateFolder(getIdentifier(), getProjectId(), index, settings);    }
    /**
     * Group updates are session-scoped; no project id is sent.
     */
    public void updateGroup(int index, GroupSettings settings)      throws RemoteException, ProjectNotFoundException, AdeException { getRemote().updateGroup (getIdentifier(), index, settings);        }
    public void updateLink(int index, LinkSettings settings)        throws RemoteException, ProjectNotFoundException, AdeException { getRemote().updateLink(getIdentifier(), getProjectId(), index, settings);       }
    /**
     * Resource updates can throw EntityGroupError as well as the usual exceptions.
     */
    public void updateResource(int index, ResourceSettings settings) throws RemoteException, ProjectNotFoundException, AdeException, EntityGroupError { getRemote().updateEntity(getIdentifier(), getProjectId(), index, settings); }

    /**
     * Adds, updates or removes resource members. The three calls take a whole ResourceSettings,
     * and which fields the server reads is decided remotely.
     */
    public void addResourceMembers(int index, ResourceSettings settings) throws RemoteException, ProjectNotFoundException, AdeException, EntityGroupError { getRemote().addEntityMembers(getIdentifier(), getProjectId(), index, settings); }

    public void updateResourceMembers(int index, ResourceSettings settings) throws RemoteException, ProjectNotFoundException, AdeException, EntityGroupError { getRemote().updateEntityMembers(getIdentifier(), getProjectId(), index, settings); }
    public void removeResourceMembers(int index, ResourceSettings settings) throws RemoteException, ProjectNotFoundException, AdeException, EntityGroupError { getRemote().removeEntityMembers(getIdentifier(), getProjectId(), index, settings); }

    /**
     * List For Adding...
     * @param index Id of the activity to add
     * @param resources Array of the different resources ids to add to the given activity...
     * @return XML Result
     * @throws RemoteException RMI Exception
     * @throws ProjectNotFoundException Thrown if a project was not set and no default project known
     * @throws AdeException Thrown if an error occured with an id
     **/
    public Element addActivityResources   ( int index, List<?> resources)                     throws RemoteException, ProjectNotFoundException, AdeException {  return getRoot(getRemote().addCourseParticipants (getIdentifier(),getProjectId(),index,resources, /*checkpotentialaccess*/true));      }
    /**
     * Priority variant of the list-based add; the plain form sends no priority at all.
     */
    public Element addActivityResources   ( int index, List<?> resources, int priority)       throws RemoteException, ProjectNotFoundException, AdeException {  return getRoot(getRemote().addCourseParticipants (getIdentifier(),getProjectId(),index,resources,priority, /*checkpotentialaccess*/true)); }

    /**
     * Current date as seen by the server for this project.
     */
    public Element getCurrentDate() throws RemoteException, ProjectNotFoundException { return getRemote().getCurrentDate(getIdentifier(),getProjectId()).getRoot(); }

    /**
     * Checks for a null reply itself, which has the same effect as getRoot. getTimetableMap calls
     * this with options 0 for every free-slot cell.
     */
    public Element getResourceById(int index, int options) throws  RemoteException, ProjectNotFoundException, NotFoundException {
       XmlMessage xml = getRemote().getEntityById(getIdentifier(), getProjectId(), index, options, true);
       if (xml!=null)
           return xml.getRoot();
       else
           return null;
    }

    /**
     * Place an event with its identifier and its model identifier.
     * @param settings Settings describing the event placed
     * @param week The week number to place the event
     * @param day The day number to place the event
     * @param start The first minute of the day to place the event
     * @throws RemoteException RMI exception
     * @throws SQLException Thrown in case of error with the data base
     * @throws AdeException Thrown if the named project does not exist in the <code>ADE</code>'s server,
     * or an ADE error occurred
     */
    public Element placeEvent( EventSettings settings, int week, int day, int start )  throws RemoteException, SQLException, AdeException { return getRemote().placeEvent(getIdentifier(),getProjectId(),settings.getEventId(),settings.getActivityId(),settings.getSession(),settings.getRepetition(),week,day,start,/*duration*/-1,/*force*/false,/*settings*/null,/*verifyActivity*/true,/*checkpotentialaccess*/true).getRoot();}
    /**
     * Date-based form, with the same defaults as the week, day and start form above: duration -1,
     * force false, no engine settings, and verification and access checking on.
     */
    public Element placeEvent(EventSettings settings, Date start  ) throws RemoteException, SQLException, AdeException {
        return getRemote().placeEvent(getIdentifier(), getProjectId(), settings.getEventId(), settings.getActivityId(), settings.getSession(), settings.getRepetition(), start, /*duration*/-1, /*force*/false, /*settings*/null, /*verifyActivity*/true, /*checkpotentialaccess*/true  ).getRoot();
    }



    /**
     * When the flag is true it calls placeEventThrowDeepConflicts, which takes no access-check
     * flag. When false it is identical to placeEvent(settings, start). The parameter is a Boolean
     * object, so null throws NullPointerException on unboxing.
     */
    public Element placeEvent( EventSettings settings, Date start, Boolean throwDeepConflicts  ) throws RemoteException, SQLException, AdeException {
        if(throwDeepConflicts)
            return getRemote().placeEventThrowDeepConflicts(getIdentifier(), getProjectId(), settings.getEventId(), settings.getActivityId(), settings.getSession(), settings.getRepetition(), start, /*duration*/-1, /*force*/false, /*settings*/null, /*verifyActivity*/true  ).getRoot();
        else
            return getRemote().placeEvent(getIdentifier(), getProjectId(), settings.getEventId(), settings.getActivityId(), settings.getSession(), settings.getRepetition(), start, /*duration*/-1, /*force*/false, /*settings*/null, /*verifyActivity*/true, /*checkpotentialaccess*/true  ).getRoot();
    }

    /**
     * Lunch placement sends only the session and repetition from the settings, not the event or
     * activity id. verifyActivity is fixed at true.
     */
    public Element placeLunch( EventSettings settings, int week, int day, int start, int duration )  throws RemoteException, ProjectNotFoundException, NotFoundException, AdeException { return getRemote().placeLunch(getIdentifier(),getProjectId(),settings.getSession(),settings.getRepetition(),week,day,start,duration,/*verifyActivity*/true).getRoot();}
    /**
     * Date form of placeLunch. The week is still passed alongside the Date, and no duration is
     * given.
     */
    public Element placeLunch( EventSettings settings, int week, Date start )  throws RemoteException, ProjectNotFoundException, NotFoundException, AdeException { return getRemote().placeLunch(getIdentifier(),getProjectId(),settings.getSession(),settings.getRepetition(),week,start,/*verifyActivity*/true).getRoot();}

    /**
     * Explicit duration replaces the -1 default; force stays false and no engine settings are
     * sent.
     */
    public Element placeEvent( EventSettings settings, int week, int day, int start, int duration ) throws RemoteException, ProjectNotFoundException, AdeException { return getRemote().placeEvent(getIdentifier(),getProjectId(),settings.getEventId(),settings.getActivityId(),settings.getSession(),settings.getRepetition(),week,day,start,duration,/*force*/false,/*settings*/null,/*verifyActivity*/true,/*checkpotentialaccess*/true).getRoot();}
    /**
     * Date and duration form, with the same fixed flags as the int form above.
     */
    public Element placeEvent( EventSettings settings, Date start, int duration )  throws RemoteException, SQLException, AdeException { return getRemote().placeEvent(getIdentifier(),getProjectId(),settings.getEventId(),settings.getActivityId(),settings.getSession(),settings.getRepetition(),start,duration,/*force*/false,/*settings*/null,/*verifyActivity*/true,/*checkpotentialaccess*/true).getRoot();}


    /**
     * Full form with force and engine settings. A null reply returns null; the check is written
     * out here instead of using getRoot.
     */
    public Element placeEvent( EventSettings settings, int week, int day, int start, int duration, boolean force, EngineSettings engineSettings ) throws RemoteException, ProjectNotFoundException, AdeException { XmlMessage xml = getRemote().placeEvent(getIdentifier(),getProjectId(),settings.getEventId(),settings.getActivityId(),settings.getSession(),settings.getRepetition(),week,day,start,duration,force,engineSettings,/*verifyActivity*/true,/*checkpotentialaccess*/true); if(null!=xml) return xml.getRoot(); return null; }
    public Element placeEvent( EventSettings settings, Date start, int duration, boolean force, EngineSettings engineSettings )  throws RemoteException, SQLException, AdeException { XmlMessage xml = getRemote().placeEvent(getIdentifier(),getProjectId(),settings.getEventId(),settings.getActivityId(),settings.getSession(),settings.getRepetition(),start,duration,force, engineSettings,/*verifyActivity*/true,/*checkpotentialaccess*/true); if(null!=xml) return xml.getRoot(); return null; }

    /**
     * Moves the parent event and the events in schild together to the target week, day and hour,
     * with access checking on. A null reply returns null.
     */
    public Element moveGroupEvents( EventSettings parent, List<EventSettings> schild, int to_week, int to_day, int to_hour )                           throws SQLException, RemoteException, AdeException { XmlMessage xml = getRemote().moveGroupEvents(getIdentifier(), getProjectId(), parent, schild, to_week, to_day, to_hour, /*checkpotentialaccess*/true); if (null!=xml) return xml.getRoot(); return null; }

    public Element moveGroupEvents(
        EventSettings parent,
        List<EventSettings> schild,
        Date newDate)
        throws SQLException, RemoteException, AdeException
    {
        XmlMessage xml = getRemote().moveGroupEvents(
            getIdentifier(),
            getProjectId(),
            parent, schild,
            newDate,
            /*checkpotentialaccess*/ true);

        // The same null guard as the other moveGroupEvents overloads; getRoot would do the same.
        if (null!=xml)
            return xml.getRoot();

        return null;
    }

    /**
     * The resource id is sent in the remote method's mode slot; this overload is chosen by the int
     * type of to_ressource.
     */
    public Element moveGroupEvents( EventSettings parent, List<EventSettings> schild, int to_week, int to_day, int to_hour, int to_ressource)                            throws SQLException, RemoteException, AdeException { XmlMessage xml = getRemote().moveGroupEvents(getIdentifier(), getProjectId(), parent, schild, to_week, to_day, to_hour, /*mode*/to_ressource, /*checkpotentialaccess*/true); if (null!=xml) return xml.getRoot(); return null; }

    // mode=active, sinon ... les autres modes doivent être "paramètrables"...
    public Element moveGroupEvents( EventSettings parent, List<EventSettings> schild, int to_week, int to_day, int to_hour, List<Integer> to_ressources)                       throws SQLException, RemoteException, AdeException { XmlMessage xml = getRemote().moveGroupEvents(getIdentifier(), getProjectId(), parent, schild, to_week, to_day, to_hour, /*mode*/to_ressources, /*checkpotentialaccess*/true); if (null!=xml) return xml.getRoot(); return null; }

    /**
     * Date and resource form: the new resource id again goes in the mode slot.
     */
    public Element moveGroupEvents( EventSettings parent, List<EventSettings> schild, Date start, int newRessourceId )                                                  throws SQLException, RemoteException, AdeException { XmlMessage xml = getRemote().moveGroupEvents(getIdentifier(), getProjectId(), parent, schild, start, /*mode*/newRessourceId, /*checkpotentialaccess*/true); if (null!=xml) return xml.getRoot(); return null; }

    /**
     * Resizes one event to newSize, with access checking on and a null-safe unwrap.
     */
    public Element resizeEvent( EventSettings event, int newSize)                                                           throws RemoteException, AdeException, ProjectNotFoundException { XmlMessage xml = getRemote().resizeEvent( getIdentifier(), getProjectId(), event, newSize, /*checkpotentialaccess*/true  );  if(null!=xml)  return xml.getRoot(); return null; }

    /**
     * Field descriptions for a type. The remote call gets no session identifier, so it needs no
     * login state.
     */
    public Element getAllFields(int type) throws  RemoteException, NotFoundException { return getRoot(getRemote().getFields(type)); }

    /**
     * options is sent in the slot marked as the event type, and access checking is on.
     */
    public Element getEventById(EventSettings settings, int options) throws  RemoteException, ProjectNotFoundException, NotFoundException { return getRoot(getRemote().getEventById(getIdentifier(),getProjectId(),settings.getEventId(),settings.getActivityId(),settings.getSession(),settings.getRepetition(),options/*typeevent*/,/*checkpotentialaccess*/true)); }

    /**
     * Duplicates the project given by index and returns the new id. It does not depend on the
     * current project.
     */
    public int duplicateProject( int index )                                                  throws ProjectNotFoundException, RemoteException, AdeException { return getRemote().duplicateProject(getIdentifier(), index);                                     }

    /**
     * Exports project index to the target named by export; the remote call takes only the session
     * identifier besides these.
     */
    public void exportXMLFile( int index, String export ) throws ProjectNotFoundException, RemoteException, AdeException, IOException {                     getRemote().exportXMLFile(getIdentifier(), index, export);            }

    /**
     * Default options 0; the two-argument form lets the caller choose.
     */
    public Element getLinkById( int index ) throws RemoteException, ProjectNotFoundException, NotFoundException { return getRemote().getLinkById(getIdentifier(),getProjectId(),index,0).getRoot();}
    public Element getLinkById( int index, int options ) throws RemoteException, ProjectNotFoundException, NotFoundException { return getRemote().getLinkById(getIdentifier(),getProjectId(),index,options).getRoot();}

    /**
     * importXMLFile and importXMLFileDistant take the same single string and differ only in which
     * remote method they call. Both return the remote int.
     */
    public int importXMLFile( String import_file) throws RemoteException, AdeException, InvalidFile      { return getRemote().importXMLFile(getIdentifier(), import_file);     }
    public int importXMLFileDistant( String import_file) throws RemoteException, AdeException, InvalidFile      { return getRemote().importXMLFileDistant(getIdentifier(), import_file);     }
    /**
     * Removes a cost, characteristic or site by id within the current project. removeSites does
     * several in one call.
     */
    public void removeCost(int index)                             throws ProjectNotFoundException, RemoteException, AdeException { getRemote().removeCost(getIdentifier(),getProjectId(),index);                 }
    public void removeCharacteristic(int index)                   throws ProjectNotFoundException, RemoteException, AdeException { getRemote().removeCaracteristic(getIdentifier(),getProjectId(),index);       }
    public void removeSite(int index)                             throws ProjectNotFoundException, RemoteException, AdeException { getRemote().removeSite(getIdentifier(),getProjectId(),index);       }
    public void removeSites(List<Integer> ids)                    throws ProjectNotFoundException, RemoteException, AdeException { getRemote().removeSites(getIdentifier(),getProjectId(),ids);       }

    /**
     * Permission listing is not tied to a session. verifyPermission and ldap are forwarded as they
     * are.
     */
    public Element getAllPermissions(boolean verifyPermission, boolean ldap) throws  RemoteException { return getRoot(getRemote().getAllPermissions(verifyPermission, ldap)); }

    /**
     * Global permissions take a single id and a permission name; project permissions add a project
     * id. The plural form applies one name to a list of ids.
     */
    public void setGlobalPermission( int index1, String index2 )                               throws RemoteException, ProjectNotFoundException, AdeException { getRemote().setGeneralPermission(getIdentifier(), index1,index2);                                   }
    public void setProjectPermission(int index1, int index2, String index3)                    throws RemoteException, ProjectNotFoundException, AdeException { getRemote().setProjectPermission(getIdentifier(), index1,index2,index3);                   }
    public void setProjectPermissions(ArrayList<Integer> index1, int index2, String index3)    throws RemoteException, ProjectNotFoundException, AdeException { getRemote().setProjectsPermissions(getIdentifier(), index1,index2,index3);                   }

    /**
     * Removal mirrors the setters: the same argument order, session identifier first.
     */
    public void removeGlobalPermission( int index1, String index2)                               throws RemoteException, ProjectNotFoundException, AdeException { getRemote().removeGeneralPermission(getIdentifier(), index1,index2);                                   }
    public void removeProjectPermission(int index1, int index2, String index3)                  throws RemoteException, ProjectNotFoundException, AdeException { getRemote().removeProjectPermission(getIdentifier(), index1,index2,index3);                   }

    /**
     * Sets the load of a resource on an activity as a double.
     */
    public void updateActivityResourceLoad( int index1, int index2, double index3 )           throws ProjectNotFoundException,  RemoteException, AdeException { getRemote().updateActivityParticipantLoad(getIdentifier(),getProjectId(),index1,index2,index3);   }

    public void updateUser( int userId, UserSettings settings )            throws RemoteException, ProjectNotFoundException, AdeException { getRemote().updateUser(getIdentifier(), userId, settings); }
    /**
     * Both the old and the new password are sent; whether the old one is checked is decided
     * remotely.
     */
    public void changePassword( int userId, String oldPassword, String newPassword )            throws RemoteException, AdeException, SQLException { getRemote().changePassword(getIdentifier(), userId, oldPassword, newPassword); }
    /**
     * User, group and profile folder updates take a nullable Integer parent id, so null can be
     * passed for the parent.
     */
    public void updateUserFolder(int userId, String name, Integer parentid)            throws RemoteException, ProjectNotFoundException, AdeException { getRemote().updateUserFolder(getIdentifier(), userId, name, parentid); }
    public void updateGroupUserFolder(int userId, String name, Integer parentid)            throws RemoteException, ProjectNotFoundException, AdeException { getRemote().updateGroupUserFolder(getIdentifier(), userId, name, parentid); }
    public void updateProfileFolder(int folderId, String name, Integer parentId)            throws RemoteException, ProjectNotFoundException, AdeException { getRemote().updateProfileFolder(getIdentifier(), folderId, name, parentId); }

    /**
     * Null-safe unwrap used by many methods. Methods that call getRoot() on the reply directly
     * instead throw NullPointerException when the remote call returns null.
     */
    private Element getRoot(XmlMessage xml)
    {
        return null == xml ? null : xml.getRoot();
    }

    /**
     * Creation calls return the new id from the server; the javadoc of createActivity above
     * describes -1 as the not-created result for those methods.
     */
    public int createCost( CostSettings settings )                                        throws ProjectNotFoundException, RemoteException, AdeException { return getRemote().createCost(getIdentifier(), getProjectId(), settings);                       }
    public int createSite( SiteSettings settings )                                        throws ProjectNotFoundException, RemoteException, AdeException { return getRemote().createSite(getIdentifier(), getProjectId(), settings);                       }
    public int createCaracteristic( CaracteristicSettings settings )                                 throws ProjectNotFoundException, RemoteException, AdeException { return getRemote().createCaracteristic(getIdentifier(), getProjectId(), settings);              }
    /**
     * Groups and projects are created with the session identifier only; the current project is not
     * consulted.
     */
    public int createGroup( GroupSettings settings )                                throws RemoteException, AdeException             { return getRemote().createGroup(getIdentifier(), settings);                    }
    public int createProject( ProjectSettings settings )                                  throws RemoteException, ProjectNotFoundException, AdeException { return getRemote().createProject(getIdentifier(), settings);                   }
    /**
     * rights, participants and usersmanagers choose what is copied along with the resource, and
     * the new id is returned.
     */
    public int duplicateResource(int index, boolean rights, boolean participants, boolean usersmanagers) throws RemoteException, ProjectNotFoundException, AdeException { return getRemote().duplicateEntity(getIdentifier(), getProjectId(), index, rights, participants, usersmanagers);    }

    /**
     * Legacy activity query with access checking on. The Field-varargs overload further down uses
     * a different remote method, which also sends the client time zone.
     */
    public Element getActivities(FiltersActivities filter,int options) throws  RemoteException,ProjectNotFoundException { XmlMessage xml = getRemote().getCourses(getIdentifier(),getProjectId(),filter,options,/*checkpotentialaccess*/true);  return xml.getRoot(); }
    /**
     * Activities with their events, filtered by both filter objects; idTimetable and types follow
     * in that order.
     */
    public Element getActivitiesWithEvents(FiltersActivities filterCourse, FiltersEvents filterEvent, int idTimetable, int types) throws  AdeException, RemoteException, ProjectNotFoundException { XmlMessage xml = getRemote().getActivitiesWithEvents(getIdentifier(),getProjectId(),filterCourse,filterEvent,idTimetable,types);  return xml.getRoot(); }

    /**
     * Tree without subfolders; the three-argument overload below lets the caller include them.
     */
    public Element getTreeActivities(FiltersActivities filter,int options) throws  RemoteException,ProjectNotFoundException { XmlMessage xml = getRemote().getCourseTree(getIdentifier(),getProjectId(),filter,options,/*withSubfolders*/false,/*checkpotentialaccess*/true);  return xml.getRoot(); }
    public Element getTreeActivities(FiltersActivities filter, boolean withSubfolders, int options) throws  RemoteException,ProjectNotFoundException { XmlMessage xml = getRemote().getCourseTree(getIdentifier(),getProjectId(),filter,options,withSubfolders,/*checkpotentialaccess*/true);  return xml.getRoot(); }

    /**
     * Uses the client time zone; the overload below lets the caller pass any TimeZone instead.
     */
    public Element getCalendar( ) throws RemoteException,ProjectNotFoundException { return getRemote().getCalendar(getIdentifier(), getProjectId(), getClientTimeZone()).getRoot();  }
    public Element getCalendar(TimeZone timeZone) throws RemoteException,ProjectNotFoundException { return getRemote().getCalendar(getIdentifier(), getProjectId(), timeZone).getRoot();  }

    /**
     * Cost and characteristic reads all pass a fixed true flag; sites are read without one.
     */
    public Element getCosts( ) throws RemoteException,ProjectNotFoundException { return getRemote().getCosts(getIdentifier(), getProjectId(), true).getRoot();  }
    public Element getCostById(int options) throws ProjectNotFoundException, NotFoundException, RemoteException { return getRemote().getCostById(getIdentifier(), getProjectId(), options, true).getRoot();  }
    public Element getCostsByName(String filter) throws ProjectNotFoundException, RemoteException { return getRemote().getCostsByName(getIdentifier(), getProjectId(), filter, true).getRoot();  }

    public Element getCharacteristicById(int options) throws ProjectNotFoundException, NotFoundException, RemoteException { return getRemote().getCaracteristicById(getIdentifier(), getProjectId(), options, true).getRoot();  }
    public Element getCharacteristics( ) throws RemoteException,ProjectNotFoundException { return getRemote().getCaracteristic(getIdentifier(), getProjectId(), true).getRoot();  }

    /**
     * Sites of the current project; the reply is unwrapped directly.
     */
    public Element getSites( ) throws RemoteException,ProjectNotFoundException { return getRemote().getSites(getIdentifier(), getProjectId()).getRoot();  }
    public Element getSiteById(int options) throws ProjectNotFoundException, NotFoundException, RemoteException { return getRemote().getSiteById(getIdentifier(), getProjectId(), options).getRoot();  }
    public Element getSitesByName(String filter) throws ProjectNotFoundException, RemoteException { return getRemote().getSitesByName(getIdentifier(), getProjectId(), filter).getRoot();  }
    /**
     * Site parameters of the current project, read through the same session.
     */
    public Element getSitesParams( ) throws ProjectNotFoundException, RemoteException {  return getRemote().getSitesParams(getIdentifier(), getProjectId()).getRoot();  }

    /**
     * Event availabilities from the given first week and day. The longer overload adds a start and
     * a common template id.
     */
    public Element getEventAvailabilities(EventSettings settings, int firstWeek, int firstDay ) throws  RemoteException,ProjectNotFoundException { XmlMessage xml = getRemote().getEventAvailabilities(getIdentifier(),getProjectId(),settings.getEventId(),settings.getActivityId(),settings.getSession(),settings.getRepetition(),firstWeek,firstDay); return xml.getRoot();  }
    public Element getEventAvailabilities(EventSettings settings, int firstWeek, int firstDay, int start, int commonTemplateId ) throws  RemoteException,ProjectNotFoundException { XmlMessage xml = getRemote().getEventAvailabilities(getIdentifier(),getProjectId(),settings.getEventId(),settings.getActivityId(),settings.getSession(),settings.getRepetition(),firstWeek,firstDay,start, commonTemplateId); return xml.getRoot();  }

    /**
     * A null filter is sent as a null filter list; otherwise only filter.getFilters() travels, not
     * the FiltersEvents object.
     */
    public Element getEvents(FiltersEvents filter,int options) throws  RemoteException,ProjectNotFoundException {
        if (filter!=null)
            return getRemote().getEvents(getIdentifier(),getProjectId(),filter.getFilters(),options,true).getRoot();

        return getRemote().getEvents(getIdentifier(),getProjectId(),null,options,true).getRoot();
    }

    /**
     * iCal events between two calendar dates for the listed resources, with a fixed true flag.
     */
    public Element getICalEvents(GregorianCalendar dateBegin, GregorianCalendar dateEnd, List<Integer> resources) throws RemoteException, ProjectNotFoundException, AdeException { XmlMessage xml = getRemote().getICalEvents(getIdentifier(), getProjectId(), dateBegin, dateEnd, resources, true); return xml.getRoot();}

    /**
     * Counts events with the same null-filter handling as getEvents, but returns a plain int.
     */
    public int getNumberEvents(FiltersEvents filter) throws  RemoteException,ProjectNotFoundException {

        if(null!=filter)
            return getRemote().getNumberEvents(getIdentifier(),getProjectId(),filter.getFilters());
        return getRemote().getNumberEvents(getIdentifier(),getProjectId(),null);
    }

    /**
     * Default options 0; the two-argument overload passes the caller's options.
     */
    public Element getLinks( FiltersLinks filter ) throws RemoteException,ProjectNotFoundException, NotFoundException { return getRemote().getLinks(getIdentifier(),getProjectId(),filter,0).getRoot(); }
    public Element getLinks( FiltersLinks filter, int options ) throws RemoteException,ProjectNotFoundException, NotFoundException { return getRemote().getLinks(getIdentifier(),getProjectId(),filter,options).getRoot(); }
    /**
     * Availability of one resource for the event from firstWeek and firstDay.
     */
    public Element getResourceEventAvailabilities( EventSettings settings,int firstWeek, int firstDay, int idResource ) throws RemoteException, ProjectNotFoundException, NotFoundException, AdeException, EntityGroupError { return getRemote().getEntityEventAvailabilities(getIdentifier(),getProjectId(),settings.getEventId(),settings.getActivityId(),settings.getSession(),settings.getRepetition(),firstWeek,firstDay,idResource).getRoot();}

    /**
     * Event availabilities over many resources, given as folders, ids and filters, with optional
     * room restrictions.
     */
    public Element getResourcesEventAvailabilities( EventSettings settings, List<Integer> resourcesFolders,List<Integer> resources,List<Integer> resourcesFilters,List<Integer> roomsRestrictions) throws RemoteException, ProjectNotFoundException, NotFoundException, AdeException, EntityGroupError { return getRemote().getEntitiesEventAvailabilities(getIdentifier(),getProjectId(),settings.getEventId(),settings.getActivityId(),settings.getSession(),settings.getRepetition(),resourcesFolders,resources,resourcesFilters,roomsRestrictions).getRoot();}
    /**
     * Looks up a project by the id given, not the current project, and returns null for a null
     * reply.
     */
    public Element getProjectById(int filter)  throws RemoteException, AdeException, SQLException { XmlMessage xml = getRemote().getProjectInfo(getIdentifier(), filter); return null == xml ? null : xml.getRoot(); }

    /**
     * The filter comes before the category string in the remote call, the reverse of this method's
     * parameter order.
     */
    public Element getCategory(String category,FiltersResources filter,int type) throws  RemoteException,ProjectNotFoundException { XmlMessage xml = getRemote().getCategory(getIdentifier(),getProjectId(),filter,category,type,true);  return xml.getRoot(); }

    /**
     * Serialises an Element into text through XmlWriter writing into an in-memory buffer. On
     * IOException the stack trace is printed and the empty string initialised above is returned.
     */
    public static String getString( Element root )
    {
        String xml = "";
        try
        {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        OutputStreamWriter osw = new OutputStreamWriter(baos);
        XmlWriter xw = new XmlWriter(osw, false, "UTF8");
        xw.outputXML( root );
        // The writer is closed before the buffer is read, so text still held in a writer buffer is
        // written out before baos.toString().
        xw.close();
        xml = baos.toString();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return xml;
    }

    /**
     * Resource tree through the remote getIntervenant call, with a fixed true flag.
     */
    public Element getTree(FiltersResources filter,int type) throws  RemoteException, ProjectNotFoundException { return getRemote().getIntervenant(getIdentifier(),getProjectId(),filter,type,true).getRoot();  }

    /**
     * Field-varargs form that also sends the client time zone; the overload below sends a fixed
     * true instead.
     */
    public Element getTreeCategory(FiltersResources filter,String category,int type, Field... fields) throws ProjectNotFoundException,  RemoteException  {  XmlMessage xml = getRemote().getTreeCategory(getIdentifier(),getProjectId(),filter,category,type,this.getClientTimeZone(), fields);  return xml.getRoot();}


    public Element getTreeCategory(FiltersResources filter,String category,int type) throws  RemoteException, ProjectNotFoundException  { return getRemote().getTreeCategory(getIdentifier(),getProjectId(),filter,category,type,true).getRoot();}

    /**
     * Lock and unlock calls send event id, session and repetition, but not the activity id.
     */
    public void lockEventDate( EventSettings settings)  throws ProjectNotFoundException,  RemoteException,NotFoundException   {  getRemote().lockEventDate(getIdentifier(),getProjectId(),settings.getEventId(),settings.getSession(),settings.getRepetition());}

    public void lockEventResources( EventSettings settings)  throws ProjectNotFoundException,  RemoteException,NotFoundException  {  getRemote().lockEventParticipants(getIdentifier(),getProjectId(),settings.getEventId(),settings.getSession(),settings.getRepetition()); }

    /**
     * Setting and removing soft-keep use the same remote call, with true to set and false to
     * remove.
     */
    public void setEventSoftKeepResources( EventSettings settings )  throws ProjectNotFoundException,  RemoteException,NotFoundException  {  getRemote().lockEventSoftKeepResources(getIdentifier(),getProjectId(), settings.getEventId(),settings.getSession(),settings.getRepetition(),true); }

    public void removeEventSoftKeepResources( EventSettings settings)  throws ProjectNotFoundException,  RemoteException,NotFoundException  {  getRemote().lockEventSoftKeepResources(getIdentifier(),getProjectId(), settings.getEventId(),settings.getSession(),settings.getRepetition(),false); }

    /**
     * Removes an event.
     * @param settings Settings describing the event to remove
     * @throws RemoteException RMI exception
     * @throws ProjectNotFoundException Thrown if a project was not set and no default project known
     * @throws AdeException Thrown if the session or the repetition does not exist with this activity
     */
    public void removeEvent( EventSettings settings )                            throws RemoteException, ProjectNotFoundException, AdeException {            getRemote().removeEvent(getIdentifier(),getProjectId(),settings.getEventId(),settings.getActivityId(),settings.getSession(),settings.getRepetition());        }
    /**
     * The lunch index is sent after firstWeek and firstDay, the reverse of this method's parameter
     * order.
     */
    public void removeLunch( int index, int firstWeek, int firstDay )                  throws ProjectNotFoundException, NotFoundException, AdeException, RemoteException {            getRemote().removeLunch(getIdentifier(),getProjectId(),firstWeek, firstDay, index);  }

    // SET Functions


     /**
     * Initializes the available slots of the activity with a Bit Set.
     * @param index Identifier of the activity
     * @param dispos Bit Set of the available slots
     * @throws RemoteException  RMI exception
     * @throws ProjectNotFoundException Thrown if a project was not set and no default project known
     * @throws AdeException Thrown if an <code>ADE</code>'s error occurred
     */

    public void setActivityAvailabilities( int index, int dispos  )                                               throws RemoteException, ProjectNotFoundException, AdeException {             getRemote().setCourseDispos(getIdentifier(),getProjectId(),index,dispos, false, /*checkpotentialaccess*/true); }
    /**
     * Range form: duration and startInMinutes are counted from firstWeek and firstDay, and
     * priority is a text code such as the availability constants above.
     */
    public void setActivityAvailabilities( int index, int firstWeek, int firstDay, int duration, int startInMinutes, String priority) throws RemoteException, ProjectNotFoundException, AdeException {             getRemote().setCourseDispos(getIdentifier(),getProjectId(),index,firstWeek, firstDay, duration, startInMinutes, priority); }

    /**
     * Grid form with access checking on. The boolean decides whether existing final availabilities
     * are erased.
     */
    public void setActivityAvailabilities( int index, GridSettings settings, boolean ErraseFinalyDispos ) throws RemoteException, ProjectNotFoundException, AdeException {             getRemote().setCourseDispos(getIdentifier(),getProjectId(),index, settings, ErraseFinalyDispos, /*checkpotentialaccess*/true); }
    /**
     * Date-range form, from the first to the last booking date, with a priority code.
     */
    public void setActivityAvailabilities( int index, Date firstOfBookings, Date lastOfBookings, String priority  ) throws RemoteException, ProjectNotFoundException, AdeException {             getRemote().setCourseDispos(getIdentifier(),getProjectId(),index, firstOfBookings, lastOfBookings, priority); }

    /**
     * Project-wide defaults over a range; option is forwarded ahead of the range values.
     */
    public void setDefaultAvailabilities( int option, int firstWeek, int firstDay, int duration, int startInMinutes, String priority) throws ProjectNotFoundException,  RemoteException, AdeException {             getRemote().setDefaultAvailabilities(getIdentifier(),getProjectId(),option,firstWeek, firstDay, duration, startInMinutes, priority); }

     /**
      * Delegates with the flag set to false.
      */
     public void setDefaultAvailabilities( int options, GridSettings settings ) throws ProjectNotFoundException,  RemoteException, AdeException {  setDefaultAvailabilities( options, settings, false);    }
     /**
      * Grid form of the defaults, with access checking on.
      */
     public void setDefaultAvailabilities( int options, GridSettings settings, boolean AmazingFlag ) throws ProjectNotFoundException,  RemoteException, AdeException {
        getRemote().setDefaultAvailabilities(getIdentifier(),getProjectId(),options, settings, AmazingFlag, /*checkpotentialaccess*/true); }

     /**
      * Both ids are forwarded as given; no XML is returned.
      */
     public void setActivityDriftAvailabilties( int index, int index2) throws ProjectNotFoundException, RemoteException, AdeException {  getRemote().setCourseDriftDispos(getIdentifier(),getProjectId(), index, index2); }

    /**
     * Date-range defaults, with dispos as text.
     */
    public void setDefaultAvailabilities( int index, Date startTime, Date stopTime, String dispos) throws ProjectNotFoundException, RemoteException, AdeException {  getRemote().setDefaultAvailabilities(getIdentifier(),getProjectId(), index, startTime, stopTime, dispos); }


    /**
     * Initializes the default slots of lunch times according a start and a duration with a Bit Set.
     * @param firstWeek Number of the first week of reference for the starting hour
     * @param firstDay Number of the first day of reference for the starting hour
     * @param firsthour Starting hour
     * @param duration Number of hours beginning from the starting reference
     * @param dispos Bit Set of the default slots of lunch times
     * @throws RemoteException RMI exception
     * @throws ProjectNotFoundException Thrown if a project was not set and no default project known
     * @throws AdeException Thrown if an <code>ADE</code>'s error occurred
     */
    public void setDefaultLunchTimes( int firstWeek, int firstDay, int duration, int firsthour,String dispos ) throws ProjectNotFoundException, RemoteException, AdeException { getRemote().setDefaultLunchTime( getIdentifier(), getProjectId(),firstWeek, firstDay, duration, firsthour, dispos );   }

    /**
    * Initializes the default slots of lunch times with a Bit Set.
    * @param dispos Bit Set of the default slots of lunch times
    * @throws ProjectNotFoundException Thrown if a project was not set and no default project known
    * @throws RemoteException RMI exception
    * @throws AdeException Thrown if an <code>ADE</code>'s error occurred
    */
    public void setDefaultLunchTime( int dispos ) throws ProjectNotFoundException, RemoteException, AdeException { getRemote().setDefaultLunchTime( getIdentifier(), getProjectId(),dispos ); }

    /**
     * Date-range form of the default lunch times, with dispos as text.
     */
    public void setDefaultLunchTimes( Date startTime, Date stopTime, String dispos) throws ProjectNotFoundException, RemoteException, AdeException {  getRemote().setDefaultLunchTime(getIdentifier(),getProjectId(), startTime, stopTime, dispos); }

    /**
     * Initializes the available slots of lunch times with a Bit Set.
     * @param lunchtimeId Identifier of the lunch time
     * @param firstWeek Number of the first week of reference for the starting hour
     * @param firstDay Number of the first day of reference for the starting hour
     * @param firsthour Starting hour
     * @param duration Number of hours beginning from the starting reference
     * @param dispos Bit Set of the default slots of lunch times
     * @throws RemoteException RMI exception
     * @throws ProjectNotFoundException Thrown if a project was not set and no default project known
     * @throws AdeException Thrown if an <code>ADE</code>'s error occurred
     */
    public void setLunchTimes( int lunchtimeId, int firstWeek, int firstDay, int firsthour,int duration,String dispos ) throws ProjectNotFoundException, RemoteException, AdeException  {  getRemote().setLunchTimes( getIdentifier(), getProjectId(), lunchtimeId, firstWeek, firstDay, firsthour, duration, dispos );   }

    /**
     * Date-range form of setLunchTimes for one lunch time id.
     */
    public void setLunchTimes( int lunchtimeId, Date startTime, Date stopTime, String dispos) throws ProjectNotFoundException, RemoteException, AdeException {  getRemote().setLunchTimes(getIdentifier(),getProjectId(), lunchtimeId, startTime, stopTime, dispos); }

    
    /**
     * Returns the remote boolean. The plural setEventsResources sends a whole list in one call and
     * returns nothing.
     */
    public boolean setEventResources(EventSettings settings) throws ProjectNotFoundException, RemoteException,NotFoundException, AdeException, EntityGroupError  { return getRemote().setEventParticipants(getIdentifier(),getProjectId(),settings); }

    public void setEventsResources(List<EventSettings> events)                   throws ProjectNotFoundException, RemoteException,NotFoundException, AdeException, EntityGroupError  { getRemote().setEventsResources(getIdentifier(),getProjectId(),events); }
    /**
     * Sets the duration of one lunch by its id.
     */
    public void setLunchDuration( int idLunch, int duration)                     throws  RemoteException, ProjectNotFoundException, AdeException, EntityGroupError { getRemote().setLunchDuration(getIdentifier(), getProjectId(), idLunch, duration); }

    /**
     * Initializes the available slots of a resource.
     * @param index Identifier of the resource
     * @param dispos Bit Set of the available slots
     * @throws RemoteException RMI exception
     * @throws ProjectNotFoundException Thrown if a project was not set and no default project known
     * @throws AdeException Thrown if an <code>ADE</code>'s error occurred
     */
    public void     setResourceAvailabilities( int index, int dispos )                                                                                  throws RemoteException, ProjectNotFoundException, AdeException {                getRemote().setEntityDispos(getIdentifier(),getProjectId(),index,dispos);   }
    /**
     * Range form that returns the remote boolean; forceDispo is forwarded last.
     */
    public boolean  setResourceAvailabilities( int index, int firstWeek, int firstDay, int duration, int startInMinutes, String priority, boolean forceDispo)   throws RemoteException, ProjectNotFoundException, AdeException {                return getRemote().setEntityDispos(getIdentifier(),getProjectId(),index,firstWeek, firstDay, duration, startInMinutes, priority, forceDispo);   }
    /**
     * Date-range form with the same force flag and boolean result.
     */
    public boolean  setResourceAvailabilities( int index, Date firstOfBookings, Date lastOfBookings, String priority, boolean forceDispo)       throws RemoteException, ProjectNotFoundException, AdeException {                return getRemote().setEntityDispos(getIdentifier(),getProjectId(),index,firstOfBookings,lastOfBookings,priority, forceDispo); }

    /**
     * Sets the type and the continuous flag of an activity in one call.
     */
    public void    setActivityOrContinuous(int index, int type, boolean continuous) throws AdeException, ProjectNotFoundException, RemoteException { getRemote().setActivityOrContinuous(getIdentifier(),getProjectId(),index,type,continuous); }
    /**
     * Sets a new quantity for one category of the activity's resources.
     */
    public void    setActivityResourceQuantity(int index, int category, int newquantity)    throws AdeException, ProjectNotFoundException, RemoteException { getRemote().setActivityParticipantQuantity(getIdentifier(),getProjectId(),index,category,newquantity); }

    /**
     * Three text arguments follow the id, then firstWeek and firstDay; only the session identifier
     * is sent, not the current project.
     */
    public void    setRightsProject(int index, String index2,String index3, String index4, int firstWeek, int firstDay)    throws RemoteException, ProjectNotFoundException, AdeException  { getRemote().setRightsProject(getIdentifier(),index,index2,index3,index4,firstWeek, firstDay); }



    /**
     * Check if an event can be placed at the given date.
     * @param settings Settings describing the event tested
     * @param week the week on the event to place
     * @param day The day on the event to place
     * @param start The first minute of the day to place the event
     * @return true if an event can be placed at the given date, otherwise false
     * @throws ProjectNotFoundException Thrown if a project was not set and no default project known
     * @throws RemoteException RMI exception
     * @throws SQLException Thrown in case of error with the data base
     * @throws AdeException Thrown if an <code>ADE</code>'s error occurred
     */

    public boolean testPlaceEvent( EventSettings settings, int week, int day, int start)
        throws ProjectNotFoundException, RemoteException, SQLException, AdeException, EntityGroupError {
        // Duration -1 matches the placeEvent default, so testing and placing use the same duration
        // rule.
        return getRemote().testPlaceEvent(
            getIdentifier(),
            getProjectId(),
            settings.getEventId(),
            settings.getActivityId(),
            settings.getSession(),
            settings.getRepetition(),
            week,
            day,
            start,
            -1);
    }

    /**
     * Explicit-duration test; the result is the remote boolean.
     */
    public boolean testPlaceEvent(EventSettings settings, int week, int day, int start, int duration) throws ProjectNotFoundException, RemoteException, SQLException, AdeException, EntityGroupError  { return getRemote().testPlaceEvent(getIdentifier(),getProjectId(),settings.getEventId(),settings.getActivityId(),settings.getSession(),settings.getRepetition(),week, day, start, duration);  }
    /**
     * Date-based test. No duration argument is sent at all, unlike the int forms.
     */
    public boolean testPlaceEvent(EventSettings settings, Date start)  throws ProjectNotFoundException, RemoteException, SQLException, AdeException {  return getRemote().testPlaceEvent(getIdentifier(), getProjectId(), settings.getEventId(), settings.getActivityId(), settings.getSession(), settings.getRepetition(), start);  }


    /**
     * Unloads the project given by id, which need not be the current one.
     */
    public void unloadProject(int project) throws ProjectNotFoundException, RemoteException { getRemote().unloadProject(getIdentifier(), project);      }

    public void unlockEventDate( EventSettings settings)  throws ProjectNotFoundException,  RemoteException,NotFoundException,AdeException   {  getRemote().unlockEventDate(getIdentifier(),getProjectId(),settings.getEventId(),settings.getSession(),settings.getRepetition());}

    public void unlockEventResources( EventSettings settings)  throws ProjectNotFoundException,  RemoteException,NotFoundException  {  getRemote().unlockEventParticipants(getIdentifier(),getProjectId(),settings.getEventId(),settings.getSession(),settings.getRepetition()); }
    /**
     * Updates the cost of a resource on an activity; the three ids are forwarded in order.
     */
    public void updateActivityResourceCost( int index1, int index2, int index3, CostSettings settings ) throws ProjectNotFoundException,  RemoteException, AdeException { getRemote().updateActivityParticipantCost(getIdentifier(),getProjectId(),index1,index2,index3,settings);}
    public void updateCost(int index, CostSettings settings)                     throws ProjectNotFoundException, RemoteException, AdeException { getRemote().updateCost(getIdentifier(),getProjectId(),index,settings);                 }
    public void updateSite(int index, SiteSettings settings) throws ProjectNotFoundException, RemoteException, AdeException { getRemote().updateSite(getIdentifier(),getProjectId(),index,settings); }
    /**
     * Updates the site parameters of the current project in one call.
     */
    public void updateSitesParameters(final SitesParamsSettings siteParams) throws ProjectNotFoundException, RemoteException, AdeException { getRemote().updateSitesParams(getIdentifier(),getProjectId(),siteParams); }
    public void updateCharacteristic(int index, CaracteristicSettings settings)              throws ProjectNotFoundException, RemoteException, AdeException { getRemote().updateCaracteristic(getIdentifier(),getProjectId(),index,settings); }
    /**
     * Updates one resource cost and can throw EntityGroupError.
     */
    public void updateResourceCost( int index1, int index2, CostSettings settings)               throws ProjectNotFoundException,RemoteException, AdeException, EntityGroupError   { getRemote().updateEntityCost( getIdentifier(), getProjectId(), index1, index2,settings); }

    public void removeResourceCharacteristic( int index1, int index2)               throws ProjectNotFoundException,RemoteException, AdeException, EntityGroupError   { getRemote().removeParticipantCaracteristic( getIdentifier(), getProjectId(), index1, index2); }
    public void removeResourceCharacteristic( int index1, int index2, int startperiodindex, double valuetovet)               throws ProjectNotFoundException,RemoteException, AdeException, EntityGroupError   {
        // One period is removed by rewriting. The remaining periods are fetched as text; if none
        // remain the whole characteristic is deleted, otherwise it is set again with valuetovet
        // over the remaining periods.
        String dateperiods ="";

        dateperiods= getResourceCharacteristicPeriodsWithoutPeriodindex(index1, index2, startperiodindex);
        // isEmpty is called on the returned text, so the remote call is expected to return a
        // non-null string.
        if (dateperiods.isEmpty()) {
          getRemote().removeParticipantCaracteristic( getIdentifier(), getProjectId(), index1, index2); // remove caracteristic
        }
        else {
          setResourceCharacteristic(index1,index2, valuetovet,dateperiods); // set caracteristic without the period indicated by startperiodindex
        }


        }
    /**
     * Removes the whole set of sites from the resource in one call.
     */
    public void removeResourceSite( int index1,  Set<Integer> index2)                                throws ProjectNotFoundException,RemoteException, AdeException, EntityGroupError  { getRemote().removeParticipantSite( getIdentifier(), getProjectId(), index1, index2); }

    /**
     * Updates the project given by projectid, not necessarily the current one.
     */
    public void updateProject(int projectid, ProjectSettings settings) throws ProjectNotFoundException,RemoteException , AdeException { getRemote().updateProject(getIdentifier(),projectid,settings); }

    /** Gets a property from the server's side */
    public String getProperty(String propertyName) throws RemoteException { return getRemote().getProperty(propertyName); }

    /**
     * Exports the given events with the caller's time zone, which may differ from
     * getClientTimeZone().
     */
    public void exportVCalendar(final List<EventSettings> events, TimeZone clientTZ) throws RemoteException, ProjectNotFoundException, NotFoundException {
        getRemote().exportVCalendar(getIdentifier(),getProjectId(),events,clientTZ);
    }

    /**
     * Fixed API version number for this class, with no remote call.
     */
    public int getVersion() { return 6; }

    /**
     * Mails about one event and returns the remote boolean. The list overloads below return
     * nothing.
     */
    public boolean notifyByMail( EventSettings es, String iIsUnicode )                                                                   throws ProjectNotFoundException, NotFoundException, RemoteException{ return getRemote().notifyByMail(getIdentifier(), getProjectId(), es.getEventId(), es.getActivityId(), es.getSession(), es.getRepetition(), iIsUnicode); }
    /**
     * Sends subject and message for the listed events; txtFormat is forwarded last.
     */
    public void     notifyByMail( ArrayList<Integer> events, String iSubject, String iMessage, boolean txtFormat) throws ProjectNotFoundException, NotFoundException, RemoteException { getRemote().notifyByMail(getIdentifier(), getProjectId(), events, iSubject, iMessage, txtFormat); }
    public void     notifyByMail( ArrayList<Integer> events, String iSubject, String iMessage, String iSenderName, String iSenderAddress, String iReplyToAddress, FiltersResources filter, boolean iIsHtml)  throws ProjectNotFoundException, NotFoundException, RemoteException { getRemote().notifyByMail(getIdentifier(), getProjectId(), events, iSubject, iMessage, iSenderName, iSenderAddress, iReplyToAddress, filter, iIsHtml); }
    /**
     * Inserts a null right after the event list before the subject; the other text arguments
     * follow in order.
     */
    public void     notifyByMail( ArrayList<Integer> events, String iSubject, String iMessage, String iSenderName, String iSenderAddress, FiltersResources filter, boolean iIsHtml, String iBCC) throws ProjectNotFoundException, NotFoundException, RemoteException { getRemote().notifyByMail(getIdentifier(), getProjectId(), events, null, iSubject, iMessage, iSenderName, iSenderAddress, filter, iIsHtml, iBCC); }
    public void     notifyByMail( ArrayList<Integer> events, String iSubject, String iMessage, String iSenderName, String iSenderAddress, String iReplyToAddress, ArrayList<String> recipientMails, boolean txtFormat) throws ProjectNotFoundException, NotFoundException, RemoteException { getRemote().notifyByMail(getIdentifier(), getProjectId(), events, iSubject, iMessage, iSenderName, iSenderAddress, iReplyToAddress, recipientMails, txtFormat); }
    public void     notifyByMail( ArrayList<Integer> events, String iSubject, String iMessage, String iSenderName, String iSenderAddress, ArrayList<String> recipientMails, boolean txtFormat, String iBCC) throws ProjectNotFoundException, NotFoundException, RemoteException { getRemote().notifyByMail(getIdentifier(), getProjectId(), events, iSubject, iMessage, iSenderName, iSenderAddress, recipientMails, txtFormat, iBCC); }
    /**
     * Raw ArrayList parameters. A null is inserted after the events, ahead of the model name.
     */
    public void     notifyByMail( ArrayList events, String modelName, String iSubject, String iMessage, String iSenderName, String iSenderAddress, ArrayList recipientMails, String iBCC, boolean iHtml)  throws ProjectNotFoundException, NotFoundException, RemoteException { getRemote().notifyByMail(getIdentifier(), getProjectId(), events, null, modelName, iSubject, iMessage, iSenderName, iSenderAddress, recipientMails, iBCC, iHtml); }



    /**
     * Checks every event of the current project and returns the remote int; mailResponsable is
     * forwarded as given.
     */
    public int verifyAllEvents(boolean mailResponsable) throws ProjectNotFoundException,RemoteException  { return getRemote().verifyAllEvents(getIdentifier(),getProjectId(), mailResponsable); }

    /**
     * Locks or unlocks resources and dates for everything attached to the resource index1.
     */
    public void lockResourcesEventFromResource(int index1)                     throws ProjectNotFoundException,  RemoteException, NotFoundException { getRemote().lockParticipantResources(getIdentifier(), getProjectId(), index1); }
    public void lockResourceDates(int index1)                                 throws ProjectNotFoundException,  RemoteException, NotFoundException { getRemote().lockParticipantDates(getIdentifier(), getProjectId(), index1);     }

    public void unlockResourcesEventFromResource(int index1)                    throws ProjectNotFoundException,  RemoteException, NotFoundException { getRemote().unlockParticipantResources(getIdentifier(), getProjectId(), index1); }
    public void unlockResourceDates(int index1)                                 throws ProjectNotFoundException,  RemoteException, NotFoundException { getRemote().unlockParticipantDates(getIdentifier(), getProjectId(), index1);     }

    /**
     * Month names of the current project, unwrapped directly.
     */
    public Element getMonthNames( ) throws ProjectNotFoundException,  RemoteException  {  return getRemote().getMonthNames(getIdentifier(),getProjectId()).getRoot(); }

    /**
     * Adds an extra resource to the event; reschedule and index2 are forwarded after the resource
     * id.
     */
    public void addAdditionalResource( EventSettings es, int index1, boolean reschedule, int index2 ) throws RemoteException, ProjectNotFoundException, AdeException, EntityGroupError { getRemote().addAdditionalParticipant(getIdentifier(),getProjectId(),es,index1,reschedule,index2); }
    public void removeAdditionalResource( EventSettings es,int index1, int index2 )                                            throws RemoteException, ProjectNotFoundException, AdeException, EntityGroupError { getRemote().removeAdditionalParticipant(getIdentifier(),getProjectId(),es,index1,index2); }

    /**
     * Returns the remote boolean array for the listed resource ids without processing it.
     */
    public boolean[] isResourcesAvailable( EventSettings es, int[] index1 )                 throws RemoteException, ProjectNotFoundException, AdeException, EntityGroupError { return getRemote().isParticipantsAvailable(getIdentifier(),getProjectId(),es,index1); }

    /**
     * Display configurations can be created from settings or from a name and a settings string.
     * Both return the new id.
     */
    public int createDisplayConfiguration( DisplaySettings settings ) throws PermissionException, RemoteException, SQLException                        { return getRemote().createDisplayConfiguration(getIdentifier(),getProjectId(),settings); }
    public int createDisplayConfiguration( String name, String settings )                 throws PermissionException, RemoteException, SQLException { return getRemote().createDisplayConfiguration(getIdentifier(),getProjectId(),name,settings); }

    /**
     * Creates a filter and returns its id. createDynamicList names the list and reuses
     * FilterSettings.
     */
    public int createFilter( FilterSettings settings )                                                 throws RemoteException, ProjectNotFoundException, AdeException {         return getRemote().createFilter(getIdentifier(),getProjectId(),settings); }

    public int createDynamicList( String name, FilterSettings filterSettings )                             throws RemoteException, ProjectNotFoundException, AdeException {         return getRemote().createDynamicList( getIdentifier(), getProjectId(), name, filterSettings ); }

    // typeDispo =(AttributeConstants.AVAILABLE, NOT_AVAILABLE,VACATION_SLOT)
    public Element getDefaultAvailabilities(int typeDispo) throws  RemoteException, ProjectNotFoundException, NotFoundException { return getRoot(getRemote().getDefaultDispos(getIdentifier(), getProjectId(), typeDispo));  }

    /**
     * Every default availability of the project. The one-int overload above narrows the result to
     * one availability type.
     */
    public Element getDefaultAvailabilities() throws  NotFoundException, ProjectNotFoundException, RemoteException { return getRoot(getRemote().getAllDefaultDispos(getIdentifier(), getProjectId()));}
    /**
     * Type-specific defaults for the resource folders and activity filters, unwrapped null-safely.
     */
    public Element getDefaultAvailabilities(int typeDispo, List<Integer> resourcesFolders, List<Integer> activitiesFilters) throws RemoteException, ProjectNotFoundException, NotFoundException { return getRoot(getRemote().getDefaultAvailabilities(getIdentifier(), getProjectId(), typeDispo, resourcesFolders, activitiesFilters)); }
    /**
     * Unwrapped directly, unlike its null-safe sibling overloads.
     */
    public Element getDefaultAvailabilities(List<Integer> resourcesFolders, List<Integer> resourcesFilters,List<Integer> courseFilters,boolean isCompressedMode) throws RemoteException, ProjectNotFoundException, NotFoundException { return getRemote().getDefaultAvailabilities(getIdentifier(), getProjectId(), resourcesFolders, resourcesFilters,courseFilters,isCompressedMode).getRoot(); }


    /**
     * Configuration reads all send the FiltersConfiguration object itself and unwrap the reply
     * directly.
     */
    public Element  getDisplayConfigurationById( int id ) throws ProjectNotFoundException, RemoteException, NotFoundException { return getRemote().getDisplayConfigurationById(getIdentifier(),getProjectId(),id).getRoot(); }
    public Element  getDisplayConfigurations( FiltersConfiguration filter ) throws ProjectNotFoundException, RemoteException {            return getRemote().getDisplayConfiguration(getIdentifier(),getProjectId(),filter).getRoot();}
    public Element  getSearchConfigurations( FiltersConfiguration filter ) throws ProjectNotFoundException, RemoteException {            return getRemote().getSearchConfigurations(getIdentifier(),getProjectId(),filter).getRoot();}

    public Element  getSearchResourcesConfiguration( FiltersConfiguration filter ) throws ProjectNotFoundException, RemoteException {            return getRemote().getSearchResourcesConfiguration(getIdentifier(),getProjectId(),filter).getRoot();}
    public Element  getSearchActivitiesConfiguration( FiltersConfiguration filter ) throws ProjectNotFoundException, RemoteException {            return getRemote().getSearchActivitiesConfiguration(getIdentifier(),getProjectId(),filter).getRoot();}
    public Element  getSearchLinksConfiguration( FiltersConfiguration filter ) throws ProjectNotFoundException, RemoteException {            return getRemote().getSearchLinksConfiguration(getIdentifier(),getProjectId(),filter).getRoot();}

    public Element  getFilterResourcesConfiguration( FiltersConfiguration filter ) throws ProjectNotFoundException, RemoteException {            return getRemote().getFilterResourcesConfiguration(getIdentifier(),getProjectId(),filter).getRoot();}
    public Element  getFilterActivitiesConfiguration( FiltersConfiguration filter ) throws ProjectNotFoundException, RemoteException {            return getRemote().getFilterActivitiesConfiguration(getIdentifier(),getProjectId(),filter).getRoot();}

    public Element  getSearchUsersConfiguration( FiltersConfiguration filter ) throws ProjectNotFoundException, RemoteException {            return getRemote().getSearchUsersConfiguration(getIdentifier(),getProjectId(),filter).getRoot();}

    /**
     * The two apply methods share one remote call. false limits it to users, and true, used by the
     * groups-and-profiles variant, extends it.
     */
    public Element  applySearchUsersConfiguration( int configId, String[] entities ) throws RemoteException, SQLException, AdeException {            return getRemote().applySearchUsersConfiguration(getIdentifier(),getProjectId(),configId,entities,false).getRoot();}
    public Element  applySearchUsersGroupsProfilesConfiguration( int configId, String[] entities ) throws RemoteException, SQLException, AdeException {            return getRemote().applySearchUsersConfiguration(getIdentifier(),getProjectId(),configId,entities,true).getRoot();}

    public Element  getFilterLinksConfiguration( FiltersConfiguration filter ) throws ProjectNotFoundException, RemoteException {            return getRemote().getFilterLinksConfiguration(getIdentifier(),getProjectId(),filter).getRoot();}
    public Element  getEngineConfiguration( FiltersConfiguration filter ) throws ProjectNotFoundException, RemoteException {            return getRemote().getEngineConfiguration(getIdentifier(),getProjectId(),filter).getRoot(); }


    /**
     * Folder reads return null for a null reply. getRoot would already do that, so the extra check
     * changes nothing.
     */
    public Element getFolderById(int id,int options) throws  RemoteException, ProjectNotFoundException, NotFoundException {
        XmlMessage xml = getRemote().getFolderById(getIdentifier(),getProjectId(),id,options);
        if (null != xml) {
            return getRoot(xml);
        }
        return null;
    }

    public Element getFolderById(int id,int options, Field... fields) throws  RemoteException, ProjectNotFoundException, NotFoundException {
        XmlMessage xml = getRemote().getFolderById(getIdentifier(),getProjectId(),id,options, fields);
        if (null != xml) {
            return getRoot(xml);
        }
        return null;
    }

    public Element getFolders(FiltersFolders filter) throws  RemoteException, ProjectNotFoundException {
        XmlMessage xml = getRemote().getFolders(getIdentifier(),getProjectId(),filter);
        if (null != xml) {
            return getRoot(xml);
        }
        return null;
    }
    public Element getFolders(FiltersFolders filter, Field... fields) throws  RemoteException, ProjectNotFoundException {
        XmlMessage xml = getRemote().getFolders(getIdentifier(),getProjectId(),filter, fields);
        if (null != xml) {
            return getRoot(xml);
        }
        return null;
    }
    public Element getFolders(FiltersFolders filter, FiltersActivities filterACtivity, Field... fields) throws  RemoteException, ProjectNotFoundException {
        XmlMessage xml = getRemote().getFolders(getIdentifier(),getProjectId(),filter, filterACtivity, fields);
        if (null != xml) {
            return getRoot(xml);
        }
        return null;
    }

    /**
     * Finds a folder by its name under the parent fatherid.
     */
    public Element getFolderByNameAndFatherId(String name,int fatherid,int options) throws NotFoundException, RemoteException, ProjectNotFoundException {
        XmlMessage xml = getRemote().getFolderByNameAndFatherId(getIdentifier(),getProjectId(),name,fatherid,options);
        if (null != xml) {
            return getRoot(xml);
        }
        return null;
    }

    /**
     * Filters and dynamic lists share the remote getFilterById. false asks for a filter and true,
     * in getDynamicListById, for a dynamic list.
     */
    public Element getFilterById(int id,int options) throws  RemoteException, ProjectNotFoundException, NotFoundException {
        XmlMessage xml = getRemote().getFilterById(getIdentifier(),getProjectId(),id,false,options);
        if (null != xml) {
            return getRoot(xml);
        }
        return null;
    }

    public Element getDynamicListById(int id,int options) throws  RemoteException, ProjectNotFoundException, NotFoundException {
        XmlMessage xml = getRemote().getFilterById(getIdentifier(),getProjectId(),id,true,options);
        if (null != xml) {
            return getRoot(xml);
        }
        return null;
    }
    /**
     * Shorthand with accessDetails false.
     */
    public Element getDynamicList( FiltersConfiguration filter  , int options) throws  RemoteException, ProjectNotFoundException, NotFoundException { return getDynamicList(filter, false, options); }
    public Element getDynamicList( FiltersConfiguration filter , boolean accessDetails, int options) throws  RemoteException, ProjectNotFoundException, NotFoundException {
        // Defaults: start at row 0, take up to Integer.MAX_VALUE rows, sort ascending by the name
        // of Field.NAME.
        return getDynamicList( filter, accessDetails, 0, Integer.MAX_VALUE, Field.NAME.getName(), true, options);
    }
    public Element getDynamicList( FiltersConfiguration filter , boolean accessDetails, int firstIndex, int rows, String sortField, boolean ascending, int options) throws  RemoteException, ProjectNotFoundException, NotFoundException {
        // The configuration filters are copied into a FiltersFilters for the remote getFilters. A
        // null filter leaves aff null, and null is sent.
        FiltersFilters aff = null;
        if (null!=filter) {
            aff=new FiltersFilters();
            for (Filter f:filter.getFilters()) {
                // Only filter types 2, 3, 29 and 118 are copied; any other type in the
                // configuration is dropped.
                switch(f.getType()) {
                    case 2: aff.addFilterName(f.getStringValue()); break; //project
                    case 3: aff.addFilterNames(f.getListValue()); break; //project
                    case 29: aff.addFilterAccess(f.getStringValue()); break; //access
                    case 118: aff.addFilterBookmarks(f.getStringValue()); break; //bookmark
                }
            }
        }
        // The fixed true sits between the filters and accessDetails; the paging and sorting
        // arguments follow unchanged.
        return getRoot(getRemote().getFilters(getIdentifier(),getProjectId(),aff,true,accessDetails,firstIndex,rows,sortField,ascending,options));
    }
    public Element placeEvent( EventSettings settings, int week, int day, int start, AdeList charac ) throws RemoteException, SQLException, AdeException {
        // Delegates with force false and no engine settings.
        return placeEvent( settings, week, day, start, charac, false, null );
    }
    /**
     * Sends the AdeList in place of the duration slot that the plain week, day and start forms
     * use.
     */
    public Element placeEvent( EventSettings settings, int week, int day, int start, AdeList charac, boolean force, EngineSettings engineSettings ) throws RemoteException, SQLException, AdeException {
        return getRoot(getRemote().placeEvent(getIdentifier(),getProjectId(),settings.getEventId(),settings.getActivityId(),settings.getSession() , settings.getRepetition(), week, day, start,
                                                charac,
                                                /*force*/force, /*engineSettings*/engineSettings,
                                                /*verifyActivity*/true,/*checkpotentialaccess*/true));
    }

    public void removeDisplayConfiguration( int id ) throws  RemoteException, ProjectNotFoundException, SQLException { getRemote().removeDisplayConfiguration(getIdentifier(),getProjectId(),id); }
    public void removeFilter( int id ) throws  RemoteException, ProjectNotFoundException, AdeException {                 getRemote().removeFilter(getIdentifier(),getProjectId(),id);                 }
    /**
     * A dynamic list is removed through removeFilter. Updates, in contrast, have their own remote
     * call in updateDynamicList.
     */
    public void removeDynamicList( int id ) throws  RemoteException, ProjectNotFoundException, AdeException { removeFilter(id); }

    public void updateDisplayConfiguration( int id, DisplaySettings settings ) throws  RemoteException, ProjectNotFoundException {         getRemote().updateDisplayConfiguration(getIdentifier(),getProjectId(),id,settings); }
    public boolean  updateFilter( int id, FilterSettings settings )         throws  RemoteException, ProjectNotFoundException, AdeException {         return getRemote().updateFilter(getIdentifier(),getProjectId(),id,settings);                     }
    public boolean  updateDynamicList( int id, FilterSettings settings )    throws  RemoteException, ProjectNotFoundException, AdeException {         return getRemote().updateDynamicList(getIdentifier(),getProjectId(),id,settings);                }

    /**
     * Profiles are session-scoped: create, remove and update send no project id.
     */
    public int createProfile(ProfileSettings settings) throws  RemoteException, AdeException {         return getRemote().createProfile(getIdentifier(), settings); }
    public void removeProfile(int idProfile) throws  RemoteException, AdeException {     getRemote().removeProfile(getIdentifier(), idProfile);     }
    public void updateProfile(int idProfile, ProfileSettings settings) throws RemoteException, AdeException { getRemote().updateProfile(getIdentifier(),idProfile,settings); }

    public Element getProfileById(int idProfile) throws  RemoteException, NotFoundException {         return getRoot(getRemote().getProfileById(getIdentifier(), idProfile));         }
    public Element getProfiles( ) throws  RemoteException, NotFoundException {         return getRoot(getRemote().getProfiles(getIdentifier()));         }
    /**
     * Folder-restricted profile listing, unwrapped directly, unlike getProfiles().
     */
    public Element getProfiles(List<Integer> profileFolders) throws  RemoteException, NotFoundException {         return getRemote().getProfiles(getIdentifier(),profileFolders).getRoot();         }

    public Element getProfilesByFolder(int folderId) throws  RemoteException, SQLException, AdeException {         return getRemote().getProfilesByFolder(getIdentifier(),folderId).getRoot();         }
    public Element getProfileFolders(List<Integer> profileFolders) throws  RemoteException, NotFoundException {         return getRemote().getProfileFolders(getIdentifier(),profileFolders).getRoot();         }


    public Element getTreeProfiles( ) throws  RemoteException, SQLException, AdeException {         return getRoot(getRemote().getTreeProfiles(getIdentifier()));         }

    /**
     * Removes one grant from a profile; addGrantProfile returns the new grant's id.
     */
    public void removeGrantProfile(int idProfile, int idGrant) throws  RemoteException, AdeException {     getRemote().removeGrantProfile(getIdentifier(), idProfile, idGrant); }

    public int addGrantProfile(int idProfile, GrantSettings settings) throws  RemoteException, AdeException {         return getRemote().addGrantProfile(getIdentifier(), idProfile, settings); }


    /**
     * Creates a standard grid and returns its id. Removal and renaming return the remote boolean.
     */
    public int createStandardGrid(String gridName)             throws PermissionException, RemoteException, SQLException, AdeException { return getRemote().createStandardGrid(getIdentifier(), getProjectId(), gridName); }
    public boolean removeStandardGrid(int gridid)             throws ProjectNotFoundException, RemoteException, AdeException { return getRemote().removeStandardGrid(getIdentifier(), getProjectId(), gridid); }
    public boolean renameStandardGrid(int gridid, String gridName) throws ProjectNotFoundException, RemoteException, AdeException { return getRemote().renameStandardGrid(getIdentifier(), getProjectId(), gridid, gridName); }

    /**
     * Maps a node id through gettype to another id and returns the remote int.
     */
    public int getNodeId(int nodeid, int gettype) throws  RemoteException, ProjectNotFoundException {         return getRemote().getNodeId(getIdentifier(),getProjectId(),nodeid,gettype); }
    public int getNodeChooseId(int activityid, int choosenodeid) throws  RemoteException, ProjectNotFoundException {         return getRemote().getNodeOrId(getIdentifier(),getProjectId(),activityid,choosenodeid); }


    /**
     * Takes an explicit project id, unlike the resource, activity and link variants, which use the
     * current project.
     */
    public void setProjectProfile(int projectid, int idProfile) throws ProjectNotFoundException, AdeException, RemoteException {
        getRemote().setProjectProfile(getIdentifier(),projectid, idProfile);
    }
    
    public void setResourceProfile(int idresource, int idProfile) throws ProjectNotFoundException, AdeException, RemoteException {
        getRemote().setResourceProfile(getIdentifier(),getProjectId(),idresource, idProfile);
    }
    
    public void setActivityProfile(int idactivity, int idProfile) throws ProjectNotFoundException, AdeException, RemoteException {
        getRemote().setCourseProfile(getIdentifier(),getProjectId(),idactivity, idProfile);
    }
    
    public void setLinkProfile(int idlink, int idProfile) throws ProjectNotFoundException, AdeException, RemoteException {
        getRemote().setLinkProfile(getIdentifier(),getProjectId(),idlink, idProfile);
    }

    /**
     * Sent workflow messages, filtered, with the client time zone and a fixed true flag.
     */
    public Element getSentWorkflow(FiltersWorkflow filterWorkflow,int options, Field... fields) throws ProjectNotFoundException, AdeException, RemoteException {         return getRoot(getRemote().getWorkflowSentMessages(getIdentifier(),getProjectId(),filterWorkflow,options,this.getClientTimeZone(),true,fields)); }

    /**
     * One workflow message with the requested fields, in the client time zone.
     */
    public Element getWorkflowById(int workflowid, int options, Field... fields) throws ProjectNotFoundException, RemoteException, AdeException {         return getRoot(getRemote().getWorkflowMessageById(getIdentifier(),getProjectId(),workflowid,options,this.getClientTimeZone(),true,fields )); }
    public Element getWorkflowManagers(int workflowId, int options) throws ProjectNotFoundException, RemoteException, SQLException, AdeException {         return getRoot(getRemote().getWorkflowManagers(getIdentifier(),getProjectId(),workflowId,options )); }
    public boolean isWorkflowRecipients(int workflowId)  throws NotFoundException, ProjectNotFoundException, RemoteException { return getRemote().isWorkflowRecipients(getIdentifier(),getProjectId(),workflowId); }

    public Element getReceivedWorkflow(FiltersWorkflow filterWorkflow,int options, Field... fields) throws ProjectNotFoundException, AdeException, RemoteException {         return getRoot(getRemote().getWorkflowReceivedMessages(getIdentifier(),getProjectId(),filterWorkflow,options,this.getClientTimeZone(),true,fields)); }

    /**
     * Accept and reject return the remote boolean; reject carries a message.
     */
    public boolean acceptWorkflow(int idWorkflow, WorkflowSettings workflowSettings ) throws RemoteException, AdeException, ProjectNotFoundException { return getRemote().acceptWorkflow(getIdentifier(),getProjectId(),idWorkflow,workflowSettings); }
    public boolean rejectWorkflow(int idWorkflow, String message ) throws RemoteException, AdeException, ProjectNotFoundException { return getRemote().rejectWorkflow(getIdentifier(),getProjectId(), idWorkflow,message); }
    public boolean rejectWorkflowFromBooking(int idWorkflow, String message ) throws RemoteException, AdeException, ProjectNotFoundException {  return getRemote().rejectWorkflowFromBooking(getIdentifier(),getProjectId(), idWorkflow,message); }

    /**
     * Marks a workflow read, on the receiver side here and the sender side in readWorkflowSender.
     */
    public void readWorkflow(int workflowid) throws ProjectNotFoundException, AdeException, RemoteException { getRemote().readWorkflow(getIdentifier(),getProjectId(),workflowid); }
    public void readWorkflowSender(int workflowid) throws ProjectNotFoundException, AdeException, RemoteException { getRemote().readWorkflowSender(getIdentifier(),getProjectId(),workflowid); }


    /**
     * Unread flags: overall, received only, and sent only.
     */
    public boolean hasWorkflowUnread() throws NotFoundException, ProjectNotFoundException, RemoteException {         return getRemote().hasWorkflowUnread( getIdentifier(), getProjectId() );  }
    public boolean hasReceivedWorkflowUnread() throws NotFoundException, ProjectNotFoundException, RemoteException {         return getRemote().hasReceivedWorkflowUnread( getIdentifier(), getProjectId() );  }
    public boolean hasSentWorkflowUnread() throws NotFoundException, ProjectNotFoundException, RemoteException {         return getRemote().hasSentWorkflowUnread( getIdentifier(), getProjectId() );  }


    /**
     * Sets the note of an event.
     * @param settings Settings which describe the event
     * @param note the note of the event
     * @throws RemoteException RMI exception
     * @throws ProjectNotFoundException Thrown if a project was not set and no default project known
     * @throws AdeException Thrown if an error, on the event, occurred
     */
    public void setEventNote( EventSettings settings, String note )            throws ProjectNotFoundException, RemoteException, AdeException { getRemote().setEventNote( getIdentifier(), getProjectId(), settings.getEventId(),settings.getActivityId(),settings.getSession(), settings.getRepetition(), note ); }

    /**
     * Single-entity checks return a boolean. The plural checks below return XML for many entities
     * in one call.
     */
    public boolean  checkActionResource( int idEntity, String action)    throws ProjectNotFoundException, AccesException, SecurityException, IllegalArgumentException, NoSuchFieldException, IllegalAccessException, RemoteException {         return getRemote().checkActionResource(getIdentifier(),getProjectId(),idEntity,action);  }
    public boolean  checkActionResource( int idEntity, String action, boolean definitely)    throws ProjectNotFoundException, AccesException, SecurityException, IllegalArgumentException, NoSuchFieldException, IllegalAccessException, RemoteException {         return getRemote().checkActionResource(getIdentifier(),getProjectId(),idEntity,action,definitely);  }
    public Element  checkActionsResources(FiltersResources filterResources, boolean definitely, Action... actions)    throws ProjectNotFoundException, AccesException, SecurityException, IllegalArgumentException, NoSuchFieldException, IllegalAccessException, RemoteException {         return getRemote().checkActionsResources(getIdentifier(),getProjectId(),filterResources,definitely,actions).getRoot();  }     // optimization for multiple accesses,"ENTITY_GETDISPONIBILITY","ENTITY_CHANGERIGHT","ENTITY_ADDMEMBER","ENTITY_READ","ENTITY_READCONTENT","ENTITY_ASSOCIATECOURSE","ENTITY_DOCUMENTBROWSING

    public boolean  checkActionActivity( int idActivity, String action)    throws ProjectNotFoundException, AccesException, SecurityException, IllegalArgumentException, NoSuchFieldException, IllegalAccessException, RemoteException {         return getRemote().checkActionActivity(getIdentifier(),getProjectId(),idActivity,action);  }

    /**
     * The three overloads send 0 when both activity and folder filters are given, 1 with
     * activities only, and 2 with folders only.
     */
    public Element  checkActionsActivities(FiltersActivities filterActivities,FiltersFolders filterFolders , boolean definitely, Action... actions)    throws ProjectNotFoundException, AccesException, SecurityException, IllegalArgumentException, NoSuchFieldException, IllegalAccessException, RemoteException {         return getRemote().checkActionsActivities(getIdentifier(),getProjectId(),filterActivities,filterFolders, 0,definitely, actions).getRoot();  }     // optimization for multiple accesses,CHANGESTATE,CHANGERIGHT,EVENTDELETED,READ,EVENTCREATED ...
    public Element  checkActionsActivities(FiltersActivities filterActivities, boolean definitely, Action... actions)    throws ProjectNotFoundException, AccesException, SecurityException, IllegalArgumentException, NoSuchFieldException, IllegalAccessException, RemoteException {         return getRemote().checkActionsActivities(getIdentifier(),getProjectId(),filterActivities,null, 1,definitely, actions).getRoot();  }     // optimization for multiple accesses,CHANGESTATE,CHANGERIGHT,EVENTDELETED,READ,EVENTCREATED ...
    public Element  checkActionsActivities(FiltersFolders filterFolders, boolean definitely, Action... actions)    throws ProjectNotFoundException, AccesException, SecurityException, IllegalArgumentException, NoSuchFieldException, IllegalAccessException, RemoteException {         return getRemote().checkActionsActivities(getIdentifier(),getProjectId(),null,filterFolders, 2,definitely, actions).getRoot();  }     // optimization for multiple accesses,CHANGESTATE,CHANGERIGHT,EVENTDELETED,READ,EVENTCREATED ...

    public boolean  checkActionLink( int idLink, String action)    throws ProjectNotFoundException, AccesException, SecurityException, IllegalArgumentException, NoSuchFieldException, IllegalAccessException, RemoteException {         return getRemote().checkActionLink(getIdentifier(),getProjectId(),idLink,action);  }

    public Element  checkActionsLinks(FiltersLinks filters, boolean definitely, Action... actions)    throws ProjectNotFoundException, AccesException, SecurityException, IllegalArgumentException, NoSuchFieldException, IllegalAccessException, RemoteException {         return getRemote().checkActionsLinks(getIdentifier(),getProjectId(),filters,definitely,actions).getRoot();  }     // optimization for multiple accesses,CHANGESTATE,CHANGERIGHT,EVENTDELETED,READ,EVENTCREATED ...

   // Action.CONFIGURATION_UPDATERIGHT,Action.CONFIGURATION ...
    public boolean  checkActionConfiguration( int idconf, Action action) throws ProjectNotFoundException, AccesException, SecurityException, IllegalArgumentException, NoSuchFieldException, IllegalAccessException, RemoteException {         return getRemote().checkActionConfiguration(getIdentifier(),getProjectId(),idconf,action);  }

    /**
     * Checks a profile's grants against vars and a default grant type. It uses the session
     * identifier only.
     */
    public Element  checkGrantsProfile(int idconf, List<GrantSettings> grants,List<Integer> vars, String typedefaultgrant)
        throws ProjectNotFoundException, AccesException, SecurityException, IllegalArgumentException, NoSuchFieldException, IllegalAccessException, RemoteException {
        return getRemote().checkGrantsProfile(getIdentifier(),idconf,grants,vars,typedefaultgrant).getRoot();
    }
   // Action.MODIFYPROFILES, Action.MODIFYPROFILERIGHTS, profile or des droits
   public Element  checkActionsProjects(List<Integer> idProjects, boolean definitely, Action... actions) throws ProjectNotFoundException, AccesException, SecurityException, IllegalArgumentException, NoSuchFieldException, IllegalAccessException, RemoteException {         return getRemote().checkActionsProjects(getIdentifier(),idProjects,definitely,actions).getRoot();  }

    //categories

    public void setCategoryAvailabilities(String category,int avail) throws ProjectNotFoundException, AdeException, RemoteException {
        // Sets the availability of a whole resource category as an int.
        getRemote().setCategoryAvailabilities(getIdentifier(),getProjectId(),category,avail);
    }

    public int getCategoryAvailabilities(String category) throws ProjectNotFoundException, AdeException, RemoteException {
       // Reads the category availability back as an int.
       return  getRemote().getCategoryAvailabilities(getIdentifier(),getProjectId(),category);
    }




    /**
     * Grid form of the resource availabilities with access checking on; forceDispos is forwarded.
     */
    public void setResourceAvailabilities(int id, GridSettings gridSettings, boolean forceDispos ) throws ProjectNotFoundException, RemoteException, AdeException    {  getRemote().setEntityDispos(getIdentifier(),getProjectId(),id, gridSettings, forceDispos, /*checkpotentialaccess*/true);  }


    /**
     * Log queries send filters with the session identifier only; getLogsCount returns the matching
     * count as an Integer.
     */
    public Element getLogs(FiltersLogs filters) throws SQLException, IllegalAccessException, RemoteException { return getRemote().getLogs(getIdentifier(),filters).getRoot();}
    public Integer getLogsCount(FiltersLogs filters) throws SQLException, IllegalAccessException, RemoteException { return getRemote().getLogsCount(getIdentifier(),filters);}

    /**
     * The participant and attendance reads also send getLogin(); getPacChecking does not.
     */
    public Element getPacParticipants(FiltersPacParticipants filters)throws RemoteException, SQLException, NotFoundException { return getRemote().getPacParticipants(getIdentifier(),getProjectId(), getLogin(), filters).getRoot();}

    public Element getPacAttendances(FiltersPacAttendances filters)throws RemoteException, SQLException  { return getRemote().getPacAttendances( getIdentifier(),getProjectId(),getLogin(), filters).getRoot();}

    public Element getPacChecking(FiltersPacChecking filters) throws RemoteException, SQLException { return getRemote().getPacChecking( getIdentifier(), getProjectId(), filters).getRoot();}

    /**
     * Creates a participant and returns its id; attendance and checking creation return nothing.
     */
    public int createPacParticipant( PacParticipantSettings settings ) throws SQLException, RemoteException, AdeException {  return getRemote().createPacParticipants(getIdentifier(), getProjectId(), settings); }

    public void createPacAttendances(final PacAttendanceSettings settings) throws SQLException, RemoteException, NotFoundException {  getRemote().createPacAttendance(getIdentifier(), getProjectId(),getLogin(), settings);  }

    public void createPacChecking(final PacCheckingSettings settings) throws SQLException, RemoteException {  getRemote().createPacChecking(getIdentifier(), getProjectId(),getLogin(), settings);  }

    public void setPacParticipantResource(int idPacParticipant, int idResource) throws RemoteException, SQLException, AdeException {  getRemote().setPacParticipantResource(getIdentifier(), getProjectId(), idPacParticipant, idResource); }

    /**
     * Removes a participant; the checking and attendance removals take a date range before the
     * participant id.
     */
    public void removePacParticipant(int idPacParticipant) throws RemoteException, SQLException, NotFoundException, AdeException {  getRemote().removePacParticipant(getIdentifier(), getProjectId(),  idPacParticipant); }
    public void removePacChecking(final Date firstBookindDate, final Date endBookindDate, int idPacParticipant) throws RemoteException, SQLException {  getRemote().removePacChecking(getIdentifier(), getProjectId(),  firstBookindDate, endBookindDate, idPacParticipant); }

    public void removePacParticipantResource(int idPacParticipant, int idResource) throws SQLException, RemoteException, AdeException {  getRemote().removePacParticipantResource(getIdentifier(), getProjectId(), idPacParticipant, idResource); }

    public void removeAllPacParticipantResources(int idPacParticipant) throws SQLException, RemoteException, AdeException {  getRemote().removeAllPacParticipantResources(getIdentifier(), getProjectId(),  idPacParticipant); }

    public void removePacAttendances(final Date firstBookindDate, final Date endBookindDate, int idPacParticipant) throws SQLException, NotFoundException, RemoteException {  getRemote().removePacAttendances(getIdentifier(), getProjectId(),  firstBookindDate, endBookindDate, idPacParticipant); }

    /**
     * Resets the attendances of a participant between two dates to the given status.
     */
    public void resetPacAttendances(int idPacParticipant, final Date firstBookindDate, final Date endBookindDate, int status) throws SQLException, RemoteException, AdeException {  getRemote().resetPacAttendances(getIdentifier(), getProjectId(),  idPacParticipant, firstBookindDate, endBookindDate, status); }
    
     public void updatePacParticipant(int idPacParticipant, PacParticipantSettings settings) throws SQLException, RemoteException, NotFoundException, AdeException {  getRemote().updatePacParticipant(getIdentifier(), getProjectId(),  idPacParticipant, settings);  }

    /**
     * Updates attendances over a date range for one participant, with a status, and sends
     * getLogin().
     */
    public void updatePacAttendance(final Date firstDate, final Date lastDate, int idPacParticipant, int status, final PacAttendanceSettings settings) throws SQLException, NotFoundException, RemoteException {  getRemote().updatePacAttendance(getIdentifier(), getProjectId(),getLogin(), firstDate, lastDate, idPacParticipant, status, settings);  }
   
    /**
     * Updates checking over a date range for one participant, with the login.
     */
    public void updatePacChecking(final Date firstDate, final Date lastDate, int idPacParticipant, final PacCheckingSettings settings) throws SQLException, RemoteException { getRemote().updatePacChecking(getIdentifier(), getProjectId(),getLogin(), firstDate, lastDate, idPacParticipant, settings); } 


    //res v2

    public Element getResources(FiltersResources filter, int type, Field... fields) throws RemoteException,ProjectNotFoundException , NotFoundException { return getRemote().getResources( getIdentifier(),getProjectId(),filter,type, this.getClientTimeZone(), fields).getRoot(); }
    /**
     * Field-varargs reads send the client time zone, unlike the older overloads with the same
     * names.
     */
    public Element getResourceById(int id, int options, Field... fields) throws RemoteException, ProjectNotFoundException, NotFoundException { return getRemote().getResourceById( getIdentifier(), getProjectId(), id, options, this.getClientTimeZone(),fields).getRoot(); }
    public Element getTree(FiltersResources filters, int options, Field... fields) throws RemoteException, ProjectNotFoundException, NotFoundException { return getRemote().getTree( getIdentifier(), getProjectId(), filters, options, this.getClientTimeZone(),fields).getRoot(); }

    //activity v2

    public Element getActivities(FiltersActivities filter,int options, Field... fields) throws RemoteException, ProjectNotFoundException, NotFoundException {  return getRemote().getActivities(getIdentifier(),getProjectId(),filter,options,this.getClientTimeZone(),fields).getRoot(); }
    /**
     * Tree without subfolders; the next overload lets the caller choose.
     */
    public Element getTreeActivities(FiltersActivities filter,int options, Field... fields) throws RemoteException,ProjectNotFoundException, NotFoundException { return getRemote().getTreeActivities(getIdentifier(),getProjectId(),filter,options,/*withSubfolders*/false,this.getClientTimeZone(),fields).getRoot(); }
    public Element getTreeActivities(FiltersActivities filter, int options, boolean withSubFolder, Field... fields) throws RemoteException,ProjectNotFoundException, NotFoundException { return getRemote().getTreeActivities(getIdentifier(),getProjectId(),filter,options,withSubFolder,this.getClientTimeZone(),fields).getRoot(); }
    public Element getActivityById( int index, int options, Field... fields ) throws RemoteException, ProjectNotFoundException, NotFoundException { return getRemote().getActivityById( getIdentifier(), getProjectId(), index, options, this.getClientTimeZone(),fields).getRoot(); }
    //
    // event v2
    public Element getEvents(FiltersEvents filter,int options, Field... fields) throws RemoteException,ProjectNotFoundException, NotFoundException { return getRemote().getEvents(getIdentifier(),getProjectId(),filter,options,this.getClientTimeZone(),fields).getRoot(); }
    /**
     * Field-based event read, with the client time zone added after options.
     */
    public Element getEventById(EventSettings settings, int options, Field... fields)  throws RemoteException, ProjectNotFoundException, NotFoundException { return getRemote().getEventById(getIdentifier(),getProjectId(),settings.getEventId(),settings.getActivityId(),settings.getSession(),settings.getRepetition(),options,this.getClientTimeZone(),fields).getRoot(); }
    //
    //link v2
    public Element getLinkById(int id,int options, Field... fields) throws RemoteException, ProjectNotFoundException, NotFoundException { return getRemote().getLinkById(getIdentifier(),getProjectId(),id,options,fields).getRoot(); }
    /**
     * Field-based link list, without a time zone.
     */
    public Element getLinks( FiltersLinks filter, int options, Field... fields  ) throws RemoteException,ProjectNotFoundException, NotFoundException { return getRemote().getLinks(getIdentifier(),getProjectId(),filter,options,fields).getRoot(); }
    //

    public Element getActivityFields( ) throws RemoteException,ProjectNotFoundException { return getRemote().getActivityFields().getRoot(); }

    public Element getResourceFields(String resourceCategory) throws RemoteException,ProjectNotFoundException { return getRemote().getResourceFields(resourceCategory).getRoot(); }

    public Element getLinkFields( ) throws RemoteException,ProjectNotFoundException { return getRemote().getLinkFields().getRoot(); }

    public Element getEventFields( ) throws RemoteException,ProjectNotFoundException { return getRemote().getEventFields().getRoot(); }

    public Element getConfigurationFields( ) throws RemoteException,ProjectNotFoundException { return getRemote().getConfigurationFields().getRoot(); }

    public Element getUserFields( ) throws RemoteException,ProjectNotFoundException { return getRemote().getUserFields().getRoot(); }

    public Element getProfileFields( ) throws RemoteException,ProjectNotFoundException { return getRemote().getProfileFields().getRoot(); }

    public Element getProcessFields( ) throws RemoteException,ProjectNotFoundException { return getRemote().getProcessFields().getRoot(); }

    /**
     * The lightorfull value goes in the third slot. The one-argument form puts getProjectId()
     * there instead, and the no-argument form passes a null name.
     */
    public Element getSavedProperties( String propName, int lightorfull ) throws RemoteException, ProjectNotFoundException { return getRemote().getSavedProperties(getIdentifier(), propName, lightorfull).getRoot(); }

    public Element getSavedProperties( String propName ) throws RemoteException, ProjectNotFoundException { return getRemote().getSavedProperties(getIdentifier(), propName, getProjectId()).getRoot(); }

    public Element getSavedProperties( ) throws RemoteException, ProjectNotFoundException { return getSavedProperties(null); }

    /**
     * Tells whether the session manages the workflow; the result is the remote boolean.
     */
    public boolean checkWorkflowManager( int idWorkflow ) throws NotFoundException, ProjectNotFoundException, RemoteException { return getRemote().checkWorkflowManager(getIdentifier(), getProjectId(), idWorkflow); }

    public Element duplicateResource( List<Integer> idRessources, boolean withFolder, boolean withAvailabilities, boolean withShareTimes , boolean withActivities,  boolean overridebatchparams     ,  boolean optionval,  boolean seasonalityval,  boolean kit,  boolean notstudentsdemand,  boolean exceptiondispo,  boolean duplicatestudent,  boolean folderstudent,  boolean addcoursetoselectedres,  boolean linkstoresources,  boolean mirroredresources ) throws ProjectNotFoundException, RemoteException, AdeException {
        // A fixed false is inserted before withFolder; the caller's flags follow in order.
        return getRemote().duplicateEntity(getIdentifier(), getProjectId(), idRessources, false,  withFolder,  withAvailabilities,  withShareTimes ,  withActivities,   overridebatchparams      ,   optionval,  seasonalityval,  kit,  notstudentsdemand,  exceptiondispo,  duplicatestudent,  folderstudent,  addcoursetoselectedres,  linkstoresources,  mirroredresources).getRoot(); }

    public Element duplicateResource(List<Integer> resIds, CopyResourceSettings rs) throws ProjectNotFoundException, RemoteException, AdeException
    {
        // The CopyResourceSettings getters are read in a fixed order: rights, grids, setup times,
        // members, activities, categories 1 to 8, activity grids, links, folders.
        return getRemote().duplicateEntity(getIdentifier(), getProjectId(), resIds, rs.isCopyRights(),rs.isCopyGrids(), rs.isCopySetupTimes(), rs.isCopyMembers(), rs.isCopyActivities(), rs.isCopyCat1(), rs.isCopyCat2(), rs.isCopyCat3(), rs.isCopyCat4(), rs.isCopyCat5(), rs.isCopyCat6(), rs.isCopyCat7(), rs.isCopyCat8(), rs.isCopyActivityGrids(), rs.isCopyLinks(), rs.isCopyFolders()).getRoot();
    }

    public Element duplicateActivities(List<Integer> activities, List<Integer> folders, boolean overridebatchparams, boolean optionval, boolean seasonalityval,  boolean folderststudent, boolean duplicatestudent, boolean studentsdemand, boolean linkstoactivities, boolean linkstoresources, boolean dispos, boolean option10, boolean option11, boolean option12)  throws ProjectNotFoundException, RemoteException, AdeException {
        // A fixed false is inserted ahead of the caller's flags.
        return getRemote().duplicateFolderActivity(getIdentifier(), getProjectId(), activities, folders, false, overridebatchparams, optionval, seasonalityval,  folderststudent, duplicatestudent, studentsdemand, linkstoactivities, linkstoresources, dispos, option10, option11, option12 ).getRoot();
    }

    public Element duplicateActivities(List<Integer> activities, List<Integer> folders, CopyActivitySettings settings)  throws ProjectNotFoundException, RemoteException, AdeException {
        // The settings are read in the order rights, links, grids, folders, resources, then
        // categories 1 to 8.
        return getRemote().duplicateFolderActivity(getIdentifier(), getProjectId(), activities, folders, settings.isCopyRights(), settings.isCopyLinks(), settings.isCopyGrids(), settings.isCopyFolders(), settings.isCopyResources(), settings.isCopyCat1(), settings.isCopyCat2(), settings.isCopyCat3(), settings.isCopyCat4(), settings.isCopyCat5(), settings.isCopyCat6(), settings.isCopyCat7(), settings.isCopyCat8()).getRoot();
    }


    /**
     * Paged log query and single log by id; index is forwarded as given.
     */
    public Element getLogs(FiltersLogs filters, int index) throws SQLException, IllegalAccessException, RemoteException { return getRemote().getLogs(getIdentifier(),filters,index).getRoot();}

    public Element getLogById(int logid, int index) throws SQLException, IllegalAccessException, RemoteException, NotFoundException {  return getRemote().getLogById(getIdentifier(),logid,index).getRoot(); }

    /**
     * Extract, sort the events start date, the resources set dispo and order the events
     * By the participants to generate order to build export
     * @param es Settings describing the events
     * @param mode Position of split
     * @return XmlMessage containing the parcours dates and resources
     * by the resources (easier to display)
     * @throws RemoteException RMI exception
     * @throws ProjectNotFoundException Thrown if a project was not set and no default project known
     * @throws AdeException Thrown if an error occurred describing the events
     */
    public Element extractAndSortEvent(List<EventSettings> es, int mode)    throws  RemoteException, ProjectNotFoundException, AdeException {        return getRemote().extractAndSort(getIdentifier(),getProjectId(),es,mode).getRoot();}


    /**
     * Unschedules the listed courses in one call.
     */
    public void unscheduleCourses( List<Integer>  ids) throws RemoteException, AdeException, SQLException {        getRemote().unscheduleCourses(getIdentifier(),getProjectId(),ids);}

    /**
     * The list-only form uses a separate remote overload with no flags or force.
     */
    public void removeEvents(final List<EventSettings> events) throws RemoteException, ProjectNotFoundException, AdeException { getRemote().removeEvents(getIdentifier(), getProjectId(), events); }
    public void removeEvents(final List<EventSettings> events,final int numberFlags,final boolean force) throws RemoteException, ProjectNotFoundException, AdeException {
        // Delegates with access checking off.
        removeEvents(events,numberFlags,force,false);
    }
    /**
     * Full form; it sends the same four values to the remote call.
     */
    public void removeEvents(final List<EventSettings> events,final int numberFlags,final boolean force, boolean checkpotentialaccess)             throws RemoteException, ProjectNotFoundException, AdeException {         this.getRemote().removeEvents(getIdentifier(), getProjectId(), events,numberFlags,force, checkpotentialaccess);        }
    /**
     * Defaults force to false, which in turn sets access checking off.
     */
    public void removeEvents(final List<EventSettings> events,final int numberFlags) throws RemoteException, ProjectNotFoundException, AdeException { removeEvents(events,numberFlags,false);   }

    /**
     * Adds numberRepetitions repetitions to each listed event.
     */
    public void addRepetitions(List<EventSettings> events,int numberRepetitions) throws RemoteException, ProjectNotFoundException, AdeException { getRemote().addRepetitions(getIdentifier(), getProjectId(), events,numberRepetitions);    }

    /**
     * Two addEvents overloads: a numeric gap or a text how decides the spacing of the new events.
     */
    public void addEvents(List<EventSettings> events,int numberEvents, double timeGapBetweenTheEvents) throws RemoteException, ProjectNotFoundException, AdeException {         getRemote().addEvents(getIdentifier(),getProjectId(),events,numberEvents,timeGapBetweenTheEvents);}

    public void addEvents(List<EventSettings> events,int numberEvents, String how) throws RemoteException, ProjectNotFoundException, AdeException {            getRemote().addEvents(getIdentifier(),getProjectId(),events, numberEvents, how);        }

    /**
     * Copies the listed events in one call.
     */
    public void copyEvents(List<EventSettings> eventstocopy ) throws RemoteException, ProjectNotFoundException, AdeException {        getRemote().copyEvents(getIdentifier(),getProjectId(),eventstocopy);   }

    public void updateDurationEvents(List<EventSettings> events, int numberMinutes, double factor, boolean propagate) throws RemoteException, ProjectNotFoundException, AdeException{
        // Delegates with access checking off, whereas placeEvent and moveGroupEvents send true.
        updateDurationEvents(events,numberMinutes, factor,propagate,false);

    }
    public void updateDurationEvents(List<EventSettings> events, int numberMinutes, double factor, boolean propagate, boolean checkpotentialaccess) throws RemoteException, ProjectNotFoundException, AdeException { getRemote().updateDurationEvents( getIdentifier(), getProjectId(), events,numberMinutes, factor,propagate,checkpotentialaccess); }

    /**
     * Changes the message of a workflow; relaunchWorkflow sends a message as well.
     */
    public void updateWorkflowMessage(int idWorkflow,String message) throws NotFoundException, RemoteException, ProjectNotFoundException { getRemote().updateWorkflowMessage(getIdentifier(), getProjectId(), idWorkflow, message ); }

    public void relaunchWorkflow(int idWorkflow,String message) throws RemoteException, ProjectNotFoundException, AdeException { getRemote().relaunchWorkflow(getIdentifier(), getProjectId(), idWorkflow, message ); }

   //expert

    //retrieve all compatible resources to book with avaibilities
    public Element getResourcesWithAvailabilitiesForEvents(FiltersParticipants filterResourcesForEvents, ArrayList<Integer> events, int options, Field... fields)throws RemoteException, ProjectNotFoundException, NotFoundException {         return getRemote().getResourcesWithAvailabilitiesForEvents(getIdentifier(),getProjectId(),filterResourcesForEvents,events,options,this.getClientTimeZone(),fields).getRoot(); }

    /**
     * Saved-property writes send no session identifier.
     */
    public void setSavedProperties( String propName, String propertyValue, int lightorfull, String propvaluecol, String propnamecol) throws  RemoteException, ProjectNotFoundException, AdeException { getRemote().setSavedProperties(propName, propertyValue, lightorfull, propvaluecol, propnamecol); }
    /**
     * Delegates with a null property value.
     */
    public void setSavedProperties( String propName, int lightorfull, String propvaluecol, String propnamecol) throws  RemoteException, ProjectNotFoundException, AdeException { setSavedProperties( propName, null, lightorfull, propvaluecol, propnamecol); }

    /**
     * Imports an XML element into the current project.
     */
    public Element importData( Element element ) throws ProjectNotFoundException, RemoteException { return getRemote().importXml( getIdentifier(), getProjectId(), element ).getRoot(); }

    public Element getProjectBackups( ) throws RemoteException { return getRemote().getProjectBackups( getIdentifier() ).getRoot(); }

    /**
     * Imports a backup by its code, forwarding chunksize as given.
     */
    public int importProjectBackup( final String projectBackupCode, final long chunksize ) throws RemoteException, AdeException, ProjectNotFoundException { return getRemote().importProjectBackup( getIdentifier(), projectBackupCode, chunksize ); }

    public Element getServerTimeZoneId( ) throws RemoteException { return getRemote().getServerTimeZoneId().getRoot(); }

    /**
     * The single id goes in the first slot of the two-argument overload, with -1 as the moving
     * type id.
     */
    public Element getMovingCountersDefault(int activityId) throws RemoteException, ProjectNotFoundException { return getMovingCountersDefault(activityId, -1); }
    /**
     * Sets the profile or the owner of a category by its code.
     */
    public void setCategoryProfile(String categoryCode,int idProfile)  throws RemoteException, ProjectNotFoundException, AdeException { getRemote().setCategoryProfile(getIdentifier(),getProjectId(),categoryCode, idProfile); }
    public void setCategoryOwner(String categoryCode,int idOwner)  throws RemoteException, ProjectNotFoundException, AdeException { getRemote().setCategoryOwner(getIdentifier(),getProjectId(),categoryCode, idOwner); }

    public Element getCategoriesRights( ) throws RemoteException, ProjectNotFoundException { return getRoot(getRemote().getCategoriesRights(getIdentifier(), getProjectId()));}

    public Element getMovingCountersDefault(int resourceId, int movingTypeId) throws RemoteException, ProjectNotFoundException { return getRemote().getMovingCountersDefault(getIdentifier(), resourceId, movingTypeId).getRoot(); }
    /**
     * Takes an explicit project id instead of the current one.
     */
    public void setMovingCountersDefault(int projectId, Map<Integer, Integer> countersDefault) throws RemoteException, ProjectNotFoundException, AdeException { getRemote().setMovingCountersDefault(getIdentifier(), projectId, countersDefault);}
    
    // XSL
    public String parseTemplate( EventSettings settings, String templateName )                            throws RemoteException, ProjectNotFoundException, NotFoundException { return getRemote().parseTemplate( getIdentifier(), getProjectId(), settings, templateName ); }
    /**
     * Returns an Affectation object rather than XML. The four flags choose which kinds of entities
     * are included.
     */
    public Affectation getCourseEntitiesAffectation(  int idCourse, boolean includeDirectResources, boolean includeResourceGroups, boolean includeProfiles, boolean includeUserFolders  ) throws RemoteException, ProjectNotFoundException, NotFoundException {
       return getRemote().getCourseEntitiesAffectation(getIdentifier(),getProjectId(),idCourse,includeDirectResources, includeResourceGroups, includeProfiles, includeUserFolders);  
    }

    /**
     * Counter availabilities from startWeek and startDay, unwrapped null-safely.
     */
    public Element getCountersAvailabilities( int startWeek, int startDay,List<Integer> counters) throws NotFoundException, RemoteException, ProjectNotFoundException {
       return getRoot(getRemote().getCountersAvailabilities(getIdentifier(),getProjectId(),startWeek,startDay,counters));
    }

    /**
     * Returns nothing, unlike the boolean-returning notifyByMail with the same arguments.
     */
    public void notifyByMailBehavior( EventSettings es, String iIsUnicode ) throws NotFoundException, RemoteException, ProjectNotFoundException { getRemote().notifyByMailBehavior(getIdentifier(), getProjectId(), es.getEventId(), es.getActivityId(), es.getSession(), es.getRepetition(), iIsUnicode); }

    public String getDayDate(int index) throws ProjectNotFoundException, RemoteException, AdeException
    {
        // Returns the date of day index as the server's string.
        return getRemote().getDayDate(getIdentifier(), getProjectId(), index);
    }


}
