/*
 * Implements the web client callback by turning each server-side notification into an HTTP POST to
 * one callback URL. Each message object carries the client's identifier string. Selection methods
 * build a "nav?view=…" query in which the selected ids are joined by commas. `showInputDialog` is
 * the one method that waits for an answer: it parks a buffer in a concurrent map under a numeric
 * id, posts the prompt, and blocks. `setInputValue`, called later with the same id, fills that
 * buffer and wakes the waiter. Both `setIdentifier` and one of the URL setters must run before any
 * notification, because every post reads `identifier` and `callbackUrl`.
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
import com.zalmelin.struct.Course;
import com.zalmelin.struct.Entity;
import com.zalmelin.struct.EtEvent;
import com.zalmelin.struct.Project;

import java.rmi.RemoteException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Class utilized by server for transmit action from the client to an external HTTP agent
 *
 */
public class DefaultWebClientCallback implements IWebClientCallback {
	private static final long serialVersionUID = 1916812231112597414L;
	
	/**
	 * Must be set through `setIdentifier` before any notification method runs. Each of them
	 * dereferences it, so a null value makes them throw `NullPointerException`.
	 */
	private Identifier identifier;
	private String callbackUrl;
	/**
	 * Holds pending input prompts, keyed by the id sent in `ShowInput`. It is a concurrent map
	 * because the waiting thread and the thread calling `setInputValue` touch it at the same time.
	 */
	private Map<Long,StringBuffer> inputMap;

	public DefaultWebClientCallback() {
		inputMap = new ConcurrentHashMap<Long,StringBuffer>();
		
		identifier=null;
		callbackUrl = null;
	}

	/**
	 * Every method except `showConflicts` posts through this method, so a subclass can redirect
	 * them by overriding it.
	 */
	protected HttpUrlParam getHttpCallbackUrl() {
		return new HttpUrlParam(callbackUrl, "");

	}

	
	@Override
	public void notifySettingsChange(int[] years, int[] weeks, String[] users, String[] labels, String[] slots, int granularity) throws RemoteException {
		// Fills a `ChangeSettings` message from the parameters and posts it in one call. The
		// `users` argument is not copied into the message.
		ChangeSettings cs = new ChangeSettings(identifier.getIdentifierString());
		cs.setYears(years);
		cs.setMonths(weeks);
		cs.setDays(labels);
		cs.setSlots(slots);
		cs.setGranularity(granularity);
		HttpUtils.post(getHttpCallbackUrl(), cs);
	
	}

	@Override
	public void showMessage(String message) throws RemoteException {
		HttpUtils.post(getHttpCallbackUrl(), new ShowMessage(identifier.getIdentifierString(), message));
		
	}

	@Override
	public void kick() throws RemoteException {
		HttpUtils.post(getHttpCallbackUrl(), new Kick(identifier.getIdentifierString()));
		
	}

	public Identifier getIdentifier() {
		return identifier;
	}

	@Override
	public void setIdentifier(Identifier id) {
		this.identifier = id;
	}

	public String getCallbackUrl() {
		return callbackUrl;
	}

	/**
	 * Stores the value as given. Unlike `setWebServerUrl`, it does not append "ClientCallback".
	 */
	public void setCallbackUrl(String callbackUrl) {
		this.callbackUrl = callbackUrl;
	}

	@Override
	public void selectEvents(ListEtEventInfo list) throws RemoteException {
		// For example, events with ids 4, 7 and 9 produce "nav?view=plan&event=4,7,9". An empty
		// list posts just "nav?view=plan".
		StringBuffer queryBuff = new StringBuffer("nav?view=plan");

		// get array of displayed item ids
		EtEvent[] items = list.getObjects();
		// set selected item ids
		
		if (items.length > 0) {
			queryBuff.append("&").append("event").append("=");
			int end = items.length - 1;
			// Writes every id but the last with a trailing comma, then the last id on its own, so
			// the list never ends with a comma.
			for (int i=0; i<end; i++) {
				queryBuff.append(items[i].getId()).append(",");
			}
			
			queryBuff.append(items[items.length-1].getId());
		}

		HttpUtils.post(this.getHttpCallbackUrl(), new NavQuery(this.identifier.getIdentifierString(), queryBuff.toString()));
	}

