package com.zalmelin.timetable;

import java.io.Serializable;

public final class HistoData implements Serializable {
	private static final long serialVersionUID = 520L;
	private final int[][][]   use;
	private final int         maximum;
	private final int         average;

	// -- CONSTRUCTEURS
	// -----------------------------------------------------------

	/**
	 * @param use
	 * @param maximum
	 * @param average
	 */
	public HistoData(final int[][][] use, final int maximum, final int average) {
		super();
		// The table is kept by reference, so setValue writes through to the caller's array.
		this.use = use;
		this.maximum = maximum;
		this.average = average;
	}

	// -- METHODES PUBLIQUES
	// --------------------------------------------------------

	/**
	 * @param i1
	 * @param i2
	 * @param i3
	 * @param value
	 */
	public void setValue(final int i1, final int i2, final int i3, final int value) {
		use[i1][i2][i3] = value;
	}

	/**
	 * @param eventCount
	 * @return int[]
	 */
	public int[] getColumn(final int eventCount) {
		// Splits the flat index into row and column by the length of use[0], so all rows must be
		// that length. For length 7, index 15 gives [2][1]. Returns null when the table is empty.
		if (0 < use.length) {
			final int i1 = eventCount / use[0].length;
			final int i2 = eventCount % use[0].length;
			return use[i1][i2];
		}
		return null;
	}

	/**
	 * @return maximum
	 */
	public int getMaximum() {
		return maximum;
	}

	/**
	 * @return average
	 */
	public int getAverage() {
		return average;
	}

}
