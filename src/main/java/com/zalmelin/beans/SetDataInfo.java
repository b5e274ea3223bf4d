package com.zalmelin.beans;

import java.io.Serializable;

/**
 * Define a setData object. This object associates one participant and one quantity.
 */
public class SetDataInfo implements Serializable {

	/**
	 * serial version UID
	 */
	private static final long serialVersionUID = 520L;

	/** index of the participant */
	private int participantId;

	/** quantity associated */
	private int quantity;

	/**
	 * Constructor.
	 * @param participantId int
	 * @param quantity int
	 */
	public SetDataInfo(int participantId, int quantity) {
		this.participantId = participantId;
		this.quantity = quantity;
	}

	/** Returns this instance participant. */
	public int getParticipant() { return participantId; }

	/** Returns this quantity. */
	public int getQuantity() { return quantity; }

} // SetDataInfo
