package com.zalmelin.struct.configurations;

import com.zalmelin.errors.AdeException;
import com.zalmelin.errors.NoAccesException;
import com.zalmelin.errors.PermissionException;
import com.zalmelin.info.InfoUser;
import com.zalmelin.javaengine.InfoConflictGroup;
import com.zalmelin.server.Identifier;
import com.zalmelin.struct.Action;
import com.zalmelin.struct.ConfigurationNode;
import com.zalmelin.struct.Field;
import com.zalmelin.struct.selection.SelectionRights;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.List;

/**
 * Remote service for listing, creating, updating and removing configurations; every call may fail
 * with RemoteException.
 */
public interface ConfigurationsManager extends Remote {
  /** getConfigurations.
    * @param istwo Identifier
    * @param acflag int
    * @return Configuration[]
    * @exception RemoteException thrown
    */
  public Configuration[] getConfigurations(Identifier istwo, int acflag) throws RemoteException;
  /**
   * @param istwo     Identifier
   * @param acflag    int
   * @param acf       Action
   * @return  Configuration[]
   * @throws RemoteException rem
   */
  public Configuration[] getConfigurations(Identifier istwo, int acflag, Action acf) throws RemoteException;

  /** Run through all configuration manager configurations to find if they are
    * used in selected actions
    * @param identifier Identifier
    * @param actionIds int[]
    * @return Return a SelectionRights
    * @throws RemoteException for save
    */
  public SelectionRights getConfigurationSelectionRights(Identifier identifier, int[] actionIds) throws RemoteException;
  /**
   * @param istwo     Identifier
   * @param acflag    int
   * @return Configuration
   * @exception RemoteException rem
   */
  public Configuration getConfigurationById(Identifier istwo, int acflag) throws RemoteException;
  /**
   * Looks up by both type and id, where getConfigurationById takes a single int.
   */
  public Configuration getConfigurationByIdEx(Identifier id, int confType, int confId) throws RemoteException;

  /**
   * @param istwo     Identifier
   * @param intArray  int array
   * @return Configuration[]
   * @exception RemoteException rem
   */
  public Configuration[] getConfigurations(Identifier istwo, int[] intArray) throws RemoteException;

  /**
   * @param pConfiguration Configuration
   * @return InfoUser[]
   * @exception RemoteException rem
   */
  public InfoUser[] getWorkflowUsers(Configuration pConfiguration) throws RemoteException;

  /**
   * @param resIdentifier Identifier
   * @param actionChoice  Action
   * @param verb          int array
   * @return boolean
   * @exception RemoteException rem
   */
  public abstract boolean testAccess(Identifier resIdentifier, Action actionChoice, int[] verb)
                                                          throws RemoteException;

  /** Run through all configuration to check if they contains red resources.
    * @param identifier Identifier
    * @param cfList     List<Configuration>
    * @return Return true if at least one config contains red resources, false otherwise
    * @throws RemoteException for save
    */
  public boolean isRedResourcesInDynamicLists(Identifier identifier, List<Configuration> cfList) throws RemoteException;
   /** Tells is configuration contains red resources.
    * @param identifier Identifier
    * @param cf         Configuration
    * @return Return true if the config contains red resources, false otherwise
    * @throws RemoteException rem
    */
  public boolean isRedResourcesInDynamicList(Identifier identifier, Configuration cf) throws RemoteException;

  /** Run through the configuration to check if it not contains resources according to given settings.
    * @param is        Identifier
    * @param config    Configuration
    * @param lock      lock the config in DB
    * @param w         week
    * @param d         day
    * @return Return true if at least one config contains resources, false otherwise
    * @throws RemoteException rem
    */
  public boolean hasNoResourceInDynamicList(Identifier is, Configuration config, boolean lock, int w, int d) throws RemoteException;

  /**
   * @param istwo     Identifier
   * @param name      String
   * @param acflag    int
   * @param buffer    String
   * @return Configuration
   * @exception RemoteException rem
   * @throws PermissionException perm
   * @throws SQLException sql
   */
  public Configuration create(Identifier istwo, String name, int acflag, String buffer)
                                           throws RemoteException, PermissionException, SQLException;

  /**
   * @param istwo     Identifier
   * @param acflag    int
   * @return boolean
   * @throws RemoteException rem
   * @throws SQLException sql
   * @throws NoAccesException noAcc
   * @throws AdeException if we are trying to remove a 'no filter' configuration.
   */
  public boolean remove(Identifier istwo, int acflag)
                 throws RemoteException, SQLException, NoAccesException, AdeException;

  /**
   * @param istwo     Identifier
   * @param jdomConf  Configuration
   * @param flagsMask int
   * @param transId   int
   * @return boolean
   * @exception RemoteException rem
   * @throws SQLException sql
   * @throws NoAccesException no access
   */
  public boolean update(Identifier istwo, Configuration jdomConf, int flagsMask, int transId)
                 throws RemoteException, SQLException, NoAccesException;

  /** Primitive. update change the name.
    * @param istwo     Identifier
    * @param jdomConf  Configuration
    * @param name      String
    * @return boolean
    * @exception RemoteException rem
    * @throws SQLException sql
    * @throws NoAccesException no access
    */
  public boolean rename(Identifier istwo, Configuration jdomConf, String name)
                 throws RemoteException, SQLException, NoAccesException;

  /**
   * @param cfTable   Configuration[]
   * @param force     boolean
   * @return          InfoConflictGroup
   * @exception RemoteException rem
   */
  public abstract InfoConflictGroup checkPlacedEvents(Configuration[] cfTable, boolean force)
                                              throws RemoteException;
  /**
   * @param is        Identifier
   * @param acflag    int
   * @param f         Field
   * @param b         boolean
   * @return          ConfigurationNode
   * @exception RemoteException emi
   */
  public ConfigurationNode getTreeStructure(Identifier is, int acflag, Field f, boolean b)
                                        throws RemoteException;

  /**
   * @param confs Configuration[]
   * @return long
   * @throws RemoteException rem
   */
  public long storeIds(Configuration[] confs) throws RemoteException;
}
