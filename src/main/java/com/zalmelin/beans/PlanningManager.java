/*
 * Renders timetables fetched from the remote API as GIF images and computes screen rectangles for
 * painted events and for free slots, at the same sizes the image uses. Each public entry point
 * fetches a gzipped XML timetable and, where needed, the calendar slot names and display
 * preferences. It then hands them to paint, which lays out legends, cost bands and the grid on a
 * Graphics2D and returns the painter with the legend sizes. The bounds methods paint into a
 * throwaway indexed image only to get that layout. getFreeBounds stores its result in the
 * freeBoundsTab field, which the two create*FreeBound helpers fill cell by cell, so an instance
 * keeps the last computed table between calls.
 */
package com.zalmelin.beans;

import com.zalmelin.errors.ProjectNotFoundException;
import com.zalmelin.img.ImageUtil;
import com.zalmelin.log.Category;
import com.zalmelin.login.WebSessions;
import com.zalmelin.timetable.Axis;
import com.zalmelin.timetable.CaseEt;
import com.zalmelin.timetable.Column;
import com.zalmelin.timetable.EtData;
import com.zalmelin.timetable.EtGrid;
import com.zalmelin.timetable.MyCosts;
import com.zalmelin.timetable.MyLegend;
import com.zalmelin.timetable.PainterTimetable;
import com.zalmelin.timetable.Preferences;
import com.zalmelin.timetable.TimetableLabels;
import com.zalmelin.timetable.XmlReaderTimetable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.zip.GZIPInputStream;

import javax.swing.JPanel;

import net.jmge.gif.Gif89Encoder;

import org.jdom.Element;

public final class PlanningManager {
    /**
     * Free-slot rectangles indexed as [timetable row][timetable column]. Each non-load call to
     * getFreeBounds rebuilds them, and load-mode calls return them unchanged, which gives null if
     * no table has been built yet.
     */
    private ArrayList<Rectangle>[][] freeBoundsTab = null;

    private static final Category LOG = Category.getInstance("com.zalmelin.web.modules.plannings.PlanningManager");

    /**
     * Looks the API up through the WebSessions singleton on every call instead of keeping it in a
     * field.
     */
    private ApiXml6 getRemote() {
        return WebSessions.getInstance().getRemote();
    }

    /**
     * Starts from default Preferences and overlays the stored display configuration only when
     * displayConfId is not -1. Any Throwable from the remote call or the parsing is logged and
     * swallowed, so callers always get a Preferences object even when the configuration cannot be
     * read.
     */
    public Preferences getPreferences(final String sessionId, final int projectId, final TimetableUrl timetableUrl) {
        final Preferences preferences = new Preferences();
        try {
            if (-1 != timetableUrl.displayConfId) {
                preferences.parseXml(getRemote().getDisplayConfigurationById(sessionId, projectId, timetableUrl.displayConfId).getRoot());
            }
        }
        catch (Throwable ex) {
            LOG.error(ex);
        }
        return preferences;
    }

    /**
     * Builds slot names from the calendar's slots element: "first" is a 1-based index into its
     * children and "number" gives number + 1 names. For example, first = 2 and number = 3 yields
     * an array of 4 names taken from children 1 to 4. The calendar must hold at least first +
     * number children, or the loop throws ArrayIndexOutOfBoundsException.
     */
    private String[] getSlotNames(String sessionId, int projectId, TimeZone tz) throws ProjectNotFoundException, RemoteException {
        final Element slotsElement = getRemote().getCalendar(sessionId, projectId, tz).getRoot().getChild("slots");
        final int first = slotsElement.getInt("first");
        final int number = slotsElement.getInt("number");
        final String[] slotNames = new String[number + 1];
        final Element[] slots = slotsElement.getChildrenArray();
        for (int i = 0; i <= number; i++) {
            slotNames[i] = slots[i + first - 1].getString("name");
        }
        return slotNames;
    }

