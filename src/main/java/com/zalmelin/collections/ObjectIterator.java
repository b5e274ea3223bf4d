package com.zalmelin.collections;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterator over the first elements of an array; the slots beyond the given size are not visited.
 * The array is not copied.
 */
public final class ObjectIterator implements Iterator {

	private final Object[] elements;
	private final int size;
	private int index;

	/**
	 * @param elements the array
	 * @param size the number of leading elements to iterate
	 */
	public ObjectIterator(Object[] elements, int size) {
		this.elements = elements;
		this.size = size;
	}

	public boolean hasNext() {
		// Bounded by size, not elements.length, so slots beyond size are never read, even when
		// they are not null.
		return index < size;
	}

	public Object next() {
		if (index >= size) {
			throw new NoSuchElementException();
		}
		return elements[index++];
	}
}
