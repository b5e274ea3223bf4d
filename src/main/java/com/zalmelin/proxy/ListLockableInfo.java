package com.zalmelin.proxy;

import java.rmi.RemoteException;
import java.util.List;

/**
 * Not a Remote interface: implementations travel to the client by value and reach the server
 * through getListLockable.
 */
public interface ListLockableInfo {

	/**
	 * Is the selection empty ?
	 * 
	 * @return true if the selection is empty
	 */
	public boolean isEmpty();

	/**
	 * Returns the size of the selection
	 * 
	 * @return the selection size
	 */
	public int size();

	/**
	 * Returns the corresponding proxy
	 * 
	 * @return the corresponding proxy
	 */
	public ListLockable getListLockable();

	/**
	 * Returns the selection
	 * 
	 * @return the selection 
	 * @exception RemoteException
	 */
	public List getSelection() throws RemoteException;

}
