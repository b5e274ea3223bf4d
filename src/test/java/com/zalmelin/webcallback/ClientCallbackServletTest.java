package com.zalmelin.webcallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.zalmelin.WebAppTestBase;
import com.zalmelin.beans.AdeApi6;
import com.zalmelin.beans.HttpSessionRegister;
import com.zalmelin.server.Identifier;

import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The ClientCallback servlet: what KickWebClientCallback and DefaultWebClientCallback post
 * reaches the client bean registered in HttpSessionRegister for the identifier.
 */
public class ClientCallbackServletTest extends WebAppTestBase {
	private AdeApi6 api;
	private final RecordingClientBean clientBean = new RecordingClientBean();

	@Before
	public void logInAndRegister() {
		api = new AdeApi6();
		api.setSessionId(newSessionId());
		api.setLogin("admin");
		api.setPassword("admin");
		final HttpSession session = (HttpSession) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { HttpSession.class }, (proxy, method, args) -> null);
		HttpSessionRegister.getInstance().registerHttpSession(session, api.getIdentifier(), clientBean);
	}

	@After
	public void unregister() {
		HttpSessionRegister.getInstance().unregisterHttpSession(api.getIdentifier());
	}

	private Identifier identifier() {
		return new Identifier(1, "admin", api.getIdentifier());
	}

	@Test
	public void aKickReachesTheRegisteredClientBean() throws RemoteException {
		final KickWebClientCallback callback = new KickWebClientCallback();
		callback.setIdentifier(identifier());
		callback.setWebServerUrl(webServerUrl);
		callback.kick();
		assertEquals(1, clientBean.received.size());
		assertTrue(clientBean.received.get(0) instanceof Kick);
		assertEquals(api.getIdentifier(), clientBean.received.get(0).getIdentifier());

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
		assertEquals(2, clientBean.received.size());
		assertEquals("Room changed", ((ShowMessage) clientBean.received.get(0)).getMessage());
		assertTrue(clientBean.received.get(1) instanceof Kick);
	}

	/** A page's client bean that records the kicks and messages handed to it. */
	private static final class RecordingClientBean implements HttpSessionRegister.HttpClientBean, IKickHandler,
			IShowMessageHandler {
		final List<AbstractCallback> received = new ArrayList<AbstractCallback>();

		@Override
		public void handleKick(final Kick query) {
			received.add(query);
		}

		@Override
		public void handleShowMessage(final ShowMessage query) {
			received.add(query);
		}

		@Override public void refreshActivities() { }
		@Override public void refreshResources() { }
		@Override public void refreshTimetable() { }
		@Override public void selectActivities(final int[] ids) { }
		@Override public void selectResources(final int[] ids) { }
		@Override public void selectEvents(final int[] ids) { }
		@Override public void selectPlanning(final int[] ids) { }
		@Override public void selectPlanning(final int[] eventIds, final int[] resourceIds, final int[] activityIds) { }
		@Override public void selectLinks(final int[] ids) { }
		@Override public void showMessage(final String message) { }
		@Override public void showAlert(final String message) { }
		@Override public void openBrowser(final String url, final String target) { }
		@Override public String showInputDialog(final String message, final int timeoutSeconds) { return null; }
		@Override public boolean setInputValue(final long inputId, final String result) { return false; }
	}
}
