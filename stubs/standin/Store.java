/*
 * Stand-in for the scheduling server: not the real server, only what the web tier needs to run
 * against (see StandInServer).
 */
package standin;

import com.zalmelin.errors.InvalidIdentifier;
import com.zalmelin.errors.ProjectNotFoundException;
import com.zalmelin.login.IWebClientCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Attribute;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * The data of the stand-in, shared by all call objects: the element tree read from the data file
 * (users, properties, projects with calendar, resources, activities and events) and the open
 * sessions. Call objects read and change the tree only while holding this object's lock
 * ({@code synchronized (store)}); the methods below take it themselves.
 */
public final class Store {
	private static final SecureRandom RANDOM = new SecureRandom();

	private final Element root;
	private final Map<String, Session> sessions = new HashMap<String, Session>();
	private int lastId;

	/** An open session: the identifier handed to the client and the user it belongs to. */
	public static final class Session {
		private final String identifier;
		private final Element user;
		private final IWebClientCallback callback;
		private Date lastAccessedTime = new Date();

		Session(final String identifier, final Element user, final IWebClientCallback callback) {
			this.identifier = identifier;
			this.user = user;
			this.callback = callback;
		}

		/** Returns the identifier the client passes with each call. */
		public String getIdentifier() {
			return identifier;
		}

		/** Returns the stored user element. */
		public Element getUser() {
			return user;
		}

		/** Returns the callback of a web client, or null when none was given. */
		public IWebClientCallback getCallback() {
			return callback;
		}

		/** Returns the time of the last call made with this identifier. */
		public synchronized Date getLastAccessedTime() {
			return lastAccessedTime;
		}

		synchronized void touch() {
			lastAccessedTime = new Date();
		}
	}

	/**
	 * Reads the data file.
	 *
	 * @throws IOException if the file cannot be read or is not well-formed XML
	 */
	public Store(final File dataFile) throws IOException {
		try (InputStream in = new FileInputStream(dataFile)) {
			root = new SAXBuilder().build(in).getRootElement();
		} catch (final JDOMException e) {
			throw new IOException("Invalid data file " + dataFile + ": " + e.getMessage(), e);
		}
		lastId = highestId(root);
	}

	private static int highestId(final Element element) {
		int max = element.getInt("id", 0);
		for (final Element child : element.getChildren()) {
			max = Math.max(max, highestId(child));
		}
		return max;
	}

	/** Returns the root of the stored data; read or change it only while holding the lock. */
	public Element getRoot() {
		return root;
	}

	/** Returns a new id, above every id stored so far. */
	public synchronized int newId() {
		return ++lastId;
	}

	/** Returns the value of a server property, or null when it is not set. */
	public synchronized String getProperty(final String name) {
		for (final Element property : root.getChild("properties").getChildren("property")) {
			if (property.getString("name").equals(name)) {
				return property.getAttributeValue("value");
			}
		}
		return null;
	}

	/** Returns the stored user of that login name, or null. */
	public synchronized Element findUser(final String login) {
		for (final Element user : root.getChild("users").getChildren("user")) {
			if (user.getString("name").equals(login)) {
				return user;
			}
		}
		return null;
	}

	// ------------------------------------------------------------------ sessions

	/** Opens a session for a user and returns it with a new identifier. */
	public synchronized Session openSession(final Element user, final IWebClientCallback callback) {
		String identifier;
		do {
			identifier = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
		} while (sessions.containsKey(identifier));
		final Session session = new Session(identifier, user, callback);
		sessions.put(identifier, session);
		return session;
	}

	/** Returns the open session of that identifier, or null; does not count as an access. */
	public synchronized Session findSession(final String identifier) {
		return null == identifier ? null : sessions.get(identifier);
	}

	/** Closes the session of that identifier, if it is open. */
	public synchronized void closeSession(final String identifier) {
		sessions.remove(identifier);
	}

	/**
	 * Returns the user of the session and records the access; every call that carries an
	 * identifier goes through here.
	 *
	 * @throws InvalidIdentifier if no session of that identifier is open
	 */
	public synchronized Element user(final String identifier) {
		final Session session = findSession(identifier);
		if (null == session) {
			throw new InvalidIdentifier("Unknown identifier " + identifier);
		}
		session.touch();
		return session.getUser();
	}

	// ------------------------------------------------------------------ rights

	/** Tells whether the user has every right (root and administrators). */
	public static boolean isAdmin(final Element user) {
		return user.getBoolean("admin", false);
	}

	/** Tells whether the user may open the project: admins all, others those listed. */
	public static boolean mayOpenProject(final Element user, final int projectId) {
		return isAdmin(user) || !user.hasAttribute("projects") || ids(user.getString("projects")).contains(projectId);
	}

