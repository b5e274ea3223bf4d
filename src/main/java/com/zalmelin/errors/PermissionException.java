/*
 * Access error that records the required permission as a single Permission, an array, or both,
 * with an optional login. Every constructor passes -1 as the third AccesException argument, and
 * null as the login when none is given.
 */
package com.zalmelin.errors;

import com.zalmelin.server.Permission;

public class PermissionException extends AccesException {

	private static final long serialVersionUID = 0x208L;

	private final Permission permissionId;
	private final Permission[] permissionsIds;
	
    /**
     * Constructors given only an array leave permissionId null, and those given one Permission
     * leave permissionsIds null.
     */
    public PermissionException(final String msg, final Permission[] ids , final String login) {

    	super(login, msg, -1);
    	this.permissionsIds = ids;
    	this.permissionId = null;
    }
    
    public PermissionException(final String msg, final Permission[] ids) {

    	super(null, msg, -1);
    	this.permissionsIds = ids;
    	this.permissionId = null;
    }
    
    public PermissionException(final String msg, final Permission id , final String login) {

    	super(login, msg, -1);
    	this.permissionId = id;
    	this.permissionsIds = null;
    }

    public PermissionException(final String msg, final Permission id) {

    	super(null, msg, -1);
    	this.permissionId = id;
    	this.permissionsIds = null;
    }
    
    public PermissionException(final String msg, final Permission id, final Permission[] permissionsIds, final String login) {

    	super(login, msg, -1);
    	this.permissionId = id;
    	this.permissionsIds = permissionsIds;
    }
    
    /**
     * Can be null, so callers need to check both getters to find which permission data was set.
     */
    public Permission getPermissionId() {
    
    	return permissionId;
    }

	public Permission[] getPermissionsIds() {
	
		return permissionsIds;
	}
}
