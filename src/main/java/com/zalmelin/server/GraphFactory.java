/*
 * Remote interface that builds activity and link graphs as strings for a given server name, port
 * and id array, and holds shared string constants.
 */
package com.zalmelin.server;

import com.zalmelin.errors.ProjectNotFoundException;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;

public interface GraphFactory extends Remote {
  /**
   * Each constant's value equals its name except REQUEST, SERVERADE, SERVERADEPORT, IDENTIFIER,
   * PROJECTID and IDS.
   */
  String ACTION_STORE_IDS = "ACTION_STORE_IDS";
  String ACTION_GET_GRAPH_ACTIVITIES = "ACTION_GET_GRAPH_ACTIVITIES";
  String ACTION_GET_GRAPH_LINKS = "ACTION_GET_GRAPH_LINKS";
  String REQUEST = "requete";
  String SERVERADE = "serverAde";
  String SERVERADEPORT = "serverAdePort";
  String IDENTIFIER = "identifier";
  String PROJECTID = "projectId";
  String IDS = "ids";
  String TYPE = "TYPE";

  String getActivitiesGraph(
    String serverAdeName,
    int serverAdePort,
    int[] ids
  ) throws RemoteException, IOException, ProjectNotFoundException;

  String getLinksGraph(String serverAdeName, int serverAdePort, int[] ids)
    throws RemoteException, IOException, ProjectNotFoundException;
}