    /**
     * Returns the bounds of the events painted in the timetable.
     */
    public EventsRectangles getBounds(final String sessionId, final int projectId, final TimetableUrl timetableUrl) throws RemoteException, ProjectNotFoundException {
        // In load (histogram) mode no event rectangles are reported, so four empty arrays come
        // back without asking for the timetable.
        final Preferences preferences = getPreferences(sessionId, projectId, timetableUrl);
        if (preferences.showLoad()) {
            return new EventsRectangles(new Rectangle[0], new int[0], new int[0], new int[0]);
        }
        // The time zone is null here and for the slot names, as in the three-argument getImage.
        final byte[] xmlTimetable = getRemote().getTimetable(sessionId, projectId, timetableUrl, (TimeZone) null);

        // The image is never returned. It only gives paint a Graphics2D of the requested size, so
        // the layout matches the GIF that getImage produces for the same URL.
        final BufferedImage image = new BufferedImage(timetableUrl.width, timetableUrl.height,
                BufferedImage.TYPE_BYTE_INDEXED);
        final Graphics2D graphic = image.createGraphics();
        final TimetableLabels labels = new TimetableLabels(timetableUrl.movingCost,
                timetableUrl.cumulativeCost, timetableUrl.separator, timetableUrl.lunchName, getSlotNames(sessionId, projectId, null));
        // Legends are measured but not drawn (paintLegend false), so the graphics stay
        // untranslated and the legend sizes are passed to getAllBounds to shift the rectangles
        // into image coordinates.
        final PainterAndLegend p = paint(graphic, labels, preferences, xmlTimetable, timetableUrl.width, timetableUrl.height, false);
        return p.getPainter().getPainterEx().getAllBounds(p.getLegendWidth(), p.getLegendHeight());
    }

