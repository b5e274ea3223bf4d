package com.zalmelin.extractor;

import com.zalmelin.config.ServerLocation;
import com.zalmelin.errors.AdeException;
import com.zalmelin.errors.EntityGroupError;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.sql.SQLException;

import org.jdom.Element;
import org.jdom.JDOMException;

/**
 * Bean class for the extractor. Should help developers writing RMI clients for
 * the extractor.
 */
public final class ExtractorBean {

    /**
     * Name the extractor is bound under in the RMI registry.
     */
    private static final String DEFAULT_NAME = "extractor";

    /**
     * Volatile so the double-checked lookup in getRemote publishes a fully assigned reference.
     */
    private volatile Extractor extractor;
    private String serverAde;
    private int serverAdePort;
    private String identifier;


    public ExtractorBean() {

    	// Defaults to the configured server; the setters only take effect if called before the
    	// first remote call.
    	setServerAde(ServerLocation.getInstance().getServerHost());
    	setServerAdePort(ServerLocation.getInstance().getServerPort());
    }

    /**
     * Lazy lookup, done once; later changes to host or port are ignored because the stub is
     * cached.
     */
    private Extractor getRemote() {

        if (null == extractor) {
            synchronized (this) {
                if (null == extractor) {
                    try {
                        extractor = (Extractor) Naming.lookup("rmi://" + serverAde + ':' + serverAdePort + '/' + DEFAULT_NAME);
                    } catch (final MalformedURLException e) {
                        // Lookup failures become unchecked, so callers see RuntimeException
                        // instead of RemoteException.
                        throw new RuntimeException("Wrong server URL : " + e);
                    } catch (final NotBoundException e) {
                        throw new RuntimeException("Server is not bound : " + e);
                    } catch (final RemoteException e) {
                        throw new RuntimeException("Network error : " + e);
                    }
                }
            }
        }
        return extractor;
    }

    public void setServerAde(final String serverAde) {

        this.serverAde = serverAde;
    }

    public void setServerAdePort(final int serverAdePort) {

        this.serverAdePort = serverAdePort;
    }

    /**
     * Stores the session ID passed to every remote call; null until set.
     */
    public void setConnection(final String identifier) {

        this.identifier = identifier;
    }

    /**
     * Starts export of a project.
     * 
     * @param idproject the project
     * @return the export snapshot ID
     * @throws RemoteException in case of an network error
     * @throws SQLException
     * @throws ClassNotFoundException
     * @throws EntityGroupError 
     */
    public int export(final int idproject, final boolean keepRooms) throws RemoteException, SQLException, JDOMException, AdeException, EntityGroupError, ClassNotFoundException {

        // The snapshot flag is always true from this bean.
        return getRemote().export(getIdentifier(), idproject, keepRooms, true);
    }
    
    /**
     * Starts export of a project from a snapshot.
     * @param idproject the project
     * @param idsnapshot the snapshot ID
     * @return the export snapshot ID
     * @throws RemoteException in case of an network error
     * @throws SQLException
     * @throws ClassNotFoundException
     * @throws EntityGroupError 
     */
    public int export(final int idproject, final int idsnapshot, final boolean keepRooms) throws RemoteException, SQLException, JDOMException, AdeException, EntityGroupError, ClassNotFoundException {

        // The snapshot flag is always true here as well.
        return getRemote().export(getIdentifier(), idproject, idsnapshot, keepRooms, true);
    }
    
    public void deleteSnapshotProject(final int idsnapshot) throws RemoteException, SQLException {

        getRemote().deleteSnapshotProject(getIdentifier(), idsnapshot);
    }

    /**
     * Remote call to clear all snapshot projects.
     * 
     * @throws RemoteException
     * @throws SQLException
     */
    public void clearAllProjects() throws RemoteException, SQLException {

        getRemote().clearAllProjects(getIdentifier());
    }

    /**
     * Retrieves the list of available projects.
     * 
     * @return a list of projects
     * @throws RemoteException in case of a network error
     * @throws ClassNotFoundException
     * @throws SQLException
     */
    public Element getProjects() throws RemoteException, SQLException, ClassNotFoundException {

        return getRemote().getProjects();
    }

    /**
     * Sets the debugging mode.
     * 
     * @param debugMode If <code>true</code> then mode will debug mode, trace
     *            will be kept, otherwise debug mode will be disabled.
     * @throws RemoteException in case of network error
     */
    public void setDebugMode(final boolean debugMode) throws RemoteException {

        getRemote().setDebugMode(debugMode);
    }


    /**
     * Retrieves the last queries.
     * 
     * @return the internal traces (debugging must be enabled first)
     * @throws RemoteException in case of network error
     */
    public String getLastQueries() throws RemoteException {

        return getRemote().getLastQueries();
    }

    public String getIdentifier() {

		return identifier;
	}

	public void setJdbcSource(String jdbcSource) throws RemoteException {
		getRemote().setJdbcSource(jdbcSource);
	}

	public void setJdbcDriver(String jdbcDriver) throws RemoteException {
		getRemote().setJdbcDriver(jdbcDriver);
	}

	public void setUser(String user) throws RemoteException {
		getRemote().setUser(user);
	}

	/**
	 * Sent over RMI to the remote extractor as given.
	 */
	public void setPassword(String password) throws RemoteException {
		getRemote().setPassword(password);
	}

	public void resetDBParameters() throws RemoteException
	{
		getRemote().resetDBParameters();
	}
}
