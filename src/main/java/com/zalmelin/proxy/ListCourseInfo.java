/*
 * Wraps a remote course list with its size, so size and emptiness are answered locally, and
 * fetches the course array from the remote list only on first request, caching it. The cache is
 * transient, so a deserialized copy fetches again.
 */
package com.zalmelin.proxy;

import com.zalmelin.misc.Util;
import com.zalmelin.struct.Course;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

public class ListCourseInfo
    implements ListLockableInfo, Serializable
{
    private static final long serialVersionUID = 520L;

    private final ListCourse list;

    private final int size;

    private transient Course[] objects;

    public ListCourseInfo(ListCourse list, int size)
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

    public ListCourse getList()
    {
        return list;
    }

    public ListLockable getListLockable()
    {
        return list;
    }

    /**
     * Synchronized on the instance so concurrent first calls trigger a single remote fetch; a null
     * list yields a new empty array, which is not cached.
     */
    public synchronized Course[] getObjects()
        throws RemoteException
    {
        if (null == list)
            return new Course[0];

        if (null == objects)
            objects = getList().getObjects();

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
