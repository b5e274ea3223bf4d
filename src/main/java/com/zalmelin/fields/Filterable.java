package com.zalmelin.fields;

import com.zalmelin.filters.DFilter;

public interface Filterable
{
    /**
     * Implementations that cannot be filtered throw instead of returning false.
     */
    public boolean check(DFilter f); //checking field against filter

    /**
     * Numeric accessors may throw UnsupportedOperationException when the type has no numeric form.
     */
    public int intValue();

    public long longValue();

    public double doubleValue();

    public float floatValue();

    public String toString();

    public boolean booleanValue();

    /**
     * Returns a negative value, zero or a positive value if this field is less, equal or greater than the specified object.
     *
     * @param o The object to compare to.
     */
    public int compare(Object o);
}
