/*
 * Serializable client-side view of a remote ListLockable that carries the list size known up front
 * and fetches the Lockable objects only when first asked, caching them for later calls;
 * getSelection copies that cached array into a new list.
 */
package com.zalmelin.proxy;

import com.zalmelin.misc.Util;
import com.zalmelin.struct.Lockable;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * Allows the retrieving of a list of objects
 */
public class ListMixedInfo implements ListLockableInfo, Serializable {

	private static final long serialVersionUID = 520L;
	
	private final int size;
	private final ListLockable list;
	/**
	 * Transient, so the array is not serialized and is fetched again after deserialization;
	 * volatile, so the double-checked locking in getObjects publishes the fetched array to other
	 * threads.
	 */
	private transient volatile Lockable[] objects;

	public ListMixedInfo(ListLockable aList, int aSize) {
		super();
		size = aSize;
		list = aList;
	}

	public int size() {
		return size;
	}

	public boolean isEmpty() {
		return 0 == size;
	}

	public ListLockable getList() {
		return list;
	}

	public ListLockable getListLockable() {
		return list;
	}

	public Lockable[] getObjects() throws RemoteException {
		if(null == list) {
			return new Lockable[0];
		}
		if(null == objects) {// avoid synchronized if not necessary
			synchronized(this) {
				if(null == objects) {
					objects = getList().getLockables();
				}
			}
		}
		return objects;
	}

	public List getSelection() throws RemoteException {
		ArrayList list = new ArrayList(size());
		Util.addAll(list, getObjects());
		return list;
	}

}
