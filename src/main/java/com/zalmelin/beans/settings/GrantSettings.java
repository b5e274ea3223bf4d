package com.zalmelin.beans.settings;

import java.io.Serializable;

/**
 * Grant parameters
 */

public final class GrantSettings implements Serializable {
	

	private static final long serialVersionUID = 520L;

	/**
	 * USER through OWNER_GROUPS are grant types; NONE through WORKFLOW are levels.
	 */
	public static final String USER = "user";

	public static final String GROUP = "group";

	public static final String OTHERS = "others";

	public static final String OWNER = "owner";

	public static final String OWNER_GROUPS = "ownerGroups";

	public static final String NONE = "NONE";

	public static final String READ = "READ";

	public static final String USE = "USE";

	public static final String RW = "RW";

	public static final String WORKFLOW = "WORKFLOW";

	/**
	 * Grant type: user, group, others, owner or owner groups
	 */
	private String grantType;

	/**
	 * userId or groupId
	 */
	private int id;

	/**
	 * Grant level: NONE, READ, USE, RW, WORKFLOW
	 */
	private String level;


	public GrantSettings() {		
	}

	/**
	 * Constructor
	 * @param grantType
	 *            String
	 * @param id int
	 *            id
	 * @param level
	 *            String
	 */
	public GrantSettings(String grantType, int id, String level) {
		// Values are stored as given; nothing checks them against the constants above.
		this.grantType = grantType;
		this.id = id;
		this.level = level;
	}

	public String getGrantType(){
		return grantType;
	}

	public int getId() {
		return id;
	}

	public String getLevel() {
		return level;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * 
	 * @param grantType
	 *            String
	 */
	public void setGrantType(String grantType) {
		this.grantType = grantType;
	}

	/**
	 * 
	 * @param level
	 *            String
	 */
	public void setLevel(String level) {
		this.level = level;
	}
	
}
