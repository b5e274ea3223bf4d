package com.zalmelin.beans.settings;

import java.io.Serializable;

/**
 * Group parameters
 */

public final class GroupSettings implements Serializable {
	
	private static final long serialVersionUID = 520L;

	private String name = "";

	/**
	 * Package-private, so classes in this package can set it without going through setFolderId. -2
	 * is the unset value.
	 */
	int folderId = -2;

	
	public GroupSettings(){

	}

	/**
	 * Create an Group parameters
	 * @param name String
	 */
	public GroupSettings(String name) {
		// Null is stored as given; folderId keeps -2.
		this.name = name;
	}

	/**
	 * Return the current Group name
	 * @return String
	 */
	public String getName() {
		return name;
	}

	public int getFolderId(){
		return folderId;
	}

	/**
	 * Change the Group name
	 * @param name String name : new Group name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 
	 * @param folderId
	 */
	public void setFolderId(int folderId) {
		this.folderId = folderId;
	}

}
