package com.zalmelin.misc;

import java.text.Normalizer;
import java.util.List;

/**
 * Small static helpers.
 */
public final class Util {

	/**
	 * Appends every element of the array to the list, in array order.
	 *
	 * @param list the list to fill
	 * @param elements the elements to append
	 */
	public static void addAll(List list, Object[] elements) {
		// A null array throws NullPointerException; an empty one leaves the list unchanged.
		for (int i = 0; i < elements.length; i++) {
			list.add(elements[i]);
		}
	}

	/**
	 * Makes a string usable as a cookie name: accents are removed, then every character other
	 * than an ASCII letter, digit, '-', '_' or '.' becomes '_'. For example "jérôme-sort order"
	 * gives "jerome-sort_order".
	 *
	 * @param s the string
	 * @return the cleaned string
	 */
	public static String getCleanedString(String s) {
		// NFD splits an accented letter into base letter plus combining mark, and \p{M} removes
		// the mark; letters with no such split become '_'.
		final String plain = Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
		final StringBuilder buf = new StringBuilder(plain.length());
		for (int i = 0; i < plain.length(); i++) {
			final char c = plain.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
					|| '-' == c || '_' == c || '.' == c) {
				buf.append(c);
			} else {
				// One '_' per char, so a surrogate pair gives two.
				buf.append('_');
			}
		}
		return buf.toString();
	}

	/**
	 * Returns true if the value is one of the array's values.
	 *
	 * @param value the value
	 * @param values the values
	 */
	public static boolean paramContained(int value, int[] values) {
		for (int i = 0; i < values.length; i++) {
			if (values[i] == value) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Sleeps for the given time. An interrupt ends the sleep early; it is swallowed and the
	 * interrupt flag stays cleared, so callers use interrupt() to wake the thread up.
	 *
	 * @param millis time to sleep, in milliseconds
	 */
	public static void pause(long millis) {
		try {
			// A negative time throws IllegalArgumentException.
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// woken up early
		}
	}
}
