package com.zalmelin.beans;

import com.zalmelin.collections.MyHashTable;
import com.zalmelin.errors.AdeException;
import com.zalmelin.errors.EntityGroupError;
import com.zalmelin.errors.NotFoundException;
import com.zalmelin.errors.ProjectNotFoundException;
import com.zalmelin.struct.resources.ResourceChecker;

import java.rmi.RemoteException;
import java.sql.SQLException;

import org.jdom.Element;

/**
 * Bean wrapper around one ResourceChecker, fetched lazily from the server for this session's
 * identifier and project.
 */
public final class ResourcesBean extends SessionBean {

    private ResourceChecker resourceChecker;

    /**
     * Check is all nodes are saturated.
     * @return boolean is all nodes satured
     * @throws ProjectNotFoundException on error
     */
    public boolean isAllNodesSaturated() throws ProjectNotFoundException, RemoteException {
        // With no checker available every node is reported saturated.
        if (null != this.getResourceChecker()) {
            return this.getResourceChecker().isAllNodesSaturated();
        }
        return true;
    }

    /**
     * Unlike the read methods, these setters do not guard against a null checker.
     */
    public void selectEvents(final int[][] events) throws RemoteException, AdeException, ProjectNotFoundException {
        this.getResourceChecker().setEvents(events);
    }

    /**
     * Each bound goes to the checker as a separate remote call, so the period is set first and the
     * four bounds follow.
     */
    public void selectWeeks(final String period, final int firstWeek, final int firstDay, final int lastWeek, final int lastDay) throws ProjectNotFoundException, RemoteException {
        this.getResourceChecker().setPeriod(period);
        this.getResourceChecker().setFirstWeek(firstWeek);
        this.getResourceChecker().setFirstDay(firstDay);
        this.getResourceChecker().setLastWeek(lastWeek);
        this.getResourceChecker().setLastDay(lastDay);
    }

    public void selectResources(final int[] resourceIds) throws ProjectNotFoundException, RemoteException {
        this.getResourceChecker().setResourceIds(resourceIds);
    }

    /**
     * Return a list of usable resources.
     * @param period weeks header
     * @param firstWeek Number of the first week
     * @param firstDay Number of the first day
     * @param lastWeek Number of the last week
     * @param lastDay Number of the last day
     * @return Element ResourceChecker Element
     * @throws ProjectNotFoundException on error
     */
    public Element getUsable(final String period, final int firstWeek, final int firstDay, final int lastWeek, final int lastDay) throws ProjectNotFoundException, RemoteException {
        // Without a checker an empty "resourceChecker" element is returned, so callers always get
        // a root element.
        if (null != this.getResourceChecker()) {
            return this.getResourceChecker().getUsable(period, firstWeek, firstDay, lastWeek, lastDay).getRoot();
        } else {
            return new Element("resourceChecker");
        }
    }

    /**
     * Return a list of resources.
     * @param includeSaturation boolean include saturation
     * @return Element ResourceChecker Element
     * @throws ProjectNotFoundException on error
     */
    public Element getDescription(final boolean includeSaturation) throws ProjectNotFoundException, RemoteException {
        // Same empty fallback as getUsable when no checker is available.
        if (null != this.getResourceChecker()) {
            return this.getResourceChecker().getXmlDescription(includeSaturation).getRoot();
        } else {
            return new Element("resourceChecker");
        }
    }

    /**
     * Return a resourceChecker.
     * @return ResourceChecker ResourceChecker
     * @throws ProjectNotFoundException on error
     */
    private ResourceChecker getResourceChecker() throws ProjectNotFoundException, RemoteException {
        // Fetched once and cached; later changes to identifier or project are not seen by this
        // bean.
        if (null == this.resourceChecker) {
            this.resourceChecker = this.getRemote().getResourceChecker(this.getIdentifier(), this.getProjectId());
        }
        return this.resourceChecker;
    }


    /**
     * Set a quantity of participants of a resource type by event
     * @param participantIdId int
     * @param quantity int
     * @param firstWeek int
     * @param lastWeek int
     * @throws ProjectNotFoundException on error
     */
    public void setQuantity(final int participantIdId, final int quantity, final int firstWeek, final int lastWeek) throws RemoteException, ProjectNotFoundException {
        this.getResourceChecker().setQuantityUsedById(participantIdId, quantity, firstWeek, lastWeek);
    }

    /**
     * Commit the scenario after a use of resourceChecker
     * @return boolean true on succes, else false
     *
     * @throws AdeException on server error
     * @throws SQLException on server error
     * @throws EntityGroupError return the first group in error
     */
    public boolean commit() throws AdeException, RemoteException, SQLException, EntityGroupError {
        // Persists the changes made through the checker in this bean; runs on the cached checker.
        return this.getResourceChecker().commitScenario();
    }

    public MyHashTable getOpenNodesEachWeek() throws RemoteException, ProjectNotFoundException {
        return this.getResourceChecker().getOpenNodesEachWeek();
    }

    public void setOpenNodesEachWeek(final MyHashTable openNodesEachWeek) throws RemoteException, ProjectNotFoundException {
        this.getResourceChecker().setOpenNodesEachWeek(openNodesEachWeek);
    }

    public boolean isDirectlyByEvents() throws RemoteException,ProjectNotFoundException {
        return this.getResourceChecker().isDirectlyByEvents();
    }

    public void addInstructor(int instructorIds[], int roleId, boolean[] evList, int qte)
    		 throws RemoteException,NotFoundException,  EntityGroupError, AdeException, java.sql.SQLException, CloneNotSupportedException{
    	this.getResourceChecker().addInstructor(instructorIds, roleId, evList, qte);
    }

    public void removeInstructor(int instructorIds[], int roleId, int qte)
    		 throws RemoteException, ProjectNotFoundException, NotFoundException, EntityGroupError, AdeException, java.sql.SQLException {
    	this.getResourceChecker().removeInstructor(instructorIds, roleId, qte);
    }
}
