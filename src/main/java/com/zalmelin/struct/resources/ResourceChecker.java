package com.zalmelin.struct.resources;

import com.zalmelin.beans.XmlMessage;
import com.zalmelin.collections.MyHashTable;
import com.zalmelin.errors.AdeException;
import com.zalmelin.errors.EntityGroupError;
import com.zalmelin.errors.NotFoundException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.SQLException;

/**
 * remote Interface classes ont server
 */
public interface ResourceChecker extends Remote
{
    /**
     * Set a quantity to a resource of id resourceId at slot (week, day)
     * @param  resourceId
     * @param  week
     * @param  day
     * @param  quantity
     * @throws java.rmi.RemoteException
     */
    void setQuantityUsedById(int resourceId, int week, int day, int quantity) throws RemoteException;

    /**
     * Retrieve a quantity given a resource id
     * @param  resourceId
     * @param  week
     * @param  day
     * @return
     * @throws java.rmi.RemoteException
     */
    int getQuantityUsedById(int resourceId, int week, int day) throws RemoteException;

    /**
     * Set the quantity available in a node at slot (week, day)
     * @param  index
     * @param  week
     * @param  day
     * @param  quantity
     * @throws java.rmi.RemoteException
     */
    void setQuantityUsed(int index, int week, int day, int quantity) throws RemoteException;

    /**
     * @param  index
     * @param  week
     * @param  day
     * @return
     * @throws java.rmi.RemoteException
     */
    int getQuantityUsed(int index, int week, int day) throws RemoteException;

    /**
     * @param  index
     * @param  index2
     * @return
     * @throws java.rmi.RemoteException
     */
    boolean isSaturatedNode(int index, int index2) throws RemoteException;

    /**
     * Retrieve in a int array every resources id for a participant at slot index
     * @param  index
     * @param  index2
     * @return
     * @throws java.rmi.RemoteException
     * @throws com.zalmelin.errors.AdeException
     */
    int[] canUse(int index, int index2) throws RemoteException, AdeException;

    /**
     * Check the quantity of a resource id for a participant at slot index.
     * @param  nodeIndex
     * @param  resourceIndex
     * @param  slotIndex
     * @return
     * @throws java.rmi.RemoteException
     * @throws com.zalmelin.errors.AdeException
     */
    int canUse(int nodeIndex, int resourceIndex, int slotIndex) throws RemoteException, AdeException;

    /**
     * Commit the affectations to server
     * @return
     * @throws com.zalmelin.errors.EntityGroupError
     * @throws com.zalmelin.errors.AdeException
     * @throws com.zalmelin.errors.NotFoundException
     * @throws java.sql.SQLException
     * @throws java.rmi.RemoteException
     */
    boolean commitScenario() throws EntityGroupError, AdeException, NotFoundException, SQLException, RemoteException;

    /**
     * Check if all nodes are saturated
     * @return
     * @throws java.rmi.RemoteException
     */
    boolean isAllNodesSaturated() throws RemoteException;

    /**
     * Free all resources nodes
     * @throws java.rmi.RemoteException
     */
    void freeAllNodes() throws RemoteException;

    /**
     * Retrieve an XML description of server stats and resources
     * @param  bool
     * @return
     * @throws java.rmi.RemoteException
     */
    XmlMessage getXmlDescription(boolean bool) throws RemoteException;

    /**
     * @param  period
     * @param  firstWeek
     * @param  firstDay
     * @param  lastWeek
     * @param  lastDay
     * @return
     * @throws java.rmi.RemoteException
     */
    XmlMessage getUsable(String period, int firstWeek, int firstDay, int lastWeek, int lastDay) throws RemoteException;

    /**
     * Initialize events and corresponding sessions
     * @param  aeventSessionId
     * @throws com.zalmelin.errors.NotFoundException
     * @throws java.rmi.RemoteException
     */
    void setEvents(int[][] aeventSessionId) throws NotFoundException, RemoteException;

    /**
     * @param  period
     * @throws java.rmi.RemoteException
     */
    void setPeriod(String period) throws RemoteException;

    /**
     * @param  i
     * @throws java.rmi.RemoteException
     */
    void setFirstWeek(int i) throws RemoteException;

    /**
     * @param  i
     * @throws java.rmi.RemoteException
     */
    void setFirstDay(int i) throws RemoteException;

    /**
     * @param  i
     * @throws java.rmi.RemoteException
     */
    void setLastWeek(int i) throws RemoteException;

    /**
     * @param  i
     * @throws java.rmi.RemoteException
     */
    void setLastDay(int i) throws RemoteException;

