/*
 * Main remote RMI interface a client uses to work with the server: it exposes the Server and
 * WorkflowCenter, transaction control, selections and lists built from oid arrays, selection
 * grids, field definitions, permission checks, costs, date conversion, creation of activities and
 * resources, logs and trigger actions. Each method declares RemoteException, and several also
 * declare SQLException or AdeException, so callers must handle failures beyond the network.
 */
package com.zalmelin.proxy;

import com.zalmelin.errors.AdeException;
import com.zalmelin.filters.FilterCourses;
import com.zalmelin.info.Info;
import com.zalmelin.info.InfoCost;
import com.zalmelin.info.InfoProfile;
import com.zalmelin.info.InfoSite;
import com.zalmelin.javaengine.InfoConflict;
import com.zalmelin.properties.ServerProperty;
import com.zalmelin.server.Identifier;
import com.zalmelin.server.Permission;
import com.zalmelin.server.Server;
import com.zalmelin.struct.AdeDate;
import com.zalmelin.struct.AdminFolder;
import com.zalmelin.struct.Course;
import com.zalmelin.struct.CourseFolder;
import com.zalmelin.struct.CourseFolderNode;
import com.zalmelin.struct.Entity;
import com.zalmelin.struct.EtEvent;
import com.zalmelin.struct.Field;
import com.zalmelin.struct.Fields;
import com.zalmelin.struct.LogStruct;
import com.zalmelin.struct.Project;
import com.zalmelin.struct.links.Link;
import com.zalmelin.struct.selection.SelectionCourses;
import com.zalmelin.struct.selection.SelectionEntities;
import com.zalmelin.struct.selection.SelectionEntitiesSites;
import com.zalmelin.struct.selection.SelectionGrid;
import com.zalmelin.struct.selection.SelectionLinks;
import com.zalmelin.struct.selection.SelectionRights;
import com.zalmelin.triggers.TriggerAction;
import com.zalmelin.workflow.WorkflowCenter;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public interface RMIProxy extends Remote {

    public Server getServer() throws RemoteException;

    public WorkflowCenter getWorkflowCenter() throws RemoteException;

    /* les transcations */

    public void beginTransaction() throws RemoteException;

    /**
     * endTransaction and commitTransaction can fail with SQLException or AdeException, while
     * beginTransaction and cancelTransaction declare only RemoteException.
     */
    public void endTransaction() throws RemoteException, SQLException, AdeException;

    public void cancelTransaction() throws RemoteException;

    public void commitTransaction() throws RemoteException, SQLException, AdeException;

    /* le super selection de tout le monde */
    public void deleteCourseFolders(List nodes) throws RemoteException, SQLException, AdeException;

    public SelectionRights getCourseFoldersSecurityInfo(List nodes) throws RemoteException;

    /**
     * Overload taking object oids and six boolean flags; since all the flags share one type, a
     * caller that swaps two of them still compiles, so their order here is part of the remote
     * contract.
     */
    public SelectionEntities getSelectionEntities(int[] oids, boolean removeUserRestrictions, boolean removeGroupRestrictions,
            boolean removeCreator, boolean removeProfiles, boolean removePublic, boolean testeAll) throws RemoteException;

    /**
     * This overload takes category oids and seven booleans, and the two getSelectionEntities forms
     * are told apart only by that count, seven here against six above.
     */
    public SelectionEntities getSelectionEntities(int[] categories, boolean classRooms, boolean equipments, boolean people, boolean stations,
            boolean groups, boolean full, boolean isSearch) throws RemoteException;

    public SelectionCourses getSelectionCourses(int[] oids, boolean full) throws RemoteException;

    public SelectionCourses getSelectionCourseFolders(List nodes) throws RemoteException;

    public SelectionLinks getSelectionLinks(int[] oids) throws RemoteException;

    /* normal */

    public ListEntityInfo getEntities(int[] oids) throws RemoteException;

    public ListCourseInfo getCourses(int[] oids) throws RemoteException;

    public ListEtEventInfo getEtEvents(int[] oids) throws RemoteException;

    public ListLinkInfo getLinks(int[] oids) throws RemoteException;

    /**
     * Declared as ListLockableInfo, so callers see only isEmpty, size, getListLockable and
     * getSelection unless they cast.
     */
    public ListLockableInfo getObjects(int[] oids) throws RemoteException;

    /* autres */

    public SelectionGrid updateSelectionGridWithCategorieTimeFrames(SelectionGrid filterGrid, int[] categoryOids) throws RemoteException;

    public SelectionGrid getStandardTFSelectionGrid(int[] categoryOids) throws RemoteException;

    public SelectionGrid getStandardLTSelectionGrid() throws RemoteException;

    public SelectionGrid getCategoryTFSelectionGrid(int year) throws RemoteException;

    public SelectionRights getSecurityInfo(Project[] selection) throws RemoteException;

    /**
     * Overloaded with getInfo(Project) below, which returns a CachedInfo instead of an Info array;
     * the argument type selects which one runs.
     */
    public Info[] getInfo(int[] oids) throws RemoteException;

    public InfoConflict getInfoConflict(int currentProjectOid, Course currentActivity, EtEvent currentEvent, Entity resource, Link link,
            int weight) throws RemoteException;

    public void importGridsByOids(int[] oids) throws RemoteException, AdeException, SQLException;

    public String getIdentifier() throws RemoteException;

    public int getConnectedOid() throws RemoteException;

    public CachedInfo getInfo(Project project) throws RemoteException;

    public boolean isRootGroup(Identifier id) throws RemoteException;

    /**
     * hasGlobalAccess checks a single permission, while the hasOneAccess overloads take an array
     * of them, and the second of those also takes a Project.
     */
    public boolean hasGlobalAccess(Permission permission) throws RemoteException;

    public boolean hasOneAccess(Permission[] permissions) throws RemoteException;

    public boolean hasOneAccess(Permission[] permissions, Project project) throws RemoteException;

    public InfoProfile[] getDefaultProfiles() throws RemoteException;

    public InfoProfile[] getProfiles() throws RemoteException;

    public Field[] getEntityFields() throws RemoteException;

    public Field[] getCourseFields() throws RemoteException;

    public Field[] getLinkFields() throws RemoteException;

    public Field[] getEventFields() throws RemoteException;

    public Field[] getUserFields() throws RemoteException;

    public Field[] getProfileFields() throws RemoteException;

    /**
     * These per-category variants return a Fields object, unlike the parameterless getters that
     * return Field arrays; getLinkFields exists in both forms.
     */
    public Fields getActivityFields(int categoryOid) throws RemoteException;

    public Fields getLinkFields(int categoryOid) throws RemoteException;

    public Field[] getCharacteristicsFields() throws RemoteException;

    public Field[] getProcessFields() throws RemoteException;

    public CourseFolder getRoot() throws RemoteException;

    public CourseFolderNode getCoursesTree(Identifier id, FilterCourses filter) throws RemoteException;

    /**
     * Declares plain Exception besides RemoteException, so callers must catch Exception, which
     * also covers the remote failure.
     */
    public boolean setWeightIncremental(List objs, int weight, boolean forwards, boolean fast) throws RemoteException, Exception;

	public InfoCost[] getAllCosts() throws RemoteException;

	public InfoCost[] getCosts() throws RemoteException;

	public InfoCost[] getCaracteristics() throws RemoteException;

	/**
	 * Takes three separate arrays, so updated, new and deleted costs travel together in one remote
	 * call.
	 */
	public void updateCosts(InfoCost[] updates, InfoCost[] news, InfoCost[] deletions) throws RemoteException, AdeException, SQLException;

	public InfoSite[] getAllSitesPopup(SelectionEntitiesSites[] selections) throws RemoteException;

	public int[] getIntArrayOfServerProperty(ServerProperty property) throws RemoteException;

	public String[] getStringArrayOfServerProperty(ServerProperty property) throws RemoteException;
	
	/**
	 * These two overloads convert between AdeDate and java.util.Date, one in each direction;
	 * canPostHaveHours only appears on the Date-to-AdeDate side.
	 */
	public Date getDate(AdeDate date) throws RemoteException;

	public AdeDate getDate(Date date, boolean canPostHaveHours) throws RemoteException;

	public Course createActivity() throws RemoteException, AdeException, SQLException;

	/**
	 * Overload of createActivity taking an int oid; both forms can fail with AdeException or
	 * SQLException.
	 */
	public Course createActivity(int oid) throws RemoteException, AdeException, SQLException;
	
	/**
	 * The only method here that declares CloneNotSupportedException, alongside the copyFrom entity
	 * and isCopy flag it receives.
	 */
	public Entity createResource(int aType, Entity copyFrom, boolean isCopy) 
	throws RemoteException, AdeException, SQLException, CloneNotSupportedException;
	
	public AdminFolder getAdminByOid(int oid) throws RemoteException;
	
	/**
	 * Same signature as getLogs on ListLockable, but reached from the proxy itself rather than
	 * from a particular list.
	 */
	public ArrayList<LogStruct> getLogs(Identifier identifier, int min) throws SQLException, RemoteException;

    public void triggerAction(TriggerAction triggerAction) throws RemoteException;

}
