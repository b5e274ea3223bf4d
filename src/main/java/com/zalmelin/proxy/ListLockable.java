/*
 * Remote RMI interface through which a client reads a server-held list of lockable objects: their
 * oids and ids, the Lockable objects themselves, a selection grid and log entries. Through it the
 * client can also start a transaction, test access or set a default time frame. Every method
 * declares RemoteException because each call crosses the RMI boundary.
 */
package com.zalmelin.proxy;

import com.zalmelin.errors.AdeException;
import com.zalmelin.javaengine.InfoConflictGroup;
import com.zalmelin.server.Identifier;
import com.zalmelin.struct.Action;
import com.zalmelin.struct.Lockable;
import com.zalmelin.struct.LogStruct;
import com.zalmelin.struct.selection.SelectionGrid;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.ArrayList;

public interface ListLockable extends Remote {

    public int[] getOids() throws RemoteException;

    public int[] getIds() throws RemoteException;

    public int getFirstId() throws RemoteException;

    public boolean beginTransaction() throws RemoteException;

    public boolean testAccess(Action action) throws RemoteException;

    public long storeIds() throws RemoteException;

    public Lockable[] getLockables() throws RemoteException;

    public int getNbPlaced() throws RemoteException;

    public SelectionGrid getSelectionGrid(boolean mustFillBehaviour) throws RemoteException;

    /**
     * Unlike most methods here, this one also declares AdeException and SQLException, so a caller
     * must handle database and application failures as well as remote ones.
     */
    public InfoConflictGroup setDefaultTimeFrame(int tfOid, boolean mustForce) throws RemoteException, AdeException, SQLException;

    public ArrayList<LogStruct> getLogs(Identifier identifier, int min) throws SQLException, RemoteException;

    public LogStruct getLogData(LogStruct log) throws SQLException, RemoteException;

}
