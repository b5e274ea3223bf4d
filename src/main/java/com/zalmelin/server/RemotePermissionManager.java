/*
 * Declares reading and replacing the whole permission set; the setter takes the acting user's
 * Identifier and can fail with SQLException or PermissionException.
 */
package com.zalmelin.server;

import com.zalmelin.errors.PermissionException;

import java.rmi.RemoteException;
import java.sql.SQLException;

public interface RemotePermissionManager {
    public AllPermissions getAllPermissions() throws RemoteException;

    public void setAllPermissions(Identifier user, AllPermissions profile) throws SQLException, RemoteException, PermissionException;
}
