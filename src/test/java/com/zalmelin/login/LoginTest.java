/*
 * Exercises login for three accounts and the failures of a bad login. Each logIn yields an AdeApi6
 * whose project list depends on the user: admin and root see projects 3 and 5, and viewer sees
 * only 3. Disconnecting through the WebSessions singleton clears the bean's identifier. After
 * that, the remote API no longer answers pings or project calls made with it.
 */
package com.zalmelin.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.zalmelin.StandInTestBase;
import com.zalmelin.beans.AdeApi6;
import com.zalmelin.beans.ApiXml6;
import com.zalmelin.errors.InvalidIdentifier;
import com.zalmelin.errors.InvalidLogin;
import com.zalmelin.errors.ProjectNotFoundException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jdom.Element;
import org.junit.Test;

/**
 * Logging in through the beans: SessionBean.setPassword connects through WebSessions
 * with the password ciphered by EncryptedPassword.
 */
public class LoginTest extends StandInTestBase {

	/**
	 * Collects the ids of the children of getProjects(1) in the order returned; order matters only
	 * where the result is compared with a one-element list.
	 */
	private static List<Integer> projectIds(final AdeApi6 api) throws Exception {
		final List<Integer> ids = new ArrayList<Integer>();
		for (final Element project : api.getProjects(1).getChildrenArray()) {
			ids.add(project.getInt("id"));
		}
		return ids;
	}

	@Test
	public void usersLogInAndListTheProjectsTheyMayOpen() throws Exception {
		final AdeApi6 admin = logIn("admin", "admin", 3);
		assertNotNull(admin.getIdentifier());
		// other tests of the run may add projects of their own
		assertTrue(projectIds(admin).containsAll(Arrays.asList(3, 5)));
		assertEquals("Demo 2024", admin.getProjectById(admin.getProjectId()).getString("name"));

		// root gets in with an empty password and still sees both projects, while an empty
		// password for admin fails in the next test.
		assertTrue(projectIds(logIn("root", "", 3)).containsAll(Arrays.asList(3, 5)));

		final AdeApi6 viewer = logIn("viewer", "viewer", 3);
		assertEquals(Arrays.asList(3), projectIds(viewer));
		// For a project the user may not open, getProjectById throws rather than returning null.
		assertThrows(ProjectNotFoundException.class, () -> viewer.getProjectById(5));
	}

	@Test
	public void aWrongPasswordOrAnUnknownUserFailsWithInvalidLogin() {
		assertThrows(InvalidLogin.class, () -> logIn("admin", "wrong", 3));
		assertThrows(InvalidLogin.class, () -> logIn("admin", "", 3));
		assertThrows(InvalidLogin.class, () -> logIn("nobody", "admin", 3));
	}

	@Test
	public void disconnectRemovesTheIdentifier() throws Exception {
		final AdeApi6 api = logIn("admin", "admin", 3);
		final String identifier = api.getIdentifier();
		// The remote is taken before disconnecting, so the same object checks the old identifier
		// afterwards.
		final ApiXml6 remote = WebSessions.getInstance().getRemote();
		assertTrue(remote.pingFromClient(identifier));

		// Disconnect is keyed by the session id, not by the identifier; the old identifier must
		// then be refused by ping and by getProjects.
		WebSessions.getInstance().disconnect(api.getSessionId());

		assertNull(api.getIdentifier());
		assertFalse(remote.pingFromClient(identifier));
		assertThrows(InvalidIdentifier.class, () -> remote.getProjects(identifier, 1));
	}
}
