package com.zalmelin.beans.settings;

import java.io.Serializable;

/**
 * Catering line of a booking: catering id, quantity, slot and whether to notify by email.
 */
public class BookingCateringSettings implements Serializable
{
	private static final long serialVersionUID = 600L;
	private int id;
	private int quantity;
	private int slot;
	private boolean email;

	/**
	 * Create a new booking setting object
	 * @param quantity quantity to add
	 * @param slot slot where the resource is booked
	 */

	public BookingCateringSettings(final int id, final int quantity, final int slot, final boolean email)
	{
		super();
		this.id = id;
		this.quantity = quantity;
		this.slot = slot;
		this.email = email;
	}

	public int getId()
	{
		return id;
	}

	public int getQuantity()
	{
		return quantity;
	}

	public int getSlot()
	{
		return slot;
	}

	public boolean getEmail()
	{
		return this.email;
	}
}
