package com.zalmelin.collections;

/**
 * Enumeration of the int keys of a {@link MyHashTable}, used as
 * <code>while (e.hasMoreKeys()) { int k = e.nextKey(); ... }</code>.
 * The keys are those present when the enumeration was created, so the table may be changed
 * while it is walked.
 */
public final class HashKeyEnum {

	/**
	 * MyHashTable.keys() builds a new array for each enumeration, so later changes to the table do
	 * not show here.
	 */
	private final int[] keys;
	private int index;

	/**
	 * @param keys the keys to enumerate; the array is not copied
	 */
	HashKeyEnum(int[] keys) {
		this.keys = keys;
	}

	/** Returns true while some keys have not been returned yet. */
	public boolean hasMoreKeys() {
		return index < keys.length;
	}

	/**
	 * Returns the next key.
	 *
	 * @throws java.util.NoSuchElementException when every key has been returned
	 */
	public int nextKey() {
		if (index >= keys.length) {
			throw new java.util.NoSuchElementException();
		}
		// Post-increment returns keys[index] and then moves on, so hasMoreKeys turns false after
		// the last key.
		return keys[index++];
	}
}
