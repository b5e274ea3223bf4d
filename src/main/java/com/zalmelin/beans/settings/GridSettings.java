/*
 * Collects period levels for a grid. Each addPeriodLevel call wraps its five arguments in a
 * LevelGridSettings and appends it, and getPeriods returns that same list in insertion order.
 */
package com.zalmelin.beans.settings;

import java.io.Serializable;
import java.util.ArrayList;

public class GridSettings implements Serializable {
	

	private static final long serialVersionUID = 520L;

	/**
	 * Period levels of the grid
	 */
	private ArrayList<LevelGridSettings> periods;
	
	public GridSettings() {
		periods = new ArrayList<LevelGridSettings>();
	}
	
	public void addPeriodLevel(int weekModel, int weekDay, int firstSlot, int slotCount, String level){
		periods.add(new LevelGridSettings(weekModel, weekDay, firstSlot, slotCount, level));
	}

	public ArrayList<LevelGridSettings> getPeriods() {
		return periods;
	}
	

}
