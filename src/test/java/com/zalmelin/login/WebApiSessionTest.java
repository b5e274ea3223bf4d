package com.zalmelin.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.zalmelin.StandInTestBase;
import com.zalmelin.beans.AdeWebApi;

import org.junit.Test;

/**
 * Sessions of the web API: a session from newSessionWebApi logs in like any bean, and
 * is dropped once unused for longer than WEB_API_TIME_SESSION minutes.
 */
public class WebApiSessionTest extends StandInTestBase {

	private static AdeWebApi newSession() {
		final AdeWebApi api = new AdeWebApi();
		// Each bean gets its own web API session id.
		api.setSessionId(api.newSessionWebApi());
		return api;
	}

	@Test
	public void aWebApiSessionWorksAndExpiresAfterTheSessionTime() throws Exception {
		final AdeWebApi api = newSession();
		api.setLogin("admin");
		api.setPassword("admin");
		api.setProjectId(3);
		assertEquals("Demo 2024", api.getProjectById(3).getString("name"));

		// another session's access sweeps the expired ones; within the configured time it is kept
		final AdeWebApi other = newSession();
		other.getLogin();
		assertNotNull(api.getIdentifier());

		// With a session time of 0, every idle session has expired. The 20 ms sleep makes sure
		// time has passed since the last access, and the property is cleared in finally so later
		// tests get the configured time.
		System.setProperty("WEB_API_TIME_SESSION", "0");
		try {
			Thread.sleep(20);
			other.getLogin();
		} finally {
			System.clearProperty("WEB_API_TIME_SESSION");
		}
		assertNull(api.getIdentifier());
		assertNull(api.getLogin());
	}

	@Test
	public void anIdleWebApiSessionExpiresOnItsOwnAccess() throws Exception {
		final AdeWebApi api = newSession();
		api.setLogin("admin");

		System.setProperty("WEB_API_TIME_SESSION", "0");
		try {
			Thread.sleep(20);
			// The session's own access is enough to drop it once it has expired.
			assertNull(api.getLogin());
		} finally {
			System.clearProperty("WEB_API_TIME_SESSION");
		}
	}
}
