package com.zalmelin.struct.selection;

import com.zalmelin.struct.timeframes.FrameValues;

import java.io.Serializable;

/**
 * Mutable holder describing the grid state of a selection; every field starts at false, 0 or null
 * until its setter is called.
 */
public final class SelectionGrid implements Serializable {

    /**
     * Changing this value breaks deserialization of instances written with 520L.
     */
    private static final long serialVersionUID = 520L;

    private int firstGridId;
    private boolean standardSelected;
    /**
     * Kept apart from standardSelected; the two flags are set and read independently.
     */
    private boolean THEStandardSelected;
    private boolean allSpecific;
    private boolean allInherited;
    private boolean allStandard;
    private boolean sameStandard;
    private boolean sameDuration;
    /**
     * May be null when setFrameValues has not been called.
     */
    private FrameValues frameValues;
    private int lunchDuration;
    private boolean canEditSpecificGrid;
    private boolean canEditDefaultGrid;
    private boolean canEditTHEDefaultGrid;

    /**
     * @return Returns the allSpecific.
     */
    public boolean isAllSpecific() {
        return allSpecific;
    }

    /**
     * @return Returns the allInherited.
     */
    public boolean isAllInherited() {
        return allInherited;
    }

    /**
     * @return Returns the allStandard.
     */
    public boolean isAllStandard() {
        return allStandard;
    }

    /**
     * @return Returns the canEditDefaultGrid.
     */
    public boolean canEditDefaultGrid() {
        return canEditDefaultGrid;
    }

    /**
     * @return Returns the canEditTHEDefaultGrid.
     */
    public boolean canEditTHEDefaultGrid() {
        return canEditTHEDefaultGrid;
    }

    /**
     * @return Returns the canEditSpecificGrid.
     */
    public boolean canEditSpecificGrid() {
        return canEditSpecificGrid;
    }

    /**
     * @return Returns the frameValues.
     */
    public FrameValues getFrameValues() {
        return frameValues;
    }

    /**
     * @return Returns the lunchDuration.
     */
    public int getLunchDuration() {
        return lunchDuration;
    }

    /**
     * @return Returns the sameDuration.
     */
    public boolean hasSameDuration() {
        return sameDuration;
    }

    /**
     * @return Returns the sameStandard.
     */
    public boolean hasSameStandard() {
        return sameStandard;
    }

    /**
     * @return Returns the standardSelected.
     */
    public boolean isStandardSelected() {
        return standardSelected;
    }

    /**
     * @return Returns the THEStandardSelected.
     */
    public boolean isTHEStandardSelected() {
        return THEStandardSelected;
    }

    /**
     * The parameter name does not match the field; the value passed is stored as allSpecific
     * without change.
     */
    public void setAllSpecific(final boolean allSameStandard) {
        allSpecific = allSameStandard;
    }


    /**
     * Stores the argument in allInherited, despite the parameter name.
     */
    public void setAllInherited(final boolean allSameStandard) {
        allInherited = allSameStandard;
    }

    /**
     * Stores the argument in allStandard, despite the parameter name.
     */
    public void setAllStandard(final boolean allSameStandard) {
        allStandard = allSameStandard;
    }


    /**
     * @param canEditDefaultGrid The canEditTHEDefaultGrid to set.
     */
    public void setCanEditTHEDefaultGrid(final boolean canEditDefaultGrid) {
        canEditTHEDefaultGrid = canEditDefaultGrid;
    }
    /**
     * @param canEditDefaultGrid The canEditDefaultGrid to set.
     */
    public void setCanEditDefaultGrid(final boolean canEditDefaultGrid) {
        this.canEditDefaultGrid = canEditDefaultGrid;
    }

    /**
     * @param canEditSpecificGrid The canEditSpecificGrid to set.
     */
    public void setCanEditSpecificGrid(final boolean canEditSpecificGrid) {
        this.canEditSpecificGrid = canEditSpecificGrid;
    }

    /**
     * @param frameValues The frameValues to set.
     */
    public void setFrameValues(final FrameValues frameValues) {
        this.frameValues = frameValues;
    }

    /**
     * @param lunchDuration The lunchDuration to set.
     */
    public void setLunchDuration(final int lunchDuration) {
        this.lunchDuration = lunchDuration;
    }

    /**
     * @param sameDuration The sameDuration to set.
     */
    public void setSameDuration(final boolean sameDuration) {
        this.sameDuration = sameDuration;
    }

    /**
     * @param sameStandard The sameStandard to set.
     */
    public void setSameStandard(final boolean sameStandard) {
        this.sameStandard = sameStandard;
    }

    /**
     * @param standardSelected The standardSelected to set.
     */
    public void setStandardSelected(final boolean standardSelected) {
        this.standardSelected = standardSelected;
    }

    /**
     * @param THEStandardSelected The THEStandardSelected to set.
     */
    public void setTHEStandardSelected(final boolean THEStandardSelected) {
        this.THEStandardSelected = THEStandardSelected;
    }

    /**
     * @return Returns the firstGridId.
     */
    public int getFirstGridId() {
        return firstGridId;
    }

    /**
     * @param firstGridId The firstGridId to set.
     */
    public void setFirstGridId(final int firstGridId) {
        this.firstGridId = firstGridId;
    }
}
