/*
 * Checks that Permission's two lists are disjoint: 12 global rights and 30 project rights, each
 * flagged by isGlobal to match its list.
 */
package com.zalmelin.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The Permissions file splits the rights into the global list and the project list. */
public class PermissionTest {

	@Test
	public void theFileSplitsTheRightsIntoGlobalAndProjectRights() {
		final List<Permission> global = Arrays.asList(Permission.getGlobalPermissions());
		final List<Permission> project = Arrays.asList(Permission.getProjectPermissions());
		assertEquals(12, global.size());
		assertEquals(30, project.size());
		for (final Permission permission : global) {
			assertTrue(permission.toString(), permission.isGlobal());
		}
		for (final Permission permission : project) {
			assertFalse(permission.toString(), permission.isGlobal());
		}
		assertTrue(global.contains(Permission.GLOBAL_MODIFY_RIGHTS));
		assertTrue(project.contains(Permission.PROJECTS_MODIFY_RIGHTS));
		// PROJECTS_EDIT_GRID is in neither list, so the two lists together need not hold every
		// constant.
		assertFalse(global.contains(Permission.PROJECTS_EDIT_GRID) || project.contains(Permission.PROJECTS_EDIT_GRID));
	}
}
