package com.zalmelin;

import java.io.File;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;

import javax.servlet.Servlet;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Base of the tests of the web application: runs, beside the stand-in, an embedded Jetty on a free
 * local port with the servlets and listeners of src/main/webapp/WEB-INF/web.xml at their URL
 * patterns, with their init-params.
 */
public abstract class WebAppTestBase extends StandInTestBase {
	/** The web application's descriptor. */
	protected static final File WEB_XML = new File("src/main/webapp/WEB-INF/web.xml");

	private static Server jetty;
	/** The listeners of the descriptor, as registered in the running web application. */
	protected static final List<EventListener> listeners = new ArrayList<EventListener>();
	/** Base URL of the running web application, ending with "/". */
	protected static String webServerUrl;

	@BeforeClass
	public static void startJetty() throws Exception {
		// SESSIONS gives the servlets HTTP sessions.
		final ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		context.setContextPath("/");
		final Document webXml = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(WEB_XML);
		for (final String listener : texts(webXml, "listener-class")) {
			// Each listener is built with its no-argument constructor and kept in listeners, so
			// that tests reach the very instances Jetty notifies.
			listeners.add((EventListener) Class.forName(listener).getDeclaredConstructor().newInstance());
			context.addEventListener(listeners.get(listeners.size() - 1));
		}
		final NodeList servlets = webXml.getElementsByTagName("servlet");
		for (int i = 0; i < servlets.getLength(); i++) {
			final Element servlet = (Element) servlets.item(i);
			final String name = text(servlet, "servlet-name");
			final NodeList params = servlet.getElementsByTagName("init-param");
			// Every mapping naming this servlet is checked, and each match creates a separate
			// servlet instance with the same init-params.
			final NodeList mappings = webXml.getElementsByTagName("servlet-mapping");
			for (int j = 0; j < mappings.getLength(); j++) {
				if (name.equals(text((Element) mappings.item(j), "servlet-name"))) {
					// an instance, as Jetty's own creation calls the Servlet 3 API that the 2.5 API shadows here
					final ServletHolder holder = new ServletHolder(name, (Servlet) Class.forName(text(servlet, "servlet-class"))
							.getDeclaredConstructor().newInstance());
					// Only the init-params inside this servlet element apply.
					for (int k = 0; k < params.getLength(); k++) {
						holder.setInitParameter(text((Element) params.item(k), "param-name"), text((Element) params.item(k), "param-value"));
					}
					context.addServlet(holder, text((Element) mappings.item(j), "url-pattern"));
				}
			}
		}
		// Port 0 lets Jetty choose a free port; the real port is read only after start.
		jetty = new Server(0);
		jetty.setHandler(context);
		jetty.start();
		webServerUrl = "http://localhost:" + jetty.getURI().getPort() + "/";
	}

	@AfterClass
	public static void stopJetty() throws Exception {
		jetty.stop();
		// Cleared so that the next class fills the list with its own new listeners.
		listeners.clear();
	}

	private static String[] texts(final Document webXml, final String tag) {
		final NodeList nodes = webXml.getElementsByTagName(tag);
		final String[] texts = new String[nodes.getLength()];
		for (int i = 0; i < texts.length; i++) {
			// Trimmed because web.xml may indent or wrap element text.
			texts[i] = nodes.item(i).getTextContent().trim();
		}
		return texts;
	}

	private static String text(final Element parent, final String tag) {
		// Takes the first element with the tag; when none exists, item(0) is null and this throws
		// NullPointerException.
		return parent.getElementsByTagName(tag).item(0).getTextContent().trim();
	}
}
