/*
 * Checks the listeners the base class holds by calling them directly instead of through a
 * container. A Tree bean registers in Collectable as soon as it gets a session id; destroying one
 * session must drop only that session's bean. Stopping the web application must end the thread
 * named "ADE Web Collector" within five seconds and drop all data, and a bean registered
 * afterwards must start a collector again.
 */
package com.zalmelin.beans.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalmelin.WebAppTestBase;
import com.zalmelin.beans.Tree;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.EventListener;

import javax.servlet.ServletContextListener;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.junit.Test;

/**
 * The session listener of web.xml: when the container destroys a session, the Collectable data
 * registered for its id is dropped; when it stops the web application, the collector thread ends.
 */
public class SessionListenerTest extends WebAppTestBase {

	@Test
	public void aDestroyedSessionsDataIsDropped() {
		final String sessionId = newSessionId();
		final Tree tree = new Tree();
		tree.setSessionId(sessionId);
		final Tree other = new Tree();
		other.setSessionId(newSessionId());
		// Setting the session id alone is enough to register the tree.
		assertTrue(Arrays.asList(Collectable.getAllObjects()).contains(tree));

		// The proxy answers getId with the session id and null for any other method, so the test
		// depends on the listener reading only the id.
		final HttpSession session = (HttpSession) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { HttpSession.class }, (proxy, method, args) -> "getId".equals(method.getName()) ? sessionId : null);
		// Keeps the test from passing when no session listener is present at all.
		boolean registered = false;
		for (final EventListener listener : listeners) {
			if (listener instanceof HttpSessionListener) {
				((HttpSessionListener) listener).sessionDestroyed(new HttpSessionEvent(session));
				registered = true;
			}
		}

		assertTrue(registered);
		assertFalse(Arrays.asList(Collectable.getAllObjects()).contains(tree));
		assertTrue(Arrays.asList(Collectable.getAllObjects()).contains(other));
	}

	@Test
	public void theStoppedWebApplicationEndsTheCollectorAndDropsTheData() throws Exception {
		final Tree tree = new Tree();
		tree.setSessionId(newSessionId());
		final Thread collector = collector();
		for (final EventListener listener : listeners) {
			if (listener instanceof ServletContextListener) {
				((ServletContextListener) listener).contextDestroyed(null);
			}
		}
		// The bounded join makes a collector that never stops fail the next assertion instead of
		// hanging the test.
		collector.join(5000);
		assertFalse(collector.isAlive());
		assertEquals(0, Collectable.getAllObjects().length);
		// a web application started again collects again
		tree.setSessionId(newSessionId());
		assertTrue(collector().isAlive());
	}

	/**
	 * Finds the collector by thread name; get() throws when no such thread runs.
	 */
	private static Thread collector() {
		return Thread.getAllStackTraces().keySet().stream().filter(thread -> "ADE Web Collector".equals(thread.getName()))
				.findFirst().get();
	}
}
