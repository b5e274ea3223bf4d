/*
 * Unchecked file error that also keeps a PermissionException, returned by getPermissionException.
 * It does not override getMsg, so it inherits the MsgInvalidFile tag.
 */
package com.zalmelin.errors;

/**
 * Indicate that a file is invalid regarding permissions
 * 
 * 
 */
public class InvalidFilePermission extends InvalidFile
{
    private static final long   serialVersionUID = 520L;

    PermissionException permission;

    public InvalidFilePermission(String message, PermissionException permission)
    {
        super(message);
        this.permission = permission;
    }

    public PermissionException getPermissionException()
    {
        return permission;
    }
}
