package com.zalmelin.fields;

import com.zalmelin.filters.DFilter;
import com.zalmelin.filters.Operators;

import java.io.Serializable;

/**
 * A double usable as a filterable field. Filters compare it with the filter's double value.
 */
public final class DoubleField implements Filterable, Serializable
{
    private static final long serialVersionUID = 520L;
    private final double value;

    public DoubleField(double value)
    {
        this.value = value;
    }

    /**
     * Checks the filter's operator between this double and the filter's double value.
     *
     * @param f The DFilter to apply
     */
    public boolean check(DFilter f)
    {
        return Operators.test(f.getOperator(), doubleValue(), f.getDoubleValue());
    }

    /**
     * Numeric order of the two doubles.
     *
     * @param o The DoubleField to compare to.
     */
    public int compare(Object o)
    {
        return Double.compare(doubleValue(), ((DoubleField) o).doubleValue());
    }

    public int intValue()
    {
        return (int) value;
    }

    public long longValue()
    {
        return (long) value;
    }

    public double doubleValue()
    {
        return value;
    }

    public float floatValue()
    {
        return (float) value;
    }

    public boolean booleanValue()
    {
        throw new UnsupportedOperationException();
    }

    public String toString()
    {
        // Same text as DFilter gives for a parsed double, e.g. "3.5".
        return Double.toString(value);
    }
}
