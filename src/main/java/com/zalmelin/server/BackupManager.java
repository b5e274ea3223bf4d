/*
 * Remote interface returning backup information for projects to the caller named by an Identifier.
 */
package com.zalmelin.server;

import com.zalmelin.info.InfoProjectBackup;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface BackupManager extends Remote {
  InfoProjectBackup[] getProjectsBackupInfo(Identifier identifier) throws RemoteException;
}
