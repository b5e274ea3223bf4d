package com.zalmelin.extractor;

import com.zalmelin.errors.AdeException;
import com.zalmelin.errors.EntityGroupError;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.SQLException;

import org.jdom.Element;
import org.jdom.JDOMException;

/**
 * Defines the interface for the extractor RMI interface.
 */
public interface Extractor extends Remote {

    /**
     * Remote export of the project.
     * 
     * @param identifier session ID
     * @param idproject the project ID
     * @param complete set to <code>true</code> for a complete extraction
     * @return the snapshot ID for the export
     */
    int export(String identifier, int idproject, boolean complete, boolean includeSnapshot) throws RemoteException, SQLException,
            JDOMException, AdeException, EntityGroupError, ClassNotFoundException;
    
    /**
     * Same as the other export but starts from the given snapshot.
     */
    int export(String identifier, int idproject, int idsnapshot, boolean complete, boolean includeSnapshot) throws RemoteException, SQLException,
    JDOMException, AdeException, EntityGroupError, ClassNotFoundException;

    /**
     * Removes one snapshot project for the given session.
     */
    void deleteSnapshotProject(String identifier, int idsnapshot) throws SQLException, RemoteException;

    /**
     * Removes all projects or imported rooms ...
     * 
     * @param identifier the session ID
     * @throws RemoteException
     * @throws SQLException
     */
    void clearAllProjects(String identifier) throws RemoteException, SQLException;

    /**
     * Retrieves the list of projects available for marts.
     * 
     * @return an xml document, containing the list of available projects
     * @throws SQLException
     * @throws RemoteException for connection errors
     */
    Element getProjects() throws SQLException, ClassNotFoundException, RemoteException;

    /**
     * Enables or disables the debug mode.
     * 
     * @param mode set to <code>true</code> to enable the debug mode
     * @throws RemoteException in case of connection error
     */
    void setDebugMode(final boolean mode) throws RemoteException;


    /**
     * Retrieves the exported queries. The method
     * {@link #setDebugMode(boolean)} should be called before to enable the
     * debug.
     * 
     * @return the queries
     */
    String getLastQueries() throws RemoteException;
    
    /**
     * Connection settings are set one by one on the remote side; resetDBParameters undoes them.
     */
    void setJdbcSource(String jdbcSource) throws RemoteException;
    
    void setJdbcDriver(String jdbcDriver) throws RemoteException;
    
    void setUser(String user) throws RemoteException;
    
    void setPassword(String password) throws RemoteException;
    
    public void resetDBParameters() throws RemoteException;
}
