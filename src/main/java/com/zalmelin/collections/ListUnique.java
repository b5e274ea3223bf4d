package com.zalmelin.collections;

import java.util.ArrayList;

/**
 * Ordered list without duplicates: {@link #add(Object)} leaves the list unchanged and returns
 * false when an equal element is already present.
 */
public final class ListUnique extends ArrayList {

	private static final long serialVersionUID = 520L;

	/** Creates an empty list. */
	public ListUnique() {
	}

	/**
	 * Appends the element unless an equal one is present.
	 *
	 * @param o the element
	 * @return true if the element was added, false if it was already present
	 */
	public boolean add(Object o) {
		// contains scans the list with equals, so each add costs time linear in the size; null is
		// handled like any element.
		if (contains(o)) {
			return false;
		}
		return super.add(o);
	}

	/**
	 * Appends, in order, each element of the array that is not present yet.
	 *
	 * @param elements the elements
	 * @return true if the list changed
	 */
	public boolean addAll(Object[] elements) {
		boolean changed = false;
		for (int i = 0; i < elements.length; i++) {
			// |= rather than ||, so later elements are still added after the first change;
			// duplicates inside the array are added once.
			changed |= add(elements[i]);
		}
		return changed;
	}
}
