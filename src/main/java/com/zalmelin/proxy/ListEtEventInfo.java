/*
 * Wraps a remote event list with a fixed size so size and emptiness need no remote call. It
 * fetches the event array once and caches it in a transient field, and it compares wrappers by
 * size and by the wrapped list.
 */
package com.zalmelin.proxy;

import com.zalmelin.misc.Util;
import com.zalmelin.struct.EtEvent;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

public class ListEtEventInfo
    implements ListLockableInfo, Serializable
{
    private static final long serialVersionUID = 520L;

    public static final int NONE = 0;

    public static final int MANY = 1;

    public static final int ALL = -1;

    private final ListEtEvent list;

    private final int size;

    private transient volatile EtEvent[] objects;

    public ListEtEventInfo(ListEtEvent list, int size)
    {
        this.size = size;
        this.list = list;
    }

    public boolean isEmpty()
    {
        return 0 == size;
    }

    public int size()
    {
        return size;
    }

    public ListEtEvent getList()
    {
        return list;
    }

    public ListLockable getListLockable()
    {
        return list;
    }

    public EtEvent[] getObjects()
        throws RemoteException
    {
        if (null == list)
            return new EtEvent[0];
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
     * Two wrappers are equal when both lists are non-null, sizes match and the lists are equal; a
     * wrapper of the same type with a null list or another size is unequal. For an argument that
     * is null or not a ListEtEventInfo, an empty wrapper returns true, so new
     * ListEtEventInfo(null, 0).equals(null) is true, while a size of 3 gives false.
     */
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if ((null != o) && (o instanceof ListEtEventInfo))
        {
            ListEtEventInfo listInfo = (ListEtEventInfo)o;
            if ((null != getList()) && (null != listInfo.getList()) && (size() == listInfo.size()))
                return getList().equals(listInfo.getList());
        }
        else if (0 == size())
            return true;

        return false;
    }

    public List getSelection()
        throws RemoteException
    {
        List list = new ArrayList(size());
        Util.addAll(list, getObjects());
        return list;
    }
}
