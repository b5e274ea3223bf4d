/*
 * Declares the remote operations on a selection of timetable events: reading them and their lock
 * states, changing locks, moving, unscheduling, removing and copying them, sending mail or
 * calendar data, and reaching the related courses and participants. Every method can throw
 * RemoteException, so each call may cross the network. Related selections come back as
 * ListCourseInfo and ListEntityInfo wrappers, whose sizes are known at once and whose objects are
 * fetched from their remote list on first use.
 */
package com.zalmelin.proxy;

import com.zalmelin.beans.filters.FiltersResources;
import com.zalmelin.beans.settings.EventSettings;
import com.zalmelin.engine.EngineOptions;
import com.zalmelin.errors.AccesException;
import com.zalmelin.errors.AdeException;
import com.zalmelin.errors.AllocationEngineNotFound;
import com.zalmelin.errors.ConflictException;
import com.zalmelin.errors.EntityGroupError;
import com.zalmelin.errors.InvalidConfiguration;
import com.zalmelin.errors.InvalidContinuity;
import com.zalmelin.errors.LockedException;
import com.zalmelin.errors.NoAccesException;
import com.zalmelin.errors.NoFreeRoom;
import com.zalmelin.info.InfoDispo;
import com.zalmelin.info.InfoUsed;
import com.zalmelin.javaengine.InfoConflict;
import com.zalmelin.javaengine.InfoConflictGroup;
import com.zalmelin.server.Identifier;
import com.zalmelin.struct.CostWeights;
import com.zalmelin.struct.EtEvent;
import com.zalmelin.struct.ProcessesSubjectBody;
import com.zalmelin.timetable.ColumnCoord;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Une liste d'événements, agissant comme proxy.
 */
public interface ListEtEvent
    extends ListLockable, Remote
{
    EtEvent[] getObjects()
        throws RemoteException;

    EtEvent getFirst()
        throws RemoteException;

    int[] getOids()
        throws RemoteException;

    /**
     * Lock getters return a boolean, while the isAll lock queries below return an int rather than
     * a boolean.
     */
    boolean getLockPosition()
        throws RemoteException;

    boolean getLockResources()
        throws RemoteException;

    boolean getLockUnactiveKeepResources()
        throws RemoteException;

    /**
     * Position and unactive-keep-resources locks can fail with InvalidContinuity; the resources
     * lock declares only access and remote failures.
     */
    void setPositionLock(boolean lockPosition, boolean ask)
        throws RemoteException, AccesException, InvalidContinuity;

    void setResourcesLock(boolean lockResources)
        throws RemoteException, AccesException;

    void setUnactiveKeepResourcesLock(boolean lockUnactiveKeepResources)
        throws RemoteException, AccesException, InvalidContinuity;

    boolean isAllUsable()
        throws RemoteException;

    int isAllPositionLock()
        throws RemoteException;

    int isAllResourcesLock()
        throws RemoteException;

    int isAllUnactiveKeepResource()
        throws RemoteException;

    boolean isAllVirtual()
        throws RemoteException;

    boolean hasOnePlaced()
        throws RemoteException;

    boolean canUnSchedule()
        throws RemoteException;

    boolean canExtract()
        throws RemoteException;

    boolean canSendMail()
        throws RemoteException;

    boolean canSendVCalendar()
        throws RemoteException;

    /**
     * The short sendMail overload takes only time zone, locale, a string and the attach flag; the
     * long one adds explicit sender, recipients, subject and resource filters for the given entity
     * ids.
     */
    void sendMail(TimeZone timeZone, Locale locale, String lst, boolean isAttach)
        throws RemoteException;

    void sendMail(Identifier entityIds, TimeZone timeZone, String from, String to, String cc, String bcc,
                  String subject, FiltersResources filters, Locale locale, boolean isAttach)
        throws RemoteException;

    void sendVCalendar(TimeZone timeZone, Locale locale)
        throws RemoteException;

    /**
     * The no-argument remove reports conflicts as an InfoConflict array and can raise SQL and
     * application errors, whereas the three-argument remove further down returns nothing and
     * declares NoAccesException.
     */
    InfoConflict[] remove()
        throws RemoteException, AdeException, SQLException;

    boolean hasNonEmptyUrl()
        throws RemoteException;

    boolean hasLinks()
        throws RemoteException;

    boolean hasWorkflow()
        throws RemoteException;

    boolean showUnactiveKeepResource()
        throws RemoteException;

    boolean showReactiveKeepResource()
        throws RemoteException;

    /**
     * Returns a ListCourseInfo wrapper, so the courses themselves are fetched lazily by its
     * getObjects.
     */
    ListCourseInfo getListCourses()
        throws RemoteException;

    byte[] getInfo()
        throws RemoteException;

    long[] storeEventIds()
        throws RemoteException;

    boolean isEditAccess()
        throws RemoteException;

    InfoDispo getInfoDispo(EtEvent event, ColumnCoord[] colCoord, boolean byGroup)
        throws RemoteException, EntityGroupError;

    /**
     * Both overloads return the conflicts as an InfoConflict array; the longer one adds gridInfo
     * and a notify flag to the same parameters.
     */
    InfoConflict[] moveAndGetConflicts(EtEvent event, int day, int[] allocations, boolean toCurrentRow,
                                       CostWeights specialWeights, boolean testOnly)
        throws RemoteException, AdeException, SQLException;

    InfoConflict[] moveAndGetConflicts(EtEvent event, int day, int[] allocations, boolean toCurrentRow,
                                       CostWeights specialWeights, boolean testOnly, String gridInfo, boolean notify)
        throws RemoteException, AdeException, SQLException;

    /**
     * Answers with a boolean rather than conflicts and may throw AllocationEngineNotFound.
     */
    boolean forceMove(EtEvent event, int day, int digit, EngineOptions option, int viewType)
        throws RemoteException, SQLException, AllocationEngineNotFound;

    InfoConflictGroup unschedule()
        throws RemoteException, AdeException, SQLException;

    InfoConflictGroup lock(boolean lock, boolean showEntities)
        throws RemoteException, InvalidContinuity;

    InfoUsed[] getAllIntervenants()
        throws RemoteException;

    /**
     * Both participant queries return ListEntityInfo wrappers over remote entity lists.
     */
    ListEntityInfo getAllParticipants()
        throws RemoteException;

    ListEntityInfo getMainParticipants()
        throws RemoteException;

    EventSettings[] getEventSettings()
        throws RemoteException;

    int[] getWeeks()
        throws RemoteException;

    /**
     * Declares the widest set of checked exceptions in this interface, including LockedException,
     * InvalidConfiguration and NoFreeRoom, so callers must handle each.
     */
    void relaunchWorkflow(String login)
        throws LockedException, AccesException, InvalidConfiguration, NoFreeRoom, AdeException, SQLException,
               RemoteException;

    ProcessesSubjectBody getSubjectBody()
        throws RemoteException;

    void extractAndSort(int nothing)
        throws NoAccesException, RemoteException;

    /**
     * updateDuration alone declares ConflictException; the other edits from here down declare only
     * NoAccesException and RemoteException.
     */
    void updateDuration(double duration, int nModifyStart, boolean justThisEvent, boolean allowConflicts)
        throws NoAccesException, RemoteException, ConflictException;

    void remove(int status, boolean archive, boolean unschedule)
        throws NoAccesException, RemoteException;

    void add(String baseName, int nbinc, boolean forOldEvents)
        throws NoAccesException, RemoteException;

    void add(int autoCMD)
        throws NoAccesException, RemoteException;

    void copy()
        throws NoAccesException, RemoteException;
}
