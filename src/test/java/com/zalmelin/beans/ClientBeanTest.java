package com.zalmelin.beans;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalmelin.WebAppTestBase;
import com.zalmelin.login.IWebClientCallback;
import com.zalmelin.login.WebSessions;
import com.zalmelin.webcallback.AbstractCallback;
import com.zalmelin.webcallback.DefaultWebClientCallback;
import com.zalmelin.webcallback.IKickHandler;
import com.zalmelin.webcallback.INavQueryHandler;
import com.zalmelin.webcallback.IRefreshViewHandler;
import com.zalmelin.webcallback.IShowMessageHandler;
import com.zalmelin.webcallback.Kick;
import com.zalmelin.webcallback.KickWebClientCallback;
import com.zalmelin.webcallback.NavQuery;
import com.zalmelin.webcallback.RefreshView;
import com.zalmelin.webcallback.ShowMessage;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpSession;

import org.jdom.Element;
import org.junit.After;
import org.junit.Test;

import standin.RemoteSelecterCalls;

/**
 * Job J20: ClientBean's requests reach the client bean of the session registered in
 * HttpSessionRegister, or else the stand-in's remote selecter, which hands them to the callback
 * of a web client; that callback posts them to the ClientCallback servlet, which hands them to
 * the registered bean. Ids and input answers are handed over through the stand-in.
 */
public class ClientBeanTest extends WebAppTestBase {
	/** What the registered client bean was asked: method name and arguments. */
	private final List<String> asked = new CopyOnWriteArrayList<String>();
	/** The callback messages handed to the registered client bean. */
	private final List<AbstractCallback> callbacks = new CopyOnWriteArrayList<AbstractCallback>();
	private final List<String> registered = new ArrayList<String>();

	@After
	public void unregister() {
		for (final String identifier : registered) {
			HttpSessionRegister.getInstance().unregisterHttpSession(identifier);
		}
	}

	/** Connects a new web session of the viewer whose callback posts to the web application; returns its id. */
	private static String connectViewer(final WebSessions sessions, final IWebClientCallback callback) {
		final String sessionId = newSessionId();
		sessions.setLogin(sessionId, "viewer");
		sessions.setPassword(sessionId, "viewer");
		callback.setWebServerUrl(webServerUrl);
		sessions.connect(sessionId, sessionId, "web", callback, InetAddress.getLoopbackAddress(), true);
		return sessionId;
	}

