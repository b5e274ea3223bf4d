package com.zalmelin.tokenparser;

/**
 * Supplies the text that replaces a token registered in a {@link TokenParser}.
 */
public interface ReplaceAction {

	/**
	 * Returns the replacement text. The parser calls it only when the template holds the token,
	 * so an expensive value is built only when needed.
	 *
	 * @return the text; null is written as an empty string
	 */
	String getValue();
}
