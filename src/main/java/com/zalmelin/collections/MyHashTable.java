package com.zalmelin.collections;

import java.io.Serializable;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Hash table from int keys to Object values, built on chains of {@link Entry}.
 * {@link #get(int)} gives null for an absent key and {@link #put(int, Object)} replaces the value
 * of a present key. Iteration order is the bucket order, not the insertion order. The table is
 * not synchronized.
 */
public final class MyHashTable implements Serializable {

	private static final long serialVersionUID = 520L;

	private static final int DEFAULT_SIZE = 16;
	private static final float LOAD_FACTOR = .75f;

	/** Buckets; the length is always a power of two. */
	private Entry[] table = new Entry[DEFAULT_SIZE];
	private int count;
	/**
	 * 12 for 16 buckets; rehash recomputes it as three quarters of the new bucket count.
	 */
	private int threshold = (int) (DEFAULT_SIZE * LOAD_FACTOR);

	/** Creates an empty table. */
	public MyHashTable() {
	}

	private static int indexFor(int key, int length) {
		// Folds the high 16 bits into the low ones before masking, and the mask only works because
		// the length is a power of two. Example with 16 buckets: key 65536 gives (65536 ^ 1) & 15
		// = 1, where a plain mask would give 0, the same as key 0.
		return (key ^ (key >>> 16)) & (length - 1);
	}

	/**
	 * Returns the value stored under the key.
	 *
	 * @param key the key
	 * @return the value, or null when the key is absent
	 */
	public Object get(int key) {
		for (Entry e = table[indexFor(key, table.length)]; null != e; e = e.next) {
			if (key == e.key) {
				return e.value;
			}
		}
		return null;
	}

	/**
	 * Stores the value under the key, replacing the value already stored there.
	 *
	 * @param key the key
	 * @param value the value
	 * @return the previous value, or null when the key was absent
	 */
	public Object put(int key, Object value) {
		final int index = indexFor(key, table.length);
		for (Entry e = table[index]; null != e; e = e.next) {
			if (key == e.key) {
				final Object old = e.value;
				e.value = value;
				return old;
			}
		}
		// The loop above found no entry with this key, so the new head of the chain never
		// duplicates a key.
		table[index] = new Entry(value, key, table[index]);
		// count is raised before the test, so the 13th entry in 16 buckets doubles the table to
		// 32.
		if (++count > threshold) {
			rehash();
		}
		return null;
	}

	/**
	 * Removes the key and its value.
	 *
	 * @param key the key
	 * @return the removed value, or null when the key was absent
	 */
	public Object remove(int key) {
		final int index = indexFor(key, table.length);
		Entry prev = null;
		for (Entry e = table[index]; null != e; prev = e, e = e.next) {
			if (key == e.key) {
				if (null == prev) {
					table[index] = e.next;
				} else {
					prev.next = e.next;
				}
				// Only remove lowers count; the bucket array never shrinks.
				--count;
				return e.value;
			}
		}
		return null;
	}

	/** Removes every key. */
	public void clear() {
		if (count > 0) {
			// Keeps the current bucket count, so threshold still matches the array length.
			table = new Entry[table.length];
			count = 0;
		}
	}

	/** Doubles the number of buckets and relinks the entries. */
	private void rehash() {
		final Entry[] old = table;
		final Entry[] tab = new Entry[old.length * 2];
		for (int i = 0; i < old.length; i++) {
			for (Entry e = old[i]; null != e;) {
				final Entry next = e.next;
				// Entries are relinked, not copied, so objects from entries() stay the same. With
				// one more mask bit an entry stays in bucket i or moves to i + old.length.
				final int index = indexFor(e.key, tab.length);
				e.next = tab[index];
				tab[index] = e;
				e = next;
			}
		}
		table = tab;
		threshold = (int) (tab.length * LOAD_FACTOR);
	}

	/** Returns an iterator over the values. */
	public Iterator iterator() {
		return new EntryIterator(true);
	}

	/** Returns an iterator over the {@link Entry} objects of the table. */
	public Iterator entries() {
		return new EntryIterator(false);
	}

	/** Returns an enumeration of the keys present now. */
	public HashKeyEnum keys() {
		// Sized by count, which put and remove keep equal to the number of chained entries.
		final int[] keys = new int[count];
		int n = 0;
		for (int i = 0; i < table.length; i++) {
			for (Entry e = table[i]; null != e; e = e.next) {
				keys[n++] = e.key;
			}
		}
		return new HashKeyEnum(keys);
	}

	/** Walks the buckets in order; gives the values or the entries themselves. */
	private final class EntryIterator implements Iterator {
		private final boolean values;
		/**
		 * The bucket array as it was when this iterator was created.
		 */
		private final Entry[] tab = table;
		private int index;
		private Entry nextEntry;

		EntryIterator(boolean values) {
			this.values = values;
			// Finds the first entry now, so hasNext is correct before any call to next.
			advance(null);
		}

		private void advance(Entry from) {
			// from is the entry just returned: follow its chain, then scan forward to the next
			// non-empty bucket; null starts at the current index.
			Entry e = null == from ? null : from.next;
			while (null == e && index < tab.length) {
				e = tab[index++];
			}
			nextEntry = e;
		}

		public boolean hasNext() {
			return null != nextEntry;
		}

		public Object next() {
			final Entry e = nextEntry;
			if (null == e) {
				throw new NoSuchElementException();
			}
			// Moves on before returning, so nextEntry already points past e.
			advance(e);
			return values ? e.value : e;
		}
	}
}
