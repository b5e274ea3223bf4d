package com.zalmelin.webcallback;

/**
 * Callback query for notifySettingsChange action
 *
 */
public class ChangeSettings extends AbstractCallback {

	/**
	 * Must stay fixed for settings messages to deserialize on the receiving end.
	 */
	private static final long serialVersionUID = -3940346676772784169L;

	/**
	 * All four arrays stay null until their setter is called, so a handler must allow null for
	 * each.
	 */
	private int[] years;
	private int[] months;
	private String[] days;
	private String[] slots;
	/**
	 * This stays 0 unless setGranularity is called.
	 */
	private int granularity;

	/**
	 * Constructor
	 * 
	 * @param identifier
	 * 				identifier
	 */
	public ChangeSettings(String identifier) {
		super(identifier);
	}

	/** Returns years */
	public int[] getYears() {
		return years;
	}

	/** Set years */
	public void setYears(int[] years) {
		// Arrays are stored and returned by reference, not copied. Changes the caller makes before
		// serialization therefore show in the message.
		this.years = years;
	}

	/** Returns months */
	public int[] getMonths() {
		return months;
	}

	/** Set months */
	public void setMonths(int[] months) {
		this.months = months;
	}

	/** Returns days */
	public String[] getDays() {
		return days;
	}

	/** Set days */
	public void setDays(String[] days) {
		this.days = days;
	}

	/** Returns slots */
	public String[] getSlots() {
		return slots;
	}

	/** Set slots */
	public void setSlots(String[] slots) {
		this.slots = slots;
	}

	/** Returns granularity */
	public int getGranularity() {
		return granularity;
	}

	/** Set granularity */
	public void setGranularity(int granularity) {
		this.granularity = granularity;
	}

	/**
	 * The handler must implement IChangeSettingsHandler, or the cast throws ClassCastException.
	 */
	@Override
	public void acceptHandler(Object handler) {
		((IChangeSettingsHandler)handler).handleChangeSettings(this);

	}

}
