package com.zalmelin.timetable;

import java.io.Serializable;

/**
 * <p>
 * Title: Agenda Server
 * </p>
 * 
 * <p>
 * Description: Header Jour
 * </p>
 */
public final class HeaderDay extends Header implements Serializable {

	private static final long serialVersionUID = 520L;
	/**
	 * Kept as given, not copied; it stays null with the title-only constructor.
	 */
	private int[]             days;

	// -- CONSTRUCTEURS
	// -----------------------------------------------------------

	/**
	 * @param array
	 * @param title
	 */
	public HeaderDay(final int[] array, final String title) {
		this(array, title, true);
	}

	/**
	 * @param array
	 * @param title
	 * @param visible
	 */
	public HeaderDay(final int[] array, final String title, final boolean visible) {
		super(title, visible);
		days = array;
	}

	/**
	 * @param title
	 * @param visible
	 */
	public HeaderDay(final String title, final boolean visible) {
		super(title, visible);
	}

	// -- METHODES PUBLIQUES
	// ---------------------------------------------------------

	public int[] getDays() {
		return days;
	}

}
