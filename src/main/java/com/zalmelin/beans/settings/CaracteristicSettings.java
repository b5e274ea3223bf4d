package com.zalmelin.beans.settings;

import java.io.Serializable;

/**
 * Characteristic parameters: the name of a characteristic that can be given to participants, and
 * its default value.
 */
public class CaracteristicSettings implements Serializable {

	private static final long serialVersionUID = 520L;

	/**
	 * The name starts as an empty string, not null, and value starts at 0. setName stores whatever
	 * it is given, null included.
	 */
	private String name = "";

	private double value;

	/**
	 * @return the characteristic name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the characteristic name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the default value of the characteristic
	 */
	public double getValue() {
		return value;
	}

	/**
	 * @param value
	 *            the default value of the characteristic to set
	 */
	public void setValue(double value) {
		this.value = value;
	}
}