	@Override
	public void selectActivity(ListCourseInfo list) throws RemoteException {
		StringBuffer queryBuff = new StringBuffer("nav?view=course");

		// get array of displayed item ids
		Course[] items = list.getObjects();
		// set selected item ids
	
		if (items.length > 0) {
			queryBuff.append("&").append("treeData").append("=");
			int end = items.length - 1;
			for (int i=0; i<end; i++) {
				queryBuff.append(items[i].getId()).append(",");
			}
			
			queryBuff.append(items[items.length-1].getId());
		}

		HttpUtils.post(this.getHttpCallbackUrl(), new NavQuery(this.identifier.getIdentifierString(), queryBuff.toString()));

	}

	@Override
	public void selectParticipant(ListEntityInfo list) throws RemoteException {
		StringBuffer queryBuff = new StringBuffer("nav?view=resource");

		// get array of displayed item ids
		Entity[] items = list.getObjects();
		// set selected item ids
		
		if (items.length > 0) {
			queryBuff.append("&").append("treeData").append("=");
			int end = items.length - 1;
			for (int i=0; i<end; i++) {
				queryBuff.append(items[i].getId()).append(",");
			}
			
			queryBuff.append(items[items.length-1].getId());
		}

		HttpUtils.post(this.getHttpCallbackUrl(), new NavQuery(this.identifier.getIdentifierString(), queryBuff.toString()));

	}

	@Override
	public void selectLink(ListLinkInfo list) throws RemoteException {

			StringBuffer queryBuff = new StringBuffer("nav?view=link");

			// get array of displayed item ids
			int[] items = list.getListLockable().getIds();
			// set selected item ids
			
			if (items.length > 0) {
				queryBuff.append("&").append("link").append("=");
				int end = items.length - 1;
				for (int i=0; i<end; i++) {
					queryBuff.append(items[i]).append(",");
				}
				
				queryBuff.append(items[items.length-1]);
			}

			HttpUtils.post(this.getHttpCallbackUrl(), new NavQuery(this.identifier.getIdentifierString(), queryBuff.toString()));

			

	}

	@Override
	public void selectPlanning(ListEntityInfo list) throws RemoteException {
		// Passes null weeks and days, so only the `treeData` part of the query is built.
		this.selectPlanning(list, null, null);
	}

	@Override
	public void selectPlanning(ListEntityInfo list, int[] weeks, int[] days) throws RemoteException {
	
			StringBuffer queryBuff = new StringBuffer("nav?view=plan");

			// get array of displayed item ids
			Entity[] items = list.getObjects();
			// set selected item ids
			
			if (items.length > 0) {
				queryBuff.append("&").append("treeData").append("=");
				int end = items.length - 1;
				for (int i=0; i<end; i++) {
					queryBuff.append(items[i].getId()).append(",");
				}
				queryBuff.append(items[items.length-1].getId());
			}
			
			// set selected week ids
			
			if (weeks != null && weeks.length > 0) {
				queryBuff.append("&").append("week").append("=");
				int end = weeks.length - 1;
				for (int i=0; i<end; i++) {
					queryBuff.append(weeks[i]).append(",");
				}
				queryBuff.append(weeks[weeks.length-1]);
			}
			
			// set selected day ids
			
			if (days != null && days.length > 0) {
				queryBuff.append("&").append("day").append("=");
				int end = days.length - 1;
				for (int i=0; i<end; i++) {
					queryBuff.append(days[i]).append(",");
				}
				queryBuff.append(days[days.length-1]);
			}
HttpUtils.post(this.getHttpCallbackUrl(), new NavQuery(this.identifier.getIdentifierString(), queryBuff.toString()));
			

	
		
		
	}

