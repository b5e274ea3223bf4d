package com.zalmelin.struct;

import com.zalmelin.errors.AccesException;
import com.zalmelin.errors.AdeException;
import com.zalmelin.server.Identifier;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.List;

public interface CourseFolder extends Remote, Lockable
  {
  /**
   * Negative id reserved for the root folder, so it cannot clash with stored folder oids.
   */
  static final int ROOT_ID = -1;

  /**returns id of CourseFolder */
  int getOid() throws RemoteException;
  
  /**
   * Returns the weight of <code>this</code>.
   * @throws RemoteException
   */
  int getWeight() throws RemoteException;

  String getCode() throws RemoteException; 
  
  void setWeight(Identifier identifier, int weight) throws RemoteException, SQLException;
  void setName(Identifier identifier, String name) throws RemoteException, SQLException;
  void setCode(Identifier identifier, String code) throws RemoteException, SQLException;
  /**
   * Returns a boolean result, and can throw AccesException when the caller lacks rights.
   */
  boolean setProfile(Identifier identifier, int profileId) throws RemoteException, SQLException, AccesException;
  boolean setOwner(Identifier identifier, int ownerId) throws RemoteException, SQLException, AccesException;
  CourseFolder createChild(Identifier identifier, String name) throws RemoteException, SQLException, AccesException;
  /**
   * Returns the path from the root \c CourseFolder
   * to the folder where \c this is a child.
   * @return the path as a list
   */
  List getPathToRoot() throws RemoteException;

  /**
   * The new father is given as a selected path of ids from the root rather than a single id.
   */
  void setFather (Identifier id, int[] fatherSelectedPath) throws RemoteException, SQLException, AccesException;
  Course createActivity (Identifier identifier) throws RemoteException, AdeException, SQLException ;
  /**
   * Returns the child folders.
   * @return an array of child folders
   */
  CourseFolder[] getChildrenFolder() throws RemoteException;
  
  }
