package com.zalmelin.cache;

import com.zalmelin.log.Category;
import com.zalmelin.struct.Field;

public final class LocalCache {
    private static final Category LOG =
        Category.getInstance("com.zalmelin.cache.LocalCache");

    // local caches of values
    private final FieldCache cache = new FieldCache();
    /**
     * Values set here take precedence over refreshed values until refresh() clears them.
     */
    private final FieldCache overideCache = new FieldCache();

    private final RemoteCache remoteCache;

    // type caches indexed by the position of their field in the last remote request
    private TypeCache[] cacheByType;

    public LocalCache(RemoteCache cache) {
        super();
        remoteCache = cache;
    }

    private FieldCache getCache() {
        return cache;
    }

    private FieldCache getOverideCache() {
        return overideCache;
    }

    private RemoteCache getRemoteCache() {
        return remoteCache;
    }

    // Definitively sets the value of the given field for the given object id
    public void set(Field field, Object value, int oid) {
        getOverideCache().getCache(field).set(oid, value);
    }

    // returns the cached value if any or null
    public Object get(Field field, int oid) {
        // A null override falls back to the refreshed cache, so null cannot be stored as an
        // override.
        if (!getOverideCache().isEmpty()) {
            Object value = getOverideCache().get(field, oid);
            if (null != value) { return value; }
        }
        return getCache().get(field, oid);
    }

    /**
     * Fetches all given fields in one remote call and stores each result in the TypeCache at the
     * same position as its field in the request.
     */
    public boolean refresh(int[] oids, Field[] allFields) {
        if (null == allFields || 0 == allFields.length) { return false; }
        LOG.debug("Remote cache call");

        try {
            final int size = allFields.length;
            // stores locally the references to allows to put the new value in
            // the right typecache
            cacheByType = new TypeCache[size];
            final int[] allFieldIds = new int[size];
            for (int i = 0; i < size; i++) {
                final Field field = allFields[i];
                allFieldIds[i] = field.getId();
                cacheByType[i] = getCache().getCache(allFields[i]);
            }
            // Returns null oids here when called from refresh(); the remote side receives it as
            // given.
            CacheValue[] allCacheValues =
                getRemoteCache().getValues(oids, allFieldIds);
            if (null == allCacheValues) { return false; }
            for (int i = 0; i < allCacheValues.length; i++) {
                final CacheValue cacheValue = allCacheValues[i];
                cacheByType[cacheValue.getTypeIndex()].set(cacheValue.getOid(),
                    cacheValue.getValue());
            }
        } catch (Throwable t) {
            LOG.error(t);
            return false;
        }
        return true;
    }

    public int size() {
        return getCache().size();
    }

    /**
     * Clears overrides first, then reloads every field known to the cache. The non-short-circuit |
     * makes both steps always run.
     */
    public boolean refresh() {
        boolean b = getOverideCache().clear();
        return b | refresh(null, getCache().getFields());
    }

}
