package com.zalmelin.collections;

import java.io.Serializable;

/**
 * Ordered list of objects kept in an array of exactly its size, so it wastes no slot; each add
 * copies the array. Elements keep their insertion order.
 */
public final class TightList implements Serializable {

	private static final long serialVersionUID = 520L;

	/**
	 * One zero-length array shared by every empty list; add never writes into it and always
	 * allocates a new array.
	 */
	private static final Object[] EMPTY = new Object[0];

	private Object[] elements = EMPTY;

	/** Creates an empty list. */
	public TightList() {
	}

	/**
	 * Appends the element.
	 *
	 * @param o the element
	 */
	public void add(Object o) {
		// Grows by exactly one slot, so n adds copy about n²/2 references in all. Example: 4 adds
		// copy 0 + 1 + 2 + 3 = 6.
		final Object[] grown = new Object[elements.length + 1];
		System.arraycopy(elements, 0, grown, 0, elements.length);
		grown[elements.length] = o;
		elements = grown;
	}

	/**
	 * Returns the element at the index.
	 *
	 * @param index position, from 0
	 * @throws IndexOutOfBoundsException if the index is not below {@link #size()}
	 */
	public Object get(int index) {
		return elements[index];
	}

	/** Returns true if the list holds no element. */
	public boolean isEmpty() {
		return 0 == elements.length;
	}

	/** Returns the number of elements. */
	public int size() {
		return elements.length;
	}
}
