/*
 * Checks TriggerAction.triggerAction against RMIProxy objects built with java.lang.reflect.Proxy:
 * one records each TriggerAction it receives, the other throws a RemoteException. The first test
 * checks the action type, client flag and argument carried by each action. The second checks that
 * the failure reaches the logger named after TriggerAction at SEVERE and does not escape the call.
 */
package com.zalmelin.triggers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalmelin.proxy.RMIProxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;

/**
 * TriggerAction.triggerAction sends the action built from the AdeAction code through
 * the RMIProxy its caller hands in, and logs a failure instead of passing it on.
 */
public class TriggerActionTest {

	/**
	 * Every RMIProxy method call goes to the handler, so a test sees exactly what triggerAction
	 * sends.
	 */
	private static RMIProxy proxy(final InvocationHandler handler) {
		return (RMIProxy) Proxy.newProxyInstance(RMIProxy.class.getClassLoader(), new Class<?>[] { RMIProxy.class }, handler);
	}

	@Test
	public void theActionIsSentThroughTheCallersProxy() {
		final List<TriggerAction> sent = new ArrayList<TriggerAction>();
		final RMIProxy proxy = proxy((p, method, args) -> {
			assertEquals("triggerAction", method.getName());
			sent.add((TriggerAction) args[0]);
			return null;
		});
		// The String argument comes back from getArgNew and the long one from getArgUID; true here
		// comes back from isClient.
		TriggerAction.triggerAction(proxy, AdeAction.UPDATE_ACTIVITY, true, "activity 12");
		TriggerAction.triggerAction(proxy, AdeAction.DELETE_EVENT, false, 42L);

		assertEquals(2, sent.size());
		assertEquals(AdeAction.UPDATE_ACTIVITY, sent.get(0).getActionType());
		assertTrue(sent.get(0).isClient());
		assertEquals("activity 12", sent.get(0).getArgNew());
		assertEquals(AdeAction.DELETE_EVENT, sent.get(1).getActionType());
		assertEquals(42L, sent.get(1).getArgUID());
	}

	@Test
	public void aFailureIsLoggedAndNotPassedOn() {
		final List<LogRecord> logged = new ArrayList<LogRecord>();
		final Handler handler = new Handler() {
			@Override
			public void publish(final LogRecord record) {
				logged.add(record);
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		};
		// The handler is removed in finally so that later tests using this logger do not add to
		// this list.
		final Logger logger = Logger.getLogger("com.zalmelin.triggers.TriggerAction");
		logger.addHandler(handler);
		try {
			TriggerAction.triggerAction(proxy((p, method, args) -> {
				throw new RemoteException("server gone");
			}), AdeAction.CREATE_EVENT, false, "event 5");
		} finally {
			logger.removeHandler(handler);
		}
		assertEquals(1, logged.size());
		assertEquals(Level.SEVERE, logged.get(0).getLevel());
		assertEquals("server gone", logged.get(0).getThrown().getMessage());
	}
}
