/*
 * Declares the remote operations a client can call on one project over Java RMI. Reads cover its
 * id, version, dates, types, objects, counters and costs. Setters cover name, lunch duration, time
 * frames, profile and owner. Lookups reach folders, fields, categories, messages and a tree of
 * entities. Every setter takes an Identifier as its first argument, as do several read and
 * permission methods, and the interface also carries the project's default constants.
 */
package com.zalmelin.struct;

import com.zalmelin.cache.RemoteCache;
import com.zalmelin.engine.Engine;
import com.zalmelin.engine.EngineOptions;
import com.zalmelin.errors.AccesException;
import com.zalmelin.errors.PermissionException;
import com.zalmelin.filters.DFilter;
import com.zalmelin.info.InfoCosts;
import com.zalmelin.info.InfoCounters;
import com.zalmelin.javaengine.InfoConflictGroup;
import com.zalmelin.proxy.ListLockableInfo;
import com.zalmelin.server.Identifier;
import com.zalmelin.server.Permission;
import com.zalmelin.server.RemotePermissionManager;
import com.zalmelin.struct.configurations.ConfigurationsManager;
import com.zalmelin.struct.timeframes.FrameValues;
import com.zalmelin.struct.timeframes.StdTimeFramesManager;
import com.zalmelin.workflow.Message;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;

/**
 * Because the interface extends Remote and every method declares RemoteException, an
 * implementation can be exported as an RMI stub, so any call here can fail on the network and
 * callers must handle that.
 */
public interface Project extends Lockable, Remote, RemotePermissionManager
{
	// Default values;
	public final static int		DEFAULT_VERSION_ID		= 600;
	/**
	 * Zero is a real default duration, so the not-initialized marker below has to stay a distinct
	 * negative value for the two to be told apart.
	 */
	public final static int		DEFAULT_LUNCH_DURATION	= 0;
	public final static int		NOTINITIALIZED_LUNCH_DURATION= -1;	// -1 => not initialized
	public final static boolean	DEFAULT_ACTIVE			= true;		// active by default
	public final static boolean DEFAULT_USECOUNTERS     = true;
	public final static boolean DEFAULT_USECOUNTERSMOVING= true;

    String[] getAllTypes(int srcId)throws RemoteException;
    InfoCosts getCostsInfo()throws RemoteException;
    InfoCounters getCountersInfo()throws RemoteException;
	Date[] getDates(int srcId)throws RemoteException;
	int    getId()throws RemoteException;
	Lockable[] getObjects(int[] ids)throws RemoteException;
    int getVersion()throws RemoteException;
    /**
     * Besides RemoteException this declares AdeException and SQLException, the JDBC error type, so
     * callers must handle a database-side failure as well as a network one.
     */
    void setLunchDuration(Identifier id, int minutes)throws RemoteException, com.zalmelin.errors.AdeException, java.sql.SQLException;
	void setName(Identifier id, String name)throws RemoteException, com.zalmelin.errors.AccesException;
    void dumpCounters()throws RemoteException;
    /**
     * cfilters is a two-dimensional DFilter array, the same shape getTreeStucture takes for its
     * filters, while ffilters is a single FilterCourses object.
     */
    ListLockableInfo getObjectsWithCondition(Identifier id, com.zalmelin.filters.FilterCourses ffilters, com.zalmelin.filters.DFilter[][] cfilters, int maxNumber)throws RemoteException;
    int verifyAllEvents(boolean deepTest, boolean logEachEvent)throws RemoteException;
	Engine createEngine(Identifier id, EngineOptions engineOptions, com.zalmelin.engine.PauseListener pauseListener)throws RemoteException, com.zalmelin.errors.EngineRunningException, com.zalmelin.errors.AdeException;
	int[] getCategoryTimeFrame(int[] categoryIds)throws RemoteException;
	/**
	 * This setter and the next two time-frame setters return an InfoConflictGroup instead of void,
	 * so each change hands the caller a result object to inspect.
	 */
	InfoConflictGroup setCategoryTimeFrame(Identifier id, int timeFrameId, int categoryId)throws RemoteException, com.zalmelin.errors.AdeException, java.sql.SQLException;
    InfoConflictGroup setLunchtime(Identifier id, FrameValues lunchtime)throws RemoteException, com.zalmelin.errors.AdeException, java.sql.SQLException;
    InfoConflictGroup setStandardTimeframe(Identifier id, int index, FrameValues stdTimeframe)throws RemoteException, com.zalmelin.errors.AdeException, java.sql.SQLException;
	void tempTest()throws RemoteException;
	void testIntegrity()throws RemoteException;
	ConfigurationsManager getConfigurationsManager()throws RemoteException;
	CourseFolder getFolderByOid(int oid)throws RemoteException;
	StdTimeFramesManager getStdTimeFramesManager()throws RemoteException;
	RemoteCache getCache(Identifier id)throws RemoteException;
	CompressedObject getInfoEx(Identifier id, int[] srcIds, int[] dstIds)throws RemoteException;
	Field getFieldByName(String name) throws RemoteException;
	/**
	 * hasAccess answers with a boolean, whereas checkPermission below takes the same Identifier
	 * and Permission but returns nothing and declares PermissionException, so callers of that form
	 * must catch it.
	 */
	boolean hasAccess(Identifier id, Permission permission) throws RemoteException;
	boolean hasPermissionToCreateCategories(Identifier id, int parentCategoryId) throws RemoteException;
	List<Integer> getVisibleCategories(Identifier id)throws RemoteException;
	Message[] getReceivedMessages(Identifier id, Field field, boolean recursive, int searchDepth)throws RemoteException;
    Message[] getSentMessages(Identifier id, Field field, boolean recursive, int searchDepth)throws RemoteException;
    void updateAllMessageState()throws RemoteException;
    void unloadProject(Identifier id)throws RemoteException, SQLException;
    boolean setProfile(Identifier id, int profileId) throws RemoteException, AccesException;
    boolean setOwner(Identifier id, int ownerId) throws RemoteException, AccesException;
    EntityNode getTreeStucture( Identifier id, int srcID,  Action action, boolean all, Field activitiesField, boolean includeChildsEntities, DFilter[][] filters, boolean useCtl)throws RemoteException;
    CategoryProfileManager getCategoryProfileManager() throws RemoteException;
	
	int[] checkLoggedResource(Identifier id, int oid, Date date) throws RemoteException;
	int getCourseFolderByPath(String path)  throws RemoteException;
	
	void checkPermission( Identifier id, Permission permission )throws RemoteException, PermissionException;
}
