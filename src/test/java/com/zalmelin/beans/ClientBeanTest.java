package com.zalmelin.beans;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalmelin.WebAppTestBase;
import com.zalmelin.login.IWebClientCallback;
import com.zalmelin.login.WebSessions;
import com.zalmelin.webcallback.DefaultWebClientCallback;
import com.zalmelin.webcallback.KickWebClientCallback;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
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
 * ClientBean's requests reach the client bean of the session registered in
 * HttpSessionRegister (the page's SessionClientBean), or else the stand-in's remote selecter,
 * which hands them to the callback of a web client; that callback posts them to the
 * ClientCallback servlet, which hands them to the registered bean. Ids and input answers are
 * handed over through the stand-in.
 */
public class ClientBeanTest extends WebAppTestBase {
	/**
	 * Identifiers registered by a test are unregistered after it, so no registration carries over.
	 */
	private final List<String> registered = new ArrayList<String>();
	/**
	 * A single thread runs the one blocking question a test asks. shutdownNow in unregister
	 * interrupts a question left waiting.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	@After
	public void unregister() {
		executor.shutdownNow();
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

	/** Registers the page's client bean for the identifier of the web session, as the page does. */
	private SessionClientBean register(final String sessionId) {
		// Every call on this proxy returns null, so an HttpSession method returning a primitive
		// would throw.
		final HttpSession session = (HttpSession) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { HttpSession.class }, (proxy, method, args) -> null);
		final SessionClientBean client = new SessionClientBean(sessionId);
		// The bean is registered under the web session's identifier, not under its session id.
		final String identifier = WebSessions.getInstance().getIdentifier(sessionId);
		HttpSessionRegister.getInstance().registerHttpSession(session, identifier, client);
		registered.add(identifier);
		return client;
	}

	/** Asks the question in the background; returns the answer to come once the question waits. */
	private Future<String> ask(final Callable<String> question, final Map<Long, ?> waiting) throws InterruptedException {
		final Future<String> answer = executor.submit(question);
		// The loop polls for up to 100 × 50 ms = 5 s until the question waits. The assertion then
		// shows that the question blocks for its answer.
		for (int i = 0; i < 100 && waiting.isEmpty(); i++) {
			Thread.sleep(50);
		}
		assertFalse(answer.isDone());
		return answer;
	}

	@Test
	public void requestsReachTheClientBeanRegisteredForTheSession() throws Exception {
		final ClientBean bean = logIn(new ClientBean(), "admin", "admin", 3);
		final SessionClientBean client = register(bean.getSessionId());
		assertTrue(bean.refreshActivities());
		assertTrue(bean.selectEvents(new int[] { 5, 6 }));
		bean.clientShowMessage("Room changed");
		final Future<String> answer = ask(() -> bean.clientShowInputDialog(-1, "Name?"), client.getQuestions());
		// The input id is the key of the only question waiting.
		final long inputId = client.getQuestions().keySet().iterator().next();
		assertEquals("Name?", client.getQuestions().get(inputId));
		assertTrue(client.setInputValue(inputId, "Bob"));
		assertEquals("Bob", answer.get(10, TimeUnit.SECONDS));
		assertEquals(Arrays.asList("refresh course", "selectEvents [5, 6]", "message Room changed"), client.getReceived());
		// With a bean registered, the request never reaches the remote selecter.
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
		// A request given no client carries client -1.
		assertEquals(-1, calls.get(0).getInt("client"));
		assertEquals("refreshPlanning", calls.get(1).getString("method"));
		assertEquals("1,2", calls.get(2).getString("weeks"));
		assertEquals("0", calls.get(2).getString("days"));

		// the input dialog waits until the answer is given with setInputValue
		final Future<String> answer = executor.submit(() -> bean.clientShowInputDialog(-1, "Name?"));
		Element dialog = null;
		for (int i = 0; i < 100 && null == dialog; i++) {
			final List<Element> now = RemoteSelecterCalls.asked(bean.getIdentifier());
			// The dialog is the fourth call. If it never arrives, dialog stays null and the next
			// assertion throws.
			dialog = now.size() > 3 ? now.get(3) : null;
			Thread.sleep(50);
		}
		assertEquals("Name?", dialog.getString("message"));
		assertFalse(answer.isDone());
		final FullAdeApi6 api = new FullAdeApi6();
		api.setSessionId(sessionId);
		// The answer comes from another bean that shares only the session id.
		api.setInputValue(dialog.getLong("inputId"), "Bob");
		assertEquals("Bob", answer.get(10, TimeUnit.SECONDS));

		// ids stored by one bean are handed once to another
		final long handle = api.storeIds(new int[] { 4, 2, 4 });
		// Order and duplicates are kept. The second read returns null because a handle is handed
		// out once.
		assertArrayEquals(new int[] { 4, 2, 4 }, bean.getIds(handle));
		assertNull(bean.getIds(handle));
	}

	@Test
	public void aWebClientsCallbackPostsToTheClientCallbackServlet() throws Exception {
		final WebSessions sessions = WebSessions.getInstance();
		final String sessionId = connectViewer(sessions, new DefaultWebClientCallback());
		final String identifier = sessions.getIdentifier(sessionId);
		final SessionClientBean client = register(sessionId);
		// another web session of the same identifier asks the page
		final ClientBean bean = new ClientBean();
		bean.setSessionId(newSessionId());
		bean.setIdentifier(identifier);
		bean.setProjectId(3);

		// client 0 is not the session's own: the requests go through the stand-in to the callback
		assertTrue(bean.selectActivities(0, new int[] { 7, 8 }));
		assertTrue(bean.refreshResources(0));
		bean.clientShowMessage(0, "Room changed");
		// Requests that went through the callback and the servlet arrive in the page's form, such
		// as "nav?view=course&treeData=7,8".
		assertEquals(Arrays.asList("nav?view=course&treeData=7,8", "refresh resource", "message Room changed"),
				client.getReceived());
		// the server's question is answered, as on the page, through the server
		final Future<String> answer = ask(() -> bean.clientShowInputDialog(0, "Name?"), client.getQuestions());
		final long inputId = client.getQuestions().keySet().iterator().next();
		// The bean refuses the answer to a question that came through the server. It must go back
		// through the server under the session id.
		assertFalse(client.setInputValue(inputId, "Bob"));
		final FullAdeApi6 api = new FullAdeApi6();
		api.setSessionId(sessionId);
		api.setInputValue(inputId, "Bob");
		assertEquals("Bob", answer.get(10, TimeUnit.SECONDS));

		// a second login of the user in a browser kicks the first, ending its login, and so does logging out
		final String secondId = connectViewer(sessions, new KickWebClientCallback());
		// The first session receives "kick" as its fourth message, loses its identifier and no
		// longer answers pings.
		assertEquals("kick", client.getReceived().get(3));
		assertNull(sessions.getIdentifier(sessionId));
		assertFalse(sessions.getRemote().pingFromClient(identifier));
		final SessionClientBean second = register(secondId);
		sessions.disconnect(secondId);
		// Disconnecting sends "kick" only to the second session's bean, so the first still holds 4
		// messages.
		assertEquals(Arrays.asList("kick"), second.getReceived());
		assertEquals(4, client.getReceived().size());
	}
}
