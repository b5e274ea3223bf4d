package com.zalmelin.tokenparser;

/**
 * Replaces a token with a fixed text.
 */
public final class ConstAction implements ReplaceAction {

	/**
	 * Held as given, null included; TokenParser, not this class, writes null as empty text.
	 */
	private final String value;

	/**
	 * @param value the replacement text; null is written as an empty string
	 */
	public ConstAction(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
