package com.zalmelin.tokenparser;

import java.util.HashMap;
import java.util.Map;

/**
 * Replaces tokens in a text template. A token is written as its name between two '#'
 * characters, e.g. <code>#COURSENAME#</code>, and is replaced by the value of the
 * {@link ReplaceAction} registered under that name (case-sensitive). The action is asked for its
 * value only when the token occurs; a null value is written as an empty string. Text between two
 * '#' that is not a registered name is left as it is, and the scan resumes at its closing '#', so
 * "#FF0000 #COURSENAME#" keeps the color and replaces the token. Replacement values are not
 * scanned again. A '#' without a closing one is kept.
 */
public final class TokenParser {

	private static final char DELIMITER = '#';

	private final Map<String, ReplaceAction> actions = new HashMap<String, ReplaceAction>();

	/** Creates a parser without any token. */
	public TokenParser() {
	}

	/**
	 * Registers a token; a second registration of the same name replaces the first.
	 *
	 * @param token the token name, without the '#' delimiters
	 * @param action supplies its replacement
	 */
	public void register(String token, ReplaceAction action) {
		actions.put(token, action);
	}

	/**
	 * Returns the template with every registered token replaced.
	 *
	 * @param template the template text
	 * @return the resulting text
	 */
	public String parse(String template) {
		// A null template throws NullPointerException here. The capacity is only a starting size,
		// since replacements may be longer or shorter.
		final StringBuilder out = new StringBuilder(template.length());
		int pos = 0;
		while (true) {
			// Each pass finds the next opening '#' at or after pos; pos never moves backwards, so
			// the loop ends.
			final int start = template.indexOf(DELIMITER, pos);
			if (start < 0) {
				// No '#' is left: the remaining text is copied unchanged.
				out.append(template, pos, template.length());
				break;
			}
			// The search starts at start + 1 so the opening '#' is not found as its own closing
			// one; "##" looks up the empty name.
			final int end = template.indexOf(DELIMITER, start + 1);
			if (end < 0) {
				// A lone '#' with no closing one is kept, with everything after it.
				out.append(template, pos, template.length());
				break;
			}
			out.append(template, pos, start);
			final ReplaceAction action = actions.get(template.substring(start + 1, end));
			if (null != action) {
				final String value = action.getValue();
				if (null != value) {
					out.append(value);
				}
				// The scan resumes after the closing '#', so the value just appended is never
				// scanned for tokens.
				pos = end + 1;
			} else {
				// not a token: keep the text up to the next '#' and look again from there
				out.append(template, start, end);
				// The scan resumes on the closing '#' so that it can open the next token. In
				// "#FF0000 #COURSENAME#", "#FF0000 " is copied and the scan resumes at index 8.
				pos = end;
			}
		}
		return out.toString();
	}
}
