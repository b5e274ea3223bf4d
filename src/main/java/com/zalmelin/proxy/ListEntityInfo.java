/*
 * Wraps a remote entity list with its size so size and emptiness need no remote call, and fetches
 * the entity array once, on first request, keeping it in a transient cache that a deserialized
 * copy refills.
 */
package com.zalmelin.proxy;

import com.zalmelin.misc.Util;
import com.zalmelin.struct.Entity;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

public class ListEntityInfo
    implements ListLockableInfo, Serializable
{
    private static final long serialVersionUID = 520L;

    private final ListEntity list;

    private final int size;

    private transient volatile Entity[] objects;

    public ListEntityInfo(ListEntity list, int size)
    {
        this.size = size;
        this.list = list;
    }

    public int size()
    {
        return size;
    }

    public boolean isEmpty()
    {
        return 0 == size;
    }

    public ListEntity getList()
    {
        return list;
    }

    public ListLockable getListLockable()
    {
        return list;
    }

    /**
     * Double-checked locking: the volatile field lets later readers skip the lock once it is set,
     * and the second null test inside the lock stops two racing threads from both fetching.
     */
    public Entity[] getObjects()
        throws RemoteException
    {
        if (null == list)
            return new Entity[0];

        if (null == objects)
        {
            synchronized (this)
            {
                if (null == objects)
                    objects = getList().getObjects();
            }
        }

        return objects;
    }

    public List getSelection()
        throws RemoteException
    {
        List list = new ArrayList(size());

        Util.addAll(list, getObjects());

        return list;
    }
}