    /**
     * Computes, for every timetable cell, the rectangles covering its free slots, using the layout
     * of an off-screen paint identical to the one getImage performs.
     */
    public ArrayList<Rectangle>[][] getFreeBounds(final String sessionId, final int projectId, final TimetableUrl timetableUrl) throws RemoteException, ProjectNotFoundException {
        final Preferences preferences = getPreferences(sessionId, projectId, timetableUrl);
        // In load mode nothing is recomputed and the table from the previous call is returned as
        // is.
        if (preferences.showLoad()) {
            return freeBoundsTab;
        }
        final byte[] xmlTimetable = getRemote().getTimetable(sessionId, projectId, timetableUrl, (TimeZone) null);

        final BufferedImage image = new BufferedImage(timetableUrl.width, timetableUrl.height,
                BufferedImage.TYPE_BYTE_INDEXED);
        final Graphics2D graphic = image.createGraphics();
        final TimetableLabels labels = new TimetableLabels(timetableUrl.movingCost,
                timetableUrl.cumulativeCost, timetableUrl.separator, timetableUrl.lunchName, getSlotNames(sessionId, projectId, null));
        final PainterAndLegend p = paint(graphic, labels, preferences, xmlTimetable, timetableUrl.width, timetableUrl
                .height, false);
        final EtGrid grid = p.getPainter().getGrid();
        int first;
        // The slot count of a whole column comes from the first column of the first timetable row,
        // and every cell below is scaled with it.
        int nbSlot = grid.getTimetable(0).getColumn(0).getNbSlots(); // nb d'ev de la 1ere colonne de data de la 1ere
        // ligne contenu dans le timetable.
        int last;
        first = 0;
        last = nbSlot;
        // A preference range narrows the slots only outside occupation display. With firstSlot 4
        // and lastSlot 20, scanning starts at slot 4 and nbSlot becomes 16, the number of slots
        // one cell is divided into.
        if (!preferences.isDisplay(Preferences.DISPLAY_OCCUPATION)) {
            if (preferences.getFirstSlot() != -1) {
                first = preferences.getFirstSlot();
                last = preferences.getLastSlot();
                nbSlot = last - first;
            }
        }
        final int ncols = p.getPainter().getNColumns();
        final int nrows = p.getPainter().getNRows();

        // A fresh table replaces the field on every call, so each cell below starts null and is
        // filled exactly once.
        freeBoundsTab = (ArrayList<Rectangle>[][]) new ArrayList<?>[nrows][ncols];
            // Initialisation des dessins de case vide.
        for (int iCurrentTimetableRowsNb = 0; iCurrentTimetableRowsNb < nrows; iCurrentTimetableRowsNb++) {
            final EtData data = grid.getTimetable(iCurrentTimetableRowsNb);

            // Width/height d'une case.
            final double w = p.getPainter().getPainterEx().getWidth() / ncols;
            final double h = p.getPainter().getPainterEx().getHeight() / nrows;

            for (int iCurrentTimetableColumnsNb = 0; iCurrentTimetableColumnsNb < ncols; iCurrentTimetableColumnsNb++) {
                final Column column = data.getColumn(iCurrentTimetableColumnsNb);

                final boolean[] columnTimeframe = column.getTimeframe();
                final CaseEt[] table = column.getTable();
                // In portrait, slots run down the cell, so the column fixes the rectangle's x and
                // width and the helper computes y and height. Otherwise slots run across, and the
                // row fixes y and height.
                if (preferences.isPortrait()) {
                    // Case vide sur un slot horaire ou une periode d'etalement de la ressource.
                    createVerticalFreeBound(columnTimeframe, iCurrentTimetableRowsNb, iCurrentTimetableColumnsNb, table,
                            h, ncols, nrows, p.getLegendWidth(), p.getLegendHeight(), first, nbSlot, (int) (w * iCurrentTimetableColumnsNb
                                    + p.getLegendWidth()), (int) w);
                }
                else {
                    // The cell width w is passed in the helper's parameter named h.
                    createHorizontalFreeBound(columnTimeframe, iCurrentTimetableRowsNb, iCurrentTimetableColumnsNb, table,
                            w, ncols, nrows, p.getLegendWidth(), p.getLegendHeight(), first, nbSlot, (int) (h * iCurrentTimetableRowsNb
                                    + p.getLegendHeight()), (int) h);
                }
            } // FIN 2eme boucle.
        } // FIN 1ere boucle.

        return freeBoundsTab;
    }

    /**
     * Retourne l'index de la premiere case horaire disponible à partir de <code>index</code>.
     *
     * @param timeframeAvailableSlots
     *            disponibilite de chaque case horaire de la colonne
     */
    private int getFirstAvailableSlot(CaseEt[] caseSlots, int index, boolean[] timeframeAvailableSlots) {
        // A slot is free when no CaseEt occupies it (checked only when a table exists) and its
        // timeframe flag is true. The scan returns the first free index at or after index, or -1
        // once the last index is reached and is still not free. Index must lie inside the arrays.
        // Example: table [X, null, null], timeframe [true, false, true], index 0 gives 2.
        if (null != caseSlots) {
            while (null != caseSlots[index] || !timeframeAvailableSlots[index]) {
                if (index >= caseSlots.length - 1) {
                    return -1;
                }
                index++;
            }
        }
        else {
            while (!timeframeAvailableSlots[index]) {
                if (index >= timeframeAvailableSlots.length - 1) {
                    return -1;
                }
                index++;
            }
        }
        return index;
    }

