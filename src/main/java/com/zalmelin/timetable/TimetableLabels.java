/*
 * Holds the display strings for a timetable: moving-cost and cumulative-cost labels, the field
 * separator, the lunch label and the slot names. The constructor delegates to update, so any later
 * call replaces all five values at once.
 */
package com.zalmelin.timetable;

public final class TimetableLabels {
	private String labelMovingCost;
	private String labelCostsCumulative;
	private String labelFieldSep;
	private String labelLunch;
	private String[] slotNames;
	
	public TimetableLabels(final String labelMovingCost, final String labelCostsCumulative, final String labelFieldSep,
			final String labelLunch, final String[] slotNames) {
		this.update(labelMovingCost, labelCostsCumulative, labelFieldSep, labelLunch, slotNames);
	}

	/**
	 * Keeps the slotNames reference as passed, without copying, so changes the caller makes to it
	 * show through getSlotNames.
	 */
	public void update(final String labelMovingCost, final String labelCostsCumulative, final String labelFieldSep,
			final String labelLunch, final String[] slotNames) {
		this.labelMovingCost = labelMovingCost;
		this.labelCostsCumulative = labelCostsCumulative;
		this.labelFieldSep = labelFieldSep;
		this.labelLunch = labelLunch;
		this.slotNames = slotNames;
	}
	
	public String[] getSlotNames() { return slotNames; }
	public String getLabelMovingCost() { return labelMovingCost; }
	public String getLabelCumulativeCosts() { return labelCostsCumulative; }
	public String getLabelFieldSeparator() { return labelFieldSep; }
	public String getLabelLunch() { return labelLunch; }
}
