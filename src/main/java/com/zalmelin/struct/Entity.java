/*
 * Declares the remote view of a schedulable entity that can sit in a parent-child hierarchy. It
 * covers identity (oid, id, type, group flag), tree links (father, path, path to root), quantity
 * available over a span of days, counters, field values, workflow users and cost. Every method
 * throws RemoteException because it extends Remote.
 */
package com.zalmelin.struct;

import com.zalmelin.errors.AccesException;
import com.zalmelin.errors.EntityGroupError;
import com.zalmelin.fields.Filterable;
import com.zalmelin.info.InfoUser;
import com.zalmelin.server.Identifier;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.SQLException;

public interface Entity extends Lockable, Remote {

  int getOid()
      throws RemoteException;

  int getId()
      throws RemoteException;

  int getEntityType()
      throws RemoteException;

  boolean isAGroup()
      throws RemoteException;

  CountersManager fillCountersManager(CalendarDate[] arrayDatesP, CountersManager countersManagerP)
      throws RemoteException;

  boolean isFatherOf(Entity entity)
      throws RemoteException;

  /**
   * Besides RemoteException, callers must handle EntityGroupError.
   */
  int[] getQuantityAvailable(int iAbsoluteDay, int iDuration)
      throws RemoteException, EntityGroupError;

  /**
   * Can also fail with AccesException, SQLException or EntityGroupError, so callers must handle
   * all of them.
   */
  void setFather(Identifier identifier, Entity parent, int iEntityType)
      throws RemoteException, AccesException, SQLException, EntityGroupError;

  String getPath()
      throws RemoteException;

  int[] getPathToRoot()
      throws RemoteException;

  Filterable getField(Identifier identifier, Field field)
      throws RemoteException;

  InfoUser[] getWorkflowUsers()
      throws RemoteException;

  ValueAndPeriods getCost(int iEntityType)
      throws RemoteException;

}
