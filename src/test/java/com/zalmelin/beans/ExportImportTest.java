package com.zalmelin.beans;

import static org.junit.Assert.assertEquals;

import com.zalmelin.StandInTestBase;
import com.zalmelin.beans.settings.EventSettings;

import java.io.File;

import org.jdom.Element;
import org.junit.Test;

/**
 * Export and import of projects through the beans (job J14): the zip of exportProject, the XML
 * file of exportXMLFile and a backup come back as new projects holding the same records, and
 * importData adds records to a project under new ids.
 */
public class ExportImportTest extends StandInTestBase {

	@Test
	public void exportedProjectsAndBackupsComeBackAsNewProjects() throws Exception {
		final FullAdeApi6 api = new FullAdeApi6();
		api.setSessionId(newSessionId());
		api.setLogin("admin");
		api.setPassword("admin");
		api.setProjectId(3);

		final int copy = api.importProject("Demo copy", api.exportProject(3));
		assertEquals("Demo copy", api.getProjectById(copy).getString("name"));
		api.setProjectId(copy);
		assertEquals(302, api.getEventById(new EventSettings(401), 0).getInt("activityId"));

		final Element content = new Element("project");
		final Element resources = new Element("resources");
		final Element rooms = new Element("category");
		rooms.addAttribute("type", 3);
		rooms.addAttribute("name", "room");
		final Element room = new Element("resource");
		room.addAttribute("id", 9001);
		room.addAttribute("name", "Imported room");
		rooms.addChild(room);
		resources.addChild(rooms);
		content.addChild(resources);
		final Element added = api.importData(content).getChild("resource");
		assertEquals(9001, added.getInt("importedId"));
		assertEquals("Imported room", api.getResourceById(added.getInt("id"), 0).getString("name"));

		final File file = File.createTempFile("project", ".xml");
		file.deleteOnExit();
		api.exportXMLFile(copy, file.getPath());
		final int fromFile = api.importXMLFile(file.getPath());
		final int fromUrl = api.importXMLFileDistant(file.toURI().toString());
		assertEquals("Demo copy Demo copy", api.getProjectById(fromFile).getString("name") + " "
			+ api.getProjectById(fromUrl).getString("name"));

		assertEquals("Training 2024", api.getProjectBackups().getChild("projectBackup").getString("name"));
		final int restored = api.importProjectBackup("Training 2024", 0);
		api.setProjectId(restored);
		assertEquals(602, api.getEventById(new EventSettings(603), 0).getInt("activityId"));

		api.setProjectId(3);
		for (final int id : new int[] { copy, fromFile, fromUrl, restored }) {
			api.removeProject(id);
		}
	}
}
