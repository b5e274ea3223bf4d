/*
 * Wraps a remote Inscriptions service that is found by an RMI registry lookup, using the server
 * host and port held as parameters of the AdeBean. setAdeBean must be called before any other
 * method, because every call reads the identifier, project id and server address from that bean.
 * The remote object is looked up once, on first use, and then shared by later calls. Each query
 * method builds the filter objects the remote call needs and passes them on with the identifier
 * and project id.
 */
package com.zalmelin.beans;

import com.zalmelin.beans.filters.FiltersActivities;
import com.zalmelin.beans.filters.FiltersParticipants;
import com.zalmelin.beans.filters.FiltersResources;
import com.zalmelin.errors.ProjectNotFoundException;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.ArrayList;

public class AdeInscriptions {
	private static final String DEFAULT_NAME = "Inscriptions";

	AdeBean ade = null;
	/**
	 * Volatile so that the double-checked lookup in getRemote never hands another thread a
	 * half-published reference.
	 */
	private volatile com.zalmelin.beans.Inscriptions inscription;

	public void setAdeBean(AdeBean ade) {
		this.ade = ade ;
	}


	/**
	 * Returns the remote object.
	 *
	 * @return the Inscriptions object.
	 */
	private Inscriptions getRemote() {
		// Double-checked lookup. The second null test inside the lock keeps two threads from both
		// doing the lookup.
		if (null == inscription) {
			synchronized(this) {
				if (null == inscription) {
					try {
						inscription = (Inscriptions) Naming.lookup("rmi://" + ade.getParameter("serverAde") + ':' + ade.getParameter("serverAdePort") + '/' + DEFAULT_NAME);
					} catch (MalformedURLException e) {
						throw new RuntimeException("Wrong server URL : " + e);
					} catch (NotBoundException e) {
						throw new RuntimeException("Server is not bound : " + e);
					} catch (RemoteException e) {
						throw new RuntimeException("Network error : " + e);
					}
				}
			}
		}

		return inscription;
	}


	/**
	 * @param bean
	 * @param type
	 * @param methode
	 * @param participants
	 * @param inscriptions
	 * @param gestCom
	 * @throws RemoteException 
	 * @throws SQLException 
	 * @throws ProjectNotFoundException 
	 * @return ArrayList
	 */
	public ArrayList getStages(AdeBeanEx bean, int type, int methode, ArrayList participants,
											ArrayList inscriptions, int gestCom)  throws RemoteException, ProjectNotFoundException, SQLException {


		// One filter restricts by the type characteristic and a second by the method
		// characteristic.
		FiltersParticipants ret = new FiltersResources();
		ret.addFilterCaracteristic(type);

		FiltersActivities act = new FiltersActivities();
		// The activity filter is restricted by participants only when a list is given. The list is
		// also passed on as it is.
		if(participants != null) {
			act.addFilterParticipants(participants, 3);
		}

		FiltersParticipants res = new FiltersResources();
		res.addFilterCaracteristic(methode);

		String identifer = this.ade.getParameter("identifier");
		// parseInt throws NumberFormatException if the projectId parameter is missing or not a
		// number.
		int projectId = Integer.parseInt(this.ade.getParameter("projectId"));


		return getRemote().getStages(identifer, projectId, inscriptions, ret, act, res, participants, gestCom);
	}


	/**
	 * @param bean
	 * @param part
	 * @param type
	 * @param inscriptions
	 * @param statut
	 * @param affectes
	 * @param groups
	 * @throws ProjectNotFoundException 
	 * @throws RemoteException 
	 * @throws SQLException 
	 * @return ArrayList
	 */
	public ArrayList getAllStages (AdeBeanEx bean, FiltersParticipants part, int type, ArrayList inscriptions,
												int statut, int affectes, int groups) throws RemoteException, ProjectNotFoundException, SQLException {

		FiltersParticipants res = new FiltersResources();
		res.addFilterCaracteristic(type);

		String identifer = this.ade.getParameter("identifier");
		int projectId = Integer.parseInt(this.ade.getParameter("projectId"));

		// The caller's participant filter is sent unchanged, next to a resource filter built from
		// type.
		return getRemote().getAllStages(identifer, projectId, inscriptions, part, res, statut, affectes, groups);
	}


	/**
	 * @return ArrayList
	 * @throws Exception
	 *
	 */
	public ArrayList getAllStages() throws Exception {

		String identifer = this.ade.getParameter("identifier");
		int projectId = Integer.parseInt(this.ade.getParameter("projectId"));


		// Asks for all stages with no filter, only by identifier and project.
		return getRemote().getAllStages(identifer,projectId);
	}
}
