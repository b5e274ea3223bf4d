/*
 * Stand-in for the scheduling server: not the real server, only what the web tier needs to run
 * against (see StandInServer).
 */
package standin;

import com.zalmelin.beans.XmlMessage;
import com.zalmelin.beans.XmlMessageElement;
import com.zalmelin.beans.filters.Filter;
import com.zalmelin.beans.filters.FiltersActivities;
import com.zalmelin.beans.filters.FiltersConfiguration;
import com.zalmelin.beans.filters.FiltersFolders;
import com.zalmelin.beans.filters.FiltersLinks;
import com.zalmelin.beans.filters.FiltersLogs;
import com.zalmelin.beans.filters.FiltersResources;
import com.zalmelin.beans.filters.FiltersTypes;
import com.zalmelin.beans.settings.GrantSettings;
import com.zalmelin.beans.settings.GroupSettings;
import com.zalmelin.beans.settings.ProfileSettings;
import com.zalmelin.beans.settings.UserSettings;
import com.zalmelin.errors.AccesException;
import com.zalmelin.errors.AdeException;
import com.zalmelin.errors.NameAllreadyUsedException;
import com.zalmelin.errors.NotFoundException;
import com.zalmelin.errors.PermissionException;
import com.zalmelin.errors.ProjectNotFoundException;
import com.zalmelin.errors.WrongOldPasswordException;
import com.zalmelin.server.Identifier;
import com.zalmelin.server.Permission;
import com.zalmelin.struct.AbstractProfile;
import com.zalmelin.struct.AccessLevel;
import com.zalmelin.struct.Action;
import com.zalmelin.struct.CategoryProfile;
import com.zalmelin.struct.CategoryProfileManager;
import com.zalmelin.struct.Field;
import com.zalmelin.struct.Project;
import com.zalmelin.struct.TabProfile;

import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.jdom.Element;

/**
 * Remote calls of the administration: users, groups of users, profiles with their
 * grants, the folders of each, global and project rights (server/Permission), the rights and
 * profiles set on projects and their objects, the checks of actions (struct/Action) and the
 * screen profiles of the categories (struct/CategoryProfileManager, loaded from the Category
 * configuration file).
 * <p>
 * Rights follow one rule, the one RightsCalls applies to resources: an administrator
 * (admin="true") may do everything; another user may do an action when the access level of
 * the user ("level") reaches the level the action needs in the Actions catalogue (on a resource
 * or activity of a profile, the level the profile grants the user, see RightsCalls), and holds a
 * right (Permission) when it is stored in a {@code <permission name [projectId]/>} child of the
 * user. Writes need the matching global right (GLOBAL_ADD_USER, GLOBAL_MODIFY_GROUP, ...), or
 * PROJECTS_MODIFY_RIGHTS in the project for what is set in a project; a missing right is a
 * PermissionException. Every write is logged (Store.log, type USER, or the type of the object
 * changed in a project).
 * <p>
 * Where the beans pass other arguments than the names in ApiXml/ApiXml6 say, the stand-in
 * follows the beans: addUserGroup and removeUserGroup take the user then the group,
 * removeGrantProfile the profile then the grant, getUser the user then a detail level, the
 * permission setters the user, the project and the right. Ints that only choose a level of
 * detail are not used: every stored attribute is given.
 */
public final class AdminCalls {
	private static final String[] CATEGORY_PROFILES = {
		"profileCategory1", "profileCategory2", "profileCategory3", "profileCategory4", "profileCategory5",
		"profileCategory6", "profileCategory7", "profileCategory8" };

	private final Store store;
	private final RightsCalls rights;
	private CategoryProfileManager categoryProfiles;

	public AdminCalls(final Store store) {
		this.store = store;
		this.rights = new RightsCalls(store);
	}

	// ================================================================== users

	/**
	 * Returns a user: its stored attributes but the password, with a {@code <group id name/>}
	 * for each group it belongs to, its {@code <permission/>} children and its
	 * {@code <right/>} entries (see setRightsProject).
	 *
	 * @throws NotFoundException if there is no such user
	 */
	public XmlMessage getUser(final String identifier, final int userId, final int detail) throws AdeException {
		synchronized (store) {
			store.user(identifier);
			return new XmlMessageElement(userDetails(userOrFail(userId), -1));
		}
	}

	/**
	 * Returns the user of the session as getUser does, with only the project rights held in
	 * that project.
	 */
	public XmlMessage getConnectedUser(final String identifier, final int projectId) {
		synchronized (store) {
			return new XmlMessageElement(userDetails(store.user(identifier), projectId));
		}
	}

	/** Returns every user: {@code <users><user .../></users>}; the int is not used. */
	public XmlMessage getUsers(final String identifier, final int detail) {
		synchronized (store) {
			store.user(identifier);
			return new XmlMessageElement(users(users(), "users"));
		}
	}

	/** Returns every user; the ints (a detail level and a type, or a window) are not used. */
	public XmlMessage getUsers(final String identifier, final int detail, final int type) {
		return getUsers(identifier, detail);
	}

	/**
	 * Returns the users in id order from the offset, at most limit of them (limit 0 or less:
	 * all the rest).
	 */
	public XmlMessage getUsers(final String identifier, final int offset, final int limit, final Field... fields) {
		synchronized (store) {
			store.user(identifier);
			final List<Element> all = users();
			all.sort((a, b) -> Integer.compare(a.getInt("id"), b.getInt("id")));
			final int from = Math.min(Math.max(0, offset), all.size());
			final int to = limit <= 0 ? all.size() : Math.min(all.size(), from + limit);
			return new XmlMessageElement(users(all.subList(from, to), "users"));
		}
	}

	/** Returns the users of the folders of users given (none: every user). */
	public XmlMessage getUsers(final String identifier, final List<Integer> folderIds, final int detail,
			final Field... fields) {
		synchronized (store) {
			store.user(identifier);
			return new XmlMessageElement(users(inFolders(users(), folderIds), "users"));
		}
	}

	/** Returns the users of one folder of users (0: those at the top). */
	public XmlMessage getUsersByFolder(final String identifier, final int folderId, final int detail,
			final Field... fields) {
		return getUsers(identifier, Arrays.asList(folderId), detail, fields);
	}

	/**
	 * Returns the users who manage the projects given (none: the project of the call): those
	 * who may open each of them and are administrators or have the RW level.
	 */
	public XmlMessage getManagerUsers(final String identifier, final int projectId, final ArrayList<Integer> projectIds,
			final int detail, final Field... fields) {
		synchronized (store) {
			store.user(identifier);
			final List<Integer> wanted = null == projectIds || projectIds.isEmpty() ? Arrays.asList(projectId) : projectIds;
			final List<Element> list = new ArrayList<Element>();
			for (final Element user : users()) {
				boolean manager = Store.isAdmin(user) || AccessLevel.RW.equals(level(user));
				for (final Integer id : wanted) {
					manager &= Store.mayOpenProject(user, id);
				}
				if (manager) {
					list.add(user);
				}
			}
			return new XmlMessageElement(users(list, "users"));
		}
	}

	/** Returns the folders of users and the users in them as a tree: {@code <treeUsers>}. */
	public XmlMessage getTreeUsers(final String identifier, final int detail) {
		synchronized (store) {
			store.user(identifier);
			return new XmlMessageElement(tree("treeUsers", "folderUser", users(), false));
		}
	}

	/** Returns the folders of users of those ids (none: all): {@code <folders><folderUser/>..}. */
	public XmlMessage getUserFolders(final String identifier, final List<Integer> folderIds) {
		return folders(identifier, "folderUser", folderIds);
	}

	/** Returns the fields a user reply holds: {@code <userFields><field name label attribute/>..}. */
	public XmlMessage getUserFields() {
		return fields("userFields", Field.ID, "id", Field.NAME, "name", Field.EMAIL, "email", Field.ACTIVE, "active",
			Field.BEGIN, "startDate", Field.END, "endDate", Field.PROFILE_CATEGORY1, CATEGORY_PROFILES[0],
			Field.PROFILE_CATEGORY2, CATEGORY_PROFILES[1], Field.PROFILE_CATEGORY3, CATEGORY_PROFILES[2],
			Field.PROFILE_CATEGORY4, CATEGORY_PROFILES[3], Field.PROFILE_CATEGORY5, CATEGORY_PROFILES[4],
			Field.PROFILE_CATEGORY6, CATEGORY_PROFILES[5], Field.PROFILE_CATEGORY7, CATEGORY_PROFILES[6],
			Field.PROFILE_CATEGORY8, CATEGORY_PROFILES[7], Field.PROFILE_ACTIVITIES, "profileActivities",
			Field.PROFILE_LINKS, "profileLinks", Field.PROFILE_CONFIG, "profileConfig");
	}

