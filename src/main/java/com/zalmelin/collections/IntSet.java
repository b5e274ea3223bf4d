package com.zalmelin.collections;

import java.util.HashSet;

/**
 * Set of int values.
 */
public final class IntSet {

	private final HashSet<Integer> values = new HashSet<Integer>();

	/** Creates an empty set. */
	public IntSet() {
	}

	/**
	 * Adds the value; a value already present is not added twice.
	 *
	 * @param value the value
	 * @return true if the value was not present
	 */
	public boolean add(int value) {
		// HashSet.add returns false for a duplicate and leaves the set unchanged.
		return values.add(value);
	}

	/** Returns the distinct values, in no particular order. */
	public int[] getKeys() {
		// Sized to the number of distinct values, so every slot is filled.
		final int[] keys = new int[values.size()];
		int n = 0;
		for (Integer value : values) {
			keys[n++] = value.intValue();
		}
		return keys;
	}
}
