/*
 * Stand-in for the scheduling server: not the real server, only what the web tier needs to run
 * against (see StandInServer).
 */
package standin;

import com.zalmelin.beans.settings.CalendarSettings;
import com.zalmelin.beans.settings.ProjectSettings;
import com.zalmelin.errors.ProjectNotFoundException;

import org.jdom.Element;

/**
 * Remote calls that create, rename, duplicate and remove projects. A new project gets
 * the calendar of default CalendarSettings and no resources, activities or events; a duplicate is
 * a copy of the whole project under a new project id, its records keeping their ids.
 */
public final class ProjectAdminCalls {
	private final Store store;

	public ProjectAdminCalls(final Store store) {
		this.store = store;
	}

	/** Creates a project of the name of the settings and returns its new id. */
	public int createProject(final String identifier, final ProjectSettings settings) {
		synchronized (store) {
			store.user(identifier);
			final Element project = new Element("project");
			project.addAttribute("id", store.newId());
			project.addAttribute("name", settings.getName());
			project.addChild(CalendarCalls.calendarElement(new CalendarSettings()));
			project.addChild(new Element("resources"));
			project.addChild(new Element("activities"));
			project.addChild(new Element("events"));
			projects().addChild(project);
			return project.getInt("id");
		}
	}

	/**
	 * Renames the project to the name of the settings.
	 *
	 * @throws ProjectNotFoundException if there is no such project or the user may not open it
	 */
	public void updateProject(final String identifier, final int projectId, final ProjectSettings settings)
			throws ProjectNotFoundException {
		synchronized (store) {
			store.project(identifier, projectId).addAttribute("name", settings.getName());
		}
	}

	/**
	 * Copies the project, all its data included, and returns the id of the copy.
	 *
	 * @throws ProjectNotFoundException if there is no such project or the user may not open it
	 */
	public int duplicateProject(final String identifier, final int projectId) throws ProjectNotFoundException {
		synchronized (store) {
			return duplicate(store.project(identifier, projectId)).getInt("id");
		}
	}

	/**
	 * Copies the project as duplicateProject does, the copy marked virtual="true", and returns
	 * its id.
	 *
	 * @throws ProjectNotFoundException if there is no such project or the user may not open it
	 */
	public int duplicateProjectVirtual(final String identifier, final int projectId) throws ProjectNotFoundException {
		synchronized (store) {
			final Element copy = duplicate(store.project(identifier, projectId));
			copy.addAttribute("virtual", true);
			return copy.getInt("id");
		}
	}

	/**
	 * Removes the project and all its data.
	 *
	 * @throws ProjectNotFoundException if there is no such project or the user may not open it
	 */
	public void removeProject(final String identifier, final int projectId) throws ProjectNotFoundException {
		synchronized (store) {
			projects().getChildren().remove(store.project(identifier, projectId));
		}
	}

	private Element duplicate(final Element project) {
		final Element copy = Store.deepCopy(project);
		copy.addAttribute("id", store.newId());
		copy.addAttribute("loaded", false);
		projects().addChild(copy);
		return copy;
	}

	private Element projects() {
		return store.getRoot().getChild("projects");
	}
}
