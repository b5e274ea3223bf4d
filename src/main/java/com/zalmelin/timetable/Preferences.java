/*
 * Holds the layout and styling choices for a timetable view: which axis categories sit on the X
 * and Y axes and in what order, a bitmask of DISPLAY_* flags, the fields shown per entity type,
 * fonts, colors, cost views and an optional slot range. Values come from three sources:
 * setDefaultValues; a DisplaySettings object via parseSettings; or a Configuration buffer, which
 * parseConfiguration first tries as XML through parseXml and, on any failure, reads as
 * semicolon-separated key=value pairs through parseBuffer. getXml writes the XML form back.
 * isPortrait is a cached flag that is true when HOUR is on the Y axis, so every path that replaces
 * an axis list must call refreshPortraitFlag or adjust the flag itself. setShowLoad installs a
 * fixed load layout and keeps the previous axes until load display is switched off again.
 */
package com.zalmelin.timetable;

import com.zalmelin.beans.settings.DisplaySettings;
import com.zalmelin.config.ConfigManager;
import com.zalmelin.log.Category;
import com.zalmelin.properties.ServerProperty;
import com.zalmelin.struct.Field;
import com.zalmelin.struct.PatternFields;
import com.zalmelin.struct.configurations.Configuration;
import com.zalmelin.struct.configurations.ConfigurationIO;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * setDefaultValues and getXml override members of ConfigurationIO, so the XML form produced here
 * is what the superclass side works with.
 */
public final class Preferences extends ConfigurationIO implements Cloneable, Serializable {
    private static final long serialVersionUID = 520L;

    /**
     * Used only by parseBuffer, to report a token that could not be stored.
     */
    private static final Category LOG = Category.getInstance(Preferences.class.getName());

    // Attributes names
    public static final String DISPLAY_MODE = "DisplayMode";
    /**
     * The presence of a DisplayTypes child is what parseXml uses to tell the newer per-type field
     * format from the older single DisplayFields list.
     */
    public static final String DISPLAY_TYPES = "DisplayTypes";
    public static final String TYPE = "Type";
    public static final String DISPLAY_FIELDS = "DisplayFields";
    /**
     * Each Field element carries a name attribute; the older format may instead carry an id
     * attribute, which parseXml falls back to.
     */
    public static final String FIELD = "Field";
    /**
     * The EventsColors element holds one ColorType child per entity level, each with entityType
     * and colorTypes attributes.
     */
    public static final String EVENTS_COLORS = "EventsColors";
    public static final String EVENT_COLORS = "ColorType";
    public static final String ORIENTATION = "Orientation";
    public static final String ALIGNEMENT = "Alignement";
    public static final String MAX_ROW = "MaxRow";
    public static final String MAX_COL = "MaxCol";
    public static final String SHOW_LOAD = "ShowLoad";
    public static final String GROUP_BY_GROUP = "GroupByGroup";
    public static final String AVERAGE = "Average";

    public static final String FONT_NAME = "FontName";
    public static final String FONT_STYLE = "FontStyle";
    public static final String FONT_SIZE = "FontSize";
    public static final String FONT_LEGEND_NAME = "FontLegendName";
    public static final String FONT_LEGEND_STYLE = "FontLegendStyle";
    public static final String FONT_LEGEND_SIZE = "FontLegendSize";
    public static final String LEGEND_FIELD = "LegendField";
    public static final String X_AXIS = "XAxis";
    public static final String Y_AXIS = "YAxis";
    public static final String Z_AXIS = "ZAxis";
    /**
     * The previous-axis keys are read only by parseBuffer; getXml does not write them.
     */
    public static final String X_PREV_AXIS = "XPrevAxis";
    public static final String Y_PREV_AXIS = "YPrevAxis";
    public static final String Z_PREV_AXIS = "ZPrevAxis";
    public static final String FONT_COLOR = "FontColor";
    public static final String FONT_LEGEND_COLOR = "FontLegendColor";
    public static final String ZOOM = "Zoom";
    public static final String COSTS_IDS = "CostsIds";
    public static final String MOVING_COST = "MovingCost";
    public static final String COSTS_CELLS_VIEW = "CostsCellsView";
    public static final String COSTS_COLS_ROWS_VIEW = "CostsColsRowsView";
    public static final String PERIOD_STYLE = "PeriodStyle";
    public static final String GROUP_STATE = "groupState";

    /* Legacy */
    public static final String COLOR_STUDENT = "ColorStudent";
    /**
     * These keys are read only by parseBuffer, in this order, to fill eventColorsTypes slots 1 to
     * 8 after convertColors has rewritten their tokens.
     */
    public static final String COLOR_TEACHER = "ColorTeacher";
    public static final String COLOR_CLASSROOM = "ColorClassroom";
    public static final String COLOR_RESOURCE = "ColorResource";
    public static final String COLOR_CATEGORY5 = "ColorCategory5";
    public static final String COLOR_CATEGORY6 = "ColorCategory6";
    public static final String COLOR_CATEGORY7 = "ColorCategory7";
    public static final String COLOR_CATEGORY8 = "ColorCategory8";

    public static final String VERTICAL_PADDING = "VerticalPadding";
    public static final String VERTICAL_INTERLINE = "VerticalInterline";

    /**
     * If FirstSlot and LastSlot are absent from the XML, parseXml leaves the current slot values
     * unchanged, and it forces both to -1 when it adds DISPLAY_LIMITED.
     */
    public static final String FIRST_SLOT = "FirstSlot";
    public static final String LAST_SLOT = "LastSlot";
    public static final String NB_DAYS_LOGS = "NbDaysLogs";

    /* display flags */
    public static final int DISPLAY_OCCUPATION = 1 << 7; // show the available rooms
    public static final int DISPLAY_NOCOLOR = 1 << 8; // remove colors
    public static final int DISPLAY_NOTAVAILABLE = 1 << 10; // resources not available
    public static final int DISPLAY_AVAILABLE = 1 << 11;
    public static final int DISPLAY_DATES = 1 << 13; // show dates in legend
    public static final int DISPLAY_SLOTGRID = 1 << 14; // show the slots grid
    public static final int DISPLAY_LEGEND_UNTRUNCATED = 1 << 16; // show full names in legend
    public static final int DISPLAY_HIDEHOURS = 1 << 18; // hide hour line
    public static final int DISPLAY_COURSEID = 1 << 19; // show course id
    public static final int DISPLAY_LEGENDHOURS = 1 << 20; // show hour in legend
    public static final int DISPLAY_WEEKDATES = 1 << 21; // show weeks in legend
    public static final int DISPLAY_MEMBERS = 1 << 22; // show members
    /**
     * Worked example of the automatic addition of this bit: a stored mode of 0 with load display
     * off becomes 8388608, which is this bit alone.
     */
    public static final int DISPLAY_LIMITED = 1 << 23; // show load limited
    public static final int DISPLAY_LINE_UNTRUNCATED = 1 << 24; // show full names in columns
    public static final int DISPLAY_WORKLOADZOOM = 1 << 25; // show workload zoom
    public static final int DISPLAY_WORKLOADSLIDE = 1 << 26; // show workload slide handler
    public static final int DISPLAY_REQUESTS = 1 << 27; // show requests
    public static final int DISPLAY_TABLE = 1 << 28;
    public static final int DISPLAY_SEPARATIONS = 1 << 29;
    public static final int DISPLAY_SETUPTIMES = 1 << 30;
    /**
     * Applied by setDefaultValues, by setDisplayMode(-1) and as the parseBuffer fallback when
     * DisplayMode is absent.
     */
    public static final int DEFAULT_DISPLAY = 26289152;
    /**
     * Four entries indexed by AxisCategory.getIndex(). setDefaultValues and getCategoryGroupState
     * clone it, so setGroupedCategory writes to a per-object copy instead of this shared array.
     */
    public static final boolean[] DEFAULT_GROUP_STATE = {false, false, false, false};
    /**
     * Indexed by entity level: slot 0 is null and getXml never writes it, while slots 1 to 8 hold
     * comma-separated tokens. It is cloned before use, just like the group state.
     */
    public static final String[] DEFAULT_EVENTS_COLOR = {null, "COURSENAME,PARTICIPANTS_CATEGORY1",
            "COURSENAME,PARTICIPANTS_CATEGORY2", "COURSENAME,PARTICIPANTS_CATEGORY3",
            "COURSENAME,PARTICIPANTS_CATEGORY4", "COURSENAME,PARTICIPANTS_CATEGORY5",
            "COURSENAME,PARTICIPANTS_CATEGORY6", "COURSENAME,PARTICIPANTS_CATEGORY7",
            "COURSENAME,PARTICIPANTS_CATEGORY8"};
    public static final Field DEFAULT_LEGEND_FIELD = Field.NAME;