	/**
	 * Creates a user (access level READ) from the settings: name, password, email, folder,
	 * group, profiles, default rights, activation and dates; returns its id.
	 *
	 * @throws PermissionException without GLOBAL_ADD_USER
	 * @throws NameAllreadyUsedException if a user has that name
	 */
	public int createUser(final String identifier, final UserSettings settings) throws AdeException {
		synchronized (store) {
			final Element me = store.user(identifier);
			require(me, Permission.GLOBAL_ADD_USER, -1);
			Records.checkName(settings.getName(), false);
			if (null != store.findUser(settings.getName())) {
				throw new NameAllreadyUsedException(settings.getName());
			}
			final Element user = new Element("user");
			user.addAttribute("id", store.newId());
			user.addAttribute("name", settings.getName());
			user.addAttribute("password", null == settings.getPassword() ? "" : settings.getPassword());
			user.addAttribute("email", null == settings.getEmail() ? "" : settings.getEmail());
			user.addAttribute("admin", false);
			user.addAttribute("level", "READ");
			applyUserSettings(user, settings);
			Records.child(store.getRoot(), "users").addChild(user);
			store.log(me, -1, FiltersLogs.USER, user.getInt("id"), settings.getName(), "create", reply(user));
			return user.getInt("id");
		}
	}

	/**
	 * Changes a user from the settings; an empty name, email or password keeps the stored one,
	 * ids left at -2 and null values keep theirs.
	 *
	 * @throws PermissionException without GLOBAL_MODIFY_USER
	 */
	public void updateUser(final String identifier, final int userId, final UserSettings settings) throws AdeException {
		synchronized (store) {
			final Element me = store.user(identifier);
			require(me, Permission.GLOBAL_MODIFY_USER, -1);
			final Element user = userOrFail(userId);
			if (null != settings.getName() && !settings.getName().isEmpty()
					&& !settings.getName().equals(user.getString("name"))) {
				if (null != store.findUser(settings.getName())) {
					throw new NameAllreadyUsedException(settings.getName());
				}
				user.addAttribute("name", settings.getName());
			}
			if (null != settings.getEmail() && !settings.getEmail().isEmpty()) {
				user.addAttribute("email", settings.getEmail());
			}
			if (null != settings.getPassword() && !settings.getPassword().isEmpty()) {
				user.addAttribute("password", settings.getPassword());
			}
			applyUserSettings(user, settings);
			store.log(me, -1, FiltersLogs.USER, userId, user.getString("name"), "update", reply(user));
		}
	}

	/**
	 * Changes the password of a user. The old one must be given right, also by an
	 * administrator; changing another user's password needs GLOBAL_MODIFY_USER.
	 *
	 * @throws WrongOldPasswordException if the old password is not the stored one
	 */
	public void changePassword(final String identifier, final int userId, final String oldPassword,
			final String newPassword) throws AdeException {
		synchronized (store) {
			final Element me = store.user(identifier);
			final Element user = userOrFail(userId);
			if (me != user) {
				require(me, Permission.GLOBAL_MODIFY_USER, -1);
			}
			if (!user.getString("password").equals(null == oldPassword ? "" : oldPassword)) {
				throw new WrongOldPasswordException("Wrong old password of " + user.getString("name"));
			}
			user.addAttribute("password", null == newPassword ? "" : newPassword);
			store.log(me, -1, FiltersLogs.USER, userId, user.getString("name"), "password", null);
		}
	}

	/**
	 * Removes a user, also from the groups.
	 *
	 * @throws PermissionException without GLOBAL_REMOVE_USER
	 */
	public void removeUser(final String identifier, final int userId) throws AdeException {
		synchronized (store) {
			final Element me = store.user(identifier);
			require(me, Permission.GLOBAL_REMOVE_USER, -1);
			final Element user = userOrFail(userId);
			Records.child(store.getRoot(), "users").getChildren().remove(user);
			for (final Element group : groups()) {
				Records.removeId(group, "users", userId);
			}
			store.log(me, -1, FiltersLogs.USER, userId, user.getString("name"), "remove", null);
		}
	}

	/**
	 * Adds a user to a group (user first, as the beans pass them).
	 *
	 * @throws PermissionException without GLOBAL_MODIFY_GROUP
	 */
	public void addUserGroup(final String identifier, final int userId, final int groupId) throws AdeException {
		synchronized (store) {
			final Element me = store.user(identifier);
			require(me, Permission.GLOBAL_MODIFY_GROUP, -1);
			userOrFail(userId);
			final Element group = adminOrFail("group", groupId);
			Records.addId(group, "users", userId);
			store.log(me, -1, FiltersLogs.USER, groupId, group.getString("name"), "addUser", Store.copy(group));
		}
	}

	/**
	 * Removes a user from a group (user first, as the beans pass them).
	 *
	 * @throws PermissionException without GLOBAL_MODIFY_GROUP
	 */
	public void removeUserGroup(final String identifier, final int userId, final int groupId) throws AdeException {
		synchronized (store) {
			final Element me = store.user(identifier);
			require(me, Permission.GLOBAL_MODIFY_GROUP, -1);
			final Element group = adminOrFail("group", groupId);
			Records.removeId(group, "users", userId);
			store.log(me, -1, FiltersLogs.USER, groupId, group.getString("name"), "removeUser", Store.copy(group));
		}
	}

	// ================================================================== groups

	/** Returns every group: {@code <groups><group id name folderId users/>..</groups>}. */
	public XmlMessage getGroups(final String identifier) {
		synchronized (store) {
			store.user(identifier);
			return new XmlMessageElement(copies(groups(), "groups"));
		}
	}

	/** Returns every group, as getGroups. */
	public XmlMessage getGroups(final String identifier, final Field... fields) {
		return getGroups(identifier);
	}

	/** Returns the groups of those ids (none: all). */
	public XmlMessage getGroups(final String identifier, final List<Integer> groupIds, final Field... fields) {
		synchronized (store) {
			store.user(identifier);
			final List<Element> list = new ArrayList<Element>();
			for (final Element group : groups()) {
				if (null == groupIds || groupIds.isEmpty() || groupIds.contains(group.getInt("id"))) {
					list.add(group);
				}
			}
			return new XmlMessageElement(copies(list, "groups"));
		}
	}

	/** Returns the groups of one folder of groups (0: those at the top). */
	public XmlMessage getGroupsByFolder(final String identifier, final int folderId, final Field... fields) {
		synchronized (store) {
			store.user(identifier);
			final List<Element> list = new ArrayList<Element>();
			for (final Element group : groups()) {
				if (folderOf(group) == folderId) {
					list.add(group);
				}
			}
			return new XmlMessageElement(copies(list, "groups"));
		}
	}

	/** Returns the folders of groups and the groups in them as a tree: {@code <treeGroups>}. */
	public XmlMessage getTreeGroups(final String identifier) {
		synchronized (store) {
			store.user(identifier);
			return new XmlMessageElement(tree("treeGroups", "folderGroup", groups(), false));
		}
	}

	/** Returns the folders of groups of those ids (none: all). */
	public XmlMessage getGroupFolders(final String identifier, final List<Integer> folderIds) {
		return folders(identifier, "folderGroup", folderIds);
	}

	/**
	 * Creates a group of users from its name and folder; returns its id.
	 *
	 * @throws PermissionException without GLOBAL_ADD_GROUP
	 * @throws NameAllreadyUsedException if a group has that name
	 */
	public int createGroup(final String identifier, final GroupSettings settings) throws AdeException {
		synchronized (store) {
			final Element me = store.user(identifier);
			require(me, Permission.GLOBAL_ADD_GROUP, -1);
			final Element group = newAdmin("group", settings.getName(), "folderGroup", settings.getFolderId());
			group.addAttribute("users", "");
			Records.child(store.getRoot(), "groups").addChild(group);
			store.log(me, -1, FiltersLogs.USER, group.getInt("id"), settings.getName(), "create", Store.copy(group));
			return group.getInt("id");
		}
	}

	/**
	 * Renames a group or moves it to another folder (-2 keeps the folder).
	 *
	 * @throws PermissionException without GLOBAL_MODIFY_GROUP
	 */
	public void updateGroup(final String identifier, final int groupId, final GroupSettings settings) throws AdeException {
		synchronized (store) {
			final Element me = store.user(identifier);
			require(me, Permission.GLOBAL_MODIFY_GROUP, -1);
			final Element group = adminOrFail("group", groupId);
			renameAndMove(group, settings.getName(), "folderGroup", settings.getFolderId());
			store.log(me, -1, FiltersLogs.USER, groupId, group.getString("name"), "update", Store.copy(group));
		}
	}

	/**
	 * Removes a group; its users stay.
	 *
	 * @throws PermissionException without GLOBAL_REMOVE_GROUP
	 */
	public void removeGroup(final String identifier, final int groupId) throws AdeException {
		removeAdmin(identifier, Permission.GLOBAL_REMOVE_GROUP, "group", groupId);
	}

	// ================================================================== profiles

	/** Returns every profile with its grants: {@code <profiles><profile><grant/>..</profile>..}. */
	public XmlMessage getProfiles(final String identifier) {
		synchronized (store) {
			store.user(identifier);
			return new XmlMessageElement(deepCopies(profiles(), "profiles"));
		}
	}

