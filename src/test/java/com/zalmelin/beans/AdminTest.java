package com.zalmelin.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.zalmelin.StandInTestBase;
import com.zalmelin.beans.settings.GrantSettings;
import com.zalmelin.beans.settings.GroupSettings;
import com.zalmelin.beans.settings.ProfileSettings;
import com.zalmelin.beans.settings.UserSettings;
import com.zalmelin.errors.PermissionException;
import com.zalmelin.struct.Action;
import com.zalmelin.struct.TabProfile;

import java.util.Arrays;

import org.jdom.Element;
import org.junit.Test;

/**
 * Administration through AdeApi6, FullAdeApi6 and AdeBean: users, groups, profiles and
 * their folders, the rights that let a user write them, the profile of an activity, the default
 * rights of a user, and the checks answered from the rights of the user or the profile of the object.
 */
public class AdminTest extends StandInTestBase {

	@Test
	public void anAdministratorManagesUsersGroupsProfilesAndTheirRights() throws Exception {
		final FullAdeApi6 admin = logIn(new FullAdeApi6(), "admin", "admin", 3);
		final String name = "clerk" + System.nanoTime();
		final int folder = admin.createFolderUser("Clerks " + name, 0);
		final UserSettings settings = new UserSettings();
		settings.setName(name);
		settings.setPassword("pw");
		settings.setEmail(name + "@localhost");
		settings.setFolderId(folder);
		final int user = admin.createUser(settings);
		assertEquals(name + "@localhost", admin.getUser(user, 0).getString("email"));
		// getChild returns the first "user" child, so this holds because the freshly created
		// folder contains only this user.
		assertEquals(user, admin.getUsersByFolder(folder, 0).getChild("user").getInt("id"));

		final AdeBean bean = logIn(new AdeBean(), "admin", "admin", 3);
		final int group = bean.createGroup("Group " + name);
		bean.addUserGroup(user, group);
		// The membership is added through AdeBean and read back through FullAdeApi6, so both see
		// the same server state.
		assertEquals(group, admin.getUser(user, 0).getChild("group").getInt("id"));
		final ProfileSettings profile = new ProfileSettings();
		profile.setName("Profile " + name);
		profile.addGrant(GrantSettings.GROUP, group, GrantSettings.RW);
		final int profileId = admin.createProfile(profile);
		assertEquals("RW", admin.getProfileById(profileId).getChild("grant").getString("level"));
		admin.setActivityProfile(302, profileId);
		assertEquals(profileId, admin.getActivityById(302, 0).getInt("profileId"));
		bean.setDefaultRights("RW", "READ", "NONE", 0, 1);
		// findFirst().get() throws when no right of kind "default" exists, so the test fails here
		// rather than at the assertion.
		final Element defaults = admin.getConnectedUser(3).getChildren("right").stream()
			.filter(right -> "default".equals(right.getString("kind"))).findFirst().get();
		// The three levels and the last argument 1 given to setDefaultRights come back as owner,
		// ownerGroups, all and calendarId.
		assertEquals("RW READ NONE 1", defaults.getString("owner") + " " + defaults.getString("ownerGroups") + " "
			+ defaults.getString("all") + " " + defaults.getInt("calendarId"));

		final FullAdeApi6 clerk = logIn(new FullAdeApi6(), name, "pw", 3);
		// The clerk is refused, then granted and refused again after removal, which shows
		// permission changes apply to a session already logged in.
		assertThrows(PermissionException.class, () -> clerk.createGroup(new GroupSettings("Refused " + name)));
		admin.setGlobalPermission(user, "GLOBAL_ADD_GROUP");
		clerk.createGroup(new GroupSettings("Own " + name));
		admin.removeGlobalPermission(user, "GLOBAL_ADD_GROUP");
		assertThrows(PermissionException.class, () -> clerk.createGroup(new GroupSettings("Again " + name)));

		final TabProfile security = clerk.getTabProfile(1, "TAB_SECURITY");
		assertFalse(clerk.isProfileVisible(security));
		admin.setProjectPermission(user, 3, "PROJECTS_MODIFY_RIGHTS");
		// The security tab becomes visible only once PROJECTS_MODIFY_RIGHTS is set for project 3.
		assertTrue(clerk.isProfileVisible(security));

		assertTrue(admin.checkActionResource(122, "ENTITY_ASSOCIATECOURSE"));
		assertFalse(clerk.checkActionResource(122, "ENTITY_ASSOCIATECOURSE"));
		assertTrue(clerk.checkActionResource(122, "ACCESS"));
		assertTrue(clerk.checkActionActivity(302, "COURSE_EDIT"));
		final ProfileSettings editors = new ProfileSettings();
		editors.setName("Editors " + name);
		editors.addGrant(GrantSettings.USER, 2, GrantSettings.RW);
		admin.setResourceProfile(123, admin.createProfile(editors));
		final AdeApi6 viewer = logIn("viewer", "viewer", 3);
		// The grant goes to user id 2, and viewer gains EDIT on 123 but not on 124, so the check
		// follows each resource's own profile.
		assertTrue(viewer.checkActionResource(123, "EDIT"));
		assertFalse(viewer.checkActionResource(124, "EDIT"));
		admin.setResourceProfile(123, 64);
		// Giving resource 123 profile 64 takes the viewer's edit right away again.
		assertFalse(viewer.checkActionResource(123, "EDIT"));
		// The answer has one element per project, with one boolean attribute for each requested
		// action.
		final Element project = clerk.checkActionsProjects(Arrays.asList(3), false, Action.ACCESS, Action.PROJECT_DELETE)
			.getChild("project");
		assertTrue(project.getBoolean("ACCESS"));
		assertFalse(project.getBoolean("PROJECT_DELETE"));
	}
}
