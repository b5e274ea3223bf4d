package com.zalmelin.common;

/**
 * These are shared constants only. Implementing classes can use the names without qualifying them.
 */
public interface AdeDefaults {
	/**
	 * ADE Software Version
	 */
	public static final String SOFTWARE_VERSION = "ADE Enterprise";
	/**
	 * ADE Major Version
	 */
	public static final int MAJOR_VERSION = 6;

	/**
	 * tag that gives the actual ApiVersion (vx.y.z followed by the revision tag)
	 */
	public static final String ADE_TAG = "6.6.2hb";

	/**
	 * Hook version
	 */
	public static final int HOOK_VERSION = 1;
	
	/*
	 * DB Version minimum nécessaire pour traiter le jsp 
	 */
	public static final String DBMINVERSION = "6.6.0";
	
	public static final String COPY_MARKER = " (2)";
	/**
	 * Number of loopbacks before an error occurs
	 */
	public static final int MAX_TRY = 3;

	/**
	 * RMI Timeout in milliseconds
	 */
	public static final int TIMEOUT = 5000;

	/**
	 * The default project and the default user id both use -5.
	 */
	public static final int DEFAULT_PROJECT_VALUE = -5;

	public static final int DEFAULT_USERID_VALUE = -5;

	public static final String DEFAULT_USER_VALUE = "DEFAULT_ADE_USER";


	/**
	 * Use or not Random Access File
	 */
	public static final boolean RAF = false;
}
