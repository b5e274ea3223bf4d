package com.zalmelin.timetable;

import java.io.Serializable;

/**
 * <p>
 * Title: Agenda Server
 * </p>
 * 
 * <p>
 * Description: Header Week
 * </p>
 */
public final class HeaderWeek extends Header implements Serializable {

	private static final long serialVersionUID = 520L;

	/**
	 * Kept as given, not copied; it is null with the title-only constructor.
	 */
	private int[]             weeks;

	// -- CONSTRUCTEURS
	// -----------------------------------------------------------

	/**
	 * @param intervalWeeks
	 * @param title
	 */
	public HeaderWeek(final int[] intervalWeeks, final String title) {
		this(intervalWeeks, title, true);
	}

	/**
	 * @param intervalWeeks
	 * @param title
	 * @param visible
	 */
	public HeaderWeek(final int[] intervalWeeks, final String title, final boolean visible) {
		super(title, visible);
		weeks = intervalWeeks;
	}

	/**
	 * @param title
	 * @param visible
	 */
	public HeaderWeek(final String title, final boolean visible) {
		super(title, visible);
	}

	// -- METHODES PUBLIQUES
	// ---------------------------------------------------------

	/**
	 * @return int first week
	 */
	public int getWeek() {
		return weeks[0];
	}

	/**
	 * @return int[] weeks
	 */
	public int[] getWeeks() {
		return weeks;
	}

}