    /**
     * Retourne l'index de la dernier case horaire disponible à partir de <code>index</code>.
     *
     * @param timeframeAvailableSlots
     *            disponibilite de chaque case horaire de la colonne
     */
    private int getLastAvailableSlot(CaseEt[] caseSlots, int index, boolean[] timeframeAvailableSlots) {
        // Advances over consecutive free slots and returns the last one of that run, or the final
        // index if the run reaches the array's end. Example: table [null, null, X] with all
        // timeframe flags true and index 0 returns 1. If the slot at index is itself not free, the
        // result is index - 1, below the start.
        if (null != caseSlots) {
            while (null == caseSlots[index] && timeframeAvailableSlots[index]) {
                if (index >= caseSlots.length - 1) {
                    return index;
                }
                index++;
            }
        }
        else {
            while (timeframeAvailableSlots[index]) {
                if (index >= timeframeAvailableSlots.length - 1) {
                    return index;
                }
                index++;
            }
        }
        // The loop stopped on the first non-free slot, so the run ended one slot before it.
        return index - 1;
    }

    /**
     * Turns the free runs of one portrait cell into rectangles stored at
     * freeBoundsTab[row][column]. Each run from getFirstAvailableSlot to getLastAvailableSlot
     * becomes one rectangle with the caller's fixed x and width, and its y and height scale the
     * slot indexes to the cell height h over nbSlot slots.
     */
    private void createVerticalFreeBound(boolean[] columnTimeframe, int iCurrentTimetableRowsNb, int iCurrentTimetableColumnsNb,
            CaseEt[] table, double h, int ncols, int nrows, int legendWidth, int legendHeight, int first, int nbSlot, int x,
            int width) {
        boolean[] lastTimeframeAvailableSlots = null;

        ArrayList<Rectangle> rectangles;
        // An existing list for the cell is extended; otherwise a new one is started and stored at
        // the end.
        if (null == freeBoundsTab[iCurrentTimetableRowsNb][iCurrentTimetableColumnsNb]) {
            rectangles = new ArrayList<Rectangle>();
        }
        else {
            rectangles = freeBoundsTab[iCurrentTimetableRowsNb][iCurrentTimetableColumnsNb];
        }

        int last = first;
        int slotA = -1;
        int slotB = -1;

        if (null != table) {
            // Each pass finds the next free run and resumes just after its end, so runs never
            // overlap. The loop ends when no free slot remains or the scan passes the table's end.
            while (last < table.length) {
                slotA = getFirstAvailableSlot(table, last, columnTimeframe);
                if (-1 == slotA) {
                    break;
                }
                slotB = getLastAvailableSlot(table, slotA, columnTimeframe);
                last = slotB + 1;

                final int sizeRect = slotB - slotA + 1;

                // Worked with first = 0: h = 100, row 1, nbSlot 10, slotA 3 and legendHeight 20
                // give y = 100 + 30 + 20 = 150. A two-slot run then gets height 100 * 2 / 10 = 20,
                // since the nrows factors cancel.
                double y = (h * iCurrentTimetableRowsNb * nrows) / nrows;
                y = y + (h * (slotA) * nrows) / (nbSlot * nrows);
                y = y - (h * first) / (nbSlot * nrows);
                y = y + legendHeight;

                final double val = (h * sizeRect / (nbSlot * nrows) * nrows);
                if (slotA <= slotB) { // Elimine les erreurs de simplications.
                    rectangles.add(new Rectangle(x, (int) y, width, (int) (val)));
                }

            } // FIN boucle while
        }
        else {
            // Without a CaseEt table only the timeframe flags decide which slots are free, and
            // nbSlot rather than an array length bounds the scan.
            int loop = 0;
            loop = first;
            while (loop < nbSlot - 1) {
                slotA = getFirstAvailableSlot(table, loop, columnTimeframe);
                if (-1 == slotA) {
                    break;
                }

                last = slotA;
                if (slotA != nbSlot - 1) {
                    slotB = getLastAvailableSlot(table, last, columnTimeframe);
                }
                else {
                    slotB = slotA + 1;
                }
                loop = slotB + 1;

                final int sizeRect = slotB - slotA + 1;

                double y = (h * iCurrentTimetableRowsNb * nrows) / nrows;
                y += (h * (slotA) * nrows) / (nbSlot * nrows);
                y -= (h * first) / (nbSlot * nrows);
                y += legendHeight;

                final double val = (h * sizeRect / (nbSlot * nrows) * nrows);
                if (sizeRect > 0) {
                    rectangles.add(new Rectangle(x, (int) y, width, (int) (val)));
                }
            }
        }

        freeBoundsTab[iCurrentTimetableRowsNb][iCurrentTimetableColumnsNb] = rectangles;
    }

