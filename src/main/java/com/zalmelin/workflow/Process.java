package com.zalmelin.workflow;

import com.zalmelin.errors.AdeException;
import com.zalmelin.fields.Filterable;
import com.zalmelin.info.InfoComment;
import com.zalmelin.server.Identifier;
import com.zalmelin.struct.ChooseParticipant;
import com.zalmelin.struct.Course;
import com.zalmelin.struct.Field;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;

/**
 * WorkFlow Process: A New (Unique) Proposal
 */
public interface Process extends Remote {
    
    String getBody() throws RemoteException; // depend on the observer
    
    String getSubject() throws RemoteException; // depend on the observer
    
    /**
     * Times are long values; Message wraps them in java.util.Date, so they are taken as
     * milliseconds.
     */
    long getCreationDate() throws RemoteException;
    
    /**
     * A value of 0 means never modified; Message relies on this to fall back on the creation date.
     */
    long getModificationDate() throws RemoteException;
    
    String getCourseName() throws RemoteException;
    
    Course getCourse() throws RemoteException;

    InfoComment getCommentInfo() throws RemoteException;
    
    /**
     * getNextDateToValidate
     * 
     * @param id <code>Identifier</code>
     * @return Date if the room is locked, null otherwise
     * @throws RemoteException
     */
    Date getNextDateToValidate(Identifier id) throws RemoteException;
    
    /**
     * Save the content of the course, creating a request in database.
     * Cannot be used on existing process.
     * 
     * @param id <code>Identifier</code> login information
     * @param addOptions <code>AddOptions</code> how to deal with the reqs
     * @return <code>int</code> id of the created request
     * @throws AdeException if no resouce is attached to the process
     */
    int createChoice(Identifier id, AddOptions addOptions)
            throws RemoteException, AdeException, SQLException;
    
    /**
     * Add ressources oid relative to entities
     * @param id <code>Identifier</code>
     * @param entityOid <code>int</code> oid relative to the parent's request
     * @param oids <code>List</code> containing oids of ressources in the same company (integer)
     * @param addOptions <code>AddOptions</code>
     * @return <code>int</code> the number of added entities
     * @throws RemoteException
     * @throws AdeException
     * @throws SQLException
     */
    int associateEntities(Identifier id, int entityOid, List oids, AddOptions addOptions)
        throws RemoteException, AdeException, SQLException;
    
    /**
     * Add ressources oid relative to course's lists
     * @param id
     * @param listOid <code>int</code> oid of a list included in the course
     * @param oids <code>List</code> containing possible oids of relative items
     * @param addOptions <code>AddOptions</code>
     * @return <code>int</code> the number of added entities
     * @throws RemoteException
     * @throws AdeException
     * @throws SQLException
     */
    int associateLists(Identifier id, int listOid, List oids, AddOptions addOptions)
            throws RemoteException, AdeException, SQLException;

    /**
     * Remove a ressource from the process.
     * The predicate requestItemOid >=0 is checked.
     * The ressource cannot be removed if it is locked.
     * If this ressource is the last one from the process,
     * then the process is entirely removed from the sever.
     * The client will recompute the process after this call.
     * 
     * @param id   <code>Identifier</code> login informations
     * @param requestItemOid <code>int</code> oid of ressource
     * 
     * @throws RemoteException RMI problems
     * @throws AdeException object locked, or no more request item
     */
    void removeEntity(Identifier id, int requestItemOid)
            throws RemoteException, SQLException, AdeException;
    
    /**
     * Remove participants from the process.
     * The participants cannot be removed if they are locked.
     * If they were the last ones from the process,
     * then the whole process is entirely removed from the sever.
     * 
     * The client will recompute the process after this call.
     * 
     * @param id <code>Identifier</code> login informations
     * @param people <code>ChooseParticipant[]</code> participants to remove
     * @throws RemoteException
     * @throws SQLException
     * @throws AdeException
     */
    void removeParticipants(Identifier id, ChooseParticipant[] people)
            throws RemoteException, SQLException, AdeException;
    
