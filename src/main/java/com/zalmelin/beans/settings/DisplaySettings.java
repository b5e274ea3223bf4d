/*
 * Holds the settings of a grid display in a serializable object: name, mode, fonts and colors,
 * slot range, zoom, cost view options, axis contents and per-category grouping. Most values are
 * plain fields with getters and setters, but some setters also record that a value was given:
 * setShowLoad, setGroupedCategory, setProfile and setOwner each raise a companion flag that is
 * never cleared. Callers can then tell an explicit false or default from a value that was never
 * set. Getters of lists and arrays return the stored object itself, so changes made through them
 * change these settings.
 */
package com.zalmelin.beans.settings;

import java.awt.Font;
import java.io.Serializable;
import java.util.ArrayList;

public final class DisplaySettings implements Serializable {
    
    private static final long serialVersionUID = 520L;
    
    /**
     * Axis kind codes numbered 0 to 3.
     */
    public static final int AXIS_HOUR = 0;
    public static final int AXIS_DAY = 1;
    public static final int AXIS_WEEK = 2;
    public static final int AXIS_ENTITY = 3;
    
    /**
     * Unset numeric options use -1, except the slot range and log day count, which start at 0 and
     * 1 and 0.
     */
    private String name = "Default";
    private int displayMode = -1;
    private ArrayList displayFields = null; // columns used to customize the list
    /**
     * Four entries indexed 0 to 3, with 0 being the site; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    private boolean[] categoryGroupState = new boolean[4]; // grouping state including the site
    /**
     * Nine entries indexed 0 to 8: getEventColorsTypes(0) returns null and indexes 1 to 8 return
     * "" until set, and index 9 or more throws.
     */
    private String[] eventColorsTypes = {null, "", "", "", "", "", "", "", ""};
    private String legendField = null;
    private int firstSlot = 0;
    private int lastSlot = 1;
    private int nbDaysLogs = 0;
    private Font fontText = null; // font used to display the text of the events on the grid
    private String fontColorText = null; // font color used to display the text of the events on the grid
    private Font fontLegend = null; // font used to display the text of the legend on the grid
    private String fontColorLegend = null; // font color used to display the text of the legend on the grid
    private boolean showLoad = false;
    private int orientation = -1; // orientation of the grid
    private int alignement = -1; // alignement of the text on the grid
    private int zoom = -1;
    private int periodStyle = -1;
    /**
     * Null until setCostIds runs; the array is stored and returned as is, without copying.
     */
    private int[] costIds = null;
    /**
     * A Boolean object rather than a primitive, so it has three states, and null means it was
     * never set; unboxing that null to boolean throws NullPointerException.
     */
    private Boolean movingCost = null;
    private int costsCellsView = -1;
    private int costsColsRowsView = -1;
    
    private int padding = -1;
    private int interline = -1;
    
    private int average = -1;
    
    // Contents of the X and Y axes of a grid
    private ArrayList XAxis = null;
    /**
     * Raw lists, null until set; callers must check for null before iterating.
     */
    private ArrayList YAxis = null;
    
    // Used to know whether some settings have been set or not
    private boolean showLoadSet = false;
    /**
     * Runs parallel to categoryGroupState: setGroupedCategory writes both at the same index, so a
     * true here separates an explicit false from the default false.
     */
    private boolean[] categoryGroupStateSet = {false, false, false, false};
    
    /**
     * Each id comes with a changed flag that setProfile or setOwner raises even when the new id
     * equals the old one.
     */
    private int profileId = -1;
    private boolean profileChanged = false;
    private int ownerId = -1;
    private boolean ownerChanged = false;
    
    private boolean groupByGroup = false;
    
    public DisplaySettings() {
        // Empty
    }
    
    public int getCostsCellsView() {
        return this.costsCellsView;
    }
    
    public int getCostsColsRowsView() {
        return this.costsColsRowsView;
    }
    
    public String getName() {
        return this.name;
    }
    
    public int getAlignement() {
        return this.alignement;
    }
    
    public int getDisplayMode() {
        return this.displayMode;
    }
    
    public ArrayList getDisplayFields() {
        return this.displayFields;
    }
    
    public String getFontColorText() {
        return this.fontColorText;
    }
    
    public String getFontColorLegend() {
        return this.fontColorLegend;
    }
    
    public int getOrientation() {
        return this.orientation;
    }
    
    public boolean isShowLoad() {
        return this.showLoad;
    }
    
    public boolean isShowLoadSet() {
        return this.showLoadSet;
    }
    
    public int getZoom() {
        return this.zoom;
    }
    
    public int getPeriodStyle() {
        return this.periodStyle;
    }
    
    public Font getFontText() {
        return this.fontText;
    }
    
    public Font getFontLegend() {
        return this.fontLegend;
    }
    
    public ArrayList getXAxis() {
        return this.XAxis;
    }
    
    public ArrayList getYAxis() {
        return this.YAxis;
    }
    
    public int[] getCostIds() {
        return this.costIds;
    }
    
    /**
     * Tells if the given category is grouped.
     * Attention, it is categories and not columns, columns being information contained in categories.
     * Hence, category 0 is the site.
     *
     * @param index
     *            The category from which we ask if it is grouped.
     * @return A boolean telling if the indexth category is grouped.
     */
    