    /* alignement */
    public static final int TEXT_HORIZONTAL = 0;
    /**
     * setDefaultValues uses TEXT_HORIZONTAL for orientation and TEXT_CENTER for alignement. The
     * two groups share the values 0 to 2, so a value is only meaningful together with the field
     * that holds it.
     */
    public static final int TEXT_VERTICAL = 1;
    public static final int TEXT_AUTO = 2;
    public static final int TEXT_LEFT = 0;
    public static final int TEXT_CENTER = 1;
    public static final int TEXT_RIGHT = 2;

    /* costs */
    public static final int COST_NONE = 0;
    public static final int COST_DETAILED = 1;
    public static final int COST_CUMULATIVE = 2;

    /* period */
    public static final int WEEK = 0;
    /**
     * Values for periodStyle; setDefaultValues and parseBuffer both fall back to WEEK.
     */
    public static final int MONTH = 1;
    public static final int YEAR = 2;
    /**
     * Ordered lists of AxisCategory, first element first. setAxis(part, axis, loc) keeps a
     * category on at most one of them, and refreshPortraitFlag needs yAxis to be non-null.
     */
    private List xAxis, yAxis;
    /**
     * -1 in both slot fields means no slot range; setDefaultValues(n) with n other than -1 gives
     * the range 0 to n.
     */
    private int firstSlot;
    private int lastSlot;
    private int nbDaysLogs;
    private Font fontText;
    private Color fontTextColor;
    private Font fontLegend;
    private Color fontLegendColor;
    /**
     * Bitmask of the DISPLAY_* flags.
     */
    private int displayMode;
    /**
     * List of PatternFields, one or more per entity type; when it is null, getDisplayFields fills
     * it with the defaults.
     */
    private ArrayList displayFields;
    private Field legendField;
    private int orientation;
    private int alignement;
    private int zoom;
    private int periodStyle;
    /**
     * Indexed by AxisCategory.getIndex(); true marks a category as grouped, which hides it from
     * the ungrouped axis views.
     */
    private boolean[] categoryGroupState;
    /**
     * Indexed by entity level as in DEFAULT_EVENTS_COLOR.
     */
    private String[] eventColorsTypes;
    private int[] costsIds;
    private boolean movingCost;
    /**
     * Bit flags added and removed by the two-argument setCostsCellsView; costsColsRowsView works
     * the same way with its own setter.
     */
    private int costsCellsView;
    private int costsColsRowsView;
    private int verticalPadding, verticalInterline;
    /**
     * Cached result of refreshPortraitFlag: true when HOUR is in yAxis.
     */
    private boolean isPortrait;
    private boolean showLoad;
    /**
     * The axis lists that setShowLoad(true) put aside; setShowLoad(false) restores them and then
     * clears both fields.
     */
    private List previousXAxis, previousYAxis;
    /**
     * Defaults to 50 and is written to and read from the Average attribute.
     */
    private int average;
    private boolean groupByGroup;

    public Preferences() {
        setDefaultValues();
        refreshPortraitFlag();
    }

    /**
     * parseSettings with true resets everything to defaults first, so each setting the
     * DisplaySettings leaves at -1 or null keeps its default, and a null DisplaySettings yields
     * pure defaults.
     */
    public Preferences(final DisplaySettings preferences) {
        parseSettings(preferences, true);
        refreshPortraitFlag();
    }

    /**
     * A null or empty buffer gives defaults with no slot range; otherwise the buffer is read as
     * XML or, failing that, as key=value pairs.
     */
    public Preferences(final Configuration config) {
        parseConfiguration(config);
        refreshPortraitFlag();
    }

    /**
     * lastSlot matters only when defaults are used: for example, an empty buffer with lastSlot 47
     * gives firstSlot 0 and lastSlot 47.
     */
    public Preferences(final Configuration config, final int lastSlot) {
        parseConfiguration(config, lastSlot);
        refreshPortraitFlag();
    }

    /**
     * Backs clone(). It copies field by field instead of calling super.clone, which lets it
     * reapply the DISPLAY_LIMITED adjustment to the copied mode.
     */
    private Preferences(final Preferences prefs) {
        this.fontText = prefs.fontText;
        this.fontTextColor = prefs.fontTextColor;
        this.fontLegend = prefs.fontLegend;
        this.fontLegendColor = prefs.fontLegendColor;
        this.showLoad = prefs.showLoad;
        this.groupByGroup = prefs.groupByGroup;

        this.displayMode = prefs.displayMode;
        // As in parseXml and parseSettings, a mode with neither DISPLAY_LIMITED nor
        // DISPLAY_OCCUPATION gets DISPLAY_LIMITED unless load display is on.
        if (0 == (displayMode & (Preferences.DISPLAY_LIMITED | Preferences.DISPLAY_OCCUPATION))) {
            if (!this.showLoad) {
                this.displayMode |= Preferences.DISPLAY_LIMITED;
            }
        }

        // The display field list, costsIds, categoryGroupState and eventColorsTypes are shared
        // with the source object, so setGroupedCategory or setEventColorsTypes on a clone also
        // changes the original.
        this.displayFields = prefs.displayFields;
        this.legendField = prefs.legendField;
        this.average = prefs.average;
        this.orientation = prefs.orientation;
        this.alignement = prefs.alignement;
        this.zoom = prefs.zoom;
        this.periodStyle = prefs.periodStyle;
        this.costsIds = prefs.costsIds;
        this.movingCost = prefs.movingCost;
        this.costsCellsView = prefs.costsCellsView;
        this.costsColsRowsView = prefs.costsColsRowsView;
        this.categoryGroupState = prefs.categoryGroupState;
        this.eventColorsTypes = prefs.eventColorsTypes;
        // The axes go into new lists, so setAxis(part, axis, loc) on the clone leaves the source's
        // lists untouched. previousXAxis and previousYAxis are not carried over, so a clone with
        // load display on returns to the default axes when load display is switched off.
        this.xAxis = new ArrayList(prefs.xAxis);
        this.yAxis = new ArrayList(prefs.yAxis);
        this.verticalPadding = prefs.verticalPadding;
        this.verticalInterline = prefs.verticalInterline;

        this.firstSlot = prefs.firstSlot;
        this.lastSlot = prefs.lastSlot;
        this.nbDaysLogs = prefs.nbDaysLogs;

        // Copied rather than recomputed, since the copied yAxis has the same contents.
        this.isPortrait = prefs.isPortrait;
    }

    @Override
    public Object clone() {
        return new Preferences(this);
    }

    public int getAlignement() {
        return this.alignement;
    }

    public int getAverage() {
        return this.average;
    }

    public int getZoom() {
        return this.zoom;
    }

    public int getPeriodStyle() {
        return this.periodStyle;
    }

    public int[] getCostsIds() {
        return this.costsIds;
    }

    public int getCostsCellsView() {
        return this.costsCellsView;
    }

    public int getCostsColsRowsView() {
        return this.costsColsRowsView;
    }

    /**
     * Compares by identity against yAxis only, so any category not found there is reported as X,
     * including one that is on neither axis.
     */
    public Axis getAxis(final AxisCategory t) {
        for (int i = 0, imax = this.yAxis.size(); i < imax; i++) {
            if (t == this.yAxis.get(i)) {
                return Axis.Y;
            }
        }

        return Axis.X;
    }

    public void setFirstSlot(final int d) {
        this.firstSlot = d;
    }

    public void setLastSlot(final int d) {
        this.lastSlot = d;
    }

    public void setNbDaysLogs(final int d) {
        this.nbDaysLogs = d;
    }

