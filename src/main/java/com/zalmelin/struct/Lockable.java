package com.zalmelin.struct;

import com.zalmelin.server.Identifier;

import java.rmi.RemoteException;

/** an object is lockable if you can establish if it is free or busy, and if I can access to it.
 */
public interface Lockable{
    /**
     * Tells whether the given identifier may perform the action on this object.
     */
    public boolean testAccess(Identifier id, Action action ) throws RemoteException;
    public String getName() throws java.rmi.RemoteException;
}
