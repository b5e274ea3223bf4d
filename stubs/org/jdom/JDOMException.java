/*
 * Small stand-in for the JDOM API, written from its callers in this project.
 */
package org.jdom;

/**
 * Checked exception for a document that cannot be built, e.g. malformed XML or a read failure.
 */
public class JDOMException extends Exception {
	private static final long serialVersionUID = 520L;

	/** Creates the exception with a message and the exception that caused it. */
	public JDOMException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
