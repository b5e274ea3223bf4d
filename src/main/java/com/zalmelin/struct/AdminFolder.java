package com.zalmelin.struct;

import com.zalmelin.server.Identifier;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.List;

/**
 * <p>
 * <b>AdminFolder is a folder interface for administrative participant sets (Users, Groups,
 * Profiles)</b>
 * </p>
 */
public interface AdminFolder extends Remote
{
    /**
     * Oid reserved for the root folder; the three constants after it tell the Users, Groups and
     * Profiles folder kinds apart.
     */
    public final static int ROOT_ID = -1;
    public final static int USERS = 0;
    public final static int GROUPS = 1;
    public final static int PROFILES = 2;
    
    /**
     * Returns the identifier of this folder
     * @throws RemoteException
     */
    public int getOid() throws RemoteException;
    
    /**
     * Creates a named child under this folder on behalf of the given client; storage errors
     * surface as SQLException.
     */
    public AdminFolder createChild(final Identifier client, final String name)
    throws RemoteException, SQLException;

    /**
     * Get the path of the container from root folder.
     * 
     * @throws RemoteException
     * @return <code>List</code>, the path to the root folder.
     */
    public List getPathToRoot() throws RemoteException;

    /**
     * Get children folder of current folder.
     * 
     * @throws RemoteException
     * @return <code>AdminFolder[]</code>, the children folders.
     */
    public AdminFolder[] getChildrenFolder() throws RemoteException;
}
