package com.zalmelin.beans.settings;

import java.io.Serializable;

/**
 * Participant of a booking, identified by id, with a flag for email notification.
 */
public class BookingParticipantSettings implements Serializable
{
	private static final long serialVersionUID = 600L;
	private int id;
	private boolean email;

	/**
	 * Create a new booking participant setting object
	 * @param id identifiant du participant
	 * @param email indique si ce participant sera ou non notifié par courriel
	 */
	public BookingParticipantSettings(final int id, final boolean email)
	{
		super();
		this.id = id;
		this.email = email;
	}

	public int getId()
	{
		return id;
	}

	public boolean getEmail()
	{
		return email;
	}
}
