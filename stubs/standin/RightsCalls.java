/*
 * Stand-in for the scheduling server: not the real server, only what the web tier needs to run
 * against (see StandInServer).
 */
package standin;

import com.zalmelin.errors.NotFoundException;
import com.zalmelin.errors.ProjectNotFoundException;
import com.zalmelin.struct.AccessLevel;
import com.zalmelin.struct.Action;

import org.jdom.Element;

/**
 * Checks of an action on a resource for the user of the session (the booking wizards of job J9),
 * answered from the stored rights: administrators may do everything; another user may act on a
 * resource of a category they may read when their access level (the user's "level") reaches the
 * level the action needs in the project's Actions catalogue (struct/Action).
 */
public final class RightsCalls {
	private final Store store;

	public RightsCalls(final Store store) {
		this.store = store;
	}

	/**
	 * Tells whether the user of the session may perform the action on the resource.
	 *
	 * @throws NoSuchFieldException if no Action has that name
	 * @throws NotFoundException if the project has no resource or folder of resources with that id
	 */
	public boolean checkActionResource(final String identifier, final int projectId, final int resourceId, final String action)
			throws ProjectNotFoundException, NotFoundException, NoSuchFieldException, IllegalAccessException {
		final AccessLevel needed = Action.getByName(action).getLevel();
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element user = store.user(identifier);
			for (final Element category : project.getChild("resources").getChildren("category")) {
				if (null != Store.findById(category, resourceId)) {
					return Store.isAdmin(user)
						|| Store.mayReadCategory(user, category.getInt("type"))
						&& AccessLevel.getLevel(user.getString("level")).isMoreOrEquals(needed);
				}
			}
			throw new NotFoundException("resource " + resourceId);
		}
	}
}
