/*
 * Small stand-in for the JDOM API, written from its callers in this project.
 */
package org.jdom;

import java.io.Serializable;

/**
 * A name and value pair of an Element. The value is kept as text and converted on request.
 */
public class Attribute implements Serializable {
	private static final long serialVersionUID = 520L;

	private final String name;
	private final String value;

	Attribute(final String name, final String value) {
		this.name = name;
		this.value = value;
	}

	/** Returns the attribute name. */
	public String getName() {
		return name;
	}

	/** Returns the value as text. */
	public String getValue() {
		return value;
	}

	/**
	 * Returns the value as an int, surrounding white space ignored.
	 *
	 * @throws DataConversionException if the value is not an int
	 */
	public int getIntValue() {
		try {
			return Integer.parseInt(value.trim());
		} catch (final NumberFormatException e) {
			throw new DataConversionException(name, "int");
		}
	}

	/**
	 * Returns true for "true" and false for "false", in any case, surrounding white space ignored.
	 *
	 * @throws DataConversionException for any other value
	 */
	public boolean getBooleanValue() {
		final String v = value.trim();
		// Only true and false here; JDOM also takes on, yes, 1 and off, no, 0.
		if ("true".equalsIgnoreCase(v)) {
			return true;
		}
		if ("false".equalsIgnoreCase(v)) {
			return false;
		}
		throw new DataConversionException(name, "boolean");
	}

	/** Returns the value as a long; see getIntValue. */
	long getLongValue() {
		try {
			return Long.parseLong(value.trim());
		} catch (final NumberFormatException e) {
			throw new DataConversionException(name, "long");
		}
	}

	/** Returns the value as a double; see getIntValue. */
	double getDoubleValue() {
		try {
			return Double.parseDouble(value.trim());
		} catch (final NumberFormatException e) {
			throw new DataConversionException(name, "double");
		}
	}
}
