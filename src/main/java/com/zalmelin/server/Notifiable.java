/*
 * Remote callback interface for sending a client settings changes, a text message, or a kick.
 */
package com.zalmelin.server;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface Notifiable extends Remote {
  void notifySettingsChange(
    int[] indices,
    int[] types,
    String[] keys,
    String[] oldValues,
    String[] newValues,
    int reason
  ) throws RemoteException;

  void showMessage(String message) throws RemoteException;

  void kick() throws RemoteException;
}
