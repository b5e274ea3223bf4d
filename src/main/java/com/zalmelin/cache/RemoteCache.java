package com.zalmelin.cache;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote service that supplies cached field values. Each returned CacheValue's type index is the
 * position of its field id in the types array.
 */
public interface RemoteCache extends Remote {
    /**
     * Returns the list of cache values of the given objects and the given types
     * @param objects The array of the oid of the objects to get
     * @param types The array of the ids of the types of the field to get
     * @return Values of the given objects and the field of the given types
     * @throws RemoteException
     */
    public CacheValue[] getValues(int[] objects, int[] types)
            throws RemoteException;
}
