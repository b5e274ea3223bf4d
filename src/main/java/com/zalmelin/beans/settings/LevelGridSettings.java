package com.zalmelin.beans.settings;

import java.io.Serializable;

public class LevelGridSettings implements Serializable {
	

	private static final long serialVersionUID = 520L;
	
	/**
	 *
	 * Concerned week (example: week 1 or week 2)
	 */
	private int week;
	
	/**
	 *
	 * Concerned day within current week
	 */
	private int day;
	/**
	 *
	 * Starting slot of level
	 */
	private int slot;
	
	/**
	 *
	 * Slot count of level
	 */
	private int duration;
	/**
	 *
	 * Level string
	 */
	private String level;
	
	/**
	 * The arguments are stored unchecked; GridSettings passes slotCount as duration.
	 */
	public LevelGridSettings(int week, int day, int slot, int duration, String level) {
		this.week = week;
		this.day = day;
		this.slot = slot;
		this.duration = duration;
		this.level = level;
	}
	

	public int getWeek(){
		return week;
	}
	
	public int getDay(){
		return day;
	}
	
	public int getSlot(){
		return slot;
	}
	
	public int getDuration(){
		return duration;
	}
	
	public String getLevel() {
		return level;
	}
	

}
