/*
 * Stand-in for the scheduling server: not the real server, only what the web tier needs to run
 * against (see StandInServer).
 */
package standin;

import com.zalmelin.beans.XmlMessage;
import com.zalmelin.beans.XmlMessageElement;
import com.zalmelin.errors.InvalidLogin;
import com.zalmelin.login.IWebClientCallback;
import com.zalmelin.security.EncryptedPassword;

import java.net.InetAddress;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Date;

import javax.crypto.spec.DHParameterSpec;

import org.jdom.Element;

/**
 * Remote calls of logging in and sessions, and the server's own properties. The
 * password comes ciphered by EncryptedPassword with the public key of a Diffie-Hellman key pair
 * made at start; it is deciphered and compared with the stored one.
 */
public final class LoginCalls {
	private final Store store;
	private final KeyPair keyPair;

	/** Makes the key pair from the SKIP parameters that EncryptedPassword holds. */
	public LoginCalls(final Store store) {
		this.store = store;
		try {
			final KeyPairGenerator generator = KeyPairGenerator.getInstance("DH");
			generator.initialize(new DHParameterSpec(EncryptedPassword.skip1024Modulus, EncryptedPassword.skip1024Base));
			keyPair = generator.generateKeyPair();
		} catch (final GeneralSecurityException e) {
			throw new IllegalStateException("No Diffie-Hellman key pair: " + e, e);
		}
	}

	/** Returns the encoded public key that clients cipher the password with. */
	public byte[] getPublicKey() {
		return keyPair.getPublic().getEncoded();
	}

	/**
	 * Opens a session for the user and returns its identifier.
	 *
	 * @throws InvalidLogin for an unknown user or a wrong password
	 */
	public String getIdentifier(final String login, final EncryptedPassword password) {
		return store.openSession(checkPassword(login, password), null).getIdentifier();
	}

	/**
	 * Opens a session for the user, keeping the callback of the web client, and returns its
	 * identifier. The web tier's session id and the new-instance flag are not used: every call
	 * opens a session of its own.
	 *
	 * @throws InvalidLogin for an unknown user or a wrong password
	 */
	public String getIdentifier(final String login, final EncryptedPassword password, final String sessionId,
			final IWebClientCallback callback, final InetAddress clientAddress, final boolean newInstance) {
		return ClientCalls.loggedIn(store, store.openSession(checkPassword(login, password), callback)).getIdentifier();
	}

	/**
	 * Opens a session without a password for the user of an open session (the ticket), and
	 * returns the new identifier and the login.
	 *
	 * @throws InvalidLogin (invalid ticket) when no session of that identifier is open or it
	 *         belongs to another user than the login given
	 */
	public String[] getIdentifier(final String login, final String sessionId, final String version,
			final IWebClientCallback callback, final InetAddress clientAddress) {
		final Store.Session ticket = store.findSession(sessionId);
		if (null == ticket || (null != login && !login.equals(ticket.getUser().getString("name")))) {
			throw new InvalidLogin(true);
		}
		final Store.Session session = ClientCalls.loggedIn(store, store.openSession(ticket.getUser(), callback));
		return new String[] { session.getIdentifier(), ticket.getUser().getString("name") };
	}

	private Element checkPassword(final String login, final EncryptedPassword password) {
		final Element user = store.findUser(login);
		if (null == user || null == password) {
			throw new InvalidLogin();
		}
		final String clear;
		try {
			clear = password.decipher(keyPair.getPrivate());
		} catch (final GeneralSecurityException e) {
			throw new InvalidLogin(e);
		}
		synchronized (store) {
			if (!clear.equals(user.getString("password"))) {
				throw new InvalidLogin();
			}
		}
		return user;
	}

	/** Tells whether the session was opened with the callback of a web client. */
	public boolean isWebClientNotifiable(final String identifier) {
		final Store.Session session = store.findSession(identifier);
		return null != session && null != session.getCallback();
	}

	/** Closes the session; an unknown identifier is ignored. */
	public void removeIdentifier(final String identifier) {
		ClientCalls.kick(store.findSession(identifier));
		store.closeSession(identifier);
	}

	/** Tells whether the session is still open; does not count as an access. */
	public boolean pingFromClient(final String identifier) {
		return null != store.findSession(identifier);
	}

	/** Returns the time of the last call of the session; the epoch for a session not open. */
	public Date getLastAccessedTime(final String identifier) {
		final Store.Session session = store.findSession(identifier);
		return null == session ? new Date(0) : session.getLastAccessedTime();
	}

	/** Returns the value of a server property, or null. */
	public String getProperty(final String name) {
		return store.getProperty(name);
	}

	/** Returns {@code <timeZone id="..."/>} with the server's TIMEZONE property. */
	public XmlMessage getServerTimeZoneId() {
		final Element timeZone = new Element("timeZone");
		timeZone.addAttribute("id", store.getProperty("TIMEZONE"));
		return new XmlMessageElement(timeZone);
	}

	/** Returns the server's VERSION property (Server.getVersionId). */
	public String getVersionId() {
		return store.getProperty("VERSION");
	}
}