	/** Returns the profiles of the folders of profiles given (none: all). */
	public XmlMessage getProfiles(final String identifier, final List<Integer> folderIds) {
		synchronized (store) {
			store.user(identifier);
			return new XmlMessageElement(deepCopies(inFolders(profiles(), folderIds), "profiles"));
		}
	}

	/** Returns the profiles of one folder of profiles (0: those at the top). */
	public XmlMessage getProfilesByFolder(final String identifier, final int folderId) {
		return getProfiles(identifier, Arrays.asList(folderId));
	}

	/**
	 * Returns a profile with its grants.
	 *
	 * @throws NotFoundException if there is no such profile
	 */
	public XmlMessage getProfileById(final String identifier, final int profileId) throws NotFoundException {
		synchronized (store) {
			store.user(identifier);
			return new XmlMessageElement(Store.deepCopy(adminOrFail("profile", profileId)));
		}
	}

	/** Returns the folders of profiles and the profiles in them as a tree: {@code <treeProfiles>}. */
	public XmlMessage getTreeProfiles(final String identifier) {
		synchronized (store) {
			store.user(identifier);
			return new XmlMessageElement(tree("treeProfiles", "folderProfile", profiles(), true));
		}
	}

	/** Returns the folders of profiles of those ids (none: all). */
	public XmlMessage getProfileFolders(final String identifier, final List<Integer> folderIds) {
		return folders(identifier, "folderProfile", folderIds);
	}

	/** Returns the fields a profile reply holds: {@code <profileFields><field/>..}. */
	public XmlMessage getProfileFields() {
		return fields("profileFields", Field.ID, "id", Field.NAME, "name", Field.PROFILE, "grant");
	}

	/**
	 * Creates a profile with its name, folder and grants; returns its id.
	 *
	 * @throws PermissionException without GLOBAL_ADD_PROFILE
	 * @throws NameAllreadyUsedException if a profile has that name
	 */
	public int createProfile(final String identifier, final ProfileSettings settings) throws AdeException {
		synchronized (store) {
			final Element me = store.user(identifier);
			require(me, Permission.GLOBAL_ADD_PROFILE, -1);
			final Element profile = newAdmin("profile", settings.getName(), "folderProfile", settings.getFolderId());
			for (final Object grant : settings.getGrants()) {
				profile.addChild(grant((GrantSettings) grant));
			}
			Records.child(store.getRoot(), "profiles").addChild(profile);
			store.log(me, -1, FiltersLogs.USER, profile.getInt("id"), settings.getName(), "create", profile);
			return profile.getInt("id");
		}
	}

	/**
	 * Changes a profile: a name when given, the folder unless -2, and the grants when the
	 * settings hold some (they replace the stored ones).
	 *
	 * @throws PermissionException without GLOBAL_MODIFY_PROFILE
	 */
	public void updateProfile(final String identifier, final int profileId, final ProfileSettings settings)
			throws AdeException {
		synchronized (store) {
			final Element me = store.user(identifier);
			require(me, Permission.GLOBAL_MODIFY_PROFILE, -1);
			final Element profile = adminOrFail("profile", profileId);
			renameAndMove(profile, settings.getName(), "folderProfile", settings.getFolderId());
			if (!settings.getGrants().isEmpty()) {
				profile.getChildren().clear();
				for (final Object grant : settings.getGrants()) {
					profile.addChild(grant((GrantSettings) grant));
				}
			}
			store.log(me, -1, FiltersLogs.USER, profileId, profile.getString("name"), "update", profile);
		}
	}

	/**
	 * Removes a profile.
	 *
	 * @throws PermissionException without GLOBAL_REMOVE_PROFILE
	 */
	public void removeProfile(final String identifier, final int profileId) throws AdeException {
		removeAdmin(identifier, Permission.GLOBAL_REMOVE_PROFILE, "profile", profileId);
	}

	/**
	 * Adds a grant to a profile and returns the grant's id.
	 *
	 * @throws PermissionException without GLOBAL_MODIFY_PROFILE
	 */
	public int addGrantProfile(final String identifier, final int profileId, final GrantSettings settings)
			throws AdeException {
		synchronized (store) {
			final Element me = store.user(identifier);
			require(me, Permission.GLOBAL_MODIFY_PROFILE, -1);
			final Element profile = adminOrFail("profile", profileId);
			final Element grant = grant(settings);
			profile.addChild(grant);
			store.log(me, -1, FiltersLogs.USER, profileId, profile.getString("name"), "addGrant", profile);
			return grant.getInt("id");
		}
	}

	/**
	 * Removes a grant from a profile (profile first, as the beans pass them).
	 *
	 * @throws NotFoundException if the profile has no grant of that id
	 */
	public void removeGrantProfile(final String identifier, final int profileId, final int grantId) throws AdeException {
		synchronized (store) {
			final Element me = store.user(identifier);
			require(me, Permission.GLOBAL_MODIFY_PROFILE, -1);
			final Element profile = adminOrFail("profile", profileId);
			final Element grant = Store.findById(profile, grantId);
			if (null == grant || grant == profile) {
				throw new NotFoundException("grant " + grantId);
			}
			profile.getChildren().remove(grant);
			store.log(me, -1, FiltersLogs.USER, profileId, profile.getString("name"), "removeGrant", profile);
		}
	}

	/**
	 * Returns the grants that all the profiles given hold, by grant type and user or group:
	 * {@code <crossedGrants><grant grantType userId level different/>..}, level from the first
	 * profile and different="true" when the profiles give it other levels.
	 *
	 * @throws NotFoundException if a profile does not exist
	 */
	public XmlMessage getCrossedGrants(final String identifier, final List<Integer> profileIds) throws NotFoundException {
		synchronized (store) {
			store.user(identifier);
			final Element crossed = new Element("crossedGrants");
			if (null == profileIds || profileIds.isEmpty()) {
				return new XmlMessageElement(crossed);
			}
			final List<Element> profiles = new ArrayList<Element>();
			for (final Integer id : profileIds) {
				profiles.add(adminOrFail("profile", id));
			}
			for (final Element grant : profiles.get(0).getChildren("grant")) {
				boolean inAll = true;
				boolean different = false;
				for (final Element other : profiles.subList(1, profiles.size())) {
					final Element same = sameGrant(other, grant.getString("grantType"), grant.getInt("userId"));
					inAll &= null != same;
					different |= null != same && !same.getString("level").equals(grant.getString("level"));
				}
				if (inAll) {
					final Element reply = Store.copy(grant);
					reply.addAttribute("different", different);
					crossed.addChild(reply);
				}
			}
			return new XmlMessageElement(crossed);
		}
	}

	/**
	 * Compares grants with those of profiles: for each grant given,
	 * {@code <grant grantType userId level exists different/>} where exists tells that every
	 * profile (the one of the call and those of the list) holds a grant of that type for that
	 * user or group, and different that one of them gives it another level. A grant without a
	 * type takes the default type given.
	 *
	 * @throws NotFoundException if a profile does not exist
	 */
	public XmlMessage checkGrantsProfile(final String identifier, final int profileId, final List<GrantSettings> grants,
			final List<Integer> profileIds, final String defaultGrantType) throws NotFoundException {
		synchronized (store) {
			store.user(identifier);
			final List<Element> profiles = new ArrayList<Element>();
			profiles.add(adminOrFail("profile", profileId));
			for (final Integer id : null == profileIds ? new ArrayList<Integer>() : profileIds) {
				if (id != profileId) {
					profiles.add(adminOrFail("profile", id));
				}
			}
			final Element reply = new Element("grants");
			for (final GrantSettings settings : grants) {
				final String type = null == settings.getGrantType() ? defaultGrantType : settings.getGrantType();
				boolean exists = true;
				boolean different = false;
				for (final Element profile : profiles) {
					final Element same = sameGrant(profile, type, settings.getId());
					exists &= null != same;
					different |= null != same && !same.getString("level").equals(settings.getLevel());
				}
				final Element grant = new Element("grant");
				grant.addAttribute("grantType", type);
				grant.addAttribute("userId", settings.getId());
				grant.addAttribute("level", null == settings.getLevel() ? "" : settings.getLevel());
				grant.addAttribute("exists", exists);
				grant.addAttribute("different", different);
				reply.addChild(grant);
			}
			return new XmlMessageElement(reply);
		}
	}

	// ================================================================== folders of users, groups, profiles

	/** Creates a folder of users under a folder (0: at the top); the project is not used. */
	public int createUserFolder(final String identifier, final int projectId, final String name, final int parentId)
			throws AdeException {
		return createFolder(identifier, "folderUser", Permission.GLOBAL_MODIFY_USER, name, parentId);
	}

	/** Creates a folder of groups under a folder (0: at the top); the project is not used. */
	public int createGroupUserFolder(final String identifier, final int projectId, final String name,
			final int parentId) throws AdeException {
		return createFolder(identifier, "folderGroup", Permission.GLOBAL_MODIFY_GROUP, name, parentId);
	}

