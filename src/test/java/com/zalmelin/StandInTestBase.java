package com.zalmelin;

import com.zalmelin.beans.AdeApi6;
import com.zalmelin.beans.SessionBean;
import com.zalmelin.beans.settings.ResourceSettings;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.BeforeClass;

import standin.MailCalls;
import standin.StandInServer;

/**
 * Base of the tests that run the project's classes against the stand-in scheduling server. The
 * stand-in is started once per JVM, on a free local port that is set as SERVER_PORT before any
 * project class reads the server location; it holds the data of stubs/standin/data.xml.
 */
public abstract class StandInTestBase {
	/** Held so that the exported objects stay reachable for the whole run. */
	private static StandInServer server;
	/**
	 * Counts up across every subclass in the JVM, so session ids never repeat within a run.
	 */
	private static int lastSessionId;

	@BeforeClass
	public static synchronized void startStandIn() throws IOException {
		// Every subclass's @BeforeClass calls this. The null check, under the class lock, starts
		// the server only once per JVM.
		if (null == server) {
			final int port;
			// Port 0 asks for a free port; the socket is closed before the server binds it.
			try (ServerSocket socket = new ServerSocket(0)) {
				port = socket.getLocalPort();
			}
			// Set before start, so that project classes reading SERVER_PORT connect to this port.
			System.setProperty("SERVER_PORT", String.valueOf(port));
			server = StandInServer.start(port, new File(StandInServer.DATA_FILE));
		}
	}

	/** Returns a web session id not used before in this JVM. */
	protected static synchronized String newSessionId() {
		// Pre-increment, so the first id is "test-session-1".
		return "test-session-" + (++lastSessionId);
	}

	/**
	 * Logs the bean in on a new web session: sets the session id, the login, the password (which
	 * connects) and the project, in that order; returns the bean.
	 */
	protected static <T extends SessionBean> T logIn(final T bean, final String login, final String password,
			final int projectId) {
		// The order matters: setPassword connects, so the login has to be set before it and the
		// project after it.
		bean.setSessionId(newSessionId());
		bean.setLogin(login);
		bean.setPassword(password);
		bean.setProjectId(projectId);
		return bean;
	}

	/** Returns a new AdeApi6 logged in on a new web session, as logIn(bean, ...) does. */
	protected static AdeApi6 logIn(final String login, final String password, final int projectId) {
		return logIn(new AdeApi6(), login, password, projectId);
	}

	/** Creates a resource of the category (1 trainee, 2 instructor, 3 room) with the name; returns its id. */
	protected static int createResource(final AdeApi6 api, final int category, final String name) throws Exception {
		final ResourceSettings settings = new ResourceSettings();
		settings.setCategory(category);
		settings.setName(name);
		return api.createResource(settings);
	}

	/** Returns the first mail of the stand-in's outbox written since that time that holds the text. */
	protected static String newMail(final long since, final String text) throws Exception {
		final File[] mails = MailCalls.outbox().listFiles();
		// listFiles returns null when the outbox is missing or unreadable; that case is treated as
		// an empty outbox.
		for (final File mail : null == mails ? new File[0] : mails) {
			final String content = new String(Files.readAllBytes(mail.toPath()), StandardCharsets.UTF_8);
			// The match is the first in listing order, which need not be the oldest. ">=" keeps a
			// mail written within the same timestamp tick as since.
			if (mail.lastModified() >= since && content.contains(text)) {
				return content;
			}
		}
		throw new AssertionError("no mail with " + text);
	}
}