	/** Tells whether the user may read resources of that category type (1..8). */
	public static boolean mayReadCategory(final Element user, final int categoryType) {
		return isAdmin(user) || !user.hasAttribute("categories") || ids(user.getString("categories")).contains(categoryType);
	}

	/** Parses a comma-separated list of ids ("" gives an empty list). */
	public static List<Integer> ids(final String list) {
		final List<Integer> ids = new ArrayList<Integer>();
		for (final String id : list.split(",")) {
			if (!id.trim().isEmpty()) {
				ids.add(Integer.valueOf(id.trim()));
			}
		}
		return ids;
	}

	// ------------------------------------------------------------------ projects

	/** Returns the stored project elements. */
	public synchronized List<Element> projects() {
		return root.getChild("projects").getChildren("project");
	}

	/**
	 * Returns the stored project that the user of the session may open, and marks it loaded.
	 *
	 * @throws InvalidIdentifier if no session of that identifier is open
	 * @throws ProjectNotFoundException if there is no such project, or the user may not open it
	 */
	public synchronized Element project(final String identifier, final int projectId) throws ProjectNotFoundException {
		final Element user = user(identifier);
		for (final Element project : projects()) {
			if (project.getInt("id") == projectId && mayOpenProject(user, projectId)) {
				project.addAttribute("loaded", true);
				return project;
			}
		}
		throw new ProjectNotFoundException("Project " + projectId + " not found");
	}

	// ------------------------------------------------------------------ elements

	/** Returns the first element with that id in the subtree, or null. */
	public static Element findById(final Element element, final int id) {
		if (element.hasAttribute("id") && element.getInt("id") == id) {
			return element;
		}
		for (final Element child : element.getChildren()) {
			final Element found = findById(child, id);
			if (null != found) {
				return found;
			}
		}
		return null;
	}

	/** Returns a new element with the name and attributes of the stored one, without children. */
	public static Element copy(final Element stored) {
		return copy(stored, stored.getName());
	}

	/** Returns a new element of another name with the attributes of the stored one. */
	public static Element copy(final Element stored, final String name) {
		final Element copy = new Element(name);
		for (final Attribute attribute : stored.getAttributes()) {
			copy.addAttribute(attribute.getName(), attribute.getValue());
		}
		return copy;
	}

	/** Returns a deep copy of a stored element, children included. */
	public static Element deepCopy(final Element stored) {
		final Element copy = copy(stored);
		for (final Element child : stored.getChildren()) {
			copy.addChild(deepCopy(child));
		}
		return copy;
	}

	// ------------------------------------------------------------------ log of writes

	/**
	 * Records a write in the log that getLogs reads (root element "logs", made on first use):
	 * {@code <log id date userId userName projectId type objectId objectName action>} with a deep
	 * copy of data, when given, as child (the history of the object). date is in milliseconds,
	 * projectId -1 for a write outside projects, type a FiltersLogs constant (PROJECT, USER,
	 * ACTIVITY, RESOURCE, LINK, EVENT, WORKFLOW), action a word such as "create", "update" or
	 * "remove".
	 *
	 * @param user the stored user who made the write (from {@link #user(String)})
	 * @return the new log entry
	 */
	public synchronized Element log(final Element user, final int projectId, final int type, final int objectId,
			final String objectName, final String action, final Element data) {
		Element logs = root.getChild("logs");
		if (null == logs) {
			logs = new Element("logs");
			root.addChild(logs);
		}
		final Element log = new Element("log");
		log.addAttribute("id", newId());
		log.addAttribute("date", String.valueOf(System.currentTimeMillis()));
		log.addAttribute("userId", user.getInt("id"));
		log.addAttribute("userName", user.getString("name"));
		log.addAttribute("projectId", projectId);
		log.addAttribute("type", type);
		log.addAttribute("objectId", objectId);
		log.addAttribute("objectName", null == objectName ? "" : objectName);
		log.addAttribute("action", action);
		if (null != data) {
			log.addChild(deepCopy(data));
		}
		logs.addChild(log);
		return log;
	}

	/** Returns the open sessions of the user, in no order. */
	public synchronized List<Session> sessionsOf(final Element user) {
		final List<Session> list = new ArrayList<Session>();
		for (final Session session : sessions.values()) {
			if (session.getUser() == user) {
				list.add(session);
			}
		}
		return list;
	}

	/** Returns the stored user of that id, or null. */
	public synchronized Element findUserById(final int id) {
		return Records.withId(root.getChild("users").getChildren("user"), id);
	}
}
