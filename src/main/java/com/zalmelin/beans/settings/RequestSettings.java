package com.zalmelin.beans.settings;

import java.io.Serializable;
import java.util.List;

/**
 * Request attached to a choice list of an activity (built by ActivitySettings.setRequestChoose):
 * the mail subject and message, whether the users are notified by mail, whether the members are
 * necessary, the users and groups asked (either list may be null), whether the request goes to the
 * manager of the booking user, and the sender id (-1 when no sender is given).
 */
public class RequestSettings implements Serializable {

	private static final long serialVersionUID = 520L;

	/**
	 * Subject and message start as empty strings rather than null; their setters store any value,
	 * null included.
	 */
	private String subject = "";

	private String message = "";

	private boolean notifyByMail;

	private boolean necessary;

	/**
	 * Raw lists: nothing here checks their element type, and each list is kept by reference, so
	 * changes the caller makes to it show through.
	 */
	private List users;

	private List groups;

	private boolean sendToManager;

	/**
	 * A fresh instance has senderId -1, all flags false and both lists null.
	 */
	private int senderId = -1;

	/**
	 * @return the mail subject
	 */
	public String getSubject() {
		return subject;
	}

	/**
	 * @param subject
	 *            the mail subject to set
	 */
	public void setSubject(String subject) {
		this.subject = subject;
	}

	/**
	 * @return the mail message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * @param message
	 *            the mail message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * @return whether the users are notified by mail
	 */
	public boolean isNotifyByMail() {
		return notifyByMail;
	}

	/**
	 * @param notifyByMail
	 *            whether the users are notified by mail
	 */
	public void setNotifyByMail(boolean notifyByMail) {
		this.notifyByMail = notifyByMail;
	}

	/**
	 * @return whether the members of the choice are necessary
	 */
	public boolean isNecessary() {
		return necessary;
	}

	/**
	 * @param necessary
	 *            whether the members of the choice are necessary
	 */
	public void setNecessary(boolean necessary) {
		this.necessary = necessary;
	}

	/**
	 * @return the users asked, or null
	 */
	public List getUsers() {
		return users;
	}

	/**
	 * @param users
	 *            the users asked (may be null)
	 */
	public void setUsers(List users) {
		// The list is kept by reference, not copied.
		this.users = users;
	}

	/**
	 * @return the groups asked, or null
	 */
	public List getGroups() {
		return groups;
	}

	/**
	 * @param groups
	 *            the groups asked (may be null)
	 */
	public void setGroups(List groups) {
		this.groups = groups;
	}

	/**
	 * @return whether the request is sent to the manager of the booking user
	 */
	public boolean isSendToManager() {
		return sendToManager;
	}

	/**
	 * @param sendToManager
	 *            whether the request is sent to the manager of the booking user
	 */
	public void setSendToManager(boolean sendToManager) {
		this.sendToManager = sendToManager;
	}

	/**
	 * @return the id of the user making the booking, -1 when none is given
	 */
	public int getSenderId() {
		return senderId;
	}

	/**
	 * @param senderId
	 *            the id of the user making the booking, -1 when none is given
	 */
	public void setSenderId(int senderId) {
		this.senderId = senderId;
	}
}
