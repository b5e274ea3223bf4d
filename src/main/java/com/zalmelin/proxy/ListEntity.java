/*
 * Declares the remote operations on a selection of entities: reading them, their types and
 * identifiers, editing, copying, deleting and unscheduling them, managing setup times, sites and
 * set membership, and querying schedules and slot availability. Every method can throw
 * RemoteException, so each call may go over the network and may fail in transport. ListEntityInfo
 * pairs an implementation with a size and caches the result of getObjects, so client code can go
 * through that wrapper instead of calling getObjects repeatedly.
 */
package com.zalmelin.proxy;

import com.zalmelin.errors.AccesException;
import com.zalmelin.errors.AdeException;
import com.zalmelin.errors.BadAffectationCategory;
import com.zalmelin.errors.EntityGroupError;
import com.zalmelin.errors.NoSetMembersInGroupException;
import com.zalmelin.errors.NoSetMembersInOrException;
import com.zalmelin.filters.DFilter;
import com.zalmelin.info.InfoSetupTime;
import com.zalmelin.info.InfoSite;
import com.zalmelin.info.InfoTrash;
import com.zalmelin.javaengine.InfoConflictGroup;
import com.zalmelin.server.Identifier;
import com.zalmelin.struct.CostWeights;
import com.zalmelin.struct.Course;
import com.zalmelin.struct.CreateCourseInterface;
import com.zalmelin.struct.Entity;
import com.zalmelin.struct.FieldModification;
import com.zalmelin.struct.TrashOptions;
import com.zalmelin.struct.ValueAndPeriods;
import com.zalmelin.struct.copy.CopyEntityFlags;
import com.zalmelin.struct.selection.SelectionRights;
import com.zalmelin.timetable.Preferences;
import com.zalmelin.timetable.TimetableSelection;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.List;

/**
 * Une liste de profils, agissant comme proxy.
 */
public interface ListEntity
    extends ListLockable, Remote, CreateCourseInterface
{
    /**
     * Returns another remote list rather than an array, so further operations on the slice are
     * remote calls too.
     */
    ListEntity subList(int nStart, int nEnd)
        throws RemoteException;

    Entity[] getObjects()
        throws RemoteException;

    int[] getTypes()
        throws RemoteException;

    void associateTo(Course course)
        throws RemoteException, SQLException, AdeException;

    Entity getFirst()
        throws RemoteException;

    void setCost(int pid, ValueAndPeriods info)
        throws RemoteException, AccesException, EntityGroupError, AdeException;

    InfoConflictGroup unschedule()
        throws RemoteException, SQLException, AdeException;

    Entity getFirstCommonEntity()
        throws RemoteException;

    void deleteEntities(boolean deleteCourses)
        throws RemoteException, SQLException, AdeException;

    /**
     * Reports conflicts through the returned InfoConflictGroup, the same type unschedule returns;
     * EntityGroupError is declared in addition to the SQL and application errors.
     */
    InfoConflictGroup updateEntities(FieldModification[] modifs)
        throws RemoteException, SQLException, AdeException, EntityGroupError;

    /**
     * Copies some Entity to other sets/groups, Returns the list of Oids of the clones.
     */
    List copyEntities(CopyEntityFlags info)
        throws RemoteException, AdeException, SQLException, CloneNotSupportedException;

    void lock(int start, int stop, int[] modulations, int[] modulationsAnnee)
        throws RemoteException, SQLException, AdeException;

    /**
     * Both week queries take a two-dimensional DFilter array, the same shape that trashEvents and
     * getSchedule accept.
     */
    int getFirstScheduledWeek(DFilter filter[][])
        throws RemoteException;

    int getLastScheduledWeek(DFilter filter[][])
        throws RemoteException;

    int getNbPlaced()
        throws RemoteException;

    InfoSetupTime[] getInfoSetupTime()
        throws RemoteException;

    /**
     * Of the setup-time methods, only addSetupTime and updateSetups declare AdeException; the two
     * removals declare only access and remote failures.
     */
    void addSetupTime(List data)
        throws RemoteException, AdeException, AccesException;

    void removeSetupTime(List data)
        throws RemoteException, AccesException;

    void removeEntitiesSetupTime(List data)
        throws RemoteException, AccesException;

    void updateSetups(List data, InfoSetupTime info)
        throws RemoteException, AdeException, SQLException;

    InfoSite[] getInfoSite()
        throws RemoteException;

    /**
     * The site methods mirror the setup-time ones with List arguments; addSites also declares
     * EntityGroupError.
     */
    void addSites(List data)
        throws RemoteException, AdeException, AccesException, EntityGroupError;

    void removeSites(List data)
        throws RemoteException, AccesException, AdeException;

    void removeEntitiesSite(List data)
        throws RemoteException, AccesException;

    void updateSites(List data, InfoSite info)
        throws RemoteException, AdeException, SQLException;

    void updateSetMembers(int capacity, int size)
        throws RemoteException, AccesException;

    /**
     * Adding set members or memberships can fail with BadAffectationCategory or either
     * NoSetMembers exception, all checked, while the matching removals declare only access and
     * remote failures.
     */
    void addSetMembers(Identifier ids, int categsIds[])
        throws RemoteException, AccesException, BadAffectationCategory, NoSetMembersInOrException,
               NoSetMembersInGroupException;

    void removeSetMembers(int cntIds[])
        throws RemoteException, AccesException;

    void addSetMemberships(int[] setsIds)
        throws RemoteException, AccesException, BadAffectationCategory, NoSetMembersInOrException,
               NoSetMembersInGroupException;

    void removeSetMemberships(int[] setsIds)
        throws RemoteException, AccesException;

    int[] getOids()
        throws RemoteException;

    InfoTrash[] trashEvents(TrashOptions option, DFilter filters[][])
        throws RemoteException;

    String[] getUrls()
        throws RemoteException;

    boolean hasNonEmptyUrl()
        throws RemoteException;

    boolean hasGroupSelected()
        throws RemoteException;

    /**
     * Returns the schedule as a raw byte array, built from preferences, filters, cost weights and
     * a timetable selection; callers must decode the bytes themselves.
     */
    byte[] getSchedule(Preferences prefs, DFilter filters[][], CostWeights costWeights,
                       TimetableSelection timetableSelection)
        throws EntityGroupError, RemoteException;

    SelectionRights getSecurityInfo()
        throws RemoteException;

    /**
     * The two overloads differ only by the extra timeoffset argument.
     */
    void setDefaultLunchTime(boolean calendarLunch, boolean eventLunch)
        throws RemoteException, AdeException, EntityGroupError;

    void setDefaultLunchTime(boolean calendarLunch, boolean eventLunch, int timeoffset)
        throws RemoteException, AdeException, EntityGroupError;

    /**
     * Both ranged queries return a two-dimensional array of Integer lists between a start and an
     * end slot id; the single-slot variant below returns a one-dimensional array.
     */
    List<Integer>[][] getAvailableEntitiesConsecutiveBySlots(Identifier typeId, int calendarDate, int startSlotId,
                                                             int endSlotId, int granularity)
        throws RemoteException;

    List<Integer>[][] getAvailableEntitiesRegularBySlots(Identifier typeId, int calendarDate, int startSlotId,
                                                         int endSlotId, int granularity)
        throws RemoteException;

    List<Integer>[] getAvailableEntitiesBySlots(Identifier typeId, int calendarDate, int granularitySlotId)
        throws RemoteException;
}
