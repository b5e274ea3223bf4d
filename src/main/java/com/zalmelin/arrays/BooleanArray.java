package com.zalmelin.arrays;

import java.util.Arrays;
import java.util.Objects;

/**
 * Growable list of boolean values, kept in insertion order.
 */
public final class BooleanArray {

	private boolean[] values = new boolean[10];
	private int size;

	/** Creates an empty list. */
	public BooleanArray() {
	}

	/**
	 * Appends the value.
	 *
	 * @param value the value
	 */
	public void add(boolean value) {
		if (size == values.length) {
			// Doubles the capacity. The array starts at 10 and never shrinks, so it never doubles
			// from 0: 10 grows to 20, then 40.
			values = Arrays.copyOf(values, size * 2);
		}
		values[size++] = value;
	}

	/**
	 * Returns the value at the index.
	 *
	 * @param index position, from 0
	 * @throws IndexOutOfBoundsException if the index is not below the number of values
	 */
	public boolean get(int index) {
		Objects.checkIndex(index, size);
		return values[index];
	}

	/** Returns a new array holding exactly the values added, in insertion order. */
	public boolean[] getValues() {
		return Arrays.copyOf(values, size);
	}
}
