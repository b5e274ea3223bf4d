/*
 * Stand-in for the scheduling server: not the real server, only what the web tier needs to run
 * against (see StandInServer).
 */
package standin;

import com.zalmelin.beans.settings.ConflictSettings;
import com.zalmelin.errors.InvalidIdentifier;
import com.zalmelin.errors.ProjectNotFoundException;
import com.zalmelin.login.IWebClientCallback;
import com.zalmelin.proxy.ListCourse;
import com.zalmelin.proxy.ListCourseInfo;
import com.zalmelin.proxy.ListEntity;
import com.zalmelin.proxy.ListEntityInfo;
import com.zalmelin.proxy.ListEtEvent;
import com.zalmelin.proxy.ListEtEventInfo;
import com.zalmelin.proxy.ListLink;
import com.zalmelin.proxy.ListLinkInfo;
import com.zalmelin.struct.Course;
import com.zalmelin.struct.Entity;
import com.zalmelin.struct.EtEvent;
import com.zalmelin.struct.links.Link;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.jdom.Element;

/**
 * The remote selecter (RMI name remoteSelecter): the requests that ClientBean sends to
 * the client of a session, named by the session identifier (in place of the server host) and a
 * client id (in place of the port); in the requests about a project ClientBean passes the project
 * id before the client id, and so they are read here. Each request is recorded ({@link #asked})
 * and, when the session was opened with the callback of a web client, handed to that callback
 * (selections, refreshes, messages, browser and input requests), which posts it to the web
 * application. Without a callback, an input dialog waits for the answer given with
 * setInputValue (ClientCalls).
 */
public final class RemoteSelecterCalls {
	/** The requests asked so far, oldest first; the pending input dialogs wait on this list. */
	private static final List<Element> ASKED = new ArrayList<Element>();

	private final Store store;

	/** Serves the requests of the sessions of the store. */
	public RemoteSelecterCalls(final Store store) {
		this.store = store;
	}

	/**
	 * Returns the requests asked for the client of the session, oldest first: elements
	 * {@code <call method identifier client [project] [ids] [weeks] [days] [message] [url]
	 * [target] [inputId] [value]/>}, ids as comma-separated lists, method the name of the remote
	 * method; an input dialog asked of a session without callback has its inputId, and its value
	 * once answered.
	 */
	public static List<Element> asked(final String identifier) {
		synchronized (ASKED) {
			final List<Element> calls = new ArrayList<Element>();
			for (final Element call : ASKED) {
				if (call.getString("identifier").equals(identifier)) {
					calls.add(call);
				}
			}
			return calls;
		}
	}

	/**
	 * Gives the answer to the input dialog of that id asked of the session without a callback,
	 * and wakes the request waiting for it; an unknown id is ignored.
	 */
	static void answer(final String identifier, final long inputId, final String value) {
		synchronized (ASKED) {
			for (final Element call : ASKED) {
				if (call.getString("identifier").equals(identifier) && call.hasAttribute("inputId")
						&& call.getLong("inputId") == inputId && !call.hasAttribute("value")) {
					call.addAttribute("value", value);
					ASKED.notifyAll();
				}
			}
		}
	}

	private Store.Session session(final String identifier) {
		final Store.Session session = store.findSession(identifier);
		if (null == session) {
			throw new InvalidIdentifier("Unknown identifier " + identifier);
		}
		return session;
	}

	/**
	 * Records a request and returns the callback of the session, or null when it has none.
	 *
	 * @throws InvalidIdentifier if no session of that identifier is open
	 */
	private IWebClientCallback record(final Element call, final String identifier, final int clientId) {
		final Store.Session session = session(identifier);
		call.addAttribute("identifier", identifier);
		call.addAttribute("client", clientId);
		synchronized (ASKED) {
			ASKED.add(call);
		}
		return session.getCallback();
	}

	/** Records a selection in a project the user of the session may open. */
	private IWebClientCallback select(final String method, final String identifier, final int clientId,
			final int projectId, final int[] ids) throws ProjectNotFoundException {
		store.project(identifier, projectId);
		final Element call = call(method);
		call.addAttribute("project", projectId);
		call.addAttribute("ids", csv(ids));
		return record(call, identifier, clientId);
	}

