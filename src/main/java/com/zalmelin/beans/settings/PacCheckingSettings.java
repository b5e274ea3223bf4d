package com.zalmelin.beans.settings;

import java.io.Serializable;
import java.util.Date;

/**
 * Checking parameters: one check of a participant over a period (start and end dates) and the
 * recorded value.
 */
public class PacCheckingSettings implements Serializable {

	private static final long serialVersionUID = 520L;

	/**
	 * A fresh instance has participant id -1, null dates and value 0.
	 */
	private int pacParticipantId = -1;

	private Date startDate;

	private Date endDate;

	private int value;

	/**
	 * @return the checked participant id
	 */
	public int getPacParticipantId() {
		return pacParticipantId;
	}

	/**
	 * @param pacParticipantId
	 *            the checked participant id to set
	 */
	public void setPacParticipantId(int pacParticipantId) {
		this.pacParticipantId = pacParticipantId;
	}

	/**
	 * @return the start date of the check
	 */
	public Date getStartDate() {
		return startDate;
	}

	/**
	 * @param startDate
	 *            the start date of the check to set
	 */
	public void setStartDate(Date startDate) {
		// The Date is stored as given, not copied, so changing that object later changes this
		// check.
		this.startDate = startDate;
	}

	/**
	 * @return the end date of the check
	 */
	public Date getEndDate() {
		return endDate;
	}

	/**
	 * @param endDate
	 *            the end date of the check to set
	 */
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	/**
	 * @return the checking value
	 */
	public int getValue() {
		return value;
	}

	/**
	 * @param value
	 *            the checking value to set
	 */
	public void setValue(int value) {
		this.value = value;
	}
}
