/*
 * Before each test, logs an AdeApi6 in as admin and registers a SessionClientBean for its
 * identifier in the HttpSessionRegister singleton, with an HttpSession whose every call returns
 * null. After each test, it unregisters that identifier. The tests post through
 * KickWebClientCallback and DefaultWebClientCallback to webServerUrl and check, in order, what the
 * bean received.
 */
package com.zalmelin.webcallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.zalmelin.WebAppTestBase;
import com.zalmelin.beans.AdeApi6;
import com.zalmelin.beans.HttpSessionRegister;
import com.zalmelin.beans.SessionClientBean;
import com.zalmelin.server.Identifier;

import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.util.Arrays;

import javax.servlet.http.HttpSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The ClientCallback servlet: what KickWebClientCallback and DefaultWebClientCallback post
 * reaches the client bean registered in HttpSessionRegister for the identifier, the page's
 * SessionClientBean.
 */
public class ClientCallbackServletTest extends WebAppTestBase {
	private AdeApi6 api;
	private String identifier;
	private SessionClientBean clientBean;

	@Before
	public void logInAndRegister() {
		api = new AdeApi6();
		api.setSessionId(newSessionId());
		api.setLogin("admin");
		api.setPassword("admin");
		// The identifier is read before any kick, since a kick clears it on the API, as the first
		// test checks.
		identifier = api.getIdentifier();
		clientBean = new SessionClientBean(api.getSessionId());
		final HttpSession session = (HttpSession) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { HttpSession.class }, (proxy, method, args) -> null);
		HttpSessionRegister.getInstance().registerHttpSession(session, identifier, clientBean);
	}

	@After
	public void unregister() {
		// The register is a singleton, so without this the registration would outlive the test.
		HttpSessionRegister.getInstance().unregisterHttpSession(identifier);
	}

	private Identifier identifier() {
		return new Identifier(1, "admin", identifier);
	}

	@Test
	public void aKickReachesTheRegisteredClientBeanAndEndsTheLogin() throws RemoteException {
		final KickWebClientCallback callback = new KickWebClientCallback();
		callback.setIdentifier(identifier());
		callback.setWebServerUrl(webServerUrl);
		callback.kick();
		assertEquals(Arrays.asList("kick"), clientBean.getReceived());
		assertNull(api.getIdentifier());

		// An identifier nobody registered makes kick throw RemoteException.
		callback.setIdentifier(new Identifier(1, "admin", "nobody-registered"));
		assertThrows(RemoteException.class, callback::kick);
	}

	@Test
	public void aSerializedMessageReachesTheRegisteredClientBean() throws RemoteException {
		final DefaultWebClientCallback callback = new DefaultWebClientCallback();
		callback.setIdentifier(identifier());
		callback.setWebServerUrl(webServerUrl);
		callback.showMessage("Room changed");
		callback.kick();
		// The message arrives with a "message " prefix, and both posts keep their order.
		assertEquals(Arrays.asList("message Room changed", "kick"), clientBean.getReceived());
	}
}
