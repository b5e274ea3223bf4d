/*
 * Small stand-in for the third-party real-time SAX parser API, written from its callers in this
 * project; it hands on to the JDK's SAX parser.
 */
package com.dautelle.xml.sax;

/**
 * The attributes of the element being started, read by qualified name with typed getters. Valid
 * only during the startElement call that receives it.
 */
public final class Attributes {
	private final org.xml.sax.Attributes attributes;

	Attributes(final org.xml.sax.Attributes attributes) {
		this.attributes = attributes;
	}

	/** Returns the value, or null when the attribute is missing. */
	public String getString(final String name) {
		return attributes.getValue(name);
	}

	/** Returns the value, or def when the attribute is missing. */
	public String getString(final String name, final String def) {
		final String value = attributes.getValue(name);
		return null == value ? def : value;
	}

	/**
	 * Returns the value as an int.
	 *
	 * @throws NumberFormatException if the attribute is missing or not an int
	 */
	public int getInt(final String name) {
		return Integer.parseInt(attributes.getValue(name));
	}

	/**
	 * Returns the value as an int, or def when the attribute is missing.
	 *
	 * @throws NumberFormatException if the value is not an int
	 */
	public int getInt(final String name, final int def) {
		final String value = attributes.getValue(name);
		return null == value ? def : Integer.parseInt(value);
	}

	/**
	 * Returns the value as a long.
	 *
	 * @throws NumberFormatException if the attribute is missing or not a long
	 */
	public long getLong(final String name) {
		return Long.parseLong(attributes.getValue(name));
	}

	/**
	 * Returns the value as a double.
	 *
	 * @throws NullPointerException if the attribute is missing
	 * @throws NumberFormatException if the value is not a number
	 */
	public double getDouble(final String name) {
		return Double.parseDouble(attributes.getValue(name));
	}

	/** Returns true when the value is "true" in any case; false otherwise, also when missing. */
	public boolean getBoolean(final String name) {
		return Boolean.parseBoolean(attributes.getValue(name));
	}

	/**
	 * Returns def when the attribute is missing, otherwise true when the value is "true" in any
	 * case.
	 */
	public boolean getBoolean(final String name, final boolean def) {
		final String value = attributes.getValue(name);
		return null == value ? def : Boolean.parseBoolean(value);
	}
}
