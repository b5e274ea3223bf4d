/*
 * Keeps one TypeCache per Field and creates each on first request. It also remembers the last
 * field asked for and its cache, so repeated lookups of the same field skip the map. Reads go
 * through getCache, so reading an unknown field adds an empty cache to the map.
 */
package com.zalmelin.cache;

import com.zalmelin.collections.IntSet;
import com.zalmelin.struct.Field;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class FieldCache {

    private final Map cachesByType = new HashMap();
    private Field previousField;
    private TypeCache previousCache;

    public FieldCache() {
        super();
    }

    /**
     * Returns true only when some cache held entries. The remembered field and cache are dropped
     * as well, or getCache would keep returning a cache that is no longer in the map.
     */
    public boolean clear() {
        int size = size();
        cachesByType.clear();
        previousField = null;
        previousCache = null;
        return 0 != size;
    }

    public boolean isEmpty() {
        return cachesByType.isEmpty();
    }

    public TypeCache getCache(Field field) {
        // Fields are compared by reference here, unlike the map lookup below.
        if (previousField == field) { return previousCache; }
        TypeCache cache = (TypeCache) cachesByType.get(field);
        if (null == cache) {
            cache = new TypeCache();
            cachesByType.put(field, cache);
        }
        previousField = field;
        previousCache = cache;
        return cache;
    }

    public int size() {
        int max = 0;
        Iterator allValues = cachesByType.values().iterator();
        while (allValues.hasNext()) {
            TypeCache element = (TypeCache) allValues.next();
            // The result is the largest entry count among the caches, not their sum; for example,
            // counts of 3 and 5 give 5.
            max = Math.max(max, element.size());
        }
        return max;
    }

    public Object get(Field field, int oid) {
        return getCache(field).get(oid);
    }

    public Field[] getFields() {
        Field[] allFields = new Field[cachesByType.size()];
        cachesByType.keySet().toArray(allFields);
        return allFields;
    }

    public int[] getKeys() {
        IntSet allKeys = new IntSet();
        Iterator allCaches = cachesByType.values().iterator();
        while (allCaches.hasNext()) {
            TypeCache cache = (TypeCache) allCaches.next();
            cache.addKeys(allKeys);
        }
        return allKeys.getKeys();
    }
}
