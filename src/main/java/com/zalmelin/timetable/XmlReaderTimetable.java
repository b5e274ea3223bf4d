/*
 * Builds a timetable grid from element starts (sax) and element ends (endSax). Start handlers fill
 * reader state: grid sizes, histogram, cost names, two header trees, and per-column events,
 * timeframe and occupation. Closing an event attaches its costs, and closing a column turns the
 * gathered events into an EmptyColumn or a NonEmptyColumn appended to columns. getGrid is meant to
 * be called after parsing: it builds the EtGrid lazily, once, and spreads the flat column list row
 * by row over the leaves of the two header trees.
 */
package com.zalmelin.timetable;

import com.zalmelin.arrays.StringArray;
import com.zalmelin.engine.AbstractXmlReader;
import com.dautelle.xml.sax.Attributes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class XmlReaderTimetable extends AbstractXmlReader {
	private final StringArray costNames = new StringArray();

	/**
	 * Holds columns in document order; getGrid reads them row-major, nbCols per line.
	 */
	private final ArrayList columns = new ArrayList();
	private final List events = new ArrayList();

	private int nbSlots;
	private int granularity;
    private Header hRoot;
    private Header vRoot;
    private Header currentHeader;
    private EtGrid grid;
    private int exploreMode;
    private ColumnInfo columnInfo;
    private int maxQuantity;
    /**
     * This state is shared between sax and endSax and describes the element currently open.
     */
    private TempEvent currentEvent;
    private boolean[] avail;
    private int[] occupation;
    private double[] costs;
    private double movingCost;
    private HistoData histoData;
    private boolean[] allAvailable;
    private int currentSlot;

	public EtGrid getGrid() {
		// The grid is built only when both header roots exist; after that the cached grid is
		// returned unchanged.
		if (null == grid && null != vRoot && null != hRoot) {
			final Header[] aVHeaders = vRoot.getLeaves();
			final Header[] aHHeaders = hRoot.getLeaves();
			final int nbCols = aHHeaders.length;
			final int nbLines = aVHeaders.length;

			grid = new EtGrid(nbLines, granularity, nbSlots, costNames.getValues(), histoData);
			grid.setHRoot(hRoot);
			grid.setVRoot(vRoot);

			int colnum = 0;
			for (int i = 0; i < nbLines; i++) {
				final EtData etData = new EtData();
				grid.setTimetable(i, etData);
				for (int j = 0; j < nbCols; j++) {
					etData.addColumn((Column) columns.get(colnum++));
				}
			}
		}

		return grid;
	}

    @Override
    protected void sax(final CharSequence uri, final Attributes atts) throws Exception {
		// Any error in a start handler is printed and swallowed, and parsing goes on with the next
		// element.
		try {
			if (uri.equals(XmlTimetable.XML_GRID)) {
				nbSlots = atts.getInt(XmlTimetable.XML_NBSLOTS);
				granularity = atts.getInt(XmlTimetable.XML_GRANULARITY);
				exploreMode = 11;
			} else if (uri.equals(XmlTimetable.XML_COLUMN)) {
				columnInfo = new ColumnInfo(atts);

				// These are reset for each column so that events, timeframe and occupation do not
				// carry over from the previous column.
				events.clear();
				avail = null;
				occupation = null;
			} else if (uri.equals(XmlTimetable.XML_HISTO)) {
				final int maxQuantity = atts.getInt(XmlTimetable.XML_MAX);
				final int nbWeeks = atts.getInt(XmlTimetable.XML_NBWEEKS);
				final int nbDays = atts.getInt(XmlTimetable.XML_NBDAYS);
				final int meanQuantity = atts.getInt(XmlTimetable.XML_AVERAGE, -1);

				// The histogram is sized with nbSlots, so the grid element must have been read
				// first.
				histoData = new HistoData(new int[nbWeeks][nbDays][nbSlots], maxQuantity, meanQuantity);
			} else if (uri.equals(XmlTimetable.XML_QUANTITY)) {
				histoData.setValue(atts.getInt(XmlTimetable.XML_WEEK), atts.getInt(XmlTimetable.XML_DAY), atts
						.getInt(XmlTimetable.XML_SLOT), atts.getInt(XmlTimetable.XML_VALUE));
			} else if (uri.equals(XmlTimetable.XML_COST_NAME)) {
				costNames.add(atts.getString(XmlTimetable.XML_NAME));
			} else if (uri.equals(XmlTimetable.XML_LABEL)) {
				currentEvent.addLabel(atts.getInt(XmlTimetable.XML_ID), atts.getInt(XmlTimetable.XML_TYPE), atts
						.getString(XmlTimetable.XML_VALUE), atts.getBoolean(XmlTimetable.XML_IS_BOLD, false));
			} else if (uri.equals(XmlTimetable.XML_JUMP_LINE)) {
				currentEvent.addLabel(-1, -1, null, false);
			} else if (uri.equals(XmlTimetable.XML_COST)) {
				// The costs array is created on the first cost of an event, sized to the number of
				// cost names read so far. It is reset to null when each event starts, and
				// currentSlot fills it in order.
				if(null == costs) {
					currentSlot = 0;
					costs = new double[costNames.size()];
				}

				costs[currentSlot++] = atts.getDouble(XmlTimetable.XML_VALUE);
			} else if (uri.equals(XmlTimetable.XML_MOVINGCOST)) {
				// movingCost is not reset at event start, and endSax assigns its current value to
				// every event that closes.
				movingCost = atts.getDouble(XmlTimetable.XML_VALUE);
			} else if (uri.equals(XmlTimetable.XML_HEADER)) {
				final String title = atts.getString(XmlTimetable.XML_TITLE);
				final boolean visible = atts.getBoolean(XmlTimetable.XML_VISIBLE, true);

				Header curHeader;
                final String type = atts.getString(XmlTimetable.XML_HEADER_TYPE);
                if (type.equals(XmlTimetable.XML_HEADER_ENTITY)) {
					final int[] entityIds = new int[] { atts.getInt(XmlTimetable.XML_HEADER_ENTITY_ID) };
					final int[] entityCategories = new int[] { atts
							.getInt(XmlTimetable.XML_HEADER_ENTITY_CATEGORY) };
					curHeader = new HeaderEntity(null, entityIds, entityCategories, title, visible);
				} else if (type.equals(XmlTimetable.XML_HEADER_WEEK)) {
					curHeader = new HeaderWeek(title, visible);
				} else if (type.equals(XmlTimetable.XML_HEADER_DAY)) {
					curHeader = new HeaderDay(title, visible);
				} else {
					curHeader = new Header(title, visible);
				}

				// Nested headers become children of the open header. The first top-level header
				// becomes hRoot and the second becomes vRoot.
				if (null != currentHeader) {
					currentHeader.add(curHeader);
				} else {
					if (null == hRoot) {
						hRoot = curHeader;
					} else {
						vRoot = curHeader;
					}
				}

				currentHeader = curHeader;
			} else if (uri.equals(XmlTimetable.XML_TIMEFRAME)) {
				// Every slot starts available, and each slot child then marks one index
				// unavailable.
				avail = new boolean[nbSlots];
				Arrays.fill(avail, true);
			} else if (uri.equals(XmlTimetable.XML_SLOT)) {
				avail[atts.getInt(XmlTimetable.XML_SLOT)] = false;
			} else if (uri.equals(XmlTimetable.XML_OCCUPATION)) {
				// The used children that follow fill occupation in order from index 0.
				occupation = new int[nbSlots];
				currentSlot = 0;
				maxQuantity = atts.getInt(XmlTimetable.XML_MAX);
			} else if (uri.equals(XmlTimetable.XML_USED)) {
				occupation[currentSlot++] = atts.getInt(XmlTimetable.XML_QUANTITY);
			} else if (uri.equals(XmlTimetable.XML_EVENT)) {
				costs = null;

				currentEvent = new TempEvent(atts);
				events.add(currentEvent);
			}
		} catch (final Throwable ex) {
			ex.printStackTrace();
		}
    }

    @Override
    protected void endSax(final CharSequence uri) throws Exception {
		if (uri.equals(XmlTimetable.XML_HEADER)) {
			// Closing a header moves back to its parent, so the next header is attached at the
			// right level.
			currentHeader = currentHeader.getFather();
		} else if (uri.equals(XmlTimetable.XML_EVENT)) {
			if (null != costs) {
				currentEvent.setCosts(costs);
			}

			currentEvent.setMovingCost(movingCost);
		} else if (uri.equals(XmlTimetable.XML_COLUMN)) {
			Column column;
			if (events.isEmpty()) {
				column = new EmptyColumn(columnInfo, exploreMode, nbSlots);
			} else {
				final TempEvent[] aEvents = new TempEvent[events.size()];
				events.toArray(aEvents);

				column = new NonEmptyColumn(columnInfo, aEvents, exploreMode, nbSlots);
			}

			column.setUsed(columnInfo.isUsed());
			if (null != avail) {
				column.setTimeframe(avail);
			} else {
				// A single all-true array is created once and shared by every column that has no
				// timeframe of its own.
				if (null == allAvailable) {
					allAvailable = new boolean[nbSlots];
					Arrays.fill(allAvailable, true);
				}

				column.setTimeframe(allAvailable);
			}

			if (null != occupation) {
				column.setOccupationInfo(occupation, maxQuantity);
			}

			columns.add(column);
		}
    }
}
