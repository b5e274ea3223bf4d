package com.zalmelin.tokenparser;

/**
 * Checked exception of the server's template parsing; it appears in remote server signatures.
 */
public class ParseTokenException extends Exception {

	/**
	 * Kept fixed so that the exception still deserializes on the other side of a remote call after
	 * the class changes.
	 */
	private static final long serialVersionUID = 520L;
}
