package com.zalmelin.beans;

import java.io.Serializable;

/**
 * Define a setupTime object. This object associates one participant id with a timeAfter  and a presentWhile attributes..
 */
public class SetupTime implements Serializable {

	/**
	 * serial version UID
	 */
	private static final long serialVersionUID = 520L;

	/** index of the participant */
	private int participantId;

	/** timeAfter associated */
	private int timeAfter;
	
	/** presentWhile associated */
	private boolean presentWhile;

	/**
	 * Constructor.
	 * @param participantId int
	 * @param timeAfter int
	 * @param presentWhile boolean
	 */
	public SetupTime(int participantId, int timeAfter, boolean presentWhile) {
		this.participantId = participantId;
		this.timeAfter = timeAfter;
		this.presentWhile = presentWhile;
	}

	/** Returns this instance participant. */
	public int getParticipant() { return participantId; }

	/** Returns this timeAfter. */
	public int getTimeAfter() { return timeAfter; }
	
	/** Returns this presentWhile. */
	public boolean isPresentWhile() { return presentWhile; }
} // SetupTime
