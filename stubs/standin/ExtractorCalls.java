/*
 * Stand-in for the scheduling server: not the real server, only what the web tier needs to run
 * against (see StandInServer).
 */
package standin;

import com.zalmelin.errors.ProjectNotFoundException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

/**
 * The calls of the remote extractor bound as "extractor" (extractor/Extractor), which
 * exports projects to snapshots for data marts. A snapshot is kept at the top of the data in
 * {@code <snapshots><snapshot id projectId name complete includeSnapshot date>..</snapshot></snapshots>}
 * (date in epoch milliseconds) with a copy of the project's data (its calendar, resources,
 * activities, events and the rest); the complete and includeSnapshot flags are recorded with it,
 * the stand-in always copying the whole project. The extractor's settings are kept in
 * {@code <extractor debug jdbcSource jdbcDriver user password>}, with, in debug mode, one
 * {@code <query text/>} for each step of the last export or removal.
 */
public final class ExtractorCalls {
	private final Store store;

	public ExtractorCalls(final Store store) {
		this.store = store;
	}

	/**
	 * Exports the project to a new snapshot and returns its id.
	 *
	 * @throws ProjectNotFoundException (an SQLException) if there is no such project or the user
	 *         may not open it
	 */
	public int export(final String identifier, final int idproject, final boolean complete, final boolean includeSnapshot)
			throws SQLException {
		synchronized (store) {
			final Element project = store.project(identifier, idproject);
			final Element snapshot = new Element("snapshot");
			snapshot.addAttribute("id", store.newId());
			Records.child(store.getRoot(), "snapshots").addChild(snapshot);
			fill(snapshot, project, complete, includeSnapshot);
			return snapshot.getInt("id");
		}
	}

	/**
	 * Exports the project again into the given snapshot of it, replacing the data it held, and
	 * returns the snapshot's id.
	 *
	 * @throws SQLException if there is no such project or no such snapshot of it
	 */
	public int export(final String identifier, final int idproject, final int idsnapshot, final boolean complete,
			final boolean includeSnapshot) throws SQLException {
		synchronized (store) {
			final Element project = store.project(identifier, idproject);
			final Element snapshot = snapshot(idsnapshot);
			if (null == snapshot || snapshot.getInt("projectId") != idproject) {
				throw new SQLException("No snapshot " + idsnapshot + " of project " + idproject);
			}
			snapshot.getChildren().clear();
			fill(snapshot, project, complete, includeSnapshot);
			return idsnapshot;
		}
	}

	private void fill(final Element snapshot, final Element project, final boolean complete, final boolean includeSnapshot) {
		snapshot.addAttribute("projectId", project.getString("id"));
		snapshot.addAttribute("name", project.getString("name"));
		snapshot.addAttribute("complete", complete);
		snapshot.addAttribute("includeSnapshot", includeSnapshot);
		snapshot.addAttribute("date", String.valueOf(System.currentTimeMillis()));
		startQueries();
		for (final Element section : project.getChildren()) {
			snapshot.addChild(Store.deepCopy(section));
			query("insert " + section.getName() + " of project " + project.getString("id") + " into snapshot "
				+ snapshot.getString("id"));
		}
	}

	/** Removes the snapshot of that id; an unknown id removes nothing. */
	public void deleteSnapshotProject(final String identifier, final int idsnapshot) {
		synchronized (store) {
			store.user(identifier);
			startQueries();
			final Element snapshot = snapshot(idsnapshot);
			if (null != snapshot) {
				Records.child(store.getRoot(), "snapshots").getChildren().remove(snapshot);
				query("delete snapshot " + idsnapshot);
			}
		}
	}

	/** Removes every snapshot. */
	public void clearAllProjects(final String identifier) {
		synchronized (store) {
			store.user(identifier);
			startQueries();
			for (final Element snapshot : Records.child(store.getRoot(), "snapshots").getChildren("snapshot")) {
				query("delete snapshot " + snapshot.getString("id"));
			}
			Records.child(store.getRoot(), "snapshots").getChildren().clear();
		}
	}

	/**
	 * Lists the snapshots available for marts:
	 * {@code <projects><project id projectId name complete includeSnapshot date/></projects>}, id
	 * being the snapshot's.
	 */
	public Element getProjects() {
		synchronized (store) {
			final Element projects = new Element("projects");
			for (final Element snapshot : Records.child(store.getRoot(), "snapshots").getChildren("snapshot")) {
				projects.addChild(Store.copy(snapshot, "project"));
			}
			return projects;
		}
	}

	/** Turns the debug mode on or off; in debug mode each export and removal records its steps. */
	public void setDebugMode(final boolean mode) {
		synchronized (store) {
			settings().addAttribute("debug", mode);
		}
	}

	/** Returns the steps of the last export or removal made in debug mode, one a line. */
	public String getLastQueries() {
		synchronized (store) {
			final List<String> lines = new ArrayList<String>();
			for (final Element query : settings().getChildren("query")) {
				lines.add(query.getString("text"));
			}
			return String.join("\n", lines);
		}
	}

	/** Sets the data source of the marts. */
	public void setJdbcSource(final String jdbcSource) {
		set("jdbcSource", jdbcSource);
	}

	/** Sets the JDBC driver of the marts. */
	public void setJdbcDriver(final String jdbcDriver) {
		set("jdbcDriver", jdbcDriver);
	}

	/** Sets the database user of the marts. */
	public void setUser(final String user) {
		set("user", user);
	}

	/** Sets the database password of the marts. */
	public void setPassword(final String password) {
		set("password", password);
	}

	/** Undoes the four settings above. */
	public void resetDBParameters() {
		synchronized (store) {
			final Element old = settings();
			final Element fresh = new Element("extractor");
			if (old.hasAttribute("debug")) {
				fresh.addAttribute("debug", old.getString("debug"));
			}
			for (final Element query : old.getChildren()) {
				fresh.addChild(query);
			}
			store.getRoot().getChildren().remove(old);
			store.getRoot().addChild(fresh);
		}
	}

	private void set(final String name, final String value) {
		synchronized (store) {
			settings().addAttribute(name, null == value ? "" : value);
		}
	}

	private Element settings() {
		return Records.child(store.getRoot(), "extractor");
	}

	private Element snapshot(final int id) {
		return Records.childWithId(Records.child(store.getRoot(), "snapshots"), "snapshot", id, false);
	}

	/** Forgets the steps of the previous export or removal. */
	private void startQueries() {
		settings().getChildren().clear();
	}

	private void query(final String text) {
		if (settings().getBoolean("debug", false)) {
			final Element query = new Element("query");
			query.addAttribute("text", text);
			settings().addChild(query);
		}
	}
}
