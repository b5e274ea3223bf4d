/*
 * Remote activity contract used over RMI, so every method declares RemoteException and callers
 * must handle a failed remote call. Mutating calls such as delete, setDuration, associateEntity
 * and placeEvent take an Identifier first, and some reads such as getEntities, getMaxQuantity and
 * getAllEvents take one too. Events and their notes are addressed by a week plus a start position,
 * entities are attached by type, field or index, and the activity can be copied or located in its
 * folder tree through getCourseCourseFolder and getPathToRoot.
 */
package com.zalmelin.struct;

import com.zalmelin.beans.settings.ActivitySettings;
import com.zalmelin.collections.IntIntTable;
import com.zalmelin.errors.AccesException;
import com.zalmelin.errors.AdeException;
import com.zalmelin.fields.ColorField;
import com.zalmelin.fields.Filterable;
import com.zalmelin.info.InfoEvent;
import com.zalmelin.server.Identifier;
import com.zalmelin.struct.configurations.Configuration;
import com.zalmelin.struct.participants.NodeOrChild;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.List;

public interface Course extends Lockable, Remote
    {
    /**
     * Some default values
     */
    public static final String DEFAULT_DURATION = "1";
    /**
     * Repetition count used when none is given; getNbRepetitions reports the count as a short.
     */
    public static final int DEFAULT_REPETITION = 1;
    public static final double DEFAULT_LOADFACTOR = 1.0d;
    public static final double DEFAULT_COST_MULTIPLIER = 1.0d;
    /**
     * Equal to Short.MAX_VALUE, the largest count the short returned by getNbRepetitions can hold,
     * while setRepetition accepts a wider int.
     */
    public static final short MAX_REPETITION = 32767;

    void delete(Identifier _id) throws AdeException, SQLException,
            RemoteException;

    IntIntTable getCopyNodeIds(Course macro) throws RemoteException;

    Affectation getEntities(Identifier _id, Action action, boolean isName,
            boolean onlyActivity, boolean isAll) throws RemoteException;

    /**
     * Overload of getEntities with separate etModelled and isWithOutLink flags in place of the
     * single isAll flag.
     */
    Affectation getEntities(Identifier _id, Action action, boolean prop,
            boolean onlyActivity, boolean etModelled, boolean isWithOutLink)
            throws RemoteException;

    /**
     * Places an event from a start week, the event's current start and its destination, scored
     * with caller-supplied CostWeights; besides a remote error it can fail with AdeException or
     * SQLException.
     */
    EtEvent placeEvent(Identifier id, int weekStart, int orgEventStart,
            int destinationEvent, CostWeights costWeights) throws AdeException,
            SQLException, RemoteException;

    void setSettings(Identifier id, ActivitySettings settings)
            throws RemoteException, AdeException, SQLException;

    boolean hasWorkflow() throws RemoteException;

    void unscheduleEvents(Identifier _id) throws RemoteException, AdeException, SQLException;

    // get all fields
    int getProcessState() throws RemoteException;

    int getOid() throws RemoteException;

    int getId() throws RemoteException;

    ColorField getColor() throws RemoteException;

    String getType() throws RemoteException;

    String getDuration() throws RemoteException;

    short getNbSessions() throws RemoteException;

    short getNbRepetitions() throws RemoteException;

    /**
     * Notes are keyed by week and event start, the same pair that updateEventNote takes to change
     * them.
     */
    String getEventNote(int week, int startEvent) throws RemoteException;

    void updateEventNote(Identifier id, int week, int startEvent, String note)
            throws RemoteException, AccesException;

    void setRepetition(Identifier _id, int repetition)
            throws RemoteException, AccesException;

    void setDuration(Identifier _id, String duration)
            throws RemoteException, AccesException;
    
    boolean hasActiveLinks() throws RemoteException;

    boolean hasOneEventResourceLocked() throws RemoteException;

    void organizeNotesToOneRepetition(Identifier id) throws RemoteException, AccesException;

    /**
     * Works on the index range indStart to indEnd, whereas organizeNotesToOneRepetition takes no
     * range.
     */
    void organizeNotesToMultipleRepetition(Identifier id, int indStart, int indEnd) throws RemoteException, AccesException;

    boolean hasProcess() throws RemoteException;

    Course getMacro() throws RemoteException;

    // add / delete / modify node
    int associateEntity(Identifier id, int type, Entity entity) 
            throws RemoteException, AdeException, SQLException;

    /**
     * associateEntity takes an Entity and associate takes a field id with an entity type id; the
     * two associateByIndex overloads mirror these, selecting by type.
     */
    int associateByIndex(Identifier id, int type, Entity entity) throws RemoteException, AdeException, SQLException;

    int associate(Identifier id, int idField, int etId)
			throws RemoteException, AdeException;

    int associateByIndex(Identifier id, int type, int idField) 
            throws RemoteException, AdeException;

    void removeEntity(Identifier _id, int type) throws RemoteException, SQLException, AdeException;               

    boolean setContinuous(Identifier id, int et, boolean isContinuous) throws RemoteException, AdeException, SQLException;

    /**
     * removeDynamicList and the removeEntity overload that takes an Entity both take a
     * modelizationMode and report the outcome as a boolean, unlike removeEntity by type, which
     * returns nothing.
     */
    boolean removeDynamicList(Identifier _id , Configuration field, int modelizationMode) throws RemoteException, SQLException, AdeException;
	
    boolean removeEntity(Identifier _id, Entity entity, int modelizationMode) throws RemoteException, SQLException, AdeException ;
  
    double getLoadFactorMax(NodeOrChild noc) throws RemoteException;

    int getMaxQuantity(Identifier _id, int etId, boolean prop) throws RemoteException;
  
    CourseFolder getCourseCourseFolder() throws RemoteException;
    
    /**
     * Returns the path from the root folder to this activity.
     */
    List getPathToRoot() throws RemoteException;
    
    /**
     * returns the event for a given week and position
     */
    EtEvent getEvent(int week, int position) throws RemoteException;
    
    Filterable getField(Identifier _id, Field field) throws RemoteException;

    /**
     * Writes a code into the same Field that getField reads, and can throw AccesException.
     */
    void setOtherField(Identifier _id, Field field, String code) throws RemoteException, AccesException;
    
    /**
     * Get all the events of the course.
     */
    InfoEvent[] getAllEvents(Identifier id) throws RemoteException;
    
    /**
     * Copies the activity and returns the copy.
     */
    Course copy(Identifier id) throws RemoteException, AdeException, SQLException;   
    
    /**
     * Sets the workflow as FINISHED. 
     */
    void acceptWorkflow(Identifier id) throws RemoteException;
    
	boolean isMacro() throws RemoteException;
	    
    }
