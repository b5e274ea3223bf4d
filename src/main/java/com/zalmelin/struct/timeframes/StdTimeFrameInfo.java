package com.zalmelin.struct.timeframes;

import java.io.Serializable;

/**
 * Reference to a standard time frame: its id and its name.
 */
public final class StdTimeFrameInfo implements Serializable {

	private static final long serialVersionUID = 520L;

	private final int id;
	private final String name;

	/**
	 * @param id the time frame id
	 * @param name the time frame name
	 */
	public StdTimeFrameInfo(int id, String name) {
		this.id = id;
		this.name = name;
	}

	/**
	 * @return the time frame id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @return the time frame name
	 */
	public String getName() {
		return name;
	}
}
