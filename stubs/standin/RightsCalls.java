/*
 * Stand-in for the scheduling server: not the real server, only what the web tier needs to run
 * against (see StandInServer).
 */
package standin;

import com.zalmelin.beans.settings.GrantSettings;
import com.zalmelin.errors.NotFoundException;
import com.zalmelin.errors.ProjectNotFoundException;
import com.zalmelin.struct.AccessLevel;
import com.zalmelin.struct.Action;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

/**
 * Checks of an action on a resource for the user of the session (the booking wizards),
 * answered from the stored rights: administrators may do everything; another user may act on a
 * resource of a category they may read when their access level (the user's "level") reaches the
 * level the action needs in the project's Actions catalogue (struct/Action).
 * <p>
 * Where the resource, or the activity (AdminCalls.checkActionActivity), has a profile (its
 * profileId, set by AdminCalls.setProfile), the profile's grant that matches the user gives the
 * user's level for it instead: a grant for the user itself, else one for one of the user's groups,
 * else the "others" one (GrantSettings levels, as AccessLevel names them); no matching grant gives
 * no access. Administrators may still do everything.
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
				final Element resource = Store.findById(category, resourceId);
				if (null != resource) {
					return mayDo(user, resource, needed, Store.isAdmin(user)
						|| Store.mayReadCategory(user, category.getInt("type"))
						&& AccessLevel.getLevel(user.getString("level")).isMoreOrEquals(needed));
				}
			}
			throw new NotFoundException("resource " + resourceId);
		}
	}

	/**
	 * Tells whether the user may do an action needing that level on the stored object by the rule
	 * of its profile (see above); withoutProfile answers for an object without a profile.
	 */
	boolean mayDo(final Element user, final Element object, final AccessLevel needed, final boolean withoutProfile) {
		if (!object.hasAttribute("profileId")) {
			return withoutProfile;
		}
		final int id = user.getInt("id");
		final List<Integer> groups = new ArrayList<Integer>();
		for (final Element group : Records.child(store.getRoot(), "groups").getChildren("group")) {
			if (Store.ids(group.getString("users")).contains(id)) {
				groups.add(group.getInt("id"));
			}
		}
		final Element profile = Records.withId(Records.child(store.getRoot(), "profiles").getChildren("profile"),
			object.getInt("profileId"));
		String level = null;
		int rank = 3;
		for (final Element grant : null == profile ? new ArrayList<Element>() : profile.getChildren("grant")) {
			final String type = grant.getString("grantType");
			final int matched = GrantSettings.USER.equals(type) && grant.getInt("userId") == id ? 0
				: GrantSettings.GROUP.equals(type) && groups.contains(grant.getInt("userId")) ? 1
				: GrantSettings.OTHERS.equals(type) ? 2 : 3;
			if (matched < rank) {
				rank = matched;
				level = grant.getString("level");
			}
		}
		return Store.isAdmin(user) || null != level && AccessLevel.getLevel(level).isMoreOrEquals(needed);
	}
}
