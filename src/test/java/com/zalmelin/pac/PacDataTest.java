/*
 * Walks one participant through the attendance calls of AdeApi6, in an order where each step needs
 * the one before. The participant is created, linked to resource 104 and found with group and
 * surname filters. An attendance and then a checking are recorded for one span, updated and read
 * back. Checking, attendance and participant are then removed, each removal followed by a filtered
 * read that must come back empty.
 */
package com.zalmelin.pac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.zalmelin.StandInTestBase;
import com.zalmelin.beans.AdeApi6;
import com.zalmelin.beans.filters.FiltersPacAttendances;
import com.zalmelin.beans.filters.FiltersPacChecking;
import com.zalmelin.beans.filters.FiltersPacParticipants;
import com.zalmelin.beans.settings.PacAttendanceSettings;
import com.zalmelin.beans.settings.PacCheckingSettings;
import com.zalmelin.beans.settings.PacParticipantSettings;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.Date;

import org.jdom.Element;
import org.junit.Test;

/**
 * The attendance data through the Pac* calls of AdeApi6: participants linked to
 * resources, attendances and checkings recorded, read back, changed and removed.
 */
public class PacDataTest extends StandInTestBase {

	@Test
	public void participantsAttendancesAndCheckingsAreStoredAndReadBack() throws Exception {
		final AdeApi6 api = logIn("admin", "admin", 3);

		final PacParticipantSettings settings = new PacParticipantSettings();
		settings.setName("Zoe");
		settings.setSurname("Leroux");
		final int id = api.createPacParticipant(settings);
		api.setPacParticipantResource(id, 104);

		final FiltersPacParticipants byGroup = new FiltersPacParticipants();
		byGroup.addFilterGroups(Arrays.asList(104));
		// The filter gives the surname in lower case while the stored one is capitalised, and the
		// participant must still be found.
		byGroup.addFilterSurname("leroux");
		final Element participant = api.getPacParticipants(byGroup).getChildrenArray()[0];
		assertEquals(id, participant.getInt("id"));
		assertEquals("Zoe", participant.getString("name"));
		// The link made by setPacParticipantResource shows up as a pacParticipantGroups child
		// whose first entry has id 104.
		assertEquals(104, participant.getChild("pacParticipantGroups").getChildrenArray()[0].getInt("id"));

		// The two instants are 7,200,000 ms apart, a two-hour span; the same pair identifies the
		// attendance and the checking in every later update and removal.
		final Date start = new Date(1726040400000L);
		final Date end = new Date(1726047600000L);
		final PacAttendanceSettings attendance = new PacAttendanceSettings();
		attendance.setPacParticipantId(id);
		attendance.setResourceId(104);
		attendance.setStartDate(start);
		attendance.setEndDate(end);
		attendance.setValue(1);
		api.createPacAttendances(attendance);
		// A second attendance with the same participant, resource and span is refused with
		// SQLException, so duplicates are not stored.
		assertThrows(SQLException.class, () -> api.createPacAttendances(attendance));

		attendance.setValue(0);
		// The row is found by span and participant and takes the value 0 from the settings; the
		// read below must show exactly one attendance, so no second row was added.
		api.updatePacAttendance(start, end, id, 0, attendance);
		final FiltersPacAttendances ofParticipant = new FiltersPacAttendances();
		ofParticipant.addFilterPacParticipants(Arrays.asList(id));
		final Element[] attendances = api.getPacAttendances(ofParticipant).getChildrenArray();
		assertEquals(1, attendances.length);
		assertEquals(0, attendances[0].getInt("value"));
		// The owner is the login of the session that wrote the attendance.
		assertEquals("admin", attendances[0].getString("owner"));

		final PacCheckingSettings checking = new PacCheckingSettings();
		checking.setPacParticipantId(id);
		checking.setStartDate(start);
		checking.setEndDate(end);
		api.createPacChecking(checking);
		// The checking was created without a value; setting 2 and updating by span and participant
		// must be what the read returns.
		checking.setValue(2);
		api.updatePacChecking(start, end, id, checking);
		final FiltersPacChecking checkings = new FiltersPacChecking();
		checkings.addFilterPacParticipants(Arrays.asList(id));
		assertEquals(2, api.getPacChecking(checkings).getChildrenArray()[0].getInt("value"));

		// Removals go by span and participant, the checking first, then the attendance, then the
		// participant itself, whose group filter from the start then finds nothing.
		api.removePacChecking(start, end, id);
		assertEquals(0, api.getPacChecking(checkings).getChildrenArray().length);
		api.removePacAttendances(start, end, id);
		assertEquals(0, api.getPacAttendances(ofParticipant).getChildrenArray().length);
		api.removePacParticipant(id);
		assertEquals(0, api.getPacParticipants(byGroup).getChildrenArray().length);
	}
}