	private static Element call(final String method) {
		final Element call = new Element("call");
		call.addAttribute("method", method);
		return call;
	}

	private static String csv(final int[] ids) {
		return null == ids ? "" : Records.csv(IntStream.of(ids).boxed().collect(Collectors.toList()));
	}

	/**
	 * Returns a list of the ids as the callbacks read it: getIds and getOids give the ids,
	 * getObjects objects of the element type whose getId gives their id; other calls are not
	 * offered.
	 */
	private static <T> T list(final Class<T> listType, final Class<?> objectType, final int[] ids) {
		final Object[] objects = (Object[]) Array.newInstance(objectType, ids.length);
		for (int i = 0; i < ids.length; i++) {
			final int id = ids[i];
			objects[i] = Proxy.newProxyInstance(objectType.getClassLoader(), new Class<?>[] { objectType },
					(proxy, method, args) -> {
						if ("getId".equals(method.getName())) {
							return id;
						}
						throw new UnsupportedOperationException("The stand-in does not offer " + method.getName());
					});
		}
		return listType.cast(Proxy.newProxyInstance(listType.getClassLoader(), new Class<?>[] { listType },
				(proxy, method, args) -> {
					switch (method.getName()) {
						case "getIds":
						case "getOids":
							return ids.clone();
						case "getObjects":
							return objects;
						default:
							throw new UnsupportedOperationException("The stand-in does not offer " + method.getName());
					}
				}));
	}

	/**
	 * Selects activities in the client.
	 *
	 * @throws ProjectNotFoundException if there is no such project or the user may not open it
	 */
	public void selectActivity(final String identifier, final int projectId, final int clientId, final int[] ids)
			throws ProjectNotFoundException, RemoteException {
		final IWebClientCallback callback = select("selectActivity", identifier, clientId, projectId, ids);
		if (null != callback) {
			callback.selectActivity(new ListCourseInfo(list(ListCourse.class, Course.class, ids), ids.length));
		}
	}

	/**
	 * Selects events in the client.
	 *
	 * @throws ProjectNotFoundException if there is no such project or the user may not open it
	 */
	public void selectEvents(final String identifier, final int projectId, final int clientId, final int[] ids)
			throws ProjectNotFoundException, RemoteException {
		final IWebClientCallback callback = select("selectEvents", identifier, clientId, projectId, ids);
		if (null != callback) {
			callback.selectEvents(new ListEtEventInfo(list(ListEtEvent.class, EtEvent.class, ids), ids.length));
		}
	}

	/**
	 * Selects resources in the client.
	 *
	 * @throws ProjectNotFoundException if there is no such project or the user may not open it
	 */
	public void selectResources(final String identifier, final int projectId, final int clientId, final int[] ids)
			throws ProjectNotFoundException, RemoteException {
		final IWebClientCallback callback = select("selectResources", identifier, clientId, projectId, ids);
		if (null != callback) {
			callback.selectParticipant(new ListEntityInfo(list(ListEntity.class, Entity.class, ids), ids.length));
		}
	}

	/**
	 * Selects links in the client.
	 *
	 * @throws ProjectNotFoundException if there is no such project or the user may not open it
	 */
	public void selectLink(final String identifier, final int projectId, final int clientId, final int[] ids)
			throws ProjectNotFoundException, RemoteException {
		final IWebClientCallback callback = select("selectLink", identifier, clientId, projectId, ids);
		if (null != callback) {
			callback.selectLink(new ListLinkInfo(list(ListLink.class, Link.class, ids), ids.length));
		}
	}

	/**
	 * Shows the planning of resources in the client.
	 *
	 * @throws ProjectNotFoundException if there is no such project or the user may not open it
	 */
	public void selectPlanning(final String identifier, final int projectId, final int clientId, final int[] ids)
			throws ProjectNotFoundException, RemoteException {
		final IWebClientCallback callback = select("selectPlanning", identifier, clientId, projectId, ids);
		if (null != callback) {
			callback.selectPlanning(new ListEntityInfo(list(ListEntity.class, Entity.class, ids), ids.length));
		}
	}