	/**
	 * Registers, for the identifier, a page's client bean that records what it is asked and the
	 * callbacks handed to it, and answers input dialogs with "Bob".
	 */
	private void register(final String identifier) {
		final HttpSession session = (HttpSession) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { HttpSession.class }, (proxy, method, args) -> null);
		final Object bean = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {
				HttpSessionRegister.HttpClientBean.class, IKickHandler.class, INavQueryHandler.class,
				IRefreshViewHandler.class, IShowMessageHandler.class }, (proxy, method, args) -> {
					if (method.getName().startsWith("handle")) {
						callbacks.add((AbstractCallback) args[0]);
					} else {
						asked.add(method.getName() + " " + Arrays.deepToString(args));
					}
					return "showInputDialog".equals(method.getName()) ? "Bob" : null;
				});
		HttpSessionRegister.getInstance().registerHttpSession(session, identifier, (HttpSessionRegister.HttpClientBean) bean);
		registered.add(identifier);
	}

	@Test
	public void requestsReachTheClientBeanRegisteredForTheSession() throws Exception {
		final ClientBean bean = logIn(new ClientBean(), "admin", "admin", 3);
		register(bean.getIdentifier());
		assertTrue(bean.refreshActivities());
		assertTrue(bean.selectEvents(new int[] { 5, 6 }));
		bean.clientShowMessage("Room changed");
		assertEquals("Bob", bean.clientShowInputDialog(-1, "Name?"));
		assertEquals(Arrays.asList("refreshActivities null", "selectEvents [[5, 6]]", "showMessage [Room changed]"),
				asked.subList(0, 3));
		assertTrue(asked.get(3).startsWith("showInputDialog [Name?"));
		assertTrue(RemoteSelecterCalls.asked(bean.getIdentifier()).isEmpty());
	}

	@Test
	public void withoutARegisteredClientBeanRequestsGoToTheRemoteSelecter() throws Exception {
		final ClientBean bean = logIn(new ClientBean(), "admin", "admin", 3);
		final String sessionId = bean.getSessionId();
		assertTrue(bean.selectActivities(new int[] { 7, 8 }));
		assertTrue(bean.refreshTimetable());
		assertTrue(bean.selectPlanning(new int[] { 9 }, new int[] { 1, 2 }, new int[] { 0 }));
		final List<Element> calls = RemoteSelecterCalls.asked(bean.getIdentifier());
		assertEquals("selectActivity", calls.get(0).getString("method"));
		assertEquals(3, calls.get(0).getInt("project"));
		assertEquals("7,8", calls.get(0).getString("ids"));
		assertEquals(-1, calls.get(0).getInt("client"));
		assertEquals("refreshPlanning", calls.get(1).getString("method"));
		assertEquals("1,2", calls.get(2).getString("weeks"));
		assertEquals("0", calls.get(2).getString("days"));

		// the input dialog waits until the answer is given with setInputValue
		final ExecutorService executor = Executors.newSingleThreadExecutor();
		try {
			final Future<String> answer = executor.submit(() -> bean.clientShowInputDialog(-1, "Name?"));
			Element dialog = null;
			for (int i = 0; i < 100 && null == dialog; i++) {
				final List<Element> now = RemoteSelecterCalls.asked(bean.getIdentifier());
				dialog = now.size() > 3 ? now.get(3) : null;
				Thread.sleep(50);
			}
			assertEquals("Name?", dialog.getString("message"));
			assertFalse(answer.isDone());
			final FullAdeApi6 api = new FullAdeApi6();
			api.setSessionId(sessionId);
			api.setInputValue(dialog.getLong("inputId"), "Bob");
			assertEquals("Bob", answer.get(10, TimeUnit.SECONDS));
		} finally {
			executor.shutdownNow();
		}

		// ids stored by one bean are handed once to another
		final FullAdeApi6 api = new FullAdeApi6();
		api.setSessionId(sessionId);
		final long handle = api.storeIds(new int[] { 4, 2, 4 });
		assertArrayEquals(new int[] { 4, 2, 4 }, bean.getIds(handle));
		assertNull(bean.getIds(handle));
	}

	@Test
	public void aWebClientsCallbackPostsToTheClientCallbackServlet() throws Exception {
		final WebSessions sessions = WebSessions.getInstance();
		final String sessionId = connectViewer(sessions, new DefaultWebClientCallback());
		final ClientBean bean = new ClientBean();
		bean.setSessionId(sessionId);
		bean.setProjectId(3);
		final String identifier = bean.getIdentifier();
		register(identifier);

		// client 0 is not the session's own: the requests go through the stand-in to the callback
		assertTrue(bean.selectActivities(0, new int[] { 7, 8 }));
		assertTrue(bean.refreshResources(0));
		bean.clientShowMessage(0, "Room changed");
		assertTrue(asked.isEmpty());
		assertEquals("nav?view=course&treeData=7,8", ((NavQuery) callbacks.get(0)).getQuery());
		assertEquals("resource", ((RefreshView) callbacks.get(1)).getView());
		assertEquals("Room changed", ((ShowMessage) callbacks.get(2)).getMessage());

		// a second login of the user in a browser kicks the first, and so does logging out
		final String secondId = connectViewer(sessions, new KickWebClientCallback());
		assertEquals(identifier, ((Kick) callbacks.get(3)).getIdentifier());
		assertFalse(sessions.getRemote().pingFromClient(identifier));
		final String secondIdentifier = sessions.getIdentifier(secondId);
		register(secondIdentifier);
		sessions.disconnect(secondId);
		assertEquals(secondIdentifier, ((Kick) callbacks.get(4)).getIdentifier());
		assertEquals(5, callbacks.size());
	}
}
