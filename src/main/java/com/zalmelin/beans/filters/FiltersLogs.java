package com.zalmelin.beans.filters;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * ADE log filter (used to read ADE logs). Used to filter the ADE logs returned when using GetLog/getLogs/getAuditLogs.  
 * <br><br>
 * <b>Unique condition parameters (at least one has to be used) :</b>
 *   <ul>
 *     <li>Start date</li>
 *     <li>End date</li>
 *     <li>User Id</li>
 *     <li>Event Id</li>
 *     <li>Project Id</li>
 *     <li>Activity Id</li>
 *     <li>Log (operation) Id</li>
 *   </ul>
 * 
 */
public class FiltersLogs implements Serializable {

	private static final long serialVersionUID = 520L;

  	public static final int PROJECT = 1;
  	public static final int USER = 2;  
  	public static final int ACTIVITY = 3;
  	public static final int RESOURCE = 4;
  	public static final int LINK = 5;
  	public static final int EVENT = 6;
  	public static final int WORKFLOW = 7;
	
	// default maximum number of lines to be sent back (in order to avoid an overload when someone wishes to get all the logs at once)
  	private int nbLines = 50;
  	private Date startDate; 
  	private Date endDate; 
  	/**
  	 * -10 stands for no user filter, set apart from the -1 used for the project and activity
  	 * defaults.
  	 */
  	private int userId = -10;    // we give a -1-like default value
  	private String userName = "";
  	private int projectId = -1;  
  	private String projectName = "";  
  	/**
  	 * Null until an object-id method is called; getFilterObjectId then returns -1.
  	 */
  	private List<Integer> objectIds;  // IDs of the different entities related to different entities on which the actions were 
  																// executed (projects, resources, activities, etc.) 
	private String objectName = "";
  	
  	private List<Integer> actionIds; 
  	private int activityId = -1; 
  	private int firstLine = 0;
	
	// add a filter on the start date. It is the minimal date to keep access to the log
	public void addFilterStartDate(Date _startDate) {
		this.startDate = _startDate; 		
	}

	// add a filter on the end date. It is the maximum date to keep access to the log
	public void addFilterEndDate(Date _endDate) {
		this.endDate = _endDate; 	
	}
	
	/** Restrict the retrieved log to the activity having the given id. The restriction is not applied if objectId equal -1. */
	public void addFilterActivityId(int _activityId) {
		this.activityId = _activityId; 		
	}

	// add a filter on the project Id
	public void addFilterProjectId(int _projectId) {
		this.projectId = _projectId; 
	}

	/**
	 * With this filter, the operations for object of the same type (ACTIVITY for example) and
	 * with objectId as id, are added.
	 * <br><br>
	 * example :    GetLog (activity, 4567)
	 * return all the log actions that have affected the activity with the id 4567.
	 */
	public void addFilterObjectId(int _objectId) {
		// The list is created on first use, then cleared, so each call keeps only the latest
		// single id.
		if (null == this.objectIds) {
			this.objectIds = new ArrayList<Integer>();
		}
		// If addFilterObjectIds stored a caller's list, clear() empties that same list, and an
		// unmodifiable list throws here.
		this.objectIds.clear();
		this.objectIds.add(_objectId);
	}
	/**
	 * With this filter, the operations for object of the same type (ACTIVITY for example) and
	 * with objectIds ids, are added. Events, activities, resources, etc.
	 * 
	 * <br><br>
	 * example :    GetLog (activity, -1)
	 * return the action, on all the activities, that match the different filters that are set.
	 */
	public void addFilterObjectIds(List<Integer> _objectIds) {
		// The caller's list is stored by reference, not copied, and null is accepted.
		this.objectIds = _objectIds;
	}
	
	/**
	 * Filter the actions that are retrieved to those that have _actionId for the object code.<br>
	 *  See LogActionDef for the available actions.
	 * <br><br>
	 * example :    GetLog (activity, 4567) 
	 * return the actions that have been apply on the activity 4567.
	 */
	public void addFilterActionId(int _actionId) {
		if (null == this.actionIds) {
			this.actionIds = new ArrayList<Integer>();
		}
		// Same replace-not-append rule as objectIds, with the same risk to a list stored by
		// addFilterActionIds.
		this.actionIds.clear();
		this.actionIds.add(_actionId);
	}
	/**
	 * Filter the actions that are retrieved to those that have _actionId for the object code.<br>
	 *  See LogActionDef for the available actions.
	 * <br><br>
	 * example :    GetLog (activity, -4567) 
	 * return the actions that have been apply on the activity 4567.
	 */
	public void addFilterActionIds(List<Integer> _actionIds) {
		this.actionIds = _actionIds;
	}
	
	/**
	 * retrieve only the actions of user with _userId id.
	 * <br><br>
	 * example :    GetLog (activity, 0456) : retrieve the actions that have been done by the user 0456.
	 */
	public void addFilterUserId(int _userId) {
		this.userId = _userId; 
	}
	
	public void setNbLines(int _nbLines) {
		this.nbLines = _nbLines; 
	}
	public int getNbLines() {
		return this.nbLines; 
	}
	
	public int getFilterActivityId() {
		return this.activityId;
	}

	public Date getFilterStartDate() {
		return this.startDate;
	}

	public Date getFilterEndDate() {
		return this.endDate;
	}
	
	public int getFilterProjectId() {
		return this.projectId;
	}

	public int getFirstLine() {
		return this.firstLine;
	}
	
	public int getFilterObjectId() {
		// Only the first id is reported; a null or empty list gives -1.
		if (null != this.objectIds && !this.objectIds.isEmpty()) {
			return this.objectIds.get(0);
		} else {
			return -1;
		}
	}
	public List<Integer> getFilterObjectIds() {
		return this.objectIds;
	}
	
	public int getFilterActionId() {
		if (null != this.actionIds && !this.actionIds.isEmpty()) {
			return this.actionIds.get(0);
		} else {
			return -1;
		}
	}
	public List<Integer> getFilterActionIds() {
		return this.actionIds;
	}

	public int getFilterUserId() {
		return this.userId;
	}

	public String getFilterUserName() {
		return userName;
	}
	public void addFilterUserName(String userName) {
		this.userName = userName;
	}

	public String getFilterProjectName() {
		return projectName;
	}

	public void addFilterProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getFilterObjectName() {
		return objectName;
	}
	public void addFilterObjectName(String objectName) {
		this.objectName = objectName;
	}
	
	public void setFirstLine(int firstLine) {
		this.firstLine = firstLine;
	}
}
