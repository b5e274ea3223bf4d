/*
 * Declares remote bulk operations on events: lookup by oid, a lock call with an action code over a
 * session and arrays of event and other oids, and setResources, which applies resource assignments
 * and flags to an array of events. The constants are the int values -1, 0 and 1, named for
 * unlocking, leaving unchanged and locking.
 */
package com.zalmelin.struct;

import com.zalmelin.errors.AdeException;
import com.zalmelin.errors.EntityGroupError;
import com.zalmelin.server.Identifier;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.SQLException;

public interface EtEventList
    extends Remote {

  public static final int UNLOCK = -1;
  public static final int NO_CHANGE = 0;
  public static final int LOCK = 1;

  EtEvent getByOid(int iOidP)
      throws RemoteException;

  void lock(Identifier identifierP, int actionP, int iOidSession,
            int[] aOidEvents, int[] aOidOthers)
      throws RemoteException, SQLException, AdeException;

  void setResources(Identifier identifierP, EtEvent[] eventsP,
                           ResourceAffect[][] resourceAffectP,
                           boolean bResourceLock,
                           boolean bUnactiveKeepResources,
                           boolean bIsBooked)
          throws RemoteException, SQLException, AdeException, EntityGroupError;

}