    /**
     * @param  aresourceId
     * @throws java.rmi.RemoteException
     */
    void setResourceIds(int[] aresourceId) throws RemoteException;

    /**
     * Retreive opened nodes during first week for each entity
     * @return
     * @throws java.rmi.RemoteException
     */
    MyHashTable getOpenNodesEachWeek() throws RemoteException;

    /**
     * @param  hashTable
     * @throws java.rmi.RemoteException
     */
    void setOpenNodesEachWeek(MyHashTable hashTable) throws RemoteException;

    /**
     * @return
     * @throws java.rmi.RemoteException
     */
    boolean isDirectlyByEvents() throws RemoteException;

    /**
     * @param  eventIds
     * @param  nodeId
     * @param  slots
     * @param  resourceId
     * @throws com.zalmelin.errors.NotFoundException
     * @throws com.zalmelin.errors.AdeException
     * @throws com.zalmelin.errors.EntityGroupError
     * @throws java.rmi.RemoteException
     * @throws java.sql.SQLException
     * @throws java.lang.CloneNotSupportedException
     */
    void addInstructor(int[] eventIds, int nodeId, boolean[] slots, int resourceId) throws NotFoundException, EntityGroupError, AdeException, RemoteException, SQLException, CloneNotSupportedException;

    /**
     * @param  participantsId
     * @param  nodeId
     * @param  instructorId
     * @throws java.rmi.RemoteException
     * @throws com.zalmelin.errors.NotFoundException
     * @throws com.zalmelin.errors.EntityGroupError
     * @throws com.zalmelin.errors.AdeException
     * @throws java.sql.SQLException
     */
    void removeInstructor(int[] participantsId, int nodeId, int instructorId) throws RemoteException, NotFoundException, EntityGroupError, AdeException, SQLException;

    /**
     * Element and attribute names used in the XML exchanged by this interface; renaming one
     * changes the message format.
     */
    public static final String XML_group = "group";

    public static final String XML_root = "resourceChecker";

    public static final String XML_errorName = "errorName";

    public static final String XML_errorMessage = "errorMessage";

    public static final String XML_events = "events";

    public static final String XML_nodes = "nodes";

    public static final String XML_affectations = "affectations";

    public static final String XML_event = "event";

    public static final String XML_name = "name";

    public static final String XML_node = "node";

    public static final String XML_nodeAdditional = "nodeAdditional";

    public static final String XML_nodeAdditionalResource = "nodeAdditionalResource";

    public static final String XML_participant = "participant";

    public static final String XML_affectation = "affectation";

    public static final String XML_eventIndex = "eventIndex";

    public static final String XML_affected = "affected";

    public static final String XML_week = "week";

    public static final String XML_day = "day";

    public static final String XML_weekEnd = "weekEnd";

    public static final String XML_dayEnd = "dayEnd";

    public static final String XML_slot = "slot";

    public static final String XML_id = "id";

    public static final String XML_session = "session";

    public static final String XML_repetition = "repetition";

    public static final String XML_type = "type";

    public static final String XML_quantity = "quantity";

    public static final String XML_usable = "usable";

    public static final String XML_limitSlot = "limitSlot";

    public static final String XML_keepResources = "keepResources";

    public static final String XML_available = "available";

    public static final String XML_monthOccupations = "monthOccupations";

    public static final String XML_monthOccupation = "monthOccupation";

    public static final String XML_year = "year";

    public static final String XML_month = "month";

    public static final String XML_occupation = "occupation";

    public static final String XML_months = "months";

    public static final String XML_resources = "resources";

    public static final String XML_resource = "resource";

    public static final String XML_resourceCompetency = "resourceCompetency";

    public static final String XML_resourceAdditional = "resourceAdditional";

    public static final String XML_competency = "competency";

    public static final String XML_isBold = "isBold";

    public static final String XML_hasBold = "hasBold";

    public static final String XML_characteristicId = "characteristicId";

    public static final String XML_duration = "duration";

    /**
     * Shares the value "name" with XML_name, so both constants produce the same tag.
     */
    public static final String XML_resourceName = "name";

    public static final String XML_resourceId = "resourceId";

    public static final String XML_nbPlaced = "nbPlaced";

    public static final String XML_nbNotSaturated = "nbNotSaturated";

    public static final String XML_nbNoMoreCompetent = "nbNoMoreCompetent";

    public static final String XML_locked = "locked";

    public static final String XML_nbDays = "nbDays";

    public static final String XML_period = "period";
}