    /**
     * Landscape counterpart of createVerticalFreeBound: the timetable row fixes y and height. Each
     * free run becomes a rectangle whose x and width scale slot indexes over nbSlot within a cell
     * whose width arrives in h.
     */
    private void createHorizontalFreeBound(boolean[] columnTimeframe, int iCurrentTimetableRowsNb, int iCurrentTimetableColumnsNb,
            CaseEt[] table, double h, int ncols, int nrows, int legendWidth, int legendHeight, int first, int nbSlot, int y,
            int height) {
        boolean[] lastTimeframeAvailableSlots = null;
        ArrayList<Rectangle> rectangles;
        // As in the portrait helper, an existing list is extended, otherwise a new one is created
        // and stored at the end.
        if (null == freeBoundsTab[iCurrentTimetableRowsNb][iCurrentTimetableColumnsNb]) {
            rectangles = new ArrayList<Rectangle>();
        }
        else {
            rectangles = freeBoundsTab[iCurrentTimetableRowsNb][iCurrentTimetableColumnsNb];
        }

        int last = first;
        int slotA = -1;
        int slotB = -1;

        if (null != table) {
            while (last < table.length - 1) {

                slotA = getFirstAvailableSlot(table, last, columnTimeframe);
                if (-1 == slotA) {
                    break;
                }
                slotB = getLastAvailableSlot(table, slotA, columnTimeframe);
                last = slotB + 1;

                final int sizeRect = slotB - slotA + 1;

                // Worked with first = 0: cell width 80, column 2, nbSlot 8, slotA 4 and
                // legendWidth 50 give x = 160 + 40 + 50 = 250. A three-slot run then gets width 80
                // * 3 / 8 = 30.
                double x = (h * iCurrentTimetableColumnsNb * ncols) / ncols;
                x = x + (h * slotA * ncols) / (nbSlot * ncols);
                x = x - (h * first) / (nbSlot * ncols);
                x = x + legendWidth;

                final double val = (h * sizeRect * ncols / (nbSlot * ncols));
                if (slotA <= slotB) { // Elimine les erreurs de simplications.
                    rectangles.add(new Rectangle((int) x, y, (int) (val), height));
                }

            } // FIN boucle while
        }
        else {
            int loop = 0;
            loop = first;
            while (loop < nbSlot - 1) {
                // Only timeframe flags decide here, and each run found moves the scan past its
                // last slot.
                slotA = getFirstAvailableSlot(table, loop, columnTimeframe);
                if (-1 == slotA) {
                    break;
                }

                last = slotA;
                slotB = getLastAvailableSlot(table, last, columnTimeframe);
                loop = slotB + 1;

                final int sizeRect = slotB - slotA + 1;

                double x = (h * iCurrentTimetableColumnsNb * ncols) / ncols;
                x = x + (h * slotA * ncols) / (nbSlot * ncols);
                x = x - (h * first) / (nbSlot * ncols);
                x = x + legendWidth;

                final double val = (h * sizeRect * ncols / (nbSlot * ncols));
                if (sizeRect > 0) {
                    rectangles.add(new Rectangle((int) x, y, (int) (val), height));
                }
            }
        }
        freeBoundsTab[iCurrentTimetableRowsNb][iCurrentTimetableColumnsNb] = rectangles;
    }

    /**
     * Uses a null time zone, which is passed to both the timetable request and the calendar
     * lookup.
     */
    public byte[] getImage(final String sessionId, final int projectId, final TimetableUrl timetableUrl)
            throws IOException, ProjectNotFoundException, RemoteException {
        return getImage(sessionId, projectId, timetableUrl, (TimeZone) null);
    }