    public int getDisplayMode() {
        return this.displayMode;
    }

    /**
     * Lazily fills a null list with getDefaultFields and returns the live list, so changes made by
     * the caller stay in this object.
     */
    public ArrayList getDisplayFields() {
        if (null == this.displayFields) {
            this.displayFields = getDefaultFields();
        }
        return this.displayFields;
    }

    public Field getLegendField() {
        return this.legendField;
    }

    public Font getFontText() {
        return this.fontText;
    }

    public Font getFontLegend() {
        return this.fontLegend;
    }

    public Color getFontTextColor() {
        return this.fontTextColor;
    }

    public Color getFontLegendColor() {
        return this.fontLegendColor;
    }

    public int getOrientation() {
        return this.orientation;
    }

    // get ungrouped parts on X axis
    public AxisCategory[] getUngroupedXAxis() {
        // A null axis gives null rather than an empty array. Otherwise each call builds a fresh
        // array: with X [WEEK, DAY, ENTITY] and DAY grouped, the result is [WEEK, ENTITY].
        if (null == xAxis) {
            return null;
        }
        final List ungroupedCategories = new ArrayList();
        for (int m = 0; m < xAxis.size(); m++) {
            final AxisCategory category = (AxisCategory) xAxis.get(m);
            if (!isGroupedCategory(category)) {
                ungroupedCategories.add(category);
            }
        }

        final AxisCategory[] categories = new AxisCategory[ungroupedCategories.size()];
        ungroupedCategories.toArray(categories);
        return categories;
    }

    // get ungrouped parts on X axis, plus the hour part even when grouped
    public AxisCategory[] getVisibleXAxis() {
        // HOUR stays visible even when grouped: with X [WEEK, HOUR] and both grouped, the result
        // is [HOUR].
        if (null == xAxis) {
            return null;
        }

        final List visibleCategories = new ArrayList();
        for (int m = 0; m < xAxis.size(); m++) {
            final AxisCategory category = (AxisCategory) xAxis.get(m);
            if (!isGroupedCategory(category) || category.equals(AxisCategory.HOUR)) {
                visibleCategories.add(category);
            }
        }

        final AxisCategory[] categories = new AxisCategory[visibleCategories.size()];
        visibleCategories.toArray(categories);
        return categories;
    }

    /**
     * The array is a fresh copy, so writing to it does not change the axis list.
     */
    public AxisCategory[] getXAxis() {
        if (null == xAxis) {
            return null;
        }
        final AxisCategory[] categories = new AxisCategory[xAxis.size()];
        xAxis.toArray(categories);
        return categories;
    }

    // get ungrouped parts on Y axis
    public AxisCategory[] getUngroupedYAxis() {
        // Same filtering as getUngroupedXAxis: with Y [HOUR] and HOUR grouped, the result is an
        // empty array.
        if (null == yAxis) {
            return null;
        }

        final List ungroupedCategories = new ArrayList();
        for (int m = 0; m < yAxis.size(); m++) {
            final AxisCategory category = (AxisCategory) yAxis.get(m);
            if (!isGroupedCategory(category)) {
                ungroupedCategories.add(category);
            }
        }

        final AxisCategory[] categories = new AxisCategory[ungroupedCategories.size()];
        ungroupedCategories.toArray(categories);
        return categories;
    }

    // get ungrouped parts on Y axis, plus the hour part even when grouped
    public AxisCategory[] getVisibleYAxis() {
        // With Y [HOUR] and HOUR grouped, the result is [HOUR], while getUngroupedYAxis gives an
        // empty array.
        if (null == yAxis) {
            return null;
        }

        final List visibleCategories = new ArrayList();
        for (int m = 0; m < yAxis.size(); m++) {
            final AxisCategory category = (AxisCategory) yAxis.get(m);
            if (!isGroupedCategory(category) || category.equals(AxisCategory.HOUR)) {
                visibleCategories.add(category);
            }
        }

        final AxisCategory[] categories = new AxisCategory[visibleCategories.size()];
        visibleCategories.toArray(categories);
        return categories;
    }

    public AxisCategory[] getYAxis() {
        if (null == yAxis) {
            return null;
        }
        final AxisCategory[] categories = new AxisCategory[yAxis.size()];
        yAxis.toArray(categories);
        return categories;
    }

    /**
     * Reads only the flag; parseSettings sets this bit when HOUR is grouped but does not clear it
     * when HOUR is ungrouped.
     */
    public boolean hideHours() {
        return isDisplay(Preferences.DISPLAY_HIDEHOURS);
    }

