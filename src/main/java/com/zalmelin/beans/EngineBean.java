package com.zalmelin.beans;

import com.zalmelin.beans.settings.EngineSettings;
import com.zalmelin.errors.AdeException;
import com.zalmelin.errors.ProjectNotFoundException;

import java.rmi.RemoteException;

import org.jdom.Element;

/**
 * This class gives access to the ADE Engine from the Beans.
 */
public final class EngineBean extends SessionBean {

    /**
     * Launches the engine thanks to the settings passed as the method parameter
     **/
    public int launchEngine(EngineSettings optimisationSettings) throws ProjectNotFoundException, AdeException, RemoteException {
        // Returns the id of the launched engine. Later engine calls use this id, not the session
        // or project.
        return getRemote().launchEngine(getIdentifier(), getProjectId(), optimisationSettings);
    }


    /**
     * Unload a running engine
     **/
    public void unloadEngine(int engineId) throws RemoteException {
        getRemote().unloadEngine(engineId);
    }


    /**
     * Stop a running engine
     **/
    public void stopEngine(int engineId) throws RemoteException {
        getRemote().stopEngine(engineId);
    }


    /**
     * Waits for the engine through the remote server.
     **/
    public void waitEngine(int engineId, int generationNumber) throws RemoteException {
        getRemote().waitEngine(engineId, generationNumber);
    }

    /**
     * Waits for the engine through the remote server, with no generation limit.
     **/
    public void waitEngine(int engineId) throws RemoteException {
        // Integer.MAX_VALUE is passed as the generation count so the wait has no practical
        // generation limit.
        getRemote().waitEngine(engineId, Integer.MAX_VALUE);
    }

    /**
     * Pauses the engine
     **/
    public void pauseEngine(int engineId) throws RemoteException {
        getRemote().pauseEngine(engineId);
    }

    /**
     * Resumes the engine
     **/
    public void resumeEngine(int engineId) throws RemoteException {
        getRemote().resumeEngine(engineId);
    }

    /**
     * Returns the optimisation statistics after a optimisation
     **/
    public Element getEngineInfo(int engineId) throws RemoteException {
        XmlMessage xml = getRemote().getEngineInfo(engineId);
        // The remote may return null, for example when no info exists yet; that is passed on as a
        // null Element instead of throwing.
        return xml == null ? null : xml.getRoot();
    }

    /**
     * Returns the optimisation statistics after and while the optimisation is running
     **/
    public Element getAllEngineInfo(int engineId) throws RemoteException, AdeException {
        // Unlike getEngineInfo, a null reply here throws NullPointerException.
        return getRemote().getEngineAllInfo(engineId).getRoot();
    }

    /**
     * Returns the last optimisation statistics of an engine
     **/
    public Element getLastEngineInfos(int engineId) throws RemoteException, AdeException {
        XmlMessage xml = getRemote().getEngineLastInfos(engineId);
        return xml == null ? null : xml.getRoot();
    }


    /**
     * Returns the list of engine configurations saved for the current project
     **/
    public Element getEngineConfigurationsNames() throws ProjectNotFoundException, RemoteException {
        return getRemote().getEngineSavedConfigurations(getIdentifier(), getProjectId()).getRoot();
    }


    /**
     * Returns the list of engine costs for the current project.
     **/
    public Element getEngineCostWeights() throws ProjectNotFoundException, RemoteException {
        return getRemote().getEngineCosts(getIdentifier(), getProjectId()).getRoot();
    }


    /**
     * Returns the engine configuration with this id
     **/
    public Element getEngineConfigurationById(int configurationId) throws ProjectNotFoundException, RemoteException {
        return getRoot(getRemote().getEngineConfigurationById(getIdentifier(), getProjectId(), configurationId));
    }


    /**
     * Returns the engine configuration with this name
     **/
    public Element getEngineConfigurationByName(String configurationName) throws ProjectNotFoundException, RemoteException {
        return getRoot(getRemote().getEngineConfigurationByName(getIdentifier(), getProjectId(), configurationName));
    }

    /**
     * Returns the engine configuration of the current project.
     **/
    public Element getEngineConfigurations() throws ProjectNotFoundException, RemoteException {
        return getRoot(getRemote().getEngineConfiguration(getIdentifier(), getProjectId()));
    }

    /**
     * No null check, so a missing configuration surfaces as NullPointerException in the three
     * configuration getters.
     */
    private Element getRoot(XmlMessage msg) {
        return msg.getRoot();
    }

    /**
     * Creates a engine configuration with the given settings and return this new engine configuration id
     **/
    public int createEngineConfiguration(EngineSettings optimisationSettings) throws ProjectNotFoundException, RemoteException {
        return getRemote().createEngineConfiguration(getIdentifier(), getProjectId(), optimisationSettings);
    }


    /**
     * Remove an engine configuration
     **/
    public void removeEngineConfiguration(int engineConfigurationId) throws ProjectNotFoundException, RemoteException {
        getRemote().removeEngineConfiguration(getIdentifier(), getProjectId(), engineConfigurationId);
    }

    /**
     * Retrieve an engine solution and stops the engine.
     *
     * @param engineId   id of the engine to retrieve the solution
     * @param retrieveId 1 retrieve the first solution, 2 the second and so on
     **/
    public void retrieveEngineSolutionAndStop(int engineId, int retrieveId) throws RemoteException {
        // retrieveId is 1-based: 1 retrieves the first solution.
        getRemote().retrieveEngineSolutionAndStop(engineId, retrieveId);
    }

    /**
     * Returns the statistics of the current project for the engine to plan.
     *
     * @param engineId Id of the engine to write the result
     **/
    public Element getStats(int engineId) throws RemoteException, ProjectNotFoundException {
        return getRemote().getStats(getIdentifier(), getProjectId(), engineId).getRoot();
    }

    /**
     * Delete an engine
     *
     * @param engineId the id of a engine
     **/
    public void deleteEngine(int engineId) throws RemoteException {
        getRemote().deleteEngine(engineId);
    }

    /**
     * Update a particular engine configuration.
     *
     * @param configurationId id of the {@link com.zalmelin.beans.settings.EngineSettings} to update
     * @param optimisationSettings {@link com.zalmelin.beans.settings.EngineSettings} where all configuration settings for the engine are set.
     **/
    public void updateEngineConfiguration(int configurationId, EngineSettings optimisationSettings) throws ProjectNotFoundException, RemoteException {
        getRemote().updateEngineConfiguration(getIdentifier(), getProjectId(), configurationId, optimisationSettings);
    }
}
