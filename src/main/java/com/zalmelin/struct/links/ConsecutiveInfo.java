/*
 * Holds the immutable settings of a consecutive limit between linked courses: a mode, a gap with
 * its unit, and three flags for vacation slots, vacation days and lag transfer. Instances come
 * from the synchronized get, which packs the six settings into one integer key and returns the
 * table entry for that key, creating and storing it on the first request. Equality compares all
 * six fields.
 */
package com.zalmelin.struct.links;

import com.zalmelin.collections.MyHashTable;

import java.io.Serializable;

/**
 * This class defines consecutive limits between the courses of a link.<br>
 * 
 * Instances are shared: use {@link #get} to obtain one.
 */

public class ConsecutiveInfo implements Serializable {

	private static final long serialVersionUID = 520L;

	/**
	 * Shared cache of instances, keyed by the integer built in get and accessed only while get
	 * holds the class lock.
	 */
	private static final MyHashTable values = new MyHashTable();

	public static final int FROM_START = 0;
	public static final int FROM_END = 1;

	public static final int SLOT = 0;
	public static final int DAY = 1;
	public static final int WEEK = 2;
	public static final int MINUTE = 3;
	public static final int HOUR = 4;

	public static final int DEFAULT_MODE = DAY;
	public static final int DEFAULT_UNIT = SLOT;
	public static final int DEFAULT_GAP = 0;
	public static final boolean DEFAULT_COUNT_VACATION_SLOTS = false;
	public static final boolean DEFAULT_COUNT_VACATION_DAYS = false;
	public static final boolean DEFAULT_TRANSFERT_LAG = false;

	/**
	 * Built with the constructor rather than through get, so it is not stored in the table;
	 * get(DAY, 0, SLOT, false, false, false) returns a separate instance that is equal to it but
	 * not the same object.
	 */
	public static final ConsecutiveInfo DEFAULT = new ConsecutiveInfo(
			DEFAULT_MODE, DEFAULT_GAP, DEFAULT_UNIT, DEFAULT_COUNT_VACATION_SLOTS,
			DEFAULT_COUNT_VACATION_DAYS, DEFAULT_TRANSFERT_LAG);

	// tells to consider vacations time into account when checking this limit
	private final boolean countVacationDays;
	private final boolean countVacationSlots;
	// tells whether the lag is transferred; false by default
	private final boolean transfertLag;

	private final int mode;

	private final int unit;

	private final int gap;

	private ConsecutiveInfo(int mode, int gap, int unit,
			boolean countVacationSlots, boolean countVacationDays,
			boolean transfertLag) {
		super();
		this.mode = mode;
		this.unit = unit;
		this.gap = gap;
		this.countVacationSlots = countVacationSlots;
		this.countVacationDays = countVacationDays;
		this.transfertLag = transfertLag;
	}

	/**
	 * Synchronized so that the lookup and the insert happen as one step, and two callers asking
	 * for the same key get the same instance.
	 */
	public synchronized static ConsecutiveInfo get(int mode, int gap, int unit,
			boolean countVacationSlots, boolean countVacationDays,
			boolean transfertLag) {
		// Example: mode DAY (1), unit MINUTE (3), gap 2, vacation days counted and the other flags
		// off gives 4 + 8 + 300 + 2000 = 2312.
		int key = (transfertLag ? 1 : 0) + (countVacationSlots ? 1 : 0) * 2
				+ (countVacationDays ? 1 : 0) * 4 + mode * 8 + unit * 100
				+ gap * 1000;

		ConsecutiveInfo info = (ConsecutiveInfo) values.get(key);
		if (null == info) {
			info = new ConsecutiveInfo(mode, gap, unit, countVacationSlots,
					countVacationDays, transfertLag);
			values.put(key, info);
		}
		return info;
	}

	public int getMode() {
		return mode;
	}

	public int getUnit() {
		return unit;
	}

	public int getGap() {
		return gap;
	}

	public boolean isCountVacationSlots() {
		return countVacationSlots;
	}

	public boolean isCountVacationDays() {
		return countVacationDays;
	}

	public boolean isTransfertLag() {
		return transfertLag;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof ConsecutiveInfo) {
			ConsecutiveInfo c = (ConsecutiveInfo) o;
			return mode == c.mode && unit == c.unit && gap == c.gap
					&& countVacationDays == c.countVacationDays
					&& countVacationSlots == c.countVacationSlots
					&& transfertLag == c.transfertLag;
		}
		return false;
	}

	@Override
	public String toString() {
		return "CONSECUTIVE : mode=" + getMode() + ", unit=" + getUnit()
				+ ", gap=" + getGap() + ", countVacationDays="
				+ isCountVacationDays() + ", countVacationSlot="
				+ isCountVacationSlots() + ", transfertLag=" + isTransfertLag();
	}
}
