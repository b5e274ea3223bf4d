/*
 * Stand-in for the scheduling server: not the real server, only what the web tier needs to run
 * against (see StandInServer).
 */
package standin;

import com.zalmelin.beans.XmlMessage;
import com.zalmelin.beans.XmlMessageElement;
import com.zalmelin.errors.NotFoundException;
import com.zalmelin.errors.ProjectNotFoundException;

import org.jdom.Element;

/**
 * Remote calls that list and open projects. Replies carry the stored attributes of each
 * project: {@code <projects><project id=".." name=".." .../></projects>} and
 * {@code <project id=".." name=".." .../>}, read by the callers through "id" and "name".
 */
public final class ProjectCalls {
	private final Store store;

	public ProjectCalls(final Store store) {
		this.store = store;
	}

	/**
	 * Lists the projects the user of the session may open. The int is not used: the callers
	 * pass a user id or a detail level, and every stored attribute is given.
	 */
	public XmlMessage getProjects(final String identifier, final int userId) {
		synchronized (store) {
			final Element user = store.user(identifier);
			final Element projects = new Element("projects");
			for (final Element project : store.projects()) {
				if (Store.mayOpenProject(user, project.getInt("id"))) {
					projects.addChild(Store.copy(project));
				}
			}
			return new XmlMessageElement(projects);
		}
	}

	/**
	 * Returns the project.
	 *
	 * @throws ProjectNotFoundException if there is no such project or the user may not open it
	 */
	public XmlMessage getProjectInfo(final String identifier, final int id) throws ProjectNotFoundException {
		synchronized (store) {
			return new XmlMessageElement(Store.copy(store.project(identifier, id)));
		}
	}

	/**
	 * Unloads the project: it stays stored and is marked loaded="false" until the next call that
	 * opens it.
	 *
	 * @throws ProjectNotFoundException if there is no such project or the user may not open it
	 */
	public void unloadProject(final String identifier, final int projectId) throws ProjectNotFoundException {
		synchronized (store) {
			store.project(identifier, projectId).addAttribute("loaded", false);
		}
	}

	/**
	 * Returns the stored fields of a resource of any project:
	 * {@code <resource id=".." name=".." category="trainee" .../>}.
	 *
	 * @throws NotFoundException if no resource has that id
	 */
	public XmlMessage getFields(final int entityId) throws NotFoundException {
		synchronized (store) {
			for (final Element project : store.projects()) {
				for (final Element category : project.getChild("resources").getChildren("category")) {
					final Element resource = Store.findById(category, entityId);
					if (null != resource && "resource".equals(resource.getName())) {
						final Element fields = Store.copy(resource);
						fields.addAttribute("category", category.getString("name"));
						return new XmlMessageElement(fields);
					}
				}
			}
			throw new NotFoundException("resource " + entityId);
		}
	}
}
