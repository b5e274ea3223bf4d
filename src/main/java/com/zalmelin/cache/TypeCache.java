/*
 * Maps int object ids to values in a chained hash table. The bucket is key & mask, and each bucket
 * is a linked list of Entry nodes. Before they insert, set and setAndTest grow the table through
 * rehash. The fields table, count, threshold and mask must change together.
 */
package com.zalmelin.cache;

import com.zalmelin.collections.Entry;
import com.zalmelin.collections.IntSet;

public final class TypeCache  {

    private static final int DEFAULT_SIZE = 10;

    private static final float DEFAULT_LOAD = .75f;

    private Entry[] table = new Entry[DEFAULT_SIZE];
    private int count = 0;
    /**
     * Starts at (int)(10 * 0.75) = 7, and mask starts at 9, so a key of 13 lands in bucket 13 & 9
     * = 9.
     */
    private int threshold = (int)(DEFAULT_SIZE * DEFAULT_LOAD);
    private int mask = table.length - 1;

    public TypeCache() {
        super();
    }

    public void clear() {
        // Capacity, threshold and mask stay as they are; only an empty array of the same length
        // replaces the old one.
        if (count > 0) {
            count = 0;
            table = new Entry[table.length];
        }
    }

    public final Object get(int key) {
        for (Entry entry = table[key & mask]; null != entry; entry = entry.next) {
                if (key == entry.key) { return entry.value; }
        }
        return null;
    }

    public void addKeys(IntSet allKeys) {
        for (int index = 0; index < table.length; index++) {
            for (Entry entry = table[index]; null != entry; entry = entry.next) {
                allKeys.add(entry.key);
            }
        }
    }

    // returns true if the key was added and false if replaced
    public boolean set(int key,Object value) {
        // The check runs before the key lookup, so even a replace can grow the table; with a
        // threshold of 7, the grow runs once count reaches 6.
        if (count + 1 >= threshold) {
            rehash();
        }
        final Entry[] tab = table;
        final int index = key & mask;
        for (Entry entry = tab[index]; null != entry; entry = entry.next) {
            if (entry.key == key) {
                entry.value = value;
                return false;
            }
        }

        // New entries are pushed at the head of their bucket's list.
        tab[index] = new Entry(value, key, tab[index]);
        ++count;
        return true;
    }

    // returns true if the key is added or was replaced with a different value
    public boolean setAndTest(int key,Object value) {
        if (count + 1 >= threshold) {
            rehash();
        }
        final Entry[] tab = table;
        final int index = key & mask;
        for (Entry entry = tab[index] ; null != entry ; entry = entry.next) {
            if (entry.key == key) {
                final Object lastValue = entry.value;
                entry.value = value;
                // The value must be non-null here, because equals is called on it; replacing a
                // value with an equal one returns false.
                return !value.equals(lastValue);
            }
        }

        tab[index] = new Entry(value, key, tab[index]);
        ++count;
        return true;
    }

    private void rehash() {
        int olen = table.length;
        Entry otab[] = table;

        // The length grows to 2n + 1 and the mask to length - 1; from 10, the length becomes 21,
        // the mask 20 and the threshold (int)(21 * 0.75) = 15.
        int nlen = (olen * 2) + 1;
        Entry ntab[] = new Entry[nlen];

        threshold = (int)(nlen * DEFAULT_LOAD);
        table = ntab;
        mask = table.length - 1;

        // Walks every old bucket and relinks each existing Entry at the head of its new bucket,
        // reusing the nodes instead of allocating new ones.
        for (int o = olen; o-- > 0;) {
            for (Entry old = otab[o] ; null != old ; ) {
                final Entry e = old;
                old = old.next;
                final int index =  e.key & mask;
                e.next = ntab[index];
                ntab[index] = e;
            }
        }
    }

    public int size() {
        return count;
    }

}
