package com.zalmelin.arrays;

import java.util.Arrays;
import java.util.Objects;

/**
 * Growable list of String values, kept in insertion order. Null elements are allowed.
 */
public final class StringArray {

	private String[] values = new String[10];
	private int size;

	/** Creates an empty list. */
	public StringArray() {
	}

	/**
	 * Appends the value.
	 *
	 * @param value the value, may be null
	 */
	public void add(String value) {
		if (size == values.length) {
			// Doubles the capacity. The array starts at 10 and never shrinks, so it never doubles
			// from 0: 10 grows to 20.
			values = Arrays.copyOf(values, size * 2);
		}
		values[size++] = value;
	}

	/**
	 * Returns true if an equal value (or null, for null) is in the list.
	 *
	 * @param value the value, may be null
	 */
	public boolean contains(String value) {
		for (int i = 0; i < size; i++) {
			// Objects.equals lets a null element be compared without a NullPointerException, and
			// makes a null argument match only a null element.
			if (Objects.equals(values[i], value)) {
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
	public String get(int index) {
		Objects.checkIndex(index, size);
		return values[index];
	}

	/** Returns a new array holding exactly the values added, in insertion order. */
	public String[] getValues() {
		return Arrays.copyOf(values, size);
	}

	/** Returns true if the list holds no value. */
	public boolean isEmpty() {
		return 0 == size;
	}

	/** Returns the number of values. */
	public int size() {
		return size;
	}
}
