/*
 * Client-side entry point for running and configuring a solver engine: every method forwards to
 * the object from getRemote() and, for XML replies, hands back the JDOM root element of the
 * returned XmlMessage. Calls that act on a running engine pass only its int id. Calls on engine
 * configurations, costs, weights and stats also pass getIdentifier() and getProjectId(), so their
 * result depends on the identifier and project the inherited state holds at call time. The class
 * keeps no fields of its own.
 */
package com.zalmelin.beans;

import com.zalmelin.beans.settings.EngineSettings;
import com.zalmelin.errors.AdeException;
import com.zalmelin.errors.ProjectNotFoundException;

import java.rmi.RemoteException;

import org.jdom.Element;

public class EngineBean6 extends SessionBean {

	/**
	 * Starts an engine for the current identifier and project with the given settings and returns
	 * the int from the remote call unchanged.
	 */
	public int launchEngine(EngineSettings settings) throws ProjectNotFoundException, AdeException, RemoteException {
		return getRemote().launchEngine(getIdentifier(), getProjectId(), settings);
	}

	public void unloadEngine(int idEngine) throws RemoteException {
		getRemote().unloadEngine(idEngine);
	}

	public void stopEngine(int idEngine) throws RemoteException {
		getRemote().stopEngine(idEngine);
	}

	public void pauseEngine(int idEngine) throws RemoteException {
		getRemote().pauseEngine(idEngine);
	}

	public void resumeEngine(int idEngine) throws RemoteException {
		getRemote().resumeEngine(idEngine);
	}

	/**
	 * A null message from the remote yields null here rather than an exception, so callers must
	 * test the result; getLastEngineInfos behaves the same way.
	 */
	public Element getEngineInfo(int idEngine) throws RemoteException {
		XmlMessage message = getRemote().getEngineInfo(idEngine);
		return (null == message) ? null : message.getRoot();
	}

	public Element getLastEngineInfos(int idEngine) throws RemoteException, AdeException {
		XmlMessage message = getRemote().getEngineLastInfos(idEngine);
		return (null == message) ? null : message.getRoot();
	}

	/**
	 * This and the other configuration, cost, weight and stats getters call getRoot() on the reply
	 * directly, so a null reply raises NullPointerException instead of returning null.
	 */
	public Element getEngineConfigurations() throws ProjectNotFoundException, RemoteException {
		return getRemote().getEngineConfiguration(getIdentifier(), getProjectId()).getRoot();
	}

	public Element getEngineConfigurationById(int configurationId) throws ProjectNotFoundException, RemoteException {
		return getRemote().getEngineConfigurationById(getIdentifier(), getProjectId(), configurationId).getRoot();
	}

	public Element getEngineConfigurationsNames() throws ProjectNotFoundException, RemoteException {
		return getRemote().getEngineSavedConfigurations(getIdentifier(), getProjectId()).getRoot();
	}

	public Integer getCurrentEngineConfigurationId() throws ProjectNotFoundException, RemoteException {
		return getRemote().getCurrentEngineConfigurationId(getIdentifier(), getProjectId());
	}

	public void setEngineConfiguration(int i) throws ProjectNotFoundException, RemoteException {
		getRemote().setEngineConfiguration(getIdentifier(), getProjectId(), i);
	}

	public Element getEngineCostWeights(int configurationId) throws RemoteException, ProjectNotFoundException {
		return getRemote().getEngineCosts(getIdentifier(), getProjectId(), configurationId).getRoot();
	}

	/**
	 * Sends the whole settings object to the remote's updateEngineCosts and takes no configuration
	 * id, unlike getEngineCostWeights.
	 */
	public void updateEngineCostWeights(EngineSettings s) throws RemoteException, ProjectNotFoundException {
		getRemote().updateEngineCosts(getIdentifier(), getProjectId(), s);
	}

	public Element getEngineMovingWeight(int engineConfigurationId)
			throws RemoteException, ProjectNotFoundException {
		return getRemote().getEngineMovingWeight(getIdentifier(), getProjectId(), engineConfigurationId).getRoot();
	}

	public int createEngineConfiguration(EngineSettings s) throws ProjectNotFoundException, RemoteException {
		return getRemote().createEngineConfiguration(getIdentifier(), getProjectId(), s);
	}

	public void removeEngineConfiguration(int i) throws ProjectNotFoundException, RemoteException {
		getRemote().removeEngineConfiguration(getIdentifier(), getProjectId(), i);
	}

	public void retrieveEngineSolutionAndStop(int engineId, int solutionNumber) throws RemoteException {
		getRemote().retrieveEngineSolutionAndStop(engineId, solutionNumber);
	}

	/**
	 * Targets the configuration with the given id; createEngineConfiguration instead returns an
	 * int from the remote.
	 */
	public void updateEngineConfiguration(int engineConfigurationId, EngineSettings settings) throws ProjectNotFoundException, RemoteException {
		 getRemote().updateEngineConfiguration(getIdentifier(), getProjectId(), engineConfigurationId, settings);
	}

	public Element getStats(int engineConfigurationId) throws RemoteException, ProjectNotFoundException {
		return getRemote().getStats(getIdentifier(), getProjectId(), engineConfigurationId).getRoot();
	}
}
