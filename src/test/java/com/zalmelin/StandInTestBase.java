package com.zalmelin;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;

import org.junit.BeforeClass;

import standin.StandInServer;

/**
 * Base of the tests that run the project's classes against the stand-in scheduling server. The
 * stand-in is started once per JVM, on a free local port that is set as SERVER_PORT before any
 * project class reads the server location; it holds the data of stubs/standin/data.xml.
 */
public abstract class StandInTestBase {
	/** Held so that the exported objects stay reachable for the whole run. */
	private static StandInServer server;
	private static int lastSessionId;

	@BeforeClass
	public static synchronized void startStandIn() throws IOException {
		if (null == server) {
			final int port;
			try (ServerSocket socket = new ServerSocket(0)) {
				port = socket.getLocalPort();
			}
			System.setProperty("SERVER_PORT", String.valueOf(port));
			server = StandInServer.start(port, new File(StandInServer.DATA_FILE));
		}
	}

	/** Returns a web session id not used before in this JVM. */
	protected static synchronized String newSessionId() {
		return "test-session-" + (++lastSessionId);
	}
}
