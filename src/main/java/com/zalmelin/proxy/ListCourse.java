package com.zalmelin.proxy;

import com.zalmelin.errors.AdeException;
import com.zalmelin.filters.DFilter;
import com.zalmelin.info.InfoEvent;
import com.zalmelin.javaengine.InfoConflictGroup;
import com.zalmelin.linkgraph.LinkGraph;
import com.zalmelin.struct.Action;
import com.zalmelin.struct.Course;
import com.zalmelin.struct.Field;
import com.zalmelin.struct.FieldModification;
import com.zalmelin.struct.PlacedEvents;
import com.zalmelin.struct.configurations.Configuration;
import com.zalmelin.struct.copy.CopyCourseFlags;
import com.zalmelin.struct.links.CreateLink;
import com.zalmelin.struct.selection.SelectionRights;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.List;

/**
 * Une liste de cours, agissant comme proxy.
 */
public interface ListCourse
    extends ListLockable, Remote
{
    /**
     * Remote list of courses; every call is a network round trip and may throw RemoteException.
     */
    Course[] getObjects()
        throws RemoteException;

    Course getFirst()
        throws RemoteException;

    void deleteCourses()
        throws RemoteException, SQLException, AdeException;

    /**
     * Met à jour les champs de ces objets. Cela ne marche que: <BR>
     * - avec des cours uniques <BR>
     * - des cours propres au projet --- on ne peut donc pas mettre des dates dans un cours d'un groupe utilisé par une
     * autre UF
     * @return des conflits lors des mises à jours
     */
    InfoConflictGroup updateCourses(FieldModification[] modifications)
        throws RemoteException, SQLException, AdeException;

    /** Copie des cours */
    List copyCourses(List flags, CopyCourseFlags flagsModels)
        throws RemoteException, AdeException, SQLException, CloneNotSupportedException;

    InfoConflictGroup unscheduleCourses()
        throws RemoteException, SQLException, AdeException;

    // returns the conflicts

    ListLinkInfo createLink(CreateLink crl)
        throws RemoteException, SQLException, AdeException;

    /**
     * Value must be greater than 0.
     */
    void setMultipleQuantity(int index, int value)
        throws RemoteException, SQLException, AdeException;

    // value >0

    void setContinuousByIndex(int index, boolean continuous)
        throws RemoteException, SQLException, AdeException;

    /**
     * noCost selects one of four costs, 0 to 3; value must be greater than 0.
     */
    void setCost(int index, int noCost, double value)
        throws RemoteException, AdeException, SQLException;

    // noCost :0->3, value >0

    void setCost(Configuration filter, int noCost, double cost)
        throws RemoteException, AdeException, SQLException;

    // noCost :0->3, value >0 ---filter must be on a field that is set (category*, etc..)

    void setLoadFactor(int index, double value)
        throws RemoteException, AdeException, SQLException;

    /**
     * Value must lie in the range 0 to 1, for both load factor overloads.
     */
    void setLoadFactor(Configuration filter, double value)
        throws RemoteException, AdeException, SQLException;

    // value in [0,1]
    boolean[] testAccess(Action actions[])
        throws RemoteException;

    /**
     * Object ids of the courses in this list.
     */
    int[] getOids()
        throws RemoteException;

    /* all events, unactive, unplaced... */
    InfoEvent[] allEvents()
        throws RemoteException;

    // placed
    InfoEvent[] placedEvents()
        throws RemoteException;

    InfoEvent[] trashEvents()
        throws RemoteException;

    boolean hasLockedEvents()
        throws RemoteException;

    /**
     * userFilter is a two-level filter array; activeOnly and includeUnDeleteables narrow or widen
     * which events enter the graph.
     */
    LinkGraph getLinkGraph(boolean activeOnly, boolean includeUnDeleteables, DFilter userFilter[][])
        throws RemoteException;

    String[] getUrls()
        throws RemoteException;

    boolean hasNonEmptyUrl()
        throws RemoteException;

    ListLinkInfo getLinks(int noCat)
        throws RemoteException;

    /**
     * Returns the list of all entities participanting
     */
    ListEntityInfo participants()
        throws RemoteException;

    // only entities that are in group MULTIPLE !!!
    boolean setWeightIncremental(int index, boolean weighted, boolean quickAccess)
        throws RemoteException, Exception;

    /**
     * Widens all events.
     */
    ListCourseInfo widen()
        throws RemoteException;

    /**
     * The placedEvents field accros cours but sorted on "field".
     */
    PlacedEvents getAllEvents(Field field, boolean withActives)
        throws RemoteException;

    /**
     * Rights the caller holds over this selection.
     */
    SelectionRights getSecurityInfo()
        throws RemoteException;

    long storeFolderIds(List pfids)
        throws RemoteException;
}
