/*
 * Takes one project through its whole life on an admin FullAdeApi6 session. It is created, renamed
 * through updateProject and copied by both duplicateProject and duplicateProjectVirtual, then the
 * source and each copy are removed.
 */
package com.zalmelin.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import com.zalmelin.StandInTestBase;
import com.zalmelin.beans.settings.ProjectSettings;
import com.zalmelin.errors.ProjectNotFoundException;

import org.junit.Test;

/**
 * Project administration through AdeApi6: create, rename, duplicate, remove.
 */
public class ProjectAdminTest extends StandInTestBase {

	@Test
	public void aProjectIsCreatedRenamedDuplicatedAndRemoved() throws Exception {
		final FullAdeApi6 api = logIn(new FullAdeApi6(), "admin", "admin", 3);

		final int id = api.createProject(new ProjectSettings("Summer school"));
		api.updateProject(id, new ProjectSettings("Summer school 2025"));
		assertEquals("Summer school 2025", api.getProjectById(id).getString("name"));

		final int copy = api.duplicateProject(id);
		final int virtual = api.duplicateProjectVirtual(id);
		assertNotEquals(id, copy);
		assertNotEquals(copy, virtual);
		assertEquals("Summer school 2025", api.getProjectById(copy).getString("name"));

		api.removeProject(id);
		api.removeProject(virtual);
		// Removing the source leaves the plain copy readable, so the copy does not depend on it.
		assertThrows(ProjectNotFoundException.class, () -> api.getProjectById(id));
		assertEquals(copy, api.getProjectById(copy).getInt("id"));
		// The copy is removed last so the test leaves no project behind.
		api.removeProject(copy);
	}
}
