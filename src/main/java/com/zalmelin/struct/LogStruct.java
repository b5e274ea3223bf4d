/*
 * Mutable, serializable record of one log entry: the action, the object, the project, the user
 * group, the user, its date, an XML data element and a compressed string form of the data. Its
 * natural order compares dates only. compareTo(log, field) orders by one chosen Field, and
 * getComparator wraps that comparison in a Comparator whose direction can be reversed, for sorting
 * lists of entries by any supported column.
 */
package com.zalmelin.struct;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;

import org.jdom.Element;

public final class LogStruct implements Serializable,Comparable<LogStruct>
{
	private static final long serialVersionUID = 520L;

	
	private int logId;
	private byte actionId;
	private String objectAction;
	private Date date;
	private int objectId;
	private String objectName;
	private int projectId;
	private String projectName;
	private int userGroupId;
	private String userGroupName;
	private int userId;
	private String userName;
	/**
	 * The XML element and its compressed string form are kept apart; setCompressedDataData fills
	 * only compressedData and leaves data untouched.
	 */
	private Element data;
	private String compressedData;
	/**
	 * Session and repetition stay -1 until set. Sorting ascending on those fields therefore puts
	 * unset entries before any entry with a non-negative value.
	 */
	private int session = -1;
	private int repetition = -1;
	private boolean sessionRepInObjectName = false;
	
	/**
	 * Method getLogId.
	 * @return int
	 */
	public int getLogId() {
		return logId;
	}

	/**
	 * Method getActionId.
	 * @return byte
	 */
	public byte getActionId() {
		return actionId;
	}

	/**
	 * Method getObjectAction.
	 * @return String
	 */
	public String getObjectAction() {
		return objectAction;
	}

	/**
	 * Method getDate.
	 * @return Date
	 */
	public Date getDate() {
		return date;
	}

	/**
	 * Method getObjectId.
	 * @return int
	 */
	public int getObjectId() {
		return objectId;
	}

	/**
	 * Method getObjectName.
	 * @return String
	 */
	public String getObjectName() {
		return objectName;
	}

	/**
	 * Method getProjectId.
	 * @return int
	 */
	public int getProjectId() {
		return projectId;
	}

	/**
	 * Method getProjectName.
	 * @return String
	 */
	public String getProjectName() {
		return projectName;
	}

	/**
	 * Method getUserGroupId.
	 * @return int
	 */
	public int getUserGroupId() {
		return userGroupId;
	}

	/**
	 * Method getUserGroupName.
	 * @return String
	 */
	public String getUserGroupName() {
		return userGroupName;
	}

	/**
	 * Method getUserId.
	 * @return int
	 */
	public int getUserId() {
		return userId;
	}

	/**
	 * Method getUserName.
	 * @return String
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * Method getData.
	 * @return Element
	 */
	public Element getData() {
		return data;
	}

	/**
	 * Method getCompressedData.
	 * @return String
	 */
	public String getCompressedData() {
		return compressedData;
	}

	/**
	 * Method getSession.
	 * @return int
	 */
	public int getSession() {
		return session;
	}

	/**
	 * Method getRepetition.
	 * @return int
	 */
	public int getRepetition() {
		return repetition;
	}

	/**
	 * Method isSessionRepInObjectName.
	 * @return boolean
	 */
	public boolean isSessionRepInObjectName() {
		return sessionRepInObjectName;
	}

	
	public void setLogId(int logId)
	{
		this.logId = logId;
	}

	public void setActionId(byte actionId)
	{
		this.actionId = actionId;
	}

	public void setObjectAction(String objectAction)
	{
		this.objectAction = objectAction;
	}

	public void setDate(Date date)
	{
		this.date = date;
	}

	public void setObjectId(int objectId)
	{
		this.objectId = objectId;
	}

	public void setObjectName(String objectName)
	{
		this.objectName = objectName;
	}

	public void setProjectId(int projectId)
	{
		this.projectId = projectId;
	}

	public void setProjectName(String projectName)
	{
		this.projectName = projectName;
	}

	public void setUserGroupId(int userGroupId)
	{
		this.userGroupId = userGroupId;
	}

	public void setUserGroupName(String userGroupName)
	{
		this.userGroupName = userGroupName;
	}

	public void setUserId(int userId)
	{
		this.userId = userId;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public void setData(Element data)
	{
		this.data = data;
	}
	
	public void setCompressedDataData(String compressedData)
	{
		this.compressedData = compressedData;
	}

	public void setSession(int session)
	{
		this.session = session;
	}

	public void setRepetition(int repetition)
	{
		this.repetition = repetition;
	}

	public void setSessionRepInObjectName(boolean sessionRepInObjectName)
	{
		this.sessionRepInObjectName = sessionRepInObjectName;
	}
	
	/**
	 * Method compareTo.
	 * @param log LogStruct
	 * @return int
	 */
	@Override
	public int compareTo(LogStruct log)
	{
		// Only dates are compared, so two entries with the same date compare as equal even when
		// every other field differs. A null date on either side throws NullPointerException.
		return getDate().compareTo(log.getDate());
	}
	
	/**
	 * Method compareTo.
	 * @param log LogStruct
	 * @param field Field
	 * @return int
	 */
	public int compareTo(LogStruct log, Field field) {
		// Fields are matched by reference against the Field constants. Any other field returns 0,
		// which leaves every pair tied. Numeric fields compare by subtraction: action ids 3 and 7
		// give -4, which sorts the 3 first. Object names use String.compareTo, which is
		// case-sensitive.
		if(Field.LOG_DATE == field)
			return getDate().compareTo(log.getDate());
		else if(Field.LOG_ACTION == field)
			return getActionId()-log.getActionId();
		else if(Field.LOG_USER == field)
			return getUserId()-log.getUserId();
		else if(Field.LOG_OBJECT_ID == field)
			return getObjectId()-log.getObjectId();
		else if(Field.LOG_SESSION == field)
			return getSession()-log.getSession();
		else if(Field.LOG_REPETITION == field)
			return getRepetition()-log.getRepetition();
		else if(Field.LOG_OBJECT == field)
			return getObjectName().compareTo(log.getObjectName());
		return 0;
	}
	
	/**
	 * Method getComparator.
	 * @param field Field
	 * @param ascending boolean
	 * @return Comparator<LogStruct>
	 */
	public static Comparator<LogStruct> getComparator( final Field field, final boolean ascending )
	{
		Comparator<LogStruct> comparator;
		// The factor multiplies every per-field result. A result of -4 stays -4 when ascending and
		// becomes 4 when descending, which reverses the order. Ties stay 0 either way.
		final int sens=ascending?1:-1;
		comparator = new Comparator<LogStruct>()
		{
			@Override
			public int compare(LogStruct o1, LogStruct o2) {
				return o1.compareTo(o2, field)*sens;
			}
		};
		return comparator;
	}
}