	/** Creates a folder of profiles under a folder (0: at the top); the project is not used. */
	public int createProfileFolder(final String identifier, final int projectId, final String name,
			final int parentId) throws AdeException {
		return createFolder(identifier, "folderProfile", Permission.GLOBAL_MODIFY_PROFILE, name, parentId);
	}

	/** Renames a folder of users (an empty name keeps it) and moves it (null keeps its place). */
	public void updateUserFolder(final String identifier, final int folderId, final String name, final Integer parentId)
			throws AdeException {
		updateFolder(identifier, "folderUser", Permission.GLOBAL_MODIFY_USER, folderId, name, parentId);
	}

	/** Renames or moves a folder of groups, as updateUserFolder. */
	public void updateGroupUserFolder(final String identifier, final int folderId, final String name,
			final Integer parentId) throws AdeException {
		updateFolder(identifier, "folderGroup", Permission.GLOBAL_MODIFY_GROUP, folderId, name, parentId);
	}

	/** Renames or moves a folder of profiles, as updateUserFolder. */
	public void updateProfileFolder(final String identifier, final int folderId, final String name,
			final Integer parentId) throws AdeException {
		updateFolder(identifier, "folderProfile", Permission.GLOBAL_MODIFY_PROFILE, folderId, name, parentId);
	}

	/** Removes a folder of users; what it holds moves up to its parent folder. */
	public void removeFolderUser(final String identifier, final int folderId) throws AdeException {
		removeFolder(identifier, "folderUser", Permission.GLOBAL_MODIFY_USER, folderId, users());
	}

	/** Removes a folder of groups; what it holds moves up to its parent folder. */
	public void removeFolderGroup(final String identifier, final int folderId) throws AdeException {
		removeFolder(identifier, "folderGroup", Permission.GLOBAL_MODIFY_GROUP, folderId, groups());
	}

	/** Removes a folder of profiles; what it holds moves up to its parent folder. */
	public void removeFolderProfile(final String identifier, final int folderId) throws AdeException {
		removeFolder(identifier, "folderProfile", Permission.GLOBAL_MODIFY_PROFILE, folderId, profiles());
	}

	// ================================================================== rights (Permission)

	/**
	 * Returns the global rights (global true) or the project rights of the Permissions
	 * catalogue, in its order: {@code <permissions><permission id name global [label]/>..} with
	 * id the position in the list and, when verbatim, the label as the catalogue gives it.
	 */
	public XmlMessage getAllPermissions(final boolean global, final boolean verbatim) {
		final Element permissions = new Element("permissions");
		final Permission[] list = global ? Permission.getGlobalPermissions() : Permission.getProjectPermissions();
		for (int i = 0; i < list.length; i++) {
			final Element permission = new Element("permission");
			permission.addAttribute("id", i);
			permission.addAttribute("name", list[i].toString());
			permission.addAttribute("global", global);
			if (verbatim) {
				permission.addAttribute("label", list[i].getLabel());
			}
			permissions.addChild(permission);
		}
		return new XmlMessageElement(permissions);
	}

	/**
	 * Gives global rights to a user: Permission names, comma-separated.
	 *
	 * @throws PermissionException without GLOBAL_MODIFY_RIGHTS
	 * @throws NotFoundException for a name that is not a global right
	 */
	public void setGeneralPermission(final String identifier, final int userId, final String names) throws AdeException {
		changePermissions(identifier, userId, permissions(names, true), true);
	}

	/** Gives a user the global right at that position of getAllPermissions(true, ..). */
	public void setGlobalPermission(final String identifier, final int userId, final int index) throws AdeException {
		changePermissions(identifier, userId, permissions(index, true), true);
	}

	/** Takes global rights (comma-separated names) from a user. */
	public void removeGeneralPermission(final String identifier, final int userId, final String names)
			throws AdeException {
		changePermissions(identifier, userId, permissions(names, true), false);
	}

	/** Takes from a user the global right at that position. */
	public void removeGeneralPermission(final String identifier, final int userId, final int index) throws AdeException {
		changePermissions(identifier, userId, permissions(index, true), false);
	}

	/**
	 * Gives a user project rights (comma-separated names) in a project.
	 *
	 * @throws PermissionException without GLOBAL_MODIFY_RIGHTS or PROJECTS_MODIFY_RIGHTS there
	 * @throws NotFoundException for a name that is not a project right
	 * @throws ProjectNotFoundException if there is no such project
	 */
	public void setProjectPermission(final String identifier, final int userId, final int projectId,
			final String names) throws AdeException, ProjectNotFoundException {
		changePermissions(identifier, userId, projectId, permissions(names, false), true);
	}

	/** Gives a user the project right at that position of getAllPermissions(false, ..). */
	public void setProjectPermission(final String identifier, final int userId, final int projectId, final int index)
			throws AdeException, ProjectNotFoundException {
		changePermissions(identifier, userId, projectId, permissions(index, false), true);
	}

	/** Gives a user project rights in each project of the list. */
	public void setProjectsPermissions(final String identifier, final ArrayList<Integer> projectIds, final int userId,
			final String names) throws AdeException, ProjectNotFoundException {
		for (final Integer projectId : projectIds) {
			setProjectPermission(identifier, userId, projectId, names);
		}
	}

	/** Takes project rights (comma-separated names) in a project from a user. */
	public void removeProjectPermission(final String identifier, final int userId, final int projectId,
			final String names) throws AdeException, ProjectNotFoundException {
		changePermissions(identifier, userId, projectId, permissions(names, false), false);
	}

	/** Takes from a user the project right at that position. */
	public void removeProjectPermission(final String identifier, final int userId, final int projectId,
			final int index) throws AdeException, ProjectNotFoundException {
		changePermissions(identifier, userId, projectId, permissions(index, false), false);
	}

	// ================================================================== rights and profiles of objects

	/**
	 * Sets the rights of a user or group (logins, "" for none) in a project: the profile of that
	 * name from start to end. Stored in {@code <rights>} as {@code <right id kind="project"
	 * projectId targetId user group profile profileId start end/>}, replacing the one of the same
	 * target, user and group.
	 *
	 * @throws NotFoundException for an unknown user, group or profile
	 */
	public void setRightsProject(final String identifier, final int projectId, final String groupLogin,
			final String userLogin, final String profileLabel, final int start, final int end) throws AdeException, ProjectNotFoundException {
		setRights(identifier, "project", projectId, projectId, groupLogin, userLogin, profileLabel, start, end);
	}

	/** Sets the rights of a user or group on an activity, as setRightsProject. */
	public void setRightsCourse(final String identifier, final int projectId, final int activityId,
			final String groupLogin, final String userLogin, final String profileLabel, final int start, final int end)
			throws AdeException, ProjectNotFoundException {
		synchronized (store) {
			Records.activityOrFail(store.project(identifier, projectId), activityId);
			setRights(identifier, "course", projectId, activityId, groupLogin, userLogin, profileLabel, start, end);
		}
	}

	/** Sets the rights of a user or group on a resource, as setRightsProject. */
	public void setRightsEntity(final String identifier, final int projectId, final int resourceId,
			final String groupLogin, final String userLogin, final String profileLabel, final int start, final int end)
			throws AdeException, ProjectNotFoundException {
		synchronized (store) {
			Records.resourceNodeOrFail(store.project(identifier, projectId), resourceId);
			setRights(identifier, "entity", projectId, resourceId, groupLogin, userLogin, profileLabel, start, end);
		}
	}

	/**
	 * Sets the default rights of the user of the session, with the arguments as AdeBean sends
	 * them: the levels of the owner, of the owner's groups and of all users, the default
	 * availabilities and the calendar. Stored in {@code <rights>} as {@code <right id
	 * kind="default" user owner ownerGroups all dispos calendarId/>}, replacing the user's former one.
	 */
	public void setDefaultRights(final String identifier, final String ownerRights, final String ownerGroupsRights,
			final String allRights, final int dispos, final int calendarId) throws AdeException, ProjectNotFoundException {
		synchronized (store) {
			final Element me = store.user(identifier);
			final Element rightsElement = Records.child(store.getRoot(), "rights");
			Element right = null;
			for (final Element stored : rightsElement.getChildren("right")) {
				if ("default".equals(stored.getString("kind")) && stored.getString("user").equals(me.getString("name"))) {
					right = stored;
				}
			}
			if (null == right) {
				right = new Element("right");
				right.addAttribute("id", store.newId());
				right.addAttribute("kind", "default");
				right.addAttribute("user", me.getString("name"));
				rightsElement.addChild(right);
			}
			right.addAttribute("owner", ownerRights);
			right.addAttribute("ownerGroups", ownerGroupsRights);
			right.addAttribute("all", allRights);
			right.addAttribute("dispos", dispos);
			right.addAttribute("calendarId", calendarId);
			store.log(me, -1, FiltersLogs.USER, me.getInt("id"), me.getString("name"), "rights", right);
		}
	}

