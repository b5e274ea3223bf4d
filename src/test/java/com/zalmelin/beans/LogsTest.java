/*
 * Creates a group and removes it at once, then reads back the two log records this leaves through
 * a filter on the group's id. It counts them, pages them down to one row and fetches the older one
 * by id, and a viewer login is refused.
 */
package com.zalmelin.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.zalmelin.StandInTestBase;
import com.zalmelin.beans.filters.FiltersLogs;
import com.zalmelin.beans.settings.GroupSettings;

import org.jdom.Element;
import org.junit.Test;

/**
 * Logs: the stand-in logs its writes; getLogs, getLogsCount and getLogById of AdeApi6
 * read them back, for administrators only.
 */
public class LogsTest extends StandInTestBase {

	@Test
	public void theWritesAreLoggedAndReadBack() throws Exception {
		final AdeApi6 admin = logIn("admin", "admin", 3);
		// The nanosecond suffix keeps the name apart from groups made by earlier runs.
		final String name = "Logged " + System.nanoTime();
		final int group = admin.createGroup(new GroupSettings(name));
		admin.removeGroup(group);

		final FiltersLogs filters = new FiltersLogs();
		filters.addFilterObjectId(group);
		filters.addFilterActionId(FiltersLogs.USER);
		final Element[] logs = admin.getLogs(filters).getChildrenArray();
		assertEquals(2, logs.length);
		// The newest record comes first: the removal is at index 0 and the creation at 1.
		assertEquals("remove admin", logs[0].getString("action") + " " + logs[0].getString("userName"));
		assertEquals(Integer.valueOf(2), admin.getLogsCount(filters));
		filters.setNbLines(1);
		assertEquals(1, admin.getLogs(filters).getChildren().size());

		final Element created = admin.getLogById(logs[1].getInt("id"), 0);
		assertEquals("create " + name, created.getString("action") + " " + created.getChild("group").getString("name"));
		assertThrows(IllegalAccessException.class, () -> logIn("viewer", "viewer", 3).getLogs(filters));
	}
}