	@Override
	public void openProject(Project p) throws RemoteException {
		HttpUtils.post(this.getHttpCallbackUrl(), new OpenProject(this.identifier.getIdentifierString(), p.getId(), p.getName()));
	
		
	}

	@Override
	public void showAlert(String message) throws RemoteException {
		HttpUtils.post(this.getHttpCallbackUrl(), new ShowAlert(this.identifier.getIdentifierString(), message));
		
	}

	@Override
	public void refreshActivities() throws RemoteException {
		HttpUtils.post(this.getHttpCallbackUrl(), new RefreshView(this.identifier.getIdentifierString(), "course"));
		
	}

	@Override
	public void refreshResources() throws RemoteException {
		HttpUtils.post(this.getHttpCallbackUrl(), new RefreshView(this.identifier.getIdentifierString(), "resource"));
		
	}

	@Override
	public void refreshPlanning() throws RemoteException {
		HttpUtils.post(this.getHttpCallbackUrl(), new RefreshView(this.identifier.getIdentifierString(), "plan"));
	
		
	}

	@Override
	public void showConflicts(InfoConflictGroup in, boolean t, boolean t1) throws RemoteException {
		ShowConflicts sc = new ShowConflicts(this.getIdentifier().getIdentifierString(), in, t, t1);
		
		// Builds the URL directly instead of calling `getHttpCallbackUrl`, so an override of that
		// method does not affect this post.
		HttpUrlParam hup = new HttpUrlParam(callbackUrl,""); 
		HttpUtils.post(hup, sc);
		
	}

	@Override
	public void openBrowser(String url, String windowName) throws RemoteException {

		HttpUtils.post(this.getHttpCallbackUrl(), new BrowseQuery(this.identifier.getIdentifierString(), url, windowName));
		
	}

	@Override
	public String showInputDialog(String arg0, int timeoutSec) throws RemoteException {
		// The current time in milliseconds is the key under which the web side must send its
		// answer back to `setInputValue`.
		long id = System.currentTimeMillis();
		final StringBuffer buff = new StringBuffer();
		// The buffer is registered before the post, so an answer that arrives quickly can already
		// find it in the map.
		inputMap.put(id, buff);
		HttpUtils.post(this.getHttpCallbackUrl(), new ShowInput(this.identifier.getIdentifierString(), arg0, id));
		//Wait for web response
		synchronized(buff) {
			try {
				// `timeoutSec` is turned into milliseconds. Under `Object.wait` rules, 0 waits
				// with no time limit and a negative value throws `IllegalArgumentException`. An
				// interruption simply ends the wait.
				buff.wait(1000*timeoutSec);
			} catch (InterruptedException e2) {
				//Timeout or interruption
			}
		} 
		//Remove from map
		inputMap.remove(id);
		// Returns whatever `setInputValue` appended. If no answer came before the timeout, the
		// buffer is still empty and "" is returned.
		return buff.toString();
	}

	@Override
	public void setInputValue(long id, String value) {
		//Retrieve buff from Map
		StringBuffer buff = inputMap.remove(id);
		if(buff != null) {
			//Notify Thread that is waiting for web response
			synchronized(buff) {
				buff.append(value);
				// Appends before `notify` while holding the buffer's lock, so the woken thread
				// always sees the value when it reads the buffer.
				buff.notify();
			}
		}
	}
	
	/** Set the calback url to be used for this client */
	@Override
	public void setWebServerUrl(String val) {
		// A null argument leaves the current URL unchanged.
		if (val == null) return;
		
		this.callbackUrl = val;
		
		// Adds a separator only when one is missing, so "base" and "base/" both become
		// "base/ClientCallback".
		if (!callbackUrl.endsWith("/")) {
			callbackUrl = callbackUrl + "/ClientCallback";
		} else {
			callbackUrl = callbackUrl + "ClientCallback";
		}
	}

	

}
