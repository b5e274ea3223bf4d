/*
 * Implements the web client callback but acts only on `kick`. That method posts to the callback
 * URL with the identifier given in the query string. Every other notification does nothing, and
 * `showInputDialog` returns null. `setIdentifier` and `setWebServerUrl` must run before `kick`,
 * because it reads both values.
 */
package com.zalmelin.webcallback;

import com.zalmelin.javaengine.InfoConflictGroup;
import com.zalmelin.login.IWebClientCallback;
import com.zalmelin.misc.HttpUrlParam;
import com.zalmelin.misc.HttpUtils;
import com.zalmelin.proxy.ListCourseInfo;
import com.zalmelin.proxy.ListEntityInfo;
import com.zalmelin.proxy.ListEtEventInfo;
import com.zalmelin.proxy.ListLinkInfo;
import com.zalmelin.server.Identifier;
import com.zalmelin.struct.Project;

import java.rmi.RemoteException;

/**
 * Web client callback that only forwards kick requests
 *
 */
public class KickWebClientCallback implements IWebClientCallback { 
	private static final long serialVersionUID = -1732617020002884215L;
	
	private Identifier identifier;
	private String callbackUrl;

	public Identifier getIdentifier() {
		return identifier;
	}

	@Override
	public void setIdentifier(Identifier id) {
		this.identifier = id;
	}
	/** Set the calback url to be used for this client */
	@Override
	public void setWebServerUrl(String val) {
		// A null argument keeps the previous URL. Either "base" or "base/" becomes
		// "base/ClientCallback".
		if (val == null) return;
		
		this.callbackUrl = val;
		
		if (!callbackUrl.endsWith("/")) {
			callbackUrl = callbackUrl + "/ClientCallback";
		} else {
			callbackUrl = callbackUrl + "ClientCallback";
		}
	}
	/** Returns the callback url*/
	public String getCallbackUrl() {
		return callbackUrl;
	}


	/**
	 * This method and the other empty overrides below only satisfy the interface, so the server's
	 * calls to them have no effect here.
	 */
	@Override
	public void notifySettingsChange(int[] arg0, int[] arg1, String[] arg2, String[] arg3, String[] arg4, int arg5)
			throws RemoteException {
		//Nothing
		
	}

	@Override
	public void showMessage(String arg0) throws RemoteException {
		//Nothing
		
	}

	@Override
	public void kick() throws RemoteException {
		// The kick travels in the URL rather than in a message body. For example, it posts to
		// "base/ClientCallback?kick=true&identifier=ID", where ID is `getIdentifierString()`. A
		// null identifier makes this method throw `NullPointerException`.
		String url = getCallbackUrl();
		url += "?kick=true&identifier=";
		url += getIdentifier().getIdentifierString();
		HttpUtils.post(new HttpUrlParam(url,""));
	}

	@Override
	public void selectEvents(ListEtEventInfo arg0) throws RemoteException {
		//Nothing
		
	}

	@Override
	public void selectActivity(ListCourseInfo arg0) throws RemoteException {
		//Nothing
		
	}

	@Override
	public void selectParticipant(ListEntityInfo arg0) throws RemoteException {
		//Nothing
		
	}

	@Override
	public void selectLink(ListLinkInfo arg0) throws RemoteException {
		//Nothing
		
	}

	@Override
	public void selectPlanning(ListEntityInfo arg0) throws RemoteException {
		//Nothing
		
	}

	@Override
	public void selectPlanning(ListEntityInfo arg0, int[] arg1, int[] arg2) throws RemoteException {
		//Nothing
		
	}

	@Override
	public void openProject(Project arg0) throws RemoteException {
		//Nothing
		
	}

	@Override
	public void showAlert(String arg0) throws RemoteException {
		//Nothing
		
	}

	@Override
	public void refreshActivities() throws RemoteException {
		//Nothing
		
	}

	@Override
	public void refreshResources() throws RemoteException {
		//Nothing
		
	}

	@Override
	public void refreshPlanning() throws RemoteException {
		//Nothing
		
	}

	@Override
	public void showConflicts(InfoConflictGroup arg0, boolean arg1, boolean arg2) throws RemoteException {
		//Nothing
		
	}

	@Override
	public void openBrowser(String arg0, String arg1) throws RemoteException {
		//Nothing
		
	}

	@Override
	public String showInputDialog(String arg0, int arg1) throws RemoteException {
		// Returns at once without prompting, so callers get null rather than the "" that the
		// default callback returns on timeout.
		return null;
	}

	@Override
	public void setInputValue(long arg0, String arg1) {
		//Nothing
		
	}
	

}
