/*
 * Wraps a remote link list with a fixed size and lazily caches three results fetched from it: the
 * link array, the first link and the identifiers. Each cache is volatile and transient, filled by
 * double-checked locking on this instance, so all three share one monitor and a deserialized copy
 * fetches them again.
 */
package com.zalmelin.proxy;

import com.zalmelin.misc.Util;
import com.zalmelin.struct.links.Link;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * Permet un partage global lors d'un transfert RMI. Les écouteurs
 * n'écoutent que localement (RMI-Unicast) --- ils sont locaux à la JVM
 */
public class ListLinkInfo
    implements ListLockableInfo, Serializable
{
    private static final long serialVersionUID = 520L;

    private final ListLink list;

    private final int size;

    private transient volatile Link[] objects;

    private transient volatile int[] oids;

    private transient volatile Link first;

    public ListLinkInfo(ListLink list, int size)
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

    public ListLink getList()
    {
        return list;
    }

    public ListLockable getListLockable()
    {
        return list;
    }

    public Link[] getObjects()
        throws RemoteException
    {
        if (null == list)
            return new Link[0];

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

    /**
     * With no list this returns null, unlike getObjects, which returns an empty array; if the
     * remote call itself returns null, nothing is cached and the next call asks the list again.
     */
    public Link getFirst()
        throws RemoteException
    {
        if (null == list)
            return null;

        if (null == first)
        {
            synchronized (this)
            {
                if (null == first)
                    first = getList().getFirst();
            }
        }

        return first;
    }

    /**
     * Returns null when there is no list, so callers must check before using the array.
     */
    public int[] getOids()
        throws RemoteException
    {
        if (null == list)
            return null;

        if (null == oids)
        {
            synchronized (this)
            {
                if (null == oids)
                    oids = getList().getOids();
            }
        }

        return oids;
    }

    public List getSelection()
        throws RemoteException
    {
        List list = new ArrayList(size());

        Util.addAll(list, getObjects());

        return list;
    }
}
