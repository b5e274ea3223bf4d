/*
 * Parses a fixed timetable XML from a UTF-8 byte stream and checks the EtGrid that
 * XmlReaderTimetable builds. The checks cover slot count and granularity, the day and entity
 * headers, one timetable with a column per column element, the histogram value and the timeframes.
 * They also cover the event's placement and labels once the grid is validated.
 */
package com.zalmelin.timetable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalmelin.struct.Field;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * XmlReaderTimetable builds the grid of a small timetable XML: headers, columns row after row,
 * events placed in their slots with their labels, timeframes and the load histogram.
 */
public class XmlReaderTimetableTest {
	/**
	 * One week, two days and one room: the Monday column has a timeframe naming slot 3 and one
	 * event starting at slot 1 for 2 slots; the Tuesday column has neither.
	 */
	private static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><timetable>"
		+ "<grid nbSlots=\"4\" granularity=\"60\"/>"
		+ "<histo max=\"2\" nbWeeks=\"1\" nbDays=\"2\"><quantity week=\"0\" day=\"1\" slot=\"3\" value=\"2\"/></histo>"
		+ "<header type=\"root\" title=\"\">"
		+ "<header type=\"day\" title=\"Monday\"/><header type=\"day\" title=\"Tuesday\"/></header>"
		+ "<header type=\"root\" title=\"\">"
		+ "<header type=\"entity\" title=\"A101\" entityId=\"122\" entityCategory=\"3\"/></header>"
		+ "<column weeks=\"0\" days=\"0\" entities=\"122\" entityIds=\"122\" years=\"2024\" monthYears=\"202408\""
		+ " weekNames=\"Week 1\" dayNames=\"Monday\" entityNames=\"A101\">"
		+ "<timeframe><slot slot=\"3\"/></timeframe>"
		+ "<event oid=\"401\" id=\"401\" groupOid=\"401\" groupMode=\"0\" slot=\"1\" duration=\"2\" courseId=\"302\""
		+ " session=\"1\" repetition=\"1\" absoluteDay=\"0\" folderName=\"\" eventNote=\"\" eventLastUpdate=\"-1\""
		+ " color=\"16764057\"><label id=\"" + Field.NAME.getId() + "\" type=\"9\" value=\"Algebra\"/><jumpLine/>"
		+ "<label id=\"" + Field.EVENT_TIME.getId() + "\" type=\"9\" value=\"09:00-11:00\"/></event></column>"
		+ "<column weeks=\"0\" days=\"1\" entities=\"122\" entityIds=\"122\" years=\"2024\" monthYears=\"202408\""
		+ " weekNames=\"Week 1\" dayNames=\"Tuesday\" entityNames=\"A101\"/>"
		+ "</timetable>";

	@Test
	public void readsTheGridOfASmallTimetable() throws Exception {
		final XmlReaderTimetable reader = new XmlReaderTimetable();
		reader.read(new ByteArrayInputStream(XML.getBytes(StandardCharsets.UTF_8)));
		final EtGrid grid = reader.getGrid();

		assertEquals(4, grid.getNbSlots());
		assertEquals(60, grid.getGranularity());
		assertEquals(1, grid.getVSize());
		assertEquals(2, grid.getNbColumns());
		assertEquals("Tuesday", grid.getHRoot().getLeaf(1).getTitle());
		assertArrayEquals(new int[] { 122 }, ((HeaderEntity) grid.getVRoot().getLeaf(0)).getEntityIds());
		// The histogram quantity for day 1, slot 3 with value 2 lands in column 1 at index 3.
		assertEquals(2, grid.getHistoData().getColumn(1)[3]);

		final Column monday = grid.getTimetable(0).getColumn(0);
		final Column tuesday = grid.getTimetable(0).getColumn(1);
		assertEquals("Monday", monday.getDayName());
		assertEquals(1, monday.getNbEvents());
		assertEquals(0, tuesday.getNbEvents());
		// Monday's timeframe lists slot 3 and that slot comes out false; Tuesday, with no
		// timeframe element, keeps all four slots true.
		assertArrayEquals(new boolean[] { true, true, true, false }, monday.getTimeframe());
		assertArrayEquals(new boolean[] { true, true, true, true }, tuesday.getTimeframe());

		// validate runs before the getFirstEvent checks; the event at slot 1 lasting 2 slots then
		// answers for slots 1 and 2, with start 1, and not for 0 or 3.
		grid.validate(new int[0], false);
		assertNull(monday.getFirstEvent(0));
		assertEquals(401, monday.getFirstEvent(1).getEventOid());
		assertEquals(1, monday.getFirstEvent(2).getStart());
		assertNull(monday.getFirstEvent(3));
		final TempEvent event = monday.getXmlEvents()[0];
		assertEquals(302, event.getActivityId());
		// The jumpLine between the two labels appears as a null entry in getLabels(true);
		// getLabels(9, Field.NAME) keeps only the NAME label.
		assertArrayEquals(new String[] { "Algebra", null, "09:00-11:00" }, event.getLabels(true));
		assertArrayEquals(new String[] { "Algebra" }, event.getLabels(9, Field.NAME));
		// An eventLastUpdate of -1 gives a null last update, and an empty eventNote counts as no
		// note.
		assertTrue(null == event.getLastUpdate() && !event.hasEventNote());
	}
}
