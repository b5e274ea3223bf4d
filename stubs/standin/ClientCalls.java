/*
 * Stand-in for the scheduling server: not the real server, only what the web tier needs to run
 * against (see StandInServer).
 */
package standin;

import com.zalmelin.errors.InvalidIdentifier;
import com.zalmelin.login.IWebClientCallback;
import com.zalmelin.server.Identifier;

import java.rmi.RemoteException;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.jdom.Element;

/**
 * Remote calls between the web tier and its clients: ids handed over under a handle
 * (storeIds, getIds; root element idLists), answers to input dialogs (setInputValue), and the
 * callbacks of web clients told of their session: {@link #loggedIn} and {@link #kick}, called by
 * LoginCalls.
 */
public final class ClientCalls {
	private final Store store;

	/** Serves the calls with the data of the store. */
	public ClientCalls(final Store store) {
		this.store = store;
	}

	/**
	 * Keeps the ids, in order, under a new handle ({@code <idList id ids/>} in idLists) and
	 * returns the handle.
	 */
	public long storeIds(final int[] ids) {
		synchronized (store) {
			final Element list = new Element("idList");
			list.addAttribute("id", store.newId());
			list.addAttribute("ids", Records.csv(IntStream.of(ids).boxed().collect(Collectors.toList())));
			Records.child(store.getRoot(), "idLists").addChild(list);
			return list.getInt("id");
		}
	}

	/**
	 * Returns the ids kept under the handle and forgets them, so each handle gives its ids once;
	 * null for a handle not given or already used.
	 */
	public int[] getIds(final long handle) {
		synchronized (store) {
			final List<Element> lists = Records.child(store.getRoot(), "idLists").getChildren();
			for (final Element list : lists) {
				if (list.getInt("id") == handle) {
					lists.remove(list);
					return Store.ids(list.getString("ids")).stream().mapToInt(Integer::intValue).toArray();
				}
			}
			return null;
		}
	}

	/**
	 * Gives the answer to the input dialog of that id asked of the client of the session: to the
	 * callback of a web client, which asked it, or else to the request waiting in the remote
	 * selecter (RemoteSelecterCalls.showInputDialog).
	 *
	 * @throws InvalidIdentifier if no session of that identifier is open
	 */
	public void setInputValue(final String identifier, final long inputId, final String value) {
		store.user(identifier);
		final IWebClientCallback callback = store.findSession(identifier).getCallback();
		if (null != callback) {
			callback.setInputValue(inputId, value);
		} else {
			RemoteSelecterCalls.answer(identifier, inputId, value);
		}
	}

	/**
	 * When the session was opened with the callback of a web client: tells the callback the
	 * identifier of its session, and closes the other sessions of the same user that have a
	 * callback, kicking their clients (a second login of the user in a browser). Returns the
	 * session.
	 */
	static Store.Session loggedIn(final Store store, final Store.Session session) {
		final IWebClientCallback callback = session.getCallback();
		if (null != callback) {
			final Element user = session.getUser();
			synchronized (store) {
				callback.setIdentifier(new Identifier(user.getInt("id"), user.getString("name"), session.getIdentifier()));
			}
			for (final Store.Session other : store.sessionsOf(user)) {
				if (other != session && null != other.getCallback()) {
					store.closeSession(other.getIdentifier());
					kick(other);
				}
			}
		}
		return session;
	}

	/**
	 * Kicks the client of the session, if the session has the callback of a web client; a client
	 * that cannot be reached is gone already, so its failure is not passed on.
	 */
	static void kick(final Store.Session session) {
		if (null != session && null != session.getCallback()) {
			try {
				session.getCallback().kick();
			} catch (final RemoteException e) {
				// the client is gone: there is no one left to tell
			}
		}
	}
}
