package com.zalmelin.beans;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Parameters for one timetable image, with public fields and comma-separated lists for
 * intervenants, days and weeks.
 */
public class TimetableUrl implements Serializable {

    /**
     * Serial version.
     */
    private static final long serialVersionUID = 520L;

    public int width = 640;
    public int height = 480;
    // default criteria
    public String intervenants = "";
    public String days = "";
    public String weeks = "";
    public String lunchName = "REPAS";
    public String separator = "";
    public String movingCost = "";
    public String cumulativeCost = "";

    public int displayMode = -1;
    public boolean showLoad = false;
    public int displayConfId = -1;

    public HashMap<Integer, Double> costWeights = new HashMap<>();
    public double costMovingWeight;

    /**
     * Constructs a timetable url.
     */
    public TimetableUrl() {
        // nothing
    }

    /**
     * Option to have number of selected Intervenants
     */
    public int getNbIntervenants() {
        // An empty string still splits into one item, so this returns 1 with nothing selected;
        // "3,5,8" gives 3.
        return this.intervenants.split(",").length;
    }

    /**
     * Option to have number of selected Days
     */
    public int getNbDays() {
        // Same count as getNbIntervenants; an empty string counts as 1 day.
        return this.days.split(",").length;
    }

    /**
     * Option to have number of selected Weeks
     */
    public int getNbWeeks() {
        // Same count as getNbIntervenants; an empty string counts as 1 week.
        return this.weeks.split(",").length;
    }

    /**
     * Set the selection.
     * @param newIntervenants String
     * @param newWeeks String
     * @param newDays String
     */
    public void setSelection(final String newIntervenants, final String newWeeks, final String newDays) {
        this.intervenants = newIntervenants;
        this.weeks = newWeeks;
        this.days = newDays;
    }

    /**
     * Set the image size.
     * @param iwidth int
     * @param iheight int
     */
    public void setSize(final int iwidth, final int iheight) {
        this.width = iwidth;
        this.height = iheight;
    }

    /**
     * Set the display mode.
     * @param newMode int
     */
    public void setDisplayMode(final int newMode) {
        this.displayMode = newMode;
    }

    public void setLunchNames(final String newLunchName) {
        this.lunchName = newLunchName;
    }

    public void setSeparator(final String newSeparator) {
        this.separator = newSeparator;
    }

    public void setCumulativeCost(final String newCsMode) {
        this.cumulativeCost = newCsMode;
    }

    public void setMovingCost(final String newMpcMode) {
        this.movingCost = newMpcMode;
    }

    public void setShowLoad(final boolean newShowLoad) {
        this.showLoad = newShowLoad;
    }

    public void setDisplayConfId(final int newDisplayConfId) {
        this.displayConfId = newDisplayConfId;
    }

    public void setCostWeight(final int costId, final double weight) {
        // A repeated costId replaces its earlier weight.
        this.costWeights.put(costId, weight);
    }
}
