package com.zalmelin.beans.settings;

import java.io.Serializable;
import java.util.Date;

/**
 * Attendance parameters: one participant expected at one session (start and end dates), the
 * resource it is counted under, and the recorded value (PacScan writes 0 for a participant whose
 * code was read on a sheet and 1 for every other expected one).
 */
public class PacAttendanceSettings implements Serializable {

	private static final long serialVersionUID = 520L;

	/**
	 * A fresh instance has both ids at -1, null dates and value 0. Since 0 is also what PacScan
	 * writes for a participant read on a sheet, an unset value cannot be told from it.
	 */
	private int pacParticipantId = -1;

	private int resourceId = -1;

	private Date startDate;

	private Date endDate;

	private int value;

	/**
	 * @return the attendance participant id
	 */
	public int getPacParticipantId() {
		return pacParticipantId;
	}

	/**
	 * @param pacParticipantId
	 *            the attendance participant id to set
	 */
	public void setPacParticipantId(int pacParticipantId) {
		this.pacParticipantId = pacParticipantId;
	}

	/**
	 * @return the resource id
	 */
	public int getResourceId() {
		return resourceId;
	}

	/**
	 * @param resourceId
	 *            the resource id to set
	 */
	public void setResourceId(int resourceId) {
		this.resourceId = resourceId;
	}

	/**
	 * @return the start date of the session
	 */
	public Date getStartDate() {
		return startDate;
	}

	/**
	 * @param startDate
	 *            the start date of the session to set
	 */
	public void setStartDate(Date startDate) {
		// The Date is stored as given, not copied, so changing that object later changes this
		// setting.
		this.startDate = startDate;
	}

	/**
	 * @return the end date of the session
	 */
	public Date getEndDate() {
		return endDate;
	}

	/**
	 * @param endDate
	 *            the end date of the session to set
	 */
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	/**
	 * @return the attendance value
	 */
	public int getValue() {
		return value;
	}

	/**
	 * @param value
	 *            the attendance value to set
	 */
	public void setValue(int value) {
		this.value = value;
	}
}
