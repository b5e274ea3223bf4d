/*
 * Checks the extractor bean against a logged-in session. The bean exports project 3 into a new
 * snapshot, exports again into that same snapshot in debug mode, and then deletes it. After each
 * step, the snapshot helper looks the result up among getProjects.
 */
package com.zalmelin.extractor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalmelin.StandInTestBase;
import com.zalmelin.beans.AdeApi6;

import org.jdom.Element;
import org.junit.Test;

/**
 * The extractor bound as "extractor" through ExtractorBean: a project exported to a
 * snapshot is listed for the marts until the snapshot is removed.
 */
public class ExtractorBeanTest extends StandInTestBase {

	/**
	 * Returns the project element whose id equals the snapshot id, or null when none matches; the
	 * last assertion relies on that null after deletion.
	 */
	private static Element snapshot(final ExtractorBean extractor, final int id) throws Exception {
		for (final Element project : extractor.getProjects().getChildren("project")) {
			if (project.getInt("id") == id) {
				return project;
			}
		}
		return null;
	}

	@Test
	public void aProjectExportedToASnapshotIsListedUntilRemoved() throws Exception {
		final AdeApi6 api = logIn("admin", "admin", 3);
		final ExtractorBean extractor = new ExtractorBean();
		// The bean works through the identifier of the logged-in session, so it must be set before
		// any export.
		extractor.setConnection(api.getIdentifier());

		final int id = extractor.export(3, true);
		assertEquals(3, snapshot(extractor, id).getInt("projectId"));
		// With debug mode on, getLastQueries holds the queries of the next export, which lets the
		// check below look for the one that writes into this snapshot.
		extractor.setDebugMode(true);
		// Exporting with an existing snapshot id writes into that snapshot and returns the same
		// id; false leaves it marked not complete.
		assertEquals(id, extractor.export(3, id, false));
		assertEquals(false, snapshot(extractor, id).getBoolean("complete"));
		assertTrue(extractor.getLastQueries().contains("into snapshot " + id));

		extractor.deleteSnapshotProject(id);
		assertNull(snapshot(extractor, id));
	}
}
