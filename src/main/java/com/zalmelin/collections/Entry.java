package com.zalmelin.collections;

import java.io.Serializable;

/**
 * Node of an int-keyed hash chain: a key, its value and the next node of the same bucket.
 * The fields are public so that hash tables of other packages can walk and relink the chains.
 */
public final class Entry implements Serializable {

	private static final long serialVersionUID = 520L;

	/** Key of the entry. */
	public int key;

	/** Value stored under the key. */
	public Object value;

	/** Next entry of the same bucket, or null at the end of the chain. */
	public Entry next;

	/**
	 * Creates an entry placed in front of the given chain.
	 *
	 * @param value the value
	 * @param key the key
	 * @param next the entry that follows this one in the bucket, or null
	 */
	public Entry(Object value, int key, Entry next) {
		// Passing the current head of a bucket as next puts this entry in front of it. The
		// arguments are ordered value, key, next, unlike the fields.
		this.value = value;
		this.key = key;
		this.next = next;
	}

	/** Returns the key. */
	public int getKey() {
		return key;
	}

	/** Returns the value. */
	public Object getValue() {
		return value;
	}
}
