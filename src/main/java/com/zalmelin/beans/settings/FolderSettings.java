/*
 * Holds folder parameters: name, code, order weight, and parent, owner and profile ids. Numeric
 * fields start at -1 or -2 and strings start empty until a setter runs. Setting name or code to
 * the empty string also raises a clear flag. Both cases read back as an empty string, so the flag
 * is what separates an explicit blank from a value never set.
 */
package com.zalmelin.beans.settings;

import java.io.Serializable;

/**
 * Folder parameters
 */

public final class FolderSettings implements Serializable {
	

	private static final long serialVersionUID = 520L;

	private String name = "";

	/**
	 * Folder code
	 */
	private String code = "";
	
	/**
	 * Order weight
	 */
	private int weight = -1;

	/**
	 * Parent folder identifier
	 */
	private int fatherId = -2;

	private int ownerId = -2;

	private int profileId = -2;
	
	/**
	 * Only setName("") sets this. A later non-empty name leaves it true, and a null name does not
	 * set it because the literal is the receiver of equals.
	 */
	private boolean clearName = false;
	
	/**
	 * Follows the same rule as clearName, for setCode.
	 */
	private boolean clearCode = false;

	public void setName(String name) {
		this.name = name;
		if ("".equals(name))
			clearName = true;
	}


	/**
	 * @param code
	 *            String
	 */
	public void setCode(String code) {
		this.code = code;
		if ("".equals(code))
			clearCode = true;
	}

	/**
	 * Set folder order weight
	 * @param weight
	 */
	public void setWeight(int weight) {
		this.weight = weight;
	}
	
	public void setFatherId(int fatherId) {
		this.fatherId = fatherId;
	}

	public void setOwnerId(int ownerId) {
		this.ownerId = ownerId;
	}
	
	public void setProfileId(int profileId) {
		this.profileId = profileId;
	}

	/***************************************************************************************************************************************************************************************************************
	 * Getter
	 **************************************************************************************************************************************************************************************************************/

	public String getName() {
		return name;
	}

	/**
	 * Folder code
	 */
	public String getCode() {
		return code;
	}
	
	/**
	 * Get order weight
	 * @return
	 */
	public int getWeight() {
		return weight;
	}
	
	
	/**
	 * Parent folder identifier
	 * @return
	 */
	public int getFatherId() {
		return fatherId;
	}

	public int getOwnerId() {
		return ownerId;
	}

	public int getProfileId() {
		return profileId;
	}

	/**
	 * isClearName.
	 * 
	 * @return boolean
	 */
	public boolean isClearName() {
		return clearName;
	}
	
	/**
	 * isClearCode.
	 * 
	 * @return boolean
	 */
	public boolean isClearCode() {
		return clearCode;
	}
}
