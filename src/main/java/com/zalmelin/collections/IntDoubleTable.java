package com.zalmelin.collections;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Map from int keys to double values. {@link #get(int)} gives 0 for an absent key.
 */
public final class IntDoubleTable implements Serializable {

	private static final long serialVersionUID = 520L;

	private final HashMap<Integer, Double> values = new HashMap<Integer, Double>();

	/** Creates an empty table. */
	public IntDoubleTable() {
	}

	/**
	 * Returns the value stored under the key.
	 *
	 * @param key the key
	 * @return the value, or 0 when the key is absent
	 */
	public double get(int key) {
		final Double value = values.get(key);
		// A stored 0 and an absent key both read as 0; getKeys or size can tell them apart.
		return null == value ? 0d : value.doubleValue();
	}

	/**
	 * Stores the value under the key, replacing any previous value.
	 *
	 * @param key the key
	 * @param value the value
	 */
	public void put(int key, double value) {
		values.put(key, value);
	}

	/** Returns the stored keys, in no particular order. */
	public int[] getKeys() {
		// The array length is the entry count, so the loop fills every slot.
		final int[] keys = new int[values.size()];
		int n = 0;
		for (Map.Entry<Integer, Double> e : values.entrySet()) {
			keys[n++] = e.getKey().intValue();
		}
		return keys;
	}

	/** Returns the number of stored keys. */
	public int size() {
		return values.size();
	}
}