	/**
	 * Shows the planning of resources in the client, in those weeks and days.
	 *
	 * @throws ProjectNotFoundException if there is no such project or the user may not open it
	 */
	public void selectPlanning(final String identifier, final int projectId, final int clientId, final int[] ids,
			final int[] weeks, final int[] days) throws ProjectNotFoundException, RemoteException {
		store.project(identifier, projectId);
		final Element call = call("selectPlanning");
		call.addAttribute("project", projectId);
		call.addAttribute("ids", csv(ids));
		call.addAttribute("weeks", csv(weeks));
		call.addAttribute("days", csv(days));
		final IWebClientCallback callback = record(call, identifier, clientId);
		if (null != callback) {
			callback.selectPlanning(new ListEntityInfo(list(ListEntity.class, Entity.class, ids), ids.length), weeks, days);
		}
	}

	/** Shows a message in the client. */
	public void showMessage(final String identifier, final int clientId, final String message) throws RemoteException {
		final Element call = call("showMessage");
		call.addAttribute("message", message);
		final IWebClientCallback callback = record(call, identifier, clientId);
		if (null != callback) {
			callback.showMessage(message);
		}
	}

	/** Refreshes the activities of the client. */
	public void refreshActivities(final String identifier, final int clientId) throws RemoteException {
		final IWebClientCallback callback = record(call("refreshActivities"), identifier, clientId);
		if (null != callback) {
			callback.refreshActivities();
		}
	}

	/** Refreshes the resources of the client. */
	public void refreshResources(final String identifier, final int clientId) throws RemoteException {
		final IWebClientCallback callback = record(call("refreshResources"), identifier, clientId);
		if (null != callback) {
			callback.refreshResources();
		}
	}

	/** Refreshes the planning (timetable) of the client. */
	public void refreshPlanning(final String identifier, final int clientId) throws RemoteException {
		final IWebClientCallback callback = record(call("refreshPlanning"), identifier, clientId);
		if (null != callback) {
			callback.refreshPlanning();
		}
	}

	/**
	 * Records the request to show the conflicts of the project; the stand-in works out no
	 * conflicts, so no callback is told.
	 *
	 * @throws ProjectNotFoundException if there is no such project or the user may not open it
	 */
	public void showConflicts(final String identifier, final int projectId, final int clientId,
			final ConflictSettings settings, final ConflictSettings[] allSettings, final boolean showImpacts,
			final boolean updateDisplay) throws ProjectNotFoundException {
		store.project(identifier, projectId);
		final Element call = call("showConflicts");
		call.addAttribute("project", projectId);
		record(call, identifier, clientId);
	}

	/** Opens the url in the browser of the client, in the target window. */
	public void openBrowser(final String identifier, final int clientId, final String url, final String target)
			throws RemoteException {
		final Element call = call("openBrowser");
		call.addAttribute("url", url);
		call.addAttribute("target", target);
		final IWebClientCallback callback = record(call, identifier, clientId);
		if (null != callback) {
			callback.openBrowser(url, target);
		}
	}

	/**
	 * Asks the client for a text and returns it. A web client's callback is asked, with the time
	 * given in seconds as it takes it; otherwise the request gets a new inputId and waits for the
	 * answer (setInputValue) at most timeout milliseconds, as ClientBean gives it, and returns
	 * null when none came.
	 */
	public String showInputDialog(final String identifier, final int clientId, final String message, final int timeout)
			throws RemoteException {
		final Element call = call("showInputDialog");
		call.addAttribute("message", message);
		if (null == session(identifier).getCallback()) {
			call.addAttribute("inputId", store.newId());
		}
		final IWebClientCallback callback = record(call, identifier, clientId);
		if (null != callback) {
			return callback.showInputDialog(message, timeout / 1000);
		}
		final long end = System.currentTimeMillis() + timeout;
		synchronized (ASKED) {
			for (long left = timeout; !call.hasAttribute("value") && left > 0; left = end - System.currentTimeMillis()) {
				try {
					ASKED.wait(left);
				} catch (final InterruptedException e) {
					Thread.currentThread().interrupt();
					break;
				}
			}
			return call.getAttributeValue("value");
		}
	}
}
