package com.zalmelin.calgenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalmelin.WebAppTestBase;
import com.zalmelin.beans.AdeBean;
import com.zalmelin.config.ConfigManager;
import com.zalmelin.properties.ServerProperty;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import net.fortuna.ical4j.data.CalendarBuilder;
import net.fortuna.ical4j.model.Component;
import net.fortuna.ical4j.model.component.VEvent;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The iCalendar export from the database: the "icalSql" URL of the web application,
 * where ICalGeneratorSQL reads the rows this test writes, through AdeBean, into the tables of the
 * shipped schema on the PostgreSQL of the server properties. The project is one the default login
 * of the export may open on the server.
 */
public class ICalGeneratorSQLTest extends WebAppTestBase {
	/**
	 * The project id written into every row and sent as projectId; the export's default login has
	 * to be able to open it.
	 */
	private static final int PROJECT = 3;

	@BeforeClass
	public static void writeTheRows() throws Exception {
		final StringBuilder sql = new StringBuilder();
		// The schema text comes first, so the tables exist before the deletes and inserts appended
		// after it. If the resource is absent, getResourceAsStream gives null and readAllBytes
		// fails with a NullPointerException.
		try (InputStream in = ICalGeneratorSQLTest.class.getClassLoader().getResourceAsStream("sql/schema.sql")) {
			sql.append(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
		// The project's old rows are deleted before the inserts, so the setup can run again on a
		// database that still holds an earlier run's rows.
		sql.append("delete from tblprojects where id=").append(PROJECT).append(';');
		for (final String table : new String[] { "tbltimeframesettings", "tblweeknames", "tblslotnames", "tblcourses",
				"tblcoursesex", "tblcoursemembers", "tblscheduleevents", "tbleventinfo", "tblevententities", "tblentities",
				"tblmembers" }) {
			sql.append("delete from ").append(table).append(" where projectid=").append(PROJECT).append(';');
		}
		// p ends in a comma, so each values list reads "3," followed by the rest of its columns.
		final String p = PROJECT + ",";
		sql.append("insert into tblprojects values (" + p + "'Evening classes');"
			+ "insert into tbltimeframesettings values (" + p + "10, 1, 1, 52, 7);"
			+ "insert into tblweeknames values (" + p + "1, '2024-09-02'), (" + p + "2, '2024-09-09');"
			+ "insert into tblslotnames select " + p + "s, timestamp '1970-01-01 07:00' + s * interval '1 hour' from generate_series(1, 11) s;"
			// Alice is in the folder Year 1 and in the set Group A; Bruno in Year 1
			+ "insert into tblentities values (10, " + p + "'Year 1', 1, true, -1), (11, " + p + "'Alice', 1, false, 10),"
			+ " (12, " + p + "'Group A', 1, false, -1), (13, " + p + "'A101', 3, false, -1), (14, " + p + "'Bruno', 1, false, 10);"
			+ "insert into tblmembers values (" + p + "12, 11);"
			+ "insert into tblcourses values (100, " + p + "'Algebra'), (101, " + p + "'Geometry'), (102, " + p + "'Chemistry');"
			+ "insert into tblcoursesex (id, projectid, type) values (100, " + p + "'Lecture'), (101, " + p + "'Tutorial'), (102, " + p + "'Lab');"
			+ "insert into tblcoursemembers values (" + p + "100, 12, -1), (" + p + "100, 13, -1), (" + p + "101, 11, -1),"
			+ " (" + p + "101, 13, -1), (" + p + "102, 13, -1);"
			// week 0: Algebra Monday, Geometry Wednesday, Chemistry Thursday (Bruno chosen); Algebra again in week 1
			+ "insert into tblscheduleevents values (1000, " + p + "100, 1, 1, 0, 1, 2, '2024-08-26', '1970-01-01 09:30'),"
			+ " (1001, " + p + "101, 1, 1, 0, 24, 1, '2024-08-26', '1970-01-01 09:30'),"
			+ " (1002, " + p + "102, 1, 1, 0, 32, 1, '2024-08-26', '1970-01-01 09:30'),"
			+ " (1003, " + p + "100, 1, 2, 1, 1, 2, '2024-08-26', '1970-01-01 09:30');"
			+ "insert into tblevententities values (" + p + "1002, 14);"
			+ "insert into tbleventinfo values (" + p + "101, 1, 1, 'Bring a compass');");
		final AdeBean db = new AdeBean();
		final ConfigManager config = ConfigManager.getInstance();
		db.setParameter(AdeBean.JDBCDRIVER, config.getProperty(ServerProperty.JDBC_DRIVER), null);
		db.setParameter(AdeBean.JDBCSOURCE, config.getProperty(ServerProperty.JDBC_SOURCE), null);
		db.setParameter(AdeBean.JDBCLOGIN, config.getProperty(ServerProperty.USER), null);
		db.setParameter(AdeBean.JDBCPASSWORD, config.getProperty(ServerProperty.PASSWORD), null);
		// Every statement goes out in a single update, separated by the semicolons appended above.
		db.executeSQLUpdate(sql.toString());
		db.closeSqlConnection();
	}

	/** Gets the days from first to last for the resource at the "icalSql" URL; returns the events by name. */
	private static Map<String, VEvent> export(final int resource, final String first, final String last) throws Exception {
		final HttpURLConnection con = (HttpURLConnection) new URL(webServerUrl + "icalSql?projectId=" + PROJECT
			+ "&resources=" + resource + "&firstDate=" + first + "&lastDate=" + last + "&calType=ical").openConnection();
		assertEquals(200, con.getResponseCode());
		// A TreeMap keeps the summaries sorted, so keySet().toString() gives a fixed text such as
		// "[Algebra, Geometry]". Two events with the same summary keep only the last one.
		final Map<String, VEvent> events = new TreeMap<String, VEvent>();
		try (InputStream in = con.getInputStream()) {
			for (final Object event : new CalendarBuilder().build(in).getComponents(Component.VEVENT)) {
				events.put(((VEvent) event).getSummary().getValue(), (VEvent) event);
			}
		}
		return events;
	}

	@Test
	public void exportsTheEventsOfAResourceOfItsSetsAndOfTheChildrenOfAFolder() throws Exception {
		// Alice: her course, and the course of the set she belongs to; not the Algebra of week 1
		final Map<String, VEvent> alice = export(11, "2024-09-02", "2024-09-08");
		assertEquals("[Algebra, Geometry]", alice.keySet().toString());
		assertEquals("A101", alice.get("Algebra").getLocation().getValue());
		// Only the first 16 characters are compared: "Algebra\nGroup A\n" is 7 + 1 + 7 + 1 = 16.
		// The lines after them are not checked.
		assertEquals("Algebra\nGroup A\n", alice.get("Algebra").getDescription().getValue().substring(0, 16));
		assertTrue(alice.get("Geometry").getDescription().getValue().startsWith("Geometry\nAlice\nBring a compass\n"));

		// the folder Year 1: the courses of Alice and the event Bruno was chosen for
		final Map<String, VEvent> folder = export(10, "2024-09-02", "2024-09-08");
		assertEquals("[Chemistry, Geometry]", folder.keySet().toString());
		assertEquals("A101", folder.get("Chemistry").getLocation().getValue());
		assertTrue(folder.get("Chemistry").getDescription().getValue().startsWith("Chemistry\nBruno\n"));
	}

	@Test
	public void aPeriodWithinOneWeekExportsOnlyItsDays() throws Exception {
		// Wednesday alone: Alice's Geometry, not the Algebra of the Monday before
		assertEquals("[Geometry]", export(11, "2024-09-04", "2024-09-04").keySet().toString());
	}
}
