/*
 * Immutable, serializable triple returned by the remote lookup: an object id, the index of the
 * requested field type, and the value found for that pair.
 */
package com.zalmelin.cache;

import java.io.Serializable;

public final class CacheValue implements Serializable {

    private static final long serialVersionUID = 520L;

    private final int oid;
    private final int typeIndex;
    private final Object value;

    public CacheValue(int _oid, int _typeIndex, Object _value) {
        super();
        oid = _oid;
        typeIndex = _typeIndex;
        value = _value;
    }

    public int getOid() {
        return oid;
    }

    public int getTypeIndex() {
        return typeIndex;
    }

    public Object getValue() {
        return value;
    }
}
