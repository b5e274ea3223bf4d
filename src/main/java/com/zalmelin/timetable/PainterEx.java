/*
 * Paints a timetable of columns and groups into a Graphics2D page and keeps what it drew for later
 * hit testing. renderPage stores the page size and fonts in fields, then calls drawBackground,
 * drawFrame, drawData, the selection rectangle and the optional bold separators, in that order, so
 * later layers cover earlier ones. In event mode, drawData first stores a rectangle on every
 * visible cell through setEventBounds. groupEvents then packs the cells into EventsGroup objects
 * and merges neighbours, and drawGroups paints them with labels and icons and records them in
 * columnsPos. The query methods such as getGroupAt, getObjectsIn and getAllBounds read only
 * columnsPos, so they answer for the latest event render, and drawGroups also trims the shared
 * selection list.
 */
package com.zalmelin.timetable;

import com.zalmelin.arrays.BooleanArray;
import com.zalmelin.arrays.IntArray;
import com.zalmelin.arrays.StringArray;
import com.zalmelin.beans.EventsRectangles;
import com.zalmelin.collections.ListUnique;
import com.zalmelin.collections.MyHashTable;
import com.zalmelin.config.ConfigManager;
import com.zalmelin.log.Category;
import com.zalmelin.misc.Util;
import com.zalmelin.properties.ServerProperty;
import com.zalmelin.struct.Field;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.image.ImageObserver;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

public class PainterEx
{
	/**
		Logger
	*/
	private final static Category LOG = Category.getInstance("com.zalmelin.timetable.PainterEx");

