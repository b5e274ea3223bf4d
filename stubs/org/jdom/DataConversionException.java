/*
 * Small stand-in for the JDOM API, written from its callers in this project.
 */
package org.jdom;

/**
 * Unchecked exception for an attribute value that cannot be converted to the requested type.
 */
public class DataConversionException extends RuntimeException {
	private static final long serialVersionUID = 520L;

	/**
	 * Creates the exception for the named attribute and the type it could not be converted to.
	 */
	public DataConversionException(final String name, final String type) {
		// Unchecked here; JDOM's DataConversionException is a checked JDOMException.
		super("attribute " + name + " cannot be converted to " + type);
	}
}
