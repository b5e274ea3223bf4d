package com.zalmelin.arrays;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;
import java.util.StringTokenizer;

/**
 * Growable list of int values, kept in insertion order.
 */
public final class IntArray implements Serializable {

	private static final long serialVersionUID = 520L;

	/** Separator of the text form read by {@link #parse(String)}. */
	private static final String SEPARATOR = ",";

	private int[] values;
	private int size;

	/** Creates an empty list. */
	public IntArray() {
		this(10);
	}

	/**
	 * Creates an empty list with room for the given number of values before it has to grow.
	 *
	 * @param capacity initial capacity; it is not a length, the list starts empty
	 */
	public IntArray(int capacity) {
		// A negative capacity throws NegativeArraySizeException. A capacity of 0 is accepted, and
		// the first add then grows the array to 10.
		values = new int[capacity];
	}

	/**
	 * Appends the value.
	 *
	 * @param value the value
	 */
	public void add(int value) {
		if (size == values.length) {
			// A list made with capacity 0 reaches this point with size 0, and 0 * 2 would leave no
			// room, so the floor of 10 covers it. Otherwise the capacity doubles, e.g. 16 to 32.
			values = Arrays.copyOf(values, Math.max(10, size * 2));
		}
		values[size++] = value;
	}

	/**
	 * Returns true if the value is in the list (linear search).
	 *
	 * @param value the value
	 */
	public boolean contains(int value) {
		for (int i = 0; i < size; i++) {
			if (values[i] == value) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the value at the index.
	 *
	 * @param index position, from 0
	 * @throws IndexOutOfBoundsException if the index is not below {@link #size()}
	 */
	public int get(int index) {
		Objects.checkIndex(index, size);
		return values[index];
	}

	/** Returns a new array holding exactly the values added, in insertion order. */
	public int[] getValues() {
		return Arrays.copyOf(values, size);
	}

	/** Returns the number of values. */
	public int size() {
		return size;
	}

	/**
	 * Reads a comma-separated list of integers, e.g. "3,7,9". The format of the timetable
	 * attributes that use it is not stated elsewhere, so a plain comma-separated list is read:
	 * blanks around a value are ignored and empty items are skipped.
	 *
	 * @param s the text; null or empty gives an empty array
	 * @return the values, in text order
	 * @throws NumberFormatException if an item is not an integer
	 */
	public static int[] parse(String s) {
		final IntArray array = new IntArray();
		if (null != s) {
			// StringTokenizer returns no empty item between two commas, so "3,,7" gives 3 and 7.
			// An item of blanks only, as in "3, ,7", is trimmed to empty and skipped below.
			final StringTokenizer st = new StringTokenizer(s, SEPARATOR);
			while (st.hasMoreTokens()) {
				final String tok = st.nextToken().trim();
				if (!tok.isEmpty()) {
					array.add(Integer.parseInt(tok));
				}
			}
		}
		return array.getValues();
	}
}
