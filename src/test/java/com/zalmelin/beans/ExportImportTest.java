/*
 * Round-trips project data through each export and import path of FullAdeApi6. A project exported
 * as a zip, one written to an XML file and read back by path and by URL, and a named backup each
 * come back as a new project, and known event and activity ids are checked in them. importData
 * adds a resource under a new id. A second test has exportVCalendar write one mail file into a
 * temporary outbox.
 */
package com.zalmelin.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zalmelin.StandInTestBase;
import com.zalmelin.beans.settings.ActivitySettings;
import com.zalmelin.beans.settings.EventSettings;
import com.zalmelin.beans.settings.ResourceSettings;
import com.zalmelin.errors.NotFoundException;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.TimeZone;

import org.jdom.Element;
import org.junit.Test;

import standin.MailCalls;

/**
 * Export and import of projects through the beans: the zip of exportProject, the XML
 * file of exportXMLFile and a backup come back as new projects holding the same records, and
 * importData adds records to a project under new ids.
 */
public class ExportImportTest extends StandInTestBase {

	@Test
	public void exportedProjectsAndBackupsComeBackAsNewProjects() throws Exception {
		final FullAdeApi6 api = logIn(new FullAdeApi6(), "admin", "admin", 3);

		// The exported zip bytes go straight into importProject; the copy keeps record ids, so
		// event 401 still points at activity 302.
		final int copy = api.importProject("Demo copy", api.exportProject(3));
		assertEquals("Demo copy", api.getProjectById(copy).getString("name"));
		// Lookups below run against the copy until the project is switched back.
		api.setProjectId(copy);
		assertEquals(302, api.getEventById(new EventSettings(401), 0).getInt("activityId"));

		// Builds the smallest import document: project, resources, a room category of type 3 and
		// one resource with id 9001.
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
		// The answer keeps the given 9001 as importedId and reports the new id under id.
		assertEquals(9001, added.getInt("importedId"));
		assertEquals("Imported room", api.getResourceById(added.getInt("id"), 0).getString("name"));

		final File file = File.createTempFile("project", ".xml");
		file.deleteOnExit();
		api.exportXMLFile(copy, file.getPath());
		final int fromFile = api.importXMLFile(file.getPath());
		// The same file is imported a second time through its file: URI.
		final int fromUrl = api.importXMLFileDistant(file.toURI().toString());
		assertEquals("Demo copy Demo copy", api.getProjectById(fromFile).getString("name") + " "
			+ api.getProjectById(fromUrl).getString("name"));

		assertEquals("Training 2024", api.getProjectBackups().getChild("projectBackup").getString("name"));
		final int restored = api.importProjectBackup("Training 2024", 0);
		api.setProjectId(restored);
		// The restored backup holds its own records, such as event 603 of activity 602.
		assertEquals(602, api.getEventById(new EventSettings(603), 0).getInt("activityId"));

		// Switches back to project 3 first, so the api is not left on any project being removed.
		api.setProjectId(3);
		for (final int id : new int[] { copy, fromFile, fromUrl, restored }) {
			api.removeProject(id);
		}
	}

	@Test
	public void exportVCalendarMailsTheEventsToTheirParticipants() throws Exception {
		final File outbox = Files.createTempDirectory("outbox").toFile();
		// The property routes mails into the temporary outbox; the finally block clears it so
		// other tests send mail normally.
		System.setProperty(MailCalls.OUTBOX_PROPERTY, outbox.getPath());
		try {
			final AdeApi6 api = logIn("admin", "admin", 3);
			final ResourceSettings trainee = new ResourceSettings();
			trainee.setCategory(1);
			trainee.setName("Eve V");
			trainee.setEmail("eve.v@localhost");
			final ActivitySettings activity = new ActivitySettings();
			activity.setName("Exported V1");
			activity.setDuration("1");
			activity.setResource(0, api.createResource(trainee), 1);
			final EventSettings event = new EventSettings(-1, api.createActivity(activity), 1, 1);
			api.placeEvent(event, 2, 1, 6);

			// Tuesday 17/09/2024 14:00-15:00 as stored (UTC), written in Paris summer time
			api.exportVCalendar(Arrays.asList(event), TimeZone.getTimeZone("Europe/Paris"));
			final File[] mails = outbox.listFiles();
			// The activity has one resource with an email, so exactly one mail file is written.
			assertEquals(1, mails.length);
			final String mail = new String(Files.readAllBytes(mails[0].toPath()), StandardCharsets.UTF_8);
			assertTrue(mail, mail.contains("To: eve.v@localhost\n"));
			// Summer time in Paris is UTC+2, so the stored 14:00 to 15:00 is written as 16:00 to
			// 17:00, with the CRLF line endings of iCalendar.
			assertTrue(mail, mail.contains("DTSTART;TZID=Europe/Paris:20240917T160000\r\n"
				+ "DTEND;TZID=Europe/Paris:20240917T170000\r\nSUMMARY:Exported V1\r\n"));

			try {
				// An unknown event id makes the export throw NotFoundException, not write an empty
				// calendar.
				api.exportVCalendar(Arrays.asList(new EventSettings(999999)), TimeZone.getTimeZone("UTC"));
				fail("an event that does not exist is exported");
			} catch (final NotFoundException e) {
				// expected
			}
		} finally {
			System.clearProperty(MailCalls.OUTBOX_PROPERTY);
		}
	}
}
