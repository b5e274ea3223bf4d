package com.zalmelin.collections;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Map from int keys to int values. {@link #get(int)} gives -1 for an absent key.
 */
public final class IntIntTable implements Serializable {

	private static final long serialVersionUID = 520L;

	/** Value returned by {@link #get(int)} for an absent key. */
	private static final int ABSENT = -1;

	private final HashMap<Integer, Integer> values = new HashMap<Integer, Integer>();

	/** Creates an empty table. */
	public IntIntTable() {
	}

	/**
	 * Returns the value stored under the key.
	 *
	 * @param key the key
	 * @return the value, or -1 when the key is absent
	 */
	public int get(int key) {
		final Integer value = values.get(key);
		// A stored -1 reads the same as an absent key.
		return null == value ? ABSENT : value.intValue();
	}

	/**
	 * Stores the value under the key, replacing any previous value.
	 *
	 * @param key the key
	 * @param value the value
	 */
	public void put(int key, int value) {
		// Any int is accepted as a value, -1 included, and the key and value are boxed for the
		// HashMap.
		values.put(key, value);
	}
}
