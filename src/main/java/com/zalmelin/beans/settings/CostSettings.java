package com.zalmelin.beans.settings;

import java.io.Serializable;

/**
 * Cost parameters: the cost name and its value. An empty name is sent when only the value is
 * updated.
 */
public class CostSettings implements Serializable {

	private static final long serialVersionUID = 520L;

	private String name = "";

	private double value;

	/**
	 * @param name
	 *            the cost name
	 * @param value
	 *            the value of the cost
	 */
	public CostSettings(String name, double value) {
		// The name is stored as given, so the empty default stays only when an empty name is
		// passed, which is the case where only the value is updated.
		this.name = name;
		this.value = value;
	}

	/**
	 * @return the cost name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the cost name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the value of the cost
	 */
	public double getValue() {
		return value;
	}

	/**
	 * @param value
	 *            the value of the cost to set
	 */
	public void setValue(double value) {
		this.value = value;
	}
}
