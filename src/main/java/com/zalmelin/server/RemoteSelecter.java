/*
 * Declares a remote interface with the same kinds of operations as RemoteSelect: selecting,
 * refreshing, and showing messages, conflicts, a browser or an input dialog. Each call here also
 * carries a serverAde string and a serverAdePort int. Selections are given as a project id plus an
 * int array of ids instead of list objects. The string constants hold names matching these
 * parameters, plus an action key and three action values.
 */
package com.zalmelin.server;

import com.zalmelin.beans.settings.ConflictSettings;
import com.zalmelin.errors.NotFoundException;
import com.zalmelin.errors.ProjectNotFoundException;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RemoteSelecter extends Remote {
    /**
     * The three ACTION_SELECT_ values repeat their own constant names. The six keys that follow
     * hold lower camel case strings, such as serverAdePort for SERVERADEPORT.
     */
    public static final String ACTION_SELECT_ACTIVITIES = "ACTION_SELECT_ACTIVITIES";
    public static final String ACTION_SELECT_PARTICIPANTS = "ACTION_SELECT_PARTICIPANTS";
    public static final String ACTION_SELECT_LINKS = "ACTION_SELECT_LINKS";
    public static final String ACTION = "action";
    public static final String SERVERADE = "serverAde";
    public static final String SERVERADEPORT = "serverAdePort";
    public static final String IDENTIFIER = "identifier";
    public static final String PROJECTID = "projectId";
    public static final String IDS = "ids";

    public void selectActivity(String serverAde, int serverAdePort, int projectID, int[] ids)
        throws ProjectNotFoundException, RemoteException;

    public void selectEvents(String serverAde, int serverAdePort, int projectID, int[] ids)
        throws ProjectNotFoundException, RemoteException;

    public void selectResources(String serverAde, int serverAdePort, int projectID, int[] ids)
        throws ProjectNotFoundException, RemoteException;

    public void selectLink(String serverAde, int serverAdePort, int projectID, int[] ids)
        throws ProjectNotFoundException, RemoteException;

    public void selectPlanning(String serverAde, int serverAdePort, int projectID, int[] ids)
        throws ProjectNotFoundException, RemoteException;
    
    /**
     * This overload adds weeks and days arrays alongside the ids, as the matching selectPlanning
     * in RemoteSelect does.
     */
    public void selectPlanning(String serverAde, int serverAdePort, int projectID, int[] ids,
    		int[] weeks, int[] days) throws ProjectNotFoundException, RemoteException;

    public void showMessage(String serverAde, int serverAdePort, String message)
        throws RemoteException;

    public void refreshActivities(String serverAde, int serverAdePort)
        throws RemoteException;

    public void refreshResources(String serverAde, int serverAdePort)
        throws RemoteException;

    public void refreshPlanning(String serverAde, int serverAdePort)
        throws RemoteException;

    /**
     * Unlike RemoteSelect.showConflicts, this takes a single ConflictSettings plus an array of
     * them instead of an InfoConflictGroup, and it may also throw NotFoundException.
     */
    public void showConflicts(String serverAde, int serverAdePort, int projectID,
        ConflictSettings adeSettings, ConflictSettings[] settings, boolean showImpacts, boolean updateDisplay)
        throws ProjectNotFoundException, RemoteException, NotFoundException;

    public void openBrowser(String serverAde, int serverAdePort, String arg0, String arg1)
        throws RemoteException;

    /**
     * Returns a String to the caller, as RemoteSelect.showInputDialog does.
     */
    public String showInputDialog(String serverAde, int serverAdePort, String s, int type)
        throws RemoteException;
}