    /**
     * Scans every pattern of every entity type and matches with List.contains, so a field shown
     * for any type counts. It reads displayFields directly, not through getDisplayFields.
     */
    public boolean isDisplay(final Field field) {
        for (final Iterator i = displayFields.iterator(); i.hasNext(); ) {
            final PatternFields pattern = (PatternFields) i.next();
            final List fields = pattern.getFields();

            if (fields.contains(field)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when any bit of d is set, not all of them: with displayMode 8388608 and d =
     * DISPLAY_LIMITED | DISPLAY_OCCUPATION, the result is true.
     */
    public boolean isDisplay(final int d) {
        return 0 != (displayMode & d);
    }

    /**
     * Same test for a mode value that is not held by an instance.
     */
    public static boolean isDisplay(final int mode, final int d) {
        return 0 != (mode & d);
    }

    public boolean isPortrait() {
        return this.isPortrait;
    }

    private void refreshPortraitFlag() {
        // True as soon as HOUR appears anywhere in yAxis, compared by identity. Every wholesale
        // replacement of an axis list calls this method so that isPortrait stays in step.
        for (int i = 0, imax = yAxis.size(); i < imax; i++) {
            if (AxisCategory.HOUR == yAxis.get(i)) {
                this.isPortrait = true;
                return;
            }
        }

        this.isPortrait = false;
    }

    public void setAlignement(final int align) {
        this.alignement = align;
    }

    public void setZoom(final int z) {
        this.zoom = z;
    }

    public void setPeriodStyle(final int s) {
        this.periodStyle = s;
    }

    public void setCostsIds(final int[] ids) {
        this.costsIds = ids;
    }

    public void setCostsCellsView(final int mode) {
        this.costsCellsView = mode;
    }

    /**
     * The flag is added only when it is not already fully present and subtracted only when it is,
     * so a single-bit flag never double-counts: view 5 with flag 2 set gives 7, and then flag 4
     * cleared gives 3.
     */
    public void setCostsCellsView(final int flag, final boolean set) {
        if (set) {
            if (flag != (flag & costsCellsView)) {
                costsCellsView += flag;
            }
        } else if (flag == (flag & costsCellsView)) {
            costsCellsView -= flag;
        }
    }

    public void setCostsColsRowsView(final int mode) {
        this.costsColsRowsView = mode;
    }

    /**
     * Same add-or-subtract rule as setCostsCellsView, applied to costsColsRowsView: 0 with flag 1
     * set gives 1, and setting it again keeps 1.
     */
    public void setCostsColsRowsView(final int flag, final boolean set) {
        if (set) {
            if (flag != (costsColsRowsView & flag)) {
                costsColsRowsView += flag;
            }
        } else if (flag == (costsColsRowsView & flag)) {
            costsColsRowsView -= flag;
        }
    }

    public void setAxis(final Axis a, final List parts) {
        // Stores the caller's list itself, not a copy. An Axis other than X or Y changes nothing,
        // but the portrait flag is still recomputed.
        if (a == Axis.X) {
            this.xAxis = parts;
        } else if (a == Axis.Y) {
            this.yAxis = parts;
        }
        refreshPortraitFlag();
    }

    /**
     * sets 'part' into 'loc' location on 'axis' axis.
     */
    public void setAxis(final AxisCategory part, final Axis axis, final int loc) {
        // Removing the category from both lists first keeps it on at most one axis, and loc then
        // counts positions in the list without it: moving DAY within X [WEEK, DAY, ENTITY] to loc
        // 2 gives [WEEK, ENTITY, DAY].
        xAxis.remove(part);
        yAxis.remove(part);

        if (axis == Axis.X) {
            // A loc at or past the end appends: setAxis(HOUR, X, 9) on X [WEEK, DAY] gives [WEEK,
            // DAY, HOUR].
            if (loc < xAxis.size()) {
                xAxis.add(loc, part);
            } else {
                xAxis.add(part);
            }
        } else if (axis == Axis.Y) {
            if (loc < yAxis.size()) {
                yAxis.add(loc, part);
            } else {
                yAxis.add(part);
            }
        }

        // Only moving HOUR can change whether HOUR is on Y, so the flag is updated here and not
        // recomputed for other categories.
        if (AxisCategory.HOUR == part) {
            isPortrait = (Axis.Y == axis);
        }
    }

    public int getMaxZoom() {
        // Read from the server configuration on every call; setDefaultValues and parseBuffer use
        // it as the starting zoom.
        return ConfigManager.getInstance().getIntProperty(ServerProperty.ZOOM_MAX_LEVEL);
    }

    @Override
    public void setDefaultValues() {
        // -1 means no slot range: both firstSlot and lastSlot become -1.
        setDefaultValues(-1);
    }

    public void setDefaultValues(final int lastSlot) {
        // view properties
        this.displayMode = Preferences.DEFAULT_DISPLAY;
        // Default display fields depend on the configured category count, as built by
        // getDefaultFields.
        this.displayFields = getDefaultFields();
        this.legendField = Preferences.DEFAULT_LEGEND_FIELD;
        // The clones give this object its own arrays, so setGroupedCategory and
        // setEventColorsTypes cannot alter the shared static defaults.
        this.categoryGroupState = Preferences.DEFAULT_GROUP_STATE.clone();
        this.eventColorsTypes = DEFAULT_EVENTS_COLOR.clone();

        this.fontText = new Font("sansserif", Font.PLAIN, 11);
        this.fontTextColor = Color.black;
        this.fontLegend = new Font("sansserif", Font.PLAIN, 11);
        this.fontLegendColor = Color.black;

        this.showLoad = false;
        this.groupByGroup = true;
        this.average = 50;

        this.orientation = Preferences.TEXT_HORIZONTAL;
        this.alignement = Preferences.TEXT_CENTER;
        this.zoom = this.getMaxZoom();
        this.periodStyle = Preferences.WEEK;

        this.costsIds = new int[0];
        this.movingCost = false;
        this.costsCellsView = 0;
        this.costsColsRowsView = 0;

        // default axes
        this.xAxis = getDefaultXAxis();
        this.yAxis = getDefaultYAxis();

        this.verticalPadding = 2;
        this.verticalInterline = 3;

        // For example, lastSlot 47 gives the range 0 to 47, and -1 gives -1 and -1.
        if (lastSlot == -1) {
            this.firstSlot = -1;
            this.lastSlot = -1;
        } else {
            this.firstSlot = 0;
            this.lastSlot = lastSlot;
        }

        nbDaysLogs = 0;

        // With the default Y axis [HOUR], this sets isPortrait to true.
        refreshPortraitFlag();
    }

    private static final List getDefaultXAxis() {
        // Returns a new list on each call, so callers and setShowLoad can mutate or keep it
        // without affecting later defaults.
        final List parts = new ArrayList();

        parts.add(AxisCategory.WEEK);
        parts.add(AxisCategory.DAY);
        parts.add(AxisCategory.ENTITY);
        return parts;
    }

    private static final List getDefaultYAxis() {
        final List parts = new ArrayList();
        parts.add(AxisCategory.HOUR);
        return parts;
    }

    @Override
    public Element getXml() {
        // Builds a preferences element with a DisplayTypes child that holds one DisplayFields per
        // pattern, an EventsColors child, and every scalar setting as an attribute; parseXml reads
        // the same names back.
        final Element xmlPrefs = new Element("preferences");
        final Element user = new Element(DISPLAY_TYPES);

        // Iterates displayFields directly, not through getDisplayFields, so the list must already
        // be set.
        for (final Iterator i = displayFields.iterator(); i.hasNext(); ) {
            final PatternFields element = (PatternFields) i.next();

            final Element type = new Element(DISPLAY_FIELDS);
            type.addAttribute(TYPE, element.getType());

            List fields = element.getFields();

            for (final Iterator j = fields.iterator(); j.hasNext(); ) {
                final Field field = (Field) j.next();

                final Element subField = new Element(FIELD);
                // Null entries, which getDefaultFields and the older-format branch of parseXml
                // place after each field, are written under the name charReturn.
                if (null != field) {
                    subField.addAttribute("name", field.getName());
                } else {
                    subField.addAttribute("name", "charReturn");
                }
                type.addChild(subField);
            }

            user.addChild(type);
        }

        xmlPrefs.addChild(user);

        final Element ecTypes = new Element(EVENTS_COLORS);
        final String[] usage = getEventColorsTypes();

        // Writes levels 1 to 8 only, so slot 0 is not saved and the array must have at least 9
        // entries.
        for (int i = 1; i < 9; i++) {
            final Element curColType = new Element(EVENT_COLORS);
            curColType.addAttribute("entityType", i);
            curColType.addAttribute("colorTypes", usage[i]);
            ecTypes.addChild(curColType);
        }
        xmlPrefs.addChild(ecTypes);

        xmlPrefs.addAttribute(DISPLAY_MODE, getDisplayMode());
        xmlPrefs.addAttribute(ORIENTATION, getOrientation());
        xmlPrefs.addAttribute(ALIGNEMENT, getAlignement());
        xmlPrefs.addAttribute(ZOOM, getZoom());
        xmlPrefs.addAttribute(PERIOD_STYLE, getPeriodStyle());
        xmlPrefs.addAttribute(SHOW_LOAD, this.showLoad);
        xmlPrefs.addAttribute(GROUP_BY_GROUP, this.groupByGroup);
        xmlPrefs.addAttribute(AVERAGE, this.average);
        // Written with Coder.encodeInts and read back by parseXml with Coder.decodeInts; the group
        // state uses the boolean pair in the same way.
        xmlPrefs.addAttribute(COSTS_IDS, Coder.encodeInts(this.costsIds));
        xmlPrefs.addAttribute(MOVING_COST, isMovingCost());
        xmlPrefs.addAttribute(COSTS_CELLS_VIEW, getCostsCellsView());
        xmlPrefs.addAttribute(COSTS_COLS_ROWS_VIEW, getCostsColsRowsView());
        xmlPrefs.addAttribute(GROUP_STATE, Coder.encodeBooleans(getCategoryGroupState()));

        xmlPrefs.addAttribute(FIRST_SLOT, getFirstSlot());
        xmlPrefs.addAttribute(LAST_SLOT, getLastSlot());
        xmlPrefs.addAttribute(NB_DAYS_LOGS, getNbDaysLogs());

        // legend field
        xmlPrefs.addAttribute(LEGEND_FIELD, legendField.getName());

        // fonts
        xmlPrefs.addAttribute(FONT_NAME, getFontText().getName());
        xmlPrefs.addAttribute(FONT_STYLE, getFontText().getStyle());
        xmlPrefs.addAttribute(FONT_SIZE, getFontText().getSize());
        // Colors are stored as the int from getRGB and rebuilt by parseXml with new Color(int).
        xmlPrefs.addAttribute(FONT_COLOR, getFontTextColor().getRGB());
        xmlPrefs.addAttribute(FONT_LEGEND_NAME, getFontLegend().getName());
        xmlPrefs.addAttribute(FONT_LEGEND_STYLE, getFontLegend().getStyle());
        xmlPrefs.addAttribute(FONT_LEGEND_SIZE, getFontLegend().getSize());
        xmlPrefs.addAttribute(FONT_LEGEND_COLOR, getFontLegendColor().getRGB());

        // save axis
        xmlPrefs.addAttribute(X_AXIS, AxisCategory.encodeStrings(xAxis));
        // Only the current axes are saved; previousXAxis and previousYAxis are not written, so a
        // saved layout kept by setShowLoad is lost on an XML round trip.
        xmlPrefs.addAttribute(Y_AXIS, AxisCategory.encodeStrings(yAxis));

        xmlPrefs.addAttribute(VERTICAL_INTERLINE, verticalInterline);
        xmlPrefs.addAttribute(VERTICAL_PADDING, verticalPadding);

        return xmlPrefs;
    }

    /**
     * Many attributes, such as ShowLoad, DisplayMode, Orientation, Zoom, CostsIds, XAxis and
     * YAxis, are dereferenced without a null check. A missing one throws, and parseConfiguration
     * catches that and rereads the whole buffer with parseBuffer.
     */
    public void parseXml(final Element e) {
        this.displayFields = new ArrayList();

        if (null == e.getChild(DISPLAY_TYPES)) {
            // conversion of the old fashion fields to the new system fields
            final PatternFields displayEntity = new PatternFields(9);

            final ArrayList entityFields = new ArrayList();
            final Element displayFields = e.getChild(DISPLAY_FIELDS);
            final List courseFields = displayFields.getChildren(FIELD);

            for (final Iterator iterator = courseFields.iterator(); iterator.hasNext(); ) {
                final Element field = (Element) iterator.next();

                // Each field is looked up by name and, if that throws, by its id attribute. A
                // field found by neither is skipped, and each one found is followed by a null
                // entry, as in getDefaultFields.
                try {
                    entityFields.add(Field.getByName(field.getString("name")));
                    entityFields.add(null);
                } catch (final Throwable throwable) {
                    final Field f = Field.getById(field.getInt("id"));
                    if (null != f) {
                        entityFields.add(f);
                        entityFields.add(null);
                    }
                }
            }

            displayEntity.setFields(entityFields);
            this.displayFields.add(displayEntity);
        } else {
            final Element displayTypes = e.getChild(DISPLAY_TYPES);
            final List types = displayTypes.getChildren(DISPLAY_FIELDS);

            // One PatternFields per DisplayFields child, typed by its Type attribute.
            // getChildrenArray takes every child element, and each name is passed to
            // Field.getByName.
            for (final Iterator iterator = types.iterator(); iterator.hasNext(); ) {
                final Element domain = (Element) iterator.next();
                final int typeId = domain.getInt(TYPE);
                final PatternFields pattern = new PatternFields(typeId);
                final Element[] elements = domain.getChildrenArray();
                final ArrayList domainFields = new ArrayList();

                for (int j = 0; j < elements.length; j++) {
                    domainFields.add(Field.getByName(elements[j].getString("name")));
                }

                pattern.setFields(domainFields);
                this.displayFields.add(pattern);
            }
        }

        final Element ecTypes = e.getChild(EVENTS_COLORS);

        // Without EventsColors the current array is kept. With it, the array is replaced by nine
        // slots where unlisted levels stay null, and an entityType outside 0 to 8 throws
        // ArrayIndexOutOfBoundsException.
        if (null != ecTypes) {
            final List colorsTypes = ecTypes.getChildren(EVENT_COLORS);
            final String[] usage = new String[9];

            for (final Iterator j = colorsTypes.iterator(); j.hasNext(); ) {
                final Element curColType = (Element) j.next();
                final int entityNum = curColType.getAttribute("entityType").getIntValue();
                final String colorTypes = curColType.getAttribute("colorTypes").getValue();

                usage[entityNum] = colorTypes;
            }

            eventColorsTypes = usage;
        }

        // Read now for the DISPLAY_LIMITED decision, but applied only later through setShowLoad.
        final boolean showLoad = e.getAttribute(SHOW_LOAD).getBooleanValue();

        if (null != e.getAttribute(GROUP_BY_GROUP)) {
            this.groupByGroup = e.getAttribute(GROUP_BY_GROUP).getBooleanValue();
        }

        this.displayMode = e.getAttribute(DISPLAY_MODE).getIntValue();
        // When the bit is added, the slots are reset to -1 even if FirstSlot and LastSlot are
        // present. In every other case the slots are read only when both attributes exist, and
        // otherwise they keep their current values.
        if (0 == (displayMode & (Preferences.DISPLAY_LIMITED | Preferences.DISPLAY_OCCUPATION))) {
            if (!showLoad) {
                this.displayMode |= Preferences.DISPLAY_LIMITED;
                this.firstSlot = -1;
                this.lastSlot = -1;
            } else if (null != e.getAttribute(FIRST_SLOT) && null != e.getAttribute(LAST_SLOT)) {
                this.firstSlot = e.getAttribute(FIRST_SLOT).getIntValue();
                this.lastSlot = e.getAttribute(LAST_SLOT).getIntValue();
            }
        } else if (null != e.getAttribute(FIRST_SLOT) && null != e.getAttribute(LAST_SLOT)) {
            this.firstSlot = e.getAttribute(FIRST_SLOT).getIntValue();
            this.lastSlot = e.getAttribute(LAST_SLOT).getIntValue();
        }

        this.orientation = e.getAttribute(ORIENTATION).getIntValue();
        this.alignement = e.getAttribute(ALIGNEMENT).getIntValue();
        this.zoom = e.getAttribute(ZOOM).getIntValue();
        this.periodStyle = e.getAttribute(PERIOD_STYLE).getIntValue();

        if (null != e.getAttribute(AVERAGE)) {
            this.average = e.getAttribute(AVERAGE).getIntValue();
        }

        try {
            // A missing NbDaysLogs, or one that makes the lookup throw NullPointerException, gives
            // 0.
            if (e.hasAttribute(NB_DAYS_LOGS)) {
                this.nbDaysLogs = e.getInt(NB_DAYS_LOGS);
            } else {
                nbDaysLogs = 0;
            }
        }
        // some old fashion set-up do not have the parameter
        catch (final NullPointerException npe) {
            nbDaysLogs = 0;
        }

        this.costsIds = Coder.decodeInts(e.getAttribute(COSTS_IDS).getValue());
        // MovingCost is optional and defaults to false, while the two view masks are required.
        this.movingCost = e.getBoolean(MOVING_COST, false);
        this.costsCellsView = e.getAttribute(COSTS_CELLS_VIEW).getIntValue();
        this.costsColsRowsView = e.getAttribute(COSTS_COLS_ROWS_VIEW).getIntValue();
        // When GroupState is absent, the current group state, possibly null, is kept and later
        // filled lazily by getCategoryGroupState.
        if (null != e.getAttribute(GROUP_STATE)) {
            this.categoryGroupState = Coder.decodeBooleans(e.getAttribute(GROUP_STATE).getValue());
        }

        // legend field, stored by name or, in older set-ups, by id
        try {
            legendField = Field.getByName(e.getString(LEGEND_FIELD));
        } catch (final Throwable t) {
            this.legendField = Field.getById(e.getInt(LEGEND_FIELD));
        }

        final String fontText = e.getString(FONT_NAME);
        final int fontStyle = e.getInt(FONT_STYLE);
        final int fontSize = e.getInt(FONT_SIZE);
        final int fontColor = e.getInt(FONT_COLOR);

        this.fontText = new Font(fontText, fontStyle, fontSize);
        this.fontTextColor = new Color(fontColor);

        // fonts of legend, falling back to the text font when missing
        final String fontLegendText = e.getString(FONT_LEGEND_NAME, fontText);
        final int fontLegendStyle = e.getInt(FONT_LEGEND_STYLE, fontStyle);
        final int fontLegendSize = e.getInt(FONT_LEGEND_SIZE, fontSize);
        final int fontLegendColor = e.getInt(FONT_LEGEND_COLOR, fontColor);

        this.fontLegend = new Font(fontLegendText, fontLegendStyle, fontLegendSize);
        this.fontLegendColor = new Color(fontLegendColor);

        // Runs before the axes are decoded, so the stored XAxis and YAxis replace the load layout
        // it installs, while previousXAxis and previousYAxis keep the axes held before this call.
        setShowLoad(showLoad);

        this.xAxis = AxisCategory.decodeStrings(e.getAttribute(X_AXIS).getValue());
        this.yAxis = AxisCategory.decodeStrings(e.getAttribute(Y_AXIS).getValue());

        // Defaults 2 and 3 match setDefaultValues, for buffers written without these attributes.
        this.verticalPadding = e.getInt(VERTICAL_PADDING, 2);
        this.verticalInterline = e.getInt(VERTICAL_INTERLINE, 3);
        refreshPortraitFlag();
    }

    public void setDisplayMode(final int d) {
        // -1 is a sentinel that selects DEFAULT_DISPLAY rather than a mode with every bit set.
        if (-1 != d) {
            this.displayMode = d;
        } else {
            this.displayMode = Preferences.DEFAULT_DISPLAY;
        }
    }

    public void setDisplayMode(final int d, final boolean isSet) {
        // Sets or clears every bit of d while leaving the others alone: mode 8388608 with
        // DISPLAY_DATES set gives 8388608 | 8192 = 8396800.
        if (isSet) {
            this.displayMode |= d;
        } else {
            this.displayMode &= ~d;
        }
    }

    public void setDisplayFields(final ArrayList fields) {
        // The list is kept by reference, so later changes to it by the caller show up here.
        this.displayFields = fields;
    }

    public void setLegendField(final Field f) {
        legendField = f;
    }

    public void setFontText(final Font font) {
        // A null argument is ignored and the previous value kept, as in the three font and color
        // setters below.
        if (null != font) {
            this.fontText = font;
        }
    }

    public void setFontLegend(final Font font) {
        if (null != font) {
            this.fontLegend = font;
        }
    }

    public void setFontTextColor(final Color c) {
        if (null != c) {
            this.fontTextColor = c;
        }
    }

    public void setFontLegendColor(final Color c) {
        if (null != c) {
            this.fontLegendColor = c;
        }
    }

    public void setOrientation(final int orientation) {
        this.orientation = orientation;
    }

    public void setShowLoad(final boolean show) {
        // Does nothing when the state is unchanged, which protects the saved previous axes from
        // being overwritten by a second call with true.
        if (show != this.showLoad) {
            this.showLoad = show;

            if (show) {
                // The current lists are put aside and not copied, and the load layout is X [WEEK,
                // DAY, HOUR] with Y [ENTITY].
                this.previousXAxis = this.xAxis;
                this.previousYAxis = this.yAxis;

                this.xAxis = new ArrayList();
                xAxis.add(AxisCategory.WEEK);
                xAxis.add(AxisCategory.DAY);
                xAxis.add(AxisCategory.HOUR);

                this.yAxis = new ArrayList();
                yAxis.add(AxisCategory.ENTITY);
            } else {
                // Without a saved layout, for example after a clone or an XML load, the default
                // axes are used.
                this.xAxis = (null != this.previousXAxis) ? this.previousXAxis : getDefaultXAxis();
                this.yAxis = (null != this.previousYAxis) ? this.previousYAxis : getDefaultYAxis();

                this.previousXAxis = null;
                this.previousYAxis = null;
            }

            refreshPortraitFlag();
        }
    }

    public void setAverage(final int average) {
        this.average = average;
    }

    public boolean showLoad() {
        return this.showLoad;
    }

    public boolean isGroupByGroup() {
        return this.groupByGroup;
    }

    public void setGroupByGroup(final boolean state) {
        this.groupByGroup = state;
    }

    public void swapAxis() {
        // Toggles isPortrait instead of recomputing it, which stays correct as long as HOUR is on
        // one of the two axes: X [WEEK, DAY, ENTITY] with Y [HOUR] becomes X [HOUR] with Y [WEEK,
        // DAY, ENTITY], and isPortrait goes from true to false.
        final List swap = this.xAxis;
        this.xAxis = this.yAxis;
        this.yAxis = swap;

        this.isPortrait = !this.isPortrait;
    }

    @Override
    public String toString() {
        final StringBuffer buf = new StringBuffer(200);
        buf.append("FONT : " + getFontText() + '\n');
        buf.append("DISPLAY MODE : " + getDisplayMode() + '\n');
        buf.append("SLOTS : ");
        return buf.toString();
    }

    /**
     * Get the categories placed on the given axis (x or y).
     */
    public AxisCategory[] getAxis(final Axis axis) {
        // Any value other than Y falls through to the X axis.
        if (Axis.Y == axis) {
            return getYAxis();
        }

        return getXAxis();
    }

    public int getAxisPosition(final AxisCategory part) {
        // Returns the index of the category on whichever axis holds it, or -1 if it is absent:
        // with X [WEEK, DAY, ENTITY], DAY gives 1 and HOUR gives -1.
        int pos = -1;
        final AxisCategory[] axis = getAxis(getAxis(part));

        if (null != axis) {
            for (int i = 0; (i < axis.length) && (-1 == pos); i++) {
                if (axis[i] == part) {
                    pos = i;
                }
            }
        }

        return pos;
    }

    public boolean isWeekBeforeDay() {
        // True only when both categories are on the same axis and WEEK comes first: the default X
        // [WEEK, DAY, ENTITY] gives positions 0 and 1, so the result is true.
        if ((getAxis(AxisCategory.WEEK) == getAxis(AxisCategory.DAY)) &&
                (getAxisPosition(AxisCategory.WEEK) < getAxisPosition(AxisCategory.DAY))) {
            return true;
        }
        return false;
    }

    public AxisCategory[] getGroupedCategories() {
        // Maps each true entry back to a category with AxisCategory.getCategoryByIndex: states
        // {false, true, false, false} give one category, the one whose index is 1.
        final List groupedElements = new ArrayList();
        final boolean[] states = getCategoryGroupState();

        for (int n = 0; n < states.length; n++) {
            if (states[n]) {
                groupedElements.add(AxisCategory.getCategoryByIndex(n));
            }
        }

        final AxisCategory[] categories = new AxisCategory[groupedElements.size()];
        groupedElements.toArray(categories);
        return categories;
    }

    public void setGroupedCategory(final AxisCategory category, final boolean value) {
        // Writes through the array, which a clone may share with its source object.
        categoryGroupState[category.getIndex()] = value;
    }

    public boolean hasGroupedCategory() {
        // True if any single category is grouped; the default state of four false entries gives
        // false.
        final boolean[] states = getCategoryGroupState();

        for (int n = 0; n < states.length; n++) {
            if (states[n]) {
                return true;
            }
        }

        return false;
    }

    public boolean isGroupedCategory(final AxisCategory category) {
        // Goes through the lazy getter, so a null state reads as not grouped.
        return getCategoryGroupState()[category.getIndex()];
    }

    private boolean[] getCategoryGroupState() {
        // Replaces a null state with a fresh copy of the defaults, so callers always get an array.
        if (null == categoryGroupState) {
            this.categoryGroupState = Preferences.DEFAULT_GROUP_STATE.clone();
        }
        return this.categoryGroupState;
    }

    public String[] getEventColorsTypes() {
        // Returns the live array, so writes to it change this object.
        if (null == eventColorsTypes) {
            eventColorsTypes = DEFAULT_EVENTS_COLOR.clone();
        }

        return eventColorsTypes;
    }

    public String getEventColorsTypes(final int entityLevel) {
        // entityLevel must be within the array, which has nine slots after any of the shown
        // loaders.
        if (null == eventColorsTypes) {
            eventColorsTypes = DEFAULT_EVENTS_COLOR.clone();
        }

        return eventColorsTypes[entityLevel];
    }

    public void setEventColorsTypes(final int entityLevel, final String colorsTypes) {
        eventColorsTypes[entityLevel] = colorsTypes;
    }

    public void parseConfiguration(final Configuration config) {
        // -1 means that, if defaults are used, there is no slot range.
        parseConfiguration(config, -1);
    }

    public void parseConfiguration(final Configuration config, final int lastSlot) {
        if (null == config) {
            setDefaultValues(lastSlot);
        } else {
            final String scfg = config.getBuffer();

            // An empty buffer is treated like a null configuration and gives defaults.
            if (0 == scfg.length()) {
                setDefaultValues(lastSlot);
            } else {
                try {
                    final SAXBuilder builder = new SAXBuilder();
                    final org.jdom.Document document = builder.build(new StringReader(scfg));
                    final Element prefs = document.getRootElement();

                    // Any failure, whether an XML parse error or a missing attribute inside
                    // parseXml, falls back to parseBuffer on the same string. Fields that parseXml
                    // wrote before failing keep their values unless parseBuffer sets them again.
                    parseXml(prefs);
                } catch (final Throwable t) {
                    // Standalone mode
                    parseBuffer(scfg);
                }
            }
        }
    }

    /** Parse a standalone mode configuration. */
    private void parseBuffer(final String buffer) {
        // Reads tokens separated by semicolons, each split at its first equals sign into key and
        // value: DisplayMode=8388608;Zoom=3 sets those two settings and leaves the rest at their
        // fallbacks.
        final HashMap data = new HashMap();

        final StringTokenizer st = new StringTokenizer(buffer, ";");
        int pos;

        while (st.hasMoreTokens()) {
            final String t = st.nextToken();

            pos = t.indexOf("=");

            // Tokens without an equals sign are skipped, a later duplicate key overwrites an
            // earlier one, and a value may itself contain equals signs: a=b=c stores key a with
            // value b=c.
            if (-1 != pos) {
                try {
                    data.put(t.substring(0, pos), t.substring(pos + 1));
                } catch (final Throwable ex) {
                    LOG.error(ex);
                }
            }
        }

        // A present but non-numeric value makes Integer.parseInt throw NumberFormatException,
        // which is not caught here and leaves parseConfiguration.
        this.displayMode = Integer.parseInt(getValue(data, DISPLAY_MODE, "" + DEFAULT_DISPLAY));
        this.orientation = Integer.parseInt(getValue(data, ORIENTATION, "" + TEXT_HORIZONTAL));
        this.alignement = Integer.parseInt(getValue(data, ALIGNEMENT, "" + TEXT_CENTER));
        this.zoom = Integer.parseInt(getValue(data, ZOOM, "" + getMaxZoom()));
        this.periodStyle = Integer.parseInt(getValue(data, PERIOD_STYLE, "" + Preferences.WEEK));

        final boolean showLoad = Boolean.valueOf(getValue(data, SHOW_LOAD, "" + false)).booleanValue();
        this.groupByGroup = Boolean.valueOf(getValue(data, GROUP_BY_GROUP, "" + true)).booleanValue();

        // This format stores the legend field by numeric id, whereas parseXml tries the name
        // first.
        this.legendField = Field.getById(Integer.parseInt(getValue(data, LEGEND_FIELD, String.valueOf(
                DEFAULT_LEGEND_FIELD.getId()))));
        this.costsIds = Coder.decodeInts(getValue(data, COSTS_IDS, ""));

        this.movingCost = Boolean.parseBoolean(getValue(data, MOVING_COST, "false"));

        this.costsCellsView = Integer.parseInt(getValue(data, COSTS_CELLS_VIEW, "" + 0));
        this.costsColsRowsView = Integer.parseInt(getValue(data, COSTS_COLS_ROWS_VIEW, "" + 0));

        // fonts
        final String fontName = getValue(data, FONT_NAME, "sansserif");
        final int fontStyle = Integer.parseInt(getValue(data, FONT_STYLE, "" + Font.PLAIN));
        final int fontSize = Integer.parseInt(getValue(data, FONT_SIZE, "" + 11));
        // The color comes from Color.getColor, which uses the parsed RGB integer unless a system
        // property named by the first argument holds a color.
        final String fontColorString = getValue(data, FONT_COLOR, "" + Color.black);
        final int fontColor = Integer.parseInt(getValue(data, FONT_COLOR, "" + Color.black.getRGB()));

        this.fontText = new Font(fontName, fontStyle, fontSize);
        this.fontTextColor = Color.getColor(fontColorString, fontColor);

        // legendes
        this.fontLegend = this.fontText;
        // This format has no separate legend font, so the legend reuses the text font and color
        // objects.
        this.fontLegendColor = this.fontTextColor;

        // save default values
        final List dx = Preferences.getDefaultXAxis();
        final List dy = Preferences.getDefaultYAxis();

        // Runs before the axes are decoded, so the buffer's XAxis, YAxis and previous-axis values,
        // or the default layouts when absent, replace whatever setShowLoad installed or saved.
        setShowLoad(showLoad);

        this.xAxis = AxisCategory.decodeStrings(getValue(data, X_AXIS, AxisCategory.encodeStrings(dx)));
        this.yAxis = AxisCategory.decodeStrings(getValue(data, Y_AXIS, AxisCategory.encodeStrings(dy)));
        this.previousXAxis = AxisCategory.decodeStrings(getValue(data, X_PREV_AXIS, AxisCategory.encodeStrings(dx)));
        this.previousYAxis = AxisCategory.decodeStrings(getValue(data, Y_PREV_AXIS, AxisCategory.encodeStrings(dy)));

        // Slot 0 stays null, as in DEFAULT_EVENTS_COLOR, and the defaults pass through
        // convertColors unchanged because its patterns are lowercase and the defaults are
        // uppercase.
        this.eventColorsTypes = new String[Preferences.DEFAULT_EVENTS_COLOR.length];
        this.eventColorsTypes[1] = convertColors(getValue(data, COLOR_STUDENT,
                Preferences.DEFAULT_EVENTS_COLOR[1]));
        this.eventColorsTypes[2] = convertColors(getValue(data, COLOR_TEACHER,
                Preferences.DEFAULT_EVENTS_COLOR[2]));
        this.eventColorsTypes[3] = convertColors(getValue(data, COLOR_CLASSROOM,
                Preferences.DEFAULT_EVENTS_COLOR[3]));
        this.eventColorsTypes[4] = convertColors(getValue(data, COLOR_RESOURCE,
                Preferences.DEFAULT_EVENTS_COLOR[4]));
        this.eventColorsTypes[5] = convertColors(getValue(data, COLOR_CATEGORY5,
                Preferences.DEFAULT_EVENTS_COLOR[5]));
        this.eventColorsTypes[6] = convertColors(getValue(data, COLOR_CATEGORY6,
                Preferences.DEFAULT_EVENTS_COLOR[6]));
        this.eventColorsTypes[7] = convertColors(getValue(data, COLOR_CATEGORY7,
                Preferences.DEFAULT_EVENTS_COLOR[7]));
        this.eventColorsTypes[8] = convertColors(getValue(data, COLOR_CATEGORY8,
                Preferences.DEFAULT_EVENTS_COLOR[8]));
        // Fixed at the defaults because this format has no keys for padding or interline.
        this.verticalPadding = 2;
        this.verticalInterline = 3;
    }

    public void parseSettings(final DisplaySettings in, final boolean addDefaultValues) {
        // With false, only the settings that are provided change this object, which allows
        // layering a DisplaySettings on top of an existing state.
        if (addDefaultValues) {
            setDefaultValues();
        }
        if (null != in) {
            // -1 and null mark settings that are not provided throughout this method, and the
            // DISPLAY_LIMITED adjustment uses in.isShowLoad().
            if (-1 != in.getDisplayMode()) {
                int mode = in.getDisplayMode();
                if (0 == (mode & (Preferences.DISPLAY_LIMITED | Preferences.DISPLAY_OCCUPATION))) {
                    if (!in.isShowLoad()) {
                        mode |= Preferences.DISPLAY_LIMITED;
                    }
                }
                setDisplayMode(mode);
            }
            // Slots, nbDaysLogs and groupByGroup are copied unconditionally, with no sentinel
            // check.
            setFirstSlot(in.getFirstSlot());
            setLastSlot(in.getLastSlot());
            setNbDaysLogs(in.getNbDaysLogs());

            // The axes are set before setShowLoad, so if load display is switched on below, these
            // axes become the saved previous layout.
            if (null != in.getXAxis()) {
                setAxis(Axis.X, in.getXAxis());
            }
            if (null != in.getYAxis()) {
                setAxis(Axis.Y, in.getYAxis());
            }
            if (-1 != in.getAlignement()) {
                setAlignement(in.getAlignement());
            }
            if (-1 != in.getOrientation()) {
                setOrientation(in.getOrientation());
            }
            if (null != in.getFontText()) {
                setFontText(in.getFontText());
            }
            if (null != in.getFontColorText()) {
                // Color.decode accepts forms such as #FF0000 or 0xFF0000 and throws
                // NumberFormatException on anything else.
                setFontTextColor(Color.decode(in.getFontColorText()));
            }
            if (null != in.getFontLegend()) {
                setFontLegend(in.getFontLegend());
            }
            if (null != in.getFontColorLegend()) {
                setFontLegendColor(Color.decode(in.getFontColorLegend()));
            }
            // Load display changes only when the DisplaySettings marks it as explicitly set.
            if (in.isShowLoadSet()) {
                setShowLoad(in.isShowLoad());
            }
            if (-1 != in.getPeriodStyle()) {
                setPeriodStyle(in.getPeriodStyle());
            }
            if (-1 != in.getZoom()) {
                setZoom(in.getZoom());
            }
            if (null != in.getCostIds()) {
                setCostsIds(in.getCostIds());
            }
            if (null != in.isMovingCost()) {
                setMovingCost(in.isMovingCost());
            }
            if (-1 != in.getCostsCellsView()) {
                setCostsCellsView(in.getCostsCellsView());
            }
            if (-1 != in.getCostsColsRowsView()) {
                setCostsColsRowsView(in.getCostsColsRowsView());
            }
            if (-1 != in.getPadding()) {
                setVerticalPadding(in.getPadding());
            }
            if (-1 != in.getInterline()) {
                setVerticalInterline(in.getInterline());
            }
            if (-1 != in.getAverage()) {
                setAverage(in.getAverage());
            }
            setGroupByGroup(in.isGroupByGroup());
            if (null != in.getDisplayFields()) {
                // The list is stored by reference, as in setDisplayFields.
                setDisplayFields(in.getDisplayFields());
            }
            if (null != in.getLegendField()) {
                setLegendField(Field.getByName(in.getLegendField()));
            }
            // Group state indices 0 to 3 map to HOUR, DAY, WEEK and ENTITY. Grouping HOUR also
            // sets DISPLAY_HIDEHOURS, but ungrouping it leaves that bit as it was.
            if (in.isCategoryGroupStateSet(0)) {
                final boolean state = in.getCategoryGroupState(0);
                setGroupedCategory(AxisCategory.HOUR, state);

                if (state) {
                    this.displayMode |= DISPLAY_HIDEHOURS;
                }
            }
            if (in.isCategoryGroupStateSet(1)) {
                setGroupedCategory(AxisCategory.DAY, in.getCategoryGroupState(1));
            }
            if (in.isCategoryGroupStateSet(2)) {
                setGroupedCategory(AxisCategory.WEEK, in.getCategoryGroupState(2));
            }
            if (in.isCategoryGroupStateSet(3)) {
                setGroupedCategory(AxisCategory.ENTITY, in.getCategoryGroupState(3));
            }
            // An empty string keeps the current value for that level, and each level's string must
            // be non-null because length() is called on it.
            if (0 < in.getEventColorsTypes(1).length()) {
                setEventColorsTypes(1, in.getEventColorsTypes(1));
            }
            if (0 < in.getEventColorsTypes(2).length()) {
                setEventColorsTypes(2, in.getEventColorsTypes(2));
            }
            if (0 < in.getEventColorsTypes(3).length()) {
                setEventColorsTypes(3, in.getEventColorsTypes(3));
            }
            if (0 < in.getEventColorsTypes(4).length()) {
                setEventColorsTypes(4, in.getEventColorsTypes(4));
            }
            if (0 < in.getEventColorsTypes(5).length()) {
                setEventColorsTypes(5, in.getEventColorsTypes(5));
            }
            if (0 < in.getEventColorsTypes(6).length()) {
                setEventColorsTypes(6, in.getEventColorsTypes(6));
            }
            if (0 < in.getEventColorsTypes(7).length()) {
                setEventColorsTypes(7, in.getEventColorsTypes(7));
            }
            if (0 < in.getEventColorsTypes(8).length()) {
                setEventColorsTypes(8, in.getEventColorsTypes(8));
            }
        }
    }

    private static final String convertColors(final String s) {
        // Rewrites lowercase tokens to uppercase ones, so no replacement can match a later
        // pattern: activity,trainer becomes COURSENAME,TEACHERS. Patterns are regular expressions
        // matched anywhere inside the string.
        return s.replaceAll("activity", "COURSENAME").replaceAll("trainer", "TEACHERS").replaceAll("student",
                "STUDENTS").replaceAll("room", "CLASSROOMS").replaceAll("resource", "RESOURCES").replaceAll(
                "category5", "PARTICIPANTS_CATEGORY5").replaceAll("category6", "PARTICIPANTS_CATEGORY6")
                .replaceAll("category7", "PARTICIPANTS_CATEGORY7").replaceAll("category8", "PARTICIPANTS_CATEGORY8");
    }

    /**
     * Get a buffer value from map stored configuration.
     */
    private String getValue(final HashMap map, final String key) {
        // Null when the key was not in the buffer.
        return (String) map.get(key);
    }

    /**
     * Get a buffer value from map stored configuration.
     */
    private String getValue(final HashMap map, final String key, final String defaultValue) {
        // Only an absent key takes the default; a present but empty value, as in Zoom=, is
        // returned as an empty string.
        final String value = getValue(map, key);

        if (null == value) {
            return defaultValue;
        }

        return value;
    }

    /**
     * Default displayed fields for each entity type.
     */
    private ArrayList getDefaultFields() {
        // Builds a type 9 pattern with NAME, then one pattern per category type from 1 up to at
        // most 8, then a second type 9 pattern with EVENT_TIME. With 2 categories the types are 9,
        // 1, 2, 9.
        final ArrayList pref = new ArrayList();
        PatternFields pf = new PatternFields(9);
        pf.getFields().add(Field.NAME);
        pf.getFields().add(null);
        pref.add(pf);

        // Read from the server configuration on each call; a count of 0 or less yields only the
        // two type 9 patterns, and counts above 8 stop at 8.
        final int nbCateg = ConfigManager.getInstance().getIntProperty(ServerProperty.NB_CATEGORIES);

        if (nbCateg >= 1) {
            pf = new PatternFields(1);
            pf.getFields().add(Field.NAME);
            pf.getFields().add(null);
            pref.add(pf);
        }
        if (nbCateg >= 2) {
            pf = new PatternFields(2);
            pf.getFields().add(Field.NAME);
            pf.getFields().add(null);
            pref.add(pf);
        }
        if (nbCateg >= 3) {
            pf = new PatternFields(3);
            pf.getFields().add(Field.NAME);
            pf.getFields().add(null);
            pref.add(pf);
        }
        if (nbCateg >= 4) {
            pf = new PatternFields(4);
            pf.getFields().add(Field.NAME);
            pf.getFields().add(null);
            pref.add(pf);
        }
        if (nbCateg >= 5) {
            pf = new PatternFields(5);
            pf.getFields().add(Field.NAME);
            pf.getFields().add(null);
            pref.add(pf);
        }
        if (nbCateg >= 6) {
            pf = new PatternFields(6);
            pf.getFields().add(Field.NAME);
            pf.getFields().add(null);
            pref.add(pf);
        }
        if (nbCateg >= 7) {
            pf = new PatternFields(7);
            pf.getFields().add(Field.NAME);
            pf.getFields().add(null);
            pref.add(pf);
        }
        if (nbCateg >= 8) {
            pf = new PatternFields(8);
            pf.getFields().add(Field.NAME);
            pf.getFields().add(null);
            pref.add(pf);
        }
        pf = new PatternFields(9);
        // This last pattern has no trailing null entry, unlike the NAME patterns above.
        pf.getFields().add(Field.EVENT_TIME);
        pref.add(pf);
        return pref;
    }

    public int getVerticalPadding() {
        return this.verticalPadding;
    }

    public int getVerticalInterline() {
        return this.verticalInterline;
    }

    public void setVerticalPadding(final int padding) {
        this.verticalPadding = padding;
    }

    public void setVerticalInterline(final int interline) {
        this.verticalInterline = interline;
    }

    public int getFirstSlot() {
        return this.firstSlot;
    }

    public int getLastSlot() {
        return this.lastSlot;
    }

    public int getNbDaysLogs() {
        return this.nbDaysLogs;
    }

    public boolean isMovingCost() {
        return this.movingCost;
    }

    public void setMovingCost(final boolean movingCost) {
        this.movingCost = movingCost;
    }
}
