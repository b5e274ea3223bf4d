package com.zalmelin.timetable;

import java.io.Serializable;

/**
 * <p>
 * Title: Agenda Server
 * </p>
 * 
 * <p>
 * Description: Header des entit&eacute;
 * </p>
 */
public final class HeaderEntity extends Header implements Serializable {

	private static final long serialVersionUID = 520L;
	private int[]             espaceOids;
	private int[]             espaceIds;
	private int[]             espaceCats;

	// -- CONSTRUCTEURS
	// -----------------------------------------------------------

	/**
	 * @param espaceOids
	 * @param espaceIds
	 * @param espaceCats
	 * @param title
	 */
	public HeaderEntity(final int[] espaceOids, final int[] espaceIds, final int[] espaceCats, final String title) {
		this(espaceOids, espaceIds, espaceCats, title, true);
	}

	/**
	 * @param espaceOids
	 * @param espaceIds
	 * @param espaceCats
	 * @param title
	 * @param visible
	 */
	public HeaderEntity(final int[] espaceOids, final int[] espaceIds, final int[] espaceCats, final String title, final boolean visible) {
		super(title, visible);
		// Oids may be null and then stay null.
		if (null != espaceOids) {
			this.espaceOids = new int[espaceOids.length];
			System.arraycopy(espaceOids, 0, this.espaceOids, 0, this.espaceOids.length);
		}

		// Ids and categories must not be null here, or a NullPointerException is thrown.
		this.espaceIds = new int[espaceIds.length];
		System.arraycopy(espaceIds, 0, this.espaceIds, 0, this.espaceIds.length);

		this.espaceCats = new int[espaceCats.length];
		System.arraycopy(espaceCats, 0, this.espaceCats, 0, this.espaceCats.length);
	}

	/**
	 * @param title
	 * @param visible
	 */
	public HeaderEntity(final String title, final boolean visible) {
		super(title, visible);
	}

	// -- METHODES PUBLIQUES
	// ---------------------------------------------------------

	/**
	 * @return espaceOids
	 */
	public int[] getEntityOids() {
		return espaceOids;
	}

	/**
	 * @return espaceIds
	 */
	public int[] getEntityIds() {
		return espaceIds;
	}

	/**
	 * @return espaceCats
	 */
	public int[] getEntityCategories() {
		return espaceCats;
	}

}