	/**
	 * Read once when the class loads; when the zoom is below maxZoom, it makes groupEvents sort
	 * before the first merge and run a second merge along the other axis.
	 */
	private static final boolean zoomXY = useZoomXY();
	private final static float[] dash = new float[]{2f};
	/**
	 * Stroke with 2-unit dashes and gaps, used by drawSelectionZone for the red rubber-band
	 * rectangle.
	 */
	private final static BasicStroke dashed = new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 10.f, dash, 0);

	/**
	 * Fill that drawFrame paints behind each column whose isUsed() is false.
	 */
	private final static Color colorOutOfSelectedPeriods = new Color(220, 220, 220);

	private final TimetableLabels labels;
	/**
	 * Replaced by setEtGrid; the change shows from the next renderPage, while columnsPos still
	 * holds the groups from the previous one.
	 */
	private EtGrid etGrid;

	private final Preferences pref;
	/**
	 * Created on first use by getSelectionList, so readers go through that method; drawGroups adds
	 * groups to it and trims it on each event render.
	 */
	private Selection selectionList;
	/**
	 * Set by setRectangleSelection and redrawn on every renderPage until it is set to null.
	 */
	private Rectangle selectionRectangle;
	private final ImageObserver observer;
	/**
	 * The icons come from the constructor's array in a fixed order; each one is null when no array
	 * was given.
	 */
	private final Image lockPos;
	private final Image lockRes;
	private final Image notUsable;
	private final Image workflow;
	private final Image notes;
	private final Image upEvent, downEvent, leftEvent, rightEvent;
	private final Image exclamation;
	private final Image link;
	/**
	 * Zoom level at or above which groupEvents takes the superimposed path and drawGroups passes
	 * -1 instead of the group mode to generateLabels.
	 */
	private final int maxZoom;

	/**
	 * Read once at construction; it matters only on the superimposed path of groupEvents, where
	 * false keeps the events each column hands over and true groups and merges them.
	 */
	private final boolean groupByGroups;

	/**
	 * Fonts for labels, set by renderPage; the bold one is handed to every line-break measurer
	 * together with the plain one.
	 */
	private Font plainFont;
	private Font boldFont;
	/**
	 * Drawing size, set to the page size minus one, so the border drawn at (0, 0, width, height)
	 * stays on the page; every placement helper divides it by the column and group counts.
	 */
	private double width;
	private double height;

	/**
	 * The events groups displayed by the last drawing.
	 */
	private EventsGroup[] columnsPos;

	/**
	 * Create a Painter that will be able to draw the given grid.
	 *
	 * @param observer Object needed to draw images
	 * @param pref Object that is used to know what to draw
	 * @param etGrid Data to draw and to give the different periods to use
	 * @param imgs All needed icons
	 * @param labels Texts used in the cells
	 */
	PainterEx(final ImageObserver observer, final Preferences pref,
	          final EtGrid etGrid, final Image[] imgs,
	          final TimetableLabels labels)
	{
		this.labels = labels;
		this.pref = pref;
		this.etGrid = etGrid;
		this.observer = observer;

		// images:
		if (null != imgs)
		{
			// When an array is given, it must hold at least 11 images in this order; a shorter
			// array throws here.
			lockPos  = imgs[0];
			lockRes  = imgs[1];
			notUsable = imgs[2];
			workflow = imgs[3];
			notes = imgs[4];
			upEvent = imgs[5];
			downEvent = imgs[6];
			leftEvent = imgs[7];
			rightEvent = imgs[8];
			exclamation = imgs[9];
			link = imgs[10];
		}
		else
		{
			lockPos = null;
			lockRes = null;
			notUsable = null;
			workflow = null;
			notes = null;
			upEvent = downEvent = leftEvent = rightEvent = null;
			exclamation = null;
			link = null;
		}
		// Read from the server configuration on each construction, unlike zoomXY, which is read
		// once per class load.
		this.maxZoom = ConfigManager.getInstance().getIntProperty(ServerProperty.ZOOM_MAX_LEVEL);
		// Goes through getPreferences, so pref must already be assigned above.
		this.groupByGroups = getPreferences().isGroupByGroup();
	}

	/**
	 * Has not to refuse to load if parameter is not found.
	 * @return true if two zooms on each axis is used
	 */
	private static boolean useZoomXY()
	{
		// Any failure to read the property falls back to the property's default text parsed with
		// Boolean.valueOf, so any text other than a case-insensitive "true" gives false.
		try
		{
			return ConfigManager.getInstance().getBooleanProperty(ServerProperty.ZOOM_XY);
		}
		catch (final Exception ex)
		{
			return Boolean.valueOf(ServerProperty.ZOOM_XY.getDefaultValue()).booleanValue();
		}
	}

	private TimetableLabels getLabels()
	{
		return labels;
	}

	/**
	 * The rectangleSelection are used to draw a rectangle for mouse selection
	 * @param r Rectangle defined by point at mouse press and at mouse release
	 */
	public void setRectangleSelection(final Rectangle r)
	{
		selectionRectangle = r;
	}

	public Selection getSelectionList()
	{
		// Never returns null, because a missing selection is replaced here by an empty one.
		if(null == selectionList)
		{
			selectionList = new Selection();
		}
		return selectionList;
	}

	/**
	 * Adds the labels of one field, but only when the preferences display that field. A single
	 * event contributes its first cell's labels and bold flags. With several events, every cell's
	 * labels are appended in cell order through Labels._add and then added in one call, so a group
	 * of three cells yields their labels one after another.
	 */
	private final void addLabels(final Labels labels, final EventsGroup ev,
		final int width, final Field field, final boolean multipleEvents)
	{

		if(pref.isDisplay(field))
		{
			if (!multipleEvents)
			{
				final CaseEt cell = ev.getFirstCell();
				labels.addMultiple(cell.getLabels(width, field), cell.getBolds(field));
			}
			else
			{
				final CaseEt [] cells = ev.getCells();
				final StringArray labs = new StringArray();
				final BooleanArray bolds = new BooleanArray();

				for (int i = 0; i<cells.length; i++)
				{
					final boolean[] boo = cells[i].getBolds(field);
					Labels._add(labs, bolds, cells[i].getLabels(width, field), boo);
				}
				labels.addMultiple(labs, bolds);
			}
		}
	}

	/**
	 * Builds the text lines for a group's cells. A null entry in a cell's label array ends a line,
	 * and consecutive non-null entries are joined with three spaces. For example, {"A", "B", null,
	 * "C"} gives the lines "A   B" and "C"; a line is bold when any of its parts is bold.
	 */
	private final void addLabels(
		final Labels labels, final EventsGroup ev, final boolean multipleEvents, final boolean hasIcon)
	{
		if (!multipleEvents)
		{
			final CaseEt cell = ev.getFirstCell();
			String temp = "";
			boolean bContainsBolds = false;
			String[] labs = cell.getLabels(hasIcon);
			for (int i = 0; i < labs.length; i++)
			{
				String lab = labs[i];
				if (null != lab && lab.contains("[url"))
				{
					// A label containing "[url" is replaced by the text between the first "]" and
					// the last "[" when that "[" does not come before the first "]".
					final int open = lab.indexOf("]") + 1;
					// Example: "[url=x]Room[/url]" has open just after the first "]" and close at
					// the last "[", which leaves "Room".
					final int close = lab.lastIndexOf("[");
					if (open <= close)
					{
						lab = lab.substring(open, close);
						labs[i] = lab;
					}
				}
			}
			final boolean[] bolds = cell.getBolds(hasIcon);
			boolean bLast = false;

			// Once temp holds text, it gets the separator before each entry, so a line that ends
			// at a null carries trailing spaces; trim() removes them before the line is added.
			for (int i = 0; i < labs.length; i++)
			{
				if (!"".equals(temp))
				{
					temp += "   ";
				}
				if (null == labs[i])
				{
					if (!"".equals(temp.trim()))
					{
						labels.addMultiple(new String[] {temp.trim()}, new boolean[] { bContainsBolds });
						temp = "";
						bContainsBolds = false;
					}
					else
					{
						// Each null that directly follows another null adds an empty entry, so k
						// nulls in a row after some text leave k-1 empty lines; a null at the very
						// start adds nothing.
						if (bLast)
						{
							labels.addEmpty();
						}
					}
					bLast = true;
				}
				else
				{
					temp += labs[i];
					bContainsBolds |= bolds[i];
					bLast = false;
				}
			}
			if (!"".equals(temp.trim()))
			{
				labels.addMultiple(new String[]{ temp.trim() }, new boolean[] { bContainsBolds });
			}
		}
		else
		{
			// With several cells, each cell's lines are built the same way, but no empty entries
			// are added. A label text already used by an earlier cell is skipped, so text shared
			// by all cells of the group appears once.
			final CaseEt [] cells = ev.getCells();
			final StringArray labs = new StringArray();
			final ArrayList alLabels = new ArrayList();

			for (int i = 0;i < cells.length; i++)
			{
				String temp = "";
				boolean bContainsBolds = false;
				final String[] lab = cells[i].getLabels(hasIcon);
				final boolean[] bolds = cells[i].getBolds(hasIcon);

				for (int j = 0; j < lab.length; j++)
				{
					if(!"".equals(temp))
					{
						temp += "   ";
					}
					if(null == lab[j])
					{
						if(!"".equals(temp.trim()))
						{
							labels.addMultiple(new String[] {temp.trim()}, new boolean[] { bContainsBolds });
							temp = "";
							bContainsBolds = false;
						}
					}
					else if(!alLabels.contains(lab[j]))
					{
						temp += lab[j];
						bContainsBolds |= bolds[j];
						alLabels.add(lab[j]);
					}
				}
				if(!"".equals(temp.trim()))
				{
					labels.addMultiple(new String[] {temp.trim()}, new boolean[] { bContainsBolds });
				}

			}
			labels.addMultiple(labs, null);
		}
	}

	/**
	 * Used for occupation blocks. A single event adds the cell's label array as it is, nulls
	 * included. With several events, the method walks the chain that starts at cell through
	 * next(): lines ended by a null are added at once, while each cell's last line is kept in
	 * labs, and all of those are added after the walk, after the earlier lines.
	 */
	private final void addLabels(final Labels labels, final CaseEt cell,
	                             final boolean multipleEvents)
	{
		if (!multipleEvents)
		{
			labels.addMultiple(cell.getLabels(true), null);
		}
		else
		{
			StringArray labs = new StringArray();
			CaseEt obj = cell;
			while (null != obj)
			{
				final String[] lab = obj.getLabels(true);
				String temp = "";
				for (int i = 0; i<lab.length; i++)
				{
					if (!"".equals(temp))
					{
						temp += "   ";
					}
					if (null == lab[i])
					{
						if (!"".equals(temp.trim()))
						{
							labels.addMultiple(new String[] {temp}, null);
							temp = "";
						}
					}
					else
					{
						temp += lab[i];
					}
				}
				if (!"".equals(temp.trim()))
				{
					Labels._add(labs, null, new String[] {temp}, null);
				}
				obj = obj.next();
			}
			labels.addMultiple(labs, null);
		}
	}

	/**
	 * Performs the background drawing on given device context
	 *
	 * @param graph the given device context
	 */
	private void drawBackground(final Graphics2D graph)
	{
		// When there is a clip, only the clip region is filled, so a partial repaint fills only
		// the area it repaints; otherwise the whole page is filled.
		graph.setColor(Color.white);

		final Rectangle clip = graph.getClipBounds();
		if (null != clip)
		{
			graph.fillRect(clip.x, clip.y, clip.width, clip.height);
		}
		else
		{
			graph.fillRect(0, 0, (int)width, (int)height);
		}
	}

	/**
	 * Draws the timeframe compatibility of the column i of the given group.
	 *
	 * @param graph the given device context
	 * @param index Index of the group
	 * @param i Index of the column for the given group
	 */
	private void drawCompatibility(final Graphics2D graph, final int index,
		final int i, final int nbColumns, final int nbGroups,
		final boolean compatibleTimeframe, final boolean compatibleExtTimeframe)
	{
		// Hatches, with drawScatter, every slot of one column whose availability flag matches an
		// enabled display option; nothing is drawn when there is no grid.
		final EtGrid limitedGrid = getEtGrid();
		if (null == limitedGrid)
		{
			return;
		}

		final Column column = limitedGrid.getTimetable(index).getColumn(i);

		// By default, every slot of the column is visited and the band is divided among all of
		// them.
		int begin = 0;
		int nbSlots = column.getNbSlots();
		int slots = column.getNbSlots();

		// DISPLAY_OCCUPATION selects the occupation view, which always shows all slots. Otherwise a
		// first slot of -1 means no range restriction.
		if (!pref.isDisplay(Preferences.DISPLAY_OCCUPATION) && pref.getFirstSlot() != -1)
		{
			// With a range, nbSlots becomes the exclusive end of the loop and slots the visible
			// count; a first slot of 8 and a last slot of 20 visit slots 8 to 19 and divide the
			// band into 12 parts.
			begin = pref.getFirstSlot();
			nbSlots = pref.getLastSlot();
			slots = nbSlots - begin;
		}

		double x = 0, y = 0;
		double w, h;
		// Row band of the group; drawFrame passes an index below nbGroups, so the modulo leaves it
		// unchanged.
		double offsetY = 0. + height * (index%nbGroups) / nbGroups;
		final double offsetX = 0. + (double)width * i / (double)nbColumns;

		// Portrait lays the slots down the column band and landscape lays them across it; only the
		// coordinate on the slot axis is then set per slot.
		if(pref.isPortrait())
		{
			x = offsetX;
			w = width / nbColumns;
			h = height / slots / nbGroups;
		}
		else
		{
			y = offsetY;
			w = width / slots / nbColumns;
			h = height / nbGroups;
		}

		try
		{
			// Hatching is dark grey, or black when colours are turned off.
			final Color c = !pref.isDisplay(Preferences.DISPLAY_NOCOLOR) ? Color.darkGray : Color.black;
			final boolean[] compatibility = column.getTimeframe();

			for (int begin0=begin; begin0 < nbSlots; begin0++)
			{
				final boolean b = compatibility[begin0];

				if ((b && compatibleTimeframe) || (!b && compatibleExtTimeframe))
				{
					if (pref.isPortrait())
					{
						// Positions are shifted so the first visible slot starts at the band's
						// edge, and values before that edge are clamped to it.
						y = offsetY + height * begin0 / slots / nbGroups;
						y -= height * begin / slots / nbGroups;
						if (y < offsetY)
						{
							y = offsetY;
						}
					}
					else
					{
						x = offsetX + width * begin0 / slots / nbColumns;
						x -= width * begin / slots / nbColumns;
						if (x < offsetX)
						{
							x = offsetX;
						}
					}

					// The size is taken as the difference of truncated ends, so neighbouring slots
					// tile without gaps: x 10.6 and w 5.3 give 15 - 10 = 5 pixels.
					drawScatter(graph, (int)x, (int)y, ((int)(x + w) - (int)x), ((int)(y + h) - (int)y), c, false);
				}
			}
		}
		catch (final Exception ex)
		{
			// Any exception, for instance from a timeframe array shorter than the slot loop, stops
			// the hatching of this column and is only logged.
			LOG.error(ex);
		}
	}

	/**
	 * Collects the EventsGroup objects to paint, reading the shapes that setEventBounds stored on
	 * the cells. The merges scan the array in order. For each kept group, later entries with the
	 * same group oid (and, on the superimposed path, the same request flag) are tested with a
	 * next-to status, where bit 0x1 marks a neighbour and bit 0x2 a matching extent. A match is
	 * absorbed and nulled, while a neighbour without 0x2 ends the scan for that group, so only an
	 * unbroken run merges.
	 */
	private ArrayList groupEvents(final EtGrid limitedGrid,
	                      final int nbColumns, final int nbGroups,
	                      final int begin, final int end)
	{
		final ArrayList objects = new ArrayList();

		// At or above maxZoom the superimposed path runs; below it, grouping and merging always
		// happen.
		final boolean notSuperImposed = getPreferences().getZoom() < maxZoom;
		if (!notSuperImposed)
		{
			// Without group grouping, every column hands over its own events through addEventsTo,
			// and nothing is merged.
			if(!groupByGroups)
			{
				for (int j = 0; j < nbGroups; j++)
				{
					for (int i = 0; i < nbColumns; i++)
					{
						final Column column = limitedGrid.getTimetable(j).getColumn(i);
						column.addEventsTo(objects);
					}
				}
			}
			else
			{
				final ColumnIterator it = new ColumnIterator();
				final List list = new ArrayList();
				final boolean portrait = getPreferences().isPortrait();
				final boolean onX = Axis.X == getPreferences().getAxis(AxisCategory.ENTITY);
				final EventGrouper eg1 = portrait
					? EventGrouper.PORTRAIT
					: EventGrouper.LANDSCAPE;
				// With the entity axis on X, columns form the outer loop, so every group's cell in
				// one column is visited before the next column; this order decides which neighbour
				// comes first in the merge scan.
				if(onX)
				{
					// cross loop
					for (int i = 0; i < nbColumns; i++)
					{
						for (int j = 0; j < nbGroups; j++)
						{
							it.reset(limitedGrid.getTimetable(j).getColumn(i));
							eg1.groupEvents(list, it, begin, end);
						}
					}
				}
				else
				{
					// normal loop
					for (int j = 0; j < nbGroups; j++)
					{
						for (int i = 0; i < nbColumns; i++)
						{
							it.reset(limitedGrid.getTimetable(j).getColumn(i));
							eg1.groupEvents(list, it, begin, end);
						}
					}
				}
				// merge for aligned events

				final EventGrouper eg2 = (onX)
					? EventGrouper.PORTRAIT
					: EventGrouper.LANDSCAPE;
				// Copied to an array so merged entries can be set to null in place and skipped
				// later.
				final EventsGroup[] reloggedObjs = new EventsGroup[list.size()];
				list.toArray(reloggedObjs);
				final int nbGroups0 = reloggedObjs.length;
				for (int j=0; j < nbGroups0; j++)
				{
					final EventsGroup event2 = reloggedObjs[j];
					if(null != event2)
					{
						final int groupId = event2.getGroupOid();
						final boolean isRequest = event2.isRequest();
						boolean keepOn = true;
						for (int k = j+1; k < nbGroups0 && keepOn; k++)
						{
							final EventsGroup event3 = reloggedObjs[k];
							if(null != event3
							&& groupId == event3.getGroupOid()
							&& isRequest == event3.isRequest())
							{
								final int a1 = eg2.getPrimaryNextToStatus(event2.getShape(), event3.getShape());
								//if event3 could be merged:
								if(0x1 == (a1 & 0x1))
								{
									//if columns and rows are identical:
									if(0x2 == (a1 & 0x2))
									{
										event2.add(event3);
										reloggedObjs[k] = null;
									}
									else
									{
										keepOn = false;
									}
								}
							}
						}
						objects.add(event2);
					}
				}
			}
		}
		else
		{
			// Below maxZoom the same grouping runs whatever groupByGroups says, and the merge
			// ignores the request flag.
			final ColumnIterator it = new ColumnIterator();
			final List list = new ArrayList();
			final boolean portrait = getPreferences().isPortrait();
			final boolean onX = Axis.X == getPreferences().getAxis(AxisCategory.ENTITY);
			final EventGrouper eg1 = portrait
				? EventGrouper.PORTRAIT
				: EventGrouper.LANDSCAPE;
			if(onX)
			{
				// cross loop
				for (int i = 0; i < nbColumns; i++)
				{
					for (int j = 0; j < nbGroups; j++)
					{
						it.reset(limitedGrid.getTimetable(j).getColumn(i));
						eg1.groupEvents(list, it, begin, end);
					}
				}
			}
			else
			{
				// normal loop
				for (int j = 0; j < nbGroups; j++)
				{
					for (int i = 0; i < nbColumns; i++)
					{
						it.reset(limitedGrid.getTimetable(j).getColumn(i));
						eg1.groupEvents(list, it, begin, end);
					}
				}
			}
			// merge for aligned events

			final EventGrouper eg2 = (onX)
				? EventGrouper.LANDSCAPE
				: EventGrouper.PORTRAIT;
			final EventsGroup[] reloggedObjs = new EventsGroup[list.size()];
			list.toArray(reloggedObjs);
			// With two zoom axes, the groups are first sorted by the primary comparator, so merge
			// candidates sit next to each other.
			if(zoomXY)
			{
				Arrays.sort(reloggedObjs, eg2.getPrimaryComparator());
			}
			final int nbGroups0 = reloggedObjs.length;
			for (int j=0; j < nbGroups0; j++)
			{
				final EventsGroup event2 = reloggedObjs[j];
				if(null != event2)
				{
					final int groupId = event2.getGroupOid();
					boolean keepOn = true;
					for (int k = j+1; k < nbGroups0 && keepOn; k++)
					{
						final EventsGroup event3 = reloggedObjs[k];
						if(null != event3
						&& groupId == event3.getGroupOid())
						{
							final int a1 = eg2.getPrimaryNextToStatus(event2.getShape(), event3.getShape());
							//if event3 could be merged:
							if(0x1 == (a1 & 0x1))
							{
								//if columns and rows are identical:
								if(0x2 == (a1 & 0x2))
								{
									event2.add(event3);
									reloggedObjs[k] = null;
								}
								else
								{
									keepOn = false;
								}
							}
						}
					}
					objects.add(event2);
				}
			}
			// Second pass: the merged groups are sorted by the secondary comparator and merged
			// again with the secondary status, which joins blocks along the other axis; objects is
			// cleared and refilled with the survivors.
			if(zoomXY)
			{
				final EventsGroup[] reloggedObjs2 = new EventsGroup[objects.size()];
				objects.toArray(reloggedObjs2);
				Arrays.sort(reloggedObjs2, eg2.getSecondaryComparator());
				objects.clear();
				final int nbGroups1 = reloggedObjs2.length;
				for (int j=0; j < nbGroups1; j++)
				{
					final EventsGroup event2 = reloggedObjs2[j];
					if(null != event2)
					{
						final int groupId = event2.getGroupOid();
						boolean keepOn = true;
						for (int k = j+1; k < nbGroups1 && keepOn; k++)
						{
							final EventsGroup event3 = reloggedObjs2[k];
							if(null != event3
							&& groupId == event3.getGroupOid())
							{
								final int a1 = eg2.getSecondaryNextToStatus(event2.getShape(), event3.getShape());
								//if event3 could be merged:
								if(0x1 == (a1 & 0x1))
								{
									//if columns and rows are identical:
									if(0x2 == (a1 & 0x2))
									{
										event2.add(event3);
										reloggedObjs2[k] = null;
									}
									else
									{
										keepOn = false;
									}
								}
							}
						}
						objects.add(event2);
					}
				}
			}
		}
		return objects;
	}

	/**
	 * Draws the events of all columns of all groups according to settings.
	 *
	 * @param graph the given device context
	 */
	private void drawData(final Graphics2D graph, final int nbColumns, final int nbGroups, final boolean multipleEvents)
	{
		// A missing grid or an empty layout clears the selection and draws nothing, and columnsPos
		// keeps the groups of the previous event render.
		final EtGrid limitedGrid = getEtGrid();
		if (null == limitedGrid || 0 == nbColumns || 0 == nbGroups)
		{
			getSelectionList().clear();
			return;
		}
		// Occupation mode paints load blocks for each column and leaves columnsPos untouched.
		if (pref.isDisplay(Preferences.DISPLAY_OCCUPATION))
		{
			for (int j=0; j < nbGroups; j++)
			{
				for (int i=0; i < nbColumns; i++)
				{
					drawOccupation(graph, j, i, nbColumns, nbGroups);
				}
			}
		}
		else
		{
			final ColumnIterator it = new ColumnIterator();
			int begin = 0;
			int slots;
			// The slot count of the first column of the first group is used for every column here.
			int end = limitedGrid.getTimetable(0).getColumn(0).getNbSlots();
			slots = end;

			if (!pref.isDisplay(Preferences.DISPLAY_OCCUPATION) && pref.getFirstSlot() != -1)
			{
				begin = pref.getFirstSlot();
				end = pref.getLastSlot();
				slots = end - begin;
			}
			for (int j=0; j < nbGroups; j++)
			{
				final EtData tt = limitedGrid.getTimetable(j);
				for (int i=0; i < nbColumns; i++)
				{
					it.reset(tt.getColumn(i));
					int posInThisColumn = 0;
					while(it.hasNext())
					{
						final CaseEt _case = (CaseEt)it.next();
						// A cell is kept when its start or its end lies in [begin, end], or when
						// it covers the whole range. With begin 8 and end 20, start 6 with
						// duration 3 (end 9) is kept, start 2 with duration 4 (end 6) is not, and
						// start 4 with duration 4 (end 8) is kept, since both bounds are
						// inclusive.
						if ((_case.getStart() >= begin && _case.getStart() <= end)
						|| (_case.getStart()+_case.getDuration() >= begin && _case.getStart()+_case.getDuration() <= end)
						|| (_case.getStart() <= begin && _case.getStart()+_case.getDuration() >= end))

						{
							setEventBounds(graph, _case, i, j, nbColumns, nbGroups, begin, slots, posInThisColumn);
						}
						// Counts every cell of the column, drawn or not, and feeds the stacked
						// layout used when hours are hidden.
						posInThisColumn++;
					}
				}
			}

			// Grouping runs after all shapes are set, because the groupers and the merges compare
			// those shapes.
			drawGroups(groupEvents(limitedGrid, nbColumns, nbGroups, begin, end), graph, multipleEvents);
		}
	}

	/**
	 * Fills the block (white when colours are off), hatches requests, outlines the block and draws
	 * the labels. Text runs rotated up the block for orientation 1, and for orientation 2 when the
	 * block is taller than wide; in that last case it falls back to horizontal if every measured
	 * line fits the width. Labels are counted twice: first along the longer side to limit
	 * layouting, then against the chosen text height to decide how many are drawn.
	 */
	private void drawEvent(Graphics2D graph, Rectangle bounds, Color color, Labels labels, LineBreakMeasurer measurer, boolean multipleEvents, boolean request)
	{
		final boolean allWhite = pref.isDisplay(Preferences.DISPLAY_NOCOLOR);
		graph.setColor(allWhite ? Color.white : color);
		graph.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);

		if(request)
		{
			drawRequestHatch(graph, bounds.x, bounds.y, bounds.width, bounds.height);
		}
		graph.setColor(Color.black);
		graph.drawRect(bounds.x, bounds.y, bounds.width, bounds.height);
		graph.setColor(allWhite ? Color.black : pref.getFontTextColor());
		if (null == labels)
		{
			return;
		}
		final int x = bounds.x;
		final int y = bounds.y;
		final int w = bounds.width;
		final int h = bounds.height;
		final boolean vertical = 2 == pref.getOrientation();
		boolean goXX = 1 == pref.getOrientation() || (vertical && h > w);
		final int spaceBetweenLabel = pref.getVerticalPadding() + pref.getVerticalInterline();
		final int interlineBetweenLabel = pref.getVerticalInterline();

		double lineWidth = 0;
		if (graph.getStroke() instanceof BasicStroke)
		{
			lineWidth = ((BasicStroke)graph.getStroke()).getLineWidth();
		}
		// Top inset: the interline when it is 4 or more, otherwise 3 for several events or 4 for
		// one, times the stroke width; an interline of 2, one event and a width of 1 give 4.
		final double inner = (interlineBetweenLabel < 4
			? multipleEvents ? 3 : 4
			: interlineBetweenLabel) * lineWidth;

		// Eight stroke widths are kept free on the wrapping side; a side shorter than that gets no
		// layouts at all.
		final double wrappingWidthMin = 8 * lineWidth;
		final double effectiveSize;
		if (goXX)
		{
			effectiveSize = h;
		}
		else
		{
			effectiveSize = w;
		}
		final int max = Math.max(w, h);

		int yn = 0;
		int h0 = 0;
		final int interlineIncludingLabel = interlineBetweenLabel + getPreferences().getFontText().getSize();
		StringArray labs = labels.getLabels();

		// In untruncated mode, recalculateLayouts first splits long labels into several lines, and
		// the measurer is rewound so it reads the new text from the start.
		if (pref.isDisplay(Preferences.DISPLAY_LINE_UNTRUNCATED))
		{
			labels = recalculateLayouts(graph, labels, measurer,
				effectiveSize, wrappingWidthMin);
			labs = labels.getLabels();
			measurer.setPosition(0);
		}

		// count the labels that fit in the largest side
		if (effectiveSize >= wrappingWidthMin)
		{
			// The last entry is left out of this count. h0 ends as the number of entries up to the
			// last non-null label whose running height stays within the longer side minus the
			// inset, where each label adds a full line and each null adds spaceBetweenLabel.
			final int nbLabels = labs.size() - 1;
			for (int i = 0; i < nbLabels; i++)
			{
				final String lab = labs.get(i);
				yn += null == lab
					? spaceBetweenLabel
					: interlineIncludingLabel;
				if (yn > max - inner)
				{
					break;
				}
				if (null != lab)
				{
					h0 = i + 1;
				}
			}
		}

		// true while every label still fits horizontally
		boolean hh = goXX && vertical;
		final int _nbLabels0 = labs.size();
		final TextLayoutInfo[] layouts = new TextLayoutInfo[_nbLabels0];
		for (int i = 0; i < _nbLabels0; i++)
		{
			// labels.next() gives the end offset of the next label in the measurer text; when it
			// equals the current position, the label is empty and gets no layout. Layouts are made
			// for the first h0 labels, or for all of them while hh holds, so the horizontal test
			// sees every line.
			final int nextEnd = labels.next();
			if ((i < h0 || hh) && nextEnd != measurer.getPosition())
			{
				try
				{
					final TextLayout nextLayout = measurer.nextLayout((float)(effectiveSize - wrappingWidthMin), nextEnd, false);
					layouts[i] = new TextLayoutInfo(nextLayout);

					if(hh && layouts[i].getWidth() > w - wrappingWidthMin)
					{
						hh = false;
					}
				}
				catch (final IllegalArgumentException error)
				{
					LOG.error(error);
				}
			}
			// The position moves to the label's end even if nextLayout stopped earlier, so one
			// label never flows into the next; a negative end leaves the position unchanged.
			if (nextEnd >= 0)
			{
				measurer.setPosition(nextEnd);
			}
		}
		// No label fits along the longer side, so no text is drawn.
		if(h0 <= 0)
		{
			return;
		}

		if(hh)
		{
			//it fits in landscape format:
			goXX = false;
		}
		// Rotated lines are stacked across the block's width, horizontal ones down its height.
		final int maxHeight = goXX ? w : h;

		//measure by adding spaces according to the current height:
		int hn = 0;
		int lastHn = 0;
		int lh = 0;
		{
			// name is true right after a null, so a second null in a row also adds a full line
			// height. Example with font 10, interline 2 and padding 3: "A", null, "B" reach 12, 17
			// and 29; with a maxHeight of 30 the limit is 28, so only "A" is drawn (lh 1, lastHn
			// 12).
			boolean name = false;
			for (int i = 0; i < _nbLabels0; i++)
			{
				final String lab = labs.get(i);
				if (null == lab)
				{
					hn += spaceBetweenLabel;
					if(name)
					{
						hn += interlineIncludingLabel;
					}
					name = true;
				}
				else
				{
					hn += interlineIncludingLabel;
					name = false;
				}
				if (hn > maxHeight - interlineBetweenLabel)
				{
					break;
				}
				if (null != lab)
				{
					lastHn = hn;
					lh = i + 1;
				}
			}
		}
		if (lh <= 0)
		{
			return;
		}
		// Height of the drawn block without its trailing interline; half of the space left over
		// centres the block.
		final int yc = lastHn - interlineBetweenLabel;
		final int align_cal = getPreferences().getAlignement();
		// Rotated text: the transform translates by the page height and turns by -90 degrees, so a
		// layout drawn at (size - Y, X) in rotated space has its baseline start at the device
		// point (X, Y) and runs upward.
		if (goXX)
		{
			double xi = x + 4.0 * lineWidth + (w - yc + interlineIncludingLabel) / 2;
			final int yi = y + h;
			final double size = getHeight();

			final AffineTransform transf = graph.getTransform();
			final AffineTransform at = new AffineTransform(transf);
			at.translate(0, size);
			final double d2 = -Math.PI / 2d;
			at.rotate(d2);
			for (int i = 0; i < lh; i++)
			{
				final TextLayoutInfo layouti = layouts[i];
				if(null != layouti)
				{
					final TextLayout layout = layouti.getLayout();
					final double lw = layouti.getWidth();
					final double yp;
					// Alignment 0 starts each line at the block's bottom, 2 ends it four stroke
					// widths below the top, and any other value centres it along the height.
					switch (align_cal)
					{
						case 0:
							yp = size - yi;
							break;

						case 2:
							yp = size - (yi - h + lw + 4.0 * lineWidth);
							break;

						default:
							yp = size - (yi - (h - lw) / 2.0);
							break;
					}
					graph.setTransform(at);
					layout.draw(graph, (float)(yp), (float)(xi));
					// The original transform is restored after every line, so other drawing is not
					// rotated.
					graph.setTransform(transf);
					xi += interlineIncludingLabel;
				}
				else
				{
					xi += spaceBetweenLabel;
				}
			}
		}
		else
		{
			// Horizontal text: the first baseline sits below the top inset, shifted to centre the
			// block; alignment 0 is left, 2 is right and any other value is centred.
			double yi = y + inner + (h - yc + interlineIncludingLabel) / 2;
			for (int i = 0; i < lh; i++)
			{
				final TextLayoutInfo layouti = layouts[i];
				if(null != layouti)
				{
					final TextLayout layout = layouti.getLayout();
					final double lw = layouti.getWidth();
					final double Xp;
					switch (align_cal)
					{
						case 0:
							Xp = 3.0 * lineWidth + x;
							break;
						case 2:
							Xp = x - lw + w - 1.0;
							break;
						default:
							Xp = x + (w - lw) / 2.0;
							break;
					}
					if (null != layout)
					{
						layout.draw(graph, (float)(Xp), (float)(yi));
					}
					yi += interlineIncludingLabel;
				}
				else
				{
					yi += spaceBetweenLabel;
				}
			}
		}
	}

	/**
	 * Covers the rectangle with 45-degree stripes 5 pixels wide, one every 10 pixels along x + y,
	 * drawn as polygons cut to the rectangle's edges.
	 */
	private void drawRequestHatch(Graphics2D graph, int x, int y, int w, int h)
	{
		// draw lines with angle alpha=pi/4
		int gap = 5, currentGap = gap;
		// The stripe colour is light grey, or white when the current fill colour already is light
		// grey, so the stripes stand out from the fill.
		if (!graph.getColor().equals(Color.LIGHT_GRAY))
		{
			graph.setColor(Color.LIGHT_GRAY);
		}
		else
			graph.setColor(Color.WHITE);

		// currentGap is the stripe's distance along x + y, and the rectangle spans 0 to w + h.
		while (currentGap < w + h)
		{
			boolean firstLimit = true;
			boolean seconLimit = false;
			boolean thirdLimit = true;
			final Polygon p = new Polygon();
			// Each point lies on the top edge while the diagonal is shorter than w and on the
			// right or bottom edge after that; corner points are added when a stripe wraps around
			// a corner.
			if (currentGap < w)
				p.addPoint(x+currentGap, y);
			else
			{
				p.addPoint(x+w, y+currentGap-w);
				firstLimit = false;
			}
			if (currentGap+gap < w)
				p.addPoint(x+currentGap+gap, y);
			else if (currentGap+gap < w+h)
			{
				if (firstLimit)
					p.addPoint(x+w, y);
				p.addPoint(x+w, y+currentGap+gap-w);
			}
			else
			{
				seconLimit = true;
				p.addPoint(x+w, y+h);
			}
			if (!seconLimit)
				if (currentGap+gap < h)
				{
					thirdLimit = false;
					p.addPoint(x, y+currentGap+gap);
				}
				else
					p.addPoint(x+currentGap+gap-h, y+h);

			if (currentGap < h)
			{
				if (thirdLimit)
					p.addPoint(x, y+h);
				p.addPoint(x, y+currentGap);
			}
			else
				p.addPoint(x+currentGap-h, y+h);

			graph.fillPolygon(p);
			currentGap += 2*gap;
		}
	}

	/**
	 * Splits each label that is longer than one wrapped line into several lines. The first pass
	 * lets the measurer lay out each label at the wrapping width and takes the number of
	 * characters it used; a longer label is cut at spaces by getLabelsLines, and the pieces are
	 * kept by index. The second pass rebuilds the labels with the pieces in place, none of them
	 * bold; a lone null is dropped, and each further null in a row becomes an empty entry.
	 */
	private Labels recalculateLayouts(Graphics2D graph, Labels labels,
		LineBreakMeasurer measurer,
		double effectiveSize, double wrappingWidthMin)
	{
		final MyHashTable cut = new MyHashTable();
		final StringArray labs = labels.getLabels();
		for (int i = 0; i<labs.size(); i++)
		{
			int nextEnd = labels.next();
			if (nextEnd != measurer.getPosition())
			{
				try
				{
					int beg = measurer.getPosition();
					if (effectiveSize >= wrappingWidthMin)
					{
						measurer.nextLayout((float)(effectiveSize-wrappingWidthMin), nextEnd, false);
						// Characters the measurer fitted on one line; "Room 101 North" with 9
						// fitting becomes "Room 101 " and "North".
						int size = measurer.getPosition()-beg;

						String lab2 = labs.get(i);
						if (lab2.length() > size)
						{
							StringArray _labels = new StringArray();
							getLabelsLines(_labels, lab2, size);
							cut.put(i, _labels);
						}
					}
				}
				catch (IllegalArgumentException e)
				{
					LOG.error(e);
				}
			}
			if (nextEnd >= 0)
			{
				measurer.setPosition(nextEnd);
			}
		}

		Labels newLabels = new Labels();
		final StringArray labs2 = labels.getLabels();

		boolean last = false;
		for (int i = 0; i<labs2.size(); i++)
		{
			if((null == cut.get(i)))
			{
				if(null != labs2.get(i))
				{
					newLabels.addSingle(labs2.get(i), false);
					last = false;
				}
				else
				{
					if(last)
						newLabels.addEmpty();
					last = true;
				}
			}
			else
			{
				StringArray lab = (StringArray)cut.get(i);
				for (int s = 0; s<lab.size(); s++)
				{
					newLabels.addSingle(lab.get(s), false);
					last = false;
				}
			}
		}

		return newLabels;
	}

	/**
	 * Recursively cuts lab into lines of at most beg characters, ending each at the last space
	 * within the first beg characters and keeping that space. A word longer than beg is cut at its
	 * first space instead, together with the spaces that follow it. Text without any space stays
	 * one line, and text shorter than beg is kept whole.
	 */
	private void getLabelsLines(StringArray labels, String lab, int beg)
	{
		if (lab.length() < beg)
			labels.add(lab);
		else
		{
			int end1 = lab.substring(0, beg).lastIndexOf(" ");
			if (-1 != end1)
			{
				labels.add(lab.substring(0, end1+1));
				getLabelsLines(labels, lab.substring(end1+1), beg);
			}
			else
			{
				int end3 = lab.indexOf(" ");
				if (-1 != end3)
				{
					// For example, "Alphabetically  big" with beg 5 has its first space at 14,
					// followed by two spaces, so it gives "Alphabetically  " and then "big".
					int nb = getNbSpaceIntoLabel(lab.substring(0, end3), lab);
					labels.add(lab.substring(0, end3+nb));
					getLabelsLines(labels, lab.substring(end3+nb), beg);
				}
				else
					labels.add(lab);
			}
		}
	}

	/**
	 * Counts the spaces in Label starting at index lab.length(); for "AB   C" and "AB" it returns
	 * 3.
	 */
	private int getNbSpaceIntoLabel(String lab, String Label)
	{
		int nb = 0;
		for (int j = lab.length(); j < Label.length(); j++)
		{
			if (Label.charAt(j) != ' ')
				break;
			nb++;
		}
		return nb;
	}

	/**
	 * Paints the given groups and makes them the new columnsPos in list order, including the
	 * groups outside the clip, so hit tests cover the whole page.
	 */
	private void drawGroups(final List list, final Graphics2D graph, final boolean multipleEvents)
	{
		final int m = getPreferences().getZoom();
		final boolean notSuperImposed = m < maxZoom;
		// The clip is grown by one pixel, so blocks whose outline touches its edge are repainted.
		Rectangle clip = graph.getClipBounds();
		if(null != clip)
		{
			clip.grow(1, 1);
		}
		final String[] costNames = getEtGrid().getCostNames();
		final Set found = new HashSet();
		final int nbGroups0 = list.size();
		columnsPos = new EventsGroup[nbGroups0];

		for (int j=0; j < nbGroups0; j++)
		{
			final EventsGroup object = (EventsGroup)list.get(j);
			columnsPos[j] = object;
			final Rectangle bounds = object.getShape();

			if(null == clip || bounds.intersects(clip))
			{
				Labels labels = null;
				LineBreakMeasurer labelsMeasurer = null;
				// Labels are built only for blocks wider or taller than 10 pixels; below the
				// superimposed zoom, the group's mode picks the name layout, otherwise -1 is
				// passed.
				if (bounds.width > 10 || bounds.height > 10)
				{
					labels = generateLabels(object, notSuperImposed ? object.getGroupMode() : -1, costNames);
					if (!labels.isEmpty())
					{
						labelsMeasurer = labels.getMeasurer(graph.getFontRenderContext(), plainFont, boldFont);
					}
					else
					{
						// An empty label set is dropped, so drawEvent paints only the box.
						labels = null;
					}
				}
				// Icons come from the first cell's event only.
				drawEvent(graph, bounds, object.getColor(), labels, labelsMeasurer, multipleEvents, object.isRequest());
				drawIcons(graph, bounds, object.getFirstCell().getEvent());

				if(null != getSelectionList())
				{
					boolean drawBorder = false;
					// A wholly selected group gets the inner border; a group selected through
					// other oids is first added to the selection and then gets the border too.
					if(getSelectionList().containsAllEvents(object))
					{
						drawBorder = true;
					}
					else if(getSelectionList().isGroupSelectedInMoreOids(object))
					{
						getSelectionList().add(object);
						drawBorder = true;
					}
					if(drawBorder)
					{
						found.add(object);
						graph.setColor(Color.black);
						// The selection border is inset one pixel inside the block outline.
						graph.drawRect(bounds.x+1, bounds.y+1, bounds.width-2, bounds.height-2);
					}
				}
			}
			else
			{
				found.add(object);
			}
		}
		// The selection keeps only the groups of the current list that lie outside the clip or
		// were found among the drawn, clip-visible groups.
		getSelectionList().retainAll(found);
	}

	/**
	 * Lays down the grid under the events: hatching for available or unavailable slots, grey fill
	 * for unused columns, cell outlines or period separators, slot lines and the page border.
	 */
	private void drawFrame(final Graphics2D graph, final int nbColumns,
			final int nbGroups)
	{
		// paint compatibilities
		final boolean compatibleTimeframe = pref.isDisplay(Preferences.DISPLAY_AVAILABLE);
		final boolean compatibleExtTimeframe = pref.isDisplay(Preferences.DISPLAY_NOTAVAILABLE);

		final boolean weekBeforeDay = pref.isWeekBeforeDay();

		// Style 1 draws a line at every month change and style 2 at every year change; either
		// style replaces the outlines of the single cells, and both need the week-before-day
		// layout.
		final boolean withMargesWeeks1 = weekBeforeDay
			&& 1 == pref.getPeriodStyle();

		final boolean withMargesWeeks2 = weekBeforeDay
			&& 2 == pref.getPeriodStyle();

		final Axis axis = this.pref.getAxis(AxisCategory.WEEK);

		// paint all rectangles
		if ( compatibleTimeframe || compatibleExtTimeframe )
		{
			for (int i = 0; i < nbGroups; i++)
			{
				for (int j = 0; j < nbColumns; j++)
				{
					drawCompatibility(graph, i, j, nbColumns, nbGroups, compatibleTimeframe, compatibleExtTimeframe);
				}
			}
		}

		// Slot lines are drawn every step slots: a granularity over 15 gives every slot, 10 gives
		// every third slot and 5 every sixth, that is, 30 divided by the granularity.
		int step = 1;
		if (null != getEtGrid())
		{
			if(pref.isDisplay(Preferences.DISPLAY_SLOTGRID))
			{
				final int granularity = getEtGrid().getGranularity();
				step = (granularity > 15)
					? 1
					: 30 / granularity;
			}
		}
		graph.setColor(Color.black);
		int lastMonthOfYear = -1;
		int lastYear = -1;

		// Columns form the outer loop and groups the inner one, and the month and year are
		// compared with the cell visited just before, so a change shows at the first group of a
		// new column.
		for (int j = 0; j < nbColumns; j++)
		{
			for (int i = 0; i < nbGroups; i++)
			{

				boolean b1 = false;
				boolean b2 = false;

				final Column tmpc = getEtGrid().getTimetable(i).getColumn(j);
				final int monthOfYear =  tmpc.getFirstMonthYear();

				final int year =  tmpc.getFirstYear();

				final double offsetX = 0. + (double)width * j / (double)nbColumns;
				final double w = width / (double)nbColumns;

				final double offsetY = 0. + height * i / (double)nbGroups;
				final double h = height / (double)nbGroups;
				final int x1 = (int)(offsetX);
				final int y1 = (int)(offsetY);
				final int x2 = (int)(offsetX + w);
				final int y2 = (int)(offsetY + h);

				// These locals shadow the page-size fields inside the loop; this.width and
				// this.height are used for the full-length lines.
				final int width = x2 - x1;
				final int height = y2 - y1;

				// The grey fill starts one pixel in along the week axis, so the separator line at
				// the cell's edge stays visible.
				if(!tmpc.isUsed())
				{
					final Color savedColor = graph.getColor();
					graph.setColor(colorOutOfSelectedPeriods);
					if(axis == Axis.X)
					{
						graph.fillRect(x1+1, y1, width, height);
					}
					else
					{
						graph.fillRect(x1, y1+1, width, height);
					}
					graph.setColor(savedColor);
				}
				if (withMargesWeeks1 && lastMonthOfYear != monthOfYear
					&& -1 != lastMonthOfYear)
				{
					lastMonthOfYear = monthOfYear;
					b1 = true;
				}
				if (withMargesWeeks2 && lastYear != year && -1 != lastYear)
				{
					lastYear = year;
					b2 = true;
				}
				if (b1 || b2)
				{
					// A change draws one full-height line at the column's left edge when the week
					// axis is X, or one full-width line at the row's top otherwise; it is drawn
					// only once, from the first group or the first column.
					if (axis == Axis.X)
					{
						if (0 == i)
						{
							graph.drawLine(x1, 0, x1, (int)this.height);
						}
					}
					else
					{
						if (0 == j)
						{
							graph.drawLine(0, y1, (int)this.width, y1);
						}
					}
				}
				else
				{
					// Without a separator style every cell gets its own outline; with a style only
					// the changes are marked.
					if (!withMargesWeeks1 && !withMargesWeeks2)
					{
						graph.drawRect(x1, y1, width, height);
					}
				}

				lastMonthOfYear = monthOfYear;
				lastYear = year;
				// paint slot separators
				if (pref.isDisplay(Preferences.DISPLAY_SLOTGRID))
				{
					int slots = getEtGrid().getTimetable(i).getColumn(j).getNbSlots();

					if (!pref.isDisplay(Preferences.DISPLAY_OCCUPATION) && pref.getFirstSlot() != -1)
					{
						// With a range, only the visible slots divide the cell, which matches
						// where the events are placed.
						slots = pref.getLastSlot() - pref.getFirstSlot();
					}

					if (pref.isPortrait())
					{
						// Lines start at the cell's top edge (left edge in landscape) and repeat
						// every step slots.
						for (int yi=0; yi < slots; yi+=step)
						{
							int yp = (int)(offsetY + h*yi/slots);
							graph.drawLine(x1,yp,x1+width,yp);
						}
					}
					else
					{
						for (int yi=0; yi < slots; yi+=step)
						{
							final int yp = (int)(offsetX + w*yi/slots);
							graph.drawLine(yp, y1, yp, y1+height);
						}
					}
				}
			}
		}
		graph.setColor(Color.black);
		// draw surround rectangle
		graph.drawRect(0, 0, (int)width, (int)height);
	}


	/**
	 * Places status icons in the corners of an event block, each only if it fits inside the block
	 * with a two-pixel margin. The top-left holds the lock icons, or else the not-usable icon. The
	 * bottom-left holds the recent-change mark, then the left arrow. The bottom-right holds the
	 * down or right arrow, with the notes icon to its left. The top-right holds the up arrow, then
	 * the workflow and link icons moving leftward.
	 */
	private void drawIcons(final Graphics g, final Rectangle eventBounds, final TempEvent evt)
	{
		if (evt.isUsable() || null == notUsable)
		{
			int nbIconsAtLeft = 0;
			if (evt.isPositionLock() && null != lockPos
				&& lockPos.getWidth(observer) <= eventBounds.width-2
				&& lockPos.getHeight(observer) <= eventBounds.height-2)
			{
				// The next lock icon is moved right by the first icon's width plus 2, and the
				// third by twice that amount.
				nbIconsAtLeft = lockPos.getWidth(observer)+2;
				g.drawImage(lockPos, eventBounds.x+3, eventBounds.y+3, observer);
			}
			if (evt.isResourceLock() && null != lockPos
				&& nbIconsAtLeft+lockPos.getWidth(observer) <= eventBounds.width-2
				&& lockPos.getHeight(observer) <= eventBounds.height-2)
			{
				g.drawImage(lockPos, eventBounds.x+3+nbIconsAtLeft, eventBounds.y+3, observer);
			}
			if (evt.isUnactiveKeepResourceLock() && null != lockPos
				&& 2*nbIconsAtLeft+lockPos.getWidth(observer) <= eventBounds.width-2
				&& lockPos.getHeight(observer) <= eventBounds.height-2)
			{
				g.drawImage(lockRes, eventBounds.x+3+2*nbIconsAtLeft, eventBounds.y+3, observer);
			}
		}
		else if (null != notUsable)
		{
			if (notUsable.getWidth(observer) <= eventBounds.width-2
				&& notUsable.getHeight(observer) <= eventBounds.height-2)
			{
				g.drawImage(notUsable, eventBounds.x+3, eventBounds.y+3, observer);
			}
		}

		int rightOffset = 0;
		int leftOffset = 0;
		int slot = 0;
		if (null != exclamation)
		{
			final Date lastUpdate = evt.getLastUpdate();
			if (null != lastUpdate)
			{
				final Calendar caly = Calendar.getInstance();
				caly.setTimeZone(TimeZone.getTimeZone("UTC"));
				caly.setTime(new Date());
				// An update within the last N days, counted back from now in UTC, gets the
				// exclamation mark.
				final int days = pref.getNbDaysLogs();
				caly.add(Calendar.DATE, -days);
				final Date toDate = caly.getTime();
				new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").setTimeZone(TimeZone.getTimeZone("UTC"));
				if (lastUpdate.after(toDate))
				{
					final int w = exclamation.getWidth(observer);
					final int h = exclamation.getHeight(observer);
					if (w <= eventBounds.width-2 && h <= eventBounds.height-2)
					{
						g.drawImage(exclamation, eventBounds.x+2, eventBounds.y+eventBounds.height-h-2, observer);
						leftOffset = w + 2;
					}
				}
			}
		}

		// Arrows show only when a slot range hides part of the day: one for an event starting
		// before the first slot, one for an event running past the last slot.
		if(!pref.isDisplay(Preferences.DISPLAY_OCCUPATION)
			&& pref.getFirstSlot() != -1)
		{
			if(pref.isPortrait())
			{
				if (evt.getSlot() < pref.getFirstSlot() && null != upEvent)
				{
					final int w = upEvent.getWidth(observer);
					final int h = upEvent.getHeight(observer);

					if (w <= eventBounds.width-2 && h <= eventBounds.height-2)
					{
						g.drawImage(upEvent, eventBounds.x+eventBounds.width-w-2, eventBounds.y+2, observer);
						// slot holds how far the top-right icons are pushed left, so the workflow
						// and link icons sit beside the up arrow.
						slot = w + 2;
					}
				}
				if (evt.getSlot()+evt.getDuration() > pref.getLastSlot() && null != downEvent)
				{
					final int w = downEvent.getWidth(observer);
					final int h = downEvent.getHeight(observer);

					if (w <= eventBounds.width-2 && h <= eventBounds.height-2)
					{
						g.drawImage(downEvent, eventBounds.x+eventBounds.width-w-2, eventBounds.y+eventBounds.height-h-2, observer);
						// rightOffset keeps the notes icon to the left of a bottom-right arrow.
						rightOffset = w + 2;
					}
				}
			}
			else
			{
				if (evt.getSlot() < pref.getFirstSlot() && null != leftEvent)
				{
					final int w = leftEvent.getWidth(observer);
					final int h = leftEvent.getHeight(observer);
					if (leftOffset+w <= eventBounds.width-2 && h <= eventBounds.height-2)
					{
						g.drawImage(leftEvent, eventBounds.x+2+leftOffset, eventBounds.y+eventBounds.height-h-2, observer);
					}
				}
				if (evt.getSlot()+evt.getDuration() > pref.getLastSlot() && null != rightEvent)
				{
					final int w = rightEvent.getWidth(observer);
					final int h = rightEvent.getHeight(observer);

					if (w <= eventBounds.width-2 && h <= eventBounds.height-2)
					{
						g.drawImage(rightEvent, eventBounds.x+eventBounds.width-w-2, eventBounds.y+eventBounds.height-h-2, observer);
						rightOffset = w + 2;
					}
				}
			}
		}

		if ((evt.isNote() || evt.hasEventNote()) && null != notes)
		{
			final int w = notes.getWidth(observer);
			final int h = notes.getHeight(observer);
			if (w <= eventBounds.width-2
				&& h <= eventBounds.height-2)
			{
				g.drawImage(notes,
					eventBounds.x+eventBounds.width-w-rightOffset-2,
					eventBounds.y+eventBounds.height-h-2, observer);
			}
		}
		if (evt.hasWorkflowPending() && null != workflow)
		{
			final int w = workflow.getWidth(observer);
			final int h = workflow.getHeight(observer);
			if (w <= eventBounds.width-2
				&& h <= eventBounds.height-2)
			{
				g.drawImage(workflow,
					eventBounds.x+eventBounds.width-w-2-slot,
					eventBounds.y+3, observer);
				slot += w+2;
			}
		}

		if (evt.hasStrictLink() && null != link)
		{
			final int w = link.getWidth(observer);
			final int h = link.getHeight(observer);
			if (w <= eventBounds.width-2 && h <= eventBounds.height-2)
			{
				g.drawImage(link,
					eventBounds.x+eventBounds.width-w-2-slot,
					eventBounds.y+3, observer);
			}
		}
		// Leaves the context in paint mode for later drawing.
		g.setPaintMode();
	}



	/**
	 * Shows the load of one column as blocks coloured by how much of its capacity is used, each
	 * labelled "used/max" and followed by the events' labels. Starting at slot 0, a block lasts as
	 * long as the shortest remaining event at that slot, and it is cut short where another event
	 * starts; slots with no event are skipped one by one. The whole column is used, whatever slot
	 * range is set.
	 */
	private void drawOccupation(final Graphics2D graph, final int index, final int i,
		final int nbColumns, final int nbGroups)
	{
		Color color;
		final Column column = getEtGrid().getTimetable(index).getColumn(i);
		final int maxQty = column.getMaxQuantity();
		final int[] qts = column.getUsedQuantity();
		final double offsetY = height * (index%nbGroups) / nbGroups;
		final double offsetX = (double)width * i / nbColumns;

		double dx = 0, dy = 0, dw = 0, dh = 0;
		if(pref.isPortrait())
		{
			dw = width / nbColumns;
			dx = offsetX;
		}
		else
		{
			dh = height / nbGroups;
			dy = offsetY;
		}

		final int nbSlots = column.getNbSlots();
		int slot = 0;
		while (slot < nbSlots)
		{
			int count = -1;
			// get currentQty qty
			final int currentQty = null == qts ? 0 : qts[slot];

			// shortest remaining duration of the events at this slot
			for (CaseEt cell = column.getFirstEvent(slot); null != cell; cell = cell.next())
			{
				// Remaining length of each event at this slot: at slot 3, an event starting at 2
				// for 4 slots has 3 left and one starting at 3 for 5 slots has 5, so count is 3.
				int count2 = cell.getDuration() - (slot - cell.getStart());
				if (count2 < count || -1 == count)
				{
					count = count2;
				}
			}
			// count stays -1 when no event covers the slot.
			if(count > 0)
			{
				boolean abort = false;
				// stop the block at the next event start
				for(int j=slot+1;j<slot+count && !abort;j++)
				{
					for (CaseEt cell = column.getFirstEvent(j); null != cell; cell = cell.next())
					{
						if (cell.getStart() == j)
						{
							count = j-slot;
							abort = true;
							break;
						}
					}
				}

				// Only the slot axis is set per block; the other axis was fixed above for the
				// whole column.
				if (pref.isPortrait())
				{
					dy = offsetY + height * slot / nbSlots / nbGroups;
					dh = height * count / nbSlots / nbGroups;
				}
				else
				{
					dx = offsetX + width * slot / nbSlots / nbColumns;
					dw = width * count / nbSlots / nbColumns;
				}
			}
			else
			{
				slot++;
				continue;
			}

			final Rectangle bounds = new Rectangle((int)dx, (int)dy,
				((int)(dx + dw) - (int)dx), ((int)(dy + dh) - (int)dy));
			if (currentQty <= maxQty)
			{
				final int red = 255;
				// Green falls as the load rises: 0 used gives (255, 255, 20), which is yellow, and
				// full capacity gives (255, 0, 20), which is red; over capacity the block is light
				// grey.
				final int green = 255 - (( 255 * currentQty) / maxQty);
				final int blue = 20;
				color = new Color(red, green, blue);
			}
			else
			{
				color = Color.lightGray;
			}

			final Labels labels = new Labels();
			final StringBuffer buff = new StringBuffer();

			buff.append(currentQty);
			buff.append('/');
			buff.append(maxQty);

			labels.addSingle(buff.toString(), false);
			// Labels come from the first event at the block's first slot, followed along its
			// next() chain.
			addLabelsOccupation(labels, column.getFirstEvent(slot), true);

			oldDrawEvent(graph, bounds, labels, color);
			// The next block starts right after this one.
			slot += count;
		}
	}



	/**
	 * Draws diagonal lines into a rectangle.
	 *
	 * @param g the given device context
	 * @param x the abscissa of the upper left corner of the rectangle
	 * @param y the ordinate of the upper left corner of the rectangle
	 * @param w the width of the rectangle
	 * @param h the height of the rectangle
	 * @param color the color that will be used to draw the lines
	 * @param locked true to draw closer, doubled lines
	 */
	public static final void drawScatter(final Graphics g, final int x, final int y,
		final int w, final int h, final Color color, final boolean locked)
	{
		g.setColor(color);

		final int step = locked ? 4 : 5;
		// Aligning the pattern on (x + y) mod step makes the lines of neighbouring hatched
		// rectangles meet across their shared edges.
		final int xOffset = (x + y) % step;

		// Locked patterns draw a second line one pixel to the right, so the right end is pulled in
		// by one pixel.
		final int w0 = w - (locked ? 1 : 0);

		// i walks along the diagonal, and each line runs from the left or bottom edge to the top
		// or right edge; for a 10 by 10 box at the origin with step 5, the first line goes from
		// (0, 5) to (5, 0).
		for (int i = step; i <= w + h - 1 + xOffset; i+=step)
		{
			final int x1 = i > (h + xOffset) ? i - h - xOffset : 0;
			final int y1 = i > (h + xOffset) ? h : i - xOffset;
			final int w1 = i > (w0 + xOffset) ? w0 : i - xOffset;
			final int h1 = i > (w0 + xOffset) ? i - w0 - xOffset : 0;

			g.drawLine(x + x1, y + y1,
				x + w1, y + h1);
			if (locked)
			{
				g.drawLine(x + x1 + 1, y + y1,
					x + w1 + 1, y + h1);
			}
		}

	}

	/**
	 * Get all events' bounds.
	 *
	 * @param xOffset horizontal offset
	 * @param yOffset vertical offset
	 * @return weeks, events ids and events' bounds, Null if there are no events
	 */
	public EventsRectangles getAllBounds(final int xOffset, final int yOffset)
	{
		// Reads the groups of the last event render and returns null when none were drawn. Each
		// non-lunch cell gives a new rectangle shifted by the offsets, its id, and -1 as week and
		// quantity.
		final EventsGroup[] groups = this.columnsPos;
		if (null != groups && groups.length > 0)
		{
			final IntArray eventsIds = new IntArray();
			final IntArray weeks = new IntArray();
			final IntArray quantities = new IntArray();
			final List bounds = new ArrayList();
			for (int g = 0; g < groups.length; g++)
			{
				final CaseEt[] cells = groups[g].getCells();
				if (null != cells)
				{
					for (int i = 0; i < cells.length; i++)
					{
						final CaseEt cell = cells[i];
						if(!cell.isLunch())
						{
							final Rectangle shape = cell.getShape();
							bounds.add(new Rectangle(
								(int)shape.getX()+xOffset,
								(int)shape.getY()+yOffset,
								(int)shape.getWidth(),
								(int)shape.getHeight()));
							eventsIds.add(cell.getId());
							weeks.add(-1);
							quantities.add(-1);
						}
					}
				}
			}
			final Rectangle[] rects = new Rectangle[bounds.size()];
			bounds.toArray(rects);
			return new EventsRectangles(
				rects, eventsIds.getValues(), weeks.getValues(), quantities.getValues());
		}
		return null;
	}

	/**
	 * Returns the shapes of the last drawn cells whose event oid is among the group's event oids,
	 * as returned by getShape.
	 */
	public List getAllBounds(final EventsGroup grp, final int frame, final int week, final int xOffset, final int yOffset)
	{
		final List bounds = new ArrayList();
		final int nbGroups = columnsPos.length;

		final int[] eventId = grp.getEventsOids();

		for (int g = 0; g < nbGroups; g++)
		{
			if (null != columnsPos[g])
			{
				final CaseEt[] cell = columnsPos[g].getCells();
				for (int i = 0; i < cell.length; i++)
				{
					if (Util.paramContained(cell[i].getEventOid(), eventId))
					{
						bounds.add(cell[i].getShape());
					}
				}
			}
		}

		return bounds;
	}

	protected EtGrid getEtGrid()
	{
		return etGrid;
	}

	/**
	 * Returns the bounds of the shape of the event that is located at the
	 * specified point.
	 *
	 * @param p The position of the event
	 * @return bounds The bounds of the shape of the event
	 */
	public Rectangle getEventBoundsAt(final Point p)
	{
		// Scans the last drawn groups in paint order and returns the shape of the first cell that
		// contains the point, or null.
		final EventsGroup[] groups = this.columnsPos;
		if (null == groups)
		{
			return null;
		}

		for (int i = 0; i < groups.length; i++)
		{
			if (null != groups[i])
			{
				final CaseEt[] cells = groups[i].getCells();
				if (null != cells)
				{
					for (int j = 0, len = cells.length; j < len; j++)
					{
						if(cells[j].getShape().contains(p))
						{
							return cells[j].getShape();
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Same scan as getEventBoundsAt, but returns the cell itself.
	 */
	public CaseEt getEventAt2(final Point p)
	{
		final EventsGroup[] groups = this.columnsPos;
		if (null == groups)
		{
			return null;
		}

		for (int i = 0; i < groups.length; i++)
		{
			final CaseEt cell[] = groups[i].getCells();
			for (int j = 0, len = cell.length; j < len; j++)
			{
				if(cell[j].getShape().contains(p))
				{
					return cell[j];
				}
			}
		}
		return null;
	}

	/**
	 * Computes and stores the rectangle of one cell; i1 is the column index and i the group index.
	 * With hours hidden, the column's events are stacked evenly in the order given by pos.
	 * Otherwise they are placed by time, shifted by begin and cut to the cell, and split into size
	 * lanes, where pos0 picks the lane.
	 */
	private void setEventBounds(final Graphics2D graph, final CaseEt event,
		final int i1, final int i, final int nbColumns, final int nbGroups,
		final int begin, final int slots, final int pos)
	{
		double x = 0, y = 0, w = 0, h = 0;
		final double offsetY = height * (i%nbGroups) / nbGroups;
		final double offsetX = (double)width * i1 / (double)nbColumns;
		int size = 0;

		if(getPreferences().hideHours())
		{
			final Column column = getEtGrid().getTimetable(i).getColumn(i1);
			if(pref.isPortrait())
			{
				// Example: height 600, 2 groups, 3 events, group 1 and pos 2 give count 6, y = 300
				// + 200 = 500 and h = 100.
				final double count = column.getNbEvents() * nbGroups;
				x = offsetX;
				w = width / nbColumns;
				y = offsetY + height * pos / count;
				h = height / count;
			}
			else
			{
				final double count = column.getNbEvents() * nbColumns;
				x = offsetX + width * pos / count;
				w = width / count;
				y = offsetY;
				h = height / nbGroups;
			}
		}
		else
		{
			// eventEnd holds a duration, and an event starting before begin loses the hidden slots
			// from it.
			int eventStart = event.getStart();
			int eventEnd = event.getDuration();
			if(eventStart < begin)
			{
				eventEnd -= (begin -eventStart);
			}

			size = event.getSize();
			int pos0 = event.getPos();

			// Example: portrait, height 600, one group, begin 8 and 12 slots; an event at 6 for 4
			// slots gets an eventEnd of 2, y = 300 - 400 = -100, which is clamped to 0, and h =
			// 100, covering slots 8 to 10.
			if(pref.isPortrait())
			{
				final int s = slots * nbGroups;
				final int colsCount = size * nbColumns;
				x = offsetX + (double)width * pos0 / colsCount;
				w = width / colsCount;
				y = offsetY + height * eventStart / s;
				y -= (double)height * begin / s;
				h = (double)height * eventEnd / s;
				if (y < offsetY)
				{
					y = offsetY;
				}
				// A block running past its group band is cut at the end of the band.
				if (y+h > (offsetY+height/nbGroups))
				{
					h = (double)height/nbGroups-y+offsetY;
				}
			}
			else
			{
				// Landscape swaps the roles: time runs along x and the lanes split the height of
				// the group band.
				final int s = size * nbGroups;
				final int colsCount = slots * nbColumns;
				x = offsetX + (double)width * eventStart / colsCount;
				x -= (double)width * begin / colsCount;
				w = (double)width * eventEnd / colsCount;
				y = offsetY + (double)height * pos0 / s;
				h = height / s;
				if (x < offsetX)
				{
					x = offsetX;
				}
				if (x+w > (offsetX+width/nbColumns))
				{
					w = (double)width/nbColumns-x+offsetX;
				}
			}
		}
		// An existing rectangle is updated in place, so anything holding the same object sees the
		// new bounds.
		final Rectangle bounds = event.getShape();
		if(null == bounds)
		{
			event.setShape(new Rectangle((int)x, (int)y, (int)(x + w) - (int)x, (int)(y + h) - (int)y));
		}
		else
		{
			bounds.setBounds((int)x, (int)y, (int)(x + w) - (int)x, (int)(y + h) - (int)y);
		}
	}

	public double getHeight()
	{
		return height;
	}

	/**
	 * Occupation labels: a lunch cell gets only the lunch text.
	 */
	private void addLabelsOccupation(final Labels labels, final CaseEt cell,
		final boolean multipleEvents)
	{
		if (cell.isLunch())
		{
			labels.addSingle(getLabels().getLabelLunch(), false);
		}
		else
		{
			addLabels(labels, cell, multipleEvents);
		}
	}

	/**
	 * Generates labels for the given events group.
	 */
	private Labels generateLabels(final EventsGroup group,
	                              final int mode, final String[] costNames)
	{
		// A single lunch cell yields only the lunch label. Mode 2 puts a name line first and then
		// the other labels built without icon; any other mode builds them with icon. Cost lines
		// follow, depending on the bits of the cost view.
		final Labels labels = new Labels();

		final int nbCells = group.size();

		if(1 == nbCells && group.getCell(0).isLunch())
		{
			labels.addSingle(getLabels().getLabelLunch(), false);
			return labels;
		}

		final boolean multipleEvents =  nbCells > 1;
		final String field = getLabels().getLabelFieldSeparator();

		if(2 == mode)
		{
			if(pref.isDisplay(Field.NAME))
			{
				// With several cells whose first event is a root folder, the line lists each
				// distinct folder name once, or a cell's name labels at width 9 when it has no
				// folder name, joined by ", ".
				if(1 != group.size() && group.getFirstCell().getEvent().isRootFolder())
				{
					// get all different names
					final ListUnique uniqueNames = new ListUnique();
					for (int i = 0, len = group.size(); i < len; i++)
					{
						final CaseEt cell = group.getCell(i);
						final String folderName = cell.getEvent().getFolderName();
						if(null == folderName || 0 == folderName.length())
						{
							String labels2[] = cell.getLabels(9, Field.NAME);
							for (int k = 0; k < labels2.length; k++)
							{
								uniqueNames.add(labels2[k]);
							}
						}
						else
						{
							uniqueNames.add(folderName);
						}
					}
					final StringBuffer unique = new StringBuffer();
					for (int i = 0; i < uniqueNames.size(); i++)
					{
						if(0 != unique.length())
						{
							unique.append(", ");
						}
						unique.append((Object)uniqueNames.get(i));
					}
					labels.addSingle(unique.toString(), false);
				}
				else
				{
					final String folderName = group.getFirstCell().getEvent().getFolderName();
					if(null == folderName || 0 == folderName.length())
					{
						addLabels(labels, group, 9, Field.NAME, multipleEvents);
					}
					else
					{
						labels.addSingle(folderName, false);
					}
				}
			}

			addLabels(labels, group, multipleEvents, false);
		}
		else
		{
			addLabels(labels, group, multipleEvents, true);
		}

		// Bit 0x1 adds one line per cost, preceded by the moving cost when that is enabled; whole
		// numbers print without decimals, so 12.0 shows as "12" and 12.5 as "12.5".
		if (1 == (pref.getCostsCellsView() & 0x1))
		{
			final double values[] = group.getCosts();
			final int nbValues = values != null ? values.length : 0;
			final int shift;
			final String[] temp;

			// add moving cost
			if(pref.isMovingCost())
			{
				shift=1;
				temp = new String[nbValues + 1];
				final double movingCost = group.getMovingCost();
				if (movingCost == (int)movingCost)
				{
					temp[0] = getLabels().getLabelMovingCost() + field
						+ Integer.toString((int)movingCost);
				}
				else
				{
					temp[0] = getLabels().getLabelMovingCost() + field + Double.toString(movingCost);
				}
			}
			else
			{
				shift=0;
				temp = new String[nbValues];
			}
			// Each cost name is paired with the value at the same index, shifted by one when the
			// moving-cost line comes first.
			if(null != costNames && values != null && values.length > 0)
			{
				// add selected costs
				for (int i = 0; i < costNames.length; i++)
				{
					if (values[i] == (int)values[i])
					{
						temp[i+shift] = costNames[i] + field + Integer.toString((int)values[i]);
					}
					else
					{
						temp[i+shift] = costNames[i] + field + Double.toString(values[i]);
					}
				}
			}
			if(null != labels)
			{
				labels.addMultiple(temp, null);
			}
		}
		// Bit 0x2 adds the total, passing the moving-cost preference to getTotalCost.
		if (2 == (pref.getCostsCellsView() & 0x2))
		{
			final double cost = group.getTotalCost(pref.isMovingCost());

			if(cost == (int)cost)
			{
				labels.addSingle(
					getLabels().getLabelCumulativeCosts() + field + Integer.toString((int) cost),
					false);
			}
			else
			{
				labels.addSingle(
					getLabels().getLabelCumulativeCosts() + field + cost,
					false);
			}

		}
		return labels;
	}

	public Preferences getPreferences()
	{
		return pref;
	}

	public double getWidth()
	{
		return width;
	}

	/**
	 * Text layout for occupation blocks with fixed measures: 2-pixel padding, a line pitch of font
	 * size plus 2, and half that for nulls. It follows drawEvent's steps (count what fits, lay
	 * out, possibly turn horizontal, count again, draw with the same rotation). It wraps at the
	 * text side minus three paddings and draws nothing when that is not positive.
	 */
	private void oldDrawEvent(Graphics2D graph, Rectangle eventBounds, Labels labels, Color color)
	{
		final StringArray labels1 = labels.getLabels();
		final int padding = 2;
		final boolean monochrome = pref.isDisplay(Preferences.DISPLAY_NOCOLOR);

		graph.setColor(monochrome ? Color.white : color);
		graph.fillRect(eventBounds.x, eventBounds.y, eventBounds.width, eventBounds.height);
		graph.setColor(Color.black);
		graph.drawRect(eventBounds.x, eventBounds.y, eventBounds.width, eventBounds.height);
		graph.setColor(monochrome ? Color.black : pref.getFontTextColor());

		final int x = eventBounds.x;
		final int y = eventBounds.y;
		final int w = eventBounds.width;
		final int h = eventBounds.height;
		final boolean vertical = 2 == pref.getOrientation();
		boolean goYY = 1 == pref.getOrientation() || (vertical && h > w);
		final int max = Math.max(w, h);
		// Font 10 gives a pitch of 12, and 6 for a null.
		final int ss = getPreferences().getFontText().getSize() + padding;

		// count the labels that fit in the largest side
		int close = 0;
		final int nbEvent = labels1.size() - 1;
		int h0 = 0;
		for (int i = 0; i < nbEvent; i++)
		{
			final String lab = labels1.get(i);
			close += null == lab ? ss/2 : ss;
			if (close > max-padding)
			{
				break;
			}
			if (null != lab)
			{
				h0 = i+1;
			}
		}
		if (h0 <= 0)
		{
			return;
		}

		float wrappingWidth = goYY
			? (float)(h-padding*3)
			: w-padding*3;
		if (wrappingWidth <= 0)
		{
			return;
		}

		final LineBreakMeasurer _measurer = labels.getMeasurer(graph.getFontRenderContext(),
			plainFont, boldFont);
		final List _layouts = new ArrayList(h0);
		for (int i = 0; i < h0; i++)
		{
			final int nextEnd = labels.next();
			// A negative end stops the layouting; an empty label or a layout error leaves a null
			// entry.
			if (-1 == nextEnd)
			{
				break;
			}
			if(nextEnd == _measurer.getPosition())
			{
				_layouts.add(null);
			}
			else
			{
				try
				{
					final TextLayout layout = _measurer.nextLayout(wrappingWidth, nextEnd, false);
					_layouts.add(new TextLayoutInfo(layout));
				}
				catch (IllegalArgumentException e)
				{
					_layouts.add(null);
				}
			}
			_measurer.setPosition(nextEnd);
		}

		//measure each string:
		if (goYY && vertical)
		{
			// Orientation 2 turns horizontal when every line fits the width minus two paddings.
			boolean hh = true;
			for(final Iterator it = _layouts.iterator();it.hasNext();)
			{
				final TextLayoutInfo layout =  (TextLayoutInfo)it.next();
				if(null != layout && layout.getWidth() > w-padding*2)
				{
					hh = false;
					break;
				}
			}
			if(hh)
			{
				goYY = false;
				wrappingWidth = w-padding*2;
			}
		}

		//measure by adding spaces according to the current height:
		final int maxHeight = goYY?w:h;
		int hn = 0;
		int lastHn = 0;
		int lh = 0;
		final int nbLayouts = _layouts.size();
		for (int i = 0; i < nbLayouts; i++)
		{
			final String lab = labels1.get(i);
			hn += null == lab ? ss/2 : ss;
			if (hn > maxHeight-padding)
			{
				break;
			}
			if (null != lab)
			{
				lastHn = hn;
				lh = i+1;
			}
		}
		if (lh <= 0)
		{
			return;
		}
		final int align_cal = getPreferences().getAlignement();
		if (goYY)
		{
			// Same rotated drawing as in drawEvent, with the first line's x chosen so the block is
			// centred across the width.
			int xi = x + padding*2 + (w-lastHn)/2 + ss/2;
			final int yi = y + h - padding;
			final double size = getHeight();

			final AffineTransform transf = graph.getTransform();
			final AffineTransform at = new AffineTransform(transf);
			at.translate(0, size);
			final double d2 = -Math.PI / 2d;
			at.rotate(d2);

			for (int i = 0; i < lh; i++)
			{
				TextLayoutInfo layouti = (TextLayoutInfo)_layouts.get(i);
				if(null != layouti)
				{
					TextLayout layout = layouti.getLayout();
					final double lw = layouti.getWidth();
					final float Yp;
					switch (align_cal)
					{
						case 0:
							Yp = (float)(size-yi);
							break;
						case 2:
							Yp = (float)(size-(yi-h+lw+4.0));
							break;
						default:
							Yp = (float)(size-(yi-(wrappingWidth-lw)/2.0));
							break;
					}
					graph.setTransform(at);
					layout.draw(graph, Yp, xi);
					graph.setTransform(transf);
					xi += ss;
				}
				else
				{
					xi += ss/2;
				}
			}
		}
		else
		{
			int yi = y + padding*2 + (h-lastHn + ss)/2;

			for (int i = 0; i < lh; i++)
			{
				TextLayoutInfo layouti = (TextLayoutInfo)_layouts.get(i);
				if(null != layouti)
				{
					TextLayout layout = layouti.getLayout();
					final double lw = layouti.getWidth();
					final float Xp;
					switch (align_cal)
					{
						case 0:
							Xp = 3+x;
							break;
						case 2:
							Xp = (float)(x-lw+w-1.0);
							break;
						default:
							Xp = (float)(3+x+(wrappingWidth-lw)/2.0);
							break;
					}
					layout.draw(graph, Xp, yi);
					yi += ss;
				}
				else
				{
					yi += ss/2;
				}
			}
		}
	}

	/**
	 * Draws one page; the counts set the grid's columns and rows, and the last arguments place the
	 * bold separators. Width, height and fonts are set here and columnsPos is set by drawGroups
	 * during the call, so the query methods depend on a prior render.
	 */
	public void renderPage(
		final Graphics g, Dimension pageSize,
		final int nbColumns, final int nbRows, final boolean multipleEvents,
		// line drawing data
		int rowHeaderSize,
		HashSet<Integer> nextYear, int nextYearLeftWidth, HashSet<Integer> newGroups, int newGroupTop, int gridBottom)
	{
		final Graphics2D graph = (Graphics2D)g;

		graph.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		// One pixel is taken off so the outer border stays inside the page.
		width = pageSize.width - 1;
		height = pageSize.height - 1;
		plainFont = getPreferences().getFontText();
		// Bold font scaled by 1.00001, which keeps it effectively at the plain size.
		boldFont = plainFont.deriveFont(
			Font.BOLD, plainFont.getSize()*1.00001f);

		// With multipleEvents the background is not filled, so what is already on the page stays
		// under this layer.
		if(!multipleEvents)
		{
			drawBackground(graph);
		}

		// The frame comes before the data, so event blocks cover grid lines; the selection and the
		// separators come last and stay on top.
		drawFrame(graph, nbColumns, nbRows);
		drawData(graph, nbColumns, nbRows, multipleEvents);

		drawSelectionZone(selectionRectangle, graph);
		if(getPreferences().isDisplay(Preferences.DISPLAY_SEPARATIONS))
		{
			drawBoldLines(graph, (int)width, (int)height, rowHeaderSize, nextYear, nextYearLeftWidth, newGroups, newGroupTop, gridBottom);
		}
	}

	/**
	 * The new grid is used from the next render.
	 */
	public void setEtGrid(EtGrid etGrid) {
		this.etGrid = etGrid;
	}

	public void setSelectionList(Selection selection) {
		selectionList = selection;
	}

	private void drawSelectionZone(Rectangle selectionRectangle, Graphics2D graph)
	{
		if(null != selectionRectangle)
		{
			final Rectangle clip = graph.getClipBounds();
			if(null != clip)
			{
				// The clip is grown by 10 pixels, so a selection rectangle just outside the
				// repainted area is still drawn.
				clip.grow(10, 10);
			}
			if(null == clip || selectionRectangle.intersects(clip))
			{
				final Color color = graph.getColor();
				graph.setColor(Color.red);
				// Only the colour is restored afterwards, and the dashed stroke stays set on the
				// context.
				graph.setStroke(dashed);
				graph.drawRect(selectionRectangle.x, selectionRectangle.y, selectionRectangle.width, selectionRectangle.height);
				graph.setColor(color);
			}
		}
	}

	/**
	 * Draws bold separator lines for year changes and group boundaries.
	 */
	private void drawBoldLines(Graphics2D g, int pageWidth, int pageHeight, int rowHeaderSize,
		HashSet<Integer> nextYear, int nextYearLeftWidth, HashSet<Integer> newGroups, int newGroupTop, int gridBottom)
	{
		// make vertical lines for year changes

		for(final Iterator y = nextYear.iterator(); y.hasNext();)
		{
			// Two-pixel vertical bar at each year-change x, reaching up into the header by
			// rowHeaderSize and down past the grid by gridBottom; it is filled, so the current
			// stroke does not affect it.
			g.fillRect(((Integer)y.next()), -rowHeaderSize, 2, pageHeight+rowHeaderSize + gridBottom);
		}
		// make horizontal lines for groups boundaries
		for(final Iterator x = newGroups.iterator(); x.hasNext();)
		{
			// Two-pixel horizontal bar at each group-boundary y, reaching left by
			// nextYearLeftWidth and right beyond the page by newGroupTop.
			g.fillRect(-nextYearLeftWidth, ((Integer)x.next()), pageWidth + nextYearLeftWidth + newGroupTop, 2);
		}
	}

	/**
	 * Returns the first last-drawn group that has a cell containing the point, testing cell shapes
	 * rather than the group's outline.
	 */
	public EventsGroup getGroupAt(final Point p)
	{
		final EventsGroup[] groups = this.columnsPos;
		if (null == groups)
		{
			return null;
		}

		for (int i = 0; i < groups.length; i++)
		{
			final CaseEt[] cells = groups[i].getCells();
			for (final CaseEt cell : cells)
			{
				if (cell.getShape().contains(p))
				{
					return groups[i];
				}
			}
		}
		return null;
	}

	/**
	 * Get ALL events' shapes
	 */
	public EventsGroup[] getAllObjects()
	{
		// Copies the non-null last-drawn groups into a new array, or returns null when there are
		// none.
		EventsGroup[] allObjects = null;
		final List objects = new ArrayList();

		final EventsGroup[] groups = this.columnsPos;
		if(null != groups)
		{
			for (int g = 0; g < groups.length; g++)
			{
				if (null != groups[g])
				{
					objects.add(groups[g]);
				}
			}
		}
		if(objects.size() > 0)
		{
			allObjects = new EventsGroup[objects.size()];
			objects.toArray(allObjects);
		}
		return allObjects;
	}

	/**
	 * Groups whose outline meets r; the HashSet drops duplicates but loses paint order, and an
	 * empty array is returned when nothing matches.
	 */
	public EventsGroup[] getObjectsIn(final Rectangle r)
	{
		final Set objects = new HashSet();
		final EventsGroup[] groups = this.columnsPos;

		if (null != groups)
		{
			for (int g = 0; g < groups.length; g++)
			{
				if (groups[g].getShape().intersects(r))
				{
					objects.add(groups[g]);
				}
			}
		}
		final EventsGroup[] objects2 = new EventsGroup[objects.size()];
		objects.toArray(objects2);
		return objects2;
	}

	/**
	 * Tests the group outlines, unlike getGroupAt, and returns the first group whose outline
	 * contains the point.
	 */
	public EventsGroup getEventsAt(final Point p)
	{
		final EventsGroup[] groups = this.columnsPos;
		if(null != groups)
		{
			for (int i = 0, len = groups.length; i < len; i++)
			{
				if(groups[i].getShape().contains(p))
				{
					return groups[i];
				}
			}
		}
		return null;
	}

	/**
	 * Returns the first last-drawn group that contains the given cell, or null.
	 */
	public EventsGroup getGroupFor(final CaseEt et)
	{
		final EventsGroup[] groups = columnsPos;
		if(null != groups)
		{
			for (int i = 0, len = groups.length; i < len; i++)
			{
				if(groups[i].contains(et))
				{
					return groups[i];
				}
			}
		}
		return null;
	}
}
