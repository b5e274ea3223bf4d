package com.zalmelin.collections;

import java.util.Collections;
import java.util.Iterator;

/**
 * Shared iterators.
 */
public final class Iterators {

	/** An iterator that has no element. */
	public static final Iterator EMPTY_ITERATOR = Collections.emptyIterator();
}
