/*
 * Declares the remote view of one scheduled event. It exposes where and how long the event is
 * placed (absolute day, day, week, week hour, absolute slot, duration in slots and hours), its
 * repetition and session, and its position and resource lock flags. Operations that change the
 * event take an Identifier: the three lock setters, setDuration, move, the two moveAndGetConflicts
 * overloads, forceMove and lockEventsOfSession; sendMail also takes one. Every method can throw
 * RemoteException, and the changing ones add AccesException, AdeException, SQLException or engine
 * errors, as each signature lists.
 */
package com.zalmelin.struct;

import com.zalmelin.engine.EngineOptions;
import com.zalmelin.errors.AccesException;
import com.zalmelin.errors.AdeException;
import com.zalmelin.errors.AllocationEngineNotFound;
import com.zalmelin.errors.InvalidContinuity;
import com.zalmelin.javaengine.InfoConflict;
import com.zalmelin.proxy.ListCourseInfo;
import com.zalmelin.proxy.ListEtEventInfo;
import com.zalmelin.server.Identifier;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Locale;
import java.util.TimeZone;

public interface EtEvent
    extends
    Lockable,
    Remote,
    CreateCourseInterface {

  int getAbsoluteDay()
      throws RemoteException;

  Course getCourse()
      throws RemoteException;

  int getDay()
      throws RemoteException;

  int getDuration()
      throws RemoteException;

  Affectation getEntities(Identifier identifierP,
                          Action actionP,
                          boolean bWithTimeEntities,
                          boolean bExcludingAllInterlocutor,
                          int iEntityTypeForAction)
      throws RemoteException;

  /**
   * Takes the same arguments as the overload above plus bWithJumpEntities.
   */
  Affectation getEntities(Identifier identifierP,
                          Action actionP,
                          boolean bWithTimeEntities,
                          boolean bExcludingAllInterlocutor,
                          int iEntityTypeForAction,
                          boolean bWithJumpEntities)
      throws RemoteException;

  double getHourDuration()
      throws RemoteException;

  int getId()
      throws RemoteException;

  /**
   * The three lock flags read here each pair with a setter below that takes an Identifier.
   */
  boolean getPositionLock()
      throws RemoteException;

  int getRepetition()
      throws RemoteException;

  boolean getResourcesLock()
      throws RemoteException;

  boolean getUnactiveKeepResourcesLock()
      throws RemoteException;

  int getSession()
      throws RemoteException;

  int getWeek()
      throws RemoteException;

  int getWeekHour()
      throws RemoteException;

  int getAbsoluteSlot()
      throws RemoteException;

  boolean isVirtual()
      throws RemoteException;

  void sendMail(Identifier identifierP,
                TimeZone timeZone,
                Locale locale,
                String sUtf8,
                boolean isSynthesis)
      throws RemoteException;

  void setPositionLock(Identifier identifierP, boolean bPositionLock)
      throws RemoteException, AccesException;

  void setResourcesLock(Identifier identifierP,
                               boolean bResourcesLock)
      throws RemoteException, AccesException;

  /**
   * Unlike setResourcesLock, this setter can also throw InvalidContinuity.
   */
  void setUnactiveKeepResourcesLock(Identifier identifierP,
                               boolean bResourcesLock)
      throws RemoteException, AccesException, InvalidContinuity;

  int getOid()
      throws RemoteException;

  /**
   * Returns a boolean result and can fail with AdeException or SQLException as well as
   * RemoteException.
   */
  boolean setDuration(Identifier identifierP,
                      int iAbsoluteSlot) throws
      AdeException,
      RemoteException,
      SQLException ;

  ListCourseInfo getCourseList(Identifier identifierP) throws
      RemoteException;

  ListEtEventInfo getEventsList(Identifier identifierP) throws
      RemoteException;

  boolean hasASesssionLocked() throws
      RemoteException;

  /**
   * Takes a day and an array of slots and returns only a boolean; moveAndGetConflicts takes the
   * same kind of placement arguments and returns the conflicts as InfoConflict objects.
   */
  boolean move(Identifier identifierP,
               int iDay,
               int[] aSlots,
               boolean bUpdateRoom,
               CostWeights coefficientsW,
               boolean bWithCost) throws
      RemoteException, AdeException, SQLException;

  InfoConflict[] moveAndGetConflicts(Identifier identifierP,
                                     int iDay,
                                     int[] aSlots,
                                     boolean bKeepRoom,
                                     CostWeights coeffW,
                                     boolean bKeepProxy) throws
       RemoteException, AdeException, SQLException ;

  /**
   * Adds bCallFromServer to the overload above.
   */
  InfoConflict[] moveAndGetConflicts(Identifier identifierP,
                                     int iDay,
                                     int[] aSlots,
                                     boolean bKeepRoom,
                                     CostWeights coeffW,
                                     boolean bKeepProxy,
                                     boolean bCallFromServer) throws
      RemoteException, AdeException, SQLException;

  /**
   * Unlike move, takes a single slot plus EngineOptions and a move type, and can throw
   * AllocationEngineNotFound.
   */
  boolean forceMove(Identifier identifierP,
                    int iDay,
                    int iSlot,
                    EngineOptions engineOptionsP,
                    int moveType) throws RemoteException, SQLException, AllocationEngineNotFound;

  void lockEventsOfSession(Identifier identifierP) throws AccesException, RemoteException;
}