	/** Sets the profile of a project (attribute profileId). */
	public void setProjectProfile(final String identifier, final int projectId, final int profileId) throws AdeException, ProjectNotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			setProfile(identifier, projectId, project, FiltersLogs.PROJECT, profileId);
		}
	}

	/** Sets the profile of a resource or folder of resources. */
	public void setResourceProfile(final String identifier, final int projectId, final int resourceId,
			final int profileId) throws AdeException, ProjectNotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			setProfile(identifier, projectId, Records.resourceNodeOrFail(project, resourceId), FiltersLogs.RESOURCE, profileId);
		}
	}

	/** Sets the profile of an activity. */
	public void setCourseProfile(final String identifier, final int projectId, final int activityId,
			final int profileId) throws AdeException, ProjectNotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			setProfile(identifier, projectId, Records.activityOrFail(project, activityId), FiltersLogs.ACTIVITY, profileId);
		}
	}

	/**
	 * Sets the profile of a link.
	 *
	 * @throws NotFoundException if the project has no link of that id
	 */
	public void setLinkProfile(final String identifier, final int projectId, final int linkId, final int profileId)
			throws AdeException, ProjectNotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element link = Store.findById(Records.child(project, "links"), linkId);
			if (null == link || !"link".equals(link.getName())) {
				throw new NotFoundException("link " + linkId);
			}
			setProfile(identifier, projectId, link, FiltersLogs.LINK, profileId);
		}
	}

	/**
	 * Sets the profile of a category of resources, named by its category name ("trainee", ...)
	 * or its type number.
	 *
	 * @throws NotFoundException if the project has no such category
	 */
	public void setCategoryProfile(final String identifier, final int projectId, final String categoryCode,
			final int profileId) throws AdeException, ProjectNotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			int type = Records.categoryType(categoryCode);
			if (-1 == type && null != categoryCode && categoryCode.trim().matches("[0-9]+")) {
				type = Integer.parseInt(categoryCode.trim());
			}
			final Element category = Records.category(project, type, false);
			if (null == category) {
				throw new NotFoundException("category " + categoryCode);
			}
			setProfile(identifier, projectId, category, FiltersLogs.RESOURCE, profileId);
		}
	}

	// ================================================================== checks of actions

	/**
	 * Tells whether the user may do the action on the resource, as RightsCalls answers; the
	 * boolean (a consultation) does not change the answer.
	 */
	public boolean checkActionResource(final String identifier, final int projectId, final int resourceId,
			final String action, final boolean consult) throws ProjectNotFoundException, NotFoundException,
			NoSuchFieldException, IllegalAccessException {
		return rights.checkActionResource(identifier, projectId, resourceId, action);
	}

	/**
	 * Tells whether the user may do the action on an activity or folder of activities; one with a
	 * profile answers by the rule of RightsCalls.
	 *
	 * @throws NoSuchFieldException if no Action has that name
	 * @throws NotFoundException if there is no such activity or folder
	 */
	public boolean checkActionActivity(final String identifier, final int projectId, final int activityId,
			final String action) throws ProjectNotFoundException, AccesException, NoSuchFieldException,
			IllegalAccessException {
		final Action needed = Action.getByName(action);
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element found = Records.activity(project, activityId);
			final Element activity = null != found ? found : Records.activityFolder(project, activityId);
			if (null == activity) {
				throw new NotFoundException("activity " + activityId);
			}
			final Element user = store.user(identifier);
			return rights.mayDo(user, activity, needed.getLevel(), mayDo(user, needed));
		}
	}

	/**
	 * Tells whether the user may do the action on a link, as checkActionsLinks answers it.
	 *
	 * @throws NoSuchFieldException if no Action has that name
	 * @throws NotFoundException if there is no such link
	 */
	public boolean checkActionLink(final String identifier, final int projectId, final int linkId, final String action)
			throws ProjectNotFoundException, NotFoundException, NoSuchFieldException, IllegalAccessException {
		final Action needed = Action.getByName(action);
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			ActivityCalls.linkOrFail(project, linkId);
			return mayDo(store.user(identifier), needed);
		}
	}

	/**
	 * Checks actions on the resources and folders of resources that meet the filters:
	 * {@code <resources><resource id name ACTION="true|false" ../>..}, one attribute per action
	 * (its name), answered as checkActionResource answers.
	 */
	public XmlMessage checkActionsResources(final String identifier, final int projectId, final FiltersResources filters,
			final boolean countTooSmall, final Action... actions) throws ProjectNotFoundException, NotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element reply = new Element("resources");
			for (final Element category : Records.child(project, "resources").getChildren("category")) {
				final List<Element> nodes = Records.descendants(category, "folder");
				nodes.addAll(Records.descendants(category, "resource"));
				for (final Element node : nodes) {
					if (null == filters || RecordFilters.resource(project, node, filters.getFilters(), filters.getFilterIds())) {
						final Element checked = Records.reference(project, node);
						for (final Action action : actions) {
							checked.addAttribute(action.getName(), resourceCheck(identifier, projectId, node, action));
						}
						reply.addChild(checked);
					}
				}
			}
			return new XmlMessageElement(reply);
		}
	}

	/**
	 * Checks actions on activities and folders of activities: which 0 checks those meeting both
	 * filters, 1 the activities only, 2 the folders only;
	 * {@code <activities><activity|folder id name ACTION="true|false"/>..}.
	 */
	public XmlMessage checkActionsActivities(final String identifier, final int projectId,
			final FiltersActivities activityFilters, final FiltersFolders folderFilters, final int which,
			final boolean countTooSmall, final Action... actions) throws ProjectNotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element user = store.user(identifier);
			final Element reply = new Element("activities");
			if (2 != which) {
				for (final Element activity : Records.allActivities(project)) {
					if (null == activityFilters || RecordFilters.activity(project, activity, activityFilters.getFilters(),
							activityFilters.getFilterIds())) {
						reply.addChild(checked(user, activity, actions, true));
					}
				}
			}
			if (1 != which) {
				for (final Element folder : Records.descendants(Records.child(project, "activities"), "folder")) {
					if (null == folderFilters || RecordFilters.folder(project, folder, folderFilters.getFilters())) {
						reply.addChild(checked(user, folder, actions, true));
					}
				}
			}
			return new XmlMessageElement(reply);
		}
	}

	/** Checks actions on the links that meet the filters: {@code <links><link id name ACTION/>..}. */
	public XmlMessage checkActionsLinks(final String identifier, final int projectId, final FiltersLinks filters,
			final boolean countTooSmall, final Action... actions) throws ProjectNotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			final Element user = store.user(identifier);
			final Element reply = new Element("links");
			for (final Element link : Records.child(project, "links").getChildren("link")) {
				if (null == filters || RecordFilters.link(link, filters.getFilters(), filters.getFilterIds())) {
					reply.addChild(checked(user, link, actions, false));
				}
			}
			return new XmlMessageElement(reply);
		}
	}

	/**
	 * Checks actions on projects: {@code <projects><project id name ACTION/>..}; an action is
	 * allowed in a project the user may open.
	 *
	 * @throws ProjectNotFoundException if a project does not exist
	 */
	public XmlMessage checkActionsProjects(final String identifier, final List<Integer> projectIds,
			final boolean countTooSmall, final Action... actions) throws ProjectNotFoundException {
		synchronized (store) {
			final Element user = store.user(identifier);
			final Element reply = new Element("projects");
			for (final Integer id : projectIds) {
				Element project = null;
				for (final Element stored : store.projects()) {
					if (stored.getInt("id") == id) {
						project = stored;
					}
				}
				if (null == project) {
					throw new ProjectNotFoundException("Project " + id + " not found");
				}
				final Element checked = checked(user, project, actions, false);
				if (!Store.mayOpenProject(user, id)) {
					for (final Action action : actions) {
						checked.addAttribute(action.getName(), false);
					}
				}
				reply.addChild(checked);
			}
			return new XmlMessageElement(reply);
		}
	}

	/**
	 * Tells whether the user may do the action on a configuration (any element of that id in
	 * the project or in the stored data outside projects).
	 *
	 * @throws NotFoundException if nothing has that id
	 */
	public boolean checkActionConfiguration(final String identifier, final int projectId, final int configurationId,
			final Action action) throws ProjectNotFoundException, NotFoundException {
		synchronized (store) {
			final Element project = store.project(identifier, projectId);
			if (null == Store.findById(project, configurationId) && null == Store.findById(store.getRoot(), configurationId)) {
				throw new NotFoundException("configuration " + configurationId);
			}
			return mayDo(store.user(identifier), action);
		}
	}

	// ================================================================== screen profiles

	/** Returns the profile of a category (1..8) from the Category configuration file. */
	public CategoryProfile getCategoryProfile(final String identifier, final int projectId, final int category)
			throws ProjectNotFoundException {
		synchronized (store) {
			store.project(identifier, projectId);
			return categoryProfiles().getCategoryProfile(category);
		}
	}

	/** Returns the merge of the profiles of several categories. */
	public CategoryProfile getCategoryProfile(final String identifier, final int projectId, final int[] categories)
			throws ProjectNotFoundException {
		synchronized (store) {
			store.project(identifier, projectId);
			return categoryProfiles().getCategoryProfile(categories);
		}
	}

	/** Returns a tab (by id) of the profile of a category, or null when it has no such tab. */
	public TabProfile getTabProfile(final String identifier, final int projectId, final int category, final String tabId)
			throws ProjectNotFoundException {
		synchronized (store) {
			store.project(identifier, projectId);
			return categoryProfiles().getTabProfile(category, tabId);
		}
	}

	/** Returns the merge of a tab of several categories, or null when one has no such tab. */
	public TabProfile getTabProfile(final String identifier, final int projectId, final int[] categories,
			final String tabId) throws ProjectNotFoundException {
		synchronized (store) {
			store.project(identifier, projectId);
			return categoryProfiles().getTabProfile(categories, tabId);
		}
	}

	/**
	 * Tells whether a screen profile is visible to the user in the project: the profile's own
	 * isVisible, run with the user's identity and a view of the project whose hasAccess answers
	 * from the user's rights.
	 */
	public boolean isProfileVisible(final String identifier, final int projectId, final AbstractProfile profile)
			throws ProjectNotFoundException {
		synchronized (store) {
			store.project(identifier, projectId);
			final Element user = store.user(identifier);
			return profile.isVisible(identity(user, identifier), projectView(user, projectId));
		}
	}

	/** Tells whether a screen profile is enabled for the user in the project (isEnable). */
	public boolean isProfileEnable(final String identifier, final int projectId, final AbstractProfile profile)
			throws ProjectNotFoundException {
		synchronized (store) {
			store.project(identifier, projectId);
			final Element user = store.user(identifier);
			return profile.isEnable(identity(user, identifier), projectView(user, projectId));
		}
	}

	// ================================================================== search configurations of users

	/**
	 * Returns the stored search configurations of users that meet the filters (ids, name,
	 * names): {@code <searchUsersConfigurations><configuration id name field/>..}.
	 */
	public XmlMessage getSearchUsersConfiguration(final String identifier, final int projectId,
			final FiltersConfiguration filters) throws ProjectNotFoundException {
		synchronized (store) {
			store.project(identifier, projectId);
			final Element reply = new Element("searchUsersConfigurations");
			for (final Element configuration : searchConfigurations()) {
				if (null == filters || matches(configuration, filters.getFilters())) {
					reply.addChild(Store.copy(configuration));
				}
			}
			return new XmlMessageElement(reply);
		}
	}

	/**
	 * Applies a search configuration of users: the users whose field (of the configuration)
	 * holds one of the values given, ignoring case; with groups and profiles also the groups and
	 * profiles whose name holds one: {@code <usersAndGroups><user/>..<group/>..<profile/>..}.
	 *
	 * @throws NotFoundException if there is no such configuration
	 */
	public XmlMessage applySearchUsersConfiguration(final String identifier, final int projectId,
			final int configurationId, final String[] values, final boolean withGroupsAndProfiles) throws AdeException, ProjectNotFoundException {
		synchronized (store) {
			store.project(identifier, projectId);
			Element configuration = null;
			for (final Element stored : searchConfigurations()) {
				if (stored.getInt("id") == configurationId) {
					configuration = stored;
				}
			}
			if (null == configuration) {
				throw new NotFoundException("configuration " + configurationId);
			}
			final Element reply = new Element("usersAndGroups");
			for (final Element user : users()) {
				if (holdsOne(user.getString(configuration.getString("field")), values)) {
					reply.addChild(reply(user));
				}
			}
			if (withGroupsAndProfiles) {
				for (final Element group : groups()) {
					if (holdsOne(group.getString("name"), values)) {
						reply.addChild(Store.copy(group));
					}
				}
				for (final Element profile : profiles()) {
					if (holdsOne(profile.getString("name"), values)) {
						reply.addChild(Store.copy(profile));
					}
				}
			}
			return new XmlMessageElement(reply);
		}
	}

	// ================================================================== rights rule

	/**
	 * Tells whether a user holds a right: administrators hold all; others those stored as
	 * {@code <permission name/>} (global rights) or {@code <permission name projectId/>} (project
	 * rights, in that project). A right is global when the Permissions catalogue lists it so.
	 */
	static boolean hasPermission(final Element user, final Permission permission, final int projectId) {
		if (Store.isAdmin(user)) {
			return true;
		}
		final boolean global = Arrays.asList(Permission.getGlobalPermissions()).contains(permission);
		for (final Element held : user.getChildren("permission")) {
			if (held.getString("name").equals(permission.toString())
					&& (global ? !held.hasAttribute("projectId") : held.getInt("projectId", -1) == projectId)) {
				return true;
			}
		}
		return false;
	}

	/** Tells whether a user may do an action: an administrator, or the user's level reaches it. */
	static boolean mayDo(final Element user, final Action action) {
		return Store.isAdmin(user) || level(user).isMoreOrEquals(action.getLevel());
	}

	private static AccessLevel level(final Element user) {
		final AccessLevel level = AccessLevel.getLevel(user.getString("level"));
		return null == level ? AccessLevel.NONE : level;
	}

	/** Throws unless the user holds the right (GLOBAL_MODIFY_RIGHTS also covers project rights). */
	private static void require(final Element user, final Permission permission, final int projectId)
			throws PermissionException {
		if (!hasPermission(user, permission, projectId)
				&& !(-1 != projectId && hasPermission(user, Permission.GLOBAL_MODIFY_RIGHTS, -1))) {
			throw new PermissionException("Right " + permission + " needed", permission, user.getString("name"));
		}
	}

	private boolean resourceCheck(final String identifier, final int projectId, final Element node,
			final Action action) {
		try {
			return rights.checkActionResource(identifier, projectId, node.getInt("id"), action.getName());
		} catch (final ProjectNotFoundException | NotFoundException | NoSuchFieldException | IllegalAccessException e) {
			throw new IllegalStateException("Check of " + action.getName() + " on a stored resource failed: " + e, e);
		}
	}

	/** The checks of the actions on the stored object, by the rule of RightsCalls when profiled. */
	private Element checked(final Element user, final Element stored, final Action[] actions, final boolean profiled) {
		final Element checked = new Element(stored.getName());
		checked.addAttribute("id", stored.getString("id"));
		checked.addAttribute("name", stored.getString("name"));
		for (final Action action : actions) {
			checked.addAttribute(action.getName(), profiled ? rights.mayDo(user, stored, action.getLevel(), mayDo(user, action))
				: mayDo(user, action));
		}
		return checked;
	}

	private static Identifier identity(final Element user, final String identifier) {
		return new Identifier(user.getInt("id"), user.getString("name"), identifier);
	}

	/** A view of a project for the screen profiles: only hasAccess is offered. */
	private static Project projectView(final Element user, final int projectId) {
		return (Project) Proxy.newProxyInstance(Project.class.getClassLoader(), new Class<?>[] { Project.class },
			(proxy, method, args) -> {
				if ("hasAccess".equals(method.getName()) && null != args && 2 == args.length
						&& args[1] instanceof Permission) {
					return hasPermission(user, (Permission) args[1], projectId);
				}
				throw new RemoteException("The stand-in's view of project " + projectId + " offers only hasAccess, not "
					+ method.getName());
			});
	}

	private synchronized CategoryProfileManager categoryProfiles() {
		if (null == categoryProfiles) {
			categoryProfiles = new CategoryProfileManager();
		}
		return categoryProfiles;
	}

	// ================================================================== stored data

	private List<Element> users() {
		return Records.child(store.getRoot(), "users").getChildren("user");
	}

	private List<Element> groups() {
		return Records.child(store.getRoot(), "groups").getChildren("group");
	}

	private List<Element> profiles() {
		return Records.child(store.getRoot(), "profiles").getChildren("profile");
	}

	private List<Element> searchConfigurations() {
		return Records.child(store.getRoot(), "searchUsersConfigurations").getChildren("configuration");
	}

	private Element adminFolders() {
		return Records.child(store.getRoot(), "adminFolders");
	}

	private Element userOrFail(final int userId) throws NotFoundException {
		return Records.found(store.findUserById(userId), "user", userId);
	}

	/** Returns the groups or the profiles (by element name). */
	private List<Element> admins(final String name) {
		return "group".equals(name) ? groups() : profiles();
	}

	/** Returns the group or profile (by element name) of that id. */
	private Element adminOrFail(final String name, final int id) throws NotFoundException {
		return Records.found(Records.withId(admins(name), id), name, id);
	}

	/** Returns the folder of that kind (folderUser, folderGroup, folderProfile) and id, or null. */
	private Element folder(final String kind, final int id) {
		return Records.childWithId(adminFolders(), kind, id, false);
	}

	/** Returns the folder id if it is 0 (the top) or a folder of that kind. */
	private int folderIn(final String kind, final int folderId) throws NotFoundException {
		if (0 != folderId && null == folder(kind, folderId)) {
			throw new NotFoundException(kind + " " + folderId);
		}
		return folderId;
	}

	private static int folderOf(final Element element) {
		return element.getInt("folderId", 0);
	}

	/** Returns the elements in the folders given (none: all of them). */
	private static List<Element> inFolders(final List<Element> elements, final List<Integer> folderIds) {
		final List<Element> list = new ArrayList<Element>();
		for (final Element element : elements) {
			if (null == folderIds || folderIds.isEmpty() || folderIds.contains(folderOf(element))) {
				list.add(element);
			}
		}
		return list;
	}

	private static void checkFreeName(final List<Element> elements, final String name, final Element self)
			throws NameAllreadyUsedException {
		for (final Element element : elements) {
			if (element != self && element.getString("name").equals(name)) {
				throw new NameAllreadyUsedException(name);
			}
		}
	}

	private Element grant(final GrantSettings settings) {
		final Element grant = new Element("grant");
		grant.addAttribute("id", store.newId());
		grant.addAttribute("grantType", null == settings.getGrantType() ? GrantSettings.OTHERS : settings.getGrantType());
		grant.addAttribute("userId", settings.getId());
		grant.addAttribute("level", null == settings.getLevel() ? GrantSettings.NONE : settings.getLevel());
		return grant;
	}

	private static Element sameGrant(final Element profile, final String grantType, final int userId) {
		for (final Element grant : profile.getChildren("grant")) {
			if (grant.getString("grantType").equals(grantType) && grant.getInt("userId") == userId) {
				return grant;
			}
		}
		return null;
	}

	private void applyUserSettings(final Element user, final UserSettings settings) throws NotFoundException {
		if (-2 != settings.getFolderId()) {
			user.addAttribute("folderId", folderIn("folderUser", settings.getFolderId()));
		}
		if (-2 != settings.getGroupId()) {
			Records.addId(adminOrFail("group", settings.getGroupId()), "users", user.getInt("id"));
		}
		final int[] profiles = {
			settings.getProfileCategory1(), settings.getProfileCategory2(), settings.getProfileCategory3(),
			settings.getProfileCategory4(), settings.getProfileCategory5(), settings.getProfileCategory6(),
			settings.getProfileCategory7(), settings.getProfileCategory8() };
		for (int i = 0; i < profiles.length; i++) {
			setIfGiven(user, CATEGORY_PROFILES[i], profiles[i]);
		}
		setIfGiven(user, "profileActivities", settings.getProfileActivities());
		setIfGiven(user, "profileLinks", settings.getProfileLinks());
		setIfGiven(user, "profileConfig", settings.getProfileConfig());
		if (null != settings.getLevelUser()) {
			user.addAttribute("userRights", settings.getLevelUser());
			user.addAttribute("groupRights", null == settings.getLevelGroup() ? "" : settings.getLevelGroup());
			user.addAttribute("othersRights", null == settings.getLevelOther() ? "" : settings.getLevelOther());
			user.addAttribute("rightsGroupId", settings.getGroupRightsId());
			user.addAttribute("rightsUserId", settings.getUserRightsId());
		}
		if (null != settings.getActive()) {
			user.addAttribute("active", settings.getActive().booleanValue());
		}
		if (null != settings.getStartDate()) {
			user.addAttribute("startDate", String.valueOf(settings.getStartDate()));
		}
		if (null != settings.getEndDate()) {
			user.addAttribute("endDate", String.valueOf(settings.getEndDate()));
		}
	}

	private static void setIfGiven(final Element element, final String attribute, final int value) {
		if (-2 != value) {
			element.addAttribute(attribute, value);
		}
	}

	// ================================================================== replies

	/** Returns a user's stored attributes but the password. */
	private static Element reply(final Element user) {
		final Element reply = new Element("user");
		for (final org.jdom.Attribute attribute : user.getAttributes()) {
			if (!"password".equals(attribute.getName())) {
				reply.addAttribute(attribute.getName(), attribute.getValue());
			}
		}
		return reply;
	}

	/** A user with its groups, its rights (project rights of one project only, unless -1). */
	private Element userDetails(final Element user, final int projectId) {
		final Element reply = reply(user);
		final int id = user.getInt("id");
		for (final Element group : groups()) {
			if (Store.ids(group.getString("users")).contains(id)) {
				final Element member = new Element("group");
				member.addAttribute("id", group.getString("id"));
				member.addAttribute("name", group.getString("name"));
				reply.addChild(member);
			}
		}
		for (final Element permission : user.getChildren("permission")) {
			if (-1 == projectId || !permission.hasAttribute("projectId") || permission.getInt("projectId") == projectId) {
				reply.addChild(Store.copy(permission));
			}
		}
		final Element rights = store.getRoot().getChild("rights");
		for (final Element right : null == rights ? new ArrayList<Element>() : rights.getChildren("right")) {
			if (right.getString("user").equals(user.getString("name"))) {
				reply.addChild(Store.copy(right));
			}
		}
		return reply;
	}

	private static Element users(final Collection<Element> users, final String name) {
		final Element reply = new Element(name);
		for (final Element user : users) {
			reply.addChild(reply(user));
		}
		return reply;
	}

	private static Element copies(final Collection<Element> elements, final String name) {
		final Element reply = new Element(name);
		for (final Element element : elements) {
			reply.addChild(Store.copy(element));
		}
		return reply;
	}

	private static Element deepCopies(final Collection<Element> elements, final String name) {
		final Element reply = new Element(name);
		for (final Element element : elements) {
			reply.addChild(Store.deepCopy(element));
		}
		return reply;
	}

	/** Builds a tree of folders (of one kind) holding the elements by their folderId. */
	private Element tree(final String name, final String kind, final List<Element> elements, final boolean deep) {
		final Element tree = new Element(name);
		fill(tree, 0, kind, elements, deep);
		return tree;
	}

	private void fill(final Element parent, final int folderId, final String kind, final List<Element> elements,
			final boolean deep) {
		for (final Element folder : adminFolders().getChildren(kind)) {
			if (folder.getInt("parentId", 0) == folderId) {
				final Element branch = Store.copy(folder);
				fill(branch, folder.getInt("id"), kind, elements, deep);
				parent.addChild(branch);
			}
		}
		for (final Element element : elements) {
			if (folderOf(element) == folderId) {
				parent.addChild("user".equals(element.getName()) ? reply(element)
					: deep ? Store.deepCopy(element) : Store.copy(element));
			}
		}
	}

	private XmlMessage folders(final String identifier, final String kind, final List<Integer> folderIds) {
		synchronized (store) {
			store.user(identifier);
			final Element reply = new Element("folders");
			for (final Element folder : adminFolders().getChildren(kind)) {
				if (null == folderIds || folderIds.isEmpty() || folderIds.contains(folder.getInt("id"))) {
					reply.addChild(Store.copy(folder));
				}
			}
			return new XmlMessageElement(reply);
		}
	}

	/**
	 * Returns {@code <name><field name label attribute/>..}: a field each of the pairs given (a
	 * Field, then the stored attribute that holds it); WorkflowCalls replies its fields so too.
	 */
	static XmlMessage fields(final String name, final Object... fieldsAndAttributes) {
		final Element reply = new Element(name);
		for (int i = 0; i < fieldsAndAttributes.length; i += 2) {
			final Field field = (Field) fieldsAndAttributes[i];
			final Element element = new Element("field");
			element.addAttribute("name", field.getName());
			element.addAttribute("label", field.getLabel());
			element.addAttribute("attribute", (String) fieldsAndAttributes[i + 1]);
			reply.addChild(element);
		}
		return new XmlMessageElement(reply);
	}

	// ================================================================== shared writes

	/**
	 * Returns a new group or profile (by element name), not yet stored: a new id, the label as
	 * name, which must be given and free among the others, and the folder of that kind (-2: the
	 * top).
	 */
	private Element newAdmin(final String name, final String label, final String folderKind, final int folderId)
			throws AdeException {
		Records.checkName(label, false);
		checkFreeName(admins(name), label, null);
		final Element element = new Element(name);
		element.addAttribute("id", store.newId());
		element.addAttribute("name", label);
		element.addAttribute("folderId", -2 == folderId ? 0 : folderIn(folderKind, folderId));
		return element;
	}

	/**
	 * Renames a group or profile when a label is given (free among the others) and moves it to
	 * the folder of that kind unless the folder is -2.
	 */
	private void renameAndMove(final Element element, final String label, final String folderKind, final int folderId)
			throws AdeException {
		if (null != label && !label.isEmpty()) {
			checkFreeName(admins(element.getName()), label, element);
			element.addAttribute("name", label);
		}
		if (-2 != folderId) {
			element.addAttribute("folderId", folderIn(folderKind, folderId));
		}
	}

	/** Removes a group or profile (by element name), with the global right needed to. */
	private void removeAdmin(final String identifier, final Permission needed, final String name, final int id)
			throws AdeException {
		synchronized (store) {
			final Element me = store.user(identifier);
			require(me, needed, -1);
			final Element element = adminOrFail(name, id);
			Records.child(store.getRoot(), name + "s").getChildren().remove(element);
			store.log(me, -1, FiltersLogs.USER, id, element.getString("name"), "remove", null);
		}
	}

	private int createFolder(final String identifier, final String kind, final Permission needed, final String name,
			final int parentId) throws AdeException {
		synchronized (store) {
			final Element me = store.user(identifier);
			require(me, needed, -1);
			Records.checkName(name, false);
			final Element folder = new Element(kind);
			folder.addAttribute("id", store.newId());
			folder.addAttribute("name", name);
			folder.addAttribute("parentId", folderIn(kind, parentId));
			adminFolders().addChild(folder);
			store.log(me, -1, FiltersLogs.USER, folder.getInt("id"), name, "create", folder);
			return folder.getInt("id");
		}
	}

	private void updateFolder(final String identifier, final String kind, final Permission needed, final int folderId,
			final String name, final Integer parentId) throws AdeException {
		synchronized (store) {
			final Element me = store.user(identifier);
			require(me, needed, -1);
			final Element folder = Records.found(folder(kind, folderId), kind, folderId);
			if (null != name && !name.isEmpty()) {
				folder.addAttribute("name", name);
			}
			if (null != parentId) {
				folder.addAttribute("parentId", folderIn(kind, parentId));
			}
			store.log(me, -1, FiltersLogs.USER, folderId, folder.getString("name"), "update", folder);
		}
	}

	private void removeFolder(final String identifier, final String kind, final Permission needed, final int folderId,
			final List<Element> contents) throws AdeException {
		synchronized (store) {
			final Element me = store.user(identifier);
			require(me, needed, -1);
			final Element folder = Records.found(folder(kind, folderId), kind, folderId);
			final int parentId = folder.getInt("parentId", 0);
			for (final Element sub : adminFolders().getChildren(kind)) {
				if (sub.getInt("parentId", 0) == folderId) {
					sub.addAttribute("parentId", parentId);
				}
			}
			for (final Element element : contents) {
				if (folderOf(element) == folderId) {
					element.addAttribute("folderId", parentId);
				}
			}
			adminFolders().getChildren().remove(folder);
			store.log(me, -1, FiltersLogs.USER, folderId, folder.getString("name"), "remove", null);
		}
	}

	/** Reads comma-separated Permission names that must be global (or project) rights. */
	private static List<Permission> permissions(final String names, final boolean global) throws NotFoundException {
		final List<Permission> list = new ArrayList<Permission>();
		for (final String name : (null == names ? "" : names).split(",")) {
			if (!name.trim().isEmpty()) {
				final Permission permission = Permission.get(name.trim());
				final Permission[] catalogue = global ? Permission.getGlobalPermissions() : Permission.getProjectPermissions();
				if (null == permission || !Arrays.asList(catalogue).contains(permission)) {
					throw new NotFoundException((global ? "global" : "project") + " right " + name.trim());
				}
				list.add(permission);
			}
		}
		return list;
	}

	private static List<Permission> permissions(final int index, final boolean global) throws NotFoundException {
		final Permission[] catalogue = global ? Permission.getGlobalPermissions() : Permission.getProjectPermissions();
		if (index < 0 || index >= catalogue.length) {
			throw new NotFoundException((global ? "global" : "project") + " right " + index);
		}
		return Arrays.asList(catalogue[index]);
	}

	/** Gives (add true) or takes global rights of a user. */
	private void changePermissions(final String identifier, final int userId, final List<Permission> permissions,
			final boolean add) throws AdeException {
		synchronized (store) {
			final Element me = store.user(identifier);
			require(me, Permission.GLOBAL_MODIFY_RIGHTS, -1);
			changePermissions(me, userId, -1, permissions, add);
		}
	}

	/** Gives (add true) or takes rights of a user in a project. */
	private void changePermissions(final String identifier, final int userId, final int projectId,
			final List<Permission> permissions, final boolean add) throws AdeException, ProjectNotFoundException {
		synchronized (store) {
			final Element me = store.user(identifier);
			store.project(identifier, projectId);
			require(me, Permission.PROJECTS_MODIFY_RIGHTS, projectId);
			changePermissions(me, userId, projectId, permissions, add);
		}
	}

	private void changePermissions(final Element me, final int userId, final int projectId,
			final List<Permission> permissions, final boolean add) throws AdeException {
		{
			final Element user = userOrFail(userId);
			for (final Permission permission : permissions) {
				Element held = null;
				for (final Element stored : user.getChildren("permission")) {
					if (stored.getString("name").equals(permission.toString())
							&& stored.getInt("projectId", -1) == projectId) {
						held = stored;
					}
				}
				if (add && null == held) {
					held = new Element("permission");
					held.addAttribute("name", permission.toString());
					if (-1 != projectId) {
						held.addAttribute("projectId", projectId);
					}
					user.addChild(held);
				} else if (!add && null != held) {
					user.getChildren().remove(held);
				}
			}
			store.log(me, projectId, FiltersLogs.USER, userId, user.getString("name"), add ? "grant" : "revoke",
				userDetails(user, projectId));
		}
	}

	private void setRights(final String identifier, final String kind, final int projectId, final int targetId,
			final String groupLogin, final String userLogin, final String profileLabel, final int start, final int end)
			throws AdeException, ProjectNotFoundException {
		synchronized (store) {
			final Element me = store.user(identifier);
			store.project(identifier, projectId);
			require(me, Permission.PROJECTS_MODIFY_RIGHTS, projectId);
			final String user = null == userLogin ? "" : userLogin;
			final String group = null == groupLogin ? "" : groupLogin;
			if (!user.isEmpty() && null == store.findUser(user)) {
				throw new NotFoundException("user " + user);
			}
			if (!group.isEmpty() && null == named(groups(), group)) {
				throw new NotFoundException("group " + group);
			}
			final Element profile = null == profileLabel || profileLabel.isEmpty() ? null : named(profiles(), profileLabel);
			if (null == profile && null != profileLabel && !profileLabel.isEmpty()) {
				throw new NotFoundException("profile " + profileLabel);
			}
			final Element rightsElement = Records.child(store.getRoot(), "rights");
			Element right = null;
			for (final Element stored : rightsElement.getChildren("right")) {
				if (stored.getString("kind").equals(kind) && stored.getInt("projectId") == projectId
						&& stored.getInt("targetId") == targetId && stored.getString("user").equals(user)
						&& stored.getString("group").equals(group)) {
					right = stored;
				}
			}
			if (null == right) {
				right = new Element("right");
				right.addAttribute("id", store.newId());
				rightsElement.addChild(right);
			}
			right.addAttribute("kind", kind);
			right.addAttribute("projectId", projectId);
			right.addAttribute("targetId", targetId);
			right.addAttribute("user", user);
			right.addAttribute("group", group);
			right.addAttribute("profile", null == profile ? "" : profile.getString("name"));
			right.addAttribute("profileId", null == profile ? -1 : profile.getInt("id"));
			right.addAttribute("start", start);
			right.addAttribute("end", end);
			final int type = "course".equals(kind) ? FiltersLogs.ACTIVITY : "entity".equals(kind) ? FiltersLogs.RESOURCE
				: FiltersLogs.PROJECT;
			store.log(me, projectId, type, targetId, user.isEmpty() ? group : user, "rights", right);
		}
	}

	private void setProfile(final String identifier, final int projectId, final Element target, final int type,
			final int profileId) throws AdeException {
		final Element me = store.user(identifier);
		require(me, Permission.PROJECTS_MODIFY_RIGHTS, projectId);
		final Element profile = adminOrFail("profile", profileId);
		target.addAttribute("profileId", profileId);
		target.addAttribute("profileName", profile.getString("name"));
		store.log(me, projectId, type, target.hasAttribute("id") ? target.getInt("id") : target.getInt("type", -1), target.getString("name"), "profile",
			Records.history(store, Records.withId(store.projects(), projectId), target));
	}

	private static Element named(final List<Element> elements, final String name) {
		for (final Element element : elements) {
			if (element.getString("name").equals(name)) {
				return element;
			}
		}
		return null;
	}

	private static boolean holdsOne(final String value, final String[] wanted) {
		if (null == wanted) {
			return false;
		}
		for (final String one : wanted) {
			if (null != one && !one.isEmpty() && value.toLowerCase().contains(one.toLowerCase())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Applies the filters of configurations: ids, name, names; the access filter selects all
	 * (every stored configuration is published).
	 *
	 * @throws IllegalArgumentException for another filter type
	 */
	private static boolean matches(final Element configuration, final List<Filter> filters) {
		for (final Filter filter : filters) {
			switch (filter.getType()) {
				case FiltersTypes.FILTER_ID:
					if (!RecordFilters.ints(filter.getListValue()).contains(configuration.getInt("id"))) {
						return false;
					}
					break;
				case FiltersTypes.FILTER_NAME:
					if (!RecordFilters.like(configuration.getString("name"), filter.getStringValue())) {
						return false;
					}
					break;
				case FiltersTypes.FILTER_NAMES:
					if (!filter.getListValue().contains(configuration.getString("name"))) {
						return false;
					}
					break;
				case FiltersTypes.FILTER_ACCESS:
					break;
				default:
					throw new IllegalArgumentException("The stand-in does not apply filter type " + filter.getType()
						+ " to search configurations");
			}
		}
		return true;
	}
}
