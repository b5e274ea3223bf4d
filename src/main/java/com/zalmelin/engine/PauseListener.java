/*
 * Remote callback receiving refresh, pause and resume notifications; each call may throw
 * RemoteException.
 */
package com.zalmelin.engine;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface PauseListener extends Remote
{
	public void refresh() throws RemoteException;

	public void pause() throws RemoteException;

	public void resume() throws RemoteException;
}