    /**
     * Predicate to know if there are participants for this process.
     * @return boolean
     * @throws RemoteException
     */
    boolean isEmptyParticipants() throws RemoteException;
    
    /**
     * Change the associated load factor of a ressource in the process.
     * 
     * @param id <code>Identifier</code> login information
     * @param requestItemOid <code>int</code> oid for the RequestItem
     * @param loadFactor <code>double</code> new value
     * @return <code>double</code> new value; if pb then previous value
     * @throws AdeException if the ressource is locked
     * @throws RemoteException if RMI pb
     * @throws SQLException if database pb
     */
    double setLoadFactor(Identifier id, int requestItemOid, double loadFactor)
            throws AdeException, RemoteException, SQLException;
    
    /**
     * Change the associated cost of a ressource in the process.
     * 
     * @param id <code>Identifier</code> login information
     * @param requestItemOid <code>int</code> oid for the RequestItem
     * @param resourceId <code>int</code> index of the resource
     * @param cost <code>double</code> new value
     * @return <code>double</code> new value; if pb then previous value
     * @throws AdeException if the ressource is locked
     * @throws RemoteException if RMI pb
     * @throws SQLException if database pb
     */
    double setCost(Identifier id, int requestItemOid, int resourceId, double cost)
            throws AdeException, RemoteException, SQLException;
    
    /**
     * Change the associated quantity of a ressource in the process.
     * 
     * @param id <code>Identifier</code> login information
     * @param requestItemOid <code>int</code> oid for the RequestItem
     * @param quantity <code>int</code> new value
     * @return <code>int</code> the new quantity; if pb then previous value
     * @throws AdeException if the ressource is locked
     * @throws RemoteException if RMI pb
     * @throws SQLException if database pb
     */
    int setQuantity(Identifier id, int requestItemOid, int quantity)
            throws AdeException, RemoteException, SQLException;
    
    /**
     * Get the associated state.
     * @return <code>int</code>
     */
    int getState() throws RemoteException;
    
    /**
     * Mark as "read" the current process for the receiver.
     * 
     * @param id <code>Identifier</code>
     * @throws RemoteException
     * 
     * @return boolean true if the process has been read before.
     */
    boolean setHasRead(Identifier id) throws RemoteException;
    
    /**
     * Set that the sender has read this process.
     * 
     * @param id <code>Identifier</code>
     * @throws RemoteException
     * 
     * @return boolean true if the process has been read before.
     */
    boolean setSenderRead(Identifier id) throws RemoteException;
    
    /**
     * Cancel the current proposal.
     * Remove from the calendar, and re-update the relative ressources.
     * Consistency between ressources delegation: true.
     * 
     * @param id <code>Identifier</code> login info
     * @throws RemoteException
     * @throws SQLException
     */
    void cancel(Identifier id) throws RemoteException, SQLException;
    
    /**
     * Reject the process, and notify the sender with a mail.
     * Remove the process from the calendar, and re-update the relative ressources.
     * Consistency between ressources delegation: true.
     * 
     * @param id <code>Identifier</code> login info
     * @param message <code>String</code> message for the sender
     * @throws RemoteException
     * @throws SQLException
     * @throws AdeException if the ressource is locked
     */
    void reject(Identifier id, String message) throws RemoteException, SQLException, AdeException;
    
    /**
     * Send a mail to the concerned ressources.
     * 
     * @param id <code>Identifier</code>
     * @param copyMail <code>boolean</code> if we wants to send a copy to the 'receiver'
     * @throws RemoteException
     * @throws SQLException
     * @throws AdeException
     */
    void sendMail(Identifier id, boolean copyMail) throws RemoteException, SQLException, AdeException;
    
    /**
     * getField
     * 
     * @param id <code>Identifier</code> to deduce the entity
     * @param f <code>Field</code>
     * @return <code>Filterable</code> normalizing the field's info
     */
    Filterable getField(Identifier id, Field f) throws RemoteException;
}