    /**
     * Fetches the timetable, slot names and preferences for the time zone, paints with legends
     * onto an indexed image of the URL's size and returns it GIF-encoded.
     */
    public byte[] getImage(final String sessionId, final int projectId, final TimetableUrl timetableUrl, TimeZone tz)
            throws IOException, ProjectNotFoundException, RemoteException {
        final byte[] xmlTimetable = getRemote().getTimetable(sessionId, projectId, timetableUrl, tz);
        final String[] slotNames = getSlotNames(sessionId, projectId, tz);
        final Preferences preferences = getPreferences(sessionId, projectId, timetableUrl);
        final TimetableLabels labels = new TimetableLabels(timetableUrl.movingCost,
                timetableUrl.cumulativeCost, timetableUrl.separator, timetableUrl.lunchName, slotNames);

        final BufferedImage image = new BufferedImage(timetableUrl.width, timetableUrl.height,
                BufferedImage.TYPE_BYTE_INDEXED);
        final Graphics2D graphic = image.createGraphics();
        // A new BufferedImage starts with every pixel at palette index 0, so the whole area is
        // filled white first and parts the painter leaves untouched come out white.
        graphic.setColor(new Color(255, 255, 255));
        graphic.fillRect(0, 0, timetableUrl.width, timetableUrl.height);
        paint(graphic, labels, preferences, xmlTimetable, timetableUrl.width, timetableUrl.height, true);
        return convertImage(image);
    }

    /**
     * Prend en param les objets sessionId, projectId avec un objet timetableUrl.
     * Le parametre <code>weight</code> n'est pas utilise.
     */
    public byte[] getImage(final String sessionId, final int projectId, final TimetableUrl timetableUrl,
            final int weight) throws IOException, ProjectNotFoundException, RemoteException {
        return getImage(sessionId, projectId, timetableUrl, (TimeZone) null);
    }

    /**
     * Same pipeline as the time-zone overload, except that the student list is passed to the
     * remote timetable request.
     */
    public byte[] getImage(final String sessionId, final int projectId, final TimetableUrl timetableUrl, final List<Integer> students, TimeZone tz)
            throws IOException, ProjectNotFoundException, RemoteException {
        final byte[] xmlTimetable = getRemote().getTimetable(sessionId, projectId, timetableUrl, students, tz);
        final String[] slotNames = getSlotNames(sessionId, projectId, tz);
        final Preferences preferences = getPreferences(sessionId, projectId, timetableUrl);
        final TimetableLabels labels = new TimetableLabels(timetableUrl.movingCost,
                timetableUrl.cumulativeCost, timetableUrl.separator, timetableUrl.lunchName, slotNames);

        final BufferedImage image = new BufferedImage(timetableUrl.width, timetableUrl.height,
                BufferedImage.TYPE_BYTE_INDEXED);
        final Graphics2D graphic = image.createGraphics();
        graphic.setColor(new Color(255, 255, 255));
        graphic.fillRect(0, 0, timetableUrl.width, timetableUrl.height);

        paint(graphic, labels, preferences, xmlTimetable, timetableUrl.width, timetableUrl.height, true);

        return convertImage(image);
    }

    /**
     * Conversion image en GIF.
     */
    private byte[] convertImage(final BufferedImage image) throws IOException {
        // The in-memory buffer starts at 10000 bytes and grows as the encoder writes.
        final ByteArrayOutputStream fileName = new ByteArrayOutputStream(10000);
        final Gif89Encoder gifEncoder = new Gif89Encoder(image);
        gifEncoder.setComments("");
        gifEncoder.encode(fileName);
        return fileName.toByteArray();
    }