    public boolean getCategoryGroupState(final int index) {
        // Only indexes 0 to 3 are valid, matching the four-entry array.
        return this.categoryGroupState[index];
    }
    
    public boolean isCategoryGroupStateSet(final int index) {
        return this.categoryGroupStateSet[index];
    }
    
    /**
     * For example, index 3 returns "" on a fresh object, and index 0 returns null.
     */
    public String getEventColorsTypes(final int index) {
        return this.eventColorsTypes[index];
    }
    
    public String getLegendField() {
        return this.legendField;
    }
    
    public void setAlignement(final int alignement) {
        this.alignement = alignement;
    }
    
    public void setDisplayMode(final int displayMode) {
        this.displayMode = displayMode;
    }
    
    public void setDisplayFields(final ArrayList displayFields) {
        this.displayFields = displayFields;
    }
    
    public void setFontColorText(final String fontColorText) {
        this.fontColorText = fontColorText;
    }
    
    public void setFontColorLegend(final String fontColorLegend) {
        this.fontColorLegend = fontColorLegend;
    }
    
    public void setOrientation(final int orientation) {
        this.orientation = orientation;
    }
    
    /**
     * Raises showLoadSet even when visible is false, so setShowLoad(false) still counts as set.
     */
    public void setShowLoad(final boolean visible) {
        this.showLoad = visible;
        this.showLoadSet = true;
    }
    
    public void setZoom(final int zoom) {
        this.zoom = zoom;
    }
    
    public void setFontText(final Font fontText) {
        this.fontText = fontText;
    }
    
    public void setFontLegend(final Font fontLegend) {
        this.fontLegend = fontLegend;
    }
    
    public void setPeriodStyle(final int periodStyle) {
        this.periodStyle = periodStyle;
    }
    
    public void setName(final String name) {
        this.name = name;
    }
    
    public void setXAxis(final ArrayList XAxis) {
        this.XAxis = XAxis;
    }
    
    public void setYAxis(final ArrayList YAxis) {
        this.YAxis = YAxis;
    }
    
    public void setCostIds(final int[] costIds) {
        this.costIds = costIds;
    }
    
    public void setCostsCellsView(final int costsCellsView) {
        this.costsCellsView = costsCellsView;
    }
    
    public void setCostsColsRowsView(final int costsColsRowsView) {
        this.costsColsRowsView = costsColsRowsView;
    }
    
    /**
     * For example, setGroupedCategory(2, false) leaves the state at index 2 false but makes
     * isCategoryGroupStateSet(2) true.
     */
    public void setGroupedCategory(final int index, final boolean groupingState) {
        this.categoryGroupState[index] = groupingState;
        this.categoryGroupStateSet[index] = true;
    }
    
    /**
     * Index must lie in 0 to 8; a null choice is stored as given.
     */
    public void setEventColorsTypes(final int index, final String colorChoice) {
        this.eventColorsTypes[index] = colorChoice;
    }
    
    public void setLegendField(final String field) {
        this.legendField = field;
    }
    
    public int getFirstSlot() {
        return this.firstSlot;
    }
    
    public void setFirstSlot(final int firstSlot) {
        this.firstSlot = firstSlot;
    }
    
    public int getLastSlot() {
        return this.lastSlot;
    }
    
    public void setLastSlot(final int lastSlot) {
        this.lastSlot = lastSlot;
    }
    
    public int getNbDaysLogs() {
        return this.nbDaysLogs;
    }
    
    public void setNbDaysLogs(final int nbDaysLogs) {
        this.nbDaysLogs = nbDaysLogs;
    }
    
    /**
     * Marks the profile changed for any int, so setProfile(-1) reports a change while getProfileId
     * still reads -1.
     */
    public void setProfile(final int profile) {
        this.profileChanged = true;
        this.profileId = profile;
    }
    
    public int getProfileId() {
        return this.profileId;
    }
    
    public void setOwner(final int owner) {
        this.ownerChanged = true;
        this.ownerId = owner;
    }
    
    public int getOwnerId() {
        return this.ownerId;
    }
    
    public boolean isProfileChanged() {
        return this.profileChanged;
    }
    
    public boolean isOwnerChanged() {
        return this.ownerChanged;
    }
    
    public int getPadding() {
        return this.padding;
    }
    
    public void setPadding(final int padding) {
        this.padding = padding;
    }
    
    public int getInterline() {
        return this.interline;
    }
    
    public void setInterline(final int interline) {
        this.interline = interline;
    }
    
    public int getAverage() {
        return average;
    }
    
    public void setAverage(final int average) {
        this.average = average;
    }
    
    public boolean isGroupByGroup() {
        return groupByGroup;
    }
    
    public void setGroupByGroup(final boolean groupByGroup) {
        this.groupByGroup = groupByGroup;
    }
    
    /**
     * Returns null when setMovingCost was never called or was given null.
     */
    public Boolean isMovingCost() {
        return movingCost;
    }
    
    public void setMovingCost(final Boolean movingCost) {
        this.movingCost = movingCost;
    }
}
