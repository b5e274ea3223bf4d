/*
 * Declares the main remote server interface. It extends java.rmi.Remote together with ConfigServer
 * and RemotePermissionManager. Its methods cover project import and export, logging on and off,
 * and creating, copying, deleting and looking up projects. It also covers server operations such
 * as pinging, kicking users, shutdown, mail, locks, backups, caches, and LDAP or PAC imports. Many
 * methods take an Identifier for the acting user as their first argument, and createId builds one
 * from a login and an EncryptedPassword.
 */
package com.zalmelin.server;

import com.zalmelin.cache.RemoteCache;
import com.zalmelin.config.ConfigServer;
import com.zalmelin.errors.AccesException;
import com.zalmelin.errors.AdeException;
import com.zalmelin.errors.DatabaseNotValidException;
import com.zalmelin.errors.EntityGroupError;
import com.zalmelin.errors.InvalidLogin;
import com.zalmelin.errors.PasswordDeactivatedException;
import com.zalmelin.errors.ProjectNotFoundException;
import com.zalmelin.errors.TooManyConnections;
import com.zalmelin.info.InfoConnection;
import com.zalmelin.info.InfoProject;
import com.zalmelin.log.LogMode;
import com.zalmelin.proxy.UsersProxy;
import com.zalmelin.security.EncryptedPassword;
import com.zalmelin.spy.Control;
import com.zalmelin.struct.EtEvent;
import com.zalmelin.struct.Lockable;
import com.zalmelin.struct.Project;
import com.zalmelin.tokenparser.ParseTokenException;
import com.zalmelin.workflow.WorkflowCenter;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * RemotePermissionManager does not itself extend Remote; its two methods become remotely callable
 * through this interface.
 */
public interface Server extends Remote, ConfigServer, RemotePermissionManager {

   // import export

   public byte[] exportProjectRemote( Identifier user, int projectId ) throws SQLException, AdeException, IOException,
            RemoteException;

   /**
    * Returns nothing and takes a filePath, whereas exportProjectRemote returns a byte array.
    */
   public void exportProjectLocal( Identifier user, int projectId, String filePath ) throws SQLException, AdeException,
            IOException, RemoteException;

   /**
    * These overloads take isDiff, date and evolutive arguments in addition to the project id.
    */
   public byte[] exportProjectRemote( Identifier user, int projectId, boolean isDiff, Date date, boolean evolutive )
            throws SQLException, AdeException, IOException, RemoteException;

   public void exportProjectLocal( Identifier user, int projectId, String filePath, boolean isDiff, Date date,
            boolean evolutive ) throws SQLException, AdeException, IOException, RemoteException;

   /**
    * The import variants all return an int. The local ones take file names, while importFileRemote
    * receives the file content as a byte array in the call. Each one declares plain Exception, so
    * callers must catch Exception.
    */
   public int importFileLocal( Identifier user, String fileName ) throws Exception;

   public int importFileLocal( Identifier user, String fileName, String name ) throws Exception;

   public int importFileRemote( Identifier user, String filName, byte[] fileContent ) throws Exception;

   // logging

   public InfoConnection logOn( Notifiable proxy, String login, String password, InetAddress remotehost )
           throws RemoteException, InvalidLogin, TooManyConnections, PasswordDeactivatedException;

   /**
    * The second logOn overload takes both an EncryptedPassword and a plain String. It declares
    * more failures than the first, including SQLException, DatabaseNotValidException and
    * AccesException.
    */
   public InfoConnection logOn( Notifiable proxy, String login, EncryptedPassword password, String pwd, InetAddress remotehost )
            throws SQLException, RemoteException, InvalidLogin, TooManyConnections, DatabaseNotValidException,
            AccesException, PasswordDeactivatedException;

   public void logOff( Identifier user ) throws RemoteException;

   public void setLogMode( Identifier user, LogMode mode ) throws RemoteException;

   // project management

   public int createProject( Identifier user, String projectName, Locale locale ) throws Exception;

   public int copyProject( Identifier user, int projectId ) throws ProjectNotFoundException, SQLException,
            AccesException, RemoteException;

   public void deleteProject( Identifier user, int projectId ) throws SQLException, AccesException, RemoteException;

   /**
    * Takes no Identifier, unlike the other project methods around it.
    */
   public boolean isProjectExists( int projectId ) throws RemoteException;

   public Project getProject( Identifier user, int projectId, boolean isComplete ) throws AdeException,
            ProjectNotFoundException, RemoteException;

   public InfoProject[] getProjectInfo( Identifier user, boolean showhidden, boolean refreshProjectAccesses )
            throws SQLException, AdeException, RemoteException;

   // other

   public void ping() throws RemoteException;

   /**
    * This overload takes the user's Identifier and returns a boolean, whereas ping() returns
    * nothing.
    */
   public boolean ping( Identifier user ) throws RemoteException;

   /**
    * Takes the acting Identifier as ref, the target as an int id, and a bForceKill flag.
    */
   public void kickUser( Identifier ref, int idToKick, boolean bForceKill ) throws RemoteException;

   public String getVersion() throws RemoteException;

   public String getVersionId() throws RemoteException;

   public void shutdown( Identifier user ) throws RemoteException;

   public byte[] trafficTest( int size ) throws RemoteException;

   public void unregister() throws RemoteException;

   public void killLock( Lockable lock ) throws RemoteException;

   public WorkflowCenter getWorkflowCenter() throws RemoteException;

   public void sendMail( String from, String to, String title, String message ) throws RemoteException;

   public int getMaxConnections() throws RemoteException;

   public void sendMails( Identifier user, int[] catIds, EtEvent[] etEvents, boolean proms, TimeZone timeZone,
            Locale locale ) throws RemoteException;

   public BackupManager getBackupManager() throws RemoteException;

   public byte[] getPublicKey() throws RemoteException;

   /**
    * Declares PasswordDeactivatedException, as both logOn overloads do.
    */
   public Identifier createId( String login, EncryptedPassword password ) throws SQLException, RemoteException,
            PasswordDeactivatedException;

   public RemoteCache getUsersCache( Identifier user ) throws RemoteException;

   public void sendServiceMessage( Identifier user, String message ) throws RemoteException;

   /**
    * Registers a Control proxy for an Identifier and can reject the call with InvalidLogin.
    */
   public void register( Identifier user, Control proxy ) throws RemoteException, InvalidLogin;

   public UsersProxy getUsersProxy() throws RemoteException;

   public void importLDAPParticipants( Identifier user, int projectId ) throws ProjectNotFoundException,
            RemoteException, AdeException, EntityGroupError, ParseTokenException;

   public void importLDAPUsers( Identifier user, int projectId ) throws SQLException, ProjectNotFoundException,
            RemoteException, AdeException, ParseTokenException;

   public String getLDAPContent() throws RemoteException, AdeException, ProjectNotFoundException, ParseTokenException;

   /**
    * Declares reflection-related checked exceptions such as NoSuchMethodException,
    * IllegalAccessException and InvocationTargetException, alongside SQL and parsing failures.
    * Callers must handle all of them.
    */
   public void importPACStudents( Identifier user, int projectId ) throws RemoteException, AdeException, SQLException,
            ProjectNotFoundException, SecurityException, 
            IllegalArgumentException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, ParseTokenException;
}