    /**
     * Parsing XML timetable and paints timetable and legend
     */
    private PainterAndLegend paint(final Graphics2D gc, final TimetableLabels labels, final Preferences preferences,
            final byte[] xmlTimetable, final int width, final int height, final boolean paintLegend) {
        // Reads the grid, sets legend steps and load scaling, and measures the legends and cost
        // bands. If paintLegend is set, it draws them around the timetable area and leaves gc
        // translated to that area's top-left corner before the painter draws the grid.
        final XmlReaderTimetable reader = new XmlReaderTimetable();
        try {
            // The timetable bytes are gzip-compressed XML. A failure is only logged, and the code
            // below uses whatever grid the reader holds afterwards.
            reader.read(new GZIPInputStream(new ByteArrayInputStream(xmlTimetable)));
        }
        catch (Throwable ex) {
            LOG.error(ex);
        }

        final EtGrid grid = reader.getGrid();
        // The grid is validated against the preferred cost ids and the moving-cost flag before
        // anything is measured.
        grid.validate(preferences.getCostsIds(), preferences.isMovingCost());

        final int granularity = grid.getGranularity();
        // Legend step: granularity 5 gives 30 / 5 = 6, 15 gives 2, and anything above 15 gives 1.
        // A granularity of 0 would throw ArithmeticException.
        final int step = granularity > 15 ? 1 : 30 / granularity;
        final MyLegend legendY = new MyLegend(Axis.Y, labels);
        final MyLegend legendX = new MyLegend(Axis.X, labels);
        legendX.setStep(step);
        legendY.setStep(step);
        legendY.setData(gc, grid, preferences);
        legendX.setData(gc, grid, preferences);
        // Outside load mode neither legend shows a load scale and slot labels are not centred. In
        // load mode the histogram maximum goes on the Y legend in landscape and on the X legend in
        // portrait, with labels centred.
        if (!preferences.showLoad()) {
            legendY.setLoadMaximum(-1);
            legendX.setLoadMaximum(-1);
            legendY.setDrawSlotInMiddle(false);
            legendX.setDrawSlotInMiddle(false);
        }
        else {
            if (!preferences.isPortrait()) {
                legendX.setLoadMaximum(-1);
                legendY.setLoadMaximum(grid.getHistoData().getMaximum());
            }
            else {
                legendY.setLoadMaximum(-1);
                legendX.setLoadMaximum(grid.getHistoData().getMaximum());
            }
            legendY.setDrawSlotInMiddle(true);
            legendX.setDrawSlotInMiddle(true);
        }
        final MyCosts costsY = new MyCosts(Axis.Y, labels);
        final MyCosts costsX = new MyCosts(Axis.X, labels);

        final MyCosts costsYLegend = new MyCosts(Axis.Y, labels);
        costsYLegend.setLegend(true);
        final MyCosts costsXLegend = new MyCosts(Axis.X, labels);
        costsXLegend.setLegend(true);

        final MyCosts costsIntersect = new MyCosts(Axis.INTERSECT, labels);
        costsY.setData(gc, grid, preferences);
        costsX.setData(gc, grid, preferences);

        costsYLegend.setData(gc, grid, preferences);
        costsXLegend.setData(gc, grid, preferences);

        costsIntersect.setData(gc, grid, preferences);

        // Space is reserved for legends and cost bands whether or not they are drawn, so the
        // timetable size is the same with and without paintLegend.
        final int yLegendDim = legendY.getDim(gc, height);
        final int xLegendDim = legendX.getDim(gc, width);
        final int yCostsDim = costsYLegend.getDim();
        final int xCostsDim = costsXLegend.getDim();

        // Example: a width of 800 with a 60-pixel Y legend and a 40-pixel cost band leaves a
        // 700-pixel-wide timetable.
        final int timetableWidth = width - (yLegendDim + yCostsDim);
        final int timetableHeight = height - (xLegendDim + xCostsDim);

        if (paintLegend) {
            // Each translation is relative to the previous one, so their order must be kept. They
            // place the X legend on top, the Y legend on the left, the cost bands right and below
            // with their legend corners, and the intersection bottom-right. The sequence ends with
            // the origin at (yLegendDim, xLegendDim), the timetable's corner.
            gc.translate(yLegendDim, 0);
            legendX.render(gc, timetableWidth, xLegendDim);
            gc.translate(timetableWidth, 0);
            // Cost bands are drawn only when getCostsColsRowsView is non-zero, though their space
            // was reserved above.
            if (preferences.getCostsColsRowsView() != 0) {
                costsYLegend.render(gc, yCostsDim, xLegendDim);
            }

            gc.translate(-yLegendDim - timetableWidth, xLegendDim);
            legendY.render(gc, yLegendDim, timetableHeight);
            gc.translate(0, timetableHeight);

            if (preferences.getCostsColsRowsView() != 0) {
                costsXLegend.render(gc, yLegendDim, xCostsDim);
            }

            gc.translate(yLegendDim, 0);
            if (preferences.getCostsColsRowsView() != 0) {
                costsX.render(gc, timetableWidth, xCostsDim);
            }

            gc.translate(timetableWidth, 0);
            if (preferences.getCostsColsRowsView() != 0) {
                costsIntersect.render(gc, yCostsDim, xCostsDim);
            }

            gc.translate(0, -timetableHeight);

            if (preferences.getCostsColsRowsView() != 0) {
                costsY.render(gc, yCostsDim, timetableHeight);
            }

            gc.translate(-timetableWidth, 0);
        }

        final Dimension size = new Dimension(timetableWidth, timetableHeight);

        // Index 2 stays null and is skipped by the tracker. The array goes to PainterTimetable by
        // position, so entries must not shift.
        final Image[] images = new Image[11];
        images[0] = ImageUtil.getImage("res/padlock.gif");
        images[1] = ImageUtil.getImage("res/padlock2.gif");
        images[3] = ImageUtil.getImage("res/workflow.gif");
        images[4] = ImageUtil.getImage("res/notes.gif");
        images[5] = ImageUtil.getImage("res/upEvent.gif");
        images[6] = ImageUtil.getImage("res/downEvent.gif");
        images[7] = ImageUtil.getImage("res/leftEvent.gif");
        images[8] = ImageUtil.getImage("res/rightEvent.gif");
        images[9] = ImageUtil.getImage("res/exclamation.gif");
        images[10] = ImageUtil.getImage("res/minilinks.gif");
        // The MediaTracker, tied to a throwaway panel, blocks until every listed icon has loaded
        // before painting starts. Any failure or interruption is ignored, and painting goes on.
        try {
            final JPanel dummy = new JPanel();
            final MediaTracker mt = new MediaTracker(dummy);
            for (int i = 0; i < images.length; i++) {
                if (null != images[i]) {
                    mt.addImage(images[i], i);
                }
            }
            mt.waitForAll();
        }
        catch (Throwable ex) {
        }
        final PainterTimetable p = new PainterTimetable(null, preferences, grid, images, labels);
        p.paint(size, gc, false, xLegendDim, legendX.getBoldCoords(), yLegendDim, legendY.getBoldCoords(), yCostsDim,
                xCostsDim);

        // The legend width is the Y legend's width and the legend height is the X legend's height:
        // the offsets the bounds methods add to painter coordinates.
        return new PainterAndLegend(p, yLegendDim, xLegendDim);
    }

    /**
     * Immutable holder that lets paint return the painter together with the two legend sizes.
     */
    private static final class PainterAndLegend {
        private final PainterTimetable painter;
        private final int legendWidth;
        private final int legendHeight;

        public PainterAndLegend(final PainterTimetable painter, final int legendWidth, final int legendHeight) {
            this.painter = painter;
            this.legendWidth = legendWidth;
            this.legendHeight = legendHeight;
        }

        public PainterTimetable getPainter() {
            return painter;
        }

        public int getLegendWidth() {
            return legendWidth;
        }

        public int getLegendHeight() {
            return legendHeight;
        }
    }
}
