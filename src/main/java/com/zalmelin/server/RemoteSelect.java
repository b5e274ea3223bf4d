/*
 * Declares a remote interface, extending java.rmi.Remote so that each call can fail with
 * RemoteException. It selects events, activities, participants, links and planning from list
 * objects, opens a project, shows messages, alerts and conflicts, refreshes activities, resources
 * and planning, opens a browser and asks for text input.
 */
package com.zalmelin.server;

import com.zalmelin.javaengine.InfoConflictGroup;
import com.zalmelin.proxy.ListCourseInfo;
import com.zalmelin.proxy.ListEntityInfo;
import com.zalmelin.proxy.ListEtEventInfo;
import com.zalmelin.proxy.ListLinkInfo;
import com.zalmelin.struct.Project;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RemoteSelect extends Remote {

    public void selectEvents(ListEtEventInfo list) throws RemoteException;

    public void selectActivity(ListCourseInfo list) throws RemoteException;

    public void selectParticipant(ListEntityInfo list) throws RemoteException;

    public void selectLink(ListLinkInfo link) throws RemoteException;

    public void selectPlanning(ListEntityInfo list) throws RemoteException;

    /**
     * This overload adds weeks and days int arrays to the planning selection.
     */
    public void selectPlanning(ListEntityInfo list, int[] weeks, int[] days) throws RemoteException;

    public void openProject(Project project) throws RemoteException;

    public void showMessage(String message) throws RemoteException;

    public void showAlert(String message) throws RemoteException;

    public void refreshActivities() throws RemoteException;

    public void refreshResources() throws RemoteException;

    public void refreshPlanning() throws RemoteException;

    public void showConflicts(InfoConflictGroup group, boolean showImpacts, boolean updateDisplay)
        throws RemoteException;

    public void openBrowser(String url, String target) throws RemoteException;

    /**
     * The only method here that returns a value: the String obtained from the input dialog.
     */
    public String showInputDialog(String message, int messageType) throws RemoteException;
}
